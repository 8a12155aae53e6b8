/*
 * Exposes a fixed set of message keys as string constants and, for each key, a static getter that
 * wraps that key in a new UserMessageRefXML. Each reference also gets INFO severity, the shared
 * BASE_NAME, the CLASS_LOADER captured when the class is initialised, and an argument array. No
 * state changes after class initialisation and nothing is cached, so the getters need no setup and
 * can be called in any order. Most getters pass an empty argument array; six take one or two
 * Object values, which are placed into the array in parameter order. Text lookup and formatting
 * are left to UserMessageRefXML; this class only assembles the reference.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Centralisation of messages for UI workflow package.
 *
 */
@EBXInternalAPI
public final class UIWorkflowMessages
{
  /**
   * Basename of the resource file.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.manager.uiWorkflowMessages";
  /**
   * ClassLoader used to load resource file.
   */
  public static final ClassLoader CLASS_LOADER = UIWorkflowMessages.class.getClassLoader();

  /**
   * Key : dataworkflow.filters.all
   */
  public static final String PDataworkflow_Filters_All = "dataworkflow.filters.all";

  /**
   * Key : dataworkflow.mode.completed.workflow.description
   */
  public static final String PDataworkflow_Mode_Completed_Workflow_Description = "dataworkflow.mode.completed.workflow.description";

  /**
   * Key : dataworkflow.mode.completed.workflow.label
   */
  public static final String PDataworkflow_Mode_Completed_Workflow_Label = "dataworkflow.mode.completed.workflow.label";

  /**
   * Key : dataworkflow.mode.incoming.all.description
   */
  public static final String PDataworkflow_Mode_Incoming_All_Description = "dataworkflow.mode.incoming.all.description";

  /**
   * Key : dataworkflow.mode.incoming.all.label
   */
  public static final String PDataworkflow_Mode_Incoming_All_Label = "dataworkflow.mode.incoming.all.label";

  /**
   * Key : dataworkflow.mode.incoming.allocated
   */
  public static final String PDataworkflow_Mode_Incoming_Allocated = "dataworkflow.mode.incoming.allocated";

  /**
   * Key : dataworkflow.mode.incoming.offered
   */
  public static final String PDataworkflow_Mode_Incoming_Offered = "dataworkflow.mode.incoming.offered";

  /**
   * Key : dataworkflow.mode.incoming.started
   */
  public static final String PDataworkflow_Mode_Incoming_Started = "dataworkflow.mode.incoming.started";

  /**
   * Key : dataworkflow.mode.monitoring.all
   */
  public static final String PDataworkflow_Mode_Monitoring_All = "dataworkflow.mode.monitoring.all";

  /**
   * Key : dataworkflow.mode.monitoring.publication.description
   */
  public static final String PDataworkflow_Mode_Monitoring_Publication_Description = "dataworkflow.mode.monitoring.publication.description";

  /**
   * Key : dataworkflow.mode.monitoring.publication.label
   */
  public static final String PDataworkflow_Mode_Monitoring_Publication_Label = "dataworkflow.mode.monitoring.publication.label";

  /**
   * Key : dataworkflow.mode.monitoring.workflow.all.description
   */
  public static final String PDataworkflow_Mode_Monitoring_Workflow_All_Description = "dataworkflow.mode.monitoring.workflow.all.description";

  /**
   * Key : dataworkflow.mode.monitoring.workflow.all.label
   */
  public static final String PDataworkflow_Mode_Monitoring_Workflow_All_Label = "dataworkflow.mode.monitoring.workflow.all.label";

  /**
   * Key : dataworkflow.mode.monitoring.workflow.error
   */
  public static final String PDataworkflow_Mode_Monitoring_Workflow_Error = "dataworkflow.mode.monitoring.workflow.error";

  /**
   * Key : dataworkflow.mode.monitoring.workitem.all.description
   */
  public static final String PDataworkflow_Mode_Monitoring_Workitem_All_Description = "dataworkflow.mode.monitoring.workitem.all.description";

  /**
   * Key : dataworkflow.mode.monitoring.workitem.all.label
   */
  public static final String PDataworkflow_Mode_Monitoring_Workitem_All_Label = "dataworkflow.mode.monitoring.workitem.all.label";

  /**
   * Key : dataworkflow.mode.monitoring.workitem.allocated
   */
  public static final String PDataworkflow_Mode_Monitoring_Workitem_Allocated = "dataworkflow.mode.monitoring.workitem.allocated";

  /**
   * Key : dataworkflow.mode.monitoring.workitem.completed
   */
  public static final String PDataworkflow_Mode_Monitoring_Workitem_Completed = "dataworkflow.mode.monitoring.workitem.completed";

  /**
   * Key : dataworkflow.mode.monitoring.workitem.error
   */
  public static final String PDataworkflow_Mode_Monitoring_Workitem_Error = "dataworkflow.mode.monitoring.workitem.error";

  /**
   * Key : dataworkflow.mode.monitoring.workitem.offered
   */
  public static final String PDataworkflow_Mode_Monitoring_Workitem_Offered = "dataworkflow.mode.monitoring.workitem.offered";

  /**
   * Key : dataworkflow.mode.monitoring.workitem.started
   */
  public static final String PDataworkflow_Mode_Monitoring_Workitem_Started = "dataworkflow.mode.monitoring.workitem.started";

  /**
   * Key : dataworkflow.mode.workflow.launcher.description
   */
  public static final String PDataworkflow_Mode_Workflow_Launcher_Description = "dataworkflow.mode.workflow.launcher.description";

  /**
   * Key : dataworkflow.mode.workflow.launcher.label
   */
  public static final String PDataworkflow_Mode_Workflow_Launcher_Label = "dataworkflow.mode.workflow.launcher.label";

  /**
   * Key : graphicalWorkflow.button.showHiddenTasks
   */
  public static final String PGraphicalWorkflow_Button_ShowHiddenTasks = "graphicalWorkflow.button.showHiddenTasks";

