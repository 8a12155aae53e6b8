/*
 * Authenticates data-service calls made over REST or SOAP and returns the resulting session. Each
 * public or package entry point turns its input (a JSON body or a SOAP message) into a
 * session-information context, then hands it to one private method. That method looks up candidate
 * authentication methods for the connector and request and tries them in order until one produces
 * a session. A failure fires an authentication-failed event before the exception propagates. On
 * success the method records the session's source and network info, then fires a login event when
 * a user is set.
 */
package com.valbenia.dataservices.connector;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.RootSessionImpl;
import com.daldador.adaptation.SessionChannel;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.daldador.front.Connector;
import com.daldador.front.ConnectorLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.DsaSessionInformationContext;
import com.valbenia.dataservices.impl.DsaSOAPHeaderContext;
import com.valbenia.dataservices.rest.DrcSessionInformationContext;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.RestHelperInternal;
import com.valbenia.dataservices.rest.json.DrjElement_GSON;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.service.directory.AuthenticationException;
import com.valbenia.token.TokenData;
import com.valbenia.token.TokenRepository;
import com.valbenia.token.TokenType;
import com.valbenia.ui.UIHttpConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPMessage;

/**
 * Holds only static members and the message constants shared by every authentication path.
 */
@Deprecated
public final class SessionConnectorUtils
{

    /**
     * Used as the text on almost every failure path, so the message alone does not tell which
     * check rejected the request.
     */
    public static final String AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE = "Authentication failed due to technical issue.";

    /**
     * Used only by the default branch of the switch in handleAuthenticationInternal.
     */
    private static final String AUTHENTICATION_FAILED_DUE_TO_NOT_AVAILABLE_METHOD = "Authentication failed due to not available method.";

    /**
     * An array because servlet parameter maps hold String[] values; it replaces the password entry
     * after a STANDARD login.
     */
    private static final String[] HIDDEN_PASSWORD = new String[] {"XXX"};

    /**
     * Used when there is no JSON body: JSON_NULL yields a session-information context built from
     * nothing.
     */
    static Session handleAuthentication( final ConnectorLayer aConnector,
                                         final DsaServletRequestFacade aRequestOrNull )
            throws DataServicesException, RestException_BadRequest
    {
        return handleAuthentication( aConnector, aRequestOrNull, DrjElement_GSON.JSON_NULL );
    }

    /**
     * Logs a DataServicesException before rethrowing it unchanged, using the REST or data-services
     * debug log according to the connector; a RestException_BadRequest passes through without
     * being logged here.
     */
    static Session handleAuthentication( final ConnectorLayer aConnector,
                                         final DsaServletRequestFacade aRequestOrNull,
                                         final DrjJSONElement anElement )
            throws DataServicesException, RestException_BadRequest
    {
        // Built before the try, so anything thrown while building the context bypasses the logging
        // below.
        final DrcSessionInformationContext sessionInformationContext = DrcSessionInformationContext
                .buildFrom( anElement );
        try
        {
            return handleAuthentication( aConnector, aRequestOrNull, sessionInformationContext );
        }
        catch( final DataServicesException anException )
        {
            // Logs only when a request facade exists, because the log text includes the request
            // description.
            if( aRequestOrNull != null )
            {
                final Connector connector = aConnector.getConnector();
                logMessage( connector == Connector.REST || connector == Connector.REST_ADDON,
                        anException.getCauseLocalizedMessage() + " " + RestHelperInternal.getLogRequestText(
                                aRequestOrNull ) );
            }
            throw anException;
        }
    }
    
    /**
     * SOAP entry point without a servlet request, so the HTTP request seen downstream is null.
     */
    public static Session handleAuthentication( final ConnectorLayer aConnector,
                                                 final SOAPMessage aSoapMessage )
             throws DataServicesException, RestException_BadRequest
    {
        return handleAuthentication( aConnector, null, aSoapMessage );
    }

