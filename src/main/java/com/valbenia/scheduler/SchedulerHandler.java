/*
 * Connects the job scheduler to the repository that stores its configuration and run history.
 * Static entry points pass job execution, interrupt, pause and resume calls to the ScheduledTask
 * instance held by the execution context. The single shared instance reads cron, schedule and task
 * records to build CronTask objects, and writes run records to the result table. saveNewJob
 * creates a run record whose start field holds the fire time. Later status, report and failure
 * writes find that record again by matching the fire time, so they are skipped if saveNewJob has
 * not run first. At scheduler start, savePreviouslyRunningTasksAsInterrupted closes out runs that
 * are still in running states.
 */
package com.valbenia.scheduler;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.rule.ExpressionContext;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.quartz.JobExecutionContext;
import com.valbenia.scheduler.quartz.JobExecutionException;
import com.valbenia.scheduler.quartz.UnableToInterruptJobException;
import com.valbenia.scheduler.repository.ExecutionReport;
import com.valbenia.scheduler.repository.ScheduledTaskParameter;
import com.valbenia.scheduler.repository.SchedulerAdaptationPaths;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.scheduler.repository.TaskSpec;
import com.valbenia.scheduler.repository.TaskStatus;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the repository used for every lookup. Instances come only from getInstance because the
 * constructor is private.
 */
@EBXInternalAPI
public final class SchedulerHandler {

    /**
     * The job instance held by the context must be a ScheduledTask, otherwise the cast throws
     * ClassCastException. The execution itself is delegated entirely to that task.
     */
    public static void executeJob(JobExecutionContext aJobExecutionContext) throws JobExecutionException {

        ScheduledTask scheduledTask = (ScheduledTask) aJobExecutionContext.getJobInstance();

        scheduledTask.executeJob(aJobExecutionContext);
    }

    /**
     * Joins the cron record's task key and schedule key, so task "T1" and schedule "daily" give
     * "T1 @ daily". A missing value shows up as "null" through string concatenation. The same name
     * is used for CronTask names and for activation log text.
     */
    public static String getCronName(Adaptation aCronRecord) {

        return aCronRecord.getString(SchedulerAdaptationPaths._cronTaskPath) + " @ " //$NON-NLS-1$
                + aCronRecord.getString(SchedulerAdaptationPaths._cronSchedulePath);
    }

    
    /**
     * Single instance of this class.
     */
    private static SchedulerHandler INSTANCE;

    
    /**
     * Singleton method.
     * 
     * @param aRepository
     *            Repository used when the instance is created.
     * 
     * @return The single instance, created when needed.
     * 
     */
    public static synchronized SchedulerHandler getInstance(Repository aRepository) {

        // The repository matters only on the first call. Later calls return the existing instance
        // whatever repository they pass. The synchronized method stops two threads from each
        // creating an instance.
        if (INSTANCE == null) {
            INSTANCE = new SchedulerHandler(aRepository);
        }

        return INSTANCE;
    }

    /**
     * The job's full name is stored in the cron field of each run record and starts every
     * execution log line.
     */
    public static String getTaskName(JobExecutionContext aJobExecutionContext) {

        return aJobExecutionContext.getJobDetail().getFullName();
    }
    
    /**
     * Like executeJob, this relies on the job instance being a ScheduledTask. Whether the
     * interrupt succeeds is decided by that task.
     */
    public static void requestJobInterrupt(JobExecutionContext aJobExecutionContext)
            throws UnableToInterruptJobException {

        ScheduledTask task = (ScheduledTask) aJobExecutionContext.getJobInstance();
        task.requestJobInterrupt(aJobExecutionContext);
    }
    
    /**
     * Forwards the pause request to the ScheduledTask that the context holds.
     */
    public static void requestJobPause(JobExecutionContext aJobExecutionContext) {

        ScheduledTask task = (ScheduledTask) aJobExecutionContext.getJobInstance();
        task.requestJobPause(aJobExecutionContext);
    }
    
