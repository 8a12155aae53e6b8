package com.daldador.front;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.FrontEndException;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.CodeLabel;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.FacetEnum;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.boot.For;
import com.daldador.boot.ResourcesLocator;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.session.NewUIServerPathHttp;
import com.daldador.core.session.NewUIServerPathHttps;
import com.daldador.core.session.Request_urlConfiguration;
import com.daldador.core.session.ServerPathHttp;
import com.daldador.core.session.ServerPathHttps;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSession_urlConfiguration;
import com.daldador.core.session.UserSessionsHolder;
import com.daldador.core.ui.ContentTypeUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.rdb.rro.RroHttpController;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.URLQuery;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *  Collection of facilities used by {@link com.daldador.front.FrontServlet}.
 */
@EBXInternalAPI
public final class Dispatcher
{
  // //////////////////////////////////////////////
  // CONSTANTS
  // //////////////////////////////////////////////

  /**
   *  The servlet ID of the FrontServlet.
   */
  public static final String WebProcessServletID = "WebProcessServlet";

  /** Starts a session using the test page mechanism. */
  @Deprecated
  protected final static char INIT_TEST = 't';
  /** Initializes a standard EBX session mechanism. */
  public final static char INIT_STANDARD = 'i';
  /** Starts a session using the My Profile mechanism. */
  public final static char INIT_MY_PROFILE = 'm';
  /** Continues an existing session. */
  protected final static char CONTINUE = 'c';
  /** REST dispatcher */
  protected final static char REST = 'r';
  /** PING request */
  public final static char PING = 'p';
  /** Documentation controller */
  public final static char DOCUMENTATION = 'd';

  /** Name of the parameter used to identify the pages. */
  @TypeScriptConstant(typeScriptAlias = "PNAME_ONWPD_ID")
  public final static String DaldadorParameterName = "daldadorID";
  /** Name of the parameter used to identify the requests. */
  @TypeScriptConstant(typeScriptAlias = "PNAME_REQUEST_ID")
  public final static String RequestParameterName = "requestID";
  /**
   * Name of the parameter for the Cross Site Request Forgery protection.
   */
  @TypeScriptConstant(typeScriptAlias = "PNAME_ONWPD_PAGE")
  public final static String CSRFToken = "CSRFToken";

  /**
   * Name of the parameter which contains the initial serialize value.
   *
   */
  public static final String INITIAL_SERIALIZE = "ebx_initialSerialize";


  /** Name of the parameter used to identify CancelableTasks (Async jobs). */
  public final static String CancelableIDParameterName = "cancelableID";
  /** used to specify the active repository when logging in */
  public final static String APVParameterName = "EBX_APV";
  /**
   * Name of the parameter holding the alias prefixes for which validation is ignored.
   */
  public final static String ALIAS_PREFIXES_IGNORE_VALIDATION_PARAMETER_NAME = "EBX_AliasPrefixesIgnoreValidation";

  /**
   * Name of the parameter used to identify the cause of a session.<br>
   * This parameter contains the path in the http session of a session.<br>
   * The path in the http session points to the parent session that initiated this session.
   */
  @TypeScriptConstant(typeScriptAlias = "PNAME_ONWPD_CALLER")  
  public final static String SessionCallerParameterName = "daldadorCaller";

  /**
   * Name of the parameter used to redirect to a page after login.
   */
  @TypeScriptConstant(typeScriptAlias = "PNAME_RESUME_URL")    
  public final static String ResumeURLParameterName = "ebxru";

  /**
   * Name of the parameter indicating if this is an activation of a resumed session.<br>
   */
  @TypeScriptConstant(typeScriptAlias = "PNAME_IS_RESUME")  
  public final static String IsResumeParameterName = "exbr";
  
  /**
   * This list is filled once in the static block and only read afterwards. The log does not keep
   * this order, since getMainParameters collects the values into a HashMap.
   */
  final static List<String> MAIN_PARAMETER_NAMES = new ArrayList<>();

  static
  {
    // used to print specific parameters in formatRequestForLogging
    MAIN_PARAMETER_NAMES.add(DaldadorParameterName);
    MAIN_PARAMETER_NAMES.add(RequestParameterName);
    MAIN_PARAMETER_NAMES.add(CSRFToken);
    MAIN_PARAMETER_NAMES.add(SessionCallerParameterName);
    MAIN_PARAMETER_NAMES.add(APVParameterName);
  }

  /** Name of the parameter containing the status of workspace frame in case of subSession. */
  public static final String WORKSPACE_FRAME_SUB_SESSION = "daldadorWorkspaceFrameSubSession";

  /**
   * Legacy separator of Daldador main parameter.
   */
  public static final String PARAM_SEPARATOR_DEPRECATED = ":";

  /**
   * First separator of Daldador main parameter
   */
  public static final String PARAM_SEPARATOR_1 = "_";
  /**
   * Second separator of Daldador main parameter
   */
  public static final String PARAM_SEPARATOR_2 = "-";

  /** Definition of the question mark. */
  public final static String QuestionMark = "?";
  /** Definition of the equal sign. */
  @EBXInternalAPI
  public final static String Equal = "=";
  /** Definition of the ampersand. */
  @EBXInternalAPI
  public final static String And = "&";

  /**
   * The FacetEnum of ProcotolSchemes
   */
  public static final FacetEnum FacetEnumProcotolSchemes = new FacetEnum(new CodeLabel[]{
    new CodeLabel("http", "HTTP"),
    new CodeLabel("https", "HTTPS")});

  /** FRAME TARGET FACET **/
  /** Name of the _self FRAME TARGET value. */
  public static final String FRAME_TARGET_self = "_self";
  /** Name of the _blank FRAME TARGET value. */
  public static final String FRAME_TARGET_blank = "_blank";
  /** Name of the _top FRAME TARGET value. */
  public static final String FRAME_TARGET_top = "_top";
  /** Name of the _parent FRAME TARGET value. */
  public static final String FRAME_TARGET_parent = "_parent";
  /**
   * The FacetEnum of frame targets.
   */
  public static final FacetEnum FacetEnumFrameTarget = new FacetEnum(new CodeLabel[]{
    new CodeLabel(FRAME_TARGET_self, FRAME_TARGET_self),
    new CodeLabel(FRAME_TARGET_blank, FRAME_TARGET_blank),
    new CodeLabel(FRAME_TARGET_top, FRAME_TARGET_top),
    new CodeLabel(FRAME_TARGET_parent, FRAME_TARGET_parent)});

  /**
   * Both markers are HTML comments, so they sit in the response body without being displayed.
   */
  public final static String FAILURE_FLAG = "<!-- EBX_FAILURE -->";
  public final static String REDIRECT_FLAG = "<!-- EBX_REDIRECT -->";

  /**
   * This is the middle segment of the main parameter. "I" marks a session with initial request
   * authentication, "L" any other; isInitialRequestAuthentication reads it back.
   */
  private static final String INITIAL_REQUEST_AUTHENTICATION_YES = "I";

  private static final String INITIAL_REQUEST_AUTHENTICATION_NO = "L";

  // ////////////////////////////////////////////////
  // INTERNAL METHODS
  // ////////////////////////////////////////////////

  /**
   * Returns the message with objects inserted.
   * 
   * @param objectsInMessage
   *          objects to pass to the message. Can be <code>null</code>.
   * @param message
   *          the message to format.
   * @param currentLocale
   *          the locale to use.
   * 
   * @return the message with objects inserted.
   */
  private String getMessageString(
    Object[] objectsInMessage,
    UserMessage message,
    Locale currentLocale)
  {
    return UserMessageBridge.copyMessages(message, objectsInMessage).formatMessage(currentLocale);
  }

  /**
   * Returns a sub-session reference using the current {@link UIBuilder}. For example, use this method
   * with help of the Tag <code>&lt;osd:linkToActivation&gt;</code> to create a sub-session
   * reference to the content of the tag.
   * 
   * @param builder
   *          the {@link UIBuilder}.
   * 
   * @return the sub-session reference using the current {@link UIBuilder}.
   */
  public final URLBuilder formatActivationLinkForSubSession(UIBuilder builder)
  {
    // The activation link is relative and passed through the builder's URL encoding before the
    // caller parameter is added.
    return formatActivationLinkForSubSession(
      builder.encodeURL(formatActivationLinkTo(builder, builder.getHead(), false).format()),
      builder.getUserSession());
  }