    public static Session handleAuthentication( final ConnectorLayer aConnector,
                                                 DsaServletRequestFacade aRequestOrNull,
                                                 final SOAPMessage aSoapMessage )
             throws DataServicesException, RestException_BadRequest
    {
        // Any DataServicesException from the core method is logged below with the whole SOAP
        // message, password hidden. It always goes to the data-services debug log, whatever the
        // connector.
        final DsaSOAPHeaderContext sessionContext = DsaSOAPHeaderContext.buildFrom( aSoapMessage );
        try
        {
            return handleAuthentication( aConnector, aRequestOrNull, sessionContext );
        }
        catch( final DataServicesException anException )
        {
            VM.log.dataServicesDebug(
                                                      "Authentication failed: Received SOAP request, "
                                                              + SOAPMessageHelper.
                                                                      soapToStringWithHiddenPassword(
                                                                                                      aSoapMessage ) );
            throw anException;
        }

    }

    /**
     * Tries each looked-up method in turn; only a null result moves on to the next one. An
     * AuthenticationException or bad request thrown during an attempt ends the loop and lands in
     * the catch blocks. For example, a SOAP_SPECIFIC_HEADER attempt with no header returns null
     * and the next method is tried, while a TOKEN attempt with an unknown token throws and stops
     * the search.
     */
    private static Session handleAuthentication( final ConnectorLayer aConnectorLayer,
                                                 final DsaServletRequestFacade aRequestOrNull,
                                                 final DsaSessionInformationContext aSessionInfoContext )
            throws DataServicesException, RestException_BadRequest
            {

        // The same start time is passed to both the failure event and the login event.
        final long start = System.currentTimeMillis();
        final Connector connector = aConnectorLayer.getConnector();
        final boolean isRestService = connector == Connector.REST || connector == Connector.REST_ADDON;
        // Declared outside the try so the catch blocks and the code after it see the last method
        // attempted.
        SessionImpl session = null;
        AuthenticationMethod selectedAuthMethod = null;
        // Null for the SOAP overload that has no facade; later steps check for this before using
        // the request.
        final HttpServletRequest request = aRequestOrNull == null ?
                null :
                aRequestOrNull.getHttpRequest();
        try
        {
            final List<AuthenticationMethod> authMethods = AuthenticationMethod.
                    lookup( connector, request, aSessionInfoContext  );

            // An empty lookup still ends as an AuthenticationException, which the catch below
            // turns into a DataServicesException with a failure event.
            if( authMethods.isEmpty() )
            {
                logMessage( isRestService,
                                           "No authentication method can be apply to the provided request." );
                throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
            }

            logMessage( isRestService,
                                       "Looked up authentication methods are " +
                                       authMethods + "." );
            for( final AuthenticationMethod authMethod : authMethods )
            {
                // Assigned before the attempt so that, if it throws, the failure event names the
                // method being tried.
                selectedAuthMethod = authMethod;
                session = (SessionImpl) handleAuthenticationInternal( authMethod, request, aSessionInfoContext );
                if( session != null )
                {
                    break;
                }
                logMessage( isRestService,
                                           "AuthenticationMethod [" +
                                           selectedAuthMethod +
                                           "] failed because it could not create a valid session." );
            }

            // Reached only when every method returned null.
            if( session == null )
            {
                throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
            }
        }
        catch( final RestException_BadRequest ex )
        {
            // No session exists yet, so the event layer is built from the connector and method
            // alone; the bad request is then rethrown as is, not wrapped.
            fireAuthenticationFailed( request,
                                      SessionLayer.createForDataServices( aConnectorLayer,
                                                                          selectedAuthMethod,
                                                                          null ),
                                      aSessionInfoContext,
                                      start );
            throw ex;
        }
        catch( final AuthenticationException ex )
        {
            fireAuthenticationFailed( request,
                                      SessionLayer.createForDataServices( aConnectorLayer,
                                                                          selectedAuthMethod,
                                                                          null ),
                                      aSessionInfoContext,
                                      start );
            // Keeps the AuthenticationException as the cause but gives callers the generic
            // message.
            throw new DataServicesException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE, ex );
        }

