package com.daldador.core.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.FrontEndException;
import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.repository.OResourceTypes;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaVisitorInstanceToHtml;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.DisplayPolicyOnUIBuilder;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.fsm.EventName;
import com.daldador.core.process.FSMEnabledService;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSession_FSM;
import com.daldador.core.session.UserSession_endUser_technicalSettings;
import com.daldador.core.session.UserSession_urlConfiguration;
import com.daldador.core.ui.component.UIButton;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIFatalErrorsSummary;
import com.daldador.core.ui.component.UIStatusSummary;
import com.daldador.front.Dispatcher;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.ParameterList;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.URLQuery;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UITableCellStyleHandler;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.json.Json;
import javax.json.stream.JsonGenerator;
import javax.json.stream.JsonGeneratorFactory;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@EBXAddonAPI
public final class UIBuilder extends AbstractBuilder {

  /**
   * One generator factory with default configuration is shared by all builders.
   */
  private static final JsonGeneratorFactory jf = Json.createGeneratorFactory(null);

  private static final String GENERATED_PAGE_ID_PREFIX = "ebx_generatedPageId_";

  /**
   * Stays null until the first getNewPageUniqueId call.
   */
  private Map<Class<?>, Integer> mapWidgetsId = null;

  private HttpServletRequest request;
  private final HttpServletResponse response;

  private UIWriter outCurrent;
  private UIWriter outDirect;
  private UIWriter outEscapedHtml;

  private StringBuilder outJS;
  private StringBuilder outJSExtension;

  private final Set<String> outJavaScriptDependencies = new LinkedHashSet<String>();

  private boolean isEndUserDebugMode = false;

  private UITableCellStyleHandler tableCellStyleHandler;

  @Deprecated
  private boolean v4ManagerCompatibility = true;

  @Deprecated public static final String JSCRIPT_BUFFER_VARNAME = "on_jsBuffer";

  @Deprecated
  private boolean jscriptBufferWritingMode = false;

  private int htmlTabIndex = 0;

  private boolean tableMode = false;

  private boolean gridEditMode = false;

  private boolean compareMode = false;

  private boolean isCustomFormPane = false;

  private final Map<String, Object> beansForDisplay = new HashMap<String, Object>();

  private final DisplayPolicyOnUIBuilder displayPolicy;

  private boolean isUsingWorkspaceFrameSubSession = false;

  private UserMessage errorPageTitle;

  private UserMessage[] errorPageMessages;

  public UIBuilder(UserSession aUserSession, HttpServletRequest aRequest, HttpServletResponse aResponse) {
    super(aUserSession);
    request = aRequest;
    response = aResponse;
    // Debug mode is read once, when the builder is constructed.
    this.isEndUserDebugMode = getModule().getModuleProperties().isEndUserInDebugMode();
    this.displayPolicy = new DisplayPolicyOnUIBuilder(this);
  }

  public UIBuilder(UIBuilder aBuilder) {
    // The copy shares the session, request and response with the original. Page state is then
    // copied from it.
    this(aBuilder.userSession, aBuilder.request, aBuilder.response);
    copyFromOriginalBuilder(aBuilder);
  }

  public UIBuilder add(char[] cbuf, int off, int len) {
    getOutCurrent().write(cbuf, off, len);
    return this;
  }

  public UIBuilder add(char character) {
    getOutCurrent().write(String.valueOf(character));
    return this;
  }

  public UIBuilder add(UserMessage message) {
    add(getMessageLocalized(message, ValueToHTMLEscaping.NONE));
    return this;
  }

  public UIBuilder add(UIFormLabelSpec labelSpec) {
    getManagerContext().getUIPolicy().addLabelFromLabelSpec(labelSpec, this);
    return this;
  }

  public UIBuilder addButton(UIButtonSpec buttonSpec) {
    new UIButton(buttonSpec).doResponse(this);
    return this;
  }

  public UIBuilder addButtonInRCA(UIButtonSpec buttonSpec, UIRichComponentAppender richComponentAppender) {
    new UIButton(buttonSpec).doResponse(this, richComponentAppender);
    return this;
  }

  public UIBuilder add(boolean bool) {
    getOutCurrent().write(String.valueOf(bool));
    return this;
  }

  public UIBuilder add(int integer) {
    getOutCurrent().write(String.valueOf(integer));
    return this;
  }

  /**
   * A null string writes nothing. The char[] and char overloads do no null check.
   */
  public UIBuilder add(String aString) {
    if (aString != null) {
      getOutCurrent().write(aString);
    }
    return this;
  }

  public UIBuilder addSafeInnerHTML(String aString) {
    String escapedString = ValueToHTMLEscaping.INNER_HTML.escape(aString);
    this.add(escapedString);
    return this;
  }

  public UIBuilder addSafeInnerHTML(UserMessage aUserMessage) {
    this.add(getMessageLocalized(aUserMessage, ValueToHTMLEscaping.INNER_HTML));
    return this;
  }

  public UIBuilder addSafeInnerHTML_fullUserMessage(UserMessage aUserMessage) {
    this.addSafeInnerHTML(this.getMessageLocalized(aUserMessage));
    return this;
  }

  /**
   * Escapes and formats the specified lines of text to safe HTML by adding
   * a line break at the end of each line
   *
   * @param aUserMessage message
   */
  public void addSafeInnerHTML_multiLineMessage(UserMessage aUserMessage) {
    // Lines are split on "\n" only, and String.split drops trailing empty lines. Every kept line,
    // the last included, ends with a break, so "a\nb" becomes "a<br>b<br>".
    String[] lines = getMessageLocalized(aUserMessage).split("\n");
    for (String line : lines) {
      this.add(TextUtils.formatToSafeHTML(line) + "<br>");
    }
  }

  public UIBuilder addSafeAttribute(String aName, String aValue) {
    // Only the value is escaped for a double-quoted attribute. The name is written as given.
    this.add(" ").add(aName).add("=\"").add(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(aValue)).add("\"");
    return this;
  }

  public UIBuilder addSafeAttribute(String aName, int aValue) {
    // An int needs no escaping, so it is written as is.
    this.add(" ").add(aName).add("=\"").add(aValue).add("\"");
    return this;
  }

  public UIBuilder addSafeAttribute(String aName, UserMessage aUserMessage) {
    String localizedMessage = this.getDisplayPolicy().formatUserMessage(aUserMessage);
    String escapedValue = ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(localizedMessage);
    this.add(" ").add(aName).add("=\"").add(escapedValue).add("\"");
    return this;
  }

  public UIBuilder add(UIRichComponentAppender appender) {
    add(appender.getHTML());
    addJS(appender.getJS());
    return this;
  }

  @Deprecated
  public UIBuilder add_cr(String aString) {
    add(aString);
    add_cr();
    return this;
  }

  public UIBuilder add_cr() {
    getOutCurrent().write_cr();
    return this;
  }

  /**
   * Each fragment is escaped for the JS buffer as it is added. addJSExtension appends without
   * escaping.
   */
  public UIBuilder addJS(String aString) {
    if (aString != null) {
      getOutJS().append(ValueToHTMLEscaping.JS_IN_JS_BUFFER.escape(aString));
    }
    return this;
  }

