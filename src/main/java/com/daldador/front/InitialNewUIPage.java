/*
 * Builds an HTML page whose inline script writes the new user interface's startup data into the
 * browser window's session storage and then navigates to the new interface URL. The constructor
 * derives the selection type and scope from request parameters. doResponse calls processRequest,
 * which decides whether a redirect page applies at all; a null script tells the caller to serve
 * something else. generateScript then obtains or creates an authorization token, serializes the
 * initial parameters and selection to JSON, and assembles the target URL. A PageException or
 * RestrictedAccessException is turned into a problem report instead of the script, and a VM-wide
 * counter keeps storage keys apart for pages loaded in frames that are not the top window.
 */
package com.daldador.front;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.adaptation.DuplicateNameException;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.session.ServerPath;
import com.daldador.core.session.UIRequestInfo;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSessionPath;
import com.daldador.core.session.UserSessionsHolder;
import com.daldador.front.dto.InitialParametersDTO;
import com.daldador.front.dto.InitialSelectionDTO;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.service.SessionHelper;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.AuthenticationException;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.RestrictedAccessException;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.token.TokenData;
import com.valbenia.token.TokenRepository;
import com.valbenia.token.TokenType;
import com.valbenia.ui.FirstCallDisplayAttribute;
import com.valbenia.ui.HesSelectionSpecHelper;
import com.valbenia.ui.HttpRequestParameterHelper;
import com.valbenia.ui.ManagerRescue;
import com.valbenia.ui.UIDisplayMode;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.WCFUtils;
import com.valbenia.ui.perspective.PerspectiveActionItem;
import com.valbenia.ui.perspective.PerspectiveHandler;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles the initial page that redirects to the new user interface.
 * <p>
 * Redirecting to the new user interface is done by generating an html page
 * containing a javascript. This script stores the items required by the new
 * user interface in the session storage of the window, then navigates to it.
 * <p>
 * The keys written by the generated script must stay coherent with the ones
 * read by the new user interface.
 **/
@EBXInternalAPI
public final class InitialNewUIPage {
    /**
     * Request attribute set to the string "true" when a node-scope call must not be wrapped in the
     * new interface; this class only writes it, in processRequest.
     */
    public static final String NO_NEW_UI_IFRAME_ATTRIBUTE_NAME = "EBX_NO_NEW_UI_IFRAME";
    /**
     * Followed by "/" and the page's storage key, for example "/sui/k3". The same suffix is
     * appended to both the storage key prefix and the URL when the page is not the top window, so
     * the new interface can find the items written for it.
     */
    public static final String STORAGE_KEY_PATH = "/sui";
    /**
     * Appended after the scope path when the page is built in rescue mode, for example
     * "/ui/rescue".
     */
    public static final String RESCUE_MODE_PATH = "/rescue";
    /**
     * Start of every session storage key. At run time the script builds "/ebx/" +
     * window.location.host + getNewUIPath(), so different hosts and UI paths do not share items.
     */
    @TypeScriptConstant
    public static final String KEY_PREFIX = "/ebx";
    private static final String FORMAT = "text/html";
    /**
     * Used both as the response header and in the meta tag, so the page is declared as UTF-8 in
     * both places.
     */
    private static final String CONTENT_TYPE = "text/html; charset=UTF-8";

    /**
     * Each key below is appended to keyPrefix after a "/", for example keyPrefix + "/context-url".
     */
    @TypeScriptConstant
    private static final String CONTEXT_URL_KEY = "context-url";
    @TypeScriptConstant
    private static final String AUTHENTICATION_KEY = "authentication";
    @TypeScriptConstant
    private static final String CALLER_SESSION_KEY = "caller-session";
    @TypeScriptConstant
    private static final String INITIAL_PARAMETERS_KEY = "initial-parameters";
    @TypeScriptConstant
    private static final String INITIAL_SELECTION_KEY = "initial-selection";
    @TypeScriptConstant
    private static final String INITIAL_REQUEST_PARAMETERS_KEY = "initial-request-parameters";
    /**
     * Written as true only when creating the authorization raised RestrictedAccessException; the
     * authentication item is then removed.
     */
    @TypeScriptConstant
    private static final String INITIAL_IS_UNAVAILABLE_KEY = "initial-is-unavailable";
    /**
     * Written only when the token was created by this page and the token's user has at least one
     * backed-up user.
     */
    @TypeScriptConstant
    public static final String INITIAL_HAS_BACKED_UP_USERS_KEY = "initial-has-backed-up-users";
    /**
     * FULL scope uses this path as is; every other scope uses "/ui-" followed by the scope's
     * formatted name.
     */
    private static final String FULL_SCOPE_ROOT_PATH = "/ui";
    private static final String OTHER_SCOPE_ROOT_PATH = FULL_SCOPE_ROOT_PATH + "-";
    /**
     * Compared with the ebx_displayMode parameter; a node-scope call in workspace mode gets no
     * redirect page.
     */
    private static final String WORKSPACE_DISPLAY_MODE = UIDisplayMode.WORKSPACE.name();
    /**
     * Matches "</script" in any letter case and captures the word, so the replacement keeps its
     * casing. "</SCRIPT" becomes "<\/SCRIPT", which the HTML parser no longer reads as the end of
     * the inline script element.
     */
    private static final Pattern XSS_SCRIPT_PATTERN = Pattern.compile("</(script)", Pattern.CASE_INSENSITIVE);

    /**
     * Checked exception carrying a UserMessage. The exception text is formatted in US English,
     * while doResponse hands the UserMessage itself to the problem report.
     */
    private final static class PageException extends Exception {
        private final UserMessage userMessage;

        private PageException(UserMessage aUserMessage) {
            super(aUserMessage.formatMessage(Locale.US));

            userMessage = aUserMessage;
        }

        final UserMessage getUserMessage() {
            return userMessage;
        }
    }

    /*
     * ============= Class Fields =============
     */

