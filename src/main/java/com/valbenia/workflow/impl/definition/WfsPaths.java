/*
 * Defines the fixed schema paths used to read and write a workflow definition, so that callers
 * share the same paths instead of writing the strings themselves. Process-level paths are absolute
 * and are chained with add() from one root, so each one extends its parent's segments. Paths for
 * the nested groups pnode, plink and pcoordinate are relative "./" strings, and each group exposes
 * its own absolute location through getPathInSchema(). All values are static constants, set once
 * when the interface or nested class is first initialized, and nothing in the file changes them
 * afterwards.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Fields of an interface are implicitly public, static and final, and its nested classes are
 * implicitly static, so every member here is a shared constant and no instance of WfsPaths is ever
 * needed.
 */
@EBXInternalAPI
public interface WfsPaths
{
  /**
   * Root of every absolute path in this file, including the private group locations in the nested
   * classes. Fields are initialized in the order they are written, so this must stay above
   * _Process and every other field that calls add() on it.
   */
  public static final Path _Root_Definition =
      Path.parse("/root/definition");

  /**
   * Process
   */

  public static final Path _Process = _Root_Definition.add("process");

  /**
   * Built by add(), so it resolves to /root/definition/process/moduleName; renaming the "process"
   * segment in _Process moves this and all other process children with it.
   */
  public static final Path _Process_ModuleName = _Process.add("moduleName");
  /**
   * Parent of the variable paths below; dataContext is one add() step under _Process, giving
   * /root/definition/process/dataContext.
   */
  public static final Path _Process_DataContext = _Process.add("dataContext");

  /**
   * Process Data context
   */

  public static final Path _Process_DataContext_Variable = _Process_DataContext.add("variable");

  /**
   * Each variable field extends _Process_DataContext_Variable, so this resolves step by step to
   * /root/definition/process/dataContext/variable/name.
   */
  public static final Path _Process_DataContext_Variable_Name = _Process_DataContext_Variable.add("name");
  /**
   * Sibling of name under the same variable node, at
   * /root/definition/process/dataContext/variable/defaultValue.
   */
  public static final Path _Process_DataContext_Variable_DefaultValue = _Process_DataContext_Variable.add("defaultValue");
  /**
   * inputParameter and outputParameter are separate leaves of the same variable node, so a
   * variable's entry carries both values independently.
   */
  public static final Path _Process_DataContext_Variable_InputParameter = _Process_DataContext_Variable.add("inputParameter");
  /**
   * Resolves to /root/definition/process/dataContext/variable/outputParameter.
   */
  public static final Path _Process_DataContext_Variable_OutputParameter = _Process_DataContext_Variable.add("outputParameter");

  /**
   * Process Views Customization
   */

  public static final Path _Process_ViewsCustomization = _Process.add("viewsCustomization");

  /**
   * Parent of the ten slot paths below, at /root/definition/process/viewsCustomization/workItems.
   */
  public static final Path _Process_ViewsCustomization_WorkItems = _Process_ViewsCustomization.add("workItems");

  /**
   * Ten sibling slots, slot01 through slot10, each one add() step under workItems; the segment
   * text is the only link to the node, so the two-digit zero padding must be kept exactly, and an
   * extra slot needs its own constant.
   */
  public static final Path _Process_ViewsCustomization_WorkItems_Slot01 = _Process_ViewsCustomization_WorkItems.add("slot01");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot02 = _Process_ViewsCustomization_WorkItems.add("slot02");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot03 = _Process_ViewsCustomization_WorkItems.add("slot03");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot04 = _Process_ViewsCustomization_WorkItems.add("slot04");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot05 = _Process_ViewsCustomization_WorkItems.add("slot05");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot06 = _Process_ViewsCustomization_WorkItems.add("slot06");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot07 = _Process_ViewsCustomization_WorkItems.add("slot07");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot08 = _Process_ViewsCustomization_WorkItems.add("slot08");
  public static final Path _Process_ViewsCustomization_WorkItems_Slot09 = _Process_ViewsCustomization_WorkItems.add("slot09");
  /**
   * Last of the slots; no constant is declared beyond slot10.
   */
  public static final Path _Process_ViewsCustomization_WorkItems_Slot10 = _Process_ViewsCustomization_WorkItems.add("slot10");