  public UIBuilder addJSExtension(String aString) {
    if (aString != null) {
      getOutJSExtension().append(aString);
    }
    return this;
  }

  public UIBuilder addJS(int anInteger) {
    return addJS(String.valueOf(anInteger));
  }

  public UIBuilder addJS(boolean aBoolean) {
    return addJS(String.valueOf(aBoolean));
  }

  public UIBuilder addJS_cr() {
    addJS(TextUtils.LINE_SEPARATOR);
    return this;
  }

  /**
   * Adds end of line to JSExtension buffer
   */
  public UIBuilder addJSExtension_cr() {
    this.addJSExtension(TextUtils.LINE_SEPARATOR);
    return this;
  }

  public UIBuilder addJS_cr(String aString) {
    addJS_cr();
    return addJS(aString);
  }

  public UIBuilder addJSBufferToOutCurrent() {
    add(getAndEmptyJSBufferContent());
    return this;
  }

  /**
   * Adds a JavaScript source dependency to the current page.
   * <p>
   * The target JavaScript will be inserted in the current HTML page using
   * a {@code <script src=".."\>} tag when
   * {@code UIBuilder.addJavaScriptDependenciesToOutCurrent()} is called.
   * </p>
   *
   * @param aJavaScriptURL Full URL of targeted JavaScript.
   * You can use {@code getURLForJS} or {@code getHtmlURLForWebProcess} or any other
   * UIBuilder helper to determine this URL.
   */
  public void addJavaScriptDependency(String aJavaScriptURL) {
    // The set keeps the first insertion order and drops duplicate URLs.
    if (StringUtils.isEmpty(aJavaScriptURL)) {
      throw new IllegalArgumentException("Specified URL is null or empty.");
    }
    outJavaScriptDependencies.add(aJavaScriptURL);
  }

  /**
   * Adds to the current {@code UIBuilder.getOutCurrent()} buffer the script {@code <script .. >}
   * tags of the JavaScript dependencies specified using
   * {@code UIBuilder.addJavaScriptDependency(String)}.
   * <p>
   * If the same dependency is added multiple times using {@code addJavaScriptDependency},
   * only the script for <b>distinct</b> dependencies will be actually added.
   * </p>
   * <p>
   * Dependencies are reset within the {@code UIBuilder} instance after having been inserted
   * in the current response, so the same JavaScript will be considered as a new dependency
   * if added again.
   * </p>
   *
   * @return Current instance of {@code UIBuilder}.
   */
  public UIBuilder addJavaScriptDependenciesToOutCurrent() {
    // URLs are written into the src attribute without escaping.
    for (String url : outJavaScriptDependencies) {
      this.add_cr().add("<script type=\"text/javascript\" src=\"");
      this.add(url);
      this.add("\"></script>");
    }
    // Clearing lets a URL that is added again later be emitted again.
    outJavaScriptDependencies.clear();
    return this;
  }

  public UIBuilder addJSExtensionBufferToOutCurrent() {
    add(getAndEmptyJSExtensionBufferContent());
    return this;
  }

  /**
   * Reading a JS buffer also empties it, including through the public getJSBufferContent() and
   * getJSExtensionBufferContent().
   */
  private String getAndEmptyJSBufferContent() {
    String ret = getOutJS().toString();
    getOutJS().setLength(0);
    return ret;
  }

  public String getJSBufferContent() {
    return getAndEmptyJSBufferContent();
  }

  private String getAndEmptyJSExtensionBufferContent() {
    String ret = getOutJSExtension().toString();
    getOutJSExtension().setLength(0);
    return ret;
  }

  public String getJSExtensionBufferContent() {
    return getAndEmptyJSExtensionBufferContent();
  }

  public boolean isJSBufferEmpty() {
    return getOutJS().toString().length() == 0;
  }

  public boolean isJSExtensionBufferEmpty() {
    return getOutJSExtension().toString().length() == 0;
  }

  public UIBuilder addBreak() {
    add_cr().add("<br/>");
    return this;
  }

  public UIBuilder addComponent(UIComponentOnOneAspect component) {
    component.doResponse(this);
    return this;
  }

  @SuppressWarnings("deprecation")
  public UIBuilder addHtmlURLForCommon(String fileName) {
    add(getURLForResource(getModule().resolveAliasOrNull(ModuleAlias.Root), OResourceTypes.Html, fileName));
    return this;
  }

  @SuppressWarnings("deprecation")
  public UIBuilder addHtmlURLForOrganization(String fileName) {
    add(getURLForResource(getModule().resolveAliasOrNull(ModuleAlias.CurrentOrganization), OResourceTypes.Html, fileName));
    return this;
  }

  public UIBuilder addHtmlURLForWebProcess(String fileName) {
    add(getHtmlURLForWebProcess(fileName));
    return this;
  }

  public String getHtmlURLForWebProcess(String fileName) {
    return getURLForResource(getModule(), OResourceTypes.Html, fileName);
  }

  /**
   * The included resource writes through the response, not through the current UIWriter.
   */
  public void addInclude(RequestDispatcher dispatcher) throws ServletException, IOException {
    dispatcher.include(getRequest(), response);
  }

  /**
   * @param dispatcher Null not permitted
   */
  public void forward(RequestDispatcher dispatcher) throws ServletException, IOException {
    dispatcher.forward(getRequest(), response);
  }

  @SuppressWarnings("deprecation")
  public UIBuilder addJScriptURLForCommon(String fileName) {
    add(getURLForResource(getModule().resolveAliasOrNull(ModuleAlias.Root), OResourceTypes.JScript, fileName));
    return this;
  }

  @SuppressWarnings("deprecation")
  public UIBuilder addJScriptURLForOrganization(String fileName) {
    add(getURLForResource(
        getModule().resolveAliasOrNull(ModuleAlias.CurrentOrganization),
        OResourceTypes.JScript,
        fileName));
    return this;
  }

  public UIBuilder addJScriptURLForWebProcess(String fileName) {
    add(getURLForResource(getModule(), OResourceTypes.JScript, fileName));
    return this;
  }

  public URLBuilder getRequestLinkToActivation(DstDataset aDataset) {
    // @spotless:off (forbidden APIs)
    return VM.dispatch.formatActivationLinkTo(this, aDataset,false);
    // @spotless:on
  }

  @Override
  public void addToLogFsmNotAcceptedEvent() {
    String extra = "";
    // The defining state is named only for a copied event that was not accepted.
    if (incomingEvent.getEvent().isCopy() && !incomingEvent.getEvent().isAccepted()) {
      extra = " (defined by " + incomingEvent.getEvent().getSourceStateVertex().getDisplayForLog() + ")";
    }
    addToLogFsm("User event '" + incomingEvent.getEventName() + "' rejected" + extra + ". " + VM.dispatch.formatRequestForLogging(request));
  }