  /**
   * Key : graphicalWorkflow.dataContext.title
   */
  public static final String PGraphicalWorkflow_DataContext_Title = "graphicalWorkflow.dataContext.title";

  /**
   * Key : graphicalWorkflow.dataContext.variableName
   */
  public static final String PGraphicalWorkflow_DataContext_VariableName = "graphicalWorkflow.dataContext.variableName";

  /**
   * Key : graphicalWorkflow.dataContext.variableValueAfter
   */
  public static final String PGraphicalWorkflow_DataContext_VariableValueAfter = "graphicalWorkflow.dataContext.variableValueAfter";

  /**
   * Key : graphicalWorkflow.dataContext.variableValueBefore
   */
  public static final String PGraphicalWorkflow_DataContext_VariableValueBefore = "graphicalWorkflow.dataContext.variableValueBefore";

  /**
   * Key : graphicalWorkflow.dataContext.variableValueHasChanged
   */
  public static final String PGraphicalWorkflow_DataContext_VariableValueHasChanged = "graphicalWorkflow.dataContext.variableValueHasChanged";

  /**
   * Key : graphicalWorkflow.iconMeaning.afterFutureCondition
   */
  public static final String PGraphicalWorkflow_IconMeaning_AfterFutureCondition = "graphicalWorkflow.iconMeaning.afterFutureCondition";

  /**
   * Key : graphicalWorkflow.infoPanel.dateStart.sentence
   */
  public static final String PGraphicalWorkflow_InfoPanel_DateStart_Sentence = "graphicalWorkflow.infoPanel.dateStart.sentence";

  /**
   * Key : graphicalWorkflow.infoPanel.dateStartEnd.sentence
   */
  public static final String PGraphicalWorkflow_InfoPanel_DateStartEnd_Sentence = "graphicalWorkflow.infoPanel.dateStartEnd.sentence";

  /**
   * Key : graphicalWorkflow.infoPanel.dateStartEnd.sentence.withForcedTermination
   */
  public static final String PGraphicalWorkflow_InfoPanel_DateStartEnd_Sentence_WithForcedTermination = "graphicalWorkflow.infoPanel.dateStartEnd.sentence.withForcedTermination";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.allocatedTo
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_AllocatedTo = "graphicalWorkflow.infoPanel.lineInfo.label.allocatedTo";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.conditionResult
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_ConditionResult = "graphicalWorkflow.infoPanel.lineInfo.label.conditionResult";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.dateEnd
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_DateEnd = "graphicalWorkflow.infoPanel.lineInfo.label.dateEnd";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.dateStart
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_DateStart = "graphicalWorkflow.infoPanel.lineInfo.label.dateStart";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.decision
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_Decision = "graphicalWorkflow.infoPanel.lineInfo.label.decision";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.errorMessage
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_ErrorMessage = "graphicalWorkflow.infoPanel.lineInfo.label.errorMessage";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.id
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_Id = "graphicalWorkflow.infoPanel.lineInfo.label.id";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.iteration
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_Iteration = "graphicalWorkflow.infoPanel.lineInfo.label.iteration";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.offeredTo
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_OfferedTo = "graphicalWorkflow.infoPanel.lineInfo.label.offeredTo";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.profiles
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_Profiles = "graphicalWorkflow.infoPanel.lineInfo.label.profiles";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.profilesColons
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_ProfilesColons = "graphicalWorkflow.infoPanel.lineInfo.label.profilesColons";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.stateTime
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_StateTime = "graphicalWorkflow.infoPanel.lineInfo.label.stateTime";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.strategy
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_Strategy = "graphicalWorkflow.infoPanel.lineInfo.label.strategy";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskExpectedProfile
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskExpectedProfile = "graphicalWorkflow.infoPanel.lineInfo.label.waitTaskExpectedProfile";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskExpectedProfileColons
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskExpectedProfileColons = "graphicalWorkflow.infoPanel.lineInfo.label.waitTaskExpectedProfileColons";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskForceResumeInfo
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskForceResumeInfo = "graphicalWorkflow.infoPanel.lineInfo.label.waitTaskForceResumeInfo";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskResumeId
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskResumeId = "graphicalWorkflow.infoPanel.lineInfo.label.waitTaskResumeId";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskResumeIdColons
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskResumeIdColons = "graphicalWorkflow.infoPanel.lineInfo.label.waitTaskResumeIdColons";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskState
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskState = "graphicalWorkflow.infoPanel.lineInfo.label.waitTaskState";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskStateColons
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskStateColons = "graphicalWorkflow.infoPanel.lineInfo.label.waitTaskStateColons";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.label.workitemState
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Label_WorkitemState = "graphicalWorkflow.infoPanel.lineInfo.label.workitemState";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.value.accepted
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Value_Accepted = "graphicalWorkflow.infoPanel.lineInfo.value.accepted";

  /**
   * Key : graphicalWorkflow.infoPanel.lineInfo.value.rejected
   */
  public static final String PGraphicalWorkflow_InfoPanel_LineInfo_Value_Rejected = "graphicalWorkflow.infoPanel.lineInfo.value.rejected";

  /**
   * Key : graphicalWorkflow.loading.error.inconsistentDataStructure
   */
  public static final String PGraphicalWorkflow_Loading_Error_InconsistentDataStructure = "graphicalWorkflow.loading.error.inconsistentDataStructure";

  /**
   * Key : graphicalWorkflow.task.canceled
   */
  public static final String PGraphicalWorkflow_Task_Canceled = "graphicalWorkflow.task.canceled";

  /**
   * Key : graphicalWorkflow.task.terminated.forced
   */
  public static final String PGraphicalWorkflow_Task_Terminated_Forced = "graphicalWorkflow.task.terminated.forced";

  /**
   * Key : graphicalWorkflow.usertask.status.error
   */
  public static final String PGraphicalWorkflow_Usertask_Status_Error = "graphicalWorkflow.usertask.status.error";

