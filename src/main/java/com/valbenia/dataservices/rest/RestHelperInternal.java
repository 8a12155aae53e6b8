package com.valbenia.dataservices.rest;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.LogFacade;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.connector.DsaServletResponseFacade;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.util.LogUtils;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.Session;

import javax.ws.rs.core.Response;

/**
 * Logging and path-parsing helpers shared by REST categories. Static members only.
 */
@EBXInternalAPI
public final class RestHelperInternal
{
  private RestHelperInternal()
  {
    // Prevent instantiation of this helper class
    //
  }

  /**
   * Logs a REST service operation.
   * <p>
   * Convenient in cases where the session is not available.
   *
   * @param aSession
   *          The session, can be null.
   * @param aRequest
   *          The request (useful if we want to log request method), can be null.
   * @param anInformation
   *          The operation information. For example, contains/persistence operation or particular category information.
   * @param aDurationInMs
   *          The operation duration in milliseconds.
   */
  public static void logOperation(Session aSession, DsaServletRequestFacade aRequest, String anInformation, long aDurationInMs)
  {
    String method;
    if (aRequest != null)
    {
      // The method enum name is used, e.g. "GET", matching what the servlet-based overload logs.
      method = aRequest.getMethod().name();
    }
    else
    {
      method = "?method?";
    }

    logOperation(aSession, method, anInformation, aDurationInMs);
  }

  /**
   * Getting logging category for 'REST API' feature
   *
   * @return The data services logging category.
   */
  private static LoggingCategory getLoggingCategory()
  {
    return VM.log.getDataServicesCategory();
  }

  public static void logInputContent(DsaServletRequestFacade aServletRequest)
  {
    // Check debug level
    //
    LoggingCategory category = getLoggingCategory();
    // Returns before the request text is built, so the body is only serialized into a string at
    // debug level.
    if (!category.isDebug())
    {
      return;
    }

    // Assembly and log
    //
    category.debug(getLogRequestText(aServletRequest));
  }

  public static String getLogRequestText(DsaServletRequestFacade aServletRequest)
  {
    // A null request element is logged as the literal text null inside the body brackets.
    final DrjJSONElement requestElt = aServletRequest.getOrCreateRequestElement();

    // Assembly of method, URI and body
    //
    return "Received REST request for method ["
      + aServletRequest.getMethod()
      + "], encoded request URI with query ["
      + aServletRequest.getRequestURIWithQueryForLog()
      + "] and body ["
      + (requestElt != null ? requestElt.toJSONString() : "null")
      + "].";
  }

  public static void logOutputContent(DsaServletResponseFacade aServletResponse)
  {
    // Check debug level
    //
    LoggingCategory category = getLoggingCategory();
    // Same debug guard as for input, so the response content is only concatenated when it will be
    // logged.
    if (!category.isDebug())
    {
      return;
    }

    // Assembly of status, location and content
    //
    StringBuilder sb = new StringBuilder("Sent REST response for HTTP status [");

    sb.append(aServletResponse.getStatus());
    sb.append("]");
    // Location and content are appended only when present, e.g. "Sent REST response for HTTP
    // status [204], location [...]." for a 204 with no body.
    String location = aServletResponse.getLocation();
    if (location != null)
    {
      sb.append(", location [");
      sb.append(location);
      sb.append("]");
    }
    String content = aServletResponse.getFileContent();
    if (StringUtils.isNotEmpty(content))
    {
      sb.append(" and content [");
      sb.append(content);
      sb.append("]");
    }

    // End, and log
    //
    sb.append(".");
    category.debug(sb.toString());
  }

  /**
   * Shared by both public overloads. A null session is logged as Anonymous, e.g. "GET REST
   * operation [...] performed by [Anonymous] in 12 ms."
   */
  static void logOperation(Session aSession, String method, String anInformation, long aDurationInMs)
  {
    LogUtils.logOperation(getLoggingCategory(), LogFacade.Level.INFO_LEVEL, "%s %s performed by [%s] in %d ms.", method, anInformation, aSession == null ? "Anonymous"
      : aSession.getUserReference().getUserId(), aDurationInMs);
  }

  /**
   * An unknown category name maps to 404 rather than 400; null from the parser means no match.
   */
  public static DrcCategory getCategoryOrThrowException(String aCategory)
  {
    DrcCategory result = DrcCategory.parseFromNameInPath(aCategory);
    if (result == null)
    {
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(), RestExecutionMessages.get_Error_NotFound_RestCategory(aCategory));
    }
    return result;
  }

  /**
   * Same rule for versions: an unknown version name answers 404.
   */
  public static DrcCategoryVersion getCategoryVersionOrThrowException(String aCategoryVersion)
  {
    DrcCategoryVersion result = DrcCategoryVersion.parseFromNameInPath(aCategoryVersion);
    if (result == null)
    {
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(), RestExecutionMessages.get_Error_NotFound_CategoryVersion(aCategoryVersion));
    }
    return result;
  }
}
