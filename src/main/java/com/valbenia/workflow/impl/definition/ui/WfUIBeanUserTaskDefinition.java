/*
 * Renders the definition form of a workflow user task in both display and edit mode, and validates
 * its input. Both render entry points go through displayTabPanes, which reads the task version to
 * pick the legacy or newer layout and takes a fresh id prefix. It then emits client script for
 * showing and hiding rows and writes the offered-to and service sections, followed by a tab strip
 * whose panes come from the displayTabPane_ methods. The instance fields uiBeanId and userTaskMode
 * are shared by all these methods, so both must be set before any pane is written. validateInput
 * checks the next-step execution mode against the profile count and resets the comment strategy
 * when comments are not enabled.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.interactions.Interaction;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.UIBeanEditorHandlingSpecificNullButton;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowImpl;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Custom editor bean for the user task node. Every HTML id it writes is built from uiBeanId plus
 * one of the suffix constants below. The same ids are looked up by the generated script, so a
 * suffix must not be renamed on one side only.
 */
@EBXReflection
public final class WfUIBeanUserTaskDefinition extends
                                             UIBeanEditorHandlingSpecificNullButton
{
  // ===========================================================================
  // P R I V A T E S T A T I C C O N S T A N T S
  // ===========================================================================

  private static final String YUI_TAB_ID_DISPLAY = "userTaskDefinitionTabs_display";
  /**
   * Suffixes for the tab container id: the display-mode suffix is used when rendering read-only
   * and this one otherwise, so the two containers get different ids.
   */
  private static final String YUI_TAB_ID_EDIT = "userTaskDefinitionTabs_edit";

  /**
   * Suffixes for the tab button and content div of each pane. Each one is used both in
   * WfUIBeanUtils.buildTab and in the matching displayTabPane_ method, which ties a button to its
   * content.
   */
  private static final String TABPANE_SERVICE_MAIN_OPTIONS_ID = "tabPane_serviceMainOptions";
  private static final String TABPANE_SERVICE_TERMINATION_ID = "tabPane_serviceTermination";
  private static final String TABPANE_SERVICE_EXTENSION_ID = "tabPane_serviceExtension";
  private static final String TABPANE_MAIL_NOTIFICATION_ID = "tabPane_mailNotification";
  private static final String TABPANE_REMINDER_MAIL_ID = "tabPane_reminderMail";
  private static final String TABPANE_DEAD_LINE_ID = "tabPane_deadline";
  /**
   * Id suffix of the rejection threshold row in the termination pane; it is also passed as the
   * argument of the strategy combo box change handler.
   */
  private static final String HTML_ID_DIV_REJECT_THRESHOLD = "divRejectThresholdId";
  /**
   * Row id suffixes looked up by getElementById in the scripts from addJavascript; each must match
   * the setRowId call for the same row in displayTabPane_ServiceMainOptions.
   */
  private static final String HTML_ID_FORMROW_ACCEPT_CONFIRMATION_MESSAGE = "idAcceptConfirmationMessage";
  private static final String HTML_ID_FORMROW_ACCEPT_WAIT_MESSAGE = "idAcceptWaitMessage";
  private static final String HTML_ID_FORMROW_ACCEPT_WAIT_MESSAGE_TITLE = "idAcceptWaitMessageTitle";
  private static final String HTML_ID_FORMROW_REJECT_LABEL = "idRejectLabel";
  private static final String HTML_ID_FORMROW_COMMENT_STRATEGY = "idCommentStrategy";
  private static final String HTML_ID_FORMROW_REJECT_CONFIRMATION_MESSAGE = "idRejectConfirmationMessage";
  private static final String HTML_ID_FORMROW_REJECT_WAIT_MESSAGE = "idRejectWaitMessage";
  private static final String HTML_ID_FORMROW_REJECT_WAIT_MESSAGE_TITLE = "idRejectWaitMessageTitle";

  // ===========================================================================
  // P R I V A T E F I E L D S
  // ===========================================================================

  private String uiBeanId;

  /**
   * The set-to-null button is always disabled for this bean.
   */
  @Override
  public boolean isDisablingSetToNullButton(UIResponseContext aResponse)
  {
    return true;
  }

  /**
   * Starts as OLD and is replaced only when the node holds a version number. A render that finds
   * no version keeps whatever mode this instance already holds. The mode chooses the offered-to
   * path and decides whether the termination tab and pane exist.
   */
  private WfbUserTask.UserTaskVersion userTaskMode = WfbUserTask.UserTaskVersion.OLD;

  // ===========================================================================
  // P U B L I C M E T H O D S
  // ===========================================================================

  /**
   * Default method for bean display in DISPLAY rendering mode
   */
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // Display and edit share one layout; read-only behaviour comes from the rendering mode checks
    // inside displayTabPanes and the pane methods.
    displayTabPanes(aResponse);
  }

  /**
   * Default method for bean display in EDIT rendering mode
   */
  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    displayTabPanes(aResponse);
  }

  /**
   * Emits three page-level script functions that the radio buttons in the main options pane call
   * after a value change. Each function gets its target elements by ids built from the current
   * uiBeanId, so this must run after uiBeanId is assigned. A row counts as visible when its
   * style.display is the empty string.
   */
  private void addJavascript(UIResponseContext responseContext)
  {
    // Reject toggle: "true" shows the reject label, wait message and wait title rows. It shows the
    // reject confirmation row only if the accept confirmation row is visible, meaning confirmation
    // is on; any other value hides all four rows.
    responseContext.addJS("function ebx_wfw_changeEnableReject(selectedValue) {");

    responseContext.addJS("\tvar rejectLabelElement = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_LABEL) + "');");
    responseContext.addJS("\tvar rejectConfirmationElement = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_CONFIRMATION_MESSAGE) + "');");

    responseContext.addJS("\tvar rejectWaitElement = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_WAIT_MESSAGE) + "');");

    responseContext.addJS("\tvar rejectWaitTitleElement = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_WAIT_MESSAGE_TITLE) + "');");

    responseContext
        .addJS("\tvar acceptConfirmationElement = document.getElementById('"
            + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_ACCEPT_CONFIRMATION_MESSAGE)
            + "');");

    responseContext.addJS("\tif (selectedValue == \"true\") {");
    responseContext.addJS("\t\trejectLabelElement.style.display = \"\";");
    responseContext.addJS("\t\trejectWaitElement.style.display = \"\";");
    responseContext.addJS("\t\trejectWaitTitleElement.style.display = \"\";");
    // Reject confirmation needs both reject and confirmation enabled. For example, choosing reject
    // "true" while confirmation is off leaves that row hidden.
    responseContext.addJS("\t\tif (acceptConfirmationElement.style.display == \"\") {");
    responseContext.addJS("\t\t\trejectConfirmationElement.style.display = \"\";");
    responseContext.addJS("\t\t}");
    responseContext.addJS("\t} else {");
    responseContext.addJS("\t\trejectLabelElement.style.display = \"none\";");
    responseContext.addJS("\t\trejectWaitElement.style.display = \"none\";");
    responseContext.addJS("\t\trejectWaitTitleElement.style.display = \"none\";");
    responseContext.addJS("\t\trejectConfirmationElement.style.display = \"none\";");
    responseContext.addJS("\t}");
    responseContext.addJS("}");

    // Confirmation toggle: "true" shows the accept confirmation row, and also the reject
    // confirmation row when the reject label row is visible. Any other value hides both
    // confirmation rows.
    responseContext.addJS("function ebx_wfw_changeEnableConfirmation(selectedValue) {");

    responseContext.addJS("\tvar acceptConfirmation = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_ACCEPT_CONFIRMATION_MESSAGE) + "');");
    responseContext.addJS("\tvar rejectConfirmation = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_CONFIRMATION_MESSAGE) + "');");
    responseContext.addJS("\tvar rejectLabel = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_LABEL) + "');");
    responseContext.addJS("\tif (selectedValue == \"true\") {");
    responseContext.addJS("\t\tacceptConfirmation.style.display = \"\";");
    responseContext.addJS("\t\tif (rejectLabel.style.display == \"\") {");
    responseContext.addJS("\t\t\trejectConfirmation.style.display = \"\";");
    responseContext.addJS("\t\t}");
    responseContext.addJS("\t} else {");
    responseContext.addJS("\t\tacceptConfirmation.style.display = \"none\";");
    responseContext.addJS("\t\trejectConfirmation.style.display = \"none\";");
    responseContext.addJS("\t}");
    responseContext.addJS("}");

    // Comment toggle: shows the comment strategy row only when the selected value is "true".
    responseContext.addJS("function ebx_wfw_changeEnableComment(selectedValue) {");
    responseContext.addJS("\tvar commentStrategyElement = document.getElementById('"
        + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_COMMENT_STRATEGY) + "');");
    responseContext.addJS("\tif (selectedValue == \"true\") {");
    responseContext.addJS("\t\tcommentStrategyElement.style.display = \"\";");
    responseContext.addJS("\t} else {");
    responseContext.addJS("\t\tcommentStrategyElement.style.display = \"none\";");
    responseContext.addJS("\t}");
    responseContext.addJS("}");

  }

  /**
   * Writes the whole bean. First come the offered-to widget and the service widget, each under a
   * heading and inside a border. Then comes a tabbed area: a list of tab buttons followed by a
   * content block with one div per pane, in the same order. After that it registers the tab view
   * initialisation and a script array of ignore-reject strategy codes.
   */
  private void displayTabPanes(UIResponseContext responseContext)
  {
    // The version is stored as an Integer on the node; null means none is set, and the current
    // userTaskMode is then kept.
    Integer versionInteger = (Integer) responseContext.getValue(Path.SELF
        .add(WfsPaths._Pnode._UserTask_Version.getLastStep()));

    if (versionInteger != null)
    {
      WfbUserTask.UserTaskVersion userTaskMode = this.userTaskMode;
      this.userTaskMode = WfbUserTask.UserTaskVersion.parse(versionInteger);
    }

    // Each render takes a new id from the page builder. Every id written later in this render, and
    // every id inside the script, shares this prefix.
    this.uiBeanId = UIContextBridge.getBuilder(responseContext).getNewUniqueId();
    this.addJavascript(responseContext);

    // True in display mode; used only to pick the tab container id suffix.
    final boolean readonly = responseContext.getRenderingMode().isDisplay();

    DisplayPolicy policy = UIContextBridge.getDisplayPolicy(responseContext);

    // Legacy tasks keep the offered-to profiles under the Profiles child of the offer policy,
    // while newer tasks use OfferedToProfiles. The label and widget below both use whichever path
    // is chosen.
    final Path offeredToPath;
    if (userTaskMode.getUserTaskMode() == UserTask.UserTaskMode.LEGACY_MODE)
    {
      offeredToPath = Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy.getLastStep()).add(
          WfsPaths._Pnode._UserTask_OfferPolicy_Profiles.getLastStep());
    }
    else
    {
      offeredToPath = Path.SELF
          .add(WfsPaths._Pnode._UserTask_OfferPolicy.getLastStep())
          .add(WfsPaths._Pnode._UserTask_OfferPolicy_OfferedToProfiles.getLastStep());
    }

    // Offered to
    responseContext
        .add_cr("<h4 style=\"margin-top: 0px;padding-top: 0px;\">");
    responseContext.addUILabel(offeredToPath);
    responseContext.add_cr("</h4>");
    responseContext.startBorder(false);
    responseContext.add(
        "<div style=\"padding:5px;\">");
    responseContext.addWidget(offeredToPath);
    responseContext.add("</div>");
    responseContext.endBorder();

    // The service heading is not bound to a node, so its label is built from a message and marked
    // mandatory by hand.
    final UIFormLabelSpec serviceLabel = new UIFormLabelSpec(
        WorkflowMessages.get_Workflow_UiBean_UserTaskDefinition_Service_Title());
    serviceLabel.setMandatoryIndicator();

    responseContext.add_cr("<h4>");
    responseContext.addUILabel(serviceLabel);
    responseContext.add_cr("</h4>");

    responseContext.startBorder(false);
    responseContext.add(
        "<div style=\"padding:5px;\">");
    displayServiceDefinition(responseContext);
    responseContext.add("</div>");
    responseContext.endBorder();

    // Open tab Pane
    responseContext.add_cr("<h4>");
    responseContext
        .add(WorkflowMessages.get_Workflow_UiBean_UserTaskDefinition_Configuration_Title());
    responseContext.add_cr("</h4>");

    // The container id, for example the edit suffix joined to the prefix by getUniqueId. It is
    // reused in the initYUITabView call below, so the two must stay equal.
    String idTabPaneYUI = readonly ? YUI_TAB_ID_DISPLAY : YUI_TAB_ID_EDIT;
    idTabPaneYUI = WfUIBeanUtils.getUniqueId(uiBeanId, idTabPaneYUI);

    responseContext.add("<div id=\"")
                   .add(idTabPaneYUI)
                   .add_cr("\" class=\"yui-navset\" >");
    // List of button tab
    responseContext.add_cr("<ul class=\"yui-nav\">");

    // Get 'service extension' tab permissions
    final SchemaNode nodeExtension = responseContext.getNode(Path.SELF.add(WfsPaths._Pnode._UserTask_Bean
        .getLastStep()));
    // Access permission on the extension node for the current session and dataset instance. When
    // it is hidden, both the extension tab button and its pane are left out, keeping the buttons
    // and content divs paired.
    final AccessPermission permissionsForServiceExtension = responseContext.getSession()
        .getPermissions()
        .getNodeAccessPermission(nodeExtension, responseContext.getValueContext().getAdaptationInstance());

    WfUIBeanUtils.buildTab(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_SERVICE_MAIN_OPTIONS_ID),
        policy.formatUserMessage(WorkflowMessages
            .get_Workflow_UiBean_UserTaskDefinition_TabPane_MainOptions()), null, responseContext);
    // The termination tab button exists only in legacy mode. displayTabPane_ServiceTermination
    // returns without output in the other modes, so the button and pane counts stay equal.
    if (userTaskMode.getUserTaskMode() == UserTask.UserTaskMode.LEGACY_MODE)
    {
      WfUIBeanUtils.buildTab(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_SERVICE_TERMINATION_ID),
          WfsPaths._Pnode._UserTask_Termination, policy.formatUserMessage(WorkflowMessages
              .get_Workflow_UiBean_UserTaskDefinition_TabPane_ServiceTermination()), responseContext);
    }
    // Must use the same condition as the pane call further down; otherwise a button would lack its
    // content div or the reverse.
    if (!permissionsForServiceExtension.isHidden())
    {
      WfUIBeanUtils.buildTab(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_SERVICE_EXTENSION_ID),
          WfsPaths._Pnode._UserTask_Bean, policy.formatUserMessage(WorkflowMessages
              .get_Workflow_UiBean_UserTaskDefinition_TabPane_ServiceExtension()), responseContext);
    }
    WfUIBeanUtils.buildTab(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_MAIL_NOTIFICATION_ID),
        policy.formatUserMessage(WorkflowMessages
            .get_Workflow_UiBean_UserTaskDefinition_TabPane_MailNotification()), null, responseContext);
    WfUIBeanUtils.buildTab(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_REMINDER_MAIL_ID),
        WfsPaths._Pnode._UserTask_FollowUp, policy.formatUserMessage(WorkflowMessages
            .get_Workflow_UiBean_UserTaskDefinition_TabPane_ReminderMail()), responseContext);
    WfUIBeanUtils.buildTab(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_DEAD_LINE_ID),
        WfsPaths._Pnode._UserTask_Threshold, policy.formatUserMessage(WorkflowMessages
            .get_Workflow_UiBean_UserTaskDefinition_TabPane_Deadline()), responseContext);
    // End List of button tab
    responseContext.add("</ul>");
    // Content of tabs
    responseContext.add("<div class=\"yui-content\" style=\"padding:7px;\">");

    // Panes are written in the same order as the tab buttons above; the termination and extension
    // panes apply the same legacy and permission conditions as their buttons.
    displayTabPane_ServiceMainOptions(responseContext);
    displayTabPane_ServiceTermination(responseContext);

    if (!permissionsForServiceExtension.isHidden())
    {
      displayTabPane_ServiceExtension(responseContext);
    }
    displayTabPane_MailNotification(responseContext);
    displayTabPane_ReminderMail(responseContext);
    displayTabPane_Deadline(responseContext);
    // End Content of tabs
    responseContext.add("</div>");
    // Close tab Pane
    responseContext.add("</div>");

    // Activate tabs
    UIContextBridge.getBuilder(responseContext).addJS("EBX_Form.initYUITabView(\"" + idTabPaneYUI + "\");");

    // Resets a page-level script array and then fills it with the formatted code of every strategy
    // in IGNORE_REJECT_STRATEGIES. Client script can then test a selected termination strategy
    // against this list.
    responseContext.addJS("ebx_wfw_tabTerminationCriteria_ignoreReject = [];");

    Iterator<UserTask.CompletionStrategy> itCriteria =
        UserTask.CompletionStrategy.IGNORE_REJECT_STRATEGIES
            .iterator();
    while (itCriteria.hasNext())
    {
      UserTask.CompletionStrategy taskTerminationCriteria = itCriteria.next();
      responseContext.addJS(
          "ebx_wfw_tabTerminationCriteria_ignoreReject.push(\"").addJS(taskTerminationCriteria.format())
          .addJS_cr("\");");
    }

  }

  /**
   * The service widget is rendered for the whole Action node under one bordered box, before the
   * tabs.
   */
  private void displayServiceDefinition(UIResponseContext responseContext)
  {
    Path servicePath = Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep());
    responseContext.addWidget(servicePath);
  }

  /**
   * Main options pane. It holds three radio groups (enable reject, confirmation request, enable
   * comment) and a comment strategy row, then a bordered group of customised labels and messages.
   * Several rows get ids and a start visibility that mirror the script toggles, so the first
   * render and later client changes agree.
   */
  private void displayTabPane_ServiceMainOptions(UIResponseContext responseContext)
  {
    responseContext.add("<div id=\"").add(
        WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_SERVICE_MAIN_OPTIONS_ID)).add("\">");

    responseContext.startTableFormRow();

    /* Accept / refuse */
    UIContextBridge.getValidationContext(responseContext);

    // EnableReject
    final Path rejectionPath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_EnableReject.getLastStep());
    responseContext.startFormRow(rejectionPath);
    final UIRadioButtonGroup enableRejectComponent = responseContext.newRadioButtonGroup(rejectionPath);
    // Outside edit mode the radio group is still shown but cannot be changed; the same rule is
    // applied to the other two groups.
    if (!responseContext.getRenderingMode().isEdit())
    {
      enableRejectComponent.setEditorDisabled(true);
    }
    // Calls the reject toggle script after each change. Ajax prevalidation is switched on for this
    // group only.
    enableRejectComponent.setActionOnAfterValueChanged(JsFunctionCall.on("ebx_wfw_changeEnableReject"));
    enableRejectComponent.setAjaxPrevalidationEnabled(true);
    responseContext.addWidget(enableRejectComponent);
    responseContext.endFormRow();

    // Read as Boolean and may be null. Below, rows are hidden only on an explicit FALSE, so a null
    // value leaves the reject rows visible.
    final Boolean rejectEnable = (Boolean) responseContext.getValue(rejectionPath);

    // EnableConfirmation
    final Path confirmationRequestPath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_EnableConfirmationRequest.getLastStep());
    responseContext.startFormRow(confirmationRequestPath);
    final UIRadioButtonGroup confirmationRequestComponent = responseContext
        .newRadioButtonGroup(confirmationRequestPath);
    confirmationRequestComponent
        .setActionOnAfterValueChanged(JsFunctionCall.on("ebx_wfw_changeEnableConfirmation"));
    if (!responseContext.getRenderingMode().isEdit())
    {
      confirmationRequestComponent.setEditorDisabled(true);
    }
    responseContext.addWidget(confirmationRequestComponent);
    responseContext.endFormRow();

    final Path enableCommentPath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_EnableComment.getLastStep());
    responseContext.startFormRow(enableCommentPath);
    final UIRadioButtonGroup commentStrategyComponent =
        responseContext.newRadioButtonGroup(enableCommentPath);
    commentStrategyComponent.setActionOnAfterValueChanged(JsFunctionCall.on("ebx_wfw_changeEnableComment"));
    if (!responseContext.getRenderingMode().isEdit())
    {
      commentStrategyComponent.setEditorDisabled(true);
    }
    responseContext.addWidget(commentStrategyComponent);
    responseContext.endFormRow();

    // Null or TRUE keeps the comment strategy row visible at first render; only FALSE hides it.
    final Boolean enableComment = (Boolean) responseContext.getValue(enableCommentPath);

    // CommentStrategyCode
    final Path commentStrategyPath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CommentStrategyCode.getLastStep());
    // The comment strategy row gets the id that the comment toggle script looks up.
    final UIFormRowImpl formRowCommentStrategy = (UIFormRowImpl) responseContext
        .newFormRow(commentStrategyPath);
    formRowCommentStrategy.setRowId(WfUIBeanUtils
        .getUniqueId(uiBeanId, HTML_ID_FORMROW_COMMENT_STRATEGY));
    if (Boolean.FALSE.equals(enableComment))
    {
      formRowCommentStrategy.setRowDisplayed(false);
    }
    responseContext.addFormRow(formRowCommentStrategy);

    responseContext.endTableFormRow();

    /* Customized labels */
    responseContext.startBorder(true, WorkflowMessages
        .get_Workflow_UiBean_UserTaskDefinition_Group_CustomizedLabel_Title());

    responseContext.startTableFormRow();

    final Path customizedAcceptLabel =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedAcceptLabel.getLastStep());
    // The customised accept label has no id and is never hidden, whatever the toggles say.
    responseContext.addFormRowBestMatchingComponent(customizedAcceptLabel);

    // Accept confirmation and wait messages
    final Boolean confirmationEnable = (Boolean) responseContext.getValue(confirmationRequestPath);

    // The three accept message rows are built first with their ids, then hidden together when
    // confirmation is FALSE, and only then written out.
    final Path customizedAcceptConfirmationMessage =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedAcceptConfirmationMessage.getLastStep());
    final UIFormRowImpl formRowAcceptConfirmation = (UIFormRowImpl) responseContext
        .newFormRow(customizedAcceptConfirmationMessage);
    formRowAcceptConfirmation.setRowId(WfUIBeanUtils.getUniqueId(uiBeanId,
        HTML_ID_FORMROW_ACCEPT_CONFIRMATION_MESSAGE));

    final Path customizedAcceptWaitMessage =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedAcceptWaitMessage.getLastStep());
    final UIFormRowImpl formRowAcceptWait = (UIFormRowImpl) responseContext
        .newFormRow(customizedAcceptWaitMessage);
    formRowAcceptWait.setRowId(WfUIBeanUtils
        .getUniqueId(uiBeanId, HTML_ID_FORMROW_ACCEPT_WAIT_MESSAGE));

    final Path customizedAcceptWaitMessageTitle =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedAcceptWaitMessageTitle.getLastStep());
    final UIFormRowImpl formRowAcceptWaitTitle = (UIFormRowImpl) responseContext
        .newFormRow(customizedAcceptWaitMessageTitle);
    formRowAcceptWaitTitle.setRowId(WfUIBeanUtils.getUniqueId(uiBeanId,
        HTML_ID_FORMROW_ACCEPT_WAIT_MESSAGE_TITLE));

    // Hides the accept confirmation, wait message and wait title rows. Of these, only the
    // confirmation row is shown again by the confirmation toggle script.
    if (Boolean.FALSE.equals(confirmationEnable))
    {
      formRowAcceptConfirmation.setRowDisplayed(false);
      formRowAcceptWait.setRowDisplayed(false);
      formRowAcceptWaitTitle.setRowDisplayed(false);
    }

    responseContext.startFormRow(formRowAcceptConfirmation);
    responseContext.addWidget(customizedAcceptConfirmationMessage);
    responseContext.endFormRow();

    responseContext.startFormRow(formRowAcceptWait);
    responseContext.addWidget(customizedAcceptWaitMessage);
    responseContext.endFormRow();

    responseContext.startFormRow(formRowAcceptWaitTitle);
    responseContext.addWidget(customizedAcceptWaitMessageTitle);
    responseContext.endFormRow();

    final Path customizedRejectWaitMessage =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedRejectWaitMessage.getLastStep());
    final UIFormRowImpl formRowRejectWait = (UIFormRowImpl) responseContext
        .newFormRow(customizedRejectWaitMessage);
    formRowRejectWait.setRowId(WfUIBeanUtils
        .getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_WAIT_MESSAGE));

    final Path customizedRejectWaitMessageTitle =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedRejectWaitMessageTitle.getLastStep());
    final UIFormRowImpl formRowRejectWaitTitle = (UIFormRowImpl) responseContext
        .newFormRow(customizedRejectWaitMessageTitle);
    formRowRejectWaitTitle.setRowId(WfUIBeanUtils
        .getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_WAIT_MESSAGE_TITLE));

    final Path customizedRejectLabel =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedRejectLabel.getLastStep());
    final UIFormRowImpl formRowRejectLabel = (UIFormRowImpl) responseContext
        .newFormRow(customizedRejectLabel);
    formRowRejectLabel.setRowId(WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_FORMROW_REJECT_LABEL));
    // Reject FALSE hides the reject label, wait message and wait title rows, matching what the
    // reject toggle script hides on a value other than "true".
    if (Boolean.FALSE.equals(rejectEnable))
    {
      formRowRejectLabel.setRowDisplayed(false);
      formRowRejectWait.setRowDisplayed(false);
      formRowRejectWaitTitle.setRowDisplayed(false);
    }

    responseContext.startFormRow(formRowRejectLabel);
    responseContext.addWidget(customizedRejectLabel);
    responseContext.endFormRow();

    final Path customizedRejectConfirmationMessage =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CustomizedRejectConfirmationMessage.getLastStep());
    final UIFormRowImpl formRowRejectConfirmation = (UIFormRowImpl) responseContext
        .newFormRow(customizedRejectConfirmationMessage);
    formRowRejectConfirmation.setRowId(WfUIBeanUtils.getUniqueId(uiBeanId,
        HTML_ID_FORMROW_REJECT_CONFIRMATION_MESSAGE));
    // Reject confirmation needs both flags: if either is FALSE the row starts hidden. For example,
    // confirmation TRUE and reject FALSE hides it, and both null leaves it visible.
    if (Boolean.FALSE.equals(confirmationEnable) || Boolean.FALSE.equals(rejectEnable))
    {
      formRowRejectConfirmation.setRowDisplayed(false);
    }

    // Write order is label, confirmation, wait message, wait title, which differs from the order
    // the rows were created above.
    responseContext.startFormRow(formRowRejectConfirmation);
    responseContext.addWidget(customizedRejectConfirmationMessage);
    responseContext.endFormRow();

    responseContext.startFormRow(formRowRejectWait);
    responseContext.addWidget(customizedRejectWaitMessage);
    responseContext.endFormRow();

    responseContext.startFormRow(formRowRejectWaitTitle);
    responseContext.addWidget(customizedRejectWaitMessageTitle);
    responseContext.endFormRow();

    responseContext.endTableFormRow();

    responseContext.endBorder();

    responseContext.add("</div>");
  }

  /**
   * Termination pane, written only in legacy mode so that it matches the termination tab button.
   * It shows the completion strategy and the rejection threshold.
   */
  private void displayTabPane_ServiceTermination(UIResponseContext responseContext)
  {
    if (userTaskMode.getUserTaskMode() != UserTask.UserTaskMode.LEGACY_MODE)
    {
      return;
    }

    responseContext.add("<div id=\"").add(
        WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_SERVICE_TERMINATION_ID)).add("\">");

    responseContext.startTableFormRow();

    Path terminationPath = Path.SELF.add(WfsPaths._Pnode._UserTask_Termination
        .getLastStep());

    Path strategyPath = terminationPath.add(WfsPaths._Pnode._UserTask_Termination_CompletionStrategy
        .getLastStep());
    responseContext.startFormRow(strategyPath);
    // In edit mode a combo box is used so that a change handler can be attached; it receives the
    // threshold row id. Display mode uses the default widget.
    if (responseContext.getRenderingMode().isEdit())
    {
      final UIComboBox strategyTerminationComboBox = responseContext.newComboBox(strategyPath);
      strategyTerminationComboBox.setActionOnAfterValueChanged(JsFunctionCall
          .on(
              "ebx_wfw_changeTaskTerminationCriteria",
              WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_DIV_REJECT_THRESHOLD)));
      responseContext.addWidget(strategyTerminationComboBox);
    }
    else
    {
      responseContext.addWidget(strategyPath);
    }
    responseContext.endFormRow();

    Path rejectionPath = terminationPath.add(WfsPaths._Pnode._UserTask_Termination_RejectionThreshold
        .getLastStep());

    // Read after the strategy row is written; null or empty means no strategy is set yet.
    final String currentTaskTerminationCriteriaCode = (String) responseContext.getValue(strategyPath);

    // The threshold row always renders and gets an id, so script can hide it by that id.
    UIFormRow formRowTerminationCriteria = responseContext.newFormRow(rejectionPath);
    formRowTerminationCriteria.setRowId(WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_DIV_REJECT_THRESHOLD));
    responseContext.startFormRow(formRowTerminationCriteria);
    responseContext.addWidget(rejectionPath);
    responseContext.endFormRow();

    // Hide the field if necessary
    if (!StringUtils.isEmpty(currentTaskTerminationCriteriaCode))
    {
      // When the stored strategy is one of the ignore-reject strategies, an inline script hides
      // the threshold row at load. With no strategy, the row stays visible.
      if (UserTask.CompletionStrategy.IGNORE_REJECT_STRATEGIES
          .contains(UserTask.CompletionStrategy.parse(currentTaskTerminationCriteriaCode)))
      {
        responseContext.addJS("document.getElementById(\""
            + WfUIBeanUtils.getUniqueId(uiBeanId, HTML_ID_DIV_REJECT_THRESHOLD)
            + "\").style.display = 'none';");
      }
    }

    responseContext.endTableFormRow();

    responseContext.add("</div>");
  }

  /**
   * Extension pane, written only when the extension node is not hidden. It shows the class and
   * parameter fields of the Bean node as ordinary form rows.
   */
  private void displayTabPane_ServiceExtension(UIResponseContext responseContext)
  {
    responseContext.add("<div id=\"").add(
        WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_SERVICE_EXTENSION_ID)).add("\">");

    Path extensionPath = Path.SELF.add(WfsPaths._Pnode._UserTask_Bean
        .getLastStep());

    responseContext.startTableFormRow();

    // OSDClass
    Path rulePath = extensionPath.add(WfsPaths._Pnode._UserTask_Bean_OsdClass
        .getLastStep());
    responseContext.addFormRowBestMatchingComponent(rulePath);

    // Param
    Path paramPath = extensionPath.add(WfsPaths._Pnode._UserTask_Bean_Param
        .getLastStep());
    responseContext.addFormRowBestMatchingComponent(paramPath);

    responseContext.endTableFormRow();

    responseContext.add("</div>");
  }

  /**
   * Mail notification pane. Each mail setting of the offer policy gets a best-matching form row,
   * plus the deadline warning mail.
   */
  private void displayTabPane_MailNotification(UIResponseContext responseContext)
  {
    responseContext
        .add("<div id=\"")
        .add(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_MAIL_NOTIFICATION_ID))
        .add("\" >");
    responseContext.startTableFormRow();

    Path offeredToMailPath = Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy
        .getLastStep()).add(
            WfsPaths._Pnode._UserTask_OfferPolicy_OfferedToNotificationMail
                .getLastStep());
    responseContext.addFormRowBestMatchingComponent(offeredToMailPath);

    Path allocatedToMailPath = Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy
        .getLastStep()).add(
            WfsPaths._Pnode._UserTask_OfferPolicy_AllocatedToNotificationMail
                .getLastStep());
    responseContext.addFormRowBestMatchingComponent(allocatedToMailPath);

    Path offeredWorkItemAllocatedToMailPath =
        Path.SELF
            .add(
                WfsPaths._Pnode._UserTask_OfferPolicy.getLastStep())
            .add(
                WfsPaths._Pnode._UserTask_OfferPolicy_WorkItemAllocatedToAnotherUserNotificationMail
                    .getLastStep());
    responseContext.addFormRowBestMatchingComponent(offeredWorkItemAllocatedToMailPath);

    Path deallocatedToMailPath = Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy
        .getLastStep()).add(
            WfsPaths._Pnode._UserTask_OfferPolicy_DeallocatedToNotificationMail
                .getLastStep());
    responseContext.addFormRowBestMatchingComponent(deallocatedToMailPath);

    Path deletedMailPath = Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy
        .getLastStep()).add(
            WfsPaths._Pnode._UserTask_OfferPolicy_WorkItemDeletedNotificationMail
                .getLastStep());
    responseContext.addFormRowBestMatchingComponent(deletedMailPath);

    Path completeUserTaskMail = Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy
        .getLastStep()).add(
            WfsPaths._Pnode._UserTask_OfferPolicy_UserTaskCompleteNotificationMail
                .getLastStep());
    responseContext.addFormRowBestMatchingComponent(completeUserTaskMail);

    // This setting lives under the Threshold node, not the offer policy, yet it is shown here with
    // the other mail settings.
    Path deadlineMailPath = Path.SELF.add(WfsPaths._Pnode._UserTask_Threshold
        .getLastStep()).add(
            WfsPaths._Pnode._UserTask_Threshold_WarningMail
                .getLastStep());
    responseContext.addFormRowBestMatchingComponent(deadlineMailPath);

    // The CC setting of the offer policy is the last row in this pane.
    Path mailCCPath = Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy
        .getLastStep()).add(
            WfsPaths._Pnode._UserTask_OfferPolicy_MailCC
                .getLastStep());
    responseContext.addFormRowBestMatchingComponent(mailCCPath);

    responseContext.endTableFormRow();
    responseContext.add("</div>");
  }

  /**
   * Reminder pane: the whole FollowUp group is rendered by one widget call, with no per-field
   * layout.
   */
  private void displayTabPane_ReminderMail(UIResponseContext responseContext)
  {
    responseContext
        .add("<div id=\"")
        .add(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_REMINDER_MAIL_ID))
        .add("\" >");
    responseContext.addWidget(Path.SELF.add(WfsPaths._Pnode._UserTask_FollowUp
        .getLastStep()));
    responseContext.add("</div>");
  }

  /**
   * Deadline pane: the whole Threshold group is rendered by one widget call.
   */
  private void displayTabPane_Deadline(UIResponseContext responseContext)
  {
    responseContext
        .add("<div id=\"")
        .add(WfUIBeanUtils.getUniqueId(uiBeanId, TABPANE_DEAD_LINE_ID))
        .add("\" >");
    responseContext.addWidget(Path.SELF.add(WfsPaths._Pnode._UserTask_Threshold
        .getLastStep()));
    responseContext.add("</div>");
  }

  /**
   * Validation of the bean. Checks that a synchronous execution mode of the next step is not used
   * with several work items, and resets the comment strategy when comments are disabled.
   * 
   * @param aRequest
   *          Request context of ui bean.
   */
  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    // a synchronous execution mode of the next step does not support several work items
    String mode = (String) aRequest.getValue(Path.PARENT.add(WfsPaths._Pnode._ExecutionModeOfNextStep.getLastStep()));
    // The execution mode is read from a sibling node of the user task, through Path.PARENT. An
    // empty or null code skips this check.
    if (!StringUtils.isEmpty(mode))
    {
      WfsPNode.ExecutionModeOfNextStep executionModeOfNextStep = WfsPNode.ExecutionModeOfNextStep.parse(mode);
      @SuppressWarnings("unchecked")
      List<String> workItems = (List<String>) aRequest.getValue(Path.SELF.add(WfsPaths._Pnode._UserTask_OfferPolicy
          .getLastStep())
          .add(WfsPaths._Pnode._UserTask_OfferPolicy_Profiles.getLastStep()));
      // The error is raised only for a synchronous mode with more than one entry in the Profiles
      // list. For example, two profiles with a synchronous mode adds the message, while one
      // profile or a null list adds nothing.
      if (executionModeOfNextStep.isSynchronous() && workItems != null && workItems.size() > 1)
      {
        // The message is attached to the sibling execution mode node rather than to this bean, so
        // it shows next to that field.
        aRequest.getValueContext(Path.PARENT.add(WfsPaths._Pnode._ExecutionModeOfNextStep.getLastStep()))
            .addMessage(WorkflowErrorMessages.get_Workflow_UserTask_ExecutionModeOfNextStep_NotSupported_ForSeveralWorkItems());
      }
    }

    // Force CommentStrategy to 'OPTIONAL' if comments are disable
    final Path enableCommentPath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_EnableComment.getLastStep());
    final Path commentStrategyPath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Action.getLastStep()).add(
            WfsPaths._Pnode._UserTask_Action_CommentStrategyCode.getLastStep());
    final Boolean enableComment = (Boolean) aRequest.getValue(enableCommentPath);
    // Both FALSE and null count as disabled here, so the comment strategy is reset to the OPTIONAL
    // code unless comments are explicitly TRUE.
    if (!Boolean.TRUE.equals(enableComment))
    {
      aRequest.getValueContext(commentStrategyPath).setNewValue(Interaction.CommentStrategy.OPTIONAL.format());
    }
    // Runs after both local steps, so the parent validation sees any reset comment strategy and
    // any added message.
    super.validateInput(aRequest);
  }
}