    /**
     * Counter used to build a distinct storage key for each generated page, so
     * that several pages stored in the session storage do not overwrite each
     * other. It is static so that all calls to this class in the VM get different
     * identifiers.
     */
    private static final AtomicLong currentIndex = new AtomicLong(0);

    /*
     * ============= Request Fields =============
     */

    /** The current request. */
    private final HttpServletRequest request;

    /** The repository. */
    private final Repository repository;

    /** The request info. */
    private final UIRequestInfo requestInfo;

    /** The selection sent in the servlet request. */
    private final InitialSelectionDTO.Type selectionType;

    /** The scope of the interface. */
    private final UIHttpManagerComponent.Scope scope;

    /** Whether the page is served in rescue mode. */
    private final boolean isRescueMode;

    /*
     * ============= Construction Methods =============
     */

    /** Creates the page for the given request. */
    InitialNewUIPage(HttpServletRequest aRequest, Repository aRepository, boolean aRescueMode) {
        // selectionType and scope depend only on the request parameters and the repository, so
        // they are computed once here and never change for the page.
        request = aRequest;
        repository = aRepository;
        requestInfo = new UIRequestInfo(aRequest, aRepository, aRescueMode);
        selectionType = getSelectionType(aRequest, aRepository);
        scope = getScope(aRequest, aRepository);
        isRescueMode = aRescueMode;
    }

    /*
     * ============= Response Management =============
     */

    /** produce the initial redirection page. */
    public final boolean doResponse(HttpServletResponse aResponse) throws IOException {
        // Returns false without touching the response when processRequest gives no script, leaving
        // the caller to answer the request. Returns true once a page or a problem report has been
        // written.
        String script;
        try {
            script = this.processRequest(aResponse);
            if (script == null) {
                return false;
            }
        } catch (RestrictedAccessException e) {
            // A RestrictedAccessException is passed along with its message. A PageException passes
            // null as the throwable because it only carries a user message.
            VM.dispatch.basicReportProblem(e.getUserMessage(), false, null, e, request, aResponse);
            return true;
        } catch (PageException e) {
            VM.dispatch.basicReportProblem(e.getUserMessage(), false, null, null, request, aResponse);
            return true;
        }

        // The page embeds a per-request authorization and a fresh storage key, so HTTP headers and
        // the meta tags below both ask that it not be cached.
        aResponse.setHeader("Cache-Control", "no-cache");
        aResponse.setHeader("Pragma", "no-cache");
        aResponse.setHeader("Cache", "no store");
        aResponse.setDateHeader("Expires", -1);

        // The content type is set before getWriter, so the servlet writer encodes the output as
        // UTF-8.
        aResponse.setContentType(CONTENT_TYPE);
        PrintWriter out = aResponse.getWriter();

        out.println("<!DOCTYPE html>");
        out.println("<html>");

        out.println("<head>");
        out.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\" />");
        out.println("<meta http-equiv=\"Pragma\" content=\"no-cache\" />");
        out.println("<meta http-equiv=\"Cache\" content=\"no store\" />");
        out.println("<meta http-equiv=\"Expires\" content=\"-1\" />");
        out.println("<meta http-equiv=\"Content-Type\" content=\"" + CONTENT_TYPE + "\" />");
        out.println("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">");

        out.println("<script>");
        // The script has already had every "</script" sequence escaped by generateScript, so it
        // cannot end this element early.
        out.println(script);
        out.println("</script>");
        out.println("</head>");
        out.println("<body>");
        out.println("</body>");
        out.println("</html>");
        return true;

    }

    /**
     * Process the request depending of the redirection action to be set.
     *
     * @throws PageException
     */
    private String processRequest(HttpServletResponse aResponse) throws PageException, IOException {
        // A caller session path means the request comes from an existing user session, whose token
        // is reused. Without one, the page only appears when automatic redirection is enabled.
        final String formatedCallerSessionPath = VM.dispatch.extractCallerSessionPathFromRequest(request);

        if (formatedCallerSessionPath != null) {
            final UserSessionPath callerSessionPath = UserSessionPath.parseString(formatedCallerSessionPath);
            // For a node-scope call, three cases produce no redirect page: a urlencoded POST form
            // without display mode, workspace display mode, and a workspace whose title is never
            // displayed.
            if (this.scope == UIHttpManagerComponent.Scope.NODE) {
                // A urlencoded POST form without display mode does not get the new
                // user interface
                String displayMode = request.getParameter("ebx_displayMode");
                // Example: a POST whose content type is "application/x-www-form-urlencoded;
                // charset=UTF-8" and which has no ebx_displayMode sets the attribute and returns
                // null. A multipart POST goes on to the next checks.
                if (request.getMethod().equalsIgnoreCase("POST") && StringUtils.isEmpty(displayMode)) {
                    String contentType = request.getContentType();
                    if (contentType != null && contentType.toLowerCase().contains("application/x-www-form-urlencoded")) {
                        request.setAttribute(NO_NEW_UI_IFRAME_ATTRIBUTE_NAME, Boolean.TRUE.toString());
                        return null;
                    }
                }

                // Returns null without setting the attribute, unlike the other two node-scope
                // cases.
                if (WORKSPACE_DISPLAY_MODE.equals(displayMode)) {
                    // no iframe when display mode is workspace
                    return null;
                }

                if (WCFUtils.isWorkspaceTitleNeverDisplayed(request)) {
                    request.setAttribute(NO_NEW_UI_IFRAME_ATTRIBUTE_NAME, Boolean.TRUE.toString());
                    return null;
                }
            }
            // A path that names no live session is a fatal subsession error rather than a silent
            // fallback.
            final UserSession callerSession = UserSessionsHolder.retrieveUserSession(callerSessionPath, request);
            if (callerSession == null) {
                throw new PageException(UiMessages.get_UIFatalError_Subsession_Text());
            }

            if (this.scope == UIHttpManagerComponent.Scope.NODE) {
                // Once a hybrid main session exists, a later node-scope call only gets a redirect
                // page if that main session was itself started with node scope; on the first call
                // there is no main session, so the check passes.
                final SessionImpl mainSession = SessionHelper.getHybridMainOrNull(callerSession.getSession());
                if (mainSession != null && // not first call
                        !UIHttpManagerComponent.Scope.NODE
                                .equals(mainSession.getInitialRequestParameters().getScope())) {
                    return null;
                }
            }

            // The formatted caller path is stored in the session storage as the caller-session
            // item.
            return generateScript(callerSession, callerSessionPath.format(), aResponse);
        }

        // Both arguments below are null, so generateScript creates a new token from the request's
        // credentials and removes any caller-session item.
        if (!VM.getTechnicalSettings().isNewUIAutoRedirect()) {
            return null;
        }
        return generateScript(null /* aCalledSessionOrNull */, null /* aCallerSessionId */, aResponse);
    }