  /**
   * Returns a sub-session reference to a specified activation.
   * 
   * @param baseURI
   *          the server base URI.
   * @param parentSession
   *          the parent session used to create the session reference.
   * 
   * @return the sub-session reference to a specified activation.
   */
  public final URLBuilder formatActivationLinkForSubSession(String baseURI, UserSession parentSession)
  {
    return formatActivationLinkForSubSession(new URLBuilder(baseURI), parentSession);
  }

  /**
   * Returns a sub-session reference to a specified activation.
   * 
   * @param baseURI
   *          the server base URI to use to create the session reference.
   * @param parentSession
   *          the parent session used to create the session reference.
   * 
   * @return the sub-session reference to a specified activation.
   *           
   */
  public final URLBuilder formatActivationLinkForSubSession(
    URLBuilder baseURI,
    UserSession parentSession)
  {
    // The caller parameter holds the parent session's path in the HTTP session, which links the
    // new session to its parent.
    return baseURI.addQueryParameter(SessionCallerParameterName, parentSession.getPathInHttpSession_format());
  }

  /**
   * Returns a link reference to a specified activation.
   * 
   * @param builder
   *          the {@link UIBuilder} multi-used to create the URL.
   * @param activation
   *          the activation.
   * @param ensureCompleteUrl
   *          if <code>true</code> the server name, port number and protocol will be included
   *          in the URL. If <code>false</code> only the path and query are included.
   * 
   * @return the link reference to a specified activation.
   */
  public final URLBuilder formatActivationLinkTo(UIBuilder builder,
                                                 DstDataset activation,
                                                 boolean ensureCompleteUrl)
  {
    // FSM-enabled modules get an activation link through the servlet. Other modules get a URL
    // built from the URL configurations.
    if (isFSMEnabled(activation))
    {
      return formatActivationLink(activation, builder.isSecureURLMode(), ensureCompleteUrl,
        builder.getRequest(), builder.getUserSession().getEndUser().getLastRequestReferer());
    }

    return formatLinkToEBXContext(builder, activation);
  }

  private static boolean isFSMEnabled(DstDataset aDst)
  {
    final com.daldador.base.repository.Module module = aDst.getSchema().getModule();
    // A schema without a module counts as not FSM-enabled.
    if (module == null)
    {
      return false;
    }
    return module.isFSMEnabled();
  }

  /**
   * Returns a sub-session reference to the My Profile session, using the current {@link UIBuilder}.
   * 
   * @param builder
   *          the {@link UIBuilder} multi-used to create the URL.
   * 
   * @return the sub-session reference to the My Profile session.<br>
   *         Returns <code>null</code> when the <code>builder</code> is not from a FSM module.
   *           
   */
  public final URLBuilder formatActivationLinkForSubSessionToMyProfile(UIBuilder builder)
  {
    final DstDataset activation = builder.getHead();

    if (!isFSMEnabled(activation))
    {
      return null;
    }

    final String activationLink =
      formatActivationLinkToMyProfile(activation, builder.isSecureURLMode(), false, builder.getRequest(),
        builder.getUserSession().getEndUser().getLastRequestReferer()).format();

    return new URLBuilder(builder.encodeURL(activationLink)).addQueryParameter(
      SessionCallerParameterName, builder.getUserSession().getPathInHttpSession_format());
  }

  /**
   * Basic method to report a problem in {@link FrontServlet}.
   * <ul>
   *   <li>Text will be warnned in the Ebx log</li>
   *   <li>Text will be send in the reponse as HTML text</li>
   *   <li>In case of a committed response, problem will be reported in the log only</li>
   * </ul>
   * @param userMessage -- the formated error message
   * @param userSessionOrNull -- the user session, or null
   * @param throwableOrNull -- the throwable that caused the error, or null
   * @param request -- the request
   * @param response -- the response
   */
  protected final void basicReportProblem(
    UserMessage userMessage,
    UserSession userSessionOrNull,
    Throwable throwableOrNull,
    HttpServletRequest request,
    HttpServletResponse response)
  {
    basicReportProblem(userMessage, true, userSessionOrNull, throwableOrNull, request, response);
  }

  /**
   * Basic method to report a problem in {@link FrontServlet}.
   * <ul>
   *   <li>Text will be warnned in the Ebx log</li>
   *   <li>Text will be send in the reponse as HTML text</li>
   *   <li>In case of a committed response, problem will be reported in the log only</li>
   * </ul>
   * @param userMessage -- the formated error message
   * @param doDisplayInternalId -- if true, the internal id of the message is displayed (or the message
   * in the log locale when there is no internal id); if false, the message itself is displayed.
   * @param userSessionOrNull -- the user session, or null
   * @param throwableOrNull -- the throwable that caused the error, or null
   * @param request -- the request
   * @param response -- the response
   */
  protected final void basicReportProblem(
    final UserMessage userMessage, 
    final boolean doDisplayInternalId,
    UserSession userSessionOrNull, 
    Throwable throwableOrNull,
    HttpServletRequest request, 
    HttpServletResponse response)
  {
    // Logging comes before the committed check, so the problem is recorded even when no page can
    // be sent.
    final String messageForLog = DisplayPolicyFactory.FOR_LOG.formatUserMessage(userMessage);
    final String internalId = userMessage.getInternalId();
    // Without a throwable a warning is logged; with one, an error including its stack.
    if (throwableOrNull == null)
    {
      VM.log.frontEndWarn(internalId, messageForLog, request);
    }
    else
    {
      VM.log.frontEndError(internalId, messageForLog, throwableOrNull, request);
    }
    // Headers and content type can no longer change once the response is committed, so nothing
    // further is written.
    if (response.isCommitted())
    {
      VM.log.frontEndWarn("HTTP response is committed: failure message is silently dropped.", request);
      return;
    } 
    try
    {
      response.setContentType(ContentTypeUtils.HTML);
      // These two headers keep the error page out of HTTP 1.1 and HTTP 1.0 caches respectively.
      response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate"/* HTTP 1.1 */);
      response.setHeader("Pragma", "no-cache, no-store"/* HTTP 1.0 */);

      final PrintWriter out = response.getWriter();
      out.println("<html><head>");
      out.println("<meta http-equiv=\"Content-Type\" content=\"text/html\">");
      out.print("<title>");
      out.print(_ProductInfo.getProductVendor());
      out.println("</title>");
      out.println("</head><body>");
      out
        .print("<table witdh=\"80%\" height=\"80%\" align=\"center\"><tr><td align=\"center\" valign=\"middle\">");
      out.println("<h2>");
      out.print(getMessageString(null, UserMessages.get_FrontEnd_Exception_Error(null), request));
      out.println("<blockquote>");
      out.print("<p align=\"center\"><strong>");
      // There are three display modes. If internal ids are not wanted, the message is shown in the
      // request's language. If an id is wanted but empty, the message is shown in the log locale.
      // Otherwise only the internal id is shown. Each is HTML-escaped so message text cannot add
      // markup.
      if (!doDisplayInternalId)
      {
        out.print(escapeHtml(getMessageString(null, userMessage, request)));
      } 
      else if (StringUtils.isEmpty(internalId))
      {
        out.print(escapeHtml(userMessage.formatMessage(VM.getLocalization().getLocaleForLog())));
      } 
      else
      {
        out.print(escapeHtml(internalId));
      }
      out.println("</strong></p></h2>");
      out.print("<p align=\"center\"> <br><i>");
      out.print(DateUtils.formatDateToFullDateTimeForLog(new Date()));
      out.println("</i></p>");
      out.print("<p align=\"center\"> <br>");
      out.print(getMessageString(null, UserMessages.get_FrontEnd_Exception_Message(null), request));
      out.println("</p>");
      out.println("</blockquote>");
      out.println("</td></tr></table>");
      // now display extended information if we are in debug mode
      final boolean showDebug;
      // Debug display follows the module of the session when one is known, and the VM-wide
      // property otherwise.
      if (userSessionOrNull != null)
      {
        showDebug = userSessionOrNull.getModule().getModuleProperties().isEndUserInDebugMode();
      } 
      else
      {
        showDebug = VM.properties.isEndUserInDebugMode();
      }
      // The log message, stack trace and request parameters are shown only in debug mode.
      if (showDebug)
      {
        out.println("<hr>");
        final String header =
          Thread.currentThread().getName()
            + " - "
            + _ProductInfo.getProductName(For.UI)
            + " "
            + _ProductInfo.getProductFullVersion() + " - " + new Date();
        out.println("<b>" + header + "</b><br>");
        out.println("<hr>");
        out.println("<b>" + escapeHtml(messageForLog) + "</b><br>");
        if (throwableOrNull != null)
        {
          out.println("<b>Complete Stack Info</b><br>");
          out.println(formatStackTrace(throwableOrNull));
        }
        out.println("<hr>");

        printRequestInfo(request, out);
      }
      // The flag is an HTML comment: invisible on the page but present in the body of every
      // failure page written here.
      out.println(FAILURE_FLAG);
      out.println("</body></html>");
      out.flush(); // problem is already reported, no need to check
    }
    catch (IOException e)
    {
      // A failure while writing the page is only logged. It is not reported again.
      VM.log.frontEndError("000", "Error when displaying exceptionPage", e, request);
    }
  }