  /**
   * Key : graphicalWorkflow.usertask.status.ifFalse
   */
  public static final String PGraphicalWorkflow_Usertask_Status_IfFalse = "graphicalWorkflow.usertask.status.ifFalse";

  /**
   * Key : graphicalWorkflow.usertask.status.ifTrue
   */
  public static final String PGraphicalWorkflow_Usertask_Status_IfTrue = "graphicalWorkflow.usertask.status.ifTrue";

  /**
   * Key : graphicalWorkflow.workItem.comment.surround
   */
  public static final String PGraphicalWorkflow_WorkItem_Comment_Surround = "graphicalWorkflow.workItem.comment.surround";

  /**
   * Key : graphicalWorkflow.workItem.decision.accepted
   */
  public static final String PGraphicalWorkflow_WorkItem_Decision_Accepted = "graphicalWorkflow.workItem.decision.accepted";

  /**
   * Key : graphicalWorkflow.workItem.decision.rejected
   */
  public static final String PGraphicalWorkflow_WorkItem_Decision_Rejected = "graphicalWorkflow.workItem.decision.rejected";

  /**
   * Key : processDefinition.button.create
   */
  public static final String PProcessDefinition_Button_Create = "processDefinition.button.create";

  /**
   * Key : processDefinition.button.create.title
   */
  public static final String PProcessDefinition_Button_Create_Title = "processDefinition.button.create.title";

  /**
   * Key : processDefinition.button.createAndStart
   */
  public static final String PProcessDefinition_Button_CreateAndStart = "processDefinition.button.createAndStart";

  /**
   * Key : processDefinition.button.disable
   */
  public static final String PProcessDefinition_Button_Disable = "processDefinition.button.disable";

  /**
   * Key : processDefinition.button.disable.confirm
   */
  public static final String PProcessDefinition_Button_Disable_Confirm = "processDefinition.button.disable.confirm";

  /**
   * Key : processDefinition.button.unpublish
   */
  public static final String PProcessDefinition_Button_Unpublish = "processDefinition.button.unpublish";

  /**
   * Key : processDefinition.button.unpublish.confirm.body
   */
  public static final String PProcessDefinition_Button_Unpublish_Confirm_Body = "processDefinition.button.unpublish.confirm.body";

  /**
   * Key : processDefinition.button.unpublish.confirm.title
   */
  public static final String PProcessDefinition_Button_Unpublish_Confirm_Title = "processDefinition.button.unpublish.confirm.title";

  /**
   * Key : processDefinition.create.documentation.description
   */
  public static final String PProcessDefinition_Create_Documentation_Description = "processDefinition.create.documentation.description";

  /**
   * Key : processDefinition.create.documentation.label
   */
  public static final String PProcessDefinition_Create_Documentation_Label = "processDefinition.create.documentation.label";

  /**
   * Key : processInstance.button.cleanProcessInstance
   */
  public static final String PProcessInstance_Button_CleanProcessInstance = "processInstance.button.cleanProcessInstance";

  /**
   * Key : processInstance.button.cleanProcessInstance.confirm
   */
  public static final String PProcessInstance_Button_CleanProcessInstance_Confirm = "processInstance.button.cleanProcessInstance.confirm";

  /**
   * Key : processInstance.button.restartToken
   */
  public static final String PProcessInstance_Button_RestartToken = "processInstance.button.restartToken";

  /**
   * Key : processInstance.button.restartToken.confirm
   */
  public static final String PProcessInstance_Button_RestartToken_Confirm = "processInstance.button.restartToken.confirm";

  /**
   * Key : processInstance.button.resumeProcess
   */
  public static final String PProcessInstance_Button_ResumeProcess = "processInstance.button.resumeProcess";

  /**
   * Key : processInstance.button.resumeProcess.confirm
   */
  public static final String PProcessInstance_Button_ResumeProcess_Confirm = "processInstance.button.resumeProcess.confirm";

  /**
   * Key : processInstance.button.terminateAndCleanProcessInstance
   */
  public static final String PProcessInstance_Button_TerminateAndCleanProcessInstance = "processInstance.button.terminateAndCleanProcessInstance";

  /**
   * Key : processInstance.button.terminateAndCleanProcessInstance.confirm
   */
  public static final String PProcessInstance_Button_TerminateAndCleanProcessInstance_Confirm = "processInstance.button.terminateAndCleanProcessInstance.confirm";

  /**
   * Key : processInstance.button.terminateProcessInstance
   */
  public static final String PProcessInstance_Button_TerminateProcessInstance = "processInstance.button.terminateProcessInstance";

  /**
   * Key : processInstance.button.terminateProcessInstance.confirm
   */
  public static final String PProcessInstance_Button_TerminateProcessInstance_Confirm = "processInstance.button.terminateProcessInstance.confirm";

  /**
   * Key : processInstance.button.updatePriority
   */
  public static final String PProcessInstance_Button_UpdatePriority = "processInstance.button.updatePriority";

  /**
   * Key : processInstance.button.updatePriority.confirm
   */
  public static final String PProcessInstance_Button_UpdatePriority_Confirm = "processInstance.button.updatePriority.confirm";

  /**
   * Key : processInstance.create.wait
   */
  public static final String PProcessInstance_Create_Wait = "processInstance.create.wait";

  /**
   * Key : processInstance.create.wait.title
   */
  public static final String PProcessInstance_Create_Wait_Title = "processInstance.create.wait.title";

  /**
   * Key : processInstance.priorities
   */
  public static final String PProcessInstance_Priorities = "processInstance.priorities";

  /**
   * Key : workItem.allocate.error
   */
  public static final String PWorkItem_Allocate_Error = "workItem.allocate.error";

  /**
   * Key : workItem.allocate.noUser
   */
  public static final String PWorkItem_Allocate_NoUser = "workItem.allocate.noUser";

  /**
   * Key : workItem.allocate.noWorkItem
   */
  public static final String PWorkItem_Allocate_NoWorkItem = "workItem.allocate.noWorkItem";

