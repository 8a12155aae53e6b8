/*
 * Manages scheduled-task records in the scheduler dataset of a repository. A factory from
 * getInstance first tries to create the scheduler branch. Each later call reaches the task or cron
 * table through the branch home and the dataset instance, and returns false or does nothing when
 * either is missing. A task record holds a name, documentation and a TaskSpec naming a class and
 * an optional module: lookups compare these specs, while creation and module removal run as
 * UnitOfWork procedures on the table's home. Removal deletes the cron records that point at a task
 * before deleting the task.
 */
package com.valbenia.scheduler;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.repository.SchedulerAdaptationPaths;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.scheduler.repository.TaskSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.ModuleNotFoundException;

@EBXAddonAPI
public final class TaskSchedulerFactory
{

  /**
   * Repository whose scheduler branch backs every lookup; it is set once in the constructor.
   */
  private final Repository repository;

  private TaskSchedulerFactory(final Repository repository)
  {
    this.repository = repository;
    // Creating the branch up front lets later lookups find a home, but a failure here is
    // swallowed, so the table getters below must still cope with a missing home or dataset.
    try
    {
      SchedulerHomeSpec.getOrCreateSchedulerBranch(this.repository);
    }
    catch (final OperationException e)
    {
      // ignore
    }
  }

  public static TaskSchedulerFactory getInstance(final Repository repository)
  {
    // Builds a new factory on each call, so each call repeats the branch creation attempt.
    return new TaskSchedulerFactory(repository);
  }

  private AdaptationHome getHome()
  {
    return this.repository.lookupHome(SchedulerHomeSpec.BRANCH);
  }

  /**
   * Returns null rather than throwing when the branch home or the dataset is absent; callers read
   * null as "scheduler not ready".
   */
  private AdaptationTable getTaskTable()
  {
    final AdaptationHome home = getHome();
    if (home == null)
    {
      return null;
    }
    final Adaptation instance = home.findAdaptationOrNull(SchedulerHomeSpec.INSTANCE);
    if (instance == null)
    {
      return null;
    }
    return instance.getTable(SchedulerAdaptationPaths._taskTablePath);
  }

  /**
   * Follows the same lookup chain as getTaskTable, but for the cron table that links tasks to
   * schedules.
   */
  private AdaptationTable getCronTable()
  {
    final AdaptationHome home = getHome();
    if (home == null)
    {
      return null;
    }
    final Adaptation instance = home.findAdaptationOrNull(SchedulerHomeSpec.INSTANCE);
    if (instance == null)
    {
      return null;
    }
    return instance.getTable(SchedulerAdaptationPaths._cronTablePath);
  }

  public boolean isTaskDefined(final Class<?> aClass, final String aModuleNameOrNull)
  {
    final String aClassName = aClass.getName();
    // A null or empty module matches only specs whose module is also empty:
    // isTaskDefined(Foo.class, null) matches {Foo, ""} but not {Foo, "m1"}.
    final boolean moduleUnDefined = StringUtils.isEmpty(aModuleNameOrNull);
    final AdaptationTable taskTable = getTaskTable();
    if (taskTable == null)
    {
      return false;
    }
    // A null predicate reads every task record. Try-with-resources closes the result even when the
    // loop returns early.
    try (RequestResult result = taskTable.createRequestResult(null))
    {
      for (Adaptation anAdaptation = result.nextAdaptation(); anAdaptation != null; anAdaptation = result.nextAdaptation())
      {
        final TaskSpec spec = (TaskSpec)anAdaptation.get(SchedulerAdaptationPaths._specPath);
        if (spec != null && aClassName.equals(spec.getClassName()))
        {
          if (moduleUnDefined)
          {
            if (StringUtils.isEmpty(spec.getModule()))
            {
              return true;
            }
          }
          else if (aModuleNameOrNull.equals(spec.getModule()))
          {
            return true;
          }
        }
      }
      return false;
    }

  }

  boolean isBuiltInTaskDefined(final BuiltinScheduledTaskContext aTaskContext)
  {
    final AdaptationTable taskTable = getTaskTable();
    if (taskTable == null)
    {
      return false;
    }

    final String taskName = aTaskContext.getName();
    // Built-in tasks are keyed by their context name, so a primary-key lookup replaces the full
    // scan used in isTaskDefined.
    final Adaptation taskRecord = taskTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(taskName));
    if (taskRecord == null)
    {
      return false;
    }

    final TaskSpec spec = (TaskSpec)taskRecord.get(SchedulerAdaptationPaths._specPath);
    // A record with no spec still counts as defined.
    if (spec == null)
    {
      return true;
    }
    final String parentClass = aTaskContext.getScheduledTaskClass().getName();
    // A different class means another module registered a task under the built-in name. This only
    // logs a warning, and the method still returns true.
    if (!parentClass.equals(spec.getClassName()))
    {
      VM.log.kernelWarn("The built-in scheduled task [" + taskName + "] has been overridden by the class [" + spec.getClassName()
        + "] of the module [" + spec.getModule() + "]");
    }