  /**
   * Creates a {@link #WebProcessServletID controller} based on a passed Char tag.
   * 
   * @param aControllerTag
   *          name of the controller to create.
   * 
   * @return the controller created or <code>null</code> if controller name not found.
   */
  protected final OHttpController createController(char aControllerTag)
  {
    // The first char of the main parameter selects the controller, and the test tag shares the
    // standard initial controller. An unknown char gives null, which route reports as EBX_002.
    switch (aControllerTag)
    {
      case INIT_STANDARD:
      case INIT_TEST:
        // create controller
        return new InitialEventController();
      case INIT_MY_PROFILE:
        return new InitialMyProfileController();
      case CONTINUE:
        return new ContController();
      case REST:
        return new RestForwardController();
      case PING:
        return new PingController();
      case DOCUMENTATION:
        return new DocumentationController();
      default:
        return null;
    }
  }

  /**
   * Returns a link to the specified activation.
   *
   * @param activation
   *           the activation.
   *
   * @return the link to the specified activation.
   */
  public final URLBuilder formatActivationLink(
    DstDataset activation,
    boolean secureMode,
    boolean ensureCompleteUrl,
    HttpServletRequest contextRequest,
    String urlDefaultReference)
  {
    // The main parameter is "i" followed by the activation reference name; for a reference "ref"
    // it is "iref". route then picks the standard initial controller.
    return new URLBuilder(getActivationServletUrlString(activation, secureMode, ensureCompleteUrl,
      contextRequest, urlDefaultReference)).addQueryParameter(DaldadorParameterName,
      INIT_STANDARD + activation.getReference().getStringName());
  }

  /**
   * Returns a link to open the My Profile session.
   *
   * @param activation
   *           the <b>current</b> activation.
   *
   * @return the link to open the My Profile session.
   */
  private URLBuilder formatActivationLinkToMyProfile(
    DstDataset activation,
    boolean secureMode,
    boolean ensureCompleteUrl,
    HttpServletRequest contextRequest,
    String urlDefaultReference)
  {
    // Same shape with "m", which makes route pick InitialMyProfileController.
    return new URLBuilder(getActivationServletUrlString(activation, secureMode, ensureCompleteUrl,
      contextRequest, urlDefaultReference)).addQueryParameter(DaldadorParameterName,
      INIT_MY_PROFILE + activation.getReference().getStringName());
  }

  /**
   * Adds the hidden inputs required to continue the FSM session.
   * <ul>
   *   <li>MainID</li>
   *   <li>CSRFToken</li>
   *   <li>Initial serialize value, when the form has been rejected or has fatal errors</li>
   * </ul>
   * @param builder -- current builder
   */
  public final void addParametersForFSMContinueToForm(UIBuilder builder)
  {
    String daldadorParameterValue = formatMainIdFor(builder, CONTINUE);
    builder.add_cr().add("<input type=\"hidden\" name=\"");
    builder.add(DaldadorParameterName);
    builder.add("\" value=\"");
    builder.add(daldadorParameterValue);
    builder.add("\" />");
    // The new page index serves as the CSRF token. The same value is handed to getInitialSerialize
    // so the serialized copy agrees with this input.
    String csrfToken = builder.getNewPageIndex();
    builder.add_cr().add("<input type=\"hidden\" name=\"");
    builder.add(CSRFToken);
    builder.add("\" value=\"");
    builder.add(csrfToken);
    builder.add("\" />");

    String initialSerialize = getInitialSerialize(builder, daldadorParameterValue, csrfToken);
    if (StringUtils.isNotEmpty(initialSerialize))
    {
      builder.add_cr();
      builder.add("<input");
      builder.addSafeAttribute("type", "hidden");
      builder.addSafeAttribute("name", INITIAL_SERIALIZE);
      builder.addSafeAttribute("class", "ebx_IgnoreFormCheck"); //Ignore this in js detect part
      builder.addSafeAttribute("value", initialSerialize);
      builder.add("/>");
    }
  }

  private String getInitialSerialize(UIBuilder builder, String daldadorParameterValue, String csrfToken)
  {
    // Initial values are carried over only when the form was rejected or has global fatal errors,
    // so the page can be rendered again with them. Otherwise the empty string suppresses the
    // hidden input.
    boolean isRejected = Boolean.TRUE.equals(builder.getRequest().getAttribute(
          "com.valbenia.form.rejected"));
    boolean hasFatalErrors = builder.getValidationContext().hasGlobalFatalErrors();

    //Click on cancel => to render again the page with initial values
    if (isRejected || hasFatalErrors)
    {
      // The copied serialized form still holds the daldadorID and CSRFToken of the page it came from.
      // These are replaced so that a later submit of it carries the same values as this page's
      // hidden inputs.
      String serialize = builder.getOptionalRequestParameterValue(INITIAL_SERIALIZE);
      //Refresh IDs of the copied serialize form : daldadorID and CSRFToken
      if (StringUtils.isNotEmpty(serialize))
      {
        serialize = refreshSerialize(serialize, daldadorParameterValue, csrfToken);
      }
      return serialize;
    }

    return "";
  }

  private String refreshSerialize(String hash, String daldadorParameterValue, String csrfToken)
  {
    String result = hash;
    result = replaceParam(result, DaldadorParameterName, daldadorParameterValue);
    result = replaceParam(result, CSRFToken, csrfToken);

    return result;
  }

  private String replaceParam(String hash, String name, String value)
  {
    // Splitting and rejoining on "&" returns the input unchanged when no pair matches. An empty
    // string comes back empty.
    String[] params = hash.split(And);
    final String encodedName = URLUtils.encodeQueryParam(name);

    return Stream
            .of(params)
            .map(param ->
            {
              // Matching on the encoded name followed by "=" leaves pairs whose name only starts
              // the same, such as "daldadorIDx=1", untouched. A matching pair keeps its place and
              // gets the re-encoded value: "daldadorID=old&x=1" becomes "daldadorID=new&x=1".
              String prefix = encodedName + Equal;
              if (!param.startsWith(prefix))
              {
                return param;
              }
              return prefix + URLUtils.encodeQueryParam(value);
            })
            .collect(Collectors.joining(And));
  }

  
  /**
   * Creates an URL base for the EBX continue controller.
   *
   * @return
   *   a baseURL able to send a request to the EBX continue controller.
   */
  public final URLBuilder formatContinueLink_baseURLOnly(UIBuilder builder)
  {
    return formatContinueLinkForSession_baseURLOnly(builder.getSession(), builder);
  }
  
  /**
   * Creates an URL parameter set for the EBX continue controller.
   *
   * @return
   *   an URLQuery with ebx parameters to send a request to the EBX continue controller.
   */
  public final URLQuery formatContinueLink_parameterOnly(String requestId)
  {
    return formatContinueLinkForSession_parameterOnly(requestId);
  }
  
  /**
   * Returns a link reference for a continuation request.
   * 
   * @return the link reference for a continuation request.
   */
  public final URLBuilder formatContinueLink(
    String requestId,
    UIBuilder builder)
  {
    return formatContinueLinkForSession(requestId, builder.getSession(), builder);
  }

  private URLBuilder formatContinueLinkForSession_baseURLOnly(
    SessionImpl session,
    HttpServletRequest aRequest)
  {
    // The base URL comes from the request's own URL configuration and uses the secure servlet URL
    // when the request protocol is secured.
    final Request_urlConfiguration urlConfiguration = new Request_urlConfiguration();
    urlConfiguration.initializeURL(aRequest);
    final String baseURL = urlConfiguration.getServletUrlString(HttpUtils.isSecuredProtocol(aRequest));
    // Without a UIBuilder there is no new page index, so "0" is sent as the CSRF token.
    return formatContinueLinkForSession_baseURLOnly(session, baseURL, String.valueOf(0));
  }
  
  private URLBuilder formatContinueLinkForSession_baseURLOnly(
    SessionImpl session,
    UIBuilder builder)
  {
    final String requestURIBasic = builder.getRequestURIBasic();
    final String newPageIndex = builder.getNewPageIndex();
    return formatContinueLinkForSession_baseURLOnly(session, requestURIBasic, newPageIndex);
  }
  