  public void copyFromOriginalBuilder(UIBuilder referenceBuilder) {
    incomingEvent = referenceBuilder.incomingEvent;
    currentStateVertex = referenceBuilder.currentStateVertex;
    currentPageIndex = referenceBuilder.currentPageIndex;
    currentPane = referenceBuilder.currentPane;
    newPageInstance = referenceBuilder.newPageInstance;
    extraLogFsm = referenceBuilder.extraLogFsm;
    tableCellStyleHandler = referenceBuilder.tableCellStyleHandler;
    // The parameters now come from the reference builder's request, while this builder's own
    // request is kept underneath. Each call wraps the current request once more.
    request = new UIHttpServletRequestWrapper(request, referenceBuilder.request.getParameterMap());
    isEndUserDebugMode = referenceBuilder.isEndUserDebugMode;
    gridEditMode = referenceBuilder.gridEditMode;
  }

  public String displayHtmlString() {
    String lineSeparator = "<br>\n";
    StringBuilder sb = new StringBuilder("<b>UIBuilder:</b>" + lineSeparator);

    sb.append("eventID").append('=').append(incomingEvent.getEventName()).append(lineSeparator);

    PageEmission incomingPage = incomingEvent.getOriginPage();
    sb.append("incoming Page Index").append('=').append(incomingPage.getIndex()).append(lineSeparator);
    sb.append("incoming state").append('=').append(incomingPage.getStateVertex().getStatePath().getPathString()).append(lineSeparator);
    sb.append("incoming pane").append('=').append(incomingPage.getPane().getPaneInternalId()).append(' ');
    if (incomingPage.getPane()._getResource() != null) {
      sb.append(" [").append(incomingPage.getPane()._getResource().formatResource()).append("]");
    }
    sb.append(lineSeparator).append(lineSeparator);

    sb.append("current Page Index").append('=').append(getCurrentPageIndex()).append(lineSeparator);
    sb.append("current state").append('=').append(getCurrentStateVertex().getStatePath().getPathString()).append(lineSeparator);
    sb.append("current pane").append('=').append(getCurrentPane().getPaneInternalId());
    if (getCurrentPane()._getResource() != null) {
      sb.append(" [").append(getCurrentPane()._getResource().formatResource()).append("]");
    }
    sb.append(lineSeparator).append(lineSeparator);

    sb.append("new Page Index").append('=').append(getNewPageIndex()).append(lineSeparator);
    sb.append("new state").append('=').append(getNewStateVertex().getStatePath().getPathString()).append(lineSeparator);
    sb.append("new pane").append('=').append(getNewPane().getPaneInternalId());
    if (getNewPane()._getResource() != null) {
      sb.append(" [").append(getNewPane()._getResource().formatResource()).append("]");
    }
    sb.append(lineSeparator).append(lineSeparator);

    sb.append("isSamePage").append('=').append(isRedisplayingSamePage()).append(lineSeparator).append(lineSeparator);

    return sb.toString();
  }

  public void displayLog() {
    recordTime("displayLog");
    displayDebug();
  }

  /**
   * Debug output is added only in end-user debug mode, only when a writer already exists, and only
   * for top-level HTML panes. Checking with getOutCurrentOrNull avoids creating a writer just for
   * this.
   */
  private void displayDebug() {
    // do nothing if not end user debug mode
    if (!isEndUserDebugMode()) {
      return;
    }
    // do nothing if there is no current writer
    UIWriter outCurrent = getOutCurrentOrNull();
    if (outCurrent == null) {
      return;
    }
    // do nothing if not html
    PaneName paneName = getNewPane().getPaneName();
    if (paneName.isSubPane()) {
      return;
    }
    if (!ContentTypeUtils.HTML.equals(paneName.getContentType())) {
      return;
    }

    ((FSMEnabledService) getModule().getInstaller()).frondEndDebugBefore(this);
    // Request info and headers are written straight to the response writer, not through
    // outCurrent, so they can land apart from buffered output.
    try {
      this.add_cr().add("<table style=\"border: 1px solid gray; background: white;\"><tr>");
      this.add_cr().add("<td align=left style=\"font-family: verdana; font-size: 8pt; color: navy\">");
      this.add_cr()
          .add("<p align=\"center\">BEGIN Debug Info - " + SimpleDateFormat.getInstance().format(new Date()) + "</p>");

      this.add_cr().add("<hr>");
      // @spotless:off (forbidden APIs)
      VM.dispatch.printRequestInfo(request, response.getWriter());
      // @spotless:on (forbidden APIs)

      this.add_cr().add("<hr>");
      // @spotless:off (forbidden APIs)
      VM.dispatch.printRequestHeader(request, response.getWriter());
      // @spotless:on (forbidden APIs)

      this.add_cr().add("<hr>");
      this.add_cr().add(displayHtmlString());

      this.add_cr().add("<hr>");
      this.add_cr().add("<b>User session :</b><br>");
      this.add_cr().add(getSession().displayHtmlString());

      this.add_cr().add("<hr>");
      this.add_cr().add("<b>User context :</b><br>");
      new SchemaVisitorInstanceToHtml(getOutCurrent().getWriter()).displayInstance(
          userSession,
          getModule().getDefaultRootTNode());

      this.add_cr().add("<hr>");
      this.add_cr().add(getFSM().getHtmlDebugPageHistory());

      this.add_cr().add("<hr>");
      this.add_cr().add("<b>Status Summary :</b><br>");
      new UIStatusSummary().doResponse(this);

      this.add_cr().add("<hr>");
      this.add_cr().add("<b>Fatal errors Summary :</b><br>");
      new UIFatalErrorsSummary().doResponse(this);

      this.add_cr().add("<hr>");
      this.add_cr()
          .add("<p align=\"center\">END Debug Info - " + SimpleDateFormat.getInstance().format(new Date()) + "</p>");
      this.add_cr().add("<!-- END " + _ProductInfo.getProductName(For.UI) + " Application Out -->");
      this.add_cr().add("</td></tr></table>");
    } catch (Throwable ex) {
      this.add_cr();
      this.add(" Encountered Error when generating Debug Info :" + ex);
    }
    ((FSMEnabledService) getModule().getInstaller()).frondEndDebugAfter(this);
  }

  /**
   * An Undefined pane is a model error and is turned into a global fatal error by the catch below.
   * EmptyPane writes nothing.
   */
  public void displayNewPane() {

    try {
      recordTime("displayPane");
      TaggedPane pane = getNewPane();
      if (pane == TaggedPane.Undefined) {
        throw new InvalidModelException("State " + getNewStateVertex() + " or transition must define a tagged pane.");
      }
      if (pane != TaggedPane.EmptyPane) {
        pane.doDecoratedResponse(this);
      }
    } catch (Throwable ex) {
      // If output was inside an embedded script, the script is closed first so that later HTML is
      // not read as JavaScript.
      getValidationContext().addGlobalFatalError(null, ex);
      // clear script tag if any
      if (getOutCurrent() == getOutEscapedHtml()) {
        // @spotless:off (extraEmbeddedScript)
        add("// --->").add_cr().add("</script>");
        // @spotless:on
      }
      // Writing goes back to the direct writer, dropping any buffered, escaped or JSP writer.
      enableEscapedHtml(false);
      // try to reset HTML if possible
      boolean isCommitted = response.isCommitted();
      // @spotless:off (forbidden APIs)
      if (!isCommitted) {
        // While the response is not yet committed, reset() discards everything written so far, and
        // the error stays masked from the user. Once it is committed, the problem is reported into
        // the output that has already been started.
        VM.log.kernelError("masked kernel exception ", ex, this);
        addToLogFsm("masked kernel exception : " + ex.getMessage());
        response.reset();
        // @spotless:on
      } else {
        VM.log.kernelError("unmasked kernel exception ", ex, this);
        addToLogFsm("unmasked kernel exception : " + ex.getMessage());
        // @spotless:off (forbidden APIs)
        VM.dispatch.reportProblem(getUserSession(),  "unmasked kernel exception", ex,request, response);
        // @spotless:on
      }
    }
  }