    /**
     * Generate the script.
     *
     * @throws IOException
     */
    @SuppressWarnings("deprecation")
    private String generateScript(UserSession aCalledSessionOrNull, String aCallerSessionId,
            HttpServletResponse aResponse) throws PageException, IOException {
        // With a caller session, the root session's existing token is reused; if that root session
        // has no token, no page is produced and doResponse returns false.
        String aTokenId = null;
        if (aCalledSessionOrNull != null) {
            aTokenId = aCalledSessionOrNull.getRootSession().getTokenId();
            if (aTokenId == null) {
                return null;
            }
        }

        // incrementAndGet gives "k1" for the first page in the VM, then "k2", and so on. The
        // atomic counter keeps concurrent requests from getting the same key.
        String storageKey = "k" + currentIndex.incrementAndGet();

        // The script is built in memory, so a PageException thrown part way leaves the response
        // unwritten and doResponse can still send a problem report.
        CharArrayWriter buffer = new CharArrayWriter();
        PrintWriter out = new PrintWriter(buffer);

        out.println("var isTop = (window == window.top);");

		/*
		 * Items are stored into the session storage of the current window. When not
		 * in the top window, the storage key is added to the key prefix and to the
		 * url.
		 */

        out.print("var keyPrefix = ");
        // Only the constant part is quoted here; the host is concatenated in the browser, so the
        // prefix matches the address the page was actually loaded from.
        printWithJSQuotes(out, KEY_PREFIX + "/");
        out.println(" + window.location.host + \"" + getNewUIPath() + "\";");
        out.println("if(!isTop) {");
        out.print("keyPrefix += ");
        printWithJSQuotes(out, STORAGE_KEY_PATH + "/" + storageKey);
        out.println(";");
        out.println("}");

        // A single Jsonb instance with the named provider serializes both the initial parameters
        // and the selection straight into the script buffer.
        @SuppressWarnings("resource")
        Jsonb jsonb = JsonbBuilder.newBuilder("com.daldador.org.apache.johnzon.jsonb.JohnzonProvider").build();

        String authenticationKey = null;
        boolean isUnavailable = false;

        // RestrictedAccessException is absorbed: the page is still generated with no
        // authentication and with the unavailable flag. A PageException for a failed login
        // propagates and becomes a problem report.
        try {
            authenticationKey = this.createAuthorization(aTokenId);
        } catch (RestrictedAccessException e) {
            isUnavailable = true;
        }

        // A null value is written as removeItem, so an item left by an earlier page under the same
        // prefix does not survive into this one.
        printSetSessionStorageItem(out, AUTHENTICATION_KEY, authenticationKey);
        printSetSessionStorageItem(out, CONTEXT_URL_KEY, getFrontServletURL(aResponse));
        printSetSessionStorageItem(out, CALLER_SESSION_KEY, aCallerSessionId);

        // The DTO is emitted as a JavaScript object literal and stored through JSON.stringify, so
        // the stored item is a JSON string.
        out.println("var initialParameters=");
        jsonb.toJson(getInitialParameters(aCalledSessionOrNull), out);
        out.println(";");
        out.print("window.sessionStorage.setItem(keyPrefix + \"/");
        out.print(INITIAL_PARAMETERS_KEY);
        out.println("\", JSON.stringify(initialParameters));");

        out.println("var initialSelection=");
        jsonb.toJson(getSelection(), out);
        out.println(";");
        out.print("window.sessionStorage.setItem(keyPrefix + \"/");
        out.print(INITIAL_SELECTION_KEY);
        out.println("\", JSON.stringify(initialSelection));");

        // The raw query string is stored as one plain string item, not JSON, after its percent
        // signs are swapped for the configured escape symbol.
        if (request.getQueryString() != null) {
            out.print("var initialRequestParameters=");
            printWithJSQuotes(out, replaceQueryEscapeChar(request.getQueryString()));
            out.println(";");
            out.print("window.sessionStorage.setItem(keyPrefix + \"/");
            out.print(INITIAL_REQUEST_PARAMETERS_KEY);
            out.println("\", initialRequestParameters);");
        }

        if (isUnavailable) {
            out.print("window.sessionStorage.setItem(keyPrefix + \"/");
            out.print(INITIAL_IS_UNAVAILABLE_KEY);
            out.println("\", true);");
        }

        // Checked only when no caller token was reused and authorization succeeded;
        // hasBackedUpUsers parses the header value back into a token to find its user.
        if (aTokenId == null && authenticationKey != null && hasBackedUpUsers(authenticationKey)) {
            out.print("window.sessionStorage.setItem(keyPrefix + \"/");
            out.print(INITIAL_HAS_BACKED_UP_USERS_KEY);
            out.println("\", true);");
        }

        // The final URL is the UI servlet URL without its trailing slash, then "/sui/kN" when not
        // in the top window, then the scope path and the optional rescue suffix.
        out.print("var url=");
        printWithJSQuotes(out, getURIRootForNewUI());
        out.println(";");

        out.println("if(!isTop) {");
        out.print("url+=");
        printWithJSQuotes(out, STORAGE_KEY_PATH + "/" + storageKey);
        out.println(";");
        out.println("}");

        // Examples: FULL scope outside rescue mode gives "/ui"; FULL scope in rescue mode gives
        // "/ui/rescue"; any other scope gives "/ui-" plus the scope's formatted name.
        StringBuilder path = new StringBuilder();
        if (this.scope == UIHttpManagerComponent.Scope.FULL) {
            // NEW UI: ~/ui path
            path.append(FULL_SCOPE_ROOT_PATH);
        } else {
            // NEW UI: ~/ui-<scope> path
            path.append(OTHER_SCOPE_ROOT_PATH);
            path.append(this.scope.format());
        }
        if (isRescueMode) {
            path.append(RESCUE_MODE_PATH);
        }
        out.print("url+=");
        printWithJSQuotes(out, path.toString());
        out.println(";");

        // The flush pushes every printed line into the buffer before it is read.
        out.println("window.location.href=url;");
        out.flush();

        // In the Java literal the replacement reads as regex "<\\/$1", which yields a backslash
        // before the slash and keeps the captured word. Example: "</script>" becomes "<\/script>".
        return XSS_SCRIPT_PATTERN.matcher(buffer.toString()).replaceAll("<\\\\/$1");

    }