  private URLBuilder formatContinueLinkForSession_baseURLOnly(
      SessionImpl session, 
      String aRequestURIBasic,
      String aNewPageIndex)
  {
    // The continue link carries a main parameter for the session and the page index as CSRF token.
    // requestID is added separately by the callers that need it.
    return new URLBuilder(aRequestURIBasic)
      .addQueryParameter(DaldadorParameterName, formatMainIdFor(session, CONTINUE))
      .addQueryParameter(CSRFToken, aNewPageIndex);
  }
  
  /**
   * Returns a link reference for a continuation request.
   * 
   * @return the link reference for a continuation request.
   */
  public final URLQuery formatContinueLinkForSession_parameterOnly(String requestId)
  {
    final URLQuery query = new URLQuery(); 
    query.add(RequestParameterName, requestId);
    return query;
  }
  
  /**
   * Returns a link reference used to raise an event in an adaptation.
   * 
   * @param builder
   *          the {@link UIBuilder}.
   * @param session
   *          the session to use to create the link.
   * 
   * @return the link reference used to raise an event in an adaptation.
   */
  public final URLBuilder formatContinueLinkForSession(
    String requestId,
    SessionImpl session,
    UIBuilder builder)
  {
    return formatContinueLinkForSession_baseURLOnly(session, builder)
    .addQuery(formatContinueLinkForSession_parameterOnly(requestId));
  }

  public final URLBuilder formatContinueLinkForSession(
    String requestId,
    SessionImpl session,
    HttpServletRequest aRequest)
  {
    return formatContinueLinkForSession_baseURLOnly(session, aRequest)
    .addQuery(formatContinueLinkForSession_parameterOnly(requestId));
  }

  /**
   * Formats a REST link with the given path. This Link can be used in a HTML &lt;a href="..."/&gt;.
   *
   * @param aBuilder The UIBuilder that will render the link
   * @param aPath The REST path
   * @return The REST link
   * @throws IllegalArgumentException if path is null or empty
   */
  public static URLBuilder formatRESTLink(UIBuilder aBuilder, String aPath) throws IllegalArgumentException
  {
    // Null and empty paths are both rejected before any URL is built.
    if (StringUtils.isEmpty(aPath))
    {
      throw new IllegalArgumentException("A Rest resource path is required");
    }

    StringBuilder linkBuilder = new StringBuilder(aBuilder.getRequestURIBasicWithoutEncodeURL());
    // Only one leading "/" is dropped, so "/a/b" and "a/b" give the same link.
    if (aPath.startsWith("/"))
    {
      linkBuilder.append(aPath.substring(1));
    }
    else
    {
      linkBuilder.append(aPath);
    }

    return new URLBuilder(aBuilder.encodeURL(linkBuilder.toString()))
    .addQueryParameter(DaldadorParameterName, formatMainIdFor(aBuilder.getSession(), REST));
  }
  
  /**
   * Returns a link reference used to search for documentation attached to a Documentation Module.
   *
   * @param builder
   *          the {@link UIBuilder}.
   *
   * @return the link reference used to search for documentation.
   */
  public final URLBuilder formatDocumentationSearchLink(UIBuilder builder)
  {
    // The documentation search link carries only "d", with no session path or activation id.
    return new URLBuilder(builder.getRequestURIBasic()).addQueryParameter(DaldadorParameterName,
      Character.toString(Dispatcher.DOCUMENTATION));
  }

  private URLBuilder formatLinkToEBXContext(UIBuilder builder, DstDataset activation)
  {
    // Check and get custom configuration
    final CfContent content = activation.getAdaptation();
    final Path activationPathToUserSession_urlConfiguration =
      content.getPathToUserSession_urlConfiguration();
    Path activationPathToUserSession_urlConfigurationServletHttp = null;
    Path activationPathToUserSession_urlConfigurationServletHttps = null;
    if (activationPathToUserSession_urlConfiguration != null)
    {
      activationPathToUserSession_urlConfigurationServletHttp =
        activationPathToUserSession_urlConfiguration.add(UserSession_urlConfiguration._servletHttp);
      activationPathToUserSession_urlConfigurationServletHttps =
        activationPathToUserSession_urlConfiguration.add(UserSession_urlConfiguration._servletHttps);
    }

    // Get context data
    final UserSession_urlConfiguration defaultUserSession_urlConfiguration =
      (UserSession_urlConfiguration) builder.getValidationContext().getValue(
        builder.getUserSession().getCfContent().getPathToUserSession_urlConfiguration());
    final ServerPathHttp defaultUserSession_urlConfigurationServerPathHttp =
      defaultUserSession_urlConfiguration.getServletHttp();
    final ServerPathHttps defaultUserSession_urlConfigurationServerPathHttps =
      defaultUserSession_urlConfiguration.getServletHttps();

    boolean useLocalUrl = true;
    // The protocol is fixed to "http", so isHttps is false and only the HTTP server settings below
    // are consulted.
    String protocol = "http";
    final boolean isHttps = "https".equalsIgnoreCase(protocol);

    // Check custom settings
    final ServerPathHttp serverPathHttp = (ServerPathHttp) content
      .getValue(activationPathToUserSession_urlConfigurationServletHttp);
    final ServerPathHttps serverPathHttps = (ServerPathHttps) content
      .getValue(activationPathToUserSession_urlConfigurationServletHttps);

    // Host, port and path each come from the activation's own URL configuration first. When that
    // gives nothing, they fall back to the configuration of the current user session.
    String host = null;
    if (activationPathToUserSession_urlConfiguration != null)
    {
      if (isHttps)
      {
        if (serverPathHttps != null)
        {
          host = serverPathHttps.getHost();
        }
      }
      else if (serverPathHttp != null)
      {
        host = serverPathHttp.getHost();
      }
    }

    // Get host
    if (host == null)
    {
      if (isHttps)
      {
        if (defaultUserSession_urlConfigurationServerPathHttps != null)
        {
          host = defaultUserSession_urlConfigurationServerPathHttps.getHost();
        }
      }
      else if (defaultUserSession_urlConfigurationServerPathHttp != null)
      {
        host = defaultUserSession_urlConfigurationServerPathHttp.getHost();
      }
    }
    // Without a host the link stays relative: only the path is emitted and no port is looked up.
    if (host != null)
    {
      useLocalUrl = false;
    }

    // Get Port
    Integer port = null;
    if (!useLocalUrl)
    {
      if (activationPathToUserSession_urlConfiguration != null)
      {
        if (isHttps)
        {
          if (serverPathHttps != null)
          {
            port = serverPathHttps.getDefaultPort();
          }
        }
        else if (serverPathHttp != null)
        {
          port = serverPathHttp.getDefaultPort();
        }
      }
      if (port == null)
      {
        if (isHttps)
        {
          if (defaultUserSession_urlConfigurationServerPathHttps != null)
          {
            port = defaultUserSession_urlConfigurationServerPathHttps.getPort();
          }
        }
        else if (defaultUserSession_urlConfigurationServerPathHttp != null)
        {
          port = defaultUserSession_urlConfigurationServerPathHttp.getPort();
        }
      }
    }

    // Get applicationContext
    String path = null;
    if (activationPathToUserSession_urlConfiguration != null)
    {
      if (isHttps)
      {
        if (serverPathHttps != null)
        {
          path = serverPathHttps.getPath();
        }
      }
      else if (serverPathHttp != null)
      {
        path = serverPathHttp.getPath();
      }
    }
    // A path of "/" counts as unset and is replaced by the user session's path.
    if (path == null || path.equals("/"))
    {
      if (isHttps)
      {
        if (defaultUserSession_urlConfigurationServerPathHttps != null)
        {
          path = defaultUserSession_urlConfigurationServerPathHttps.getPath();
        }
      }
      else
      {
        if (defaultUserSession_urlConfigurationServerPathHttp != null)
        {
          path = defaultUserSession_urlConfigurationServerPathHttp.getPath();
        }
      }
    }

    // Builds complete URL
    final StringBuilder sb = new StringBuilder();
    if (!useLocalUrl)
    {
      sb.append(protocol.toLowerCase());
      sb.append("://");
      sb.append(host);
      if ((!"http".equalsIgnoreCase(protocol) || !ResourcesLocator.HTTP_DEFAULT_PORT
        .equals(port))
        && (!"https".equalsIgnoreCase(protocol) || !ResourcesLocator.HTTPS_DEFAULT_PORT
          .equals(port)))
      {
        sb.append(":").append(port);
      }
    }
    sb.append(path);
    return new URLBuilder(sb.toString());
  }

