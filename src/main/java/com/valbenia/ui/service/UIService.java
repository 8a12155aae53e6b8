package com.valbenia.ui.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.ServiceContextBridge;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIServiceComponentWriter;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * Base class of a user service rendering its user interface from an HTTP request.
 */
@Deprecated
public abstract class UIService {

  /**
   * The name of the reserved parameter which stores the command name of an action which has been
   * clicked.
   */
  public static final String PARAMETER_NAME_COMMAND = "command";

  /** The reserved parameter which stores the command name of an action which has been clicked. */
  public static final ParameterName PNAME_PARAMETER_NAME_COMMAND = ParameterName
      .forName(PARAMETER_NAME_COMMAND);

  /** The name of the reserved parameter which stores the value of a next/submit button. */
  public static final String SUBMIT_BUTTON_NAME = "next";

  private final ServiceContext context;
  private final UIBuilder builder;
  private final HttpServletRequest request;
  private final String command;
  private final AdaptationHome home;

  protected final UIServiceComponentWriter writer;

  /**
   * The constructor stores the request of the servlet and builds the attributes of the UI Service.
   * 
   * @param aRequest
   *          the request of the servlet.
   */
  protected UIService(HttpServletRequest aRequest) {
    // Every field is read from the request once, here, so the request must be non-null and must
    // already carry a service context. Later changes to the request parameters are not seen by
    // getCommand.
    this.request = aRequest;
    this.context = ServiceContext.getServiceContext(this.request);
    // This is null when the request has no "command" parameter, which is standard servlet
    // behaviour.
    this.command = this.request.getParameter(UIService.PARAMETER_NAME_COMMAND);
    this.builder = ServiceContextBridge.getBuilder(this.context);
    this.home = this.context.getCurrentHome();
    this.writer = this.context.getUIComponentWriter();
  }

  /**
   * The following method implements the user interface of the service.<br/>
   * If an exception occurs in this method when called by {@link #handleResponseSafe()}, it is
   * reported as a global error.
   * 
   * @throws IOException
   *           if writing the response fails
   */
  protected abstract void handleResponse() throws IOException;

  /**
   * The following method executes the service in a safe manner.<br/>
   * It:
   * <ul>
   * <li>calls {@link #addCommonJavascriptFunctions()}</li>
   * <li>calls {@link #handleResponse()}</li>
   * </ul>
   * So typical service must call directly this method instead of the simple {@link #handleResponse()}.
   */
  public final void handleResponseSafe() {
    // doCancel is added before handleResponse runs, so it is already in the page script even when
    // handleResponse fails part-way.
    try {
      this.addCommonJavascriptFunctions();
      this.handleResponse();
    } catch (Throwable e) {
      // e.getMessage() can be null, for example for an exception built without text, and it is
      // passed on unchanged.
      this.getValidationContext().addGlobalError(
          this.formatUserMessage(CoreMessages.get_Service_Failed(e.getMessage())));
      VM.log.kernelError("Failed to execute service", e, this.getBuilder());
    }
  }

  /**
   * @return the current service context.
   */
  public final ServiceContext getContext() {
    return this.context;
  }

  /**
   * This method returns the current ui builder.
   * 
   * @return the current ui builder.
   */
  public final UIBuilder getBuilder() {
    return this.builder;
  }

  /**
   * This method returns the info on the request.
   * 
   * @return the HTTP request of the service.
   */
  public final HttpServletRequest getRequest() {
    return this.request;
  }

  /**
   * @return Returns the command, <tt>null</tt> if no command.
   */
  public final String getCommand() {
    return this.command;
  }

  /**
   * This method return the value of the parameter named parameterName.
   * 
   * @param parameterName
   *          the name of the parameter in the request.
   * @return the value of the parameter named parameterName.
   */
  protected final String getParameterValue(String parameterName) {
    return this.request.getParameter(parameterName);
  }

