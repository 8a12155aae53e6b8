/*
 * Serves REST connector requests as an HttpServlet: GET, POST, PUT and DELETE all go through
 * handleRequest, while service, HEAD, OPTIONS, TRACE and getLastModified keep the HttpServlet
 * behaviour but are final. handleRequest waits for repository boot, wraps the request and response
 * in facades, checks headers and authenticates. For the REST connector it first offers the request
 * to the auth and admin registries, and then calls the subclass's performOperation. Exceptions
 * raised in its main try block are mapped by manageException to a REST error, and the response
 * facade is terminated in a finally block.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.UnavailableRepositoryException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.front.Connector;
import com.daldador.front.ConnectorLayer;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.DsvProperties;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestException_Checked;
import com.valbenia.dataservices.rest.RestException_Forbidden;
import com.valbenia.dataservices.rest.RestException_Localized;
import com.valbenia.dataservices.rest.RestException_NotAcceptable;
import com.valbenia.dataservices.rest.RestException_NotFound;
import com.valbenia.dataservices.rest.RestException_Unauthorized;
import com.valbenia.dataservices.rest.RestException_UnavailableContent;
import com.valbenia.dataservices.rest.RestException_Unexpected;
import com.valbenia.dataservices.rest.RestException_UnsupportedMediaType;
import com.valbenia.dataservices.rest.RestHelper;
import com.valbenia.dataservices.rest.admin.v1.DrvRegistry_Admin_V1;
import com.valbenia.dataservices.rest.auth.v1.DrvRegistry_Auth_V1;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.Repository;
import com.valbenia.rest.LocalizedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.WebApplicationException;

/**
 * The abstract base class for REST connectors.
 *
 * @deprecated
 *
 */
@Deprecated
@EBXAddonAPI
public abstract class RESTAbstractConnector extends AbstractConnector implements ConnectorLayer
{

	/**
	 * @see javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected final void service(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  // Being final, subclasses cannot replace the dispatch; HttpServlet.service routes each HTTP
	  // method to the doXxx methods of this class.
	  super.service(aRequest, aResponse);
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected final void doGet(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  // GET, POST, PUT and DELETE share this one pipeline; a subclass tells the verbs apart later,
	  // for example through the request facade's getMethod.
	  handleRequest(aRequest, aResponse);
	}

	 /**
	* @see javax.servlet.http.HttpServlet#getLastModified(javax.servlet.http.HttpServletRequest)
	*/
	@Override
	protected final long getLastModified(HttpServletRequest aRequest)
	{
	  // HttpServlet's default returns -1, so no Last-Modified header is sent and conditional GETs
	  // never skip doGet.
	  return super.getLastModified(aRequest);
	}

	 /**
	* @see javax.servlet.http.HttpServlet#doHead(HttpServletRequest, HttpServletResponse)
	*/
	@Override
	protected final void doHead(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  // HttpServlet.doHead calls doGet with a response that discards the body, so a HEAD request
	  // runs the full handleRequest pipeline, including authentication.
	  super.doHead(aRequest, aResponse);
	}

	  /**
	   * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	   */
	protected final void doPost(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  handleRequest(aRequest, aResponse);
	}

	 /**
	* @see javax.servlet.http.HttpServlet#doPut(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	*/
	protected final void doPut(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  handleRequest(aRequest, aResponse);
	}