  /**
   * Process Creation Notification
   */

  public static final Path _Process_NotificationProcessCreation = _Process.add("notificationProcessCreation");

  /**
   * Creation notification has two children, profiles and notificationMailId, under
   * /root/definition/process/notificationProcessCreation.
   */
  public static final Path _Process_NotificationProcessCreation_Profiles = _Process_NotificationProcessCreation.add("profiles");
  /**
   * Resolves to /root/definition/process/notificationProcessCreation/notificationMailId.
   */
  public static final Path _Process_NotificationProcessCreation_NotificationMailId = _Process_NotificationProcessCreation.add("notificationMailId");

  /**
   * Process Termination Notification
   */

  public static final Path _Process_NotificationProcessTermination = _Process.add("notificationProcessTermination");

  /**
   * Only the termination group among the three notification groups has this notifyProcessCreator
   * child; the creation and in-error groups have just profiles and notificationMailId.
   */
  public static final Path _Process_NotificationProcessTermination_NotifyProcessCreator = _Process_NotificationProcessTermination.add("notifyProcessCreator");
  /**
   * Same leaf name as the creation group's profiles, but under a different parent, so the two
   * paths never collide.
   */
  public static final Path _Process_NotificationProcessTermination_Profiles = _Process_NotificationProcessTermination.add("profiles");
  /**
   * Resolves to /root/definition/process/notificationProcessTermination/notificationMailId.
   */
  public static final Path _Process_NotificationProcessTermination_NotificationMailId = _Process_NotificationProcessTermination.add("notificationMailId");

  /**
   * Process In Error Notification
   */

  public static final Path _Process_NotificationProcessInError = _Process.add("notificationProcessInError");

  /**
   * The in-error group has the same two children as the creation group, profiles and
   * notificationMailId, under its own parent.
   */
  public static final Path _Process_NotificationProcessInError_Profiles = _Process_NotificationProcessInError.add("profiles");
  /**
   * Resolves to /root/definition/process/notificationProcessInError/notificationMailId.
   */
  public static final Path _Process_NotificationProcessInError_NotificationMailId = _Process_NotificationProcessInError.add("notificationMailId");

  /**
   * Process Priority
   */

  public static final Path _Process_Priority = _Process.add("priority");

  /**
   * Process Quick Launching mode
   */

  public static final Path _Process_QuickLaunching = _Process.add("quickLaunching");

  /**
   * Process Model Orientation
   */

  public static final Path _Process_ModelOrientation = _Process.add("modelOrientation");

  /**
   * Process Synchronous Launching
   */

  public static final Path _Process_SynchronousLaunching = _Process.add("synchronousLaunching");

  /**
   * Process Workflow Trigger
   */

  public static final Path _Process_WorkflowTrigger = _Process.add("workflowTrigger");

  /**
   * Process Permissions On Instances
   */

  public static final Path _Process_PermissionsOnInstances = _Process.add("permissionsOnInstances");

