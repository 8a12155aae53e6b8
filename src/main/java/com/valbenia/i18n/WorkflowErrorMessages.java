/*
 * Turns workflow error cases into message references that point at localized error text. Each
 * public string constant holds one dotted key. Each static accessor puts one of those keys, with
 * BASE_NAME and CLASS_LOADER, into a new UserMessageRefXML at Severity.ERROR. Accessors that take
 * values pack them into an Object array in parameter order, and those without values pass an empty
 * array. The class holds no mutable state, so the accessors need no call order and each call
 * returns a freshly constructed reference.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Workflow error message keys and their accessors. For internal use only.
 */
@EBXInternalAPI
public final class WorkflowErrorMessages
{

  // Constants

  public static final String BASE_NAME = "com.valbenia.i18n.workflowErrorMessages";
  /**
   * Read once when the class is initialized, from the loader that loaded this class. Every
   * accessor passes this same loader together with the BASE_NAME string above, so all references
   * built here carry the same base name and loader pair.
   */
  public static final ClassLoader   CLASS_LOADER   = WorkflowErrorMessages.class.getClassLoader();
  /**
   * Key constants start here and are public, so callers can pass a key without going through an
   * accessor. Editing a string value changes the key sent both by the accessor that uses it and by
   * any outside code that reads the constant.
   */
  public static final String PDeallocateWorkItem_Failed_NoUsers = "deallocateWorkItem.failed.noUsers";
  public static final String PEbx_Access_Denied = "ebx.access.denied";
  public static final String PEbx_BusinessError = "ebx.businessError";
  public static final String PEbx_Condition_Execution = "ebx.condition.execution";
  public static final String PEbx_Condition_Instanciation = "ebx.condition.instanciation";
  public static final String PEbx_DataAccess_NotFound = "ebx.dataAccess.notFound";
  public static final String PEbx_DataAccess_Read = "ebx.dataAccess.read";
  public static final String PEbx_DataAccess_Update = "ebx.dataAccess.update";
  public static final String PEbx_Datacontext_Name_Unique = "ebx.datacontext.name.unique";
  public static final String PEbx_Interaction_Delete = "ebx.interaction.delete";
  public static final String PEbx_Mail = "ebx.mail";
  public static final String PEbx_Mail_MailManagerDisabled = "ebx.mail.mailManagerDisabled";
  public static final String PEbx_Mail_NoRecipient = "ebx.mail.noRecipient";
  public static final String PEbx_Mail_NoSender = "ebx.mail.noSender";
  public static final String PEbx_ProcessInstance_HasSubWorkflowInError = "ebx.processInstance.hasSubWorkflowInError";
  public static final String PEbx_ProcessInstance_State_Completed = "ebx.processInstance.state.completed";
  public static final String PEbx_ProcessInstance_State_Running = "ebx.processInstance.state.running";
  public static final String PEbx_ProcessInstance_State_Unknown = "ebx.processInstance.state.unknown";
  public static final String PEbx_ProcessInstance_Termination_Denied = "ebx.processInstance.termination.denied";
  public static final String PEbx_ProcessInstance_Termination_Subworkflow_Restricted = "ebx.processInstance.termination.subworkflow.restricted";
  public static final String PEbx_ScriptTask_Execution = "ebx.scriptTask.execution";
  public static final String PEbx_ScriptTask_Execution_Illegalargument = "ebx.scriptTask.execution.Illegalargument";
  public static final String PEbx_ScriptTask_Execution_Illegalargument_Recordnotunique = "ebx.scriptTask.execution.Illegalargument.recordnotunique";
  public static final String PEbx_ScriptTask_Instanciation = "ebx.scriptTask.instanciation";
  public static final String PEbx_SubWorkflowInvocation_SubPublication_NotFound = "ebx.subWorkflowInvocation.subPublication.notFound";
  public static final String PEbx_SubWorkflowInvocation_SubWorkflowName_AlreadyUsed = "ebx.subWorkflowInvocation.subWorkflowName.alreadyUsed";
  public static final String PEbx_SubWorkflowInvocation_SubWorkflowName_NotFound = "ebx.subWorkflowInvocation.subWorkflowName.notFound";
  public static final String PEbx_SubWorkflowInvocation_SubWorkflowName_NotUnique = "ebx.subWorkflowInvocation.subWorkflowName.notUnique";
  public static final String PEbx_SubWorkflowsInvocation_Completion = "ebx.subWorkflowsInvocation.completion";
  public static final String PEbx_SubWorkflowsInvocation_Execution = "ebx.subWorkflowsInvocation.execution";
  public static final String PEbx_SubWorkflowsInvocation_HandleCompletion = "ebx.subWorkflowsInvocation.handleCompletion";
  public static final String PEbx_SubWorkflowsInvocation_HandleCreate_Error = "ebx.subWorkflowsInvocation.handleCreate.error";
  public static final String PEbx_SubWorkflowsInvocation_Invocation_Mandatory = "ebx.subWorkflowsInvocation.invocation.mandatory";
  public static final String PEbx_SubWorkflowsInvocation_Uibean_OutputMapping_Variable_AlreadyUsed = "ebx.subWorkflowsInvocation.uibean.outputMapping.variable.alreadyUsed";
  public static final String PEbx_TechnicalError = "ebx.technicalError";
  public static final String PEbx_TechnicalError_Engine = "ebx.technicalError.engine";
  public static final String PEbx_TextEvaluation = "ebx.textEvaluation";
  public static final String PEbx_Token_Advancement_Failed = "ebx.token.advancement.failed";
  public static final String PEbx_UserTask_Completion = "ebx.userTask.completion";
  public static final String PEbx_UserTask_Create = "ebx.userTask.create";
  public static final String PEbx_UserTask_Execution = "ebx.userTask.execution";
  public static final String PEbx_UserTask_Profiles_Mandatory = "ebx.userTask.profiles.mandatory";
  public static final String PEbx_UserTask_Service_Mandatory = "ebx.userTask.service.mandatory";
  public static final String PEbx_WaitTask_WaitTask_Execution = "ebx.waitTask.waitTask.execution";
  public static final String PEbx_WaitTask_WaitTask_StartWaiting = "ebx.waitTask.waitTask.startWaiting";
  public static final String PEbx_WaitingProcessInstance_Delete = "ebx.waitingProcessInstance.delete";
  public static final String PRest_DiagramService_Model_NotFound = "rest.diagramService.model.notFound";
  public static final String PRest_DiagramService_Model_Relink_ForbiddenOperation = "rest.diagramService.model.relink.forbiddenOperation";
  public static final String PRest_DiagramService_Model_Save_Unauthorized = "rest.diagramService.model.save.unauthorized";
  public static final String PWorkItem_Comment_Save_Error = "workItem.comment.save.error";
  public static final String PWorkflow_Class_NotFound = "workflow.class.notFound";
  public static final String PWorkflow_Class_NotInEnumeration = "workflow.class.notInEnumeration";
  public static final String PWorkflow_Clean_History_DoesNotExist = "workflow.clean.history.doesNotExist";
  public static final String PWorkflow_Condition_AdaptationNotFound = "workflow.condition.adaptationNotFound";
  public static final String PWorkflow_Condition_SeverityNotValid = "workflow.condition.severityNotValid";
  public static final String PWorkflow_Condition_XpathNotValid = "workflow.condition.xpathNotValid";
  public static final String PWorkflow_Label_Error = "workflow.label.error";
  public static final String PWorkflow_Mandatory_Field = "workflow.mandatory.field";
  public static final String PWorkflow_Module_NotFound = "workflow.module.notFound";
  public static final String PWorkflow_Parameter_Deleted = "workflow.parameter.deleted";
  public static final String PWorkflow_Priority_SpecificIcon_Url_Mandatory = "workflow.priority.specificIcon.url.mandatory";
  public static final String PWorkflow_ProcessInstance_DataContext_Variable_NotInput = "workflow.processInstance.dataContext.variable.notInput";
  public static final String PWorkflow_Profile_Deleted = "workflow.profile.deleted";
  public static final String PWorkflow_Publish_Fail = "workflow.publish.fail";
  public static final String PWorkflow_Publish_Fail_WithReason = "workflow.publish.fail.withReason";
  public static final String PWorkflow_Publish_NoStep = "workflow.publish.noStep";
  public static final String PWorkflow_Publish_Validation_Fail_DuplicatedName = "workflow.publish.validation.fail.duplicatedName";
  public static final String PWorkflow_Publish_Validation_Fail_Invalid = "workflow.publish.validation.fail.invalid";
  public static final String PWorkflow_Publish_Validation_Fail_Nofirststep = "workflow.publish.validation.fail.nofirststep";
  public static final String PWorkflow_Publish_Validation_Fail_Nopublicationname = "workflow.publish.validation.fail.nopublicationname";
  public static final String PWorkflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Children_Title = "workflow.publish.validation.fail.subworkflow.validation.error.children.title";
  public static final String PWorkflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Parent_Title = "workflow.publish.validation.fail.subworkflow.validation.error.parent.title";
  public static final String PWorkflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Title = "workflow.publish.validation.fail.subworkflow.validation.error.title";
  public static final String PWorkflow_Published_ErrorMessage_WithAdaptation = "workflow.published.errorMessage.withAdaptation";
  public static final String PWorkflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher = "workflow.published.errorMessage.withAdaptation.forWorkflowPublisher";
  public static final String PWorkflow_Published_Name_Mandatory = "workflow.published.name.mandatory";
  public static final String PWorkflow_Published_Name_Unique = "workflow.published.name.unique";
  public static final String PWorkflow_Published_SubWorkflows_SeveralPublicationSpecs = "workflow.published.subWorkflows.severalPublicationSpecs";
  public static final String PWorkflow_Published_WorkflowModel_NoUnique = "workflow.published.workflowModel.noUnique";
  public static final String PWorkflow_Restart_Token_Executing = "workflow.restart.token.executing";
  public static final String PWorkflow_Role_Invalid = "workflow.role.invalid";
  public static final String PWorkflow_Role_NoUsers = "workflow.role.noUsers";
  public static final String PWorkflow_Roles_NoUsers = "workflow.roles.noUsers";
  public static final String PWorkflow_Run_Complete_WorkItem = "workflow.run.complete.workItem";
  public static final String PWorkflow_Run_Condition = "workflow.run.condition";
  public static final String PWorkflow_Run_ScriptTask = "workflow.run.scriptTask";
  public static final String PWorkflow_Run_Token = "workflow.run.token";
  public static final String PWorkflow_Run_UserTask = "workflow.run.userTask";
  public static final String PWorkflow_ScriptTask_Archive_NotFound = "workflow.scriptTask.archive.notFound";
  public static final String PWorkflow_ScriptTask_Branch_NotFound = "workflow.scriptTask.branch.notFound";
  public static final String PWorkflow_ScriptTask_CausedBy = "workflow.scriptTask.causedBy";
  public static final String PWorkflow_ScriptTask_Empty = "workflow.scriptTask.empty";
  public static final String PWorkflow_ScriptTask_Param_Required = "workflow.scriptTask.param.required";
  public static final String PWorkflow_ScriptTask_ProfileNotValid = "workflow.scriptTask.profileNotValid";
  public static final String PWorkflow_ScriptTask_TableNotFound = "workflow.scriptTask.tableNotFound";
  public static final String PWorkflow_Service_NotDeclared = "workflow.service.notDeclared";
  public static final String PWorkflow_Services_Date_Invalid = "workflow.services.date.invalid";
  public static final String PWorkflow_Services_Day_Integer = "workflow.services.day.integer";
  public static final String PWorkflow_Services_Day_Required = "workflow.services.day.required";
  public static final String PWorkflow_Services_Deallocate_Failed = "workflow.services.deallocate.failed";
  public static final String PWorkflow_Services_Fail = "workflow.services.fail";
  public static final String PWorkflow_Services_ForceTerminationProcessInstance_Error = "workflow.services.forceTerminationProcessInstance.error";
  public static final String PWorkflow_Services_HideGraphicalView_Warning_InitialTransition = "workflow.services.hideGraphicalView.warning.initialTransition";
  public static final String PWorkflow_Services_Month_Integer = "workflow.services.month.integer";
  public static final String PWorkflow_Services_Month_Required = "workflow.services.month.required";
  public static final String PWorkflow_Services_Reallocate_Failed = "workflow.services.reallocate.failed";
  public static final String PWorkflow_Services_RestartToken_Error = "workflow.services.restartToken.error";
  public static final String PWorkflow_Services_RestartToken_Error_ProcessInstance_Over = "workflow.services.restartToken.error.processInstance.over";
  public static final String PWorkflow_Services_RestartToken_Executing = "workflow.services.restartToken.executing";
  public static final String PWorkflow_Services_RestartToken_Finished = "workflow.services.restartToken.finished";
  public static final String PWorkflow_Services_TerminateProcessInstance_Error = "workflow.services.terminateProcessInstance.error";
  public static final String PWorkflow_Services_TerminateProcessInstance_Failed_SubWorkflow = "workflow.services.terminateProcessInstance.failed.subWorkflow";
  public static final String PWorkflow_Services_Unpublish_Error = "workflow.services.unpublish.error";
  public static final String PWorkflow_Services_Year_Integer = "workflow.services.year.integer";
  public static final String PWorkflow_Services_Year_Required = "workflow.services.year.required";
  public static final String PWorkflow_Trigger_PublicationName_Required = "workflow.trigger.publicationName.required";
  public static final String PWorkflow_TriggerBean_Fail = "workflow.triggerBean.fail";
  public static final String PWorkflow_UserTask_ExecutionModeOfNextStep_NotSupported_ForSeveralWorkItems = "workflow.userTask.executionModeOfNextStep.notSupported.forSeveralWorkItems";
  public static final String PWorkflow_WaitTask_State_NotFound = "workflow.waitTask.state.notFound";
  public static final String PWorkflow_WorkflowModel_NotFound = "workflow.workflowModel.notFound";