  public String displayPrevalidatingComponents() {
    StringBuilder sb = new StringBuilder();
    sb.append("\n*** list of parameters (to preValidate) inside current HTML page :***\n");
    newPageInstance.displayPrevalidatingComponents(sb);
    return sb.toString();
  }

  @Override
  public void doAfterEntryAction() {
    // JavaScript still left in either buffer at this point is never emitted. It is reported only
    // in the internal development environment.
    UIWriter outCurrent = getOutCurrentOrNull();
    if (outCurrent != null) {
      outCurrent.flush();
    }

    if (VM.dev.isInternalDevelopmentEnvironment()) {
      if (!isJSBufferEmpty()) {
        VM.log.kernelError("UIBuilder's JSBuffer is not empty. Some JavaScript code has been lost.", getUserSession());
        VM.log.kernelDebug("JSBuffer content: " + getOutJS().toString());
      }

      if (!isJSExtensionBufferEmpty()) {
        VM.log.kernelError("UIBuilder's JSExtensionBuffer is not empty. Some JavaScript code has been lost.", getUserSession());
        VM.log.kernelDebug("JSExtensionBuffer content: " + getOutJSExtension().toString());
      }
    }

    recordTimesDump();
    VM.log.fsmFullDebugPageHistory(this);
    VM.log.frontEndFullDebugUIComponentInput(this);
    VM.log.frontEndFullDebugRequestHistory(this);
  }

  @Override
  public void doHandleUIHttpRequestEventEmittedFromObsoletePage() {
    // The warning is logged only in the internal development environment. The report is always
    // sent.
    if (VM.dev.isInternalDevelopmentEnvironment()) {
      VM.log.frontEndWarn("Obsolete request rejected", request);
    }
    VM.dispatch.reportAjaxEventEmittedFromObsoletePage(request, response);
  }

  @Override
  public void doHandleUIHttpRequestEventEmittedOnObsoleteContext() {
    if (VM.dev.isInternalDevelopmentEnvironment()) {
      VM.log.frontEndWarn("Obsolete context", request);
    }
    VM.dispatch.reportAjaxEventEmittedOnObsoleteContext(request, response);
  }

  public void doNotifyMalformedRequest(FrontEndException frontEndException) {
    // After the transition, the error is no longer shown to the user, but it is still logged and
    // reported.
    if (!isAfterTransition) {
      getValidationContext().addGlobalError(frontEndException.getUserMessage());
    }
    addToLogFsm(frontEndException.getMessageForLog());
    VM.dispatch.reportFrontEndException(frontEndException, this);
  }

  public void doNotifyMalformedRequest(UserMessage aUserMessage, String paramName, String value, String message) {
    doNotifyMalformedRequest(new FrontEndException(aUserMessage, paramName, value, message, request));
  }

  /**
   * Set whether the escaped html writer is to be used
   */
  @Deprecated
  public void enableEscapedHtml(boolean aEnabled) {
    // Disabling always selects the direct writer, even if a buffered or JSP writer was current.
    if (aEnabled) {
      outCurrent = getOutEscapedHtml();
    } else {
      outCurrent = getOutDirect();
    }
  }

  /**
   * Set whether the UICharArrayWriter writer is to be used
   */
  public void enableBufferedWriting(boolean aEnabled) {
    // Enabling always starts a new empty buffer, and any previously buffered text is dropped.
    // Disabling switches to the direct writer without flushing the buffer anywhere.
    if (aEnabled) {
      outCurrent = new UICharArrayWriter(new CharArrayWriter());
    } else {
      outCurrent = getOutDirect();
    }
  }

  /**
   * Sets the specified {@link UIJspWriter} as the current writer.
   *
   * @param jspWriter {@link UIJspWriter} to be enabled
   */
  public void enableJSPWriting(UIJspWriter jspWriter) {
    outCurrent = jspWriter;
  }

  /**
   * Stops using the {@link UIJspWriter}; the current writer is reset.
   */
  public void disableJSPWriting() {
    // After this, the next getOutCurrent() falls back to the direct writer.
    outCurrent = null;
  }

  /**
   * Retrieves all characters previously written in {@code outCurrent} without writing them in
   * {@code outCurrent} itself. If {@code this.isBufferedWritingEnable()==false} this method
   * returns null without attempting to retrieve anything
   *
   * @return All characters previously written to {@code outCurrent}.
   */
  public String getBufferContent() {
    // Reading does not clear the buffer.
    if (!this.isBufferedWritingEnable()) {
      return null;
    }
    return this.getOutCurrent().toString();
  }

  /**
   * Runs the provided {@link Runnable} while writing to a new buffer. When buffered writing was
   * already enabled, the previous buffer and JavaScript buffer contents are written back afterwards.
   *
   * @param action the {@link Runnable} to run
   */
  public void doInBuffer(Runnable action) {

    // Saving UIBuilder.JSBuffer and UIBuilder.JSExtensionBuffer if needed
    boolean wasBuffered = this.isBufferedWritingEnable();
    // The outer buffer, JS buffer and JS extension buffer must be captured before the new buffer
    // is enabled. enableBufferedWriting(true) replaces the outer buffer, and the JS getters empty
    // their buffers as they read.
    String currentBufferContent = wasBuffered ? this.getBufferContent() : null;
    String currentJSBufferContent = wasBuffered ? this.getJSBufferContent() : null;
    String currentJSExtensionBufferContent = wasBuffered ? this.getJSExtensionBufferContent() : null;

    try {
      // Everything the action writes goes to a fresh buffer. That buffer is dropped in the finally
      // block unless the action reads it itself with getBufferContent().
      this.enableBufferedWriting(true);
      action.run();
    } finally {
      // With wasBuffered true, a new empty buffer is created and the saved text is written back.
      // Any JavaScript the action added comes before the saved JavaScript. With wasBuffered false,
      // writing resumes on the direct writer whatever writer was current before.
      this.enableBufferedWriting(wasBuffered);
      if (wasBuffered) {
        this.add(currentBufferContent);
        this.addJS(currentJSBufferContent);
        this.addJSExtension(currentJSExtensionBufferContent);
      }
    }
  }