  /**
   * First of fourteen permission leaves, all one add() step under permissionsOnInstances, for
   * example /root/definition/process/permissionsOnInstances/administrate.
   */
  public static final Path _Process_PermissionsOnInstances_Administrate = _Process_PermissionsOnInstances.add("administrate");
  public static final Path _Process_PermissionsOnInstances_Disable = _Process_PermissionsOnInstances.add("disable");
  public static final Path _Process_PermissionsOnInstances_Unpublish = _Process_PermissionsOnInstances.add("unpublish");
  public static final Path _Process_PermissionsOnInstances_TerminateProcess = _Process_PermissionsOnInstances.add("terminateProcess");
  public static final Path _Process_PermissionsOnInstances_RestartToken = _Process_PermissionsOnInstances.add("restartToken");
  public static final Path _Process_PermissionsOnInstances_ResumeProcess = _Process_PermissionsOnInstances.add("resumeProcess");
  /**
   * create is a separate leaf from the allocation leaves that follow, so each permission is read
   * from its own node.
   */
  public static final Path _Process_PermissionsOnInstances_Create = _Process_PermissionsOnInstances.add("create");
  public static final Path _Process_PermissionsOnInstances_Allocate = _Process_PermissionsOnInstances.add("allocate");
  /**
   * allocateOnly is a separate node from allocate above; the two are addressed independently.
   */
  public static final Path _Process_PermissionsOnInstances_AllocateOnly = _Process_PermissionsOnInstances.add("allocateOnly");
  public static final Path _Process_PermissionsOnInstances_Deallocate = _Process_PermissionsOnInstances.add("deallocate");
  public static final Path _Process_PermissionsOnInstances_Reallocate = _Process_PermissionsOnInstances.add("reallocate");
  /**
   * view and viewCompletedWorkflow are two distinct leaves under the same parent.
   */
  public static final Path _Process_PermissionsOnInstances_View = _Process_PermissionsOnInstances.add("view");
  public static final Path _Process_PermissionsOnInstances_ViewCompletedWorkflow = _Process_PermissionsOnInstances.add("viewCompletedWorkflow");
  /**
   * Last of the fourteen permission leaves, at
   * /root/definition/process/permissionsOnInstances/creatorIsViewer.
   */
  public static final Path _Process_PermissionsOnInstances_CreatorIsViewer = _Process_PermissionsOnInstances.add("creatorIsViewer");

  /**
   * Process Action Permissions
   */

  public static final Path _Process_ActionPermissions = _Process.add("actionPermissions");

  /**
   * Pnode
   */
  @EBXInternalAPI
  public static final class _Pnode
  {
    /**
     * Only way for callers to reach the private group location; it returns the absolute path
     * /root/definition/pnode, against which the relative "./" constants in this class can be
     * placed.
     */
    public static final Path getPathInSchema()
    {
      // Inside this class the name resolves to the private field below, not to the class, because
      // it is used as an expression.
      return _Pnode;
    }

    /**
     * Built from the outer root with add(), so it follows any change to _Root_Definition; the
     * field is private and read through getPathInSchema().
     */
    private static final Path _Pnode = _Root_Definition
        .add("pnode");

    /**
     * Unlike the process paths, the pnode paths are relative: they start with "./" and are not
     * joined to _Pnode. If taken relative to the location from getPathInSchema(), ./idInProcess
     * stands for /root/definition/pnode/idInProcess.
     */
    public static final Path _IdInProcess = Path.parse("./idInProcess");
    public static final Path _Documentation = Path.parse("./documentation");
    /**
     * Pnode children are parsed from full strings rather than chained with add(), so each string
     * repeats its parents; renaming a segment such as "documentation" means editing every string
     * that contains it.
     */
    public static final Path _Documentation_LocalizedDocumentations =
        Path.parse("./documentation/localizedDocumentations");
    /**
     * The documentation block has three leaves under localizedDocumentations: locale, label and
     * description.
     */
    public static final Path _Documentation_LocalizedDocumentations_Locale =
        Path.parse("./documentation/localizedDocumentations/locale");
    public static final Path _Documentation_LocalizedDocumentations_Label =
        Path.parse("./documentation/localizedDocumentations/label");
    public static final Path _Documentation_LocalizedDocumentations_Description =
        Path.parse("./documentation/localizedDocumentations/description");
    /**
     * firstInProcess, hiddenInGraphicalView and executionModeOfNextStep are direct children of a
     * pnode, one segment deep.
     */
    public static final Path _FirstInProcess = Path.parse("./firstInProcess");
    public static final Path _HiddenInGraphicalView = Path.parse("./hiddenInGraphicalView");
    public static final Path _ExecutionModeOfNextStep = Path.parse("./executionModeOfNextStep");