  /**
   * This method return the values of the parameter named parameterName.
   * 
   * @param parameterName
   *          the name of the parameter in the request.
   * @return the values of the parameter named parameterName, null if this one does not exist.
   */
  protected final String[] getParameterValues(String parameterName) {
    return this.request.getParameterValues(parameterName);
  }

  /**
   * This is looked up from the session on every call; nothing is cached in this object.
   */
  protected final DisplayPolicyImpl getDisplayPolicy() {
    return DisplayPolicyFactory.getPolicyForSession(this.context.getSession());
  }

  protected final String formatUserMessage(UserMessage userMessage) {
    return this.getDisplayPolicy().formatUserMessage(userMessage);
  }

  protected final ValidationContext getValidationContext() {
    return this.builder.getValidationContext();
  }

  /**
   * This method return the mandatory indicator.
   * 
   * @return the mandatory indicator.
   */
  protected final String getMandatoryIndicator() {
    // This is raw HTML, so it must be written with a writer call that outputs markup as is. The
    // leading non-breaking space keeps the asterisk on the same line as the text before it.
    return "&nbsp;<span class=\"ebx_Error\">*</span>";
  }

  /**
   * This method returns a predefined cancel button.
   * 
   * @param cancelLabel
   *          the label of the cancel button.
   * @return a predefined cancel button.
   */
  protected final UIButtonSpecJSAction getCancelButton(UserMessageRef cancelLabel) {
    // The action calls doCancel(), which addCommonJavascriptFunctions defines. handleResponseSafe
    // runs that before handleResponse.
    return new UIButtonSpecJSAction(cancelLabel, "doCancel()");
  }

  /**
   * This method returns a predefined submit button.
   * 
   * @param submitLabel
   *          the label of the submit button.
   * @param isDefaultButton
   *          true if it is the default button of the service, false otherwise.
   * @return a predefined submit button.
   */
  protected final UIButtonSpecSubmit getSubmitButton(UserMessageRef submitLabel,
      boolean isDefaultButton) {
    // Every submit button built here uses SUBMIT_BUTTON_NAME, so a service can detect a submit
    // with getParameterValue(SUBMIT_BUTTON_NAME), but cannot tell apart two such buttons.
    UIButtonSpecSubmit submitButton = new UIButtonSpecSubmit(submitLabel, UIService.SUBMIT_BUTTON_NAME, "submit");
    submitButton.setDefaultButton(isDefaultButton);
    return submitButton;
  }

  /**
   * Returns a predefined confirmation button.
   * 
   * @param buttonLabel
   *          The label of the submit button
   * @param confirmationMessage
   *          The confirmation message. Can be <tt>null</tt>
   * @param isDefaultButton
   *          <tt>true</tt> if it is the default button of the service, false otherwise.
   * @return a predefined confirmation button.
   */
  protected final UIButtonSpecSubmit getConfirmationButton(UserMessage buttonLabel,
      UserMessage confirmationMessage,
      boolean isDefaultButton) {
    // This uses the same name as getSubmitButton and only adds the confirmation message, which is
    // passed on even when null.
    UIButtonSpecSubmit confirmButton = new UIButtonSpecSubmit(buttonLabel, UIService.SUBMIT_BUTTON_NAME, "submit");
    confirmButton.setConfirmationMessage(confirmationMessage);
    confirmButton.setDefaultButton(isDefaultButton);
    return confirmButton;
  }

  /**
   * Redirects the browser to the URL for ending the service.
   * 
   * @see com.valbenia.service.ServiceContext#getURLForEndingService() ServiceContext.getURLForEndingService()
   */
  protected final void endService() {
    // The three fragments form window.location.href="<url>"; with the URL inserted between the
    // quotes, so they must stay together and in this order.
    this.writer.addJS("window.location.href=\"");
    this.writer.addJS(this.context.getURLForEndingService());
    this.writer.addJS("\";");
  }