  // Accessors

  public static UserMessageRef get_DeallocateWorkItem_Failed_NoUsers ()
  {
    // With no parameters, ps is a zero-length array rather than null. The reference below
    // therefore carries only the key, ERROR severity, BASE_NAME and CLASS_LOADER, and a new
    // instance is made on every call.
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PDeallocateWorkItem_Failed_NoUsers, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no values, like the accessor above, and returns a fresh ERROR reference for
   * PEbx_Access_Denied with an empty argument array.
   */
  public static UserMessageRef get_Ebx_Access_Denied ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Access_Denied, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Another zero-argument accessor, keyed by PEbx_BusinessError. Each call builds its own
   * reference instead of handing out a shared one.
   */
  public static UserMessageRef get_Ebx_BusinessError ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_BusinessError, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Single-value form: arg1 becomes element 0 of ps, the only value given to the reference for
   * PEbx_Condition_Execution. A null arg1 is stored as a null element, and the array length stays
   * 1.
   */
  public static UserMessageRef get_Ebx_Condition_Execution (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Condition_Execution, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same one-slot layout as the condition-execution accessor, but under
   * PEbx_Condition_Instanciation.
   */
  public static UserMessageRef get_Ebx_Condition_Instanciation (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Condition_Instanciation, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two-value form: ps is built as {arg1, arg2}, so arg1 sits at index 0 and arg2 at index 1.
   * Swapping them at the call site swaps their positions in the array given to the reference.
   */
  public static UserMessageRef get_Ebx_DataAccess_NotFound (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_DataAccess_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Read-failure key with the same two-slot order as the not-found accessor above. arg1 is always
   * index 0 and arg2 always index 1.
   */
  public static UserMessageRef get_Ebx_DataAccess_Read (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_DataAccess_Read, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Update counterpart of the two data-access accessors above. ps again holds arg1 then arg2,
   * under PEbx_DataAccess_Update.
   */
  public static UserMessageRef get_Ebx_DataAccess_Update (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_DataAccess_Update, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no values, so the reference for a non-unique data-context name holds an empty array and
   * names no duplicate.
   */
  public static UserMessageRef get_Ebx_Datacontext_Name_Unique ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Datacontext_Name_Unique, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * arg1 is the only element of ps for PEbx_Interaction_Delete.
   */
  public static UserMessageRef get_Ebx_Interaction_Delete (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Interaction_Delete, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * General mail error with no arguments. The three accessors after it use longer keys under the
   * same ebx.mail prefix, each with its own key string.
   */
  public static UserMessageRef get_Ebx_Mail ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Mail, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Empty-array reference for the disabled mail manager key.
   */
  public static UserMessageRef get_Ebx_Mail_MailManagerDisabled ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Mail_MailManagerDisabled, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Empty-array reference keyed by PEbx_Mail_NoRecipient.
   */
  public static UserMessageRef get_Ebx_Mail_NoRecipient ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Mail_NoRecipient, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Empty-array reference keyed by PEbx_Mail_NoSender.
   */
  public static UserMessageRef get_Ebx_Mail_NoSender ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Mail_NoSender, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no identifying value, so the reference for a sub-workflow in error holds an empty array.
   */
  public static UserMessageRef get_Ebx_ProcessInstance_HasSubWorkflowInError ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ProcessInstance_HasSubWorkflowInError, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The three process-instance state accessors starting here (completed, running, unknown) take no
   * arguments and differ only in key. All of them are issued at Severity.ERROR.
   */
  public static UserMessageRef get_Ebx_ProcessInstance_State_Completed ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ProcessInstance_State_Completed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Running-state key, zero-length ps.
   */
  public static UserMessageRef get_Ebx_ProcessInstance_State_Running ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ProcessInstance_State_Running, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Unknown-state key, zero-length ps.
   */
  public static UserMessageRef get_Ebx_ProcessInstance_State_Unknown ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ProcessInstance_State_Unknown, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Termination denial carries one value, stored as ps[0].
   */
  public static UserMessageRef get_Ebx_ProcessInstance_Termination_Denied (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ProcessInstance_Termination_Denied, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Restricted sub-workflow termination takes no arguments, unlike the denial accessor just above,
   * which takes one.
   */
  public static UserMessageRef get_Ebx_ProcessInstance_Termination_Subworkflow_Restricted ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ProcessInstance_Termination_Subworkflow_Restricted, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One-value script-task execution error. arg1 is the only array element.
   */
  public static UserMessageRef get_Ebx_ScriptTask_Execution (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ScriptTask_Execution, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The widest accessor here: four values packed in order, giving ps a length of 4, with arg1 at
   * index 0, arg2 at 1, arg3 at 2 and arg4 at 3.
   */
  public static UserMessageRef get_Ebx_ScriptTask_Execution_Illegalargument (final Object arg1, final Object arg2, final Object arg3, final Object arg4)
  {
    final Object[] ps = {
      arg1, arg2, arg3, arg4
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ScriptTask_Execution_Illegalargument, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Its key extends the four-value key above with .recordnotunique, yet it takes only arg1, so ps
   * has length 1 rather than 4.
   */
  public static UserMessageRef get_Ebx_ScriptTask_Execution_Illegalargument_Recordnotunique (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ScriptTask_Execution_Illegalargument_Recordnotunique, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Instantiation failure for a script task. arg1 is the sole element of ps.
   */
  public static UserMessageRef get_Ebx_ScriptTask_Instanciation (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_ScriptTask_Instanciation, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two values for a missing sub-publication: arg1 at index 0, arg2 at index 1.
   */
  public static UserMessageRef get_Ebx_SubWorkflowInvocation_SubPublication_NotFound (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowInvocation_SubPublication_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value for a sub-workflow name that is already used.
   */
  public static UserMessageRef get_Ebx_SubWorkflowInvocation_SubWorkflowName_AlreadyUsed (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowInvocation_SubWorkflowName_AlreadyUsed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One value for a sub-workflow name that is not found.
   */
  public static UserMessageRef get_Ebx_SubWorkflowInvocation_SubWorkflowName_NotFound (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowInvocation_SubWorkflowName_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The non-unique name case takes two values, while the already-used and not-found cases above
   * take one each.
   */
  public static UserMessageRef get_Ebx_SubWorkflowInvocation_SubWorkflowName_NotUnique (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowInvocation_SubWorkflowName_NotUnique, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Keys from here use the plural subWorkflowsInvocation prefix, separate from the singular
   * subWorkflowInvocation keys above. This one puts arg1 in ps.
   */
  public static UserMessageRef get_Ebx_SubWorkflowsInvocation_Completion (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowsInvocation_Completion, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Execution error in the plural invocation family, with one value at ps[0].
   */
  public static UserMessageRef get_Ebx_SubWorkflowsInvocation_Execution (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowsInvocation_Execution, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * HandleCompletion takes no argument, whereas the Completion accessor above takes one. They use
   * different keys and different array lengths.
   */
  public static UserMessageRef get_Ebx_SubWorkflowsInvocation_HandleCompletion ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowsInvocation_HandleCompletion, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Zero-argument reference for the handleCreate error key.
   */
  public static UserMessageRef get_Ebx_SubWorkflowsInvocation_HandleCreate_Error ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowsInvocation_HandleCreate_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Zero-argument reference for a missing mandatory invocation.
   */
  public static UserMessageRef get_Ebx_SubWorkflowsInvocation_Invocation_Mandatory ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowsInvocation_Invocation_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two values for an output-mapping variable already in use, in the order arg1 then arg2.
   */
  public static UserMessageRef get_Ebx_SubWorkflowsInvocation_Uibean_OutputMapping_Variable_AlreadyUsed (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_SubWorkflowsInvocation_Uibean_OutputMapping_Variable_AlreadyUsed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Generic technical error with an empty ps.
   */
  public static UserMessageRef get_Ebx_TechnicalError ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_TechnicalError, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Its key extends ebx.technicalError with .engine, and like the generic one it takes no
   * arguments.
   */
  public static UserMessageRef get_Ebx_TechnicalError_Engine ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_TechnicalError_Engine, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Text-evaluation failure. arg1 fills the one slot of ps.
   */
  public static UserMessageRef get_Ebx_TextEvaluation (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_TextEvaluation, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Token advancement failure, with arg1 as the only value.
   */
  public static UserMessageRef get_Ebx_Token_Advancement_Failed (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_Token_Advancement_Failed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The three user-task accessors starting here (completion, create, execution) each take one
   * value, placed at ps[0].
   */
  public static UserMessageRef get_Ebx_UserTask_Completion (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_UserTask_Completion, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Create variant of the user-task errors, one value.
   */
  public static UserMessageRef get_Ebx_UserTask_Create (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_UserTask_Create, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Execution variant of the user-task errors, one value.
   */
  public static UserMessageRef get_Ebx_UserTask_Execution (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_UserTask_Execution, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Profiles-mandatory key, with no values.
   */
  public static UserMessageRef get_Ebx_UserTask_Profiles_Mandatory ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_UserTask_Profiles_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Service-mandatory key, with no values.
   */
  public static UserMessageRef get_Ebx_UserTask_Service_Mandatory ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_UserTask_Service_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Wait-task execution error with one value at index 0.
   */
  public static UserMessageRef get_Ebx_WaitTask_WaitTask_Execution (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_WaitTask_WaitTask_Execution, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Start-waiting key takes no values, so ps is empty.
   */
  public static UserMessageRef get_Ebx_WaitTask_WaitTask_StartWaiting ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_WaitTask_WaitTask_StartWaiting, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Deleting a waiting process instance. arg1 is the sole element.
   */
  public static UserMessageRef get_Ebx_WaitingProcessInstance_Delete (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PEbx_WaitingProcessInstance_Delete, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * First of the keys with the rest. prefix. It takes one value for a diagram model that is not
   * found.
   */
  public static UserMessageRef get_Rest_DiagramService_Model_NotFound (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PRest_DiagramService_Model_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Forbidden relink operation, with no arguments.
   */
  public static UserMessageRef get_Rest_DiagramService_Model_Relink_ForbiddenOperation ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PRest_DiagramService_Model_Relink_ForbiddenOperation, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Unauthorized save, with arg1 as the only value.
   */
  public static UserMessageRef get_Rest_DiagramService_Model_Save_Unauthorized (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PRest_DiagramService_Model_Save_Unauthorized, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Work item comment save error, with a zero-length ps.
   */
  public static UserMessageRef get_WorkItem_Comment_Save_Error ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkItem_Comment_Save_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Class lookup failure takes two values, arg1 at index 0 and arg2 at index 1.
   */
  public static UserMessageRef get_Workflow_Class_NotFound (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Class_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Class missing from an enumeration, one value.
   */
  public static UserMessageRef get_Workflow_Class_NotInEnumeration (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Class_NotInEnumeration, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * History cleanup target that does not exist, one value.
   */
  public static UserMessageRef get_Workflow_Clean_History_DoesNotExist (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Clean_History_DoesNotExist, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The three condition accessors starting here each take one value, placed at ps[0].
   */
  public static UserMessageRef get_Workflow_Condition_AdaptationNotFound (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Condition_AdaptationNotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Severity-not-valid key, one value.
   */
  public static UserMessageRef get_Workflow_Condition_SeverityNotValid (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Condition_SeverityNotValid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * XPath-not-valid key, one value.
   */
  public static UserMessageRef get_Workflow_Condition_XpathNotValid (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Condition_XpathNotValid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Label error with no values.
   */
  public static UserMessageRef get_Workflow_Label_Error ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Label_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Mandatory field error. arg1 is the single array element.
   */
  public static UserMessageRef get_Workflow_Mandatory_Field (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Mandatory_Field, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Module not found, one value.
   */
  public static UserMessageRef get_Workflow_Module_NotFound (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Module_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Deleted parameter takes two values, packed as {arg1, arg2}.
   */
  public static UserMessageRef get_Workflow_Parameter_Deleted (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Parameter_Deleted, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Specific icon URL mandatory, with an empty array.
   */
  public static UserMessageRef get_Workflow_Priority_SpecificIcon_Url_Mandatory ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Priority_SpecificIcon_Url_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Data-context variable that is not an input, one value.
   */
  public static UserMessageRef get_Workflow_ProcessInstance_DataContext_Variable_NotInput (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ProcessInstance_DataContext_Variable_NotInput, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Deleted profile, one value. Compare the deleted-parameter accessor above, which takes two.
   */
  public static UserMessageRef get_Workflow_Profile_Deleted (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Profile_Deleted, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Plain publish failure with no values. The WithReason accessor below uses another key and takes
   * one value.
   */
  public static UserMessageRef get_Workflow_Publish_Fail ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Fail, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * arg1 is the single value of this publish-failure reference, so ps has length 1.
   */
  public static UserMessageRef get_Workflow_Publish_Fail_WithReason (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Fail_WithReason, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * No-step publish error, empty ps.
   */
  public static UserMessageRef get_Workflow_Publish_NoStep ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_NoStep, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Duplicated name during publish validation takes two values, arg1 first.
   */
  public static UserMessageRef get_Workflow_Publish_Validation_Fail_DuplicatedName (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Validation_Fail_DuplicatedName, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Generic invalid-validation key, zero arguments.
   */
  public static UserMessageRef get_Workflow_Publish_Validation_Fail_Invalid ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Validation_Fail_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Missing first step, zero arguments.
   */
  public static UserMessageRef get_Workflow_Publish_Validation_Fail_Nofirststep ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Validation_Fail_Nofirststep, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Missing publication name, one value.
   */
  public static UserMessageRef get_Workflow_Publish_Validation_Fail_Nopublicationname (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Validation_Fail_Nopublicationname, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The three sub-workflow validation title accessors starting here (children, parent, plain) take
   * no values and differ only in key.
   */
  public static UserMessageRef get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Children_Title ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Children_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Parent title variant, empty ps.
   */
  public static UserMessageRef get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Parent_Title ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Parent_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Plain title variant, empty ps.
   */
  public static UserMessageRef get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Title ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two values for a published-workflow error message: arg1 at index 0, arg2 at index 1.
   */
  public static UserMessageRef get_Workflow_Published_ErrorMessage_WithAdaptation (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Published_ErrorMessage_WithAdaptation, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same two-slot layout as the accessor above, but its key adds .forWorkflowPublisher, so callers
   * choose the variant by key.
   */
  public static UserMessageRef get_Workflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Mandatory published name, with no values.
   */
  public static UserMessageRef get_Workflow_Published_Name_Mandatory ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Published_Name_Mandatory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Non-unique published name, with arg1 as its only value, unlike the mandatory case above.
   */
  public static UserMessageRef get_Workflow_Published_Name_Unique (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Published_Name_Unique, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Several publication specs for sub-workflows, zero arguments.
   */
  public static UserMessageRef get_Workflow_Published_SubWorkflows_SeveralPublicationSpecs ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Published_SubWorkflows_SeveralPublicationSpecs, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Non-unique workflow model, zero arguments.
   */
  public static UserMessageRef get_Workflow_Published_WorkflowModel_NoUnique ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Published_WorkflowModel_NoUnique, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Restart of a token that is already executing, zero arguments.
   */
  public static UserMessageRef get_Workflow_Restart_Token_Executing ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Restart_Token_Executing, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Invalid role, one value.
   */
  public static UserMessageRef get_Workflow_Role_Invalid (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Role_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Singular-role key for a role with no users, one value at ps[0].
   */
  public static UserMessageRef get_Workflow_Role_NoUsers (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Role_NoUsers, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Plural-role key, workflow.roles.noUsers, separate from the singular key above, also with one
   * value.
   */
  public static UserMessageRef get_Workflow_Roles_NoUsers (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Roles_NoUsers, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Failure completing a work item, one value.
   */
  public static UserMessageRef get_Workflow_Run_Complete_WorkItem (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Run_Complete_WorkItem, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The four run accessors starting here (condition, scriptTask, token, userTask) take no values
   * and differ only in key.
   */
  public static UserMessageRef get_Workflow_Run_Condition ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Run_Condition, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Script-task run key, empty ps.
   */
  public static UserMessageRef get_Workflow_Run_ScriptTask ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Run_ScriptTask, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Token run key, empty ps.
   */
  public static UserMessageRef get_Workflow_Run_Token ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Run_Token, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * User-task run key, empty ps.
   */
  public static UserMessageRef get_Workflow_Run_UserTask ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Run_UserTask, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Missing archive for a script task, one value.
   */
  public static UserMessageRef get_Workflow_ScriptTask_Archive_NotFound (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ScriptTask_Archive_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Missing branch for a script task, one value.
   */
  public static UserMessageRef get_Workflow_ScriptTask_Branch_NotFound (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ScriptTask_Branch_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * CausedBy key, with arg1 as its only value.
   */
  public static UserMessageRef get_Workflow_ScriptTask_CausedBy (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ScriptTask_CausedBy, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Empty script task, one value.
   */
  public static UserMessageRef get_Workflow_ScriptTask_Empty (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ScriptTask_Empty, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Required script-task parameter, one value.
   */
  public static UserMessageRef get_Workflow_ScriptTask_Param_Required (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ScriptTask_Param_Required, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Profile not valid for a script task, one value.
   */
  public static UserMessageRef get_Workflow_ScriptTask_ProfileNotValid (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ScriptTask_ProfileNotValid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Missing table takes two values, unlike the other script-task accessors above, which take one.
   */
  public static UserMessageRef get_Workflow_ScriptTask_TableNotFound (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_ScriptTask_TableNotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Undeclared service, one value.
   */
  public static UserMessageRef get_Workflow_Service_NotDeclared (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Service_NotDeclared, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Invalid date, no values.
   */
  public static UserMessageRef get_Workflow_Services_Date_Invalid ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Date_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Day must be an integer, no values. The day, month and year integer and required keys below all
   * follow this zero-argument form.
   */
  public static UserMessageRef get_Workflow_Services_Day_Integer ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Day_Integer, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Required day, empty ps.
   */
  public static UserMessageRef get_Workflow_Services_Day_Required ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Day_Required, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Deallocation failure, with arg1 at index 0.
   */
  public static UserMessageRef get_Workflow_Services_Deallocate_Failed (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Deallocate_Failed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Generic services failure, zero arguments.
   */
  public static UserMessageRef get_Workflow_Services_Fail ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Fail, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Forced termination error, one value.
   */
  public static UserMessageRef get_Workflow_Services_ForceTerminationProcessInstance_Error (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_ForceTerminationProcessInstance_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Initial-transition key under hideGraphicalView, empty ps.
   */
  public static UserMessageRef get_Workflow_Services_HideGraphicalView_Warning_InitialTransition ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_HideGraphicalView_Warning_InitialTransition, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Month must be an integer, empty ps.
   */
  public static UserMessageRef get_Workflow_Services_Month_Integer ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Month_Integer, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Required month, empty ps.
   */
  public static UserMessageRef get_Workflow_Services_Month_Required ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Month_Required, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Reallocation failure, one value.
   */
  public static UserMessageRef get_Workflow_Services_Reallocate_Failed (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Reallocate_Failed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Restart-token error takes two values, {arg1, arg2}.
   */
  public static UserMessageRef get_Workflow_Services_RestartToken_Error (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_RestartToken_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Its key extends the restart-token error key with .processInstance.over, and it takes one value
   * rather than two.
   */
  public static UserMessageRef get_Workflow_Services_RestartToken_Error_ProcessInstance_Over (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_RestartToken_Error_ProcessInstance_Over, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Restart-token executing key, zero arguments.
   */
  public static UserMessageRef get_Workflow_Services_RestartToken_Executing ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_RestartToken_Executing, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Restart-token finished key, zero arguments.
   */
  public static UserMessageRef get_Workflow_Services_RestartToken_Finished ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_RestartToken_Finished, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Termination error, one value.
   */
  public static UserMessageRef get_Workflow_Services_TerminateProcessInstance_Error (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_TerminateProcessInstance_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Termination failure caused by a sub-workflow takes two values, arg1 at index 0 and arg2 at
   * index 1.
   */
  public static UserMessageRef get_Workflow_Services_TerminateProcessInstance_Failed_SubWorkflow (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_TerminateProcessInstance_Failed_SubWorkflow, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Unpublish error, one value.
   */
  public static UserMessageRef get_Workflow_Services_Unpublish_Error (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Unpublish_Error, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Year must be an integer, empty ps.
   */
  public static UserMessageRef get_Workflow_Services_Year_Integer ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Year_Integer, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Required year, empty ps.
   */
  public static UserMessageRef get_Workflow_Services_Year_Required ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Services_Year_Required, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Trigger without a publication name, zero arguments.
   */
  public static UserMessageRef get_Workflow_Trigger_PublicationName_Required ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_Trigger_PublicationName_Required, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Trigger bean failure, with arg1 as the only value.
   */
  public static UserMessageRef get_Workflow_TriggerBean_Fail (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_TriggerBean_Fail, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Next-step execution mode not supported for several work items, empty ps.
   */
  public static UserMessageRef get_Workflow_UserTask_ExecutionModeOfNextStep_NotSupported_ForSeveralWorkItems ()
  {
    final Object[] ps = {
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_UserTask_ExecutionModeOfNextStep_NotSupported_ForSeveralWorkItems, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Missing wait-task state, one value.
   */
  public static UserMessageRef get_Workflow_WaitTask_State_NotFound (final Object arg1)
  {
    final Object[] ps = {
      arg1
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_WaitTask_State_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Missing workflow model takes two values, arg1 then arg2, as the final two-slot accessor in the
   * class.
   */
  public static UserMessageRef get_Workflow_WorkflowModel_NotFound (final Object arg1, final Object arg2)
  {
    final Object[] ps = {
      arg1, arg2
      };
    return new UserMessageRefXML ( Severity.ERROR, PWorkflow_WorkflowModel_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }

}