    /**
     * Leaves the string unchanged when the configured symbol is "%". Otherwise every "%" is
     * replaced: with symbol '~', "q=a%20b" becomes "q=a~20b".
     */
    private static String replaceQueryEscapeChar(String queryString) {

        char encodingSymbol = VM.getTechnicalSettings().getUriEncodingSymbol();
        if ('%' == encodingSymbol) {
            return queryString;
        }
        return queryString.replace('%', encodingSymbol);

    }

    /**
     * Returns an authorization header value for the given token, or builds a new UI token. With
     * user and password parameters it logs in with them; otherwise it asks the repository for a
     * token from the request itself and returns null when none comes. Login failures fire an
     * auth-failed event and throw PageException.
     */
    private String createAuthorization(String aTokenId) throws PageException {
        if (aTokenId != null) {
            return HttpUtils.Header.buildTokenAuthorization(aTokenId);
        }
        final TokenRepository tokenRepository = TokenRepository.getTokenRepository(VM.getDefaultRepository());
        final DirectoryHandler directoryHandler = DirectoryHandler.getInstance(VM.getDefaultRepository());

        String token;
        TokenData tokenData;
        String user = request.getParameter(UIHttpConstants.USER_PNAME.getName());
        String password = request.getParameter(UIHttpConstants.PASSWORD_PNAME.getName());

        try {
            if (user != null && password != null) {
                token = tokenRepository.createToken(user, password, TokenType.UI, false, request);
                if (token == null) {
                    // The failure event carries the client IP address as text, then a generic
                    // login error is raised.
                    fireEventCreationFailed(user, HttpUtils.getIpAdressAsString(request));
                    throw new PageException(UiMessages.get_Web_Error_Login());
                }
                tokenData = tokenRepository.getToken(token);
                if (tokenData == null) {
                    fireEventCreationFailed(user, request);
                    throw new PageException(UiMessages.get_Web_Error_Login());
                }
            } else {
                // No credentials in the parameters: a null token or missing token data means the
                // page is built without authentication, not that it fails.
                token = tokenRepository.createToken(request, TokenType.UI);
                if (token == null) {
                    return null;
                }
                tokenData = tokenRepository.getToken(token);
                if (tokenData == null) {
                    return null;
                }
                user = tokenData.getUserLogin();
            }

            UserReference userReference = tokenData.getUserReference();
            // In rescue mode, a user known to the directory who lacks the administrator profile
            // has the new token revoked before the error, so no usable token is left behind. Users
            // the directory does not define are not checked.
            if (isRescueMode && directoryHandler.isUserDefined(userReference)) {
                if (!directoryHandler.isUserInRole(userReference, Profile.ADMINISTRATOR)) {
                    tokenRepository.revokeToken(token);
                    fireEventCreationFailed(user, request);
                    throw new PageException(ManagerRescue.getRestrictionErrorMessage());
                }
            }
            // Successful logins publish a token login event with the token's public id and the IP
            // address recorded when the token was created.
            SessionLayer source = SessionLayer.createForUI(AuthenticationMethod.TOKEN, tokenData.getPublicId());
            EvbSessionPublisher.getInstance().fireLoginToken(userReference, source,
                    tokenData.getIpAddressOnCreation(), System.currentTimeMillis());
            return HttpUtils.Header.buildTokenAuthorization(token);
        } catch (RestrictedAccessException e) {
            fireEventCreationFailed(user, request);
            throw ExceptionUtils.rethrowException(e);
        } catch (AuthenticationException e) {
            fireEventCreationFailed(user, request);
            throw new PageException(UiMessages.get_Web_Error_Login());
        }
    }

    /**
     * Any missing step (unparsable header, unknown token, token without user) gives false.
     * Otherwise the result is true when the directory lists at least one backed-up user for the
     * token's user.
     */
    private boolean hasBackedUpUsers(String authenticationKey) {
        String token = HttpUtils.Header.parseAuthorizationHeader(authenticationKey);
        if (token == null) {
            return false;
        }

        final TokenRepository tokenRepository = TokenRepository.getTokenRepository(VM.getDefaultRepository());

        TokenData tokenData = tokenRepository.getToken(token);
        if (tokenData == null) {
            return false;
        }

        UserReference userReference = tokenData.getUserReference();
        if (userReference == null) {
            return false;
        }

        DirectoryHandler directoryHandler = DirectoryHandler.getInstance(VM.getDefaultRepository());
        List<UserReference> backedUpUsers;
        backedUpUsers = directoryHandler.getBackedUpUsers(userReference);
        return !backedUpUsers.isEmpty();
    }