  private static String formatMainIdFor(UIBuilder aBuilder, char aControllerId) {
    return formatMainIdFor(aBuilder.getSession(), aControllerId);
  }
  
  /**
   * Builds the main parameter as controller char, session path, "_", "I" or "L", "_", activation
   * id. With controller 'c', path "s1", initial authentication and activation "a9" it gives
   * "cs1_I_a9". The parsers below find segments by the position of "_", so a session path holding
   * "_" would shift every segment.
   */
  private static String formatMainIdFor(SessionImpl aSession, char aControllerId) {
    UserSession userSession = aSession.getUserSession();
    return aControllerId
      + userSession.getPathInHttpSession_format()
      + PARAM_SEPARATOR_1
      + formatAdditionalInfo(aSession)
      + PARAM_SEPARATOR_1
      + userSession.getSessionInfo().getActivationId();
  }

  private static String formatAdditionalInfo(SessionImpl aSession)
  {
    if (aSession.isInitialRequestAuthentication())
    {
      return INITIAL_REQUEST_AUTHENTICATION_YES;
    }
    else
    {
      return INITIAL_REQUEST_AUTHENTICATION_NO;
    }
  }

  /**
   * Parses the activation Id
   *
   * @param aMainParam
   * @return the activation Id
   */
  public final String parseActivationId(String aMainParam)
  {
    // The search starts at index 1 to skip the controller char. For "cs1_I_a9" the separators sit
    // at 3 and 5 and "a9" is returned. Everything after the second separator is kept, including
    // any further "_".
    int sepIndex0 = aMainParam.indexOf(PARAM_SEPARATOR_1, 1);
    if (sepIndex0 == -1)
    {
      // Doesn't fit the expected format
      return null;
    }
    int sepIndex1 = aMainParam.indexOf(PARAM_SEPARATOR_1, sepIndex0 + 1);
    if (sepIndex1 == -1)
    {
      // Doesn't fit the expected format
      return null;
    }
    return aMainParam.substring(sepIndex1 + 1);
  }

  /**
   * Check if is log as initial request authentication.<br>
   * It means that daldadorID contains <code>I</code>
   *
   * @param aRequest
   *          request to check
   *
   * @return true if aRequest is from daldadorID initial request authentication
   *           
   */
  @SuppressFBWarnings(value = "NP_BOOLEAN_RETURN_NULL", justification =
  "Returning null for a boolean makes sense here")
  public final Boolean isInitialRequestAuthentication(HttpServletRequest aRequest)
  {
    Dispatcher dispatch = VM.dispatch;
    String mainParam = aRequest.getParameter(dispatch.DaldadorParameterName);
    // Null means the request cannot be classified. It is returned for an absent parameter as well
    // as for a malformed one, never false.
    if (mainParam == null)
    {
      return null;
    }
    int sepIndex0 = mainParam.indexOf(PARAM_SEPARATOR_1, 1);
    if (sepIndex0 == -1)
    {
      // Doesn't fit the expected format
      return null;
    }
    int sepIndex1 = mainParam.indexOf(PARAM_SEPARATOR_1, sepIndex0 + 1);
    if (sepIndex1 == -1)
    {
      // Doesn't fit the expected format
      return null;
    }

    // Only the segment between the first two separators counts. "cs1_I_a9" gives true, "cs1_L_a9"
    // gives false, and "cs1" with no separator gives null.
    String info = mainParam.substring(sepIndex0 + 1, sepIndex1);

    return INITIAL_REQUEST_AUTHENTICATION_YES.equals(info);
  }

  /**
   * Check if request contains a sub session.
   *
   * @param aRequest
   *          request to handle
   *
   * @return <code>true</code> if the user session path of request parameter <code>daldadorID</code>
   *         denotes a sub session, <code>null</code> if the parameter does not fit the expected format.
   *           
   */
  @SuppressFBWarnings(value = "NP_BOOLEAN_RETURN_NULL", justification =
  "Returning null for a boolean makes sense here")
  public final Boolean isSubSession(HttpServletRequest aRequest)
  {
    String sessionPath = null;
    try
    {
      // A main parameter with no "_" after its first char throws. The null returned then tells
      // callers the request could not be classified, rather than saying "not a sub-session".
      sessionPath = extractUserSessionPathFromRequest(aRequest);
    }
    catch (InvalidParameterException ex)
    {
      // if request is invalid then it is not a subSession by definition
      return null;
    }
    return UserSessionsHolder.isSubSession(sessionPath);
  }

  /**
   * Extracts the user session identifier (UserSession's path in HttpSession) from main parameter.
   *
   * @param aRequest
   *          the request.
   *
   * @return the user session identifier.
   */
  public final String extractUserSessionPathFromRequest(HttpServletRequest aRequest)
    throws InvalidParameterException
  {
    String mainParam = aRequest.getParameter(DaldadorParameterName);
    if (mainParam == null)
    {
      throw new InvalidParameterException("Not found parameter " + DaldadorParameterName + ".");
    }
    int sepIndex = mainParam.indexOf(PARAM_SEPARATOR_1, 1);
    if (sepIndex == -1)
    {
      throw new InvalidParameterException("Not found separator " + PARAM_SEPARATOR_1 + ".");
    }
    // Drops the controller char, so "cs1_I_a9" yields "s1". Only the first separator is needed, so
    // a main parameter with fewer than three segments still yields a path.
    return mainParam.substring(1, sepIndex);
  }

  /**
   * lookup the request parameter {@link #SessionCallerParameterName}
   *
   * @param aRequest
   *          the {@link HttpServletRequest} to lookup
   *
   * @return the session caller or <code>null</code>
   *
   */
  public final String extractCallerSessionPathFromRequest(HttpServletRequest aRequest)
  {
    return aRequest.getParameter(SessionCallerParameterName);
  }

  /**
   * Returns a human readable text describing the request.
   * <p>
   * This information is used to correlate system/infrastructure logs with EBX logs.
   * </p>
   * 
   * @return the human readable text describing the request.
   */
  public final String formatRequestForLogging(HttpServletRequest request)
  {
    final StringBuilder sb = new StringBuilder();
    formatRequestForLogging(request, sb);
    return sb.toString();
  }


  /**
   * Describe a request to a stringBuilder. EBX specific informations like mainID are displayed, raw
   * values, unprocessed, so do not clean cr/lf which may be part of the URL encoded parameters.
   *
   * @param aRequest
   * @param aBuilder
   */
  public final void formatRequestForLogging(HttpServletRequest aRequest, StringBuilder aBuilder)
  {
    if (aRequest == null)
    {
      aBuilder.append("[undefined request]");
      return;
    }
    aBuilder.append("[");
    aBuilder.append(aRequest.getMethod());
    aBuilder.append(" ");
    aBuilder.append(aRequest.getScheme());
    aBuilder.append("://");
    aBuilder.append(aRequest.getServerName());
    aBuilder.append(":");
    aBuilder.append(aRequest.getServerPort());
    appendString(aBuilder, aRequest::getContextPath, "");
    appendString(aBuilder, aRequest::getServletPath, "");
    appendString(aBuilder, aRequest::getPathInfo, "");
    appendString(aBuilder, aRequest::getQueryString, "?");
    Map<String, String> mainParams = this.getMainParameters(aRequest);
    if (!mainParams.isEmpty())
    {
      StringJoiner joiner = new StringJoiner(" ");
      mainParams.forEach((key, value) -> joiner.add(key + "=" + value));
      aBuilder.append(" params[").append(joiner.toString()).append("]");
    }
    aBuilder.append(" referer[").append(this.parseReferer(aRequest)).append("]]");
  }


  /**
   * Tool to try/catch details of request
   *
   * @param aBuilder
   * @param aSupplier
   * @param aPrefix
   */
  private static void appendString(StringBuilder aBuilder, Supplier<String> aSupplier, String aPrefix)
  {
    try
    {
      // A getter that throws NullPointerException appends nothing, just like a null or empty
      // value.
      String string = aSupplier.get();
      if (StringUtils.isNotEmpty(string))
      {
        aBuilder.append(aPrefix).append(string);
      }
    }
    catch (NullPointerException e)
    {
      // Do nothing just ignore
    }
  }

