package com.valbenia.dataservices.rest.admin.v1;

import com.daldador.base.misc.StringUtils;
import com.valbenia.dataservices.connector.DsaServletRequestFacade;
import com.valbenia.dataservices.connector.DsaServletResponseFacade;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.RestException_Forbidden;
import com.valbenia.dataservices.rest.RestException_Unexpected;
import com.valbenia.dataservices.rest.RestHelper;
import com.valbenia.dataservices.rest.RestHelperInternal;
import com.valbenia.dataservices.util.DsaAdminHelper;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.internal.util.URISegmentUtils;
import com.valbenia.service.Session;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Admin category, version V1.
 * <p>
 * Handle administration for version V1 content.
 * <p>
 * This allows to execute system consultation features, on top of REST API.
 *
 */
public final class DrvRegistry_Admin_V1
{
  /**
   * Root path used to call admin operations in V1 version.
   */
  private static final String ADMIN_OPERATION_PATH = "/admin/" + DrcCategoryVersion.V1.getWebName() + "/";

  /**
   * <b>Handle incoming REST request.</b>
   * <p>
   * Retrieves the operation to process, then executes it and finally writes operation result into response buffer.
   * <p>
   * If error occurs, then related {@link RestException_Checked REST service exception} is thrown.
   *
   * @param aRequest
   *          The request.
   * @param aResponse
   *          The response.
   *
   * @return <code>false</code> if request cannot be handled in this category, because request path doesn't match the category, <code>true</code>
   *         otherwise.
   *
   * @throws RestException_Checked
   *           Any error that can occur.
   *
   * @see DsaAdminHelper
   */
  public static boolean handleRequest(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse) throws RestException_Checked
  {
    // Returning false means not handled here, so other categories can still be tried.
    String requestURI = aRequest.getRequestURI();
    if (requestURI == null)
    {
      return false;
    }

    // Per the servlet API the request URI starts with context path then servlet path, e.g.
    // "/ctx/rest/admin/..." with context "/ctx" and servlet "/rest" leaves "/admin/...".
    String path = requestURI.substring(aRequest.getServletPath().length()+aRequest.getContextPath().length());

    // Split in URI segments
    //
    List<String> splitPath = Arrays.asList(StringUtils.splitByCharSeparator(path, '/'));
    // Copy into a new list, so that 'remove' operations leave the split segments unmodified.
    //
    List<String> split = new ArrayList<>(splitPath.size());
    split.addAll(splitPath);

    // Verify path matches category (mini check, no resource)
    //
    if (split.size() < 3)
    {
      // No resource, no valid
      //
      return false;
    }
    
    // Remove first segment: root
    //
    split.remove(0);
        
    // Mini-check, especially in cases where a common REST root is used, but where admin category is not the one which is targeted
    //
    if (!"admin".equals(split.get(0)))
    {
      // Returning false instead of throwing lets another category sharing the same REST root
      // handle the request.
      return false;
    }
    
    // At least one segment is still left here, since three or more were required above.
    split.remove(0);
    
    if (!DrcCategoryVersion.V1.getWebName().equals(split.get(0)))
    {
      return false;
    }
    
    // Remove second segment: verified before: version
    //
    split.remove(0);

    // Log request message
    //
    RestHelperInternal.logInputContent(aRequest);

    // Perform operation
    //
    switch (aRequest.getMethod())
    {
      case GET:
      case POST:
        // Once category and version matched, a missing operation is a 400 rather than "not
        // handled".
        if (split.isEmpty())
        {
          throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_RequestURI_InvalidPath());
        }
        // Only the first remaining segment selects the operation; further segments are ignored.
        String operation = split.get(0);
        return handleRequest(URISegmentUtils.stripJsessionid(operation), aRequest, aResponse);

      // Any method other than GET or POST answers 400 for this category.
      default:
        // Only GET and POST are supported
        //
        throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_UnsupportedMethodForCategory(aRequest.getMethod(), "admin"));
      
    }
  }

  private static boolean handleRequest(String anOperation, DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse)
    throws RestException_Checked
  {
    // Taken before the permission check, so the logged duration covers the whole operation.
    long startTimeStamp = System.currentTimeMillis();

    Writer output = aResponse.getWriter();
    if ("systemInformation".equals(anOperation))
    {
      // The permission check runs before anything is written, so a forbidden request gets no
      // partial body.
      checkRepositoryManagementPermission(aResponse.getSession());

      DrvSystemInformationOperation.performSystemInformation(aRequest, aResponse.getLocale(), aResponse.getRepository(), output);
      try
      {
        // The flush happens before ok(), so an I/O failure becomes an unexpected error instead of
        // a 200.
        output.flush();
      }
      catch (IOException ex)
      {
        throw new RestException_Unexpected(ex);
      }
      
      aResponse.ok();
    }
    else
    {
      // Unknown operation names answer 400, the same error as a missing operation.
      throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_RequestURI_InvalidPath());
    }

    // Perform response
    //
    aResponse.perform();

    // Log response message
    //
    RestHelperInternal.logOutputContent(aResponse);

    // Log operation
    //
    if (RestHelper.isLogOperationEnabled())
    {
      // Only reached on success; any thrown REST exception skips both the response log and the
      // operation log.
      logOperation(aResponse.getSession(), aRequest, startTimeStamp);
    }

    return true;
  }

  private static void checkRepositoryManagementPermission(Session aSession) throws RestException_Forbidden
  {
    if (DsaAdminHelper.hasRepositoryManagementPermission(aSession))
    {
      return;
    }

    throw RestException_Forbidden.createFor(RestExecutionMessages.get_Error_Forbidden_ProfileForCategory(aSession.getUserReference().getLabel(), "admin"));
  }

  private static void logOperation(Session aSession, DsaServletRequestFacade aRequest, long aStartTimeStamp)
  {
    // The logged path names systemInformation directly, since it is the only operation handled
    // here.
    String sb = "REST operation [" + ADMIN_OPERATION_PATH + "systemInformation]";

    RestHelperInternal.logOperation(aSession, aRequest, sb, System.currentTimeMillis() - aStartTimeStamp);
  }
}
