package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for the messages of the "com.valbenia.i18n.core" bundle. Each method
 * pairs one fixed key with that bundle name and always uses Severity.INFO, whatever the key's last
 * segment says (label, error, confirm, title). Method names follow the key: each dot-separated
 * segment is capitalized and joined with underscores. For example, "scheduler.cron.add.error"
 * becomes get_Scheduler_Cron_Add_Error. Keep the two in step when adding or renaming an entry.
 */
@EBXInternalAPI
public final class CoreMessages
{
  /**
   * Every call builds a new UserMessageRefXML; nothing is cached or shared between calls. This
   * holds for every accessor below, so callers can keep or pass on the returned ref without
   * affecting later calls.
   */
  public static UserMessageRef get_RepositoryInfo_Repository_Identity()
  {
    // Methods without arguments pass an empty array rather than null, so the ref always holds a
    // parameter array, of length 0 here.
    Object[] ps = new Object[] { };
    // The key string is the only thing that tells these refs apart within the bundle. A typo here
    // is not caught by the compiler and still yields a ref, just under the wrong key.
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.identity", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Repository_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Repository_Ownership_Configuration()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.ownership.configuration", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Repository_Ownership_Current()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.repository.ownership.current", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Store_Format()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.store.format", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Store_Location()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.store.location", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_RepositoryInfo_Workflows_Email_Configuration_Url()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "repositoryInfo.workflows.email.configuration.url", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Root_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "root.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Activate_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.activate.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Activate_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.activate.title", "com.valbenia.i18n.core", ps);
  }

  /**
   * One-argument accessors wrap the caller's value in a one-element array. A null argument
   * therefore gives an array holding null, not a null array, and the parameter count stays 1.
   */
  public static UserMessageRef get_Scheduler_Cron_Activated(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.activated", "com.valbenia.i18n.core", ps);
  }

  /**
   * The array length matches the arity of the method, 1 here. Adding or removing a parameter means
   * changing this signature and the array together.
   */
  public static UserMessageRef get_Scheduler_Cron_Add_Error(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.add.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Deactivate_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.deactivate.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Deactivate_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.deactivate.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Deactivated(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.deactivated", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Cron_Delete_Error(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.cron.delete.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.description", "com.valbenia.i18n.core", ps);
  }

  /**
   * Unlike the cron add and delete errors, this error key takes no argument, so its text is built
   * from the key alone.
   */
  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_PurgeExecutions_SinceDays_NotDefined()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.purgeExecutions.sinceDays.notDefined", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_RepositoryPurgeTask_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.repositoryPurgeTask.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_RepositoryPurgeTask_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.repositoryPurgeTask.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Schedule_InUse_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedule.inUse.error", "com.valbenia.i18n.core", ps);
  }

  /**
   * These keys have four segments below "scheduler", such as
   * "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.description". The method name keeps
   * the mixed-case segment "SchedulerMarkDataspaceHistoryForPurge" intact and only capitalizes its
   * first letter.
   */
  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_NotDefined()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.dataspace.notDefined", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_NotConfigured()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.notConfigured", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_NotDefined()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerMarkDataspaceHistoryForPurge.seniority.notDefined", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Seniority_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.seniority.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_SchedulerPurgeWorkflowMainHistory_Seniority_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.schedulerPurgeWorkflowMainHistory.seniority.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_InUse_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.inUse.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Interrupt_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.interrupt.confirm", "com.valbenia.i18n.core", ps);
  }

  /**
   * The interrupt error takes no argument, while the run-once error just below takes one. Each
   * accessor's arity is fixed per key and is not shared across the "error" keys.
   */
  public static UserMessageRef get_Scheduler_Task_Interrupt_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.interrupt.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Interrupt_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.interrupt.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Pause_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.pause.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Pause_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.pause.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Resume_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.resume.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Resume_Error()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.resume.error", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_Resume_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.resume.title", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.confirm", "com.valbenia.i18n.core", ps);
  }

  /**
   * The value passed here is the single parameter of "scheduler.task.runOnce.error". Passing a
   * different kind of object changes only what ends up in that one slot.
   */
  public static UserMessageRef get_Scheduler_Task_RunOnce_Error(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.error", "com.valbenia.i18n.core", ps);
  }

  /**
   * "invalid" and "success" for run-once also take one argument each. Only "confirm",
   * "selection.confirm" and "title" take none.
   */
  public static UserMessageRef get_Scheduler_Task_RunOnce_Invalid(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.invalid", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Selection_Confirm()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.selection.confirm", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Success(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.success", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Scheduler_Task_RunOnce_Title()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "scheduler.task.runOnce.title", "com.valbenia.i18n.core", ps);
  }

  /**
   * This is the only "schema" key with a parameter. All the search strategy parameter keys below
   * take none.
   */
  public static UserMessageRef get_Schema_Extension_Search_DatamodelError(Object param)
  {
    Object[] ps = new Object[] { param };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.datamodelError", "com.valbenia.i18n.core", ps);
  }

  /**
   * Search strategy parameters come in pairs, "label" and "description", under
   * "schema.extension.search.strategy.parameter.<name>". For example, <name> = "maxEditDistance"
   * gives the keys "...maxEditDistance.label" and "...maxEditDistance.description". A new
   * parameter needs both keys.
   */
  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Language_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.language.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Language_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.language.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxCodeLength_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxCodeLength.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxCodeLength_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxCodeLength.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxEditDistance_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxEditDistance.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxEditDistance_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxEditDistance.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxSize_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxSize.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MaxSize_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.maxSize.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MinSize_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.minSize.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_MinSize_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.minSize.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Phonetic_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.phonetic.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_Phonetic_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.phonetic.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_PrefixLength_Description()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.prefixLength.description", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Schema_Extension_Search_Strategy_Parameter_PrefixLength_Label()
  {
    Object[] ps = new Object[] { };
    return new  UserMessageRefXML(Severity.INFO, "schema.extension.search.strategy.parameter.prefixLength.label", "com.valbenia.i18n.core", ps);
  }
}