  /**
   * Redirects the browser to the table containing the given record.
   * 
   * @param adaptation
   *          Container of the current selection
   */
  protected final void endService(Adaptation adaptation) {
    this.writer.addJS("window.location.href=\"");
    // This uses the record's dataset and its table path, so the browser lands on the table holding
    // the record, not on the record itself.
    this.writer.addJS(this.context.getURLForSelection(adaptation.getContainer(), adaptation.getContainerTable().getTablePath()));
    this.writer.addJS("\";");
  }

  /**
   * Redirects the browser to the given table.
   * 
   * @param adaptationTable
   *          Container of the current selection
   */
  protected final void endService(AdaptationTable adaptationTable) {
    this.writer.addJS("window.location.href=\"");
    // This goes to the same kind of target as endService(Adaptation), but starts from the table.
    this.writer.addJS(this.context.getURLForSelection(adaptationTable.getContainerAdaptation(), adaptationTable.getTablePath()));
    this.writer.addJS("\";");
  }

  public final AdaptationHome getHome() {
    return this.home;
  }

  /**
   * This method adds the common Javascript functions.<br/>
   * It:
   * <ul>
   * <li>defines the doCancel function</li>
   * </ul>
   */
  protected final void addCommonJavascriptFunctions() {
    // Cancelling goes to the same end-of-service URL as endService().
    this.writer.addJS("function doCancel() {window.location.href=\"" + this.context.getURLForEndingService() + "\";}");
  }

  protected final Adaptation getAdaptation() {
    return this.context.getCurrentAdaptation();
  }

  protected final HierarchyNode getHierarchyNode() {
    return this.context.getCurrentHierarchyNode();
  }

  /**
   * Add a paragraph to the {@code writer} with some icon.
   * 
   * @param userMessage
   *          the paragraph content
   * @param severity
   *          the paragraph severity
   * @param useContainerWithText
   *          <code>true</code> to surround the paragraph within a {@code ebx_ContainerWithText} container
   * @param useTitle
   *          <code>true</code> to embed the paragraph within an html {@code h4} tag instead of an {@code p} one
   */
  public final void addParagraphWithIcon(UserMessage userMessage,
      Severity severity,
      boolean useContainerWithText,
      boolean useTitle) {

    // Nothing is written, not even the container div, when either argument is null.
    if (severity == null || userMessage == null) {
      return;
    }

    // The div is opened here and closed at the end under the same flag, so the markup stays
    // balanced.
    if (useContainerWithText) {
      this.writer.add("<div");
      this.writer.add(" class=\"").add("ebx_ContainerWithText").add("\"");
      this.writer.add_cr(">");
    }

    // Info, warning, and error or fatal each map to a text class and an icon class, both written
    // on the element.
    String textClass = null;
    String iconClass = null;
    if (severity.isInfo()) {
      textClass = "ebx_Info";
      iconClass = "ebx_IconInfo";
    } else if (severity.isWarning()) {
      textClass = "ebx_Warning";
      iconClass = "ebx_IconWarning";
    } else if (severity.isError() || severity.isFatal()) {
      textClass = "ebx_Error";
      iconClass = "ebx_IconError";
    }

    // The same tag name is used to close the element below.
    String paragraphTag = "p";
    if (useTitle) {
      paragraphTag = "h4";
    }
    this.writer.add("<" + paragraphTag);
    this.writer.add(" class=\"").add(iconClass).add(" ").add(textClass).add("\"");
    this.writer.add_cr(">");
    this.writer.add(userMessage);
    this.writer.add_cr("</" + paragraphTag + ">");

    if (useContainerWithText) {
      this.writer.add_cr("</div>");
    }
  }

  /**
   * This opens the same container class that addParagraphWithIcon uses. Each call must be paired
   * with endWorkspaceWithMargin, which writes the closing div.
   */
  public final void startWorkspaceWithMargin() {
    this.writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
  }

  public final void endWorkspaceWithMargin() {
    this.writer.add_cr("</div>");
  }
}