  /**
   * Key : workItem.allocateOrReallocateTo
   */
  public static final String PWorkItem_AllocateOrReallocateTo = "workItem.allocateOrReallocateTo";

  /**
   * Key : workItem.button.allocate
   */
  public static final String PWorkItem_Button_Allocate = "workItem.button.allocate";

  /**
   * Key : workItem.button.allocate.confirm
   */
  public static final String PWorkItem_Button_Allocate_Confirm = "workItem.button.allocate.confirm";

  /**
   * Key : workItem.button.deallocate
   */
  public static final String PWorkItem_Button_Deallocate = "workItem.button.deallocate";

  /**
   * Key : workItem.button.deallocate.confirm
   */
  public static final String PWorkItem_Button_Deallocate_Confirm = "workItem.button.deallocate.confirm";

  /**
   * Key : workItem.button.open
   */
  public static final String PWorkItem_Button_Open = "workItem.button.open";

  /**
   * Key : workItem.button.reallocate
   */
  public static final String PWorkItem_Button_Reallocate = "workItem.button.reallocate";

  /**
   * Key : workItem.button.reallocate.confirm
   */
  public static final String PWorkItem_Button_Reallocate_Confirm = "workItem.button.reallocate.confirm";

  /**
   * Key : workItem.button.start
   */
  public static final String PWorkItem_Button_Start = "workItem.button.start";

  /**
   * Key : workItem.button.takeAndStart
   */
  public static final String PWorkItem_Button_TakeAndStart = "workItem.button.takeAndStart";

  /**
   * Key : workItem.error.webComponent
   */
  public static final String PWorkItem_Error_WebComponent = "workItem.error.webComponent";

  /**
   * Key : workItem.reallocate.noUser
   */
  public static final String PWorkItem_Reallocate_NoUser = "workItem.reallocate.noUser";

  /**
   * Key : workItem.terminate.accept.wait
   */
  public static final String PWorkItem_Terminate_Accept_Wait = "workItem.terminate.accept.wait";

  /**
   * Key : workItem.terminate.accept.wait.title
   */
  public static final String PWorkItem_Terminate_Accept_Wait_Title = "workItem.terminate.accept.wait.title";

  /**
   * Key : workItem.terminate.reject.wait
   */
  public static final String PWorkItem_Terminate_Reject_Wait = "workItem.terminate.reject.wait";

  /**
   * Key : workItem.terminate.reject.wait.title
   */
  public static final String PWorkItem_Terminate_Reject_Wait_Title = "workItem.terminate.reject.wait.title";

  /**
   * Key : workItem.toolbar.waiting
   */
  public static final String PWorkItem_Toolbar_Waiting = "workItem.toolbar.waiting";

  /**
   * Key : workItem.warning.notAvailable
   */
  public static final String PWorkItem_Warning_NotAvailable = "workItem.warning.notAvailable";

  /**
   * Key : workList.title
   */
  public static final String PWorkList_Title = "workList.title";

