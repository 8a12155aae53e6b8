/*
 * Serves WSDL documents over HTTP for GET and POST alike. Each request waits for repository boot,
 * authenticates, checks that the WSDL parameter is present and that the user may use the
 * connector. It then picks a generator from the last step of the servlet path and streams that
 * generator's output into the response. Response headers, including an optional attachment
 * Content-Disposition, are set just before each generator writes. Any exception is mapped to an
 * HTTP status by getHttpCodeFromException and sent with an HTML-escaped message by handleError,
 * and the output stream is closed whenever it was opened.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.UnavailableRepositoryException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.HeaderContentDisposition;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.EndUserBrowser;
import com.daldador.core.session.UserAgentUtils;
import com.daldador.core.xml.XmlUtils;
import com.daldador.front.Connector;
import com.daldador.front.ConnectorLayer;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.impl.DscContextImpl;
import com.valbenia.dataservices.impl.DscRegistry;
import com.valbenia.dataservices.repository.DsvWSDLRepositoryMode;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.dataservices.util.ServiceURLSpecImpl;
import com.valbenia.dataservices.util.wsdl.DscWSDLGeneratorSpec;
import com.valbenia.dataservices.util.wsdl.DsvWSDLDataSetGenerator;
import com.valbenia.dataservices.util.wsdl.DsvWSDLRepositoryGenerator;
import com.valbenia.dataservices.util.wsdl.WSDLGeneratorHelper;
import com.valbenia.instance.Repository;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.Session;
import com.valbenia.service.directory.AuthenticationException;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryHandlerBridge;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Connector for WSDL generation over HTTP(S).
 * </p>
 * <p>
 * The request must contain the <b>WSDL</b> parameter. The WSDL type is the last step of the servlet
 * path: <code>custom</code>, <code>dataset</code>, <code>directory</code>, <code>repository</code>,
 * <code>tables</code>, <code>workflow</code> or <code>administration</code>.
 * </p>
 * <p>
 * The request parameter <b>namespaceURI</b> (or the first path info step) selects the web service
 * for the <b>custom</b> type. With <b>isContentInAttachment=true</b>, the WSDL is returned as a file
 * attachment, named by the <b>attachmentFilename</b> parameter when given. The <b>targetNamespace</b>
 * parameter changes the target namespace of the generated WSDL and must be a valid URI.
 * </p>
 */
@EBXInternalAPI
public final class WSDLConnector extends AbstractConnector implements ConnectorLayer
{

  /**
   * Type values are compared against the last servlet path step returned by getType, so each must
   * match that step exactly, including case.
   */
  private static final String CUSTOM_TYPE = "custom";

  private static final String DATASET_TYPE = "dataset";

  private static final String DIRECTORY_TYPE = "directory";

  private static final String REPOSITORY_TYPE = "repository";

  private static final String TABLES_TYPE = "tables";

  /**
   * Still accepted and routed to the same branch and permission check as ADMINISTRATION_TYPE.
   */
  @Deprecated
  private static final String USER_INTERFACE_TYPE = "userInterface";

  private static final String ADMINISTRATION_TYPE = "administration";

  private static final String WORKFLOW_TYPE = "workflow";

  /**
   * Only its presence is checked, not its value: a query such as "?WSDL" yields an empty string,
   * which is non-null and passes.
   */
  private static final String WSDL_PARAMETER = "WSDL";

  /**
   * Request parameter name for the attachment filename.
   * 
   * @see com.valbenia.dataservices.connector.WSDLConnector
   */
  private static final String ATTACHMENT_FILENAME_PARAMETER = "attachmentFilename";

  /**
   * Request parameter name for content-disposition in attachment.
   * 
   * @see com.valbenia.dataservices.connector.WSDLConnector
   */
  private static final String IS_CONTENT_IN_ATTACHMENT_PARAMETER = "isContentInAttachment";

  /**
   * Request parameter for the namespace URI for the custom type of WSDL.
   * 
   * @see com.valbenia.dataservices.connector.WSDLConnector
   */
  private static final String NAMESPACE_URI_PARAMETER = "namespaceURI";

  /**
   * Request parameter for the target namespace of the generated WSDL.
   *
   * @see com.valbenia.dataservices.connector.WSDLConnector
   */
  private static final String TARGET_NAMESPACE = "targetNamespace";