  /**
   * @param aLink relative URI of a resource, servlet, etc.
   * @return encoded URL
   */
  @SuppressFBWarnings(
  value = {"URL_REWRITING"},
  justification = "- Potential rewriting including session id is done here on purpose\n"
      + "- Session id is not enough an retrieve EBX session\n"
      + "- Recommended way to prevent session id using EBX is by web server "
      + "configuration  (checked with ABC)\"")
  public String encodeURL(String aLink) {
    return response.encodeURL(aLink);
  }

  /**
   * The pane is rendered into a private buffer, and the previous writer, which may be null, is
   * restored. JavaScript the pane adds stays in the builder's JS buffers and is not part of the
   * returned string.
   */
  public String generateFromPaneName(PaneName paneName) {
    // remember current out
    UIWriter rememberOut = getOutCurrentOrNull();
    // generate HTML into new out
    UICharArrayWriter newOut = new UICharArrayWriter(new CharArrayWriter());
    outCurrent = newOut;
    TaggedPane pane = getFiniteStateMachine().getPane(paneName);
    pane.doResponse(this);
    // restore current out
    outCurrent = rememberOut;
    // return generated HTML
    return newOut.toString();
  }

  /**
   * Retrieves the value of an optional parameter in the current HTTP request, or null if it is
   * not defined.
   */
  public String getOptionalRequestParameterValue(ParameterName aName) {
    return getOptionalRequestParameterValue(aName.getName());
  }

  /**
   * Retrieves the value of an optional parameter in the current HTTP request, or null if it is
   * not defined.
   */
  public String getOptionalRequestParameterValue(String aName) {
    return request.getParameter(aName);
  }

  /**
   * Retrieves the values of an optional parameter in the current HTTP request. Returns null when
   * the parameter is not defined or empty. Values of GET requests are URL-decoded.
   */
  public String[] getOptionalRequestParameterValues(ParameterName aName) {
    return getOptionalRequestParameterValues(aName.getName());
  }

  /**
   * Retrieves the values of an optional parameter in the current HTTP request. Returns null when
   * the parameter is not defined or empty. Values of GET requests are URL-decoded.
   */
  public String[] getOptionalRequestParameterValues(String name) {
    String[] values = request.getParameterValues(name);
    // Null is returned for an absent parameter, an empty array, or a single empty value. Several
    // values that include empty ones are kept as they are.
    if (values == null || values.length == 0 || values.length == 1 && values[0].length() == 0) {
      return null;
    }
    String[] result = new String[values.length];
    // decode parameter values
    for (int i = 0; i < values.length; i++) {
      try {
        // Only GET values are URL-decoded. POST values are returned unchanged.
        if (request.getMethod().equalsIgnoreCase("get")) {
          result[i] = URLUtils.decode(values[i]);
        } else {
          result[i] = values[i];
        }
      } catch (Exception ex) {
        FrontEndException fEx = new FrontEndException(
            UserMessages.get_Failure_024_Request_ParameterBadValue(null, name + "[" + i + "]", values[i]),
            name + "[" + i + "]",
            values[i],
            "optional parameter : #" + i + " value not URLDecoded. exception =" + ex,
            request);
        // Before the transition, a value that cannot be decoded throws. After it, that entry
        // becomes "" and the others are kept.
        if (!isAfterTransition) {
          throw fEx;
        }
        // silent error
        result[i] = "";
      }
    }
    return result;
  }

  public HttpServletRequest getRequest() {
    return request;
  }

  public HttpServletResponse getResponse() {
    return response;
  }

  public URLBuilder getRequestDocumentationSearch() {
    return VM.dispatch.formatDocumentationSearchLink(this);
  }

  public URLBuilder getRequestLink_baseURLOnly() {
    return VM.dispatch.formatContinueLink_baseURLOnly(this);
  }

  public URLQuery getRequestLink_parameterOnly(EventName anEventName) {
    return VM.dispatch.formatContinueLink_parameterOnly(anEventName.getString());
  }

  public URLBuilder getRequestLink(String aRequest) {
    return VM.dispatch.formatContinueLink(aRequest, this);
  }

  public String getRequestLinkEscaped(String aRequest) {
    // Only ampersands are turned into "&amp;". The "&" pattern has no regex meaning, so replaceAll
    // acts as a plain replace here.
    return getRequestLink(aRequest).format().replaceAll("&", "&amp;");
  }

  public URLBuilder getRequestLink(EventName anEventName) {
    return this.getRequestLink(anEventName.getString());
  }

  public String getRequestLinkEscaped(EventName anEventName) {
    return this.getRequestLink(anEventName).format().replaceAll("&", "&amp;");
  }

  public URLBuilder getRequestLink(EventName anEventName, ParameterName key1, String value1) {
    return this.getRequestLink(anEventName).addQueryParameter(key1, value1);
  }

  public String getRequestLinkEscaped(EventName anEventName, ParameterName key1, String value1) {
    return this.getRequestLink(anEventName, key1, value1).format().replaceAll("&", "&amp;");
  }

  public URLBuilder getRequestLink(EventName anEventName, Map<ParameterName, String> parameters) {
    return this.getRequestLink(anEventName).addQueryParameters(parameters);
  }

  /**
   * Format a link to a parameterized event.
   *
   * @param anEventName name of the event.
   * @param parameters map of key values for the event.
   * @return link as a HTML escaped string.
   */
  public String getRequestLinkEscaped(EventName anEventName, Map<ParameterName, String> parameters) {
    return this.getRequestLink(anEventName, parameters).format().replaceAll("&", "&amp;");
  }

  /**
   * Format an internal link to a parameterized event.
   *
   * @param anEventName name of the event.
   * @param parameters list of key values for the event.
   * @return link builder.
   */
  public URLBuilder getRequestLink(EventName anEventName, ParameterList parameters) {
    return this.getRequestLink(anEventName).addQueryParameters(parameters);
  }

  public URLBuilder getRESTRequestLink(String aPath) {
    return Dispatcher.formatRESTLink(this, aPath);
  }

  /**
   * @param aName name of the parameter to look for
   * @return String parameter if found, empty string if missing and the builder is after transition
   */
  public String getRequestParameterValue(String aName) {
    return getRequestParameterValue(aName, isAfterTransition);
  }

  /**
   * A parameter that is present but empty returns "". A missing one returns "" when isSilent is
   * true and throws otherwise.
   */
  public String getRequestParameterValue(String aName, boolean isSilent) {
    String result = getOptionalRequestParameterValue(aName);
    if (result == null) {
      FrontEndException fEx = new FrontEndException(
          UserMessages.get_Failure_025_Request_ParameterMandatory(null, aName),
          aName,
          null,
          null,
          request);
      if (isSilent) {
        // silent error
        return "";
      } else {
        throw fEx;
      }
    }
    return result;
  }

  public String getRequestURIBasic() {
    return encodeURL(getRequestURIBasicWithoutEncodeURL());
  }

  public String getRequestURIBasicWithoutEncodeURL() {
    return getUrlConfiguration().getServletUrlString(isSecureURLMode());
  }