    /****************************************************************
     * Selection
     ****************************************************************/

    /**
     * Get the type of the initial selection for the initial request.
     */
    private static InitialSelectionDTO.Type getSelectionType(HttpServletRequest aRequest, Repository aRepository) {

        // Checked first, so a dataspace reserved for administration wins over every other
        // parameter, including a perspective action or the workflow service.
        if (isAdministrationBranchOrVersion(aRequest, aRepository)) {
            return InitialSelectionDTO.Type.ADMINISTRATION;
        }
        // A perspectiveName without either action parameter does not make the selection CUSTOM and
        // falls through to the later checks.
        if (StringUtils.isNotEmpty(aRequest.getParameter("perspectiveName"))) {
            if (StringUtils.isNotEmpty(aRequest.getParameter("perspectiveActionId"))
                    || StringUtils
                            .isNotEmpty(aRequest.getParameter("perspectiveActionName"))) {
                return InitialSelectionDTO.Type.CUSTOM;
            }

        }

        String service = aRequest.getParameter("service");
        if (StringUtils.isNotEmpty(service) && service.equals(ServiceKey.WORKFLOW.format())) {
            return InitialSelectionDTO.Type.WORKFLOW;
        }

        if (StringUtils.isNotEmpty(aRequest.getParameter("branch"))
                || StringUtils.isNotEmpty(aRequest.getParameter("version"))) {
            if (StringUtils.isEmpty(aRequest.getParameter("instance"))) {
                return InitialSelectionDTO.Type.DATASPACE;
            }
        }

        return InitialSelectionDTO.Type.DATA;

    }

    /**
     * Get the scope from the initial request.
     */
    private static UIHttpManagerComponent.Scope getScope(HttpServletRequest aRequest, Repository aRepository) {
        // A perspective name always means full scope, before any explicit scope parameter is read.
        if (StringUtils.isNotEmpty(aRequest.getParameter("perspectiveName"))) {
            return UIHttpManagerComponent.Scope.FULL;
        }

        String value = aRequest.getParameter("scope");
        if (StringUtils.isNotEmpty(value)) {
            // An unparsable scope value is ignored and the scope is inferred from the other
            // parameters.
            try {
                return UIHttpManagerComponent.Scope.parse(value);
            } catch (IllegalArgumentException e) {
                // nothing
            }
        }

        ServiceKey initialService = getService(aRequest);
        // The history service, like the default service that getService maps to null, is skipped
        // and the scope comes from the selection parameters alone.
        if (initialService != null && !ServiceKey.VIEW_HISTORY.equals(initialService)) {
            // Specific selection services other than administration, data services and workflow
            // fall through to the dataspace, instance and xpath checks below.
            if (HesSelectionSpecHelper.isASpecificSelectionService(initialService)) {

                if (ServiceKeyInternal.ADMIN.equals(initialService)
                        || ServiceKeyInternal.DATA_SERVICES.equals(initialService)) {
                    return UIHttpManagerComponent.Scope.DATASET;
                }
                if (ServiceKey.WORKFLOW.equals(initialService)) {
                    // Workflow gets node scope only when the xpath selects a single workflow
                    // record or firstCallDisplay names a record predicate.
                    if (isWorkflowRecordSelected(aRequest, aRepository) || isFirstCallDisplayPredicate(aRequest)) {
                        return UIHttpManagerComponent.Scope.NODE;
                    }
                    return UIHttpManagerComponent.Scope.DATASET;
                }
            } else {
                if (ServiceKey.COMPARE.equals(initialService)) {
                    return UIHttpManagerComponent.Scope.DATASET;
                }
                return UIHttpManagerComponent.Scope.NODE;
            }
        }
        if (getDataspace(aRequest) == null) {
            return UIHttpManagerComponent.Scope.FULL;
        }
        if (StringUtils.isEmpty(aRequest.getParameter("instance"))) {
            return UIHttpManagerComponent.Scope.DATASPACE;
        }
        if (StringUtils.isEmpty(aRequest.getParameter("xpath"))) {
            return UIHttpManagerComponent.Scope.DATASET;
        }
        return UIHttpManagerComponent.Scope.NODE;
    }

    private InitialParametersDTO getInitialParameters(UserSession aCallerSessionOrNull) {
        Map<String, String> parameters;
        // Everything left after the removals below is passed through unchanged to the new
        // interface as plain parameters.
        parameters = HttpRequestParameterHelper.getParameterMap(request);

        // login and password
        parameters.remove(UIHttpConstants.USER_PNAME.getName());
        parameters.remove(UIHttpConstants.PASSWORD_PNAME.getName());

        // redirection, handled separately
        parameters.remove("redirect");

        // transfered
        parameters.remove("locale");
        parameters.remove("density");
        parameters.remove("ebx_displayMode");
        parameters.remove("themeName");
        parameters.remove("closeButton");
        parameters.remove("scope");
        parameters.remove("hybridScope");

        // selection
        parameters.remove("functionalCategory");
        parameters.remove("branch");
        parameters.remove("version");
        parameters.remove("instance");
        parameters.remove("viewPublication");
        parameters.remove("xpath");
        parameters.remove("service");
        parameters.remove("workflowView");
        parameters.remove("startWorkItem");
        parameters.remove("perspectiveName");
        parameters.remove("perspectiveActionId");
        parameters.remove("perspectiveActionName");
        parameters.remove("firstCallDisplay");
        parameters.remove("ebx_workspaceCardStyle");

        InitialParametersDTO initialParameters = new InitialParametersDTO();
        initialParameters.parameters = parameters;
        initialParameters.redirectURL = getRedirectAbsoluteURL();
        initialParameters.targetFrame = "_self";
        initialParameters.locale = request.getParameter("locale");
        initialParameters.density = request.getParameter("density");
        initialParameters.displayMode = request.getParameter("ebx_displayMode");
        initialParameters.themeName = request.getParameter("themeName");
        // When no theme is requested and a caller session exists, the name of that session's
        // current perspective is used as the theme.
        if (initialParameters.themeName == null && aCallerSessionOrNull != null) {
            // Copy the theme from the parent session
            PerspectiveHandler perspectiveHandler = PerspectiveHandler.newInstance(aCallerSessionOrNull.getRepository(),
                    aCallerSessionOrNull.getSession());
            initialParameters.themeName = perspectiveHandler.getCurrentPerspective(true).getName();

        }
        // Only the two known close button values are kept; any other value leaves closeButton
        // unset.
        UIHttpManagerComponent.CloseButtonSpec closeButton = getCloseButton();
        if (closeButton != null) {
            initialParameters.closeButton = closeButton.format();
        }
        initialParameters.defaultLogin = request.getParameter(UIHttpConstants.USER_PNAME.getName());
        return initialParameters;
    }