  /**
   * Request parameter for the type of WSDL.
   * 
   * @see com.valbenia.dataservices.connector.WSDLConnector
   */
  private static final String TYPE_PARAMETER = "type";

  /**
   * Default value of content-disposition in attachment.
   * 
   * @see com.valbenia.dataservices.connector.WSDLConnector
   */
  private static final boolean CONTENT_IN_ATTACHMENT_DEFAULT = false;

  /**
   * Appended to the type or service name to form the default attachment filename, for example
   * "dataset" becomes "dataset.wsdl".
   */
  private static final String WSDL_FILE_EXTENSION = ".wsdl";

  /**
   * Shared prefix of the info log line and of every error message sent to the client.
   */
  private static final String WSDL_GENERATOR = "WSDL generator from HTTP(S)";

  /**
   * GET and POST are handled identically, so the WSDL parameter may arrive in the query string or
   * in a form body.
   */
  @Override
  protected final void doGet(HttpServletRequest aRequest, HttpServletResponse aResponse)
  {
    handleRequest(aRequest, aResponse);
  }

  @Override
  protected final void doPost(HttpServletRequest aRequest, HttpServletResponse aResponse)
  {
    handleRequest(aRequest, aResponse);
  }

  /**
   * Logs the failure and sends anHttpStatusCode with a readable message; aSession may be null when
   * authentication never completed.
   */
  private void handleError(Session aSession,
                           HttpServletRequest aRequest,
                           HttpServletResponse aResponse,
                           Exception anException,
                           int anHttpStatusCode)
  {
    final String errorMessage = WSDL_GENERATOR + " aborts for reason: ";
    // Authentication failures are logged as a warning with only their message, while every other
    // failure is logged as an error with the full exception.
    final Throwable cause =
        ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anException, AuthenticationException.class);
    if (cause != null)
    {
      VM.log.dataServicesWarn(errorMessage + cause.getMessage());
    }
    else
    {
      VM.log.dataServicesError(errorMessage, anException);
    }
    // The client sees the deepest cause message, or a generic hint when that message is empty, for
    // example "WSDL generator from HTTP(S) aborts for reason:  please contact your
    // administrator.".
    final String lastCauseMessage = ExceptionUtils.getLastCauseMessage(anException);
    StringBuilder messageBuilder = new StringBuilder();
    messageBuilder.append(errorMessage);
    messageBuilder.append(" ");
    if (StringUtils.isNotEmpty(lastCauseMessage))
    {
      messageBuilder.append(lastCauseMessage);
    }
    else
    {
      messageBuilder.append("please contact your administrator.");
    }
    aResponse.setContentType("text/html");
    try
    {
      // The message is escaped because it can echo request values such as the type or the URI, and
      // the container may render it inside an HTML error page.
      aResponse.sendError(anHttpStatusCode, escapeHtml(messageBuilder.toString()));
    }
    catch (IOException ex)
    {
      // sendError can fail, for example once the response is committed; the failure is only
      // logged, with the remote address and the user when a session exists.
      VM.log.dataServicesError("Unable to handle from HTTP(S) error message",
          ex,
          aRequest.getRemoteAddr(),
          aSession != null ? aSession.getUserReference() : null);
    }
  }

  /**
   * Replaces the five HTML-special characters with entities, for example "a<b" becomes "a&lt;b".
   * aText must not be null.
   */
  private static String escapeHtml(String aText)
  {
    final StringBuilder builder = new StringBuilder(aText.length());
    for (char c : aText.toCharArray())
    {
      switch (c)
      {
        case '&':
          builder.append("&amp;");
          break;
        case '<':
          builder.append("&lt;");
          break;
        case '>':
          builder.append("&gt;");
          break;
        case '"':
          builder.append("&quot;");
          break;
        case '\'':
          builder.append("&#39;");
          break;
        default:
          builder.append(c);
      }
    }
    return builder.toString();
  }

  /**
   * The checks run in a fixed order and the first match wins, so an exception whose causes include
   * both an IllegalArgumentException and a SecurityException yields 400, not 403. Anything
   * unmatched becomes 500.
   */
  private int getHttpCodeFromException(Exception anException)
  {
    if (ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anException, IllegalArgumentException.class) != null)
    {
      return HttpServletResponse.SC_BAD_REQUEST;
    }
    if (ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anException, PathAccessException.class) != null)
    {
      return HttpServletResponse.SC_BAD_REQUEST;
    }
    if (ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anException, AuthenticationException.class) != null)
    {
      return HttpServletResponse.SC_UNAUTHORIZED;
    }
    if (ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anException, SecurityException.class) != null)
    {
      return HttpServletResponse.SC_FORBIDDEN;
    }
    if (ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anException, IllegalAccessException.class) != null)
    {
      return HttpServletResponse.SC_METHOD_NOT_ALLOWED;
    }
    return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
  }

  /**
   * Runs every request in a fixed order: wait for boot, authenticate, open the output stream,
   * check the WSDL parameter, then generate. Each failure after boot goes through the same error
   * path.
   */
  private void handleRequest(HttpServletRequest aRequest, HttpServletResponse aResponse)
  {
    Session session;
    ServletOutputStream out;
    try
    {
      // Requests that arrive during repository startup wait here; if the repository cannot become
      // available, the client gets 503 with no session.
      CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
      // Assigning inside the try keeps both variables definitely assigned afterwards, since the
      // catch always returns.
      session = null;
      out = null;
    }
    catch (UnavailableRepositoryException anException)
    {
      handleError(null, aRequest, aResponse, anException, HttpServletResponse.SC_SERVICE_UNAVAILABLE);
      return;
    }

    try
    {
      // Authentication comes first, so an AuthenticationException surfaces as 401 before any
      // parameter is checked.
      session =
          SessionConnectorUtils.handleAuthentication(this, new DsaServletRequestFacade(aRequest, this));
      // The stream is fetched before the checks so that the finally block can close it even when a
      // later step throws.
      out = aResponse.getOutputStream();
      if (aRequest.getParameter(WSDL_PARAMETER) == null)
      {
        ServiceURLSpec urlSpec =
            new ServiceURLSpecImpl(aRequest, RepositoryFacade.getInstance().getRepository());
        WSDLGeneratorHelper helper = new WSDLGeneratorHelper(urlSpec);
        // The error text points the caller at the data services runtime URL built from the same
        // request and repository.
        throw new IllegalArgumentException(
            "Please add 'WSDL' in request parameter, or use data services runtime with '"
                + helper.getURL() + "' servlet connector.");
      }
      handleRequestForWSDL(session, aRequest, aResponse);
    }
    catch (Exception ex)
    {
      handleError(session, aRequest, aResponse, ex, getHttpCodeFromException(ex));
    }
    finally
    {
      // A null stream means getOutputStream itself failed or was never reached, so there is
      // nothing to close.
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
          VM.log.dataServicesError("Can not close servlet output stream.", e);
        }
      }
    }
  }

  /**
   * Splitting keeps the leading empty string, so index 1 is the first real step: "/urn:a/b" gives
   * ["", "urn:a", "b"] and index 1 returns "urn:a". A missing path info or too short a path yields
   * null.
   */
  static String getFromPathInfo(HttpServletRequest aRequest, int anIndex)
  {
    String pathInfo = aRequest.getPathInfo();
    if (pathInfo == null)
    {
      return null;
    }
    String[] steps = pathInfo.split("/");
    if (anIndex >= steps.length)
    {
      return null;
    }
    return steps[anIndex];
  }

  private String getURIFromPathInfo(HttpServletRequest aRequest)
  {
    return getFromPathInfo(aRequest, 1);
  }

  /**
   * A null, empty or "/" path info means parameters come from the query; any longer path info
   * switches lookups to path steps.
   */
  private boolean isParametersByPathInfo(HttpServletRequest aRequest)
  {
    final String pathInfo = aRequest.getPathInfo();
    return !StringUtils.isEmpty(pathInfo) && !"/".equals(pathInfo);
  }

  /**
   * The type is the last step of the servlet path, for example "/ws/tables" gives "tables". A path
   * of "/" splits to an empty array and is rejected like an empty path.
   */
  private String getType(HttpServletRequest aRequest)
  {
    final String servletPath = aRequest.getServletPath();
    if (StringUtils.isEmpty(servletPath))
    {
      throw new IllegalArgumentException("Servlet path is required.");
    }
    final String[] steps = servletPath.split("/");
    if (steps.length == 0)
    {
      throw new IllegalArgumentException("Servlet path is required.");
    }
    return steps[steps.length - 1];
  }

  /**
   * Reads the custom service namespace from the first path info step or from the namespaceURI
   * parameter, depending on the mode, and rejects an empty value with a message naming that mode.
   */
  private URI getNameSpaceURIOrThrow(HttpServletRequest aRequest, boolean isParametersByPathInfo)
      throws IllegalArgumentException
  {
    String namespaceURI = isParametersByPathInfo ? getURIFromPathInfo(aRequest)
        : aRequest.getParameter(NAMESPACE_URI_PARAMETER);
    if (StringUtils.isEmpty(namespaceURI))
    {
      if (isParametersByPathInfo)
      {
        throw new IllegalArgumentException("namespace URI is required by using path info.");
      }
      throw new IllegalArgumentException(NAMESPACE_URI_PARAMETER + " parameter is required.");
    }
    // URI.create throws IllegalArgumentException on malformed input, which
    // getHttpCodeFromException maps to 400.
    return URI.create(namespaceURI);
  }

  /**
   * An absent or empty targetNamespace returns null, which is then passed to every generator.
   */
  private static String getTargetNamespaceOrNull(ServletRequest aRequest)
      throws IllegalArgumentException
  {
    String tnsString = aRequest.getParameter(TARGET_NAMESPACE);
    if (StringUtils.isEmpty(tnsString))
    {
      return null;
    }
    // check if tnsString is valid
    if (!XmlUtils.isValidUri(tnsString))
    {
      throw new IllegalArgumentException(TARGET_NAMESPACE + " parameter is not a valid URI: " + tnsString);
    }
    return tnsString;
  }

  /**
   * Checks connector permission, validates shared inputs, then dispatches on the type. Every
   * branch sets headers before its generator writes to the response stream.
   */
  private void handleRequestForWSDL(Session aSession,
                                    HttpServletRequest aRequest,
                                    HttpServletResponse aResponse) throws Exception
  {
    Repository repository = RepositoryFacade.getInstance().getRepository();
    // Permissions are read from the SessionImpl behind the session returned by authentication.
    SessionPermissionsImpl sessionPermissions = ((SessionImpl) aSession).getPermissionsImpl();
    // A hidden global permission blocks all types with SecurityException, which becomes 403.
    if (sessionPermissions.getGlobalPermissionToDataServicesWSDLConnector().isHidden())
    {
      throw new SecurityException("WSDL connector access in global permission is not allowed for user ["
          + aSession.getUserReference().getLabel() + "].");
    }
    ServiceURLSpec urlSpec = new ServiceURLSpecImpl(aRequest, repository);
    WSDLGeneratorHelper helper = new WSDLGeneratorHelper(urlSpec);
    // Validated before any branch, so an invalid targetNamespace fails with 400 before headers are
    // set or output is written.
    String targetNamespace = getTargetNamespaceOrNull(aRequest);
    String type = getType(aRequest);
    final boolean isParametersByPathInfo = isParametersByPathInfo(aRequest);
    // The repository, administration and workflow branches share the same setup and differ only in
    // generator mode and permission checks.
    if (REPOSITORY_TYPE.equals(type))
    {
      DsvWSDLRepositoryGenerator serializer =
          new DsvWSDLRepositoryGenerator(DsvWSDLRepositoryMode.DATASPACE, aResponse.getOutputStream());
      serializer.setUrlWebService(helper.getURL());
      serializer.setXsdURL(helper.getSchemaLocation());
      serializer.setTargetNamespace(targetNamespace);
      // Headers must be set before doSerialization writes, because the servlet container ignores
      // header changes once the response is committed.
      defineHeaderResponse(aRequest, aResponse, type + WSDL_FILE_EXTENSION);
      serializer.doSerialization();
    }
    else if (ADMINISTRATION_TYPE.equals(type) || USER_INTERFACE_TYPE.equals(type))
    {
      // Unlike the other repository modes, administration requires read-write administration
      // permission, not merely a non-hidden one.
      if (!sessionPermissions.getGlobalPermissionToAdministrationManagement().isReadWrite())
      {
        throw new SecurityException("Operation is not allowed for user ["
            + aSession.getUserReference().getLabel() + "].");
      }
      DsvWSDLRepositoryGenerator serializer = new DsvWSDLRepositoryGenerator(
          DsvWSDLRepositoryMode.ADMINISTRATION, aResponse.getOutputStream());
      serializer.setUrlWebService(helper.getURL());
      serializer.setXsdURL(helper.getSchemaLocation());
      serializer.setTargetNamespace(targetNamespace);
      defineHeaderResponse(aRequest, aResponse, type + WSDL_FILE_EXTENSION);
      serializer.doSerialization();
    }
    else if (WORKFLOW_TYPE.equals(type))
    {
      DsvWSDLRepositoryGenerator serializer =
          new DsvWSDLRepositoryGenerator(DsvWSDLRepositoryMode.WORKFLOW, aResponse.getOutputStream());
      serializer.setUrlWebService(helper.getURL());
      serializer.setXsdURL(helper.getSchemaLocation());
      serializer.setTargetNamespace(targetNamespace);
      defineHeaderResponse(aRequest, aResponse, type + WSDL_FILE_EXTENSION);
      serializer.doSerialization();
    }
    else if (DATASET_TYPE.equals(type))
    {
      // The dataspace and dataset are resolved from path info or parameters according to
      // isParametersByPathInfo, and the dataset's schema drives generation.
      AdaptationHome home = DsaRequestUtils.getHome(aRequest, repository, isParametersByPathInfo);
      Adaptation dataset = DsaRequestUtils.getAdaptation(aRequest, repository, isParametersByPathInfo, home);
      DsvWSDLDataSetGenerator serializer = new DsvWSDLDataSetGenerator(dataset,
          AdaptationBridge.getSchema(dataset),
          aResponse.getOutputStream());
      serializer.setUrlWebService(helper.getURL());
      serializer.setXsdURL(helper.getSchemaLocation());
      serializer.setTargetNamespace(targetNamespace);
      defineHeaderResponse(aRequest, aResponse, type + WSDL_FILE_EXTENSION);
      serializer.doSerialization();
    }
    else if (DIRECTORY_TYPE.equals(type))
    {
      // Without a default directory, IllegalAccessException is thrown, which maps to 405.
      if (DirectoryHandlerBridge.getDirectoryDefaultOrNull(repository) == null)
      {
        throw new IllegalAccessException(
            "WSDL generation for specific directory implementation is not available.");
      }
      if (sessionPermissions.getGlobalPermissionToDefaultDirectory().isHidden())
      {
        throw new SecurityException("Global permission is not allowed for user ["
            + aSession.getUserReference().getLabel() + "].");
      }
      // The default directory's own dataspace and dataset are passed, so table lookup is not taken
      // from the request as in the tables branch.
      AdaptationHome directoryDataspace = DirectoryDefaultHomeSpec.getDedicatedBranch(repository);
      final Adaptation directoryDataset =
          directoryDataspace.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
      final DsvWSDLDataGenerator serializer =
          DsvWSDLDataGenerator.createFromDirectory(aSession, directoryDataspace, directoryDataset,
              isParametersByPathInfo, aRequest, urlSpec, targetNamespace, aResponse.getOutputStream());
      // The default filename comes from the generator's instance, so the generator must be built
      // before headers are set.
      defineHeaderResponse(aRequest, aResponse, serializer.getInstance() + WSDL_FILE_EXTENSION);
      serializer.doSerialization();
    }
    else if (TABLES_TYPE.equals(type))
    {
      final DsvWSDLDataGenerator serializer =
          DsvWSDLDataGenerator.createFromHttpRequest(aSession, repository, isParametersByPathInfo,
              aRequest, urlSpec, targetNamespace, aResponse.getOutputStream());
      defineHeaderResponse(aRequest, aResponse, serializer.getInstance() + WSDL_FILE_EXTENSION);
      serializer.doSerialization();
    }
    else if (CUSTOM_TYPE.equals(type))
    {
      // The custom type needs a namespace URI that is registered in DscRegistry; an unknown URI is
      // reported as 400.
      URI uri = getNameSpaceURIOrThrow(aRequest, isParametersByPathInfo);
      DscContextImpl webService = DscRegistry.getInstance().getWebServiceContext(uri);
      if (webService == null)
      {
        throw new IllegalArgumentException("Web service for URI [" + uri.toString() + "] not found.");
      }
      DscWSDLGeneratorSpec spec = webService.getGeneratorSpec(urlSpec, targetNamespace);
      // Custom WSDL files are named after the registered service name, not the type.
      defineHeaderResponse(aRequest, aResponse, webService.getWebService().getServiceName() + WSDL_FILE_EXTENSION);
      spec.writeWSDL(aResponse.getOutputStream(), true);
    }
    else
    {
      throw new IllegalArgumentException("type value [" + type + "] is not supported.");
    }
    // Reached only when generation finished without throwing, so failed requests are logged by
    // handleError instead.
    VM.log.dataServicesInfo(WSDL_GENERATOR + " for type [" + type + "] from user '"
        + aSession.getUserReference().getLabel() + "'.");
  }

  /**
   * Sets XML content type and status 200, then optionally adds an attachment Content-Disposition;
   * any exception thrown here reaches handleError before the body is written.
   */
  private void defineHeaderResponse(HttpServletRequest aRequest,
                                    HttpServletResponse aResponse,
                                    String anAttachedFilename)
  {

    aResponse.setContentType("text/xml;charset=UTF-8");
    aResponse.setStatus(HttpServletResponse.SC_OK);
    boolean isFileInAttachment = CONTENT_IN_ATTACHMENT_DEFAULT;
    final String isContentInAttachment = aRequest.getParameter(IS_CONTENT_IN_ATTACHMENT_PARAMETER);
    // Only the exact lowercase strings are accepted: "TRUE" or "yes" throw
    // IllegalArgumentException and give 400, while an absent or empty value keeps the default.
    if (StringUtils.isNotEmpty(isContentInAttachment))
    {
      if ("true".equals(isContentInAttachment))
      {
        isFileInAttachment = true;
      }
      else if ("false".equals(isContentInAttachment))
      {
        isFileInAttachment = false;
      }
      else
      {
        throw new IllegalArgumentException(IS_CONTENT_IN_ATTACHMENT_PARAMETER + " parameter contains '"
            + isContentInAttachment + "' and must be boolean value.");
      }
    }
    if (isFileInAttachment)
    {
      final String attachmentFilenameParam = aRequest.getParameter(ATTACHMENT_FILENAME_PARAMETER);
      // A non-empty attachmentFilename parameter overrides the computed name, for example
      // "?isContentInAttachment=true&attachmentFilename=a.wsdl" yields "a.wsdl" in place of
      // "tables.wsdl".
      final String attachmentFilename =
          StringUtils.isNotEmpty(attachmentFilenameParam) ? attachmentFilenameParam : anAttachedFilename;
      if (attachmentFilename != null)
      {
        aResponse.setHeader("Content-Disposition", "attachment; "
            + formatContentDispositionFilename(UserAgentUtils.getBrowser(aRequest.getHeader("User-Agent")),
                attachmentFilename));
      }
    }
  }

  /**
   * Chooses the filename syntax from the browser parsed from the User-Agent header.
   */
  private String formatContentDispositionFilename(EndUserBrowser aBrowser, String aFileName)
  {
    if (aBrowser.isSafari())
    {
      try
      {
        // For Safari, the UTF-8 bytes are reinterpreted as ISO8859-15 characters and quoted into a
        // plain filename parameter; if that charset is unsupported, the code falls through to the
        // general form.
        return "filename=\"" + new String(aFileName.getBytes("UTF-8"), "ISO8859-15") + "\"";
      }
      catch (UnsupportedEncodingException e)
      {
        // Nothing to do
      }
    }
    // Elsewhere the extended filename* notation carries the UTF-8 name after FileUtils reduces it
    // to valid file name characters and HeaderContentDisposition encodes it.
    return "filename*=UTF-8''" + HeaderContentDisposition.encodeFilename(FileUtils.getValidCharactersFileName(aFileName));
  }

  /**
   * Identifies this layer to the front framework as the WSDL connector.
   */
  @Override
  public Connector getConnector()
  {
    return Connector.WSDL;
  }
}