  public UIConfigurator getUIConfigurator() {
    return getFiniteStateMachine().getUIConfigurator();
  }

  private UserSession_urlConfiguration getUrlConfiguration() {
    final Context context = getValidationContext();
    // A schema-specific URL configuration is used only when the current path is a cf node and the
    // schema defines and holds one. It is initialized with the current request on every call.
    // Otherwise the session's configuration applies.
    if (_PathServices.isCfNode(peekCurrentPath())) {
      final TNode currentTNodeInAdaptation = context.getTNode(peekCurrentPath());
      final Path pathToUserSession_urlConfiguration = currentTNodeInAdaptation.getSchema().getPathToUserSession_urlConfiguration();
      if (pathToUserSession_urlConfiguration != null) {
        final Object adaptedUrlConfiguration = context.getValue(pathToUserSession_urlConfiguration);
        if (adaptedUrlConfiguration != null) {
          UserSession_urlConfiguration urlConfiguration = (UserSession_urlConfiguration) adaptedUrlConfiguration;
          urlConfiguration.initializeURL(getRequest());
          return urlConfiguration;
        }
      }
    }
    return getUserSession().getInterfaceConfiguration().getUrlConfiguration();
  }

  public String getURLForImage(String fileName) {
    return getURLForResource(getModule(), OResourceTypes.Image, fileName);
  }

  public String getURLForCSS(String fileName) {
    return getURLForResource(getModule(), OResourceTypes.StyleSheet, fileName);
  }

  public String getURLForJS(String fileName) {
    return getURLForResource(getModule(), OResourceTypes.JScript, fileName);
  }

  /**
   * Get the URL of a resource in the module resolved from the specified alias, for the current
   * locale.
   *
   * @param aModuleAlias Alias of the module holding the resource
   * @param aResourceType Type of the resource, like HTML, JScript, etc.
   * @param aResourceName Path of the resource within the folder corresponding to its type
   * @return URL to the resource
   */
  public String getURLForResource(ModuleAlias aModuleAlias, OResourceTypeExternal aResourceType,
      String aResourceName) {

    Locale locale = getLocale();
    return getURLForResourceDynamically(getModule().resolveAliasOrNull(aModuleAlias), aResourceType, aResourceName, locale);
  }

  /**
   * Get the URL of a resource in the specified module, for the current locale.
   *
   * @param aModule Module holding the resource
   * @param aResourceType Type of the resource, like HTML, JScript, etc.
   * @param aResourceName Path of the resource within the folder corresponding to its type
   * @return URL to the resource
   */
  public String getURLForResource(com.daldador.base.repository.Module aModule, OResourceTypeExternal aResourceType,
      String aResourceName) {
    Locale locale = getLocale();
    return getURLForResourceDynamically(aModule, aResourceType, aResourceName, locale);
  }

  public String getURLForResourceDynamically(com.daldador.base.repository.Module aModule, OResourceTypeExternal aResourceType,
      String aResourceName, Locale aLocale) {

    // The module is passed both as the owner and as the second module argument. The result is
    // expected to be an OResourceExternal, otherwise the cast fails.
    OResourceExternal resourceExternal = (OResourceExternal) aResourceType.createResourceDynamically(aModule, aResourceName, aModule, aLocale);
    return resourceExternal.getURLString(this);
  }

  /**
   * Get the URL of a not localized resource. The URL is made of the external resource URL, the
   * Web public path of the module and the encoded resource path.
   *
   * @param aModule Module holding the resource at path aResourcePath
   * @param aResourcePath Path of the resource in the module
   * @return URL to the resource at path aResourcePath in the module
   */
  public String getURLForNotLocalizedResource(com.daldador.base.repository.Module aModule, String aResourcePath) {
    StringBuilder sb = new StringBuilder();
    // This always uses the session-level URL configuration, never the schema-specific one from
    // getUrlConfiguration().
    sb.append(getUserSession().getInterfaceConfiguration().getUrlConfiguration().getExternalResourceUrlString(isSecureURLModeForResources()));
    sb.append(aModule.getWebPublicPath());
    sb.append(URLUtils.encodeExternalPathSegments(aResourcePath));
    return sb.toString();
  }

  /**
   * Get the localized URL of a resource. The URL is made of the external resource URL, the Web
   * public path of the module and the encoded path of the resource in the module.
   *
   * @param aLocale locale used to resolve the path of the resource
   * @param aModule Module holding the resource
   * @param aResourceType Type of the resource
   * @param aResourcePath Path of the resource
   * @return URL to the resource
   */
  public String getURLForResource(Locale aLocale, com.daldador.base.repository.Module aModule, OResourceType aResourceType,
      String aResourcePath) {

    StringBuilder sb = new StringBuilder();
    sb.append(getUserSession().getInterfaceConfiguration().getUrlConfiguration().getExternalResourceUrlString(isSecureURLModeForResources()));
    sb.append(aModule.getWebPublicPath());
    StringBuilder resourcePath = new StringBuilder();
    aResourceType.collectPathInModule(aLocale, aResourcePath, resourcePath);
    sb.append(URLUtils.encodeExternalPathSegments(resourcePath.toString()));
    return sb.toString();
  }

  @Override
  public DisplayPolicyImpl getDisplayPolicy() {
    return displayPolicy;
  }

  public void clearSchemaLocalesCache(Schema aSchema) {
    displayPolicy.clearSchemaLocalesCache(aSchema);
  }

  public void clearAllSchemaLocalesCache() {
    displayPolicy.clearAllSchemaLocalesCache();
  }

  public boolean isTableMode() {
    return this.tableMode;
  }

  public void setTableMode(boolean tableMode) {
    this.tableMode = tableMode;
  }

  public boolean isGridEditMode() {
    return this.gridEditMode;
  }

  public void setGridEditMode(boolean gridEditMode) {
    this.gridEditMode = gridEditMode;
  }

  public boolean isCompareMode() {
    return compareMode;
  }

  public void setCompareMode(boolean compareMode) {
    this.compareMode = compareMode;
  }

  public boolean isCustomFormPane() {
    return isCustomFormPane;
  }

  public void setCustomFormPane(boolean isCustomFormPane) {
    this.isCustomFormPane = isCustomFormPane;
  }

  public boolean isEndUserDebugMode() {
    return isEndUserDebugMode;
  }

  @Deprecated
  public boolean isEscapedHtmlEnable() {
    // Both getOutCurrent() and getOutEscapedHtml() may create their writer here, each calling
    // response.getWriter().
    return getOutCurrent() == getOutEscapedHtml();
  }

  public boolean isBufferedWritingEnable() {
    // Buffered mode is detected from the class of the current writer. Going through
    // getOutCurrent() creates the direct writer when none exists yet, which calls
    // response.getWriter() and closes the window for setting a charset.
    return UICharArrayWriter.class.isInstance(getOutCurrent());
  }

  public boolean isSecureURLMode() {
    // Without a session, URLs are not in secure mode.
    if (userSession == null) {
      return false;
    }
    return userSession.isSecureURLMode();
  }

