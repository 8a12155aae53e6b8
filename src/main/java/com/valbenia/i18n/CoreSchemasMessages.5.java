package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors for messages in the coreSchemas bundle. Every method builds a new UserMessageRefXML on
 * each call, with INFO severity, the bundle name, a dotted key and a parameter array. Nothing is
 * cached, so no two callers ever share a reference. Method names mirror the key with dots turned
 * into underscores and each segment capitalized: "SchedulerSchemaDefinition.cronTable.task.label"
 * becomes get_SchedulerSchemaDefinition_CronTable_Task_Label. Adding a message takes both a new
 * accessor and a bundle entry under the identical key.
 */
@EBXInternalAPI
public final class CoreSchemasMessages
{

  /**
   * Unlike its neighbours, this key ends in "value.none" rather than ".label", so its method name
   * ends in _Value_None.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Value_None()
  {
    // Messages without arguments pass an empty array rather than null, so every reference built
    // here holds a non-null parameter array.
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childMergePolicy.value.none", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateAsc_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.creationDateAsc.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateDesc_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.creationDateDesc.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_Description()
  {
    Object[] ps = new Object[0];
    // The description and label of the child sort policy are separate keys, fetched through
    // separate accessors.
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_LabelAsc_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.labelAsc.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Creator_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.creator.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * The key has two segments, "current.owner", before "label", which gives the method name its
   * extra _Current_Owner part.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Current_Owner_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.current.owner.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Documentation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.documentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ForMerge_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.forMerge.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Activated_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.activated.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Schedule_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.schedule.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * This generic configuration error takes no arguments. The task-table configuration errors
   * further down carry the entry name, and for an invalid value also the value itself.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Task_Configuration_Error()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.task.configuration.error", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Task_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.task.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Cron_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.cron.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Duration_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.duration.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_End_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.end.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Report_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.report.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_RunId_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.runId.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Start_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.start.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Each result-table status has its own label key and accessor. A new status needs both a new
   * method here and an entry under the same key in the bundle.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Ended_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.ended.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Failed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.failed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_InterruptFailed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.interruptFailed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_InterruptRequested_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.interruptRequested.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Interrupted_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.interrupted.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_PauseFailed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.pauseFailed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_PauseRequested_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.pauseRequested.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Paused_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.paused.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_ResumeFailed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.resumeFailed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_ResumeRequested_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.resumeRequested.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Resumed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.resumed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Started_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.started.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * This is the one result-table status message that takes an argument; the matching label below
   * takes none. The value goes into slot 0 as given, and null is stored as is.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_UnableToReport_Description(Object value)
  {
    // A one-element array, since the description has a single parameter.
    Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.unableToReport.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_UnableToReport_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.unableToReport.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Thread_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.thread.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Documentation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.documentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Name_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.name.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_NextRun_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.nextRun.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Pattern_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.pattern.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_Scheduler_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduler.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Documentation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.documentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Name_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.name.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Builds the message for a task class that could not be instantiated. The two arguments go into
   * the parameter array in call order, class name first and cause second. Both are typed Object,
   * so swapping them at a call site still compiles but puts each value in the other's slot.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_CannotInstantiate(Object className,
                                                                                                                Object cause)
  {
    // The array length equals the number of parameters this message takes. A slot left unassigned
    // would stay null and still be passed to the message.
    Object[] ps = new Object[2];
    ps[0] = className;
    ps[1] = cause;
    // The bundle is searched for the key exactly as written here. Renaming the method leaves the
    // lookup unchanged, while editing the key text alone points this accessor at a different
    // entry. The same holds for every "specifiation" key below.
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.cannotInstantiate", "com.valbenia.i18n.coreSchemas",
                                  ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * The class name fills the only slot. This accessor and the not-found one share that layout, so
   * callers can pass the same object to either.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_NotAssignable(Object className)
  {
    Object[] ps = new Object[1];
    ps[0] = className;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.notAssignable", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_NotFound(Object className)
  {
    Object[] ps = new Object[1];
    ps[0] = className;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.notFound", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Uses the same two-slot layout as the instantiation message. The configuration entry name goes
   * in slot 0 and the offending value in slot 1. The compiler cannot catch a reversed call, since
   * both parameters are Object.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_InvalidValue(Object name,
                                                                                                                     Object value)
  {
    Object[] ps = new Object[2];
    ps[0] = name;
    ps[1] = value;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.configuration.error.invalidValue", "com.valbenia.i18n.coreSchemas",
                                  ps );
  }

  /**
   * Single-slot variant of the configuration errors. Only the name of the undefined entry is
   * passed, with no value.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_NotDefined(Object name)
  {
    Object[] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.configuration.error.notDefined", "com.valbenia.i18n.coreSchemas",
                                  ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Module_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.module.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * The module name is the sole parameter. A null argument still yields a one-element array
   * holding null, not an empty array.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Module_NotFound(Object name)
  {
    Object[] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.module.notFound", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Key_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.parameters.key.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.parameters.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Value_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.parameters.value.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * The user name has both a description and a label key, each with its own accessor and no
   * parameters.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.userName.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.userName.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * The user name is the sole parameter, stored in slot 0 without conversion.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_NotFound(Object userName)
  {
    Object[] ps = new Object[1];
    ps[0] = userName;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.userName.notFound", "com.valbenia.i18n.coreSchemas", ps );
  }

}