    /**
     * Get the selection according to its type.
     */
    private InitialSelectionDTO getSelection() throws PageException {

        // Each of the five types produced by getSelectionType has a case, so the exception below
        // is only reached if a new type is added without a case here.
        switch (selectionType) {
        case DATA:
            return getDataSelection();
        case DATASPACE:
            return getDataspaceSelection();
        case WORKFLOW:
            return getWorkflowSelection();
        case CUSTOM:
            return getCustomSelection();
        case ADMINISTRATION:
            return getAdministrationSelection();
        }
        throw new EbxRuntimeException("Unexpected error");
    }

    /**
     * The dataset is read only when a dataspace is given, and the table steps and predicate only
     * when both dataset and xpath are given. Each step of the table path from the xpath is
     * formatted into the steps array, and the predicate is extracted separately.
     */
    private InitialSelectionDTO.Data getDataSelection() throws PageException {

        InitialSelectionDTO.Data selection = new InitialSelectionDTO.Data();
        selection.perspectiveId = request.getParameter("perspectiveName");

        HomeKey dataspace = getDataspace(request);
        if (dataspace != null) {
            selection.dataspace = dataspace.format();

            String instance = request.getParameter("instance");
            if (StringUtils.isNotEmpty(instance)) {
                selection.dataset = instance;

                selection.tableView = request.getParameter("viewPublication");

                String xpath = request.getParameter("xpath");
                if (StringUtils.isNotEmpty(xpath)) {
                    Path nodePath = XPathUtils.getTablePath(xpath);
                    // A relative table path cannot locate a table inside the dataset, so it is
                    // reported to the user instead of being stored.
                    if (nodePath.isRelative()) {
                        throw new PageException(UiMessages.get_Web_Error_Xpath_Relative());
                    }
                    Step[] nodeSteps = nodePath.getSteps();
                    String[] steps = new String[nodeSteps.length];
                    for (int i = 0; i < steps.length; i++) {
                        steps[i] = nodeSteps[i].format();
                    }
                    selection.steps = steps;

                    selection.predicate = getPredicate(xpath);
                }
            }
        }

        selection.service = request.getParameter("service");
        // The default service is dropped so the new interface applies its own default.
        if (ServiceKey.DEFAULT_SERVICE.format().equals(selection.service)) {
            selection.service = null;
        }

        selection.workspaceDisplay = request.getParameter("firstCallDisplay");

        return selection;
    }

    private InitialSelectionDTO.Dataspace getDataspaceSelection() {

        InitialSelectionDTO.Dataspace selection = new InitialSelectionDTO.Dataspace();
        selection.perspectiveId = request.getParameter("perspectiveName");
        HomeKey dataspace = getDataspace(request);
        if (dataspace != null) {
            selection.dataspace = dataspace.format();
        }
        selection.service = request.getParameter("service");
        // The select-dataspace service adds nothing to a dataspace selection, so it is dropped.
        if (ServiceKey.SELECT_DATASPACE.format().equals(selection.service)) {
            selection.service = null;
        }

        return selection;
    }

    private InitialSelectionDTO.Workflow getWorkflowSelection() throws PageException {

        InitialSelectionDTO.Workflow selection = new InitialSelectionDTO.Workflow();
        selection.perspectiveId = request.getParameter("perspectiveName");
        // A missing or unparsable workflowView falls back to the inbox view.
        selection.view = getWorkflowView(request).format();

        String xpath = request.getParameter("xpath");
        if (StringUtils.isNotEmpty(xpath)) {
            selection.predicate = getPredicate(xpath);
        }

        selection.workspaceDisplay = request.getParameter("firstCallDisplay");

        selection.tableView = request.getParameter("viewPublication");
        selection.startWorkitem = request.getParameter("startWorkItem");

        return selection;
    }

    private InitialSelectionDTO.Custom getCustomSelection() {

        InitialSelectionDTO.Custom selection = new InitialSelectionDTO.Custom();

        String perspectiveId = request.getParameter("perspectiveName");
        // getSelectionType only returns CUSTOM when perspectiveName is non-empty, so this throw is
        // not expected for requests built by this class.
        if (StringUtils.isEmpty(perspectiveId)) {
            throw new EbxRuntimeException("Unexpected error"); // We should not be in this case
        }
        selection.perspectiveId = perspectiveId;

        // An action name is resolved to the numeric id of the perspective's menu item. If the
        // perspective or item is not found, or the name is ambiguous, actionId stays null.
        String actionName = request.getParameter("perspectiveActionName");
        if (StringUtils.isNotEmpty(actionName)) {
            // We replace an action name by an action id
            PpvPerspective perspective = PpvPerspective.getInstance(perspectiveId, repository);
            if (perspective != null) {
                try {
                    PerspectiveActionItem perspectiveAction = perspective.getActionMenuItemByName(actionName);
                    if (perspectiveAction != null) {
                        selection.actionId = Integer.toString(perspectiveAction.getId());
                    }
                } catch (DuplicateNameException e) {
                    // should normally never occur
                }
            }
        } else {
            selection.actionId = request.getParameter("perspectiveActionId");
        }

        return selection;
    }