  public boolean isSecureURLModeForResources() {
    if (userSession == null) {
      return false;
    }
    return userSession.isSecureURLModeForResources();
  }

  public boolean isUsingWorkspaceFrameSubSession() {
    return isUsingWorkspaceFrameSubSession;
  }

  public void setUsingWorkspaceFrameSubSession(boolean isUsingWorkspaceFrameSubSession) {
    this.isUsingWorkspaceFrameSubSession = isUsingWorkspaceFrameSubSession;
  }

  @Override
  public boolean isUIBuilder() {
    return true;
  }

  @Deprecated
  private boolean isJscriptBufferWritingMode() {
    return jscriptBufferWritingMode;
  }

  @Deprecated
  public void setJscriptBufferWritingMode(boolean aMode) {
    jscriptBufferWritingMode = aMode;
  }

  @Deprecated
  public UIBuilder jsBufferAddJavaScriptExpression(String aJavaScriptExpression) {
    // The legacy JS-buffer helpers write only while v4 compatibility is on, which is the default.
    if (isV4ManagerCompatibility()) {
      this.add_cr()
          .add(JSCRIPT_BUFFER_VARNAME)
          .add(" = ")
          .add(JSCRIPT_BUFFER_VARNAME)
          .add(" + ")
          .add(aJavaScriptExpression)
          .add(";");
    }
    return this;
  }

  @Deprecated
  public UIBuilder jsBufferAddString(String aString) {
    this.jsBufferNewLine();
    this.add(aString);
    this.jsBufferEndOfLine();
    return this;
  }

  /**
   * This closes the literal opened by jsBufferNewLine() and goes back to the direct writer.
   */
  @Deprecated
  public UIBuilder jsBufferEndOfLine() {
    if (isV4ManagerCompatibility()) {
      enableEscapedHtml(false);
      setJscriptBufferWritingMode(false);
      this.add("\";");
    }
    return this;
  }

  @Deprecated
  public UIBuilder jsBufferInitialize() {
    if (isV4ManagerCompatibility()) {
      // The previous escaping state is restored after the assignment is written.
      boolean enableEscapedHtmlStatus = isEscapedHtmlEnable();
      enableEscapedHtml(false);
      this.add(JSCRIPT_BUFFER_VARNAME).add(" = \"\";");
      enableEscapedHtml(enableEscapedHtmlStatus);
    }
    return this;
  }

  /**
   * The string literal is opened with the direct writer. After that the escaped writer is used, so
   * content stays escaped inside the literal until jsBufferEndOfLine().
   */
  @Deprecated
  public UIBuilder jsBufferNewLine() {
    if (isV4ManagerCompatibility()) {
      enableEscapedHtml(false);
      this.add(JSCRIPT_BUFFER_VARNAME)
          .add(" = ")
          .add(JSCRIPT_BUFFER_VARNAME)
          .add(" + \"");
      enableEscapedHtml(true);
      setJscriptBufferWritingMode(true);
    }
    return this;
  }

  @Deprecated
  public void jsBufferReenable(boolean isJsBufferWritingModeTemporaryDisabled) {
    if (isJsBufferWritingModeTemporaryDisabled) {
      jsBufferNewLine();
    }
  }

  /**
   * Returns whether a literal was open. Pass the result to jsBufferReenable() to reopen it.
   */
  @Deprecated
  public boolean jsBufferTemporaryDisable() {
    boolean isJsBufferWritingModeTemporaryDisabled = isJscriptBufferWritingMode();
    if (isJsBufferWritingModeTemporaryDisabled) {
      jsBufferEndOfLine();
    }
    return isJsBufferWritingModeTemporaryDisabled;
  }

  public void prepareAsNotEventDispatcher(UIBuilder referenceBuilder) {
    copyFromOriginalBuilder(referenceBuilder);
    copyContext(referenceBuilder);
  }

  public void sendDefaultRedirect(String targetURISpecification) {
    sendRedirect(targetURISpecification, "EBX_HybridModeOnExitDefault");
  }

  public void sendErrorRedirect(String targetURISpecification) {
    sendRedirect(targetURISpecification, "EBX_HybridModeOnExitError");
  }

  /**
   * The content type is set first, because it must precede any writer. The page sends the browser
   * to the target, or calls the named function in the parent window when that function exists
   * there.
   */
  private void sendRedirect(String targetURISpecification, String newUiCallback) {
    this.setResponseContentType(ContentTypeUtils.HTML);
    this.add_cr().add("<html>");
    this.add_cr().add("<head>");
    this.add_cr().add("<meta http-equiv=\"refresh\" content=\"0; url=").add(targetURISpecification).add("\" />");
    this.add_cr().add("<script>");
    this.add_cr().add("function redirect() {");
    this.add_cr().add("if(window.parent.").add(newUiCallback).add(") {");
    this.add_cr().add("window.parent.").add(newUiCallback).add("();");
    this.add_cr().add("}");
    this.add_cr().add("else {");
    this.add_cr().add("window.location.href=\"").add(targetURISpecification).add("\";");
    this.add_cr().add("}");
    this.add_cr().add("}");
    this.add_cr().add("</script>");
    this.add_cr().add("</head>");
    this.add_cr().add("<body onload='redirect();'>");
    this.add_cr().add("</body>");
    this.add_cr().add("</html>");
  }

  public String getNewUniqueId() {
    return getManagerContext().getNewUniqueId();
  }

  /**
   * Ids are counted per class, and a nested class shares the counter of its immediately enclosing
   * class. For example, the first two calls for a class Foo return "ebx_generatedPageId__Foo_0"
   * and "ebx_generatedPageId__Foo_1". The prefix already ends with an underscore, so the result
   * has two.
   */
  public String getNewPageUniqueId(Object anObject) {
    Class<? extends Object> classAny = anObject.getClass();
    // Use enclosing class to have same id on one class and its inner classes
    Class<?> enclosed = classAny.getEnclosingClass();
    if (enclosed != null) {
      classAny = enclosed;
    }
    // The counters are read lazily from the session's form settings. They are cleared only when
    // the incoming event is dispatched in a single thread. Otherwise numbering continues from the
    // values already stored for the page.
    if (mapWidgetsId == null) {
      mapWidgetsId = getSession().getFormSettings().getCurrentPageGeneratedIds();
      if (getIncomingEvent().isDispatchedInSingleThread()) {
        mapWidgetsId.clear();
      }
    }
    Integer boxedCursor = mapWidgetsId.get(classAny);
    // An absent entry counts as -1, so the first id for a class ends in 0.
    int cursor = IntegerUtils.toPrimitive(boxedCursor, -1) + 1;
    mapWidgetsId.put(classAny, cursor);
    return GENERATED_PAGE_ID_PREFIX + "_" + classAny.getSimpleName() + "_" + cursor;
  }

  @Deprecated
  public int getNextHtmlTabIndex() {
    // The first call returns 1.
    this.htmlTabIndex += 1;
    return this.htmlTabIndex;
  }