        if( aRequestOrNull != null )
        {
            // Records the method that produced the session on the facade.
            aRequestOrNull.setAuthenticationMethod( selectedAuthMethod );
        }
        final String publicId;
        // A public id is looked up only for TOKEN logins with an HTTP request. The token is
        // fetched again from the Authorization header, and the id stays null if the token no
        // longer exists.
        if( request != null && AuthenticationMethod.TOKEN == selectedAuthMethod )
        {
            final Repository repository = RepositoryFacade.getInstance().getRepository();
            final String tokenId = HttpUtils.Header.getTokenIdAuthorization( request );
            final TokenData token = TokenRepository.getTokenRepository( repository ).getToken( tokenId );
            publicId = token == null ? null : token.getPublicId();
        }
        else
        {
            publicId = null;
        }
        final SessionChannel channel;
        try
        {
            // Parsing happens after authentication has succeeded and outside the catch blocks
            // above, so an invalid channel gives a bad request naming the "ebx-channel" parameter,
            // with no failure event.
            channel = SessionChannel.parse( request );
        }
        catch( final IllegalArgumentException anException )
        {
            throw new RestException_BadRequest( RestExecutionMessages
                    .get_Error_BadRequest_Invalid_Parameter( "ebx-channel",
                                                             SessionChannel.AVAILABLE_CHANNEL_STR ) );
        }
        // Set before the login event so listeners see the channel, connector layer, method and
        // public id.
        session.setSource( SessionLayer.createFor( channel, aConnectorLayer, selectedAuthMethod, publicId ) );
        if( request != null )
        {
            // Network info is stored on the top of the sub-session chain, not on the session
            // itself.
            final RootSessionImpl rootSession = (RootSessionImpl) getRootSession( session );
            rootSession.setNetworkInfo( request );
        }

