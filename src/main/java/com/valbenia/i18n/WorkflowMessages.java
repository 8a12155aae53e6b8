/*
 * Exposes workflow UI and service texts as message references. Each entry pairs a public String
 * key constant with a static getter that wraps that key in a new UserMessageRefXML. Every getter
 * passes the same severity, INFO, together with the shared BASE_NAME and the loader held in
 * CLASS_LOADER, so all messages here carry one bundle name and one loader. Getters without
 * placeholders send an empty argument array; a few accept one or two Object values and pass them
 * in call order. Nothing is cached between calls; the only state shared across calls is those two
 * static fields.
 */
package com.valbenia.i18n;

import com.valbenia.build.EBXInternalAPI;

/**
 * The class holds only static members and no instance state. Being final, it cannot be subclassed
 * to add keys. Callers reach everything through static access, and no method reads or writes
 * instance fields.
 */
@EBXInternalAPI
public final class WorkflowMessages {
  
  /**
   * Bundle base name sent with every message reference built below. The parentheses do not change
   * the value, and it stays a compile-time constant. Classes that read BASE_NAME therefore get the
   * string inlined when they are compiled, so changing it means recompiling them too.
   */
  public static final String BASE_NAME = ("com.valbenia.i18n.workflowMessages");
  /**
   * Taken once, when this class is initialized, from the loader that defined WorkflowMessages, and
   * shared by every getter. Unlike the String constants it is not a compile-time constant, so
   * readers see the runtime value rather than an inlined copy.
   */
  public static final ClassLoader CLASS_LOADER = WorkflowMessages.class.getClassLoader();


