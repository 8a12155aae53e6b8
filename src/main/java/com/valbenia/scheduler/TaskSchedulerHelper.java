/*
 * Registers a task, a schedule and the cron link between them in one programmatic procedure, run
 * under a system session on the scheduler dataspace. The task record is created or overwritten.
 * The schedule and the cron link are created only when their keys are not yet present.
 */
package com.valbenia.scheduler;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.repository.SchedulerAdaptationPaths;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.scheduler.repository.TaskSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ValueContextForUpdate;

@EBXInternalAPI
public class TaskSchedulerHelper {

  public static void saveScheduledTask(final Repository aRepository, final String aTaskName, final String aModuleNameOrNull,
    final UserMessage aLabel, final UserMessage aDescription, final String aScheduleName, final String aSchedulePattern,
    final UserMessage aCronDocumentation, final Class<? extends ScheduledTask> aTaskClass) throws OperationException
  {
    // The module is passed as null here, so only the name, the class and the ScheduledTask type
    // are checked; the module is never resolved.
    TaskSchedulerFactory.validateTask(aTaskName, null, aTaskClass);

    final AdaptationHome dataspace = aRepository.lookupHome(SchedulerHomeSpec.BRANCH);
    // Returns silently when the dataspace or dataset is missing, whereas
    // TaskSchedulerFactory.createTask throws in that case.
    if (dataspace == null)
    {
      return;
    }
    final Adaptation dataset = dataspace.findAdaptationOrNull(SchedulerHomeSpec.INSTANCE);
    if (dataset == null)
    {
      return;
    }

    final AdaptationTable scheduleTable = dataset.getTable(SchedulerAdaptationPaths._scheduleTablePath);
    final AdaptationTable cronTable = dataset.getTable(SchedulerAdaptationPaths._cronTablePath);
    final AdaptationTable taskTable = dataset.getTable(SchedulerAdaptationPaths._taskTablePath);

    final ProcedureResult result = ProgrammaticService.createForSession(SessionImpl.createSessionForSystem(aRepository), dataspace)
      .execute(ctx -> {

        final ValueContextForUpdate task = ctx.getContextForNewOccurrence(taskTable);
        task.setValue(aTaskName, SchedulerAdaptationPaths._namePath);
        final LabelDescription taskDocumentation = new LabelDescription();
        taskDocumentation.setLocalizedDocumentationsForEBXLocales(aLabel, aDescription);
        task.setValue(taskDocumentation, SchedulerAdaptationPaths._documentationPath);
        final TaskSpec spec = new TaskSpec();
        spec.setClassName(aTaskClass.getName());
        spec.setModule(aModuleNameOrNull);
        task.setValue(spec, SchedulerAdaptationPaths._specPath);

        // An existing task is overwritten with the new documentation and spec, even when its class
        // differs. createTask would reject that case.
        final Adaptation existingTask = taskTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aTaskName));
        if (existingTask != null)
        {
          ctx.doModifyContent(existingTask, task);
        }
        else
        {
          ctx.doCreateOccurrence(task, taskTable);
        }

        // An existing schedule is left untouched, so a different pattern passed under the same
        // schedule name has no effect.
        final Adaptation schedule = scheduleTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aScheduleName));
        if (schedule == null)
        {
          final ValueContextForUpdate vcSchedule = ctx.getContextForNewOccurrence(scheduleTable);
          vcSchedule.setValue(aScheduleName, SchedulerAdaptationPaths._namePath);
          vcSchedule.setValue(aSchedulePattern, SchedulerAdaptationPaths._schedulePatternPath);
          final LabelDescription scheduleDocumentation = new LabelDescription();
          scheduleDocumentation.setLocalizedDocumentationsForEBXLocales(aCronDocumentation, null);
          vcSchedule.setValue(scheduleDocumentation, SchedulerAdaptationPaths._documentationPath);
          ctx.doCreateOccurrence(vcSchedule, scheduleTable);
        }
        // The cron key joins the task and schedule names with '|': task "purge" and schedule
        // "nightly" give "purge|nightly". The link is created only once.
        final Adaptation cron = cronTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aTaskName + '|' + aScheduleName));
        if (cron == null)
        {
          final ValueContextForUpdate vcCron = ctx.getContextForNewOccurrence(cronTable);
          vcCron.setValue(aTaskName, SchedulerAdaptationPaths._cronTaskPath);
          vcCron.setValue(aScheduleName, SchedulerAdaptationPaths._cronSchedulePath);
          ctx.doCreateOccurrence(vcCron, cronTable);
        }
      });

    // A failed procedure is rethrown with its original exception.
    if (result.hasFailed())
    {
      throw result.getException();
    }
  }

}