    return true;
  }

  public void createTask(final String aName, final UserMessage aLabel, final UserMessage aDescription, final String aModuleNameOrNull,
    final Class<?> aClass) throws OperationException
  {
    // Validation runs before the table lookup, so bad arguments are reported even when the
    // scheduler is not ready.
    validateTask(aName, aModuleNameOrNull, aClass);

    final AdaptationTable taskTable = getTaskTable();
    if (taskTable == null)
    {
      throw OperationException
        .createError("Cannot create task '" + aName + "': Task scheduler repository is not ready yet.");
    }
    final Procedure createTaskProcedure = new Procedure()
    {
      @Override
      public void execute(final ProcedureContext aContext) throws Exception
      {

        final ValueContextForUpdate task = aContext.getContextForNewOccurrence(taskTable);
        task.setValue(aName, SchedulerAdaptationPaths._namePath);
        final LabelDescription taskDocumentation = new LabelDescription();
        taskDocumentation.setLocalizedDocumentationsForEBXLocales(aLabel, aDescription);
        task.setValue(taskDocumentation, SchedulerAdaptationPaths._documentationPath);
        final TaskSpec spec = new TaskSpec();
        spec.setModule(aModuleNameOrNull);
        spec.setClassName(aClass.getName());
        task.setValue(spec, SchedulerAdaptationPaths._specPath);

        // The existence check runs inside the procedure. Re-registering the same class and module
        // returns without writing anything, so repeated registration is harmless. Any other clash
        // raises an error, which UnitOfWork hands back below.
        final Adaptation existingTask = taskTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aName));
        if (existingTask != null)
        {
          final TaskSpec existingTaskSpec = (TaskSpec)existingTask.get(SchedulerAdaptationPaths._specPath);
          if (spec.hasSameClassAndModuleAs(existingTaskSpec))
          {
            return;
          }
          throw OperationException
            .createError("Cannot create task '" + aName + "': A task with the same name already exists.");
        }

        aContext.doCreateOccurrence(task, taskTable);
      }
    };

    // UnitOfWork returns the failure instead of throwing it; null means the procedure completed.
    final OperationException operationException =
      UnitOfWork.execute(createTaskProcedure,
        _ProductInfo.getProductName(For.LOG) + ": Creates task '" + aName + "'.",
        taskTable.getContainerAdaptation().getHome());
    if (operationException == null)
    {
      return;
    }

    // Logs the failure and then rethrows it to the caller.
    VM.log.kernelError("Unexpected error when creating task '" + aName + "'.", operationException);
    throw operationException;
  }

  /**
   * Package-private so that TaskSchedulerHelper can reuse it. A null name or class is an
   * IllegalArgumentException, while a class that is not a ScheduledTask or an unknown module
   * becomes an OperationException.
   */
  static void validateTask(final String aName, final String aModuleNameOrNull, final Class<?> aClass) throws OperationException
  {
    if (aName == null)
    {
      throw new IllegalArgumentException("Task name cannot be null!");
    }

    if (aClass == null)
    {
      throw new IllegalArgumentException("Task class cannot be null!");
    }

    if (!ScheduledTask.class.isAssignableFrom(aClass))
    {
      throw OperationException.createError(aClass.getName() + " is not a " + ScheduledTask.class.getName() + "!");
    }

    // The module is resolved only when it is non-empty; null or "" skips the check.
    if (StringUtils.isNotEmpty(aModuleNameOrNull))
    {
      try
      {
        ModuleName.forString(aModuleNameOrNull).resolve();
      }
      catch (final ModuleNotFoundException ex)
      {
        throw OperationException
          .createError("Cannot create task '" + aName + "': Module '" + aModuleNameOrNull + "' not found.");
      }
    }
  }

  /**
   * Does nothing when the table is missing or no task matches. Failures are logged but not thrown
   * to the caller.
   */
  public void ensureRemoveTasksForModuleName(final ModuleName aModuleName)
  {
    if (aModuleName == null)
    {
      throw new IllegalArgumentException("Task module name is required");
    }
    final AdaptationTable taskTable = getTaskTable();
    if (taskTable == null)
    {
      return;
    }
    // For module "m1" the predicate reads <module path>='m1'.
    final String predicate = SchedulerAdaptationPaths._modulePath.format() + "='" + aModuleName.getStringName() + "'";
    // A separate read first avoids opening a unit of work when there is nothing to delete.
    try (RequestResult existingTasks = taskTable.createRequestResult(predicate))
    {
      if (existingTasks.isEmpty())
      {
        return;
      }
    }
    final Procedure procedure = new Procedure()
    {
      @Override
      public void execute(final ProcedureContext aContext) throws Exception
      {
        aContext.setTriggerActivation(false); // triggers are not run for these deletions

        // The tables are looked up again inside the procedure.
        final AdaptationTable taskTable = getTaskTable();
        final AdaptationTable cronTable = getCronTable();

        try (RequestResult tasksResult = taskTable.createRequestResult(predicate))
        {
          Adaptation taskRecord;
          while ((taskRecord = tasksResult.nextAdaptation()) != null)
          {
            // Cron records refer to a task through its formatted primary key.
            final String cronPredicate = SchedulerAdaptationPaths._cronTaskPath.format() + "='"
              + taskRecord.getOccurrencePrimaryKey().format() + "'";
            try (RequestResult cronResult = cronTable.createRequestResult(cronPredicate))
            {
              Adaptation scheduleRecord;
              while ((scheduleRecord = cronResult.nextAdaptation()) != null)
              {
                // Schedule links are deleted before their task record.
                aContext.doDelete(scheduleRecord.getAdaptationName(), false);
              }
            }
            aContext.doDelete(taskRecord.getAdaptationName(), false);
          }
        }
      }
    };
    final OperationException operationException = UnitOfWork.execute(procedure,
      _ProductInfo.getProductName(For.LOG) + ": Removes task(s) / schedule(s) for module '" + aModuleName.getStringName() + "'.",
      taskTable.getContainerAdaptation().getHome());
    if (operationException == null)
    {
      return;
    }

    // The error is only logged, so callers cannot tell whether the removal succeeded.
    VM.log.kernelError("Unexpected error when removing task for module '" + aModuleName.getStringName() + "'.",
      operationException);
  }

}
