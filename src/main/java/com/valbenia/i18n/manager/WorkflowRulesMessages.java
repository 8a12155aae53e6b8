/*
 * Builds message references whose keys concern work items, process definitions, process instances
 * and one work list filter, all under a single bundle name and class loader. Each public String
 * constant holds a key. The getter after it copies its zero, one or two Object parameters into a
 * new array and passes that array, the key, BASE_NAME, CLASS_LOADER and Severity.INFO to a new
 * UserMessageRefXML. The getters keep no state between calls, and the shared static finals are set
 * once at class initialisation, so call order does not matter.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every member is static and nothing is stored per instance, so callers reach the messages through
 * the class name.
 */
@EBXInternalAPI
public final class WorkflowRulesMessages
{
  /* *
   * Name of the bundle: "com.valbenia.i18n.manager.workflowRulesMessages"
   */
  public static final String BASE_NAME 
  = "com.valbenia.i18n.manager.workflowRulesMessages";

  /**
   * Taken once from the loader of this class during static initialisation. Every getter passes
   * this same object, pairing BASE_NAME with the loader that loaded WorkflowRulesMessages.
   */
  public static final ClassLoader CLASS_LOADER = WorkflowRulesMessages.class.getClassLoader();

  /**
   * Keys are passed exactly as written, and a constant's name need not match its key's spelling.
   * For example, PProcessInstance_create_Error_WithCause holds
   * "processInstance_create.error.withCause".
   */
  public static final String PAllocateWorkItem_Failed 
  = "allocateWorkItem.failed";