    // Taches manuelle
    public static final Path _UserTask = Path.parse("./userTask");
    /**
     * First of the userTask children; all of them start with ./userTask/ so they share the parent
     * declared just above.
     */
    public static final Path _UserTask_Version = Path.parse("./userTask/version");
    public static final Path _UserTask_OfferPolicy = Path.parse("./userTask/offerPolicy");
    /**
     * profiles and offeredToProfiles are two separate leaves under offerPolicy.
     */
    public static final Path _UserTask_OfferPolicy_Profiles = Path.parse("./userTask/offerPolicy/profiles");
    public static final Path _UserTask_OfferPolicy_OfferedToProfiles = Path.parse("./userTask/offerPolicy/offeredToProfiles");
    /**
     * First of six notification-mail leaves under offerPolicy: offeredTo, allocatedTo,
     * deallocatedTo, workItemDeleted, userTaskComplete and workItemAllocatedToAnotherUser.
     */
    public static final Path _UserTask_OfferPolicy_OfferedToNotificationMail = Path
        .parse("./userTask/offerPolicy/offeredToNotificationMail");
    public static final Path _UserTask_OfferPolicy_AllocatedToNotificationMail = Path
        .parse("./userTask/offerPolicy/allocatedToNotificationMail");
    public static final Path _UserTask_OfferPolicy_DeallocatedToNotificationMail = Path
        .parse("./userTask/offerPolicy/deallocatedToNotificationMail");
    public static final Path _UserTask_OfferPolicy_WorkItemDeletedNotificationMail = Path
        .parse("./userTask/offerPolicy/workItemDeletedNotificationMail");
    public static final Path _UserTask_OfferPolicy_UserTaskCompleteNotificationMail = Path
        .parse("./userTask/offerPolicy/userTaskCompleteNotificationMail");
    public static final Path _UserTask_OfferPolicy_WorkItemAllocatedToAnotherUserNotificationMail = Path
        .parse("./userTask/offerPolicy/workItemAllocatedToAnotherUserNotificationMail");
    /**
     * mailCC sits directly under offerPolicy, next to the six notification-mail leaves.
     */
    public static final Path _UserTask_OfferPolicy_MailCC = Path.parse("./userTask/offerPolicy/mailCC");
    /**
     * followUp has three leaves: offeredToFollowUp, allocatedToFollowUp and
     * administratorNotificationRequired.
     */
    public static final Path _UserTask_FollowUp = Path.parse("./userTask/followUp");
    public static final Path _UserTask_FollowUp_OfferedToFollowUp = Path.parse("./userTask/followUp/offeredToFollowUp");
    public static final Path _UserTask_FollowUp_AllocatedToFollowUp = Path.parse("./userTask/followUp/allocatedToFollowUp");
    /**
     * Same leaf name as the threshold group's administratorNotificationRequired, but under
     * followUp, so the two paths differ only in their middle segment.
     */
    public static final Path _UserTask_FollowUp_AdministratorNotificationRequired = Path
        .parse("./userTask/followUp/administratorNotificationRequired");
    /**
     * threshold holds an absolute and a relative variant; the relative variant alone has the
     * duration, unit and reference leaves.
     */
    public static final Path _UserTask_Threshold = Path.parse("./userTask/threshold");
    public static final Path _UserTask_Threshold_AbsoluteThreshold = Path.parse("./userTask/threshold/absoluteThreshold");
    public static final Path _UserTask_Threshold_RelativeThreshold = Path.parse("./userTask/threshold/relativeThreshold");
    /**
     * duration, unit and reference are siblings under ./userTask/threshold/relativeThreshold.
     */
    public static final Path _UserTask_Threshold_RelativeThreshold_Duration = Path
        .parse("./userTask/threshold/relativeThreshold/duration");
    public static final Path _UserTask_Threshold_RelativeThreshold_Unit = Path
        .parse("./userTask/threshold/relativeThreshold/unit");
    public static final Path _UserTask_Threshold_RelativeThreshold_Reference = Path
        .parse("./userTask/threshold/relativeThreshold/reference");
    /**
     * warningMail and notificationFrequency sit directly under threshold, outside
     * relativeThreshold.
     */
    public static final Path _UserTask_Threshold_WarningMail = Path.parse("./userTask/threshold/warningMail");
    public static final Path _UserTask_Threshold_NotificationFrequency = Path
        .parse("./userTask/threshold/notificationFrequency");
    public static final Path _UserTask_Threshold_AdministratorNotificationRequired = Path
        .parse("./userTask/threshold/administratorNotificationRequired");