  /**
   * Each key constant holds the dotted key text, and its name follows a fixed pattern. The first
   * letter of every dot-separated segment is raised, the segments are joined with underscores, and
   * P is put in front, so workflow.bean.libraryMode becomes PWorkflow_Bean_LibraryMode. These
   * values are compile-time constants and get inlined into callers, so changing one requires
   * rebuilding those callers.
   */
  public final static String PWorkflow_Bean_LibraryMode = "workflow.bean.libraryMode";
  /**
   * Getter names mirror the constant name, with get_ in place of the P prefix. Each call allocates
   * a fresh array and a fresh UserMessageRefXML, so two calls never return the same instance;
   * compare results by content rather than identity.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Bean_LibraryMode() {
    // An empty array, not null, stands for "no arguments", so the constructor receives a non-null
    // array from every getter in this class.
    final Object[] ps = new Object[] {};
    // The constructor's argument order is the same everywhere here: severity, key, base name,
    // argument array, loader. Every getter hard-wires Severity.INFO, so a message at any other
    // level cannot be obtained through these getters.
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Bean_LibraryMode, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Paired with the libraryMode entry above. Neither takes an argument, so choosing between the
   * two is left to whoever calls them.
   */
  public final static String PWorkflow_Bean_SpecificMode = "workflow.bean.specificMode";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Bean_SpecificMode() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Bean_SpecificMode, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * True and false are two separate keys rather than one message with a placeholder. To display a
   * boolean, call one of the two getters.
   */
  public final static String PWorkflow_Boolean_False = "workflow.boolean.false";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Boolean_False() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Boolean_False, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Boolean_True = "workflow.boolean.true";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Boolean_True() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Boolean_True, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Branch keys come in label/description pairs that differ only in their last segment. Each
   * member of a pair is an independent getter, so a caller needing both texts makes two calls and
   * gets two objects.
   */
  public final static String PWorkflow_Branch_Definitions_Description = "workflow.branch.definitions.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Branch_Definitions_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Branch_Definitions_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Branch_Definitions_Label = "workflow.branch.definitions.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Branch_Definitions_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Branch_Definitions_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Branch_Executions_Description = "workflow.branch.executions.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Branch_Executions_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Branch_Executions_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Branch_Executions_Label = "workflow.branch.executions.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Branch_Executions_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Branch_Executions_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The four comment-strategy keys share the workflow.comment.strategy prefix and take no
   * arguments. Nothing builds keys from a prefix at runtime, so adding a strategy means adding
   * both a constant and a getter.
   */
  public final static String PWorkflow_Comment_Strategy_Optional = "workflow.comment.strategy.optional";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Comment_Strategy_Optional() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Comment_Strategy_Optional, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Comment_Strategy_Required = "workflow.comment.strategy.required";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Comment_Strategy_Required() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Comment_Strategy_Required, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Mixed-case segments such as requiredIfAccepted keep their inner capitals. Only the first
   * letter of the segment is raised, which gives RequiredIfAccepted in both the constant and the
   * getter name.
   */
  public final static String PWorkflow_Comment_Strategy_RequiredIfAccepted = "workflow.comment.strategy.requiredIfAccepted";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Comment_Strategy_RequiredIfAccepted() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Comment_Strategy_RequiredIfAccepted, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Comment_Strategy_RequiredIfRejected = "workflow.comment.strategy.requiredIfRejected";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Comment_Strategy_RequiredIfRejected() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Comment_Strategy_RequiredIfRejected, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Completion-strategy labels share the no-argument shape. A segment such as
   * allWorkItemAcceptedButOne becomes AllWorkItemAcceptedButOne by raising only its first letter.
   */
  public final static String PWorkflow_CompletionStrategy_Label_AllWorkItemAccepted = "workflow.completionStrategy.label.allWorkItemAccepted";
  public static com.daldador.base.text.UserMessageRef get_Workflow_CompletionStrategy_Label_AllWorkItemAccepted() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_CompletionStrategy_Label_AllWorkItemAccepted, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_CompletionStrategy_Label_AllWorkItemAcceptedButOne = "workflow.completionStrategy.label.allWorkItemAcceptedButOne";
  public static com.daldador.base.text.UserMessageRef get_Workflow_CompletionStrategy_Label_AllWorkItemAcceptedButOne() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_CompletionStrategy_Label_AllWorkItemAcceptedButOne, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_CompletionStrategy_Label_AllWorkItemAcceptedOrAnyRejected = "workflow.completionStrategy.label.allWorkItemAcceptedOrAnyRejected";
  public static com.daldador.base.text.UserMessageRef get_Workflow_CompletionStrategy_Label_AllWorkItemAcceptedOrAnyRejected() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_CompletionStrategy_Label_AllWorkItemAcceptedOrAnyRejected, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_CompletionStrategy_Label_AllWorkItemCompleted = "workflow.completionStrategy.label.allWorkItemCompleted";
  public static com.daldador.base.text.UserMessageRef get_Workflow_CompletionStrategy_Label_AllWorkItemCompleted() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_CompletionStrategy_Label_AllWorkItemCompleted, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_CompletionStrategy_Label_AnyWorkItemAccepted = "workflow.completionStrategy.label.anyWorkItemAccepted";
  public static com.daldador.base.text.UserMessageRef get_Workflow_CompletionStrategy_Label_AnyWorkItemAccepted() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_CompletionStrategy_Label_AnyWorkItemAccepted, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_CompletionStrategy_Label_HalfWorkItemAccepted = "workflow.completionStrategy.label.halfWorkItemAccepted";
  public static com.daldador.base.text.UserMessageRef get_Workflow_CompletionStrategy_Label_HalfWorkItemAccepted() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_CompletionStrategy_Label_HalfWorkItemAccepted, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Although the key names a computed URL, this getter passes no value into the message: its
   * argument array is empty.
   */
  public final static String PWorkflow_Configuration_Mail_Url_ComputeUrl = "workflow.configuration.mail.url.computeUrl";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Configuration_Mail_Url_ComputeUrl() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Configuration_Mail_Url_ComputeUrl, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The default mail entries form label, description and documentation triples for the allocated
   * and offered cases. All six getters are parameterless.
   */
  public final static String PWorkflow_Default_Allocated_Mail_Description = "workflow.default.allocated.mail.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Default_Allocated_Mail_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Default_Allocated_Mail_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Default_Allocated_Mail_Documentation = "workflow.default.allocated.mail.documentation";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Default_Allocated_Mail_Documentation() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Default_Allocated_Mail_Documentation, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Default_Allocated_Mail_Label = "workflow.default.allocated.mail.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Default_Allocated_Mail_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Default_Allocated_Mail_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Default_Offered_Mail_Description = "workflow.default.offered.mail.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Default_Offered_Mail_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Default_Offered_Mail_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Default_Offered_Mail_Documentation = "workflow.default.offered.mail.documentation";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Default_Offered_Mail_Documentation() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Default_Offered_Mail_Documentation, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Default_Offered_Mail_Label = "workflow.default.offered.mail.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Default_Offered_Mail_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Default_Offered_Mail_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * workflow.history.export is itself a prefix of the keys that follow, yet each one is a separate
   * constant. The shorter key is a complete key in its own right, and this code never combines it
   * with its children.
   */
  public final static String PWorkflow_History_Export = "workflow.history.export";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Export() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Export, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_History_Export_Filename_Label = "workflow.history.export.filename.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Export_Filename_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Export_Filename_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_History_Export_Service_Description = "workflow.history.export.service.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Export_Service_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Export_Service_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_History_Export_Service_Name = "workflow.history.export.service.name";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Export_Service_Name() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Export_Service_Name, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_History_Export_Service_Table_Description = "workflow.history.export.service.table.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Export_Service_Table_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Export_Service_Table_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_History_Export_Service_Table_Name = "workflow.history.export.service.table.name";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Export_Service_Table_Name() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Export_Service_Table_Name, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_History_Import_Service_Filename = "workflow.history.import.service.filename";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Import_Service_Filename() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Import_Service_Filename, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_History_Import_Service_Name = "workflow.history.import.service.name";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Import_Service_Name() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Import_Service_Name, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The restoration autoincrement key has a single fixed text. Its segment autoincrement is
   * entirely lower case, so the name reads Autoincrement.
   */
  public final static String PWorkflow_History_Service_Restoration_Autoincrement = "workflow.history.service.restoration.autoincrement";
  public static com.daldador.base.text.UserMessageRef get_Workflow_History_Service_Restoration_Autoincrement() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_History_Service_Restoration_Autoincrement, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Instance_Configuration_Label = "workflow.instance.configuration.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Instance_Configuration_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Instance_Configuration_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The decision labels accepted, noDecision and refused are three distinct keys. A decision is
   * displayed by picking the matching getter, not by passing the decision in as an argument.
   */
  public final static String PWorkflow_Language_Decision_Label_Accepted = "workflow.language.decision.label.accepted";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Language_Decision_Label_Accepted() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Language_Decision_Label_Accepted, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Language_Decision_Label_NoDecision = "workflow.language.decision.label.noDecision";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Language_Decision_Label_NoDecision() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Language_Decision_Label_NoDecision, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Language_Decision_Label_Refused = "workflow.language.decision.label.refused";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Language_Decision_Label_Refused() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Language_Decision_Label_Refused, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Six execution-mode keys sit under workflow.nextStepExecutionMode, each a fixed text with an
   * empty argument array. Segments such as asynchronousForCondition keep their inner capitals in
   * the names.
   */
  public final static String PWorkflow_NextStepExecutionMode_Asynchronous = "workflow.nextStepExecutionMode.asynchronous";
  public static com.daldador.base.text.UserMessageRef get_Workflow_NextStepExecutionMode_Asynchronous() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_NextStepExecutionMode_Asynchronous, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_NextStepExecutionMode_AsynchronousForCondition = "workflow.nextStepExecutionMode.asynchronousForCondition";
  public static com.daldador.base.text.UserMessageRef get_Workflow_NextStepExecutionMode_AsynchronousForCondition() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_NextStepExecutionMode_AsynchronousForCondition, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_NextStepExecutionMode_Synchronous = "workflow.nextStepExecutionMode.synchronous";
  public static com.daldador.base.text.UserMessageRef get_Workflow_NextStepExecutionMode_Synchronous() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_NextStepExecutionMode_Synchronous, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_NextStepExecutionMode_SynchronousForCondition = "workflow.nextStepExecutionMode.synchronousForCondition";
  public static com.daldador.base.text.UserMessageRef get_Workflow_NextStepExecutionMode_SynchronousForCondition() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_NextStepExecutionMode_SynchronousForCondition, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_NextStepExecutionMode_SynchronousIfFalse = "workflow.nextStepExecutionMode.synchronousIfFalse";
  public static com.daldador.base.text.UserMessageRef get_Workflow_NextStepExecutionMode_SynchronousIfFalse() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_NextStepExecutionMode_SynchronousIfFalse, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_NextStepExecutionMode_SynchronousIfTrue = "workflow.nextStepExecutionMode.synchronousIfTrue";
  public static com.daldador.base.text.UserMessageRef get_Workflow_NextStepExecutionMode_SynchronousIfTrue() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_NextStepExecutionMode_SynchronousIfTrue, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The initial transition key is the only entry under workflow.nodes and takes no value.
   */
  public final static String PWorkflow_Nodes_InitialTransition = "workflow.nodes.initialTransition";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Nodes_InitialTransition() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Nodes_InitialTransition, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The priority keys are high, low, none, normal, urgent and veryHigh. They are declared in
   * alphabetical key order, not by level, so their order here says nothing about how priorities
   * rank.
   */
  public final static String PWorkflow_Priority_High = "workflow.priority.high";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Priority_High() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Priority_High, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Priority_Low = "workflow.priority.low";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Priority_Low() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Priority_Low, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Priority_None = "workflow.priority.none";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Priority_None() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Priority_None, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Priority_Normal = "workflow.priority.normal";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Priority_Normal() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Priority_Normal, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Priority_Urgent = "workflow.priority.urgent";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Priority_Urgent() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Priority_Urgent, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Priority_VeryHigh = "workflow.priority.veryHigh";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Priority_VeryHigh() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Priority_VeryHigh, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The creation button label for process definitions is a plain fixed text. The graphical view
   * keys that follow use the same processDefinition prefix.
   */
  public final static String PWorkflow_ProcessDefinition_Creation_Button_Create_Label = "workflow.processDefinition.creation.button.create.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_Creation_Button_Create_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_Creation_Button_Create_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The element-without-documentation label is the only processDefinition getter that takes a
   * value. Its key still begins with the same prefix as the fixed-text neighbours.
   */
  public final static String PWorkflow_ProcessDefinition_ElementWithoutDoc_Label = "workflow.processDefinition.elementWithoutDoc.label";
  /**
   * e1 is typed Object, so any value compiles, including null or an autoboxed primitive. It is
   * stored unchanged as element 0 of the argument array.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_ElementWithoutDoc_Label(final Object e1) {
    // An array literal fixes positions by the order of its elements. With a single parameter the
    // array has length 1, and e1 sits at index 0.
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_ElementWithoutDoc_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Graphical view button keys form the longest run of fixed texts in the class. The export entry
   * has one general key plus pdf, png and svg variants, each with its own getter.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Actions = "workflow.processDefinition.graphicalView.button.actions";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Actions() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Actions, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Close = "workflow.processDefinition.graphicalView.button.close";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Close() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Close, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Export = "workflow.processDefinition.graphicalView.button.export";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Export() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Export, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Export_Pdf = "workflow.processDefinition.graphicalView.button.export.pdf";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Export_Pdf() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Export_Pdf, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Export_Png = "workflow.processDefinition.graphicalView.button.export.png";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Export_Png() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Export_Png, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Export_Svg = "workflow.processDefinition.graphicalView.button.export.svg";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Export_Svg() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Export_Svg, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Grid_Item = "workflow.processDefinition.graphicalView.button.grid.item";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Grid_Item() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Grid_Item, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Hierarchy = "workflow.processDefinition.graphicalView.button.hierarchy";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Hierarchy() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Hierarchy, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The horizontal and vertical layout entries each have a description key and an item key. The
   * vertical pair further down mirrors this one segment for segment.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Description = "workflow.processDefinition.graphicalView.button.horizontal.layout.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Item = "workflow.processDefinition.graphicalView.button.horizontal.layout.item";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Item() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Item, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The layout key and its layout.default child are separate constants. Fetching one does not
   * fetch the other.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Layout = "workflow.processDefinition.graphicalView.button.layout";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Layout() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Layout, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Layout_Default = "workflow.processDefinition.graphicalView.button.layout.default";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Layout_Default() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Layout_Default, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Plane_View = "workflow.processDefinition.graphicalView.button.plane.view";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Plane_View() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Plane_View, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Revert = "workflow.processDefinition.graphicalView.button.revert";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Revert() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Revert, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Save = "workflow.processDefinition.graphicalView.button.save";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Save() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Save, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Description = "workflow.processDefinition.graphicalView.button.vertical.layout.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Item = "workflow.processDefinition.graphicalView.button.vertical.layout.item";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Item() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Item, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Button_View = "workflow.processDefinition.graphicalView.button.view";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Button_View() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Button_View, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * These are the description and label keys for the graphical view as a whole, as opposed to its
   * buttons or diagram parts.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Description = "workflow.processDefinition.graphicalView.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The diagram error keys still go out with Severity.INFO, because that value is hard-wired in
   * every getter here. The word error appears only in the key text.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Error = "workflow.processDefinition.graphicalView.diagram.error";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Error() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Error, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Error_Export = "workflow.processDefinition.graphicalView.diagram.error.export";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Error_Export() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Error_Export, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Overview_Title = "workflow.processDefinition.graphicalView.diagram.overview.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Overview_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Overview_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The read-only parameter keys for homekey and modelName each split into a description and a
   * label. homekey is lower case throughout, so the name reads Homekey; modelName keeps its inner
   * capital and reads ModelName.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Description = "workflow.processDefinition.graphicalView.diagram.readonly.param.homekey.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Label = "workflow.processDefinition.graphicalView.diagram.readonly.param.homekey.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Description = "workflow.processDefinition.graphicalView.diagram.readonly.param.modelName.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Label = "workflow.processDefinition.graphicalView.diagram.readonly.param.modelName.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The warning keys also carry INFO severity. The warning title is a separate entry below, so a
   * text built from a warning and its title needs one getter per part.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Warning_AlreadyLaunched = "workflow.processDefinition.graphicalView.diagram.warning.alreadyLaunched";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Warning_AlreadyLaunched() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Warning_AlreadyLaunched, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The segment isModifed is used exactly as written. The constant's value, not its name, is what
   * reaches UserMessageRefXML, so any edit to this string changes the key that is passed.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Warning_IsModifed = "workflow.processDefinition.graphicalView.diagram.warning.isModifed";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Warning_IsModifed() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Warning_IsModifed, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Diagram_Warning_Title = "workflow.processDefinition.graphicalView.diagram.warning.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Diagram_Warning_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Diagram_Warning_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_EndStep_Description = "workflow.processDefinition.graphicalView.endStep.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_EndStep_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_EndStep_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_EndStep_Label = "workflow.processDefinition.graphicalView.endStep.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_EndStep_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_EndStep_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * export.index and the export.settings group below share a prefix but are unrelated constants.
   * Each getter sends only its own key.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Index = "workflow.processDefinition.graphicalView.export.index";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Index() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Index, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The export settings keys cover format, identifiers, index, onepage and orientation. Each comes
   * as a description and a label, plus a top-level settings description and label.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Description = "workflow.processDefinition.graphicalView.export.settings.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Description = "workflow.processDefinition.graphicalView.export.settings.format.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Label = "workflow.processDefinition.graphicalView.export.settings.format.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Description = "workflow.processDefinition.graphicalView.export.settings.identifiers.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Label = "workflow.processDefinition.graphicalView.export.settings.identifiers.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Description = "workflow.processDefinition.graphicalView.export.settings.index.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Label = "workflow.processDefinition.graphicalView.export.settings.index.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Label = "workflow.processDefinition.graphicalView.export.settings.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * onepage has a description and a label, plus two sub-labels, mono and multi. All four are
   * parameterless.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Description = "workflow.processDefinition.graphicalView.export.settings.onepage.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Label = "workflow.processDefinition.graphicalView.export.settings.onepage.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Mono_Label = "workflow.processDefinition.graphicalView.export.settings.onepage.mono.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Mono_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Mono_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Multi_Label = "workflow.processDefinition.graphicalView.export.settings.onepage.multi.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Multi_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Multi_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Description = "workflow.processDefinition.graphicalView.export.settings.orientation.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Label = "workflow.processDefinition.graphicalView.export.settings.orientation.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The landscape and portrait orientation mode keys close the export settings run. Each is one
   * more dot segment below orientation.mode.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Landscape = "workflow.processDefinition.graphicalView.export.settings.orientation.mode.landscape";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Landscape() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Landscape, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Portrait = "workflow.processDefinition.graphicalView.export.settings.orientation.mode.portrait";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Portrait() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Portrait, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The group display key and the graphical view label are single fixed texts with no children
   * here.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Group_Display = "workflow.processDefinition.graphicalView.group.display";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Group_Display() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Group_Display, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Label = "workflow.processDefinition.graphicalView.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The node tooltip keys are description, hidden, identifier and title. None of their getters
   * puts node data into the argument array.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Description = "workflow.processDefinition.graphicalView.node.tooltip.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Hidden = "workflow.processDefinition.graphicalView.node.tooltip.hidden";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Hidden() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Hidden, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Identifier = "workflow.processDefinition.graphicalView.node.tooltip.identifier";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Identifier() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Identifier, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Title = "workflow.processDefinition.graphicalView.node.tooltip.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Node_Tooltip_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Node_Tooltip_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Save success comes as a detail key and a title key, fetched by separate getters.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_Save_Succeed_Detail = "workflow.processDefinition.graphicalView.save.succeed.detail";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Save_Succeed_Detail() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Save_Succeed_Detail, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_Save_Succeed_Title = "workflow.processDefinition.graphicalView.save.succeed.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_Save_Succeed_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_Save_Succeed_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Show/hide ids and the zoom in/out entries each pair a description with a label, giving six
   * fixed texts in total.
   */
  public final static String PWorkflow_ProcessDefinition_GraphicalView_ShowHideIds_Description = "workflow.processDefinition.graphicalView.showHideIds.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_ShowHideIds_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_ShowHideIds_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_ShowHideIds_Label = "workflow.processDefinition.graphicalView.showHideIds.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_ShowHideIds_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_ShowHideIds_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_ZoomIn_Description = "workflow.processDefinition.graphicalView.zoomIn.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_ZoomIn_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_ZoomIn_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_ZoomIn_Label = "workflow.processDefinition.graphicalView.zoomIn.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_ZoomIn_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_ZoomIn_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_ZoomOut_Description = "workflow.processDefinition.graphicalView.zoomOut.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_ZoomOut_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_ZoomOut_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_GraphicalView_ZoomOut_Label = "workflow.processDefinition.graphicalView.zoomOut.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_GraphicalView_ZoomOut_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_GraphicalView_ZoomOut_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The link labels no and yes, like the workflow.boolean pair, are two keys rather than one
   * message driven by a flag.
   */
  public final static String PWorkflow_ProcessDefinition_Link_Label_No = "workflow.processDefinition.link.label.no";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_Link_Label_No() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_Link_Label_No, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_ProcessDefinition_Link_Label_Yes = "workflow.processDefinition.link.label.yes";
  public static com.daldador.base.text.UserMessageRef get_Workflow_ProcessDefinition_Link_Label_Yes() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_ProcessDefinition_Link_Label_Yes, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The plain publication description takes no value. The withUser key just below is a different
   * entry.
   */
  public final static String PWorkflow_Publication_Default_Description = "workflow.publication.default.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Publication_Default_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Publication_Default_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * This description variant carries one value. It and the plain description key above are
   * separate entries, so calling this getter or the other one also decides whether any value is
   * passed at all.
   */
  public final static String PWorkflow_Publication_Default_Description_WithUser = "workflow.publication.default.description.withUser";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Publication_Default_Description_WithUser(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Publication_Default_Description_WithUser, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Publication_Default_Label = "workflow.publication.default.label";
  /**
   * One of two getters in this class with two parameters. ps becomes {e1, e2} in call order, so
   * get_Workflow_Publication_Default_Label(a, b) sends a at index 0 and b at index 1. Swapping the
   * arguments swaps their positions, and nothing here checks their types.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Publication_Default_Label(final Object e1, final Object e2) {
    final Object[] ps = new Object[] {e1, e2};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Publication_Default_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The ifFalse and ifTrue role keys are fixed texts. The isEmpty role key below takes a value,
   * and role.other after it does not.
   */
  public final static String PWorkflow_Role_IfFalse = "workflow.role.ifFalse";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Role_IfFalse() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Role_IfFalse, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Role_IfTrue = "workflow.role.ifTrue";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Role_IfTrue() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Role_IfTrue, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Role_IsEmpty = "workflow.role.isEmpty";
  /**
   * Passing null still yields a one-element array holding null, because the array is built without
   * any check on e1.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Role_IsEmpty(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Role_IsEmpty, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Role_Other = "workflow.role.other";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Role_Other() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Role_Other, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The service button keys run from back to validate. Each getter is standalone and shares only
   * BASE_NAME and CLASS_LOADER with the others.
   */
  public final static String PWorkflow_Services_Button_Back = "workflow.services.button.back";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Back() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Back, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Cancel = "workflow.services.button.cancel";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Cancel() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Cancel, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Clean = "workflow.services.button.clean";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Clean() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Clean, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_MassPublish = "workflow.services.button.massPublish";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_MassPublish() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_MassPublish, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Next = "workflow.services.button.next";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Next() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Next, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Publish = "workflow.services.button.publish";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Publish() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Publish, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * publish.showerrors keeps its lower-case inner e, so the name reads Publish_Showerrors, with
   * the capital only at the segment start.
   */
  public final static String PWorkflow_Services_Button_Publish_Showerrors = "workflow.services.button.publish.showerrors";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Publish_Showerrors() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Publish_Showerrors, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Reallocate = "workflow.services.button.reallocate";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Reallocate() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Reallocate, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Submit = "workflow.services.button.submit";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Submit() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Submit, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Terminate = "workflow.services.button.terminate";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Terminate() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Terminate, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Button_Validate = "workflow.services.button.validate";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Button_Validate() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Button_Validate, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Cleanup keys follow. Most are fixed texts, while the success and selection-warning entries
   * further down take values.
   */
  public final static String PWorkflow_Services_CleanDefinitionInfos_Done = "workflow.services.cleanDefinitionInfos.done";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanDefinitionInfos_Done() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanDefinitionInfos_Done, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanFromDate_Title = "workflow.services.cleanFromDate.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanFromDate_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanFromDate_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanFromDate_Workflow_Description = "workflow.services.cleanFromDate.workflow.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanFromDate_Workflow_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanFromDate_Workflow_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanHistory_Alert_NoProcessInstance = "workflow.services.cleanHistory.alert.noProcessInstance";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanHistory_Alert_NoProcessInstance() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanHistory_Alert_NoProcessInstance, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanHistory_Infos = "workflow.services.cleanHistory.infos";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanHistory_Infos() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanHistory_Infos, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanHistory_Selection_Warning = "workflow.services.cleanHistory.selection.warning";
  /**
   * The selection warning puts its one value at index 0. As everywhere else, the severity is INFO
   * regardless of the word warning in the key.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanHistory_Selection_Warning(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanHistory_Selection_Warning, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanHistory_Success = "workflow.services.cleanHistory.success";
  /**
   * A two-value message: e1 lands at index 0 and e2 at index 1, so
   * get_Workflow_Services_CleanHistory_Success(x, y) builds {x, y}. Callers must keep this order,
   * because nothing here names or reorders the values.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanHistory_Success(final Object e1, final Object e2) {
    final Object[] ps = new Object[] {e1, e2};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanHistory_Success, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanInteraction_Success = "workflow.services.cleanInteraction.success";
  /**
   * The interaction, waiting-process-instance and workflow cleanup success getters each take
   * exactly one value, while the history variant above takes two. The number of arguments depends
   * on each key, not on the prefix.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanInteraction_Success(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanInteraction_Success, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanWaitingProcessInstances_Success = "workflow.services.cleanWaitingProcessInstances.success";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanWaitingProcessInstances_Success(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanWaitingProcessInstances_Success, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The no-process-instance alert and the infos key for workflow cleanup mirror the history
   * cleanup pair above. Both are fixed texts.
   */
  public final static String PWorkflow_Services_CleanWorkflow_Alert_NoProcessInstance = "workflow.services.cleanWorkflow.alert.noProcessInstance";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanWorkflow_Alert_NoProcessInstance() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanWorkflow_Alert_NoProcessInstance, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanWorkflow_Infos = "workflow.services.cleanWorkflow.infos";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanWorkflow_Infos() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanWorkflow_Infos, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_CleanWorkflow_Success = "workflow.services.cleanWorkflow.success";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_CleanWorkflow_Success(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_CleanWorkflow_Success, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Day, month and year are three separate fixed keys. Because declarations follow key order, they
   * are spread through the services run rather than grouped together.
   */
  public final static String PWorkflow_Services_Day = "workflow.services.day";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Day() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Day, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Deallocate_Success = "workflow.services.deallocate.success";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Deallocate_Success() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Deallocate_Success, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_ForceTerminationProcessInstance = "workflow.services.forceTerminationProcessInstance";
  /**
   * The forced-termination message takes one value at index 0. terminateProcessInstance further
   * down has its own key and takes none.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_ForceTerminationProcessInstance(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_ForceTerminationProcessInstance, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_FromDate = "workflow.services.fromDate";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_FromDate() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_FromDate, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The history purge keys are confirmation, description and title, each with its own no-argument
   * getter.
   */
  public final static String PWorkflow_Services_HistoryPurge_Confirmation = "workflow.services.historyPurge.confirmation";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_HistoryPurge_Confirmation() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_HistoryPurge_Confirmation, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_HistoryPurge_Description = "workflow.services.historyPurge.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_HistoryPurge_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_HistoryPurge_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_HistoryPurge_Title = "workflow.services.historyPurge.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_HistoryPurge_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_HistoryPurge_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The not-defined label under services is unrelated to the uiBean not-defined value key near the
   * end; this code does not link them.
   */
  public final static String PWorkflow_Services_Label_NotDefined = "workflow.services.label.notDefined";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Label_NotDefined() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Label_NotDefined, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_MassPublish_NoModels = "workflow.services.massPublish.noModels";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_MassPublish_NoModels() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_MassPublish_NoModels, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The model duplicate keys are a submit button, a description, a uniqueName field label and a
   * label. All four are fixed texts.
   */
  public final static String PWorkflow_Services_Model_Duplicate_Buttons_Submit = "workflow.services.model.duplicate.buttons.submit";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Model_Duplicate_Buttons_Submit() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Model_Duplicate_Buttons_Submit, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Model_Duplicate_Description = "workflow.services.model.duplicate.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Model_Duplicate_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Model_Duplicate_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Model_Duplicate_Fields_UniqueName_Label = "workflow.services.model.duplicate.fields.uniqueName.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Model_Duplicate_Fields_UniqueName_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Model_Duplicate_Fields_UniqueName_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Model_Duplicate_Label = "workflow.services.model.duplicate.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Model_Duplicate_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Model_Duplicate_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Model_History_Description = "workflow.services.model.history.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Model_History_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Model_History_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Model_History_Label = "workflow.services.model.history.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Model_History_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Model_History_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Month = "workflow.services.month";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Month() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Month, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_AllCheckBoxGroup = "workflow.services.publish.allCheckBoxGroup";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_AllCheckBoxGroup() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_AllCheckBoxGroup, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The impacted-launchers key and its pane.title child are separate constants, fetched
   * independently.
   */
  public final static String PWorkflow_Services_Publish_Impacted_Launchers = "workflow.services.publish.impacted.launchers";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Impacted_Launchers() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Impacted_Launchers, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Impacted_Launchers_Pane_Title = "workflow.services.publish.impacted.launchers.pane.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Impacted_Launchers_Pane_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Impacted_Launchers_Pane_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Info = "workflow.services.publish.info";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Info() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Info, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The segment Messagetemplates starts with a capital in the key value itself. Raising the first
   * letter therefore changes nothing, and the name reads Info_Messagetemplates.
   */
  public final static String PWorkflow_Services_Publish_Info_Messagetemplates = "workflow.services.publish.info.Messagetemplates";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Info_Messagetemplates() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Info_Messagetemplates, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_LinkToValidationReport = "workflow.services.publish.linkToValidationReport";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_LinkToValidationReport() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_LinkToValidationReport, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The new and update publication mode keys are two fixed texts. A mode is shown by choosing one
   * of them.
   */
  public final static String PWorkflow_Services_Publish_PublicationMode_New = "workflow.services.publish.publicationMode.new";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_PublicationMode_New() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_PublicationMode_New, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_PublicationMode_Update = "workflow.services.publish.publicationMode.update";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_PublicationMode_Update() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_PublicationMode_Update, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Redirection_Text = "workflow.services.publish.redirection.text";
  /**
   * The redirection text takes one value at index 0, while the redirection.url key just below
   * takes none. The two share a prefix but not an argument count.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Redirection_Text(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Redirection_Text, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Redirection_Url = "workflow.services.publish.redirection.url";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Redirection_Url() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Redirection_Url, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Select_PublicationNames = "workflow.services.publish.select.publicationNames";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Select_PublicationNames() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Select_PublicationNames, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Title = "workflow.services.publish.title";
  /**
   * The publish title takes one value. The title.adaptation, title.mode and title.name keys that
   * follow take none, so a longer key does not inherit its parent's parameter.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Title(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Title_Adaptation = "workflow.services.publish.title.adaptation";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Title_Adaptation() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Title_Adaptation, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Title_Mode = "workflow.services.publish.title.mode";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Title_Mode() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Title_Mode, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Title_Name = "workflow.services.publish.title.name";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Title_Name() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Title_Name, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The publish version keys are description, label and title, each a fixed text.
   */
  public final static String PWorkflow_Services_Publish_Version_Description = "workflow.services.publish.version.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Version_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Version_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Version_Label = "workflow.services.publish.version.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Version_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Version_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Publish_Version_Title = "workflow.services.publish.version.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Publish_Version_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Publish_Version_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * Reallocate success is parameterless. The reallocateWorkItem confirmation and title keys below
   * are distinct entries with their own getters.
   */
  public final static String PWorkflow_Services_Reallocate_Success = "workflow.services.reallocate.success";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Reallocate_Success() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Reallocate_Success, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_ReallocateWorkItem_Confirmation = "workflow.services.reallocateWorkItem.confirmation";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_ReallocateWorkItem_Confirmation() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_ReallocateWorkItem_Confirmation, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_ReallocateWorkItem_Title = "workflow.services.reallocateWorkItem.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_ReallocateWorkItem_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_ReallocateWorkItem_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The relocateNode keys cover a button, role and step field labels, a not-available message and
   * a name, all without arguments.
   */
  public final static String PWorkflow_Services_RelocateNode_Button_Relocate = "workflow.services.relocateNode.button.relocate";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_RelocateNode_Button_Relocate() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_RelocateNode_Button_Relocate, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_RelocateNode_Field_Role = "workflow.services.relocateNode.field.role";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_RelocateNode_Field_Role() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_RelocateNode_Field_Role, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_RelocateNode_Field_Step = "workflow.services.relocateNode.field.step";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_RelocateNode_Field_Step() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_RelocateNode_Field_Step, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_RelocateNode_Message_NotAvailable = "workflow.services.relocateNode.message.notAvailable";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_RelocateNode_Message_NotAvailable() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_RelocateNode_Message_NotAvailable, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_RelocateNode_Name = "workflow.services.relocateNode.name";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_RelocateNode_Name() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_RelocateNode_Name, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_RestartToken = "workflow.services.restartToken";
  /**
   * The restart token message takes one value at index 0.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_RestartToken(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_RestartToken, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_ServiceDeclarationKey_Default = "workflow.services.serviceDeclarationKey.default";
  /**
   * The default service declaration message takes one value, held as e1 at index 0.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_ServiceDeclarationKey_Default(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_ServiceDeclarationKey_Default, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_TerminateProcessInstance = "workflow.services.terminateProcessInstance";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_TerminateProcessInstance() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_TerminateProcessInstance, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The noSelection key takes no argument, while oneElement below takes one. Which getter applies
   * is up to the caller.
   */
  public final static String PWorkflow_Services_TerminateProcessInstance_NoSelection = "workflow.services.terminateProcessInstance.noSelection";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_TerminateProcessInstance_NoSelection() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_TerminateProcessInstance_NoSelection, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_TerminateProcessInstance_OneElement = "workflow.services.terminateProcessInstance.oneElement";
  /**
   * Index 0 holds e1, and the array has length 1.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_TerminateProcessInstance_OneElement(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_TerminateProcessInstance_OneElement, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Unpublish_ProcessRunning = "workflow.services.unpublish.processRunning";
  /**
   * The unpublish-while-running message takes one value. The submit and succeeded keys just below
   * are fixed texts.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Unpublish_ProcessRunning(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Unpublish_ProcessRunning, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Unpublish_Submit = "workflow.services.unpublish.submit";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Unpublish_Submit() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Unpublish_Submit, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Unpublish_Succeeded = "workflow.services.unpublish.succeeded";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Unpublish_Succeeded() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Unpublish_Succeeded, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The version-and-publish success and title keys are both parameterless.
   */
  public final static String PWorkflow_Services_VersionAndPublish_Success = "workflow.services.versionAndPublish.success";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_VersionAndPublish_Success() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_VersionAndPublish_Success, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_VersionAndPublish_Title = "workflow.services.versionAndPublish.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_VersionAndPublish_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_VersionAndPublish_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The wizard creation keys split into a condition type description and label, and step keys for
   * information, root and type.
   */
  public final static String PWorkflow_Services_Wizard_Creation_Condition_Type_Description = "workflow.services.wizard.creation.condition.type.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Wizard_Creation_Condition_Type_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Wizard_Creation_Condition_Type_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Wizard_Creation_Condition_Type_Label = "workflow.services.wizard.creation.condition.type.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Wizard_Creation_Condition_Type_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Wizard_Creation_Condition_Type_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Wizard_Creation_Step_Information_Label = "workflow.services.wizard.creation.step.information.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Wizard_Creation_Step_Information_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Wizard_Creation_Step_Information_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Wizard_Creation_Step_Root_Label = "workflow.services.wizard.creation.step.root.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Wizard_Creation_Step_Root_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Wizard_Creation_Step_Root_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Wizard_Creation_Step_Type_Description = "workflow.services.wizard.creation.step.type.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Wizard_Creation_Step_Type_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Wizard_Creation_Step_Type_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Wizard_Creation_Step_Type_Label = "workflow.services.wizard.creation.step.type.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Wizard_Creation_Step_Type_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Wizard_Creation_Step_Type_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Services_Year = "workflow.services.year";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Services_Year() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Services_Year, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The publication states available and unavailable are two fixed keys under
   * workflow.statePublication.
   */
  public final static String PWorkflow_StatePublication_Label_Available = "workflow.statePublication.label.available";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StatePublication_Label_Available() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StatePublication_Label_Available, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StatePublication_Label_Unavailable = "workflow.statePublication.label.unavailable";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StatePublication_Label_Unavailable() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StatePublication_Label_Unavailable, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateTime_Label_Futur = "workflow.stateTime.label.futur";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateTime_Label_Futur() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateTime_Label_Futur, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateTime_Label_Past = "workflow.stateTime.label.past";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateTime_Label_Past() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateTime_Label_Past, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateTime_Label_Processing = "workflow.stateTime.label.processing";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateTime_Label_Processing() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateTime_Label_Processing, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateTime_Label_Todo = "workflow.stateTime.label.todo";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateTime_Label_Todo() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateTime_Label_Todo, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * State token keys. waiting.forEvent and waiting.forSubWorkflows add one more dot segment, which
   * is why their names read Waiting_ForEvent and Waiting_ForSubWorkflows.
   */
  public final static String PWorkflow_StateToken_Label_Error = "workflow.stateToken.label.error";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateToken_Label_Error() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateToken_Label_Error, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateToken_Label_Executing = "workflow.stateToken.label.executing";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateToken_Label_Executing() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateToken_Label_Executing, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateToken_Label_Finished = "workflow.stateToken.label.finished";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateToken_Label_Finished() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateToken_Label_Finished, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateToken_Label_ToExecute = "workflow.stateToken.label.toExecute";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateToken_Label_ToExecute() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateToken_Label_ToExecute, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateToken_Label_User = "workflow.stateToken.label.user";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateToken_Label_User() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateToken_Label_User, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateToken_Label_Waiting_ForEvent = "workflow.stateToken.label.waiting.forEvent";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateToken_Label_Waiting_ForEvent() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateToken_Label_Waiting_ForEvent, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateToken_Label_Waiting_ForSubWorkflows = "workflow.stateToken.label.waiting.forSubWorkflows";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateToken_Label_Waiting_ForSubWorkflows() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateToken_Label_Waiting_ForSubWorkflows, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The waiting process instance states are eventReceived, waitingDone and waitingInitialized. The
   * waiting task block below repeats them and adds resumeDone.
   */
  public final static String PWorkflow_StateWaitingProcessInstance_EventReceived = "workflow.stateWaitingProcessInstance.eventReceived";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWaitingProcessInstance_EventReceived() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWaitingProcessInstance_EventReceived, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWaitingProcessInstance_WaitingDone = "workflow.stateWaitingProcessInstance.waitingDone";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWaitingProcessInstance_WaitingDone() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWaitingProcessInstance_WaitingDone, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWaitingProcessInstance_WaitingInitialized = "workflow.stateWaitingProcessInstance.waitingInitialized";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWaitingProcessInstance_WaitingInitialized() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWaitingProcessInstance_WaitingInitialized, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWaitingTask_EventReceived = "workflow.stateWaitingTask.eventReceived";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWaitingTask_EventReceived() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWaitingTask_EventReceived, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWaitingTask_ResumeDone = "workflow.stateWaitingTask.resumeDone";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWaitingTask_ResumeDone() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWaitingTask_ResumeDone, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWaitingTask_WaitingDone = "workflow.stateWaitingTask.waitingDone";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWaitingTask_WaitingDone() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWaitingTask_WaitingDone, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWaitingTask_WaitingInitialized = "workflow.stateWaitingTask.waitingInitialized";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWaitingTask_WaitingInitialized() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWaitingTask_WaitingInitialized, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The work item state labels are allocated, complete, error, offered and started. The error
   * label also goes out with INFO.
   */
  public final static String PWorkflow_StateWorkItem_Label_Allocated = "workflow.stateWorkItem.label.allocated";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWorkItem_Label_Allocated() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWorkItem_Label_Allocated, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWorkItem_Label_Complete = "workflow.stateWorkItem.label.complete";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWorkItem_Label_Complete() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWorkItem_Label_Complete, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWorkItem_Label_Error = "workflow.stateWorkItem.label.error";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWorkItem_Label_Error() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWorkItem_Label_Error, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWorkItem_Label_Offered = "workflow.stateWorkItem.label.offered";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWorkItem_Label_Offered() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWorkItem_Label_Offered, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_StateWorkItem_Label_Started = "workflow.stateWorkItem.label.started";
  public static com.daldador.base.text.UserMessageRef get_Workflow_StateWorkItem_Label_Started() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_StateWorkItem_Label_Started, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The task keys condition, script, subWorkflowsInvocation, user and waitTask are fixed texts, in
   * contrast to the one-value type key further down.
   */
  public final static String PWorkflow_Task_Condition = "workflow.task.condition";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Task_Condition() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Task_Condition, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Task_Script = "workflow.task.script";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Task_Script() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Task_Script, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Task_SubWorkflowsInvocation = "workflow.task.subWorkflowsInvocation";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Task_SubWorkflowsInvocation() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Task_SubWorkflowsInvocation, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Task_User = "workflow.task.user";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Task_User() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Task_User, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * legacyMode is a child of workflow.task.user, yet the two are independent fixed keys.
   */
  public final static String PWorkflow_Task_User_LegacyMode = "workflow.task.user.legacyMode";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Task_User_LegacyMode() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Task_User_LegacyMode, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Task_WaitTask = "workflow.task.waitTask";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Task_WaitTask() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Task_WaitTask, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The trigger parameter keys keep the underscore inside enableFor_create. The naming pattern
   * raises only the first letter of each dot segment, so the underscore survives and the name
   * reads EnableFor_create, leaving create in lower case.
   */
  public final static String PWorkflow_Trigger_Builtin_Parameter_EnableFor_create_Description = "workflow.trigger.builtin.parameter.enableFor_create.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_EnableFor_create_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_EnableFor_create_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_EnableFor_create_Label = "workflow.trigger.builtin.parameter.enableFor_create.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_EnableFor_create_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_EnableFor_create_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_EnableFor_delete_Description = "workflow.trigger.builtin.parameter.enableFor_delete.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_EnableFor_delete_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_EnableFor_delete_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_EnableFor_delete_Label = "workflow.trigger.builtin.parameter.enableFor_delete.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_EnableFor_delete_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_EnableFor_delete_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_EnableFor_modify_Description = "workflow.trigger.builtin.parameter.enableFor_modify.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_EnableFor_modify_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_EnableFor_modify_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_EnableFor_modify_Label = "workflow.trigger.builtin.parameter.enableFor_modify.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_EnableFor_modify_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_EnableFor_modify_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The mappingWithDataContext keys for branch, incomingEvent, instance, xpathRecord and
   * xpathTable each pair a description with a label. The part after the underscore keeps its case
   * in the names.
   */
  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Description = "workflow.trigger.builtin.parameter.mappingWithDataContext_branch.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Label = "workflow.trigger.builtin.parameter.mappingWithDataContext_branch.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Description = "workflow.trigger.builtin.parameter.mappingWithDataContext_incomingEvent.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Label = "workflow.trigger.builtin.parameter.mappingWithDataContext_incomingEvent.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Description = "workflow.trigger.builtin.parameter.mappingWithDataContext_instance.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Label = "workflow.trigger.builtin.parameter.mappingWithDataContext_instance.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Description = "workflow.trigger.builtin.parameter.mappingWithDataContext_xpathRecord.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Label = "workflow.trigger.builtin.parameter.mappingWithDataContext_xpathRecord.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Description = "workflow.trigger.builtin.parameter.mappingWithDataContext_xpathTable.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Label = "workflow.trigger.builtin.parameter.mappingWithDataContext_xpathTable.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The publicationName, workflowDescription and workflowLabel parameter keys each pair a
   * description with a label. Their getters take no value.
   */
  public final static String PWorkflow_Trigger_Builtin_Parameter_PublicationName_Description = "workflow.trigger.builtin.parameter.publicationName.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_PublicationName_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_PublicationName_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_PublicationName_Label = "workflow.trigger.builtin.parameter.publicationName.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_PublicationName_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_PublicationName_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_WorkflowDescription_Description = "workflow.trigger.builtin.parameter.workflowDescription.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_WorkflowDescription_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_WorkflowDescription_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_WorkflowDescription_Label = "workflow.trigger.builtin.parameter.workflowDescription.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_WorkflowDescription_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_WorkflowDescription_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_WorkflowLabel_Description = "workflow.trigger.builtin.parameter.workflowLabel.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_WorkflowLabel_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_WorkflowLabel_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_Trigger_Builtin_Parameter_WorkflowLabel_Label = "workflow.trigger.builtin.parameter.workflowLabel.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Trigger_Builtin_Parameter_WorkflowLabel_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Trigger_Builtin_Parameter_WorkflowLabel_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The task type message takes one value at index 0, unlike the fixed workflow.task keys above.
   */
  public final static String PWorkflow_Type_Task = "workflow.type.task";
  public static com.daldador.base.text.UserMessageRef get_Workflow_Type_Task(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_Type_Task, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The uiBean keys begin here with diagram and graphical view labels, followed by input and
   * output parameters, all parameterless.
   */
  public final static String PWorkflow_UiBean_Diagram_Label = "workflow.uiBean.diagram.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_Diagram_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_Diagram_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_GraphicalView_Label = "workflow.uiBean.graphicalView.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_GraphicalView_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_GraphicalView_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_InputParameters = "workflow.uiBean.inputParameters";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_InputParameters() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_InputParameters, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_OutputParameters = "workflow.uiBean.outputParameters";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_OutputParameters() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_OutputParameters, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The scriptCondition classLibrary entry has one description and two labels, condition and
   * script. classSpecific has one description and one label.
   */
  public final static String PWorkflow_UiBean_ScriptCondition_ClassLibrary_Description = "workflow.uiBean.scriptCondition.classLibrary.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_ScriptCondition_ClassLibrary_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_ScriptCondition_ClassLibrary_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_ScriptCondition_ClassLibrary_Label_Condition = "workflow.uiBean.scriptCondition.classLibrary.label.condition";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_ScriptCondition_ClassLibrary_Label_Condition() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_ScriptCondition_ClassLibrary_Label_Condition, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_ScriptCondition_ClassLibrary_Label_Script = "workflow.uiBean.scriptCondition.classLibrary.label.script";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_ScriptCondition_ClassLibrary_Label_Script() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_ScriptCondition_ClassLibrary_Label_Script, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_ScriptCondition_ClassSpecific_Description = "workflow.uiBean.scriptCondition.classSpecific.description";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_ScriptCondition_ClassSpecific_Description() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_ScriptCondition_ClassSpecific_Description, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_ScriptCondition_ClassSpecific_Label = "workflow.uiBean.scriptCondition.classSpecific.label";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_ScriptCondition_ClassSpecific_Label() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_ScriptCondition_ClassSpecific_Label, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The user task definition keys cover a configuration title, a customized label group title and
   * a service title, each a fixed text.
   */
  public final static String PWorkflow_UiBean_UserTaskDefinition_Configuration_Title = "workflow.uiBean.userTaskDefinition.configuration.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_Configuration_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_Configuration_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_Group_CustomizedLabel_Title = "workflow.uiBean.userTaskDefinition.group.customizedLabel.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_Group_CustomizedLabel_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_Group_CustomizedLabel_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_Service_Title = "workflow.uiBean.userTaskDefinition.service.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_Service_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_Service_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_Service_Warning_BranchOrVersion = "workflow.uiBean.userTaskDefinition.service.warning.branchOrVersion";
  /**
   * The branch-or-version warning takes one value. The instance warning just below does too, and
   * both still get INFO.
   */
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_Service_Warning_BranchOrVersion(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_Service_Warning_BranchOrVersion, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_Service_Warning_Instance = "workflow.uiBean.userTaskDefinition.service.warning.instance";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_Service_Warning_Instance(final Object e1) {
    final Object[] ps = new Object[] {e1};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_Service_Warning_Instance, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The tab pane keys are deadline, mailNotification, mainOptions, reminderMail, serviceExtension
   * and serviceTermination, each with its own getter.
   */
  public final static String PWorkflow_UiBean_UserTaskDefinition_TabPane_Deadline = "workflow.uiBean.userTaskDefinition.tabPane.deadline";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_TabPane_Deadline() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_TabPane_Deadline, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_TabPane_MailNotification = "workflow.uiBean.userTaskDefinition.tabPane.mailNotification";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_TabPane_MailNotification() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_TabPane_MailNotification, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_TabPane_MainOptions = "workflow.uiBean.userTaskDefinition.tabPane.mainOptions";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_TabPane_MainOptions() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_TabPane_MainOptions, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_TabPane_ReminderMail = "workflow.uiBean.userTaskDefinition.tabPane.reminderMail";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_TabPane_ReminderMail() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_TabPane_ReminderMail, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_TabPane_ServiceExtension = "workflow.uiBean.userTaskDefinition.tabPane.serviceExtension";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_TabPane_ServiceExtension() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_TabPane_ServiceExtension, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_UserTaskDefinition_TabPane_ServiceTermination = "workflow.uiBean.userTaskDefinition.tabPane.serviceTermination";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_UserTaskDefinition_TabPane_ServiceTermination() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_UserTaskDefinition_TabPane_ServiceTermination, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_Value_NotDefined = "workflow.uiBean.value.notDefined";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_Value_NotDefined() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_Value_NotDefined, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The wixOfferedToBeanEditor and wixWorkItemCommentsBeanEditor segments are kept as written.
   * Only their first letter is raised in the names.
   */
  public final static String PWorkflow_UiBean_WixOfferedToBeanEditor_UsersInRole_Title = "workflow.uiBean.wixOfferedToBeanEditor.usersInRole.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_WixOfferedToBeanEditor_UsersInRole_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_WixOfferedToBeanEditor_UsersInRole_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_NotFound = "workflow.uiBean.wixWorkItemCommentsBeanEditor.comment.notFound";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_NotFound() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_NotFound, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_Title = "workflow.uiBean.wixWorkItemCommentsBeanEditor.comment.title";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_Title() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_Title, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The advanced configuration toggle text for workflow definition permissions takes no arguments.
   */
  public final static String PWorkflow_UiBean_WorkflowDefinitionPermissions_ShowAdvancedConfiguration = "workflow.uiBean.workflowDefinitionPermissions.showAdvancedConfiguration";
  public static com.daldador.base.text.UserMessageRef get_Workflow_UiBean_WorkflowDefinitionPermissions_ShowAdvancedConfiguration() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_UiBean_WorkflowDefinitionPermissions_ShowAdvancedConfiguration, BASE_NAME, ps, CLASS_LOADER);
  }


  /**
   * The work item description keys for processInstance and publication close the class. Like most
   * entries, they send an empty argument array.
   */
  public final static String PWorkflow_WorkItem_Description_ProcessInstance = "workflow.workItem.description.processInstance";
  public static com.daldador.base.text.UserMessageRef get_Workflow_WorkItem_Description_ProcessInstance() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_WorkItem_Description_ProcessInstance, BASE_NAME, ps, CLASS_LOADER);
  }


  public final static String PWorkflow_WorkItem_Description_Publication = "workflow.workItem.description.publication";
  public static com.daldador.base.text.UserMessageRef get_Workflow_WorkItem_Description_Publication() {
    final Object[] ps = new Object[] {};
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,PWorkflow_WorkItem_Description_Publication, BASE_NAME, ps, CLASS_LOADER);
  }


}