  /**
   * @return the current {@link UIWriter}, initialized to the direct writer if needed; never null.
   */
  public UIWriter getOutCurrent() {
    // Falling back to the direct writer calls response.getWriter(), so setResponseContentType with
    // a charset must run before the first write.
    if (outCurrent == null) {
      outCurrent = getOutDirect();
    }
    return outCurrent;
  }

  /**
   * @return the currently configured {@link UIWriter}, potentially null.
   */
  public UIWriter getOutCurrentOrNull() {
    return outCurrent;
  }

  /**
   * The direct writer and the escaped HTML writer both wrap the same response writer. Switching
   * between them changes only the escaping, not the destination.
   */
  private UIWriter getOutDirect() {
    if (outDirect == null) {
      try {
        outDirect = new UIPrintWriter(response.getWriter());
      } catch (IOException ex) {
        // An IOException from getWriter() is rethrown unchecked, so callers of add(...) need no
        // throws clause.
        throw new EbxRuntimeException(ex);
      }
    }
    return outDirect;
  }

  private UIWriter getOutEscapedHtml() {
    if (outEscapedHtml == null) {
      try {
        outEscapedHtml = new EscapedHtmlWriter(response.getWriter());
      } catch (IOException ex) {
        throw new EbxRuntimeException(ex);
      }
    }
    return outEscapedHtml;
  }

  private StringBuilder getOutJS() {
    if (outJS == null) {
      // The buffer is created on first use, and 128 is only the starting capacity.
      outJS = new StringBuilder(128);
    }
    return outJS;
  }

  private StringBuilder getOutJSExtension() {
    if (outJSExtension == null) {
      outJSExtension = new StringBuilder(128);
    }
    return outJSExtension;
  }

  public void resetTableCellStyleHandler() {
    tableCellStyleHandler = UIContextBridge.buildNewTableCellStyleHandler();
  }

  public UITableCellStyleHandler getTableCellStyleHandler() {
    return this.tableCellStyleHandler;
  }

  public void setResponseHeader(String aName, String aValue) {
    response.setHeader(aName, aValue);
  }

  public void setResponseContentType(String aContentType) {
    // A null or empty content type is ignored, and no header is changed.
    if (StringUtils.isEmpty(aContentType)) {
      // silent error for empty contentType
      return;
    }
    // The content type may be set only before any writer exists, or when it carries no charset.
    // Once response.getWriter() has been called, a charset can no longer change how the writer
    // encodes. Calls made too late throw in the internal development environment and are only
    // logged elsewhere.
    if (outCurrent == null && outDirect == null && outEscapedHtml == null || aContentType.indexOf("charset=") <= -1) {
      response.setContentType(aContentType);
      // The no-cache headers are added only when the type equals ContentTypeUtils.HTML exactly, so
      // an HTML type that adds parameters gets none.
      if (ContentTypeUtils.HTML.equals(aContentType)) {
        // add no-cache option to force resources reloading even from browser history.
        response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate"); // HTTP 1.1.
        response.setHeader("Pragma", "no-cache, no-store"); // HTTP 1.0.
      }
    } else {
      if (VM.dev.isInternalDevelopmentEnvironment()) {
        // @spotless:off (kernel.forbidden.format)
        throw new IllegalArgumentException(
            "Cannot set ContentType=\""
                + aContentType
                + "\" as this method must be called before ServletResponse.getWriter() for the charset to affect the construction of the writer.");
        // @spotless:on
      } else {
        // @spotless:off (forbidden APIs)
        VM.log.frontEndError(
            "Cannot set ContentType=\""
                + aContentType
                + "\" as this method must be called before ServletResponse.getWriter() for the charset to affect the construction of the writer.",
            this);
        // @spotless:on
      }
    }
  }

  public void sendError(int sc, String msg) {
    try {
      // The message is HTML-escaped before being handed to the container. An IOException is
      // rethrown unchecked.
      response.sendError(
          sc,
          TextUtils.escapeAllSpecialCharToHTMLEntity(msg) // htmlEncode is to prevent XSS
          );
    } catch (IOException ex) {
      throw new EbxRuntimeException(ex);
    }
  }

  @Deprecated
  public boolean isV4ManagerCompatibility() {
    return v4ManagerCompatibility;
  }

  @Deprecated
  public void setV4ManagerCompatibility(boolean aCompatibilty) {
    v4ManagerCompatibility = aCompatibilty;
  }

  public HesLinkFactory getLinkFactory() {
    return HesLinkFactory.getInstanceForInternalLink(this);
  }

  /**
   * Get a link factory to build URLs
   * @return {@link HesLinkFactory} :
   *          A utility that enables to produce URLs to the session and beyond,
   *          for permanent links that do not expire with time.
   */
  public HesLinkFactory getLinkFactoryForPermaLink() {
    return HesLinkFactory.getInstanceForPermaLink(this);
  }

  public String getUserAuthenticationURL() {
    // Get the URL from the configuration
    URI activationLoginURL = this.getSession().getUserSession().getInterfaceConfiguration().getEntryConfiguration().getLoginURL();
    if (activationLoginURL != null) {
      return activationLoginURL.toString();
    }

    // Then call the underlying directory
    URI userAuthenticationUrl =
        DirectoryHandler.getInstance(this.getRepository()).getUserAuthenticationURI(getSession());
    if (userAuthenticationUrl != null) {
      return userAuthenticationUrl.toString();
    }

    // No User Authentication URL
    return null;
  }

  public final UserSession_endUser_technicalSettings getEndUserTechnicalSettings() {
    return this.getSession().getUserSession().getEndUser().getTechnicalSettings();
  }

  /*
   * Copies the current page, state and pane of the FSM of the provided session to this builder.
   */
  protected void _deprecated_copyStateAndPane(SessionImpl parentSession) {
    UserSession_FSM userSessionFSM = parentSession.getUserSession().getFSM();
    // The parent's current page becomes both the new page and the current page of this builder.
    PageEmission currentPage = userSessionFSM.getPageFromHistory(userSessionFSM.getCurrentPageIndex());
    setNewPageInstance(currentPage);
    currentPageIndex = userSessionFSM.getCurrentPageIndex();
    currentPane = currentPage.getPane();
    currentStateVertex = currentPage.getStateVertex();
  }

  public final void addBeanForDisplay(String key, Object aBean) {
    beansForDisplay.put(key, aBean);
  }

  public final Object getBeanForDisplay(final String Key) {
    return this.beansForDisplay.get(Key);
  }

  public UserMessage getErrorPageTitle() {
    return errorPageTitle;
  }

  public void setErrorPageTitle(UserMessage errorPageTitle) {
    this.errorPageTitle = errorPageTitle;
  }

  public UserMessage[] getErrorPageMessages() {
    return errorPageMessages;
  }

  public void setErrorPageMessages(UserMessage... errorPageMessages) {
    this.errorPageMessages = errorPageMessages;
  }

  public JsonGenerator createGenerator(Writer writer) {
    return jf.createGenerator(writer);
  }

  /**
   * Only the index of the new page instance changes, not currentPageIndex.
   */
  public void setCurrentPageIndex(String aCurrentPageIndex) {
    newPageInstance.setIndex(aCurrentPageIndex);
  }
}