    /**
     * Parent of the action settings; every constant down to the output parameters starts with
     * ./userTask/action.
     */
    public static final Path _UserTask_Action = Path.parse("./userTask/action");
    /**
     * enableReject and enableConfirmationRequest are single leaves directly under action.
     */
    public static final Path _UserTask_Action_EnableReject = Path.parse("./userTask/action/enableReject");
    public static final Path _UserTask_Action_EnableConfirmationRequest = Path
        .parse("./userTask/action/enableConfirmationRequest");
    /**
     * First of eight customized texts: label, confirmation message, wait message and wait message
     * title, once for accept and once for reject. Each has localizedDocumentations with locale and
     * label but, unlike the pnode documentation block, no description leaf.
     */
    public static final Path _UserTask_Action_CustomizedAcceptLabel = Path
        .parse("./userTask/action/customizedAcceptLabel");
    public static final Path _UserTask_Action_CustomizedAcceptLabel_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedAcceptLabel/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedAcceptLabel_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedAcceptLabel/localizedDocumentations/locale");
    public static final Path _UserTask_Action_CustomizedAcceptLabel_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedAcceptLabel/localizedDocumentations/label");
    /**
     * Same three-level shape as customizedAcceptLabel: the text node, its localizedDocumentations
     * list, then locale and label.
     */
    public static final Path _UserTask_Action_CustomizedAcceptConfirmationMessage = Path
        .parse("./userTask/action/customizedAcceptConfirmationMessage");
    public static final Path _UserTask_Action_CustomizedAcceptConfirmationMessage_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedAcceptConfirmationMessage/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedAcceptConfirmationMessage_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedAcceptConfirmationMessage/localizedDocumentations/locale");
  public static final Path _UserTask_Action_CustomizedAcceptConfirmationMessage_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedAcceptConfirmationMessage/localizedDocumentations/label");
    /**
     * Wait message and its title are two separate nodes, each with its own
     * localizedDocumentations.
     */
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessage = Path
        .parse("./userTask/action/customizedAcceptWaitMessage");
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessage_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedAcceptWaitMessage/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessage_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedAcceptWaitMessage/localizedDocumentations/locale");
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessage_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedAcceptWaitMessage/localizedDocumentations/label");
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessageTitle = Path
        .parse("./userTask/action/customizedAcceptWaitMessageTitle");
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessageTitle_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedAcceptWaitMessageTitle/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessageTitle_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedAcceptWaitMessageTitle/localizedDocumentations/locale");
    public static final Path _UserTask_Action_CustomizedAcceptWaitMessageTitle_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedAcceptWaitMessageTitle/localizedDocumentations/label");
    /**
     * The reject texts mirror the four accept texts with "Reject" in place of "Accept" in each
     * segment.
     */
    public static final Path _UserTask_Action_CustomizedRejectLabel = Path
        .parse("./userTask/action/customizedRejectLabel");
    public static final Path _UserTask_Action_CustomizedRejectLabel_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedRejectLabel/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedRejectLabel_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedRejectLabel/localizedDocumentations/locale");
    public static final Path _UserTask_Action_CustomizedRejectLabel_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedRejectLabel/localizedDocumentations/label");
    /**
     * Same shape as customizedAcceptConfirmationMessage under its reject counterpart.
     */
    public static final Path _UserTask_Action_CustomizedRejectConfirmationMessage = Path
        .parse("./userTask/action/customizedRejectConfirmationMessage");
    public static final Path _UserTask_Action_CustomizedRejectConfirmationMessage_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedRejectConfirmationMessage/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedRejectConfirmationMessage_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedRejectConfirmationMessage/localizedDocumentations/locale");
    public static final Path _UserTask_Action_CustomizedRejectConfirmationMessage_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedRejectConfirmationMessage/localizedDocumentations/label");
    /**
     * Reject wait message, with the same localizedDocumentations, locale and label levels as the
     * accept version.
     */
    public static final Path _UserTask_Action_CustomizedRejectWaitMessage = Path
        .parse("./userTask/action/customizedRejectWaitMessage");
    public static final Path _UserTask_Action_CustomizedRejectWaitMessage_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedRejectWaitMessage/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedRejectWaitMessage_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedRejectWaitMessage/localizedDocumentations/locale");
    public static final Path _UserTask_Action_CustomizedRejectWaitMessage_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedRejectWaitMessage/localizedDocumentations/label");
    /**
     * Last of the eight customized texts; its localized entries end in locale and label like the
     * others.
     */
    public static final Path _UserTask_Action_CustomizedRejectWaitMessageTitle = Path
        .parse("./userTask/action/customizedRejectWaitMessageTitle");
    public static final Path _UserTask_Action_CustomizedRejectWaitMessageTitle_LocalizedDocumentations = Path
        .parse("./userTask/action/customizedRejectWaitMessageTitle/localizedDocumentations");
    public static final Path _UserTask_Action_CustomizedRejectWaitMessageTitle_LocalizedDocumentations_Locale = Path
        .parse("./userTask/action/customizedRejectWaitMessageTitle/localizedDocumentations/locale");
    public static final Path _UserTask_Action_CustomizedRejectWaitMessageTitle_LocalizedDocumentations_Label = Path
        .parse("./userTask/action/customizedRejectWaitMessageTitle/localizedDocumentations/label");
    /**
     * serviceDeclarationKey, enableComment and commentStrategyCode are single leaves directly
     * under action.
     */
    public static final Path _UserTask_Action_ServiceDeclarationKey = Path.parse("./userTask/action/serviceDeclarationKey");
    public static final Path _UserTask_Action_EnableComment = Path.parse("./userTask/action/enableComment");
    public static final Path _UserTask_Action_CommentStrategyCode = Path.parse("./userTask/action/commentStrategyCode");