    private InitialSelectionDTO getAdministrationSelection() throws PageException {

        // Node scope in an administration dataspace is handled as an ordinary data selection.
        if (scope == UIHttpManagerComponent.Scope.NODE) {
            return getDataSelection();
        }

        String service = request.getParameter("service");
        if (StringUtils.isEmpty(service)) {
            service = ServiceKey.DEFAULT_SERVICE.format();
        }

        // Only parameters present in the request are forwarded; the administration service
        // receives them as a plain map.
        Map<String, String> serviceParameters = new HashMap<>();
        addParameter(serviceParameters, request, "branch");
        addParameter(serviceParameters, request, "version");
        addParameter(serviceParameters, request, "instance");
        addParameter(serviceParameters, request, "viewPublication");
        addParameter(serviceParameters, request, "xpath");
        addParameter(serviceParameters, request, "firstCallDisplay");

        InitialSelectionDTO.Administration selection = new InitialSelectionDTO.Administration();
        selection.service = service;
        selection.serviceParameters = serviceParameters;
        return selection;
    }

    /***********************
     * Utilities
     ***********************/

    /**
     * Get the dataspace of the initial selection for the initial request.
     */
    private static HomeKey getDataspace(HttpServletRequest aRequest) {

        // Branch takes precedence over version when both are present; neither present gives null.
        String branchParam = aRequest.getParameter("branch");
        if (StringUtils.isNotEmpty(branchParam)) {
            return HomeKey.forBranchName(branchParam);
        }
        String versionParam = aRequest.getParameter("version");
        if (StringUtils.isNotEmpty(versionParam)) {
            return HomeKey.forVersionName(versionParam);
        }
        return null;
    }

    /**
     * Compute the URI root of the GUI servlet.
     */
    private String getURIRootForNewUI() {
        String uiServletUrlString = requestInfo.getInterfaceConfiguration().getUrlConfiguration()
                .getUIServletUrlString(requestInfo.isSecureMode());

        if (uiServletUrlString.endsWith("/")) {
            uiServletUrlString = uiServletUrlString.substring(0, uiServletUrlString.length() - 1);
        }

        return uiServletUrlString;
    }

    /**
     * Compute the UI servlet path given in the URL configuration, or if not set
     * the public web path of the new UI module.
     *
     * @return the servlet path
     * @throws IOException
     */
    private String getNewUIPath() throws IOException {
        // Uses the configured UI servlet path for the current protocol, without its trailing
        // slash. An absent or empty path falls back to "/" plus the new UI module's public web
        // path, and a missing module raises IOException out of doResponse.
        ServerPath serverPath;
        if (requestInfo.isSecureMode()) {
            serverPath = requestInfo.getInterfaceConfiguration().getUrlConfiguration().getUiServletHttps();
        } else {
            serverPath = requestInfo.getInterfaceConfiguration().getUrlConfiguration().getUiServletHttp();
        }

        if (serverPath != null) {
            String rootPath = serverPath.getPath();
            if (!StringUtils.isEmpty(rootPath)) {
                if (rootPath.endsWith("/")) {
                    rootPath = rootPath.substring(0, rootPath.length() - 1);
                }
                return rootPath;
            }
        }

        return "/" + getNewUIModule().getWebPublicPath();
    }

    /**
     * Computes the resource's URL of the Front Servlet.
     *
     * @return the URL of the Front Servlet
     */
    @SuppressFBWarnings(value = "URL_REWRITING", justification = "- Potential rewriting including session id is done here on purpose\n"
            + "- Session id is not enough an retrieve EBX session\n"
            + "- Recommended way to prevent session id using EBX is by web server configuration  (checked with ABC)"
            + "\"")
    private String getFrontServletURL(HttpServletResponse aResponse) {
        ServerPath serverPath;
        // The https servlet address is used only when the request is in secure mode and the
        // platform provides https; otherwise the http address is used.
        if (requestInfo.isSecureMode() && VM.resourceLocator.isPlatformProvidingHttps()) {
            serverPath = requestInfo.getInterfaceConfiguration().getUrlConfiguration().getServletHttps();
        } else {
            serverPath = requestInfo.getInterfaceConfiguration().getUrlConfiguration().getServletHttp();
        }
        // encodeURL may add the servlet session id to the address stored as the context URL.
        return aResponse.encodeURL(serverPath.toDisplayString());
    }

    /**
     * Compute the redirection absolute URL if any.
     */
    private String getRedirectAbsoluteURL() {
        try {
            // An empty redirect parameter gives null; a malformed one is logged and also gives
            // null, so the page is still generated.
            String redirectURL = request.getParameter("redirect");
            return StringUtils.isEmpty(redirectURL) //
                    ? null //
                    : requestInfo.getRedirectionAbsoluteURL(redirectURL);
        } catch (URISyntaxException e) {
            VM.log.kernelError("Failed to fetch exit policy redirection URL.");
            return null;
        }
    }

    /**
     * Compute the close button from the parameter if any.
     */
    private UIHttpManagerComponent.CloseButtonSpec getCloseButton() {
        // Matches only the exact formatted values of LOGOUT and CROSS.
        String closeButton = request.getParameter("closeButton");
        if (closeButton == null) {
            return null;
        }
        if (UIHttpManagerComponent.CloseButtonSpec.LOGOUT.format().equals(closeButton)) {
            return UIHttpManagerComponent.CloseButtonSpec.LOGOUT;
        }
        if (UIHttpManagerComponent.CloseButtonSpec.CROSS.format().equals(closeButton)) {
            return UIHttpManagerComponent.CloseButtonSpec.CROSS;
        }
        return null;
    }

    /**
     * Resolves the client IP from the request and delegates to the overload taking the address as
     * text.
     */
    private void fireEventCreationFailed(String aUser, HttpServletRequest aRequest) {
        fireEventCreationFailed(aUser, HttpUtils.getIpAdressAsString(aRequest));
    }