  public static UserMessageRef get_AllocateWorkItem_Failed() 
  {
    // An empty array, rather than null, stands for "no parameters", and each call allocates its
    // own.
    Object[] args = new Object[0];
    // A new reference is built on every call and nothing is cached.
    return new UserMessageRefXML(
      Severity.INFO, 
      PAllocateWorkItem_Failed, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  /**
   * Each variant of a key gets its own constant and getter, so callers choose between the plain
   * failure and, say, the notWorkItem one by which getter they call.
   */
  public static final String PAllocateWorkItem_Failed_NotWorkItem 
  = "allocateWorkItem.failed.notWorkItem";

  public static UserMessageRef get_AllocateWorkItem_Failed_NotWorkItem() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PAllocateWorkItem_Failed_NotWorkItem, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PAllocateWorkItem_Failed_State 
  = "allocateWorkItem.failed.state";

  /**
   * The argument is stored as given, with no null check or conversion, so a null here reaches the
   * reference as a null slot.
   */
  public static UserMessageRef get_AllocateWorkItem_Failed_State(Object arg0) 
  {
    Object[] args = new Object[1];
    // The array length equals the parameter count, so this getter always yields an array of length
    // 1. For example, get_AllocateWorkItem_Failed_State("S") gives {"S"}.
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PAllocateWorkItem_Failed_State, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PAllocateWorkItem_Failed_WithReason 
  = "allocateWorkItem.failed.withReason";

  /**
   * Same shape as the state variant above. Only the key differs, so the two references are told
   * apart solely by the constant passed.
   */
  public static UserMessageRef get_AllocateWorkItem_Failed_WithReason(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PAllocateWorkItem_Failed_WithReason, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PDeallocateWorkItem_Failed 
  = "deallocateWorkItem.failed";

  /**
   * Like the allocate family, the deallocate family pairs a no-argument general failure with
   * one-argument state and reason variants.
   */
  public static UserMessageRef get_DeallocateWorkItem_Failed() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PDeallocateWorkItem_Failed, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PDeallocateWorkItem_Failed_NotWorkItem 
  = "deallocateWorkItem.failed.notWorkItem";

  public static UserMessageRef get_DeallocateWorkItem_Failed_NotWorkItem() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PDeallocateWorkItem_Failed_NotWorkItem, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PDeallocateWorkItem_Failed_State 
  = "deallocateWorkItem.failed.state";

  public static UserMessageRef get_DeallocateWorkItem_Failed_State(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PDeallocateWorkItem_Failed_State, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PDeallocateWorkItem_Failed_WithReason 
  = "deallocateWorkItem.failed.withReason";

  public static UserMessageRef get_DeallocateWorkItem_Failed_WithReason(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PDeallocateWorkItem_Failed_WithReason, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PDeallocateWorkItem_Success 
  = "deallocateWorkItem.success";

  /**
   * Passes Severity.INFO just as the failure getters do. Every getter in this class uses that one
   * severity, and none lets the caller choose.
   */
  public static UserMessageRef get_DeallocateWorkItem_Success() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PDeallocateWorkItem_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  /**
   * This key joins its first two parts with an underscore rather than a dot. Changing the string
   * changes the key that every caller of this getter receives.
   */
  public static final String PProcessDefinitionPublished_disable_Fail 
  = "processDefinitionPublished_disable.fail";

  public static UserMessageRef get_ProcessDefinitionPublished_disable_Fail(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessDefinitionPublished_disable_Fail, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessDefinitionPublished_disable_Success 
  = "processDefinitionPublished_disable.success";

  public static UserMessageRef get_ProcessDefinitionPublished_disable_Success() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessDefinitionPublished_disable_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessDefinitionPublished_unpublish_Fail 
  = "processDefinitionPublished_unpublish.fail";

  public static UserMessageRef get_ProcessDefinitionPublished_unpublish_Fail(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessDefinitionPublished_unpublish_Fail, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessDefinitionPublished_unpublish_Success 
  = "processDefinitionPublished_unpublish.success";

  /**
   * Unlike the disable pair, both unpublish getters take one argument, so this success message
   * also needs a value from the caller.
   */
  public static UserMessageRef get_ProcessDefinitionPublished_unpublish_Success(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessDefinitionPublished_unpublish_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_changePriority_Fail 
  = "processInstance_changePriority.fail";

  public static UserMessageRef get_ProcessInstance_changePriority_Fail(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_changePriority_Fail, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_changePriority_NoProcessInstance 
  = "processInstance_changePriority.noProcessInstance";

  /**
   * Takes no argument while the neighbouring changePriority getters take one, so each call site
   * must match the arity of its particular key.
   */
  public static UserMessageRef get_ProcessInstance_changePriority_NoProcessInstance() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_changePriority_NoProcessInstance, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_changePriority_Success 
  = "processInstance_changePriority.success";

  public static UserMessageRef get_ProcessInstance_changePriority_Success(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_changePriority_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_create_Error 
  = "processInstance_create.error";

  public static UserMessageRef get_ProcessInstance_create_Error() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_create_Error, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_create_Error_WithCause 
  = "processInstance_create.error.withCause";

  /**
   * The cause is an arbitrary Object with no type enforced, so any value, including null, becomes
   * args[0].
   */
  public static UserMessageRef get_ProcessInstance_create_Error_WithCause(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_create_Error_WithCause, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_create_Failed_NotProcessDefinition 
  = "processInstance_create.failed.notProcessDefinition";

  public static UserMessageRef get_ProcessInstance_create_Failed_NotProcessDefinition() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_create_Failed_NotProcessDefinition, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_create_Success 
  = "processInstance_create.success";

  public static UserMessageRef get_ProcessInstance_create_Success(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_create_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_restartToken_Failed 
  = "processInstance_restartToken.failed";

  /**
   * The restartToken failure and success getters both take exactly one argument.
   */
  public static UserMessageRef get_ProcessInstance_restartToken_Failed(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_restartToken_Failed, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_restartToken_Success 
  = "processInstance_restartToken.success";

  public static UserMessageRef get_ProcessInstance_restartToken_Success(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_restartToken_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_terminate_Fail 
  = "processInstance_terminate.fail";

  /**
   * One of the getters that take two arguments. Parameter order fixes slot order.
   */
  public static UserMessageRef get_ProcessInstance_terminate_Fail(Object arg0, Object arg1) 
  {
    Object[] args = new Object[2];
    // arg0 goes to index 0 and arg1 to index 1, so get_ProcessInstance_terminate_Fail("A", "B")
    // builds {"A", "B"}. Swapping the arguments at a call site swaps their slots.
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_terminate_Fail, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_terminate_Success 
  = "processInstance_terminate.success";

  public static UserMessageRef get_ProcessInstance_terminate_Success(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_terminate_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_terminateAndClean_Fail 
  = "processInstance_terminateAndClean.fail";

  /**
   * Mirrors get_ProcessInstance_terminate_Fail in arity and slot order but passes the
   * terminateAndClean key.
   */
  public static UserMessageRef get_ProcessInstance_terminateAndClean_Fail(Object arg0, Object arg1) 
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_terminateAndClean_Fail, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PProcessInstance_terminateAndClean_Success 
  = "processInstance_terminateAndClean.success";

  /**
   * This success variant carries one argument, while its failure counterpart above carries two.
   */
  public static UserMessageRef get_ProcessInstance_terminateAndClean_Success(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PProcessInstance_terminateAndClean_Success, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PReallocateWorkItem_Failed 
  = "reallocateWorkItem.failed";

  public static UserMessageRef get_ReallocateWorkItem_Failed() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PReallocateWorkItem_Failed, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PReallocateWorkItem_Failed_WithReason 
  = "reallocateWorkItem.failed.withReason";

  /**
   * The reallocate family has only a general failure and a reason variant, with no state or
   * notWorkItem getter alongside them.
   */
  public static UserMessageRef get_ReallocateWorkItem_Failed_WithReason(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PReallocateWorkItem_Failed_WithReason, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PStartWorkItem_Failed 
  = "startWorkItem.failed";

  public static UserMessageRef get_StartWorkItem_Failed() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PStartWorkItem_Failed, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PStartWorkItem_Failed_IllegalState 
  = "startWorkItem.failed.illegalState";

  public static UserMessageRef get_StartWorkItem_Failed_IllegalState() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PStartWorkItem_Failed_IllegalState, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PStartWorkItem_Failed_Unauthorized 
  = "startWorkItem.failed.unauthorized";

  public static UserMessageRef get_StartWorkItem_Failed_Unauthorized() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PStartWorkItem_Failed_Unauthorized, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PStartWorkItem_Failed_WithReason 
  = "startWorkItem.failed.withReason";

  public static UserMessageRef get_StartWorkItem_Failed_WithReason(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PStartWorkItem_Failed_WithReason, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PTakeAndStartWorkItem_Failed_IllegalState 
  = "takeAndStartWorkItem.failed.illegalState";

  /**
   * Takes no arguments and builds a length-0 array, like every parameterless getter here.
   */
  public static UserMessageRef get_TakeAndStartWorkItem_Failed_IllegalState() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PTakeAndStartWorkItem_Failed_IllegalState, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PTerminateWorkItem_Failed 
  = "terminateWorkItem.failed";

  public static UserMessageRef get_TerminateWorkItem_Failed() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PTerminateWorkItem_Failed, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PTerminateWorkItem_Failed_WithReason 
  = "terminateWorkItem.failed.withReason";

  public static UserMessageRef get_TerminateWorkItem_Failed_WithReason(Object arg0) 
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(
      Severity.INFO, 
      PTerminateWorkItem_Failed_WithReason, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

  public static final String PWorkList_Filter_MissingStateParameter 
  = "workList.filter.missingStateParameter";

  /**
   * Adding a message to this class means pairing a new key constant with a getter of matching
   * arity that passes that constant, BASE_NAME and CLASS_LOADER.
   */
  public static UserMessageRef get_WorkList_Filter_MissingStateParameter() 
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO, 
      PWorkList_Filter_MissingStateParameter, 
      BASE_NAME, 
      args, 
      CLASS_LOADER);
  }

}