    /**
     * Input and output each hold a parameters node whose entries have a name and a value leaf.
     */
    public static final Path _UserTask_Action_Input = Path.parse("./userTask/action/input");
    public static final Path _UserTask_Action_Input_Parameters = Path.parse("./userTask/action/input/parameters");
    public static final Path _UserTask_Action_Input_Parameters_Name = Path.parse("./userTask/action/input/parameters/name");
    public static final Path _UserTask_Action_Input_Parameters_Value = Path.parse("./userTask/action/input/parameters/value");
    /**
     * Output mirrors input: ./userTask/action/output/parameters with name and value leaves.
     */
    public static final Path _UserTask_Action_Output = Path.parse("./userTask/action/output");
    public static final Path _UserTask_Action_Output_Parameters = Path.parse("./userTask/action/output/parameters");
    public static final Path _UserTask_Action_Output_Parameters_Name = Path.parse("./userTask/action/output/parameters/name");
    public static final Path _UserTask_Action_Output_Parameters_Value = Path.parse("./userTask/action/output/parameters/value");
    /**
     * The userTask bean has osdClass and param (paramName, paramValue) but no library leaf, unlike
     * the scriptTask and condition beans.
     */
    public static final Path _UserTask_Bean = Path.parse("./userTask/bean");
    public static final Path _UserTask_Bean_OsdClass = Path.parse("./userTask/bean/osdClass");
    public static final Path _UserTask_Bean_Param = Path.parse("./userTask/bean/param");
    public static final Path _UserTask_Bean_Param_ParamName = Path.parse("./userTask/bean/param/paramName");
    public static final Path _UserTask_Bean_Param_ParamValue = Path.parse("./userTask/bean/param/paramValue");
    /**
     * termination has two leaves: completionStrategy and rejectionThreshold.
     */
    public static final Path _UserTask_Termination = Path.parse("./userTask/termination");
    public static final Path _UserTask_Termination_CompletionStrategy = Path.parse("./userTask/termination/completionStrategy");
    public static final Path _UserTask_Termination_RejectionThreshold = Path.parse("./userTask/termination/rejectionThreshold");