 /**
	* @see javax.servlet.http.HttpServlet#doDelete(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	*/
	protected final void doDelete(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  handleRequest(aRequest, aResponse);
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doOptions(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected final void doOptions(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  super.doOptions(aRequest, aResponse);
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doTrace(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected final void doTrace(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException
	{
	  super.doTrace(aRequest, aResponse);
	}

	/**
	 * Subclass hook, called only after boot, header checks, authentication and the
	 * hidden-permission check have passed; anything it throws is turned into the REST error
	 * response by manageException.
	 */
	protected abstract void performOperation(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse, SessionImpl aSession, PerformanceEntry aPerfEntry)
	    throws RestException_Checked, Exception;

   private boolean performOperationForUnsetUser(DsaServletRequestFacade aRequest, DsaServletResponseFacade aResponse) throws RestException_Checked, Exception
   {
	
	  // Only the REST connector lets the auth registry serve a request with an unset user; for any
	  // other connector this returns false, which handleRequest reports as a failed authentication
	  // and a 401.
	  if ((getConnector() == Connector.REST) && DrvRegistry_Auth_V1.handleRequest(aRequest, aResponse))
	  {
	    return true;
	  }

	  return false;
   }

	/**
	* This method is called to permit checking the request content type. It is called just after
	* checking the Accept header.
	*
	* @param aRequest
	* @throws RestException_UnsupportedMediaType
	*/
	protected void checkRequestContentType(HttpServletRequest aRequest) throws RestException_UnsupportedMediaType
	{
	  // do nothing in standard implementation

	}
 
	/**
	 * Check the request in according to {@link DsvProperties}
	 */
	private void checkRequestHeaders(HttpServletRequest aRequest, DsvProperties dsvProperties) throws RestException_Checked
	{

	  // rule: accept json
	  if (dsvProperties.isRestRequestCheckAccept())
	  {
	    // A null parse result skips the check, so the request passes when no Accept value can be
	    // read.
	    HttpUtils.HeaderMediaTypes acceptValue = HttpUtils.HeaderMediaTypes.parseAcceptOrNull(aRequest.getHeader("Accept"));
	    if (acceptValue != null)
	    {
	      if (!acceptValue.accept("application/json"))
	      {
	        // An Accept value that does not accept application/json ends the request with 406
	        // before authentication is tried.
	        UserMessage errorMsg = RestExecutionMessages.get_Error_NotAcceptable_UnsupportedMediaType("application/json");
	        throw new RestException_NotAcceptable(errorMsg);
	      }
	    }
	  }

	  checkRequestContentType(aRequest);

	}

	/**
	 * Returns from inside the try block skip the performance log at the end, and so does the boot
	 * failure path.
	 */
	private void handleRequest(HttpServletRequest aRequest, HttpServletResponse aResponse) throws IOException
	{
	  try
	  {
	    // catch this early
	    CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
	  }
	  catch (UnavailableRepositoryException anException)
	  {
	    // No facade exists yet, so the servlet request's locale and a null session are used; the
	    // client gets 503 and no performance entry is started.
	    manageException(aRequest, aResponse, aRequest.getLocale(), null, new LocalizedException(HttpServletResponse.SC_SERVICE_UNAVAILABLE, UserMessages
	        .get_Exception_UnavailableRepository(null)));
	    return;
	  }

	  PerformanceEntry perfEntry = PerformanceLogHelper.startDataService();
	  Repository repository = RepositoryFacade.getInstance().getRepository();
	  // request

	  DsaServletRequestFacade requestFacade = new DsaServletRequestFacade(aRequest, this);

	  // response
	  DsaServletResponseFacade responseFacade = DsaServletResponseFacade.createForREST(repository, aResponse);
	  // The response defaults to the supported content type and to the built-in locale RestHelper
	  // picks from the client's locales; manageException later reads this locale for the error
	  // text.
	  responseFacade.setContentType(RestHelper.getSupportedContentType());
	  Locale builtInLocale = RestHelper.getFirstBuiltInLocale(requestFacade.getLocales());
	  responseFacade.setLocale(builtInLocale);

	  SessionImpl session = null;
	  try
	  { 
 		DsvProperties dsvProperties = VM.properties.getDsvProperties();

		// Header checks run before authentication, so a 406 or 415 is returned even for requests
		// without valid credentials.
		checkRequestHeaders(aRequest, dsvProperties);

 		try
		{
		  // authentication
		  DrjJSONElement bodyRequest = requestFacade.getOrCreateRequestElement();

		  session = (SessionImpl) SessionConnectorUtils.handleAuthentication(this, requestFacade, bodyRequest);

		  // A MalformedURLException from here is not a DataServicesException, so it escapes the
		  // inner catch and reaches the outer one instead of becoming a 401.
		  handleSpecificBaseUrl(requestFacade, repository);

		  responseFacade.setSession(session);
		  // force built in locale for whole REST call
		  if (session.getUserSession() == null)
		  {
		    // Without a user session, the session's locale is forced to the response locale, so
		    // every message in this call uses a built-in locale.
		    session.setSpecificLocale(builtInLocale);
		  }
        
		  if (session.isUnsetUser())
		  {
		    boolean performOperation = performOperationForUnsetUser(requestFacade, responseFacade);
		    if (!performOperation)
		    {
		      // the operation was not handled for the unset user: report a failed authentication

		      // create a session layer manually here to publish the failed authentication
		      SessionLayer sl = SessionLayer.createForDataServices(this, AuthenticationMethod.NO_AUTHENTICATION, null);

		      // The failed attempt is published with the client IP and the request's start time
		      // taken from the performance entry.
		      EvbSessionPublisher.getInstance().fireSessionAuthFailed(null, sl, HttpUtils.getIpAdressAsString(aRequest), perfEntry.getStartTime());

		      // Caught just below, so it becomes a 401 like any other authentication failure.
		      throw new DataServicesException("Operation not performed for unset user!");
		    }
		    return;
		  }
		}
		catch (DataServicesException ex)
		{
		  // The Basic challenge is added only when the property enables it and X-Requested-With is
		  // absent; a scripted call that sends that header gets a 401 with no WWW-Authenticate
		  // header.
		  if (dsvProperties.isRestAuthTryBasicAuthentication() && !HttpUtils.Header.hasHeaderFromRequest(aRequest, "X-Requested-With"))
		  {
		    // ask the client for basic authentication
		    aResponse.setHeader("WWW-Authenticate", "Basic ");
		  }

		  // Thrown outside the inner try, so the outer catch hands it to manageException, which
		  // finds a RestException_Checked and writes it as is.
		  throw new RestException_Unauthorized(RestExecutionMessages.get_Error_Unauthorized_AuthenticationFailed());
		}

		SessionPermissionsImpl sessionPermissions = session.getPermissionsImpl();

		boolean isRestServicesHidden = sessionPermissions.getGlobalPermissionToDataServicesRESTConnector().isHidden();

		if (getConnector() == Connector.REST)
		{
		  // Auth requests are served before the hidden check, so they still work when REST
		  // services are hidden for this profile.
		  if (DrvRegistry_Auth_V1.handleRequest(requestFacade, responseFacade))
		  {
		    return;
		  }

		  if (isRestServicesHidden)
		  {
		    throw new LocalizedException(HttpServletResponse.SC_FORBIDDEN,
		        RestExecutionMessages.get_Error_Forbidden_ProfileGlobalPermissions(session.getUserReference().getLabel()));
		  }

		  if (DrvRegistry_Admin_V1.handleRequest(requestFacade, responseFacade))
		  {
		    return;
		  }
		}

		// Applies to every connector; for the REST connector it repeats the check above, which
		// would already have thrown.
		if (isRestServicesHidden)
		{
		  throw new LocalizedException(HttpServletResponse.SC_FORBIDDEN,
		      RestExecutionMessages.get_Error_Forbidden_ProfileGlobalPermissions(session.getUserReference().getLabel()));
		} 
		
		performOperation(requestFacade, responseFacade, session, perfEntry);
	  }
	  catch (Exception ex)
	  {
		  manageException(aRequest, aResponse, responseFacade.getLocale(), session, ex);
	  }
	  finally
	  {    
	 	// terminate the response
	    responseFacade.term();   
	  }

	  // Reached only when the try block ends without returning, including after an exception
	  // handled by manageException.
	  perfEntry.endMeasureAndLog();
  }

	  /**
	   * Keeps a LocalizedException's user message and otherwise wraps the plain message; returns
	   * null for any status not listed.
	   */
	  private RestException_Checked buildCheckedException(WebApplicationException aWebAppEx) {

		  UserMessage uM;
		  if (aWebAppEx instanceof LocalizedException) {
			  uM = ((LocalizedException) aWebAppEx).getUserMessage();
		  } else {
			  uM = UserMessage.createError(aWebAppEx.getMessage());
		  }

		  // For example status 404 yields RestException_NotFound, while 409 or 500 yield null, so
		  // manageException moves on to its later checks.
		  switch (aWebAppEx.getResponse().getStatus()) {
			  case HttpServletResponse.SC_BAD_REQUEST:
				  return new RestException_BadRequest(uM);
			  case HttpServletResponse.SC_UNAUTHORIZED:
				  return new RestException_Unauthorized(uM);
			  case HttpServletResponse.SC_FORBIDDEN:
				  return RestException_Forbidden.createFor(uM);
			  case HttpServletResponse.SC_NOT_FOUND:
				  return new RestException_NotFound(uM);
			  case HttpServletResponse.SC_NOT_ACCEPTABLE:
				  return new RestException_NotAcceptable(uM);
			  default:
				  return null;

		  }
	  }
	   
   /**
    * Searches aEx's cause chain in a fixed order and writes the first match. A LocalizedException
    * is also a WebApplicationException, so it must be checked before the generic
    * WebApplicationException branch. Anything matching no check is reported as
    * RestException_Unexpected.
    */
   private void manageException(HttpServletRequest aRequest,HttpServletResponse aResponse,Locale aLocale,SessionImpl aSession, Exception aEx) throws IOException
   {
	     
	  RestException_Checked checkEx=ExceptionUtils.getFirstCauseInstanceOfClassOrNull(aEx, RestException_Checked.class);
	  if(checkEx!=null) {
		  RestHelper.onRESTError(aSession, aRequest, aResponse, checkEx, aLocale);
		  return;
	  }
	  
	  LocalizedException localizedEx=ExceptionUtils.getFirstCauseInstanceOfClassOrNull(aEx, LocalizedException.class);
	  if(localizedEx!=null) {
		  
		  RestException_Localized ex = new RestException_Localized(localizedEx);
		  RestHelper.onRESTError(aSession, aRequest, aResponse, ex, aLocale);
		  
		  return;
	  }

	   // A WebApplicationException whose status is not mapped gives an empty Optional and falls
	   // through to the next check.
	   Optional<RestException_Checked> webAppEx=Optional.ofNullable(ExceptionUtils.getFirstCauseInstanceOfClassOrNull(aEx, WebApplicationException.class)).map(this::buildCheckedException);
	   if(webAppEx.isPresent()) {
		   RestHelper.onRESTError(aSession, aRequest, aResponse, webAppEx.get(), aLocale);
		   return;
	   }

		UnavailableContentError uceEx=ExceptionUtils.getFirstCauseInstanceOfClassOrNull(aEx, UnavailableContentError.class);
		if(uceEx!=null) {
			  
			  RestException_UnavailableContent unavailableEx = new RestException_UnavailableContent(uceEx);
			  RestHelper.onRESTError(aSession, aRequest, aResponse, unavailableEx, aLocale);
			  
			  return;
		  }
	  
	  
	  RestException_Unexpected unexpectedEx=new RestException_Unexpected(aEx);
	  RestHelper.onRESTError(aSession, aRequest, aResponse, unexpectedEx, aLocale);
	 
   }
   
  /**
    * For a forwarded REST request, sets the "baseURL" request parameter from the configured base URL,
    * or from the request itself when none is configured.
    */
    private static void handleSpecificBaseUrl(DsaServletRequestFacade aRequestFacade, Repository aRepository) throws MalformedURLException
    {
      // Only requests authenticated by REST forwarding get a baseURL parameter; all others are
      // left unchanged.
      if (aRequestFacade.getAuthenticationMethod() != AuthenticationMethod.REST_FORWARD)
      {
        return;
      }
      

      final URL lineageUrl = URLUtils.getBaseURLConfigured(() -> aRepository);
      final HttpServletRequest originalRequest = aRequestFacade.getHttpRequest();

      String protocol, host;
      int port;

      if (lineageUrl != null)
      {
        protocol = lineageUrl.getProtocol();
        host = lineageUrl.getHost();
        // URL.getPort returns -1 when the configured URL has no explicit port, and new URL with
        // port -1 then uses the protocol's default port.
        port = lineageUrl.getPort();
      }
      else
      {
        protocol = originalRequest.getScheme();
        host = originalRequest.getServerName();
        port = originalRequest.getServerPort();
      }

      // front servlet path for the protocol, without trailing slash
      String frontServletPath = "http".equals(protocol.toLowerCase()) ? VM.resourceLocator.wwwServletHttp.getPath() : VM.resourceLocator.wwwServletHttps.getPath();
      // Only http, compared case-insensitively, picks the http servlet path; any other protocol
      // uses the https one. For example /front/ becomes /front, and with context path /app the URL
      // path is /front/app rather than /front//app.
      if (frontServletPath.endsWith("/"))
      {
        frontServletPath = frontServletPath.substring(0, frontServletPath.length() - 1);
      }
      URL ebxForwardBaseUrl = new URL(protocol, host, port, frontServletPath + originalRequest.getContextPath());

      // modify the request parameters
      aRequestFacade.getHttpRequest().getParameterMap().put("baseURL", new String[]
      { ebxForwardBaseUrl.toString() });
    }

}