    /**
     * Publishes an authentication failure for a token login, with no token public id because no
     * valid token exists.
     */
    private void fireEventCreationFailed(String aUser, String anIpAddress) {
        EvbSessionPublisher.getInstance().fireSessionAuthFailed(aUser,
                SessionLayer.createForUI(AuthenticationMethod.TOKEN, null), anIpAddress, System.currentTimeMillis());
    }

    /**
     * Returns the new UI module, or throws IOException naming the module when it cannot be
     * resolved.
     */
    private static com.daldador.base.repository.Module getNewUIModule() throws IOException {
        com.daldador.base.repository.Module module = ModuleName.NEW_UI_NAME.resolveOrNull();
        if (module == null) {
            throw new IOException(
                    "Unexpected error, cannot find module '" + ModuleName.NEW_UI_NAME.getStringName() + "'.");
        }

        return module;
    }

    /**
     * Emits setItem with a quoted value, or removeItem when the value is null, always under
     * keyPrefix + "/" + key.
     */
    private static void printSetSessionStorageItem(PrintWriter anOut, String aKey, String aValue) {
        if (aValue == null) {
            anOut.print("window.sessionStorage.removeItem(keyPrefix + \"/");
            anOut.print(aKey);
            anOut.println("\");");
        } else {
            anOut.print("window.sessionStorage.setItem(keyPrefix + \"/");
            anOut.print(aKey);
            anOut.println("\",");
            printWithJSQuotes(anOut, aValue);
            anOut.println(");");
        }

    }

    /**
     * Only double quotes and backslashes are escaped here; "</script" sequences are handled later
     * on the whole script by generateScript.
     */
    private static void printWithJSQuotes(PrintWriter anOut, String aValue) {
        anOut.print("\"");
        anOut.print(TextUtils.escapeDoubleQuoteAndBackslash(aValue));
        anOut.print("\"");
    }

    /**
     * Turns a malformed xpath into a PageException carrying the parser's user message.
     */
    private static String getPredicate(String xpath) throws PageException {
        try {
            return XPathExpressionUtils.extractPredicateExpression(xpath);
        } catch (MalformedXPathExpressionException e) {
            throw new PageException(e.getUserMessage());
        }
    }

    /**
     * True only when a branch or version is named, the repository has that dataspace, and it is
     * reserved for administration.
     */
    private static boolean isAdministrationBranchOrVersion(HttpServletRequest aRequest, Repository aRepository) {

        HomeKey homeKey = getDataspace(aRequest);
        if (homeKey == null) {
            return false;
        }

        AdaptationHome home = aRepository.lookupHome(homeKey);
        if (home == null) {
            return false;
        }

        return HomeSpecs.SINGLETON.isReservedForAdministration(home);
    }

    /**
     * An empty service or the default service gives null, which getScope treats as no service.
     */
    private static ServiceKey getService(HttpServletRequest aRequest) {
        String serviceName = aRequest.getParameter("service");
        if (StringUtils.isEmpty(serviceName)) {
            return null;
        }

        ServiceKey service = ServiceKey.forName(serviceName);
        if (ServiceKey.DEFAULT_SERVICE.equals(service)) {
            return null;
        }

        return service;
    }

    /**
     * An empty or unrecognized value falls back to the inbox view.
     */
    private static WorkflowView getWorkflowView(HttpServletRequest aRequest) {
        String workflowViewValue = aRequest.getParameter("workflowView");
        if (StringUtils.isEmpty(workflowViewValue)) {
            return WorkflowView.INBOX;
        }

        WorkflowView workflowView = WorkflowView.parse(workflowViewValue);
        if (workflowView == null) {
            return WorkflowView.INBOX;
        }
        return workflowView;
    }

    /**
     * True only when the xpath has a predicate that is a single primary key of the workflow
     * executions table used by the requested view's mode. Any missing piece (predicate, mode,
     * table path, dataspace, dataset) or a malformed xpath gives false.
     */
    private static boolean isWorkflowRecordSelected(HttpServletRequest aRequest, Repository aRepository) {
        String xpath = aRequest.getParameter("xpath");
        if (StringUtils.isEmpty(xpath)) {
            return false;
        }

        String predicate;
        try {
            predicate = getPredicate(xpath);
        } catch (PageException e) {
            return false;
        }
        if (StringUtils.isEmpty(predicate)) {
            return false;
        }

        WorkflowMode workflowMode = WorkflowViewHelper.getWorkflowMode(getWorkflowView(aRequest));
        if (workflowMode == null) {
            return false;
        }

        String tableXpath = workflowMode.getXpath();
        if (tableXpath == null) {
            return false;
        }

        AdaptationHome home = aRepository.lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
        if (home == null) {
            return false;
        }

        Adaptation instance = home.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
        if (instance == null) {
            return false;
        }

        AdaptationTable table = instance.getTable(Path.parse(tableXpath));
        return XPathUtils.isSinglePrimaryKeyPredicate(predicate, table);
    }

    /**
     * Only the text after the first colon is tested: for "a:b" the check is made on "b". A value
     * without a colon gives false.
     */
    private static boolean isFirstCallDisplayPredicate(HttpServletRequest aRequest) {
        String firstCallDisplay = aRequest.getParameter("firstCallDisplay");
        if (StringUtils.isEmpty(firstCallDisplay)) {
            return false;
        }

        int pos = firstCallDisplay.indexOf(":");
        if (pos < 0) {
            return false;
        }

        return FirstCallDisplayAttribute.isRecordPredicate(firstCallDisplay.substring(pos + 1));

    }

    /**
     * Absent parameters are left out of the map; present but empty values are kept.
     */
    private static void addParameter(Map<String, String> aMap, HttpServletRequest aRequest, String aName) {
        String value = aRequest.getParameter(aName);
        if (value != null) {
            aMap.put(aName, value);
        }
    }
}