    // Tache manuelle

    // Tache automatique d'exécution
    public static final Path _ScriptTask = Path.parse("./scriptTask");
    /**
     * The scriptTask bean has library, osdClass, param and outputMappingParam; both parameter
     * lists use paramName and paramValue leaves.
     */
    public static final Path _ScriptTask_Bean = Path.parse("./scriptTask/bean");
    public static final Path _ScriptTask_Bean_Library = Path.parse("./scriptTask/bean/library");
    public static final Path _ScriptTask_Bean_OsdClass = Path.parse("./scriptTask/bean/osdClass");
    public static final Path _ScriptTask_Bean_Param = Path.parse("./scriptTask/bean/param");
    public static final Path _ScriptTask_Bean_Param_ParamName = Path.parse("./scriptTask/bean/param/paramName");
    public static final Path _ScriptTask_Bean_Param_ParamValue = Path.parse("./scriptTask/bean/param/paramValue");
    /**
     * outputMappingParam is a sibling of param with the same paramName and paramValue leaves.
     */
    public static final Path _ScriptTask_Bean_OutputMappingParam = Path.parse("./scriptTask/bean/outputMappingParam");
    public static final Path _ScriptTask_Bean_OutputMappingParam_ParamName = Path
        .parse("./scriptTask/bean/outputMappingParam/paramName");
    public static final Path _ScriptTask_Bean_OutputMappingParam_ParamValue = Path
        .parse("./scriptTask/bean/outputMappingParam/paramValue");
    // Tache automatique d'exécution

    // Tache automatique de test
    public static final Path _Condition = Path.parse("./condition");
    /**
     * Child segments under condition/bean are the same as under scriptTask/bean; only the first
     * segment differs.
     */
    public static final Path _Condition_Bean = Path.parse("./condition/bean");
    public static final Path _Condition_Bean_Library = Path.parse("./condition/bean/library");
    public static final Path _Condition_Bean_OsdClass = Path.parse("./condition/bean/osdClass");
    public static final Path _Condition_Bean_Param = Path.parse("./condition/bean/param");
    public static final Path _Condition_Bean_Param_ParamName = Path.parse("./condition/bean/param/paramName");
    public static final Path _Condition_Bean_Param_ParamValue = Path.parse("./condition/bean/param/paramValue");
    /**
     * Same outputMappingParam shape as the scriptTask bean, under ./condition/bean.
     */
    public static final Path _Condition_Bean_OutputMappingParam = Path.parse("./condition/bean/outputMappingParam");
    public static final Path _Condition_Bean_OutputMappingParam_ParamName = Path
        .parse("./condition/bean/outputMappingParam/paramName");
    public static final Path _Condition_Bean_OutputMappingParam_ParamValue = Path
        .parse("./condition/bean/outputMappingParam/paramValue");
    // Tache automatique de test