    /**
     * Forwards the resume request to the ScheduledTask that the context holds. It declares the
     * same exception type as the interrupt call.
     */
    public static void requestJobResume(JobExecutionContext aJobExecutionContext) throws UnableToInterruptJobException {

        ScheduledTask task = (ScheduledTask) aJobExecutionContext.getJobInstance();
        task.requestJobResume(aJobExecutionContext);
    }

    
    /**
     * Repository to consider.
     */
    private final Repository repository;

    
    /**
     * The repository is fixed for the life of the singleton and is used by getAdaptation and
     * purgeResultsSince.
     */
    private SchedulerHandler(Repository aRepository) {

        super();

        this.repository = aRepository;
    }

    /**
     * Returns at once when the record is already activated, so repeated calls neither write
     * anything nor add a message. Otherwise the flag is set to true in one unit of work on the
     * record's home. The info message is added only if the modification line completes. A failed
     * unit of work is logged, not thrown, so the caller cannot tell it failed.
     */
    public void activate(final CfContent aCronRecord, final ExpressionContext anExpressionContext) {

        if (aCronRecord.get_boolean(SchedulerAdaptationPaths._cronActivatedPath)) {
            return;
        }

        Procedure activate = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                // The execution information attached to the procedure reads, for example,
                // "<prefix>T1 @ daily - Activate task scheduling".
                aContext.setExecutionInformation(formatActivationInfo("Activate task scheduling", aCronRecord)); //$NON-NLS-1$
                ValueContextForUpdate update = aContext.getContext(aCronRecord.getAdaptationName());
                update.setValue(Boolean.TRUE, SchedulerAdaptationPaths._cronActivatedPath);
                aContext.doModifyContent(aCronRecord, update);
                anExpressionContext.addInfoMessage(CoreMessages.get_Scheduler_Cron_Activated(aCronRecord));
            }
        };

        // UnitOfWork.execute reports failure through its return value: null means the procedure
        // completed.
        OperationException operationException = UnitOfWork.execute(activate, null, aCronRecord.getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error for scheduled task activation.", operationException); //$NON-NLS-1$
    }

    /**
     * Mirror of activate: it returns early when the record is already inactive, and otherwise
     * clears the flag in its own unit of work. Errors are logged rather than thrown.
     */
    public void deactivate(final Adaptation aCronRecord, final ExpressionContext anExpressionContext) {

        if (!aCronRecord.get_boolean(SchedulerAdaptationPaths._cronActivatedPath)) {
            return;
        }

        Procedure deactivate = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                aContext.setExecutionInformation(formatActivationInfo("Deactivate task scheduling", aCronRecord)); //$NON-NLS-1$
                ValueContextForUpdate update = aContext.getContext(aCronRecord.getAdaptationName());
                update.setValue(Boolean.FALSE, SchedulerAdaptationPaths._cronActivatedPath);
                aContext.doModifyContent(aCronRecord, update);
                anExpressionContext.addInfoMessage(CoreMessages.get_Scheduler_Cron_Deactivated(aCronRecord));
            }
        };

        OperationException operationException = UnitOfWork.execute(deactivate, null, aCronRecord.getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error for scheduled task deactivation.", operationException); //$NON-NLS-1$
    }

    /**
     * Prefixes the cron name and a dash to the text. With task "T1" and schedule "daily" this
     * gives the log prefix followed by "T1 @ daily - Deactivate task scheduling".
     */
    protected String formatActivationInfo(String aString, Adaptation aCronRecord) {

        return SchedulerLoggerImpl.LOG_PREFIX + getCronName(aCronRecord) + " - " + aString; //$NON-NLS-1$
    }

    /**
     * Builds the prefix, the job name, the fire time, the text and "Execution #" followed by the
     * job instance's hash code. saveNewJob stores that same hash code as the run id, which lets
     * log lines be matched to result records.
     */
    private String formatExecutionInfo(String aString, JobExecutionContext aJobExecutionContext) {

        return SchedulerLoggerImpl.LOG_PREFIX + getTaskName(aJobExecutionContext) + " - " //$NON-NLS-1$
        + aJobExecutionContext.getFireTime() + " - " + aString //$NON-NLS-1$
        + " - Execution #" //$NON-NLS-1$
        + aJobExecutionContext.getJobInstance().hashCode();
    }

    /**
     * The scheduler dataset is looked up in its branch on every call rather than cached, so each
     * table access sees the current repository state.
     */
    private Adaptation getAdaptation() {

        return this.repository.lookupHome(SchedulerHomeSpec.BRANCH).findAdaptationOrNull(SchedulerHomeSpec.INSTANCE);
    }

    public List<CronTask> getAllCronJobs() {

        // Validates the whole scheduler dataset first. Each cron, schedule and task record is then
        // checked again inside getCronTask.
        getAdaptation().getValidationReport(); // validates the scheduler data before reading the jobs

        return getAllCronJobsWithoutValidation();
    }

    /**
     * Walks every cron record and keeps only activated ones that pass the full validation in
     * getCronTask. Records that fail are dropped without any message. The request result is closed
     * in finally even if building a task throws.
     */
    public List<CronTask> getAllCronJobsWithoutValidation() {

        List<CronTask> jobs = new ArrayList<>();

        Adaptation record;

        Request request = getCronTable().createRequest();
        RequestResult result = request.execute();

        try {
            while ((record = result.nextAdaptation()) != null) {

                CronTask cronJob = getCronTask(record, true);

                if (cronJob != null) {

                    jobs.add(cronJob);
                }
            }
        } finally {

            result.close();
        }

        return jobs;
    }

    private AdaptationTable getCronTable() {

        return getAdaptation().getTable(SchedulerAdaptationPaths._cronTablePath);
    }

    /**
     * Returns null for an inactive record. With validation on, it also returns null when the cron,
     * schedule or task record has errors, when the schedule or task key matches no record, or when
     * the task spec has no class name. With validation off, a missing schedule or task only leaves
     * those fields unset. For example, a schedule key that matches nothing gives a CronTask with a
     * name and task data but no trigger name or cron syntax.
     */
    public CronTask getCronTask(Adaptation aCronRecord, boolean isEnsureValidation) {

        boolean isActivated = aCronRecord.get_boolean(SchedulerAdaptationPaths._cronActivatedPath);

        if (!isActivated) {
            return null;
        }

        CronTask cronTask = new CronTask();

        cronTask.setName(getCronName(aCronRecord));
        
        if (isEnsureValidation) {
            
            if (aCronRecord.getValidationReport().hasItemsOfSeverityOrMore(Severity.ERROR)) {
                return null;
            }
        }

        // The stored schedule key string is parsed back into a primary key to find the row in the
        // schedule table.
        Adaptation scheduleRecord = getAdaptation().getTable(
                SchedulerAdaptationPaths._scheduleTablePath).lookupAdaptationByPrimaryKey(
                PrimaryKey.parseString(aCronRecord.getString(SchedulerAdaptationPaths._cronSchedulePath)));

        if (scheduleRecord == null) {
            
            if (isEnsureValidation) {
                return null;
            }
        }
        
        if (scheduleRecord != null) {

            if (isEnsureValidation) {
                
                if (scheduleRecord.getValidationReport().hasItemsOfSeverityOrMore(Severity.ERROR)) {
                    return null;
                }                
            }
        }

        // The task row is found in the task table the same way, from the cron record's task key
        // string.
        Adaptation taskRecord = getAdaptation().getTable(SchedulerAdaptationPaths._taskTablePath).lookupAdaptationByPrimaryKey(
                PrimaryKey.parseString(aCronRecord.getString(SchedulerAdaptationPaths._cronTaskPath)));

        if (taskRecord == null) {
            
            if (isEnsureValidation) {
                return null;
            }
        }

        if (taskRecord != null) {
            
            if (isEnsureValidation) {
                
                if (taskRecord.getValidationReport().hasItemsOfSeverityOrMore(Severity.ERROR)) {
                    return null;
                }
                
                // The spec check runs only under validation; feedCronWithTask itself tolerates a
                // null spec and leaves the class unset.
                TaskSpec spec = (TaskSpec) taskRecord.get(SchedulerAdaptationPaths._specPath);
                if (spec == null || StringUtils.isEmpty(spec.getClassName())) {
                    return null;
                }
            }
        }

        // The trigger name and cron expression come from the schedule record, not from the cron
        // record.
        if (scheduleRecord != null) {

            cronTask.setTriggerName(scheduleRecord.getString(SchedulerAdaptationPaths._namePath));
            cronTask.setCronSyntax(scheduleRecord.getString(SchedulerAdaptationPaths._schedulePatternPath));
        }

        if (taskRecord != null) {
            
            feedCronWithTask(taskRecord, cronTask);
        }

        return cronTask;
    }

    /**
     * Unlike getCronTask, this ignores activation and the spec's class name and checks only that
     * the record is non-null and has no errors. A task named "Export" becomes "Export @ Run once",
     * with a null cron syntax.
     */
    private CronTask getRunOnceTask(Adaptation aTaskRecord) {
        
        if (aTaskRecord == null) {
            return null;
        }
        
        if (aTaskRecord.getValidationReport().hasItemsOfSeverityOrMore(Severity.ERROR)) {
            return null;
        }
        
        CronTask cronTask = new CronTask();
        
        String triggerName = "Run once"; //$NON-NLS-1$
        
        cronTask.setName(aTaskRecord.getString(SchedulerAdaptationPaths._namePath) + " @ " + triggerName); //$NON-NLS-1$
        cronTask.setTriggerName(triggerName);
        cronTask.setCronSyntax(null);
        
        feedCronWithTask(aTaskRecord, cronTask);
        
        return cronTask;
    }

    /**
     * Resolves the spec class through the named module's class loader, or through the thread
     * context loader when no module is given. A class that cannot be found leaves the class null
     * without any error. The user is the system user for ScheduledSystemTask subclasses, otherwise
     * the spec's user name, otherwise null. Parameters default to an empty list when the spec or
     * its list is null.
     */
    private void feedCronWithTask(Adaptation aTaskRecord, CronTask aCronTask) {
        
        TaskSpec spec = (TaskSpec) aTaskRecord.get(SchedulerAdaptationPaths._specPath);

        Class<?> classToInstantiate = null;
        UserReference userReference = null;
        List<ScheduledTaskParameter> specParameters = new ArrayList<>();

        if (spec != null) {

            String moduleString = spec.getModule();

            ClassLoader classLoader;

            if (StringUtils.isNotEmpty(moduleString)) {

                ModuleName moduleName = ModuleName.forString(moduleString);
                com.daldador.base.repository.Module module = moduleName.resolveOrNull();

                // An unresolvable module ends the method before the three setters, so the CronTask
                // keeps whatever class, user and parameters it already had.
                if (module == null) {
                    return;
                }

                classLoader = module.getModuleClassLoader();
            } else {

                classLoader = Thread.currentThread().getContextClassLoader();
            }

            String className = spec.getClassName();

            if (!StringUtils.isEmpty(className)) {
                try {
                    classToInstantiate = classLoader.loadClass(className);
                    // The system user set here takes precedence: the user name from the spec is
                    // used below only when no user has been set.
                    if (ScheduledSystemTask.class.isAssignableFrom(classToInstantiate)) {
                        userReference = SessionImpl.getSystemUser();
                    }
                } catch (ClassNotFoundException e) {

                    // no error
                }
            }

            if (spec.getParameters() != null) {

                specParameters = spec.getParameters();
            }

            String userName = spec.getUserName();

            // Profile.forUser is used only when the class is not a system task and the spec names
            // a user. An empty name leaves the user null.
            if (userReference == null && StringUtils.isNotEmpty(userName)) {

                userReference = Profile.forUser(userName);
            }
        }

        aCronTask.setClassToInstantiate(classToInstantiate);
        aCronTask.setUserReference(userReference);
        aCronTask.setParameters(specParameters);
    }

    private AdaptationTable getResultTable() {

        return getAdaptation().getTable(SchedulerAdaptationPaths._resultTablePath);
    }

    /**
     * Finds the run whose start field has the same date-time as the fire time, formatted as an XML
     * Schema dateTime. This matches the record saveNewJob created for that firing. Only the first
     * match is returned, or null when none exists. Try-with-resources closes the result on every
     * path.
     */
    private Adaptation getRunAdaptation(JobExecutionContext aJobExecutionContext) {

        AdaptationTable table = getResultTable();

        String predicate = "date-equal("; //$NON-NLS-1$
        predicate += SchedulerAdaptationPaths._startPath.format() + ", '"; //$NON-NLS-1$
        predicate += XsFormats.SINGLETON.formatDateTime(aJobExecutionContext.getFireTime()) + "')"; //$NON-NLS-1$

        RequestResult result = table.createRequestResult(predicate);
        
        try (RequestResult result2 = result) {
            
            return result2.nextAdaptation();
        }
    }

    /**
     * The failure is logged before anything else, so it reaches the log even when no run record
     * exists. Then the stack trace is appended to the report in its own unit of work. Finally the
     * end date and the given status are written in a second unit of work, so these two writes can
     * succeed or fail independently.
     */
    protected void saveJobFailure(final String aStatus, final Throwable aThrowable, final JobExecutionContext aJobExecutionContext) {

        LoggingCategory.getKernel().error(formatExecutionInfo(TaskStatus.getLabel(aStatus).formatMessage(VM.getLocalization().getLocaleForLog()), aJobExecutionContext), aThrowable);

        final Adaptation run = getRunAdaptation(aJobExecutionContext);

        if (run == null) {
            return;
        }

        String trace = ExceptionUtils.getPrintStackTrace(aThrowable);
        // replaceAll treats the separator as a regex, which matches "\n" or "\r\n" literally. So
        // "X\n\tat Y" becomes "X<br/>\tat Y" for display in the report.
        saveJobExecutionInformation_add(trace.replaceAll(System.getProperty("line.separator"), "<br/>"), aJobExecutionContext); //$NON-NLS-1$ //$NON-NLS-2$

        Procedure report = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                aContext.setExecutionInformation(formatExecutionInfo(TaskStatus.getLabel(aStatus).formatMessage(VM.getLocalization().getLocaleForLog()), aJobExecutionContext));
                ValueContextForUpdate update = aContext.getContext(run.getAdaptationName());
                update.setValue(new Date(), SchedulerAdaptationPaths._endPath);
                update.setValue(aStatus, SchedulerAdaptationPaths._statusPath);
                aContext.doModifyContent(run, update);
            }
        };

        OperationException operationException = UnitOfWork.execute(report, null, run.getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error for scheduler report.", operationException); //$NON-NLS-1$
    }

    /**
     * Creates the run record that every later write looks up by start time. The start field gets
     * the fire time, the cron field the job name, and the status "Started". The run id is the job
     * instance's hash code and the thread field the current thread's name. Errors are logged, not
     * thrown.
     */
    protected void saveNewJob(final JobExecutionContext aJobExecutionContext) {

        final AdaptationTable resultTable = getResultTable();

        final String info = formatExecutionInfo("Starts", aJobExecutionContext); //$NON-NLS-1$

        Procedure proc = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                aContext.setExecutionInformation(info);
                ValueContextForUpdate result = aContext.getContextForNewOccurrence(resultTable);
                result.setValue(aJobExecutionContext.getFireTime(), SchedulerAdaptationPaths._startPath);
                result.setValue(getTaskName(aJobExecutionContext), SchedulerAdaptationPaths._cronPath);
                result.setValue("Started", SchedulerAdaptationPaths._statusPath); //$NON-NLS-1$
                // Concatenating the hash code with an empty string turns it into text. It is the
                // same number that formatExecutionInfo prints after "Execution #".
                result.setValue("" + aJobExecutionContext.getJobInstance().hashCode(), SchedulerAdaptationPaths._runIdPath); //$NON-NLS-1$
                // markAsUnableToReportOnNewTaskStart later finds runs by this stored thread name.
                result.setValue(Thread.currentThread().getName(), SchedulerAdaptationPaths._threadPath);
                aContext.doCreateOccurrence(result, resultTable);
            }
        };

        OperationException operationException = UnitOfWork.execute(proc,
                null, resultTable.getContainerAdaptation().getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error for scheduler report.", operationException); //$NON-NLS-1$
    }

    /**
     * Appends one report entry to the run's existing list. It does nothing for empty text or when
     * no run matches the fire time. The list is read from the record found before the procedure
     * starts and written back whole, with the new entry added.
     */
    protected void saveJobExecutionInformation_add(final String anInformation, final JobExecutionContext aJobExecutionContext) {

        if (StringUtils.isEmpty(anInformation)) {
            return;
        }

        final Adaptation run = getRunAdaptation(aJobExecutionContext);

        if (run == null) {
            return;
        }

        Procedure proc = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                aContext.setExecutionInformation(formatExecutionInfo(anInformation, aJobExecutionContext));
                ValueContextForUpdate update = aContext.getContext(run.getAdaptationName());
                List<ExecutionReport> value = run.getList(SchedulerAdaptationPaths._reportPath);
                value.add(new ExecutionReport(anInformation));
                update.setValue(value, SchedulerAdaptationPaths._reportPath);
                aContext.doModifyContent(run, update);
            }
        };

        OperationException operationException = UnitOfWork.execute(proc,
                null, run.getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error for scheduler report.", operationException); //$NON-NLS-1$
    }

    /**
     * Each of the six statuses gets its own query and unit of work. A failure for one status is
     * logged, and the remaining statuses are still processed.
     */
    public void savePreviouslyRunningTasksAsInterrupted() {

        markAsInterruptedOnSchedulerStart("Started"); //$NON-NLS-1$
        markAsInterruptedOnSchedulerStart("Pause requested"); //$NON-NLS-1$
        markAsInterruptedOnSchedulerStart("Paused"); //$NON-NLS-1$
        markAsInterruptedOnSchedulerStart("Resume requested"); //$NON-NLS-1$
        markAsInterruptedOnSchedulerStart("Resumed"); //$NON-NLS-1$
        markAsInterruptedOnSchedulerStart("Interruption requested"); //$NON-NLS-1$
    }

    
    /**
     * Sets every run with the given status to "Interrupted" with the current time as its end date.
     * When there are matches, the open result is consumed and closed inside the procedure's
     * finally block.
     */
    private void markAsInterruptedOnSchedulerStart(final String aPreviousStatus) {

        final AdaptationTable resultTable = getResultTable();

        // The filter compares the status field to a literal, giving for example the status path
        // followed by "='Paused'".
        final RequestResult result = resultTable.createRequestResult(SchedulerAdaptationPaths._statusPath.format() + "='" + aPreviousStatus + "'"); //$NON-NLS-1$ //$NON-NLS-2$

        if (result.isEmpty()) {

            return;
        }

        Procedure proc = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                aContext.setExecutionInformation(SchedulerLoggerImpl.LOG_PREFIX + " - Mark running tasks [" + aPreviousStatus + "] as Interrupted."); //$NON-NLS-1$ //$NON-NLS-2$

                try {
                
                    Adaptation runningTask = result.nextAdaptation();
                    
                    while (runningTask != null) {
                        
                        ValueContextForUpdate update = aContext.getContext(runningTask.getAdaptationName());
                        update.setValue("Interrupted", SchedulerAdaptationPaths._statusPath); //$NON-NLS-1$
                        update.setValue(new Date(), SchedulerAdaptationPaths._endPath);
                        aContext.doModifyContent(runningTask, update);
                        
                        runningTask = result.nextAdaptation();
                    }
                } finally {
                    
                    result.close();
                }
            }
        };

        OperationException operationException = UnitOfWork.execute(proc, null, resultTable.getContainerAdaptation().getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error at schedule start.", operationException); //$NON-NLS-1$        
    }
    

    /**
     * Selects runs recorded by a thread with the given name. Only those whose status is running or
     * paused are set to "Unable to report status", given an end date, and given a report line that
     * names the product. An empty result is closed here; otherwise it is closed inside the
     * procedure.
     */
    protected void markAsUnableToReportOnNewTaskStart(final Thread aSchedulerExecutionThread) {

        final AdaptationTable resultTable = getResultTable();
        final RequestResult result = resultTable.createRequestResult(SchedulerAdaptationPaths._threadPath.format() + "='" + aSchedulerExecutionThread.getName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$

        if (result.isEmpty()) {

            result.close();
            return;
        }

        Procedure proc = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                
                try {
                
                    Adaptation runningTask = result.nextAdaptation();
                    
                    while (runningTask != null) {
                        
                        String status = runningTask.getString(SchedulerAdaptationPaths._statusPath);
                        if (TaskStatus.isRunningOrPaused(status)) {
                            ValueContextForUpdate update = aContext.getContext(runningTask.getAdaptationName());
                            update.setValue("Unable to report status", SchedulerAdaptationPaths._statusPath); //$NON-NLS-1$
                            update.setValue(new Date(), SchedulerAdaptationPaths._endPath);
                            List<ExecutionReport> value = runningTask.getList(SchedulerAdaptationPaths._reportPath);
                            // The description uses the default locale, while the log lines
                            // elsewhere in this class use the locale for logs.
                            value.add(new ExecutionReport(CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Status_UnableToReport_Description(_ProductInfo.getProductName(For.LABEL)).formatMessage(VM.getLocalization().getDefaultLocale())));
                            update.setValue(value, SchedulerAdaptationPaths._reportPath);
                            aContext.doModifyContent(runningTask, update);
                        }
                        
                        runningTask = result.nextAdaptation();
                    }
                } finally {
                    
                    result.close();
                }
            }
        };

        OperationException operationException = UnitOfWork.execute(proc, null, resultTable.getContainerAdaptation().getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error at schedule start.", operationException); //$NON-NLS-1$        
    }

    /**
     * Replaces the whole report list with a single entry. It skips the write when the text is
     * empty, when no run matches, or when the list already holds exactly that one text. That last
     * check avoids a repository write for every identical update.
     */
    protected void saveJobExecutionInformation_replace(final String aReport, final JobExecutionContext aJobExecutionContext) {

        if (StringUtils.isEmpty(aReport)) {
            return;
        }

        final Adaptation run = getRunAdaptation(aJobExecutionContext);

        if (run == null) {
            return;
        }

        List<ExecutionReport> reports = run.getList(SchedulerAdaptationPaths._reportPath);
        if (reports != null && reports.size() == 1) {
            ExecutionReport currentReport = reports.get(0);
            if (aReport.equals(currentReport.getInformation())) {
                return;
            }
        }

        Procedure proc = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                aContext.setExecutionInformation(formatExecutionInfo("Set task report", aJobExecutionContext)); //$NON-NLS-1$
                ValueContextForUpdate update = aContext.getContext(run.getAdaptationName());
                List<ExecutionReport> value = new ArrayList<>(1);
                value.add(new ExecutionReport(aReport));
                update.setValue(value, SchedulerAdaptationPaths._reportPath);
                aContext.doModifyContent(run, update);
            }
        };

        OperationException operationException = UnitOfWork.execute(proc,
                null, run.getHome());

        if (operationException == null) {
            return;
        }

        VM.log.kernelError("Unexpected error for scheduler report.", operationException); //$NON-NLS-1$
    }

    /**
     * Always writes the status. The end date is set only for a status that is neither running or
     * paused nor a status request, and only when no end date exists yet. The first final status
     * therefore fixes the end time, and later ones keep it. An empty status is ignored.
     */
    protected void saveJobStatus(final String aStatus, final JobExecutionContext aJobExecutionContext) {

        if (StringUtils.isEmpty(aStatus)) {
            return;
        }

        final Adaptation run = getRunAdaptation(aJobExecutionContext);

        if (run == null) {
            return;
        }

        Procedure proc = new Procedure() {

            @Override
            public void execute(ProcedureContext aContext) throws Exception {

                aContext.setHistoryActivation(false);
                aContext.setExecutionInformation(formatExecutionInfo("Set task status to " + aStatus, aJobExecutionContext)); //$NON-NLS-1$
                ValueContextForUpdate update = aContext.getContext(run.getAdaptationName());
                update.setValue(aStatus, SchedulerAdaptationPaths._statusPath);

                if (!TaskStatus.isRunningOrPaused(aStatus)) {
                    
                    if (!TaskStatus.isStatusRequest(aStatus)) {

                        if (run.getDate(SchedulerAdaptationPaths._endPath) == null) {
                            update.setValue(new Date(), SchedulerAdaptationPaths._endPath);
                        }
                    }
                }

                aContext.doModifyContent(run, update);
            }
        };

        OperationException operationException = UnitOfWork.execute(proc,
                null, run.getHome());

        if (operationException == null) {
            run.getValidationReport();
            return;
        }

        VM.log.kernelError("Unexpected error for scheduler report.", operationException); //$NON-NLS-1$

    }

    /**
     * The cutoff is the current time minus days times 86,400,000 ms, so 30 gives 2,592,000,000 ms
     * before now. The long literal makes the multiplication long, which keeps large day counts
     * from overflowing int. Running or paused runs and runs without an end date are kept. The rest
     * are deleted when they ended strictly before the cutoff.
     */
    public int purgeResultsSince(final int olderThanDays, Session aSession) throws OperationException {

        final long limit = new Date().getTime() - (86400000l * olderThanDays);

        // A null predicate requests every run in the result table. The names to delete are
        // collected and the result is closed before any deletion begins.
        final RequestResult results = getResultTable().createRequestResult(null);

        final List<AdaptationName> toDelete = new ArrayList<>();

        try {
            
            Adaptation aResult;
            
            while ((aResult = results.nextAdaptation()) != null) {
                
                String status = aResult.getString(SchedulerAdaptationPaths._statusPath);
                if (TaskStatus.isRunningOrPaused(status)) {
                    
                    continue; // the task is running
                }

                Date end = aResult.getDate(SchedulerAdaptationPaths._endPath);
                
                if (end == null) {
                    continue;
                }
                
                long endTime = end.getTime();
                if (endTime < limit) {
                    
                    toDelete.add(aResult.getAdaptationName());
                }
            }
        } finally {
            
            results.close();
        }

        Procedure deleteProcedure = new Procedure() {
            @Override
            public void execute(final ProcedureContext aContext) throws Exception {
                for (AdaptationName aName : toDelete) {
                    aContext.doDelete(aName, false);
                }
            }
        };

        // Deletion runs under the caller's session on the scheduler branch, not through
        // UnitOfWork. The procedure's exception is rethrown on failure. The returned count is
        // therefore the number of runs deleted only when the procedure succeeds.
        ProgrammaticService ps = ProgrammaticService.createForSession(aSession, this.repository.lookupHome(SchedulerHomeSpec.BRANCH));
        ProcedureResult procedureResult = ps.execute(deleteProcedure);

        if (procedureResult.hasFailed()) {

            throw procedureResult.getException();
        }

        return toDelete.size();
    }
    
    /**
     * Builds the task through the shared instance for the session's repository rather than through
     * this object. Nothing is scheduled when the record is null or has validation errors.
     * Scheduling errors of the two caught types are rethrown as an OperationException.
     */
    public void runOnce(Adaptation aTaskRecord, ExpressionContext aContext) throws OperationException {

        CronTask newJob = getInstance(aContext.getSession().getRepository()).getRunOnceTask(aTaskRecord);
        
        if (newJob == null) {
            return;
        }
        
        try {
            TaskScheduler.getScheduler(aContext.getSession().getRepository()).addCronTask(newJob);
        } catch (EbxRuntimeException | ParseException ex) {
            throw OperationException.createError(ex);
        }
    }
}