  /**
   * Returns a list of predefined parameters with their values
   *
   * @param aRequest
   */
  private Map<String, String> getMainParameters(HttpServletRequest aRequest)
  {
    Map<String, String> result = new HashMap<>();
    for (String aName : MAIN_PARAMETER_NAMES)
    {
      String value = aRequest.getParameter(aName);
      // Empty values are skipped just like absent ones.
      if (StringUtils.isNotEmpty(value))
      {
        result.put(aName, value);
      }
    }
    return result;
  }


  /**
   * Format a runtime exception stack in html format for readable trace in html.
   */
  public final String formatStackTrace(Throwable t)
  {
    StringWriter stringWriter = new StringWriter();
    PrintWriter writer = new PrintWriter(stringWriter);
    t.printStackTrace(writer);
    String trace = stringWriter.toString();
    // Escaping comes before line separators become HTML breaks; the other order would escape the
    // breaks as well.
    return TextUtils.formatWithHtmlLineSeparator(escapeHtml(trace));    
  }

  private static String escapeHtml(String aText)
  {
    // String.valueOf turns null into the text "null", so callers may pass null. The five
    // HTML-significant chars are replaced: `a<b & "c"` gives `a&lt;b &amp; &quot;c&quot;`.
    final String text = String.valueOf(aText);
    final StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      final char c = text.charAt(i);
      switch (c)
      {
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '&':
          sb.append("&amp;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        case '\'':
          sb.append("&#39;");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Returns a rich HTML representation of a textual string.<br>
   * The following tags (case insensitive) are rewritten:
   * <UL>
   * <LI>&lt;p...&gt; and &lt;br...&gt; into &lt;br/&gt;</LI>
   * <LI>&lt;li...&gt; into &lt;li&gt;</LI>
   * <LI>&lt;b&gt;, &lt;/b&gt;, &lt;i&gt;, &lt;/i&gt;</LI>
   * </UL>
   * &lt;font...&gt; tags are dropped, &lt;osd: tags are kept as text and line separators
   * are turned into &lt;br/&gt;.
   *
   * @param aString
   *          the string to process.
   *
   * @return the the rich HTML representation of a textual string.
   */
  public final String formatStringToRichHTML(String aString)
  {
    if (aString == null)
    {
      // Null gives an empty string rather than "null".
      return "";
    }
    final StringBuilder textStringBuilder = new StringBuilder();
    // From a recognised tag's "<" up to the next ">", isHTML stays true. The tag's own characters
    // are dropped and only its replacement is emitted.
    boolean isHTML = false;
    final int stringLength = aString.length();
    for (int i = 0; i < stringLength; i++)
    {
      final char c = aString.charAt(i);
      if (c == '<')
      {
        if (i + 4 < stringLength
          && aString.toLowerCase().charAt(i + 1) == "osd:".charAt(0)
          && aString.toLowerCase().charAt(i + 2) == "osd:".charAt(1)
          && aString.toLowerCase().charAt(i + 3) == "osd:".charAt(2)
          && aString.toLowerCase().charAt(i + 4) == "osd:".charAt(3))
        { // <osd:
          // "<osd:" and "</osd:" are not tags here. Their characters are copied one by one as
          // text.
          isHTML = false;
          textStringBuilder.append(c);
          continue;
        }
        else if (i + 5 < stringLength
          && aString.toLowerCase().charAt(i + 1) == '/'
          && aString.toLowerCase().charAt(i + 2) == "osd:".charAt(1)
          && aString.toLowerCase().charAt(i + 3) == "osd:".charAt(1)
          && aString.toLowerCase().charAt(i + 4) == "osd:".charAt(2)
          && aString.toLowerCase().charAt(i + 5) == "osd:".charAt(3))
        { // </osd:
          isHTML = false;
          textStringBuilder.append(c);
          continue;

        }
        else if (i + 1 < stringLength && aString.toLowerCase().charAt(i + 1) == 'p')
        { // p
          // Any tag starting with "p", "<pre>" included, counts as a paragraph and becomes
          // "<br/>".
          isHTML = true;
          textStringBuilder.append("<br/>");
        }
        if (i + 2 < stringLength && aString.toLowerCase().charAt(i + 1) == 'b'
          && aString.toLowerCase().charAt(i + 2) == 'r')
        { // br

          isHTML = true;
          textStringBuilder.append("<br/>");
        }
        if (i + 2 < stringLength && aString.toLowerCase().charAt(i + 1) == 'l'
          && aString.toLowerCase().charAt(i + 2) == 'i')
        { // li
          isHTML = true;
          textStringBuilder.append("<li>");
        }
        if (i + 4 < stringLength && aString.toLowerCase().charAt(i + 1) == 'f'
          && aString.toLowerCase().charAt(i + 2) == 'o' && aString.toLowerCase().charAt(i + 3) == 'n'
          && aString.toLowerCase().charAt(i + 4) == 't')
        { // font
          // Font tags set isHTML without output, so they are dropped whole.
          isHTML = true;
        }
        if (i + 2 < stringLength && aString.toLowerCase().charAt(i + 1) == 'b'
          && aString.toLowerCase().charAt(i + 2) == '>')
        { // B
          isHTML = true;
          textStringBuilder.append("<b>");
        }
        if (i + 3 < stringLength && aString.toLowerCase().charAt(i + 1) == '/'
          && aString.toLowerCase().charAt(i + 2) == 'b' && aString.toLowerCase().charAt(i + 3) == '>')
        { // /B
          isHTML = true;
          textStringBuilder.append("</b>");
        }
        if (i + 2 < stringLength && aString.toLowerCase().charAt(i + 1) == 'i'
          && aString.toLowerCase().charAt(i + 2) == '>')
        { // I
          isHTML = true;
          textStringBuilder.append("<i>");

        }
        if (i + 3 < stringLength && aString.toLowerCase().charAt(i + 1) == '/'
          && aString.toLowerCase().charAt(i + 2) == 'i' && aString.toLowerCase().charAt(i + 3) == '>')
        { // /I
          isHTML = true;
          textStringBuilder.append("</i>");

        }
      }

      // Characters of tags not recognised above, such as "<div>", reach this point and are copied
      // as they are.
      if (!isHTML)
      {
        boolean isLineBreak = false;
        for (int j = 0; j < TextUtils.LINE_SEPARATOR.length(); j++)
        {
          if (TextUtils.LINE_SEPARATOR.charAt(j) == c)
          {
            isLineBreak = true;
            textStringBuilder.append("<br/>");

            // readJump counts the other chars of LINE_SEPARATOR found at their own offsets after
            // i. A multi-char separator thus gives one "<br/>" instead of one per char.
            int readJump = 0;
            for (int k = 0; k < TextUtils.LINE_SEPARATOR.length(); k++)
            {
              if (i + k < stringLength && k != j
                && aString.charAt(i + k) == TextUtils.LINE_SEPARATOR.charAt(k))
              {
                readJump++;
              }
            }
            i = i + readJump;
          }
        }

        if (!isLineBreak)
        {
          textStringBuilder.append(c);
        }
      }
      if (c == '>')
      {
        isHTML = false;
      }
    }
    return StringUtils.collapse(textStringBuilder.toString());
  }

  /**
   * Returns a test link reference using parameters.
   *
   * @param requestURI
   *          the servlet URI used to create the link.
   * @param activation
   *          the activation.
   * @param params
   *          the parameters ({@link CodeLabel} values) used to create the link.
   *
   * @return the test link reference using parameters.
   */
  public final URLBuilder formatTestLink(
    String requestURI,
    DstDataset activation,
    CodeLabel[] params)
  {
    final URLBuilder url = new URLBuilder(requestURI);
    if (params != null)
    {
      for (int i = 0; i < params.length; i++)
      {
        // Each CodeLabel value must be a ParameterName, otherwise the cast throws
        // ClassCastException. The main parameter is added after all of them.
        ParameterName pname = (ParameterName) params[i].getValue();
        url.addQueryParameter(pname, params[i].getLabel());
      }
    }
    return url.addQueryParameter(DaldadorParameterName, INIT_TEST
      + activation.getReference().getStringName());
  }


  private String getActivationServletUrlString(
    DstDataset anActivation,
    boolean isSecureMode,
    boolean isEnsureCompleteUrl,
    HttpServletRequest aContextRequest,
    String aUrlDefaultReference)
  {
    // A complete URL needs a server part, taken from either the referer or the request. With
    // neither, the call fails before reading any configuration.
    if (isEnsureCompleteUrl && aUrlDefaultReference == null && aContextRequest == null)
    {
      throw new PreconditionFailure(
        "Complete url is request: Argument 'contextRequest' must not be null");
    }

    // Check and get custom configuration
    final CfContent content = anActivation.getAdaptation();
    final Path pathToUrlConfiguration = content.getPathToUserSession_urlConfiguration();
    // The activation's schema must define a UserSession_urlConfiguration. There is no fallback to
    // the session's configuration here.
    if (pathToUrlConfiguration == null)
    {
      throw new PreconditionFailure(
        "[UserSession_urlConfiguration] type must be defined in adaptation schema.");
    }
    final Path activationPathToUserSession_urlConfigurationServletHttp =
      pathToUrlConfiguration.add(UserSession_urlConfiguration._servletHttp);
    final Path activationPathToUserSession_urlConfigurationUIServletHttp =
      pathToUrlConfiguration.add(UserSession_urlConfiguration._uiServletHttp);
    final Path activationPathToUserSession_urlConfigurationServletHttps =
      pathToUrlConfiguration.add(UserSession_urlConfiguration._servletHttps);
    final Path activationPathToUserSession_urlConfigurationUIServletHttps =
      pathToUrlConfiguration.add(UserSession_urlConfiguration._uiServletHttps);
    final Path activationPathToUserSession_urlConfigurationExternalResourceHttp =
      pathToUrlConfiguration.add(UserSession_urlConfiguration._externalResourceHttp);
    final Path activationPathToUserSession_urlConfigurationExternalResourceHttps =
      pathToUrlConfiguration.add(UserSession_urlConfiguration._externalResourceHttps);

    // Builds urlConfiguration
    final UserSession_urlConfiguration urlConfiguration = new UserSession_urlConfiguration();
    urlConfiguration.setServletHttp((ServerPathHttp) content
      .get(activationPathToUserSession_urlConfigurationServletHttp));
    urlConfiguration.setUiServletHttp((NewUIServerPathHttp) content
      .get(activationPathToUserSession_urlConfigurationUIServletHttp));
    urlConfiguration.setServletHttps((ServerPathHttps) content
      .get(activationPathToUserSession_urlConfigurationServletHttps));
    urlConfiguration.setUiServletHttps((NewUIServerPathHttps) content
      .get(activationPathToUserSession_urlConfigurationUIServletHttps));
    urlConfiguration.setExternalResourceHttp((ServerPathHttp) content
      .get(activationPathToUserSession_urlConfigurationExternalResourceHttp));
    urlConfiguration.setExternalResourceHttps((ServerPathHttps) content
      .get(activationPathToUserSession_urlConfigurationExternalResourceHttps));
    urlConfiguration.initializeURL(aContextRequest);

    // HTTPS is chosen when the caller asks for it or when the HTTP servlet settings say to use the
    // HTTPS ones.
    final boolean generateSecureUrl = isSecureMode
      || urlConfiguration.getServletHttp().getUseHttpsSettings();

    if (isEnsureCompleteUrl)
    {
      // The referer supplies the server part only when the configuration yields a local URL and a
      // referer is known.
      if (urlConfiguration.getServletUseLocalUrl(generateSecureUrl) && aUrlDefaultReference != null)
      {
        // use referer to get the server URL
        try
        {
          URL referenceUrl = new URL(aUrlDefaultReference);
          String referenceProtocol = referenceUrl.getProtocol();
          String referenceHost = referenceUrl.getHost();
          int referencePort = referenceUrl.getPort();
          StringBuilder sb = new StringBuilder();
          if (referencePort > 0)
          {
            sb.append(referenceProtocol).append("://").append(referenceHost).append(":")
              .append(referencePort);
          }
          else
          {
            sb.append(generateSecureUrl
              ? "https"
              : "http").append("://").append(referenceHost);
          }
          return sb.append(urlConfiguration.getServletUrlString(generateSecureUrl)).toString();
        }
        catch (MalformedURLException ex)
        {
          // A malformed referer is only logged. The method then falls through to the configured
          // servlet URL.
          VM.log.kernelError("Unable to get referer URL", ex);
        }
      }
    }
    return urlConfiguration.getServletUrlString(generateSecureUrl);
  }


  /**
   * Returns the message with objects inserted, using the best locale for the request.<br>
   * The default locale is English.
   * 
   * @param objectsInMessage
   *          objects to pass to the message. Can be <code>null</code>.
   * @param message
   *          the message to format.
   * @param request
   *          <code>null</code> to use English as locale.<br>
   *          <code>request</code> is not <code>null</code>: to use the request with the best languages.
   * 
   * @return Returns the message with objects inserted, using the best locale for the request.<br>
   *         The default locale is English.
   * 
   */
  protected final String getMessageString(
    Object[] objectsInMessage,
    UserMessage message,
    HttpServletRequest request)
  {
    if (request == null)
    {
      return getMessageString(objectsInMessage, message, VM.getLocalization().getEnglish());
    }
    final String language = request.getHeader("Accept-Language");
    if (language == null)
    {
      return getMessageString(objectsInMessage, message, VM.getLocalization().getEnglish());
    }
    // Only French and English are chosen. The check looks at the start of the whole header, so
    // "fr-CA,en" gives French while "en,fr" gives English.
    if (language.toLowerCase().startsWith("fr"))
    {
      return getMessageString(objectsInMessage, message, VM.getLocalization().getFrench());
    }
    return getMessageString(objectsInMessage, message, VM.getLocalization().getEnglish());
  }


  /**
   * Parse the referer.
   *
   * @param request
   * @return the referer
   */
  public final String parseReferer(HttpServletRequest request)
  {
    return request.getHeader("referer"); // NOI18N
  }


  /**
   * Print the request header.
   *
   * @param aRequest
   * @param aWriter
   */
  public final void printRequestHeader(HttpServletRequest aRequest, PrintWriter aWriter)
  {
    final Enumeration<String> headerList = aRequest.getHeaderNames();
    aWriter.println("<b>HTTP request headers </b><BR/>");
    while (headerList.hasMoreElements())
    {
      String name = headerList.nextElement();
      String value = aRequest.getHeader(name);
      aWriter.println("---<b>" + escapeHtml(name) + ":</b>" + escapeHtml(value) + "<BR/>");
    }
  }

  /**
   * Prints request information.
   */
  public final void printRequestInfo(HttpServletRequest aRequest, PrintWriter aWriter)
  {
    aWriter.println("<b>Request parameters</b><BR/>");
    aWriter.println("***<b>protocol</b>= " + aRequest.getProtocol() + "<br>");
    aWriter.println("***<b>method</b>= " + aRequest.getMethod() + "<br>");
    // getSession(false) keeps the debug output from creating an HTTP session.
    final HttpSession session = aRequest.getSession(false);
    if (session != null)
    {
      aWriter.println("***<b>session ID </b>= " + session.getId() + "<br>");
    }
    else
    {
      aWriter.println("***<b>session ID </b>= null<br>");
    }
    aWriter.println("***<b>request </b>= " + escapeHtml(aRequest.getScheme()) + "://"
      + escapeHtml(aRequest.getServerName())
      + ":" + aRequest.getServerPort() + escapeHtml(aRequest.getRequestURI()) + "<br>");
    final Enumeration<String> parametersNames = aRequest.getParameterNames();
    while (parametersNames.hasMoreElements())
    {
      String name = parametersNames.nextElement();
      // Several values of one parameter are joined with " / ".
      String[] values = aRequest.getParameterValues(name);
      StringJoiner joiner = new StringJoiner(" / ");
      for (String value : values)
      {
        joiner.add(value);
      }
      aWriter.println("---<b>" + escapeHtml(name) + "</b>= " + escapeHtml(joiner.toString()) + "<br>");
    }
    
  }

  /**
   * Report 000 IO Exception While Reporting Exception.
   *
   * @param ex IOException
   * @param request the http request
   */
  public void report000DoubleException(IOException ex, HttpServletRequest request)
  {
    VM.log.frontEndError("000", "Error when displaying exception page", ex, request);
  }

  /**
   * Reports EBX_001 error message.
   *
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public void report001MainParameterNotFound(HttpServletRequest request, HttpServletResponse response)
  {
    basicReportProblem(UserMessages.get_Failure_001_MainParameterNotFound(null, DaldadorParameterName),
      null, null, request, response);
  }

  /**
   * Reports EBX_002 error message.
   *
   * @param mainId
   *          the initial controller id.
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public final void report002InvalidControllerId(
    String mainId,
    HttpServletRequest request,
    HttpServletResponse response)
  {
    basicReportProblem(UserMessages.get_Failure_002_InvalidControllerId(null, DaldadorParameterName, mainId),
      null, null, request, response);
  }

  /**
   * Internal server error, caused by an unexpected exception in the top level Front Servlet handling as
   * the last Catch clause.
   *
   * @param t
   *          the throwable to report.
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public final void report00XCaughtThrowableInTopLevel(Throwable t, HttpServletRequest request,
    HttpServletResponse response)
  {
    basicReportProblem(UserMessages.get_Failure_00X_CaughtThrowableInTopLevel(t), null, t, request,
      response);
  }

  /**
   * Reports an activation failure.
   *
   * @param userMessage
   *          the message to report.
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public final void reportActivationFailure(UserMessage userMessage, HttpServletRequest request,
    HttpServletResponse response)
  {
    basicReportProblem(userMessage, null, null, request, response);
  }

  /**
   * report ajax JSON Query
   *
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public final void reportAjaxEventEmittedFromObsoletePage(HttpServletRequest request,
    HttpServletResponse response)
  {
    // A committed response is left as it is, without logging.
    if (response.isCommitted())
    {
      return;
    }
    try
    {
      response.setContentType(ContentTypeUtils.HTML);
      // 204 tells the client the event came from an obsolete page; no body is sent.
      response.setStatus(HttpServletResponse.SC_NO_CONTENT);
      response.flushBuffer();
    }
    catch (IOException e)
    {
      VM.log.frontEndError("000", "Error when displaying exceptionPage", e, request);
    }
  }

  /**
   * report ajax JSON Query emitted on an obsolete context.
   *
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public final void reportAjaxEventEmittedOnObsoleteContext(HttpServletRequest request,
    HttpServletResponse response)
  {
    if (response.isCommitted())
    {
      return;
    }
    try
    {
      response.setContentType(ContentTypeUtils.HTML);
      // 409 tells the client the event targets an obsolete context; no body is sent.
      response.setStatus(HttpServletResponse.SC_CONFLICT);
      response.flushBuffer();
    }
    catch (IOException e)
    {
      VM.log.frontEndError("000", "Error when displaying exceptionPage", e, request);
    }
  }

  /**
   * Reports fail error message.
   *
   * @param frontEndException
   *          front-end exception.
   * @param builder
   *          the UIBuilder.
   */
  public final void reportFrontEndException(FrontEndException frontEndException, UIBuilder builder)
  {
    VM.log.frontEndWarn(frontEndException.getUserMessage().getInternalId(),
      frontEndException.getMessageForLog(), builder);
  }

  /**
   * Reports a Throwable caught from a request dispatcher.
   *
   * @param dispatcherClass
   *          the {@link Class} of the page handler.
   * @param userSession
   *          the user session.
   * @param t
   *          the throwable to report.
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public final void report02XCaughtThrowableFromDispatch(
    Class<?> dispatcherClass,
    UserSession userSession,
    Throwable t,
    HttpServletRequest request,
    HttpServletResponse response)
  {
    // basic version: just print the stack info
    basicReportProblem(UserMessages.get_Failure_02X_CaughtThrowableFromRequestDispatcher(t,
      JavaClassUtils.getShortName(dispatcherClass)), userSession, t, request, response);
  }

  /**
   * Reports EBX_090 EBX_091 EBX_092 error message.
   *
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public void reportEBXLicenseException(HttpServletRequest request, HttpServletResponse response)
  {
    // A null or whitespace-only key is reported as missing (EBX_090). A present key is checked for
    // expiry (EBX_092) before being reported as invalid (EBX_091).
    String licenseKey = VM.productLicenseManager.getLicenseKey();

    // No license specified EBX_090
    if (licenseKey == null || licenseKey.trim().length() == 0)
    {
      basicReportProblem(UserMessages.get_Failure_090_License_Missing(null,
        _ProductInfo.getProductNameVersion()), null, null, request, response);

    }
    else
    {
      if (VM.productLicenseManager.isExpired())
      {
        // Expired license key EBX_092
        basicReportProblem(UserMessages.get_Failure_092_License_Expired(null,
          _ProductInfo.getProductNameVersion()), null, null, request, response);
      }
      else
      {
        // Invalid license key EBX_091
        basicReportProblem(UserMessages.get_Failure_091_License_Invalid(null,
          _ProductInfo.getProductNameVersion()), null, null, request, response);
      }
    }
  }

  /**
   * Reports a problem with a simple message given by the developer.
   *
   * @param userSessionOrNull
   *          the user session or <code>null</code>.
   * @param message
   *          the message.
   * @param request
   *          the request.
   * @param response
   *          the response.
   */
  public final void reportProblem(
    UserSession userSessionOrNull,
    String message,
    Throwable t,
    HttpServletRequest request,
    HttpServletResponse response)
  {
    basicReportProblem(UserMessages.get_Failure_XXX_Default(null, message), userSessionOrNull, t,
      request, response);
  }

  /**
   * Routes the given request.
   * <p>
   * The request from a user consists on a parameter. From these parameters, an event is created and
   * directed to the user session hosting the site to display.
   */
  @SuppressFBWarnings(value = {"HRS_REQUEST_PARAMETER_TO_HTTP_HEADER", "UNVALIDATED_REDIRECT"}, justification =
  "HRS_REQUEST_PAAMETER_TO_HTTP_HEADER: For details see JIRA CP-22554, UNVALIDATED_REDIRECT: Code checks that the redirect is in the same domain as the current request.")
  public final void route(HttpServletRequest request, HttpServletResponse response, FrontServlet aServlet)
  {
    final long inputTime = System.currentTimeMillis();
    if (VM.log.frontEndIsDebugIncomingRequest())
    {
      final String requestForLogString = formatRequestForLogging(request);
      VM.log.frontEndDebugIncomingRequest("SERVICE " + requestForLogString);
    }
    try
    {
      // The resume URL is honoured only in cloud mode. Elsewhere the parameter is ignored and
      // routing goes on with the main parameter.
      if (VM.isCloud())
      {
        String resumeURL = request.getParameter(ResumeURLParameterName);
        if (resumeURL != null)
        {
          // Redirect with current user
          // Check is EBX URI
          if (!HttpUtils.isSameHost(request, resumeURL))
          {
            // A resume URL on another host is refused with 400 before any redirect, so
            // sendRedirect below only ever targets the host of the current request.
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid resumeURL");
            return;
          }

          Repository repository = VM.getDefaultRepository();
          // A missing user directory is thrown as a PreconditionFailure. It reaches the catch
          // below and is reported as EBX_00X.
          DirectoryHandler directory = DirectoryHandler.getInstance(VM.getDefaultRepository());
          if (directory == null)
          {
            throw new PreconditionFailure("User directory is not available");
          }
          // is redirect with current user
          if (directory.authenticateUserFromHttpRequest(request) != null)
          {
            response.sendRedirect(resumeURL);
            return;
          }

          // Redirect to login page with URL to resume after login
          // if the login page does not support this parameter generate an error
          if (!DirectoryHandlerBridge.isDefaultLoginDisabled(directory, request, repository))
          {
            throw new PreconditionFailure("Default login form is not disabled");
          }
          DirectoryHandlerBridge.displayLoginPage(directory, request, response, repository, resumeURL);
          return;
        }
      }

      // An absent main parameter leads to the default initial controller once the repository
      // registration check has passed. An empty one is reported as an invalid controller id.
      final String mainParam = request.getParameter(DaldadorParameterName);
      final OHttpController controller;
      if (mainParam == null)
      {
        // is it a repository registration ?
        if (RroHttpController.executeRequest(request, response))
        {
          // Repository registration requests carry no main parameter. When RroHttpController has
          // answered one, nothing more is written.
          return;
        }

        // no main parameter, goes to default (initial event controller)
        // create controller
        controller = new InitialEventController();
      }
      else
      {
        // main parameter exists
        if (mainParam.length() == 0)
        {
          report002InvalidControllerId(mainParam, request, response);
          return;
        }
        else
        {
          // read control from the main parameter
          final char c = mainParam.charAt(0);
          controller = createController(c);
          if (controller == null)
          {
            report002InvalidControllerId(mainParam, request, response);
            return;
          }
        }
      }
      // execute request
      controller.executeRequest(mainParam, request, response, aServlet);
    }
    catch (Throwable t)
    {
      // Any Throwable, errors included, ends in an error page. The finally block still logs the
      // duration.
      VM.dispatch.report00XCaughtThrowableInTopLevel(t, request, response);
    }
    finally
    {
      if (VM.log.frontEndIsDebug())
      {
        // The duration covers the whole request, error reporting included.
        final long elapsedTime = System.currentTimeMillis() - inputTime;
        VM.log.frontEndDebug("SERVICE REQUEST ENDED. Duration=" + elapsedTime + " ms", request);
      }
    }
  }
}