  /**
   * @return Messsage with identifier : dataworkflow.filters.all
   */
  public static UserMessageRef get_Dataworkflow_Filters_All()
  {
    // The zero-length array records that this key receives no arguments from this call. A new
    // array is allocated on each call, so no two returned references share one, and the argument
    // is never null.
    Object[] params = {};
    // Every getter in this class passes its arguments in the same order: INFO severity, the key
    // constant, BASE_NAME, the argument array and CLASS_LOADER. New getters should keep that order
    // so the reference is built the same way.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Filters_All, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.completed.workflow.description
   */
  public static UserMessageRef get_Dataworkflow_Mode_Completed_Workflow_Description()
  {
    // The key comes from the PDataworkflow_Mode_Completed_Workflow_Description constant rather
    // than a literal, so getter and field always name the same resource entry. Editing the field's
    // string changes which entry this reference points at.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Completed_Workflow_Description, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.completed.workflow.label
   */
  public static UserMessageRef get_Dataworkflow_Mode_Completed_Workflow_Label()
  {
    Object[] params = {};
    // Pairs with the description getter above. The two references differ only in key, so a label
    // and its description are fetched by separate calls.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Completed_Workflow_Label, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.incoming.all.description
   */
  public static UserMessageRef get_Dataworkflow_Mode_Incoming_All_Description()
  {
    // No placeholders are bound for this key, because the array stays empty. Any value a caller
    // wants inside this text would need a new getter that takes parameters.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Incoming_All_Description, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.incoming.all.label
   */
  public static UserMessageRef get_Dataworkflow_Mode_Incoming_All_Label()
  {
    Object[] params = {};
    // Returns the UserMessageRef interface, not the concrete UserMessageRefXML type, so callers
    // depend only on the interface this getter declares.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Incoming_All_Label, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.incoming.allocated
   */
  public static UserMessageRef get_Dataworkflow_Mode_Incoming_Allocated()
  {
    // The getter does no lookup itself; it only packages the key with the base name and loader.
    // Whether the key exists in the resource file is not checked here.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Incoming_Allocated, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.incoming.offered
   */
  public static UserMessageRef get_Dataworkflow_Mode_Incoming_Offered()
  {
    Object[] params = {};
    // Each call creates a distinct object. For example, two calls to this getter give two
    // references for which == is false, even though they carry the same key.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Incoming_Offered, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.incoming.started
   */
  public static UserMessageRef get_Dataworkflow_Mode_Incoming_Started()
  {
    // Like its incoming-mode siblings, this getter takes no arguments, so its output is fully
    // determined by the constants of this class.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Incoming_Started, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.all
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_All()
  {
    Object[] params = {};
    // Severity is INFO here, as it is in every getter in the class; no getter selects a different
    // Severity value.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_All, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.publication.description
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Publication_Description()
  {
    // The constant name is long enough that the constructor call wraps onto a second line; the
    // arguments and their order are unchanged from the other getters.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Publication_Description,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.publication.label
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Publication_Label()
  {
    Object[] params = {};
    // Companion of the publication description getter. The two share base name, loader and
    // severity and differ only in the key constant.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Publication_Label, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workflow.all.description
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workflow_All_Description()
  {
    // The empty array is built before the constructor call so that it can be passed as the fourth
    // constructor argument, matching every other getter in the class.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workflow_All_Description,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workflow.all.label
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workflow_All_Label()
  {
    Object[] params = {};
    // Label counterpart of the workflow-all description getter above; it returns a new reference
    // on each call, with no arguments bound.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workflow_All_Label, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workflow.error
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workflow_Error()
  {
    // This key takes no arguments, so whatever text the resource holds for it is used without
    // values supplied by this call.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workflow_Error, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workitem.all.description
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workitem_All_Description()
  {
    Object[] params = {};
    // BASE_NAME names the resource file shared by all keys in this class, so this reference and
    // every other one here point at the same file.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workitem_All_Description, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workitem.all.label
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workitem_All_Label()
  {
    // The label and description getters for the workitem-all mode are independent; calling one
    // never affects what the other returns.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workitem_All_Label, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workitem.allocated
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workitem_Allocated()
  {
    Object[] params = {};
    // CLASS_LOADER is read once, when the class initialises, from UIWorkflowMessages.class. Every
    // getter reuses that same loader value.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workitem_Allocated, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workitem.completed
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workitem_Completed()
  {
    // No argument is bound; adding one would mean changing this signature and the array literal
    // together, as the parameterised getters in this class do.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workitem_Completed, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workitem.error
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workitem_Error()
  {
    Object[] params = {};
    // Builds the reference for the workitem error mode key with an empty argument array; nothing
    // about the key's wording affects how the reference is built.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workitem_Error, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workitem.offered
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workitem_Offered()
  {
    // The offered, allocated, started and completed workitem getters follow one pattern and vary
    // only in the key constant they pass.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workitem_Offered, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.monitoring.workitem.started
   */
  public static UserMessageRef get_Dataworkflow_Mode_Monitoring_Workitem_Started()
  {
    Object[] params = {};
    // A fresh reference carrying the started-workitem key, the shared base name and the shared
    // loader, with no arguments.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Monitoring_Workitem_Started, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.workflow.launcher.description
   */
  public static UserMessageRef get_Dataworkflow_Mode_Workflow_Launcher_Description()
  {
    // The launcher description and label getters read two separate constants, so their keys can be
    // changed independently.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Workflow_Launcher_Description, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : dataworkflow.mode.workflow.launcher.label
   */
  public static UserMessageRef get_Dataworkflow_Mode_Workflow_Launcher_Label()
  {
    Object[] params = {};
    // Label side of the launcher pair; it takes no parameters and returns a new reference on each
    // call.
    return new UserMessageRefXML(Severity.INFO, PDataworkflow_Mode_Workflow_Launcher_Label, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.button.showHiddenTasks
   */
  public static UserMessageRef get_GraphicalWorkflow_Button_ShowHiddenTasks()
  {
    // The first of the graphicalWorkflow keys. They use the same BASE_NAME and loader as the
    // dataworkflow keys, so all of them live in one resource file.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_Button_ShowHiddenTasks, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.dataContext.title
   */
  public static UserMessageRef get_GraphicalWorkflow_DataContext_Title()
  {
    Object[] params = {};
    // Title key for the data context view, wrapped with no arguments; any formatting is left to
    // the returned reference.
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_DataContext_Title, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.dataContext.variableName
   */
  public static UserMessageRef get_GraphicalWorkflow_DataContext_VariableName()
  {
    // An empty array is passed even though there are no values, so the constructor always receives
    // an array instead of null.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_DataContext_VariableName, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.dataContext.variableValueAfter
   */
  public static UserMessageRef get_GraphicalWorkflow_DataContext_VariableValueAfter()
  {
    Object[] params = {};
    // The VariableValueAfter getter and the VariableValueBefore getter below differ only in the
    // key constant; both pass an empty argument array.
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_DataContext_VariableValueAfter, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.dataContext.variableValueBefore
   */
  public static UserMessageRef get_GraphicalWorkflow_DataContext_VariableValueBefore()
  {
    // The before counterpart of the after getter above, built the same way, with no
    // caller-supplied values.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_DataContext_VariableValueBefore, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.dataContext.variableValueHasChanged
   */
  public static UserMessageRef get_GraphicalWorkflow_DataContext_VariableValueHasChanged()
  {
    Object[] params = {};
    // The key VariableValueHasChanged is passed by its constant; no argument is bound for it here.
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_DataContext_VariableValueHasChanged,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.iconMeaning.afterFutureCondition
   */
  public static UserMessageRef get_GraphicalWorkflow_IconMeaning_AfterFutureCondition()
  {
    // Wraps the iconMeaning key with INFO severity and no arguments, like the other
    // graphicalWorkflow getters that take no parameters.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_IconMeaning_AfterFutureCondition, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.dateStart.sentence
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_DateStart_Sentence(Object p1)
  {
    // The caller's p1 becomes element 0 of a one-element array. It is stored as given, with no
    // null check or conversion, so passing null yields {null}.
    Object[] params = { p1 };
    // Unlike most getters in this class, this reference carries exactly one argument for its key.
    // Severity, base name and loader are still fixed.
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_DateStart_Sentence, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.dateStartEnd.sentence
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_DateStartEnd_Sentence(Object p1, Object p2)
  {
    // p1 goes to index 0 and p2 to index 1. For example, calling with (startValue, endValue) gives
    // {startValue, endValue}, and swapping the arguments swaps their positions in the array handed
    // to the reference.
    Object[] params = { p1, p2 };
    // Neither argument is validated or copied; the array holds the same object references the
    // caller passed in.
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_DateStartEnd_Sentence, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.dateStartEnd.sentence.withForcedTermination
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_DateStartEnd_Sentence_WithForcedTermination(
      Object p1, Object p2)
  {
    // The two-slot layout matches the plain start/end sentence getter, and only the key differs.
    // Callers can switch between the two variants without changing the arguments they pass.
    Object[] params = { p1, p2 };
    // The key constant is long enough that it sits on its own line; the constructor arguments are
    // the same as in every other getter.
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_DateStartEnd_Sentence_WithForcedTermination, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.allocatedTo
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_AllocatedTo()
  {
    // The first of the infoPanel lineInfo label getters. Each of them takes no arguments and
    // differs from the others only in its key constant.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_AllocatedTo,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.conditionResult
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_ConditionResult()
  {
    // Builds the condition result label reference. No value is bound here, so any result text must
    // come from the resource entry or from the caller elsewhere.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_ConditionResult,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.dateEnd
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_DateEnd()
  {
    // The dateEnd label getter; it is unrelated to the start/end sentence getters above, which
    // take arguments, while this one takes none.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_DateEnd,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.dateStart
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_DateStart()
  {
    // The dateStart label is a separate key from the dateStart sentence key; this getter binds no
    // argument, whereas the sentence getter binds p1.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_DateStart,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.decision
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_Decision()
  {
    // The decision label key, wrapped in a new INFO reference with an empty argument array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_Decision,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.errorMessage
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_ErrorMessage()
  {
    // The label key for an error message line. Its severity is still the INFO that every getter
    // here passes.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_ErrorMessage,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.id
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_Id()
  {
    // The id label getter needs no input, so every call yields an equivalent but distinct
    // reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_Id, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.iteration
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_Iteration()
  {
    // The iteration label key is passed without any iteration value; the array stays empty.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_Iteration,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.offeredTo
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_OfferedTo()
  {
    // The offeredTo label getter has the same shape as the allocatedTo getter above; only the key
    // constant differs.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_OfferedTo,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.profiles
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_Profiles()
  {
    // The plain profiles label. A separate Colons variant follows, so the two keys can hold
    // different text.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_Profiles,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.profilesColons
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_ProfilesColons()
  {
    // The Colons variant of the profiles label is a distinct key, not a transformation of the
    // plain one; this getter does not derive one from the other.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_ProfilesColons, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.stateTime
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_StateTime()
  {
    // The stateTime label is wrapped with no arguments, so no time value is bound in this
    // reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_StateTime,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.strategy
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_Strategy()
  {
    // The strategy label key, built exactly like the other lineInfo labels.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Label_Strategy,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskExpectedProfile
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskExpectedProfile()
  {
    // The plain wait-task expected-profile label; its Colons counterpart follows as a separate
    // getter.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskExpectedProfile, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskExpectedProfileColons
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskExpectedProfileColons()
  {
    // The Colons variant of the expected-profile label, looked up through its own constant.
    // Changing one key's text does not change the other.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskExpectedProfileColons, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskForceResumeInfo
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskForceResumeInfo()
  {
    // The wait-task force-resume info label, passed with no arguments like the other wait-task
    // labels.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskForceResumeInfo, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskResumeId
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskResumeId()
  {
    // The plain wait-task resume id label; the Colons variant below reads a different constant.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskResumeId, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskResumeIdColons
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskResumeIdColons()
  {
    // The Colons variant of the resume id label, built the same way as the plain one, with an
    // empty array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskResumeIdColons, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskState
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskState()
  {
    // The plain wait-task state label key, with no argument bound.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskState, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.waitTaskStateColons
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskStateColons()
  {
    // The Colons variant of the wait-task state label. This is the last of the plain/Colons key
    // pairs in this block.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WaitTaskStateColons, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.label.workitemState
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Label_WorkitemState()
  {
    // The workitem state label, the last lineInfo label getter, with no parameters.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_InfoPanel_LineInfo_Label_WorkitemState, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.value.accepted
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Value_Accepted()
  {
    // The accepted value key under lineInfo.value. It is a separate key from the
    // workItem.decision.accepted key further down.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Value_Accepted,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.infoPanel.lineInfo.value.rejected
   */
  public static UserMessageRef get_GraphicalWorkflow_InfoPanel_LineInfo_Value_Rejected()
  {
    // The rejected value key, the counterpart of the accepted getter above, again with no
    // arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_InfoPanel_LineInfo_Value_Rejected,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.loading.error.inconsistentDataStructure
   */
  public static UserMessageRef get_GraphicalWorkflow_Loading_Error_InconsistentDataStructure()
  {
    // The inconsistent data structure loading key, built like the others, with INFO severity and
    // an empty argument array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PGraphicalWorkflow_Loading_Error_InconsistentDataStructure, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.task.canceled
   */
  public static UserMessageRef get_GraphicalWorkflow_Task_Canceled()
  {
    // The task canceled key, wrapped without arguments; each call returns a new reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_Task_Canceled, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.task.terminated.forced
   */
  public static UserMessageRef get_GraphicalWorkflow_Task_Terminated_Forced()
  {
    // The forced termination task key. It is separate from the withForcedTermination sentence key,
    // which takes two arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_Task_Terminated_Forced, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.usertask.status.error
   */
  public static UserMessageRef get_GraphicalWorkflow_Usertask_Status_Error()
  {
    // The usertask error status key, passed through with the class's fixed severity and resource
    // settings.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_Usertask_Status_Error, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.usertask.status.ifFalse
   */
  public static UserMessageRef get_GraphicalWorkflow_Usertask_Status_IfFalse()
  {
    // The ifFalse status getter pairs with the ifTrue getter below, and they differ only in the
    // key constant.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_Usertask_Status_IfFalse, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.usertask.status.ifTrue
   */
  public static UserMessageRef get_GraphicalWorkflow_Usertask_Status_IfTrue()
  {
    // The ifTrue counterpart, built identically, with no values bound.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_Usertask_Status_IfTrue, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.workItem.comment.surround
   */
  public static UserMessageRef get_GraphicalWorkflow_WorkItem_Comment_Surround(Object p1)
  {
    // p1 is the only argument and lands at index 0. For example, calling with "text" gives
    // {"text"}, and the key's own wording is left to the resource entry.
    Object[] params = { p1 };
    // This is one of only three getters in the class that take a single argument; the others are
    // the dateStart sentence and allocate error getters.
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_WorkItem_Comment_Surround, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.workItem.decision.accepted
   */
  public static UserMessageRef get_GraphicalWorkflow_WorkItem_Decision_Accepted()
  {
    // The decision accepted key under workItem, separate from the lineInfo.value.accepted key even
    // though the two names are alike.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_WorkItem_Decision_Accepted, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : graphicalWorkflow.workItem.decision.rejected
   */
  public static UserMessageRef get_GraphicalWorkflow_WorkItem_Decision_Rejected()
  {
    // The decision rejected counterpart of the getter above, with no arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PGraphicalWorkflow_WorkItem_Decision_Rejected, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.create
   */
  public static UserMessageRef get_ProcessDefinition_Button_Create()
  {
    // The first processDefinition getter; it shares BASE_NAME and CLASS_LOADER with the workflow
    // keys above.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_Create, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.create.title
   */
  public static UserMessageRef get_ProcessDefinition_Button_Create_Title()
  {
    // The title variant of the create button is a separate key, so its text is independent of the
    // button key's text.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_Create_Title, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.createAndStart
   */
  public static UserMessageRef get_ProcessDefinition_Button_CreateAndStart()
  {
    // The createAndStart button key is distinct from create; both getters take no arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_CreateAndStart, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.disable
   */
  public static UserMessageRef get_ProcessDefinition_Button_Disable()
  {
    // The disable button key; the confirm key for it follows as its own getter.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_Disable, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.disable.confirm
   */
  public static UserMessageRef get_ProcessDefinition_Button_Disable_Confirm()
  {
    // The disable confirmation takes no argument, so no definition name or other value is bound
    // into this reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_Disable_Confirm, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.unpublish
   */
  public static UserMessageRef get_ProcessDefinition_Button_Unpublish()
  {
    // The unpublish button key, wrapped in a new INFO reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_Unpublish, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.unpublish.confirm.body
   */
  public static UserMessageRef get_ProcessDefinition_Button_Unpublish_Confirm_Body()
  {
    // The unpublish confirmation is split into body and title keys, and each gets its own getter
    // and reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_Unpublish_Confirm_Body, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.button.unpublish.confirm.title
   */
  public static UserMessageRef get_ProcessDefinition_Button_Unpublish_Confirm_Title()
  {
    // The title half of the unpublish confirmation pair, built with an empty array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Button_Unpublish_Confirm_Title, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.create.documentation.description
   */
  public static UserMessageRef get_ProcessDefinition_Create_Documentation_Description()
  {
    // The documentation description key for creation, the partner of the label getter below.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Create_Documentation_Description, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processDefinition.create.documentation.label
   */
  public static UserMessageRef get_ProcessDefinition_Create_Documentation_Label()
  {
    // The documentation label key; only its constant differs from the description getter above.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessDefinition_Create_Documentation_Label, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.cleanProcessInstance
   */
  public static UserMessageRef get_ProcessInstance_Button_CleanProcessInstance()
  {
    // The first processInstance button getter. Like most button keys here, it has a matching
    // confirm getter.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_CleanProcessInstance, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.cleanProcessInstance.confirm
   */
  public static UserMessageRef get_ProcessInstance_Button_CleanProcessInstance_Confirm()
  {
    // The confirmation for cleaning an instance takes no argument, unlike the resumeProcess
    // confirmation further down.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_CleanProcessInstance_Confirm,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.restartToken
   */
  public static UserMessageRef get_ProcessInstance_Button_RestartToken()
  {
    // The restartToken button key, passed without arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_RestartToken, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.restartToken.confirm
   */
  public static UserMessageRef get_ProcessInstance_Button_RestartToken_Confirm()
  {
    // The restartToken confirmation key, built like the other confirm getters that take no
    // arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_RestartToken_Confirm, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.resumeProcess
   */
  public static UserMessageRef get_ProcessInstance_Button_ResumeProcess()
  {
    // The resumeProcess button key itself takes no arguments; only its confirmation getter below
    // takes values.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_ResumeProcess, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.resumeProcess.confirm
   */
  public static UserMessageRef get_ProcessInstance_Button_ResumeProcess_Confirm(Object p1, Object p2)
  {
    // The only processInstance confirmation getter that takes arguments: p1 goes to index 0 and p2
    // to index 1, and both are stored unchecked. Calling it with the two values reversed reverses
    // their order in the array.
    Object[] params = { p1, p2 };
    // Apart from the two-element array, the reference is built exactly like the other confirmation
    // references.
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_ResumeProcess_Confirm, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.terminateAndCleanProcessInstance
   */
  public static UserMessageRef get_ProcessInstance_Button_TerminateAndCleanProcessInstance()
  {
    // The terminate-and-clean button key; it is separate from both the terminate and the clean
    // keys.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PProcessInstance_Button_TerminateAndCleanProcessInstance, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.terminateAndCleanProcessInstance.confirm
   */
  public static UserMessageRef get_ProcessInstance_Button_TerminateAndCleanProcessInstance_Confirm()
  {
    // The terminate-and-clean confirmation key, wrapped with no arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PProcessInstance_Button_TerminateAndCleanProcessInstance_Confirm, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.terminateProcessInstance
   */
  public static UserMessageRef get_ProcessInstance_Button_TerminateProcessInstance()
  {
    // The plain terminate button key, distinct from the terminate-and-clean variant above.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_TerminateProcessInstance,
        BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.terminateProcessInstance.confirm
   */
  public static UserMessageRef get_ProcessInstance_Button_TerminateProcessInstance_Confirm()
  {
    // The confirmation for the plain terminate button, built with an empty argument array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO,
        PProcessInstance_Button_TerminateProcessInstance_Confirm, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.updatePriority
   */
  public static UserMessageRef get_ProcessInstance_Button_UpdatePriority()
  {
    // The updatePriority button key; no priority value is passed into the reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_UpdatePriority, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.button.updatePriority.confirm
   */
  public static UserMessageRef get_ProcessInstance_Button_UpdatePriority_Confirm()
  {
    // The updatePriority confirmation binds no arguments, so no priority value is carried by this
    // reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Button_UpdatePriority_Confirm, BASE_NAME,
        params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.create.wait
   */
  public static UserMessageRef get_ProcessInstance_Create_Wait()
  {
    // The wait key used during instance creation, with its title as a separate getter below.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Create_Wait, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.create.wait.title
   */
  public static UserMessageRef get_ProcessInstance_Create_Wait_Title()
  {
    // The title counterpart of the creation wait key, built identically.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Create_Wait_Title, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : processInstance.priorities
   */
  public static UserMessageRef get_ProcessInstance_Priorities()
  {
    // The priorities key, wrapped as a new INFO reference with no arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PProcessInstance_Priorities, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.allocate.error
   */
  public static UserMessageRef get_WorkItem_Allocate_Error(Object p1)
  {
    // The allocation error key takes one argument p1 at index 0. For example, passing a value v
    // gives {v}. Its sibling noUser and noWorkItem getters take none.
    Object[] params = { p1 };
    // Severity stays INFO even for this key; it comes from the shared pattern, not from the key's
    // name.
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Allocate_Error, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.allocate.noUser
   */
  public static UserMessageRef get_WorkItem_Allocate_NoUser()
  {
    // The noUser allocation key, built with an empty argument array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Allocate_NoUser, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.allocate.noWorkItem
   */
  public static UserMessageRef get_WorkItem_Allocate_NoWorkItem()
  {
    // The noWorkItem allocation key, with the same shape as the noUser getter above.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Allocate_NoWorkItem, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.allocateOrReallocateTo
   */
  public static UserMessageRef get_WorkItem_AllocateOrReallocateTo()
  {
    // The allocateOrReallocateTo key is a single entry, separate from the allocate and reallocate
    // button keys.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_AllocateOrReallocateTo, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.allocate
   */
  public static UserMessageRef get_WorkItem_Button_Allocate()
  {
    // The allocate button key; its confirmation has its own getter below.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Allocate, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.allocate.confirm
   */
  public static UserMessageRef get_WorkItem_Button_Allocate_Confirm()
  {
    // The allocate confirmation binds no argument, so no user or work item value is carried in the
    // reference.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Allocate_Confirm, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.deallocate
   */
  public static UserMessageRef get_WorkItem_Button_Deallocate()
  {
    // The deallocate button key, wrapped without arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Deallocate, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.deallocate.confirm
   */
  public static UserMessageRef get_WorkItem_Button_Deallocate_Confirm()
  {
    // The deallocate confirmation key, built the same way as the allocate confirmation.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Deallocate_Confirm, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.open
   */
  public static UserMessageRef get_WorkItem_Button_Open()
  {
    // The open button key. It has no confirm counterpart among the keys here.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Open, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.reallocate
   */
  public static UserMessageRef get_WorkItem_Button_Reallocate()
  {
    // The reallocate button key, separate from the combined allocateOrReallocateTo key.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Reallocate, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.reallocate.confirm
   */
  public static UserMessageRef get_WorkItem_Button_Reallocate_Confirm()
  {
    // The reallocate confirmation key, again with an empty array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Reallocate_Confirm, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.start
   */
  public static UserMessageRef get_WorkItem_Button_Start()
  {
    // The start button key, distinct from the takeAndStart key below.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_Start, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.button.takeAndStart
   */
  public static UserMessageRef get_WorkItem_Button_TakeAndStart()
  {
    // The takeAndStart button key, with no parameters, like start.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Button_TakeAndStart, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.error.webComponent
   */
  public static UserMessageRef get_WorkItem_Error_WebComponent()
  {
    // The web component error key; it uses INFO severity like every getter in this class.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Error_WebComponent, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.reallocate.noUser
   */
  public static UserMessageRef get_WorkItem_Reallocate_NoUser()
  {
    // The noUser key for reallocation is separate from the allocation noUser key, so the two texts
    // can differ.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Reallocate_NoUser, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.terminate.accept.wait
   */
  public static UserMessageRef get_WorkItem_Terminate_Accept_Wait()
  {
    // The accept-side wait key used on termination, with its title as a separate getter.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Terminate_Accept_Wait, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.terminate.accept.wait.title
   */
  public static UserMessageRef get_WorkItem_Terminate_Accept_Wait_Title()
  {
    // The title for the accept wait, built identically to the body key above.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Terminate_Accept_Wait_Title, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.terminate.reject.wait
   */
  public static UserMessageRef get_WorkItem_Terminate_Reject_Wait()
  {
    // The reject-side wait key, which mirrors the accept getter with a different constant.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Terminate_Reject_Wait, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.terminate.reject.wait.title
   */
  public static UserMessageRef get_WorkItem_Terminate_Reject_Wait_Title()
  {
    // The title for the reject wait, the last of the terminate wait getters.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Terminate_Reject_Wait_Title, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.toolbar.waiting
   */
  public static UserMessageRef get_WorkItem_Toolbar_Waiting()
  {
    // The toolbar waiting key, wrapped with no arguments.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Toolbar_Waiting, BASE_NAME, params, CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workItem.warning.notAvailable
   */
  public static UserMessageRef get_WorkItem_Warning_NotAvailable()
  {
    // The notAvailable warning key. Its severity is still INFO, because every getter passes the
    // same Severity value.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkItem_Warning_NotAvailable, BASE_NAME, params,
        CLASS_LOADER);
  }

  /**
   * @return Messsage with identifier : workList.title
   */
  public static UserMessageRef get_WorkList_Title()
  {
    // The last getter in the class; it follows the same pattern of constant key, shared base name
    // and loader, and an empty argument array.
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, PWorkList_Title, BASE_NAME, params, CLASS_LOADER);
  }
}