        // Sessions without a user fire no login event.
        if( !session.isUnsetUser() )
        {
            EvbSessionPublisher.getInstance().fireLogin( session, start );
        }
        return session;
            }

    /**
     * Maps one method to a session. A null result means "not applicable, try the next method"; an
     * exception stops the search. A null method is rejected at once.
     */
    private static Session handleAuthenticationInternal( AuthenticationMethod anAuthMethodOrNull,
                                                         final HttpServletRequest aRequest,
                                                         DsaSessionInformationContext aSessionInfoContext )
            throws AuthenticationException, RestException_BadRequest

    {
        // Fetched before the null check, so the repository lookup runs even when the method is
        // null.
        final Repository repository = RepositoryFacade.getInstance().getRepository();
        if( anAuthMethodOrNull == null )
        {
            throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
        }
        try
        {
            switch( anAuthMethodOrNull )
            {
                // Uses the token from the Authorization header; an empty id or a token missing
                // from the repository fails authentication.
                case TOKEN:
                    final String tokenId = HttpUtils.Header.getTokenIdAuthorization( aRequest );
                    if( StringUtils.isEmpty( tokenId ) )
                    {
                        throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
                    }
                    final TokenRepository tokenRepository = TokenRepository
                            .getTokenRepository( repository );

                    final TokenData tokenData = tokenRepository.getToken( tokenId );

                    if( tokenData == null )
                    {
                        throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
                    }
                    
                    // A UI token cannot be combined with session information sent in the request;
                    // this is reported as a bad request, not as an authentication failure.
                    if( TokenType.UI == tokenData.getTokenType() && !aSessionInfoContext.isEmpty() )
                    {
                        throw new RestException_BadRequest( RestExecutionMessages
                                .get_Error_BadRequest_Authentication_SessionImmutable( anAuthMethodOrNull ) );
                    }

                    // Merge session info into parameters map
                    final Map<String, String> initialParameters =
                            new HashMap<>( aSessionInfoContext.getInputParameters() );
                    // Copying into a new HashMap leaves the context's own map untouched; an input
                    // parameter named "trackingInfo" is overwritten by the tracking information.
                    initialParameters.put( "trackingInfo",
                                           aSessionInfoContext.getTrackingInformation() );

                    return tokenRepository.createSession( tokenId,
                                                          true,
                                                          initialParameters,
                                                          aRequest );
                case HTTP_REQUEST:
                    return RepositoryBridge.createSessionFromHttpRequest(
                            aRequest,
                            aSessionInfoContext,
                            repository );
                // Creates an unlogged session from the input parameters alone; the HTTP request is
                // not read.
                case NO_AUTHENTICATION:
                    return SessionImpl.createSessionForDataService_newUnlogged(
                            repository,
                            aSessionInfoContext.getInputParameters() );
                // Credentials come from the Basic Authorization header; if it is absent,
                // authentication fails without trying other methods.
                case BASIC:
                    final HttpUtils.LoginPassword loginPasswdBasic = HttpUtils.Header
                            .getBasicAuthorizationOrNull( aRequest );
                    if( loginPasswdBasic == null )
                    {
                        throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
                    }
                    return RepositoryBridge.createSessionFromLoginPassword(
                            loginPasswdBasic,
                            aRequest,
                            aSessionInfoContext,
                            repository );
                // Credentials come from the request parameters instead of a header.
                case STANDARD:
                    final HttpUtils.LoginPassword loginPassword = HttpUtils.Parameter
                            .getLoginPasswordOrNull( aRequest );
                    if( loginPassword == null )
                    {
                        throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
                    }
                    final Session session = RepositoryBridge.createSessionFromLoginPassword(
                            loginPassword,
                            aRequest,
                            aSessionInfoContext,
                            repository );
                    // hide the password from further use of the request parameters
                    final Map paramMap = aRequest.getParameterMap();
                    // Runs only after the session is created, so the real credentials are read
                    // first; later readers of the parameter map then see the placeholder.
                    paramMap.put( UIHttpConstants.PASSWORD_PNAME.getName(), HIDDEN_PASSWORD );
                    return session;
                case SOAP_SECURITY_HEADER:
                case SOAP_SPECIFIC_HEADER:
                    // The cast assumes a context built from a SOAP message, as the SOAP overloads
                    // do; a JSON-built context reaching this branch would throw
                    // ClassCastException.
                    final DsaSOAPHeaderContext soapHeaderContext = (DsaSOAPHeaderContext) aSessionInfoContext;
                    if( soapHeaderContext.hasHeader() )
                    {
                        return RepositoryBridge.createSessionFromSOAPHeader(
                                soapHeaderContext,
                                repository );
                    }
                    // No SOAP header, so the caller's loop goes on to the next method.
                    return null;
                // Reuses the user session a forwarding request stored under the
                // "com.valbenia.rest.session" attribute.
                case REST_FORWARD:
                    // session information cannot be changed on a forwarded session
                    if( !aSessionInfoContext.isEmpty() )
                    {
                        throw new RestException_BadRequest( RestExecutionMessages
                                .get_Error_BadRequest_Authentication_SessionImmutable( anAuthMethodOrNull ) );
                    }
                    UserSession userSession = (UserSession) aRequest
                            .getAttribute( "com.valbenia.rest.session" );
                    if( userSession == null )
                    {
                        // No forwarded session on the request, so the next method is tried.
                        return null;
                    }
                    return userSession.getSession();
                default:
                    throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_NOT_AVAILABLE_METHOD );
            }
        }
        catch( final EbxRuntimeException anException )
        {
            // Any EbxRuntimeException from a branch is logged to the REST debug log, even for SOAP
            // calls, and becomes a generic AuthenticationException. Other runtime exceptions are
            // not caught here.
            VM.log.restServicesDebug(
                                                      "Authentication method ["
                                                              + anAuthMethodOrNull.getDescription()
                                                              + "] failed. Cause: Valid session could not be created. "
                                                              + anException.getMessage() );
            throw new AuthenticationException( AUTHENTICATION_FAILED_DUE_TO_TECHNICAL_ISSUE );
        }
    }

    /**
     * Gathers what is known about a failed attempt and publishes it; the login may be null and the
     * address is "n/a" when there is no HTTP request.
     */
    private static void fireAuthenticationFailed( final HttpServletRequest aRequest,
                                                 final SessionLayer aSessionLayer,
                                                 final DsaSessionInformationContext aSessionInfoContext,
                                                 final long start )
    {
        final AuthenticationMethod authenticationMethod = aSessionLayer.getAuthenticationMethod();
        String userLogin = getUserLogin( aRequest, authenticationMethod, aSessionInfoContext );
        String ipAddress;
        if( aRequest != null )
        {
            ipAddress = HttpUtils.getIpAdressAsString( aRequest );
        }
        else
        {
            ipAddress = "n/a";
        }
        final EvbSessionPublisher publisher = EvbSessionPublisher.getInstance();
        publisher.fireSessionAuthFailed(
                userLogin,
                aSessionLayer,
                ipAddress,
                start );
    }

    /**
     * Walks up the parent chain recursively until it reaches a session that is not a sub-session.
     */
    private static SessionImpl getRootSession( SessionImpl aSession )
    {
        if( aSession.isSubSession() )
        {
            return getRootSession( aSession.getParentSession() );
        }
        return aSession;
    }

    /**
     * Re-reads the claimed login from the request or header for reporting; the credentials are not
     * checked. Returns null for a null method and for any method not listed.
     */
    private static String getUserLogin( final HttpServletRequest aRequest,
                                        AuthenticationMethod anAuthMethodOrNull,
                                        final DsaSessionInformationContext aSessionInfoContext )
    {
        if( anAuthMethodOrNull == null )
        {
            return null;
        }
        String userLogin;
        switch( anAuthMethodOrNull )
        {
            // The login comes from the stored token record, so an unknown token gives null.
            case TOKEN:
                final Repository repository = RepositoryFacade.getInstance().getRepository();
                final String tokenId = HttpUtils.Header.getTokenIdAuthorization( aRequest );
                final TokenData token = TokenRepository.getTokenRepository( repository ).getToken(
                        tokenId );
                userLogin = token == null ? null : token.getUserLogin();
                break;
            case BASIC:
                final HttpUtils.LoginPassword lp = HttpUtils.Header.getBasicAuthorizationOrNull( aRequest );
                userLogin = lp == null ? null : lp.getLogin();
                break;
            case STANDARD:
                final HttpUtils.LoginPassword standardLp = HttpUtils.Parameter.getLoginPasswordOrNull( aRequest );
                userLogin = standardLp == null ? null : standardLp.getLogin();
                break;
            // Only this SOAP method is handled; SOAP_SPECIFIC_HEADER falls to the default and
            // yields null.
            case SOAP_SECURITY_HEADER:
                final DsaSOAPHeaderContext soapHeaderContext = 
                        (DsaSOAPHeaderContext) aSessionInfoContext;
                userLogin = SOAPMessageHelper.getUserNameFromSOAPHeader( soapHeaderContext.getHeader() );
                break;
            default:
                userLogin = null;
        }
        return userLogin;
    }

    /**
     * Sends the message to the REST debug log for REST connectors and to the data-services debug
     * log otherwise.
     */
    private static void logMessage( boolean isRestService, String aMessage )
    {
        if( isRestService )
        {
            VM.log.restServicesDebug( aMessage );
        }
        else
        {
            VM.log.dataServicesDebug( aMessage );
        }
    }
}