    // Tache automatique d'attente
    public static final Path _WaitTask = Path.parse("./waitTask");
    /**
     * waitTask has two leaves: className and resumptionProfile.
     */
    public static final Path _WaitTask_ClassName = Path.parse("./waitTask/className");
    public static final Path _WaitTask_ResumptionProfile = Path.parse("./waitTask/resumptionProfile");
    // Subworkflows tracking tasks
    public static final Path _SubWorkflowsInvocation = Path.parse("./subWorkflowsInvocation");
    /**
     * mode sits beside the static and dynamic invocation branches under ./subWorkflowsInvocation.
     */
    public static final Path _SubWorkflowsInvocation_Mode = Path
        .parse("./subWorkflowsInvocation/mode");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation");
    /**
     * invocations holds model, foregroundSubworkflow, documentation, inputMapping and
     * outputMapping for each static entry.
     */
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_Model = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/model");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_ForegroundSubworkflow = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/foregroundSubworkflow");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_Documentation = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/documentation");
    /**
     * This documentation block has the same locale, label and description leaves as the pnode
     * documentation, only nested five segments deeper.
     */
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_Documentation_LocalizedDocumentations = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/documentation/localizedDocumentations");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_Documentation_LocalizedDocumentations_Locale = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/documentation/localizedDocumentations/locale");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_Documentation_LocalizedDocumentations_Label = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/documentation/localizedDocumentations/label");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_Documentation_LocalizedDocumentations_Description = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/documentation/localizedDocumentations/description");
    /**
     * Input and output mappings reuse the paramName and paramValue leaf names of the bean
     * parameters, under a different parent.
     */
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_InputMapping = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/inputMapping");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_InputMapping_ParamName = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/inputMapping/paramName");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_InputMapping_ParamValue = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/inputMapping/paramValue");
    /**
     * outputMapping mirrors inputMapping with its own paramName and paramValue leaves.
     */
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_OutputMapping = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/outputMapping");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_OutputMapping_ParamName = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/outputMapping/paramName");
    public static final Path _SubWorkflowsInvocation_StaticSubWorkflowsInvocation_Invocations_OutputMapping_ParamValue = Path
        .parse("./subWorkflowsInvocation/staticSubWorkflowsInvocation/invocations/outputMapping/paramValue");
    /**
     * The dynamic branch has just two leaves, dependencies and className, and none of the static
     * branch's invocation structure.
     */
    public static final Path _SubWorkflowsInvocation_DynamicSubWorkflowsInvocation = Path
        .parse("./subWorkflowsInvocation/dynamicSubWorkflowsInvocation");
    public static final Path _SubWorkflowsInvocation_DynamicSubWorkflowsInvocation_Dependencies = Path
        .parse("./subWorkflowsInvocation/dynamicSubWorkflowsInvocation/dependencies");
    public static final Path _SubWorkflowsInvocation_DynamicSubWorkflowsInvocation_ClassName = Path
        .parse("./subWorkflowsInvocation/dynamicSubWorkflowsInvocation/className");
    // Subworkflows tracking tasks
  }

  /**
   * Plink
   */
  @EBXInternalAPI
  public static final class _Plink
  {
    /**
     * Returns the absolute location /root/definition/plink; the relative plink constants below
     * carry no root of their own.
     */
    public static final Path getPathInSchema()
    {
      return _Plink;
    }

    /**
     * Private and built from the outer root with add(), like the pnode location.
     */
    private static final Path _Plink = _Root_Definition
        .add("plink");

    /**
     * fromNode, toNode and role are relative "./" paths, one segment deep.
     */
    public static final Path _FromNode = Path.parse("./fromNode");
    public static final Path _ToNode = Path.parse("./toNode");
    public static final Path _Role = Path.parse("./role");
  }

  /**
   * Third group, built the same way as _Pnode and _Plink: a private absolute location plus
   * relative field paths.
   */
  @EBXInternalAPI
  public static final class _Pcoordinate
  {
    /**
     * Returns /root/definition/pcoordinate, the location the relative constants below are placed
     * under.
     */
    public static final Path getPathInSchema()
    {
      return _Pcoordinate;
    }

    /**
     * Built from _Root_Definition with add(), so a change to the root moves this location too.
     */
    private static final Path _Pcoordinate = _Root_Definition
        .add("pcoordinate");

    /**
     * Five relative leaves, objectPk, type, coordinate, fromSpot and toSpot, each one segment
     * below the pcoordinate location.
     */
    public static final Path _ObjectPk = Path.parse("./objectPk");
    public static final Path _Type = Path.parse("./type");
    public static final Path _Coordinate = Path.parse("./coordinate");
    public static final Path _FromSpot = Path.parse("./fromSpot");
    public static final Path _ToSpot = Path.parse("./toSpot");

  }
}
