/*
 * Declares the contract between the scheduler and its store of jobs, triggers and calendars. Jobs
 * and triggers are addressed by a name plus a group name, and calendars by a name alone. Every
 * call made after setup carries a SchedulingContext. Every data method declares
 * JobPersistenceException, and the store methods also declare ObjectAlreadyExistsException, so
 * callers can handle a clash apart from other storage failures. The trigger methods pass a Trigger
 * from acquisition to firing, and firing yields the bundle a JobFactory turns into a Job.
 */
package com.valbenia.scheduler.quartz.spi;

import com.valbenia.scheduler.quartz.Calendar;
import com.valbenia.scheduler.quartz.JobDetail;
import com.valbenia.scheduler.quartz.JobPersistenceException;
import com.valbenia.scheduler.quartz.ObjectAlreadyExistsException;
import com.valbenia.scheduler.quartz.SchedulerConfigException;
import com.valbenia.scheduler.quartz.SchedulerException;
import com.valbenia.scheduler.quartz.Trigger;
import com.valbenia.scheduler.quartz.core.SchedulingContext;

import java.util.Set;

public interface JobStore
{
    /**
     * Receives the ClassLoadHelper and SchedulerSignaler declared in this package, and may reject
     * its configuration with SchedulerConfigException.
     */
    void initialize(ClassLoadHelper loadHelper, SchedulerSignaler signaler) throws SchedulerConfigException;
    void schedulerStarted() throws SchedulerException;
    void shutdown();
    boolean supportsPersistence();
    boolean isClustered();
    void setInstanceId(String schedInstId);
    void setInstanceName(String schedName);
    /**
     * Stores a job and a trigger in one call; unlike storeJob and storeTrigger it takes no
     * replaceExisting flag.
     */
    void storeJobAndTrigger(SchedulingContext ctxt, JobDetail newJob, Trigger newTrigger) throws ObjectAlreadyExistsException, JobPersistenceException;

    void storeJob(SchedulingContext ctxt,JobDetail newJob, boolean replaceExisting) throws ObjectAlreadyExistsException, JobPersistenceException;

    /**
     * Removal returns a boolean, so the caller gets an outcome besides the declared exception.
     */
    boolean removeJob(SchedulingContext ctxt, String jobName, String groupName) throws JobPersistenceException;

    JobDetail retrieveJob(SchedulingContext ctxt, String jobName, String groupName) throws JobPersistenceException;

    void storeTrigger(SchedulingContext ctxt, Trigger newTrigger, boolean replaceExisting) throws ObjectAlreadyExistsException, JobPersistenceException;

    boolean removeTrigger(SchedulingContext ctxt, String triggerName, String groupName) throws JobPersistenceException;

    boolean replaceTrigger(SchedulingContext ctxt, String triggerName, String groupName, Trigger newTrigger) throws JobPersistenceException;

    Trigger retrieveTrigger(SchedulingContext ctxt, String triggerName, String groupName) throws JobPersistenceException;

    /**
     * Calendar storage takes a second flag, updateTriggers, besides replaceExisting.
     */
    void storeCalendar(SchedulingContext ctxt, String name, Calendar calendar, boolean replaceExisting, boolean updateTriggers) throws ObjectAlreadyExistsException, JobPersistenceException;

    boolean removeCalendar(SchedulingContext ctxt, String calName) throws JobPersistenceException;

    Calendar retrieveCalendar(SchedulingContext ctxt, String calName) throws JobPersistenceException;

    int getNumberOfJobs(SchedulingContext ctxt) throws JobPersistenceException;

    int getNumberOfTriggers(SchedulingContext ctxt) throws JobPersistenceException;

    int getNumberOfCalendars(SchedulingContext ctxt) throws JobPersistenceException;

    /**
     * Job and trigger names are listed per group, and all lookups of names return String arrays.
     */
    String[] getJobNames(SchedulingContext ctxt, String groupName) throws JobPersistenceException;

    String[] getTriggerNames(SchedulingContext ctxt, String groupName) throws JobPersistenceException;

    String[] getJobGroupNames(SchedulingContext ctxt) throws JobPersistenceException;

    String[] getTriggerGroupNames(SchedulingContext ctxt) throws JobPersistenceException;

    String[] getCalendarNames(SchedulingContext ctxt) throws JobPersistenceException;

    Trigger[] getTriggersForJob(SchedulingContext ctxt,String jobName, String groupName) throws JobPersistenceException;

    /**
     * Trigger state comes back as an int code rather than an object.
     */
    int getTriggerState(SchedulingContext ctxt, String triggerName, String groupName) throws JobPersistenceException;

    void pauseTrigger(SchedulingContext ctxt, String triggerName, String groupName) throws JobPersistenceException;

    void pauseTriggerGroup(SchedulingContext ctxt, String groupName) throws JobPersistenceException;

    void pauseJob(SchedulingContext ctxt, String jobName, String groupName) throws JobPersistenceException;

    void pauseJobGroup(SchedulingContext ctxt, String groupName) throws JobPersistenceException;

    void resumeTrigger(SchedulingContext ctxt, String triggerName, String groupName) throws JobPersistenceException;

    void resumeTriggerGroup(SchedulingContext ctxt, String groupName) throws JobPersistenceException;

    /**
     * Paused trigger groups come back as a Set of group names, so no name appears twice.
     */
    Set<String> getPausedTriggerGroups(SchedulingContext ctxt) throws JobPersistenceException;

    void resumeJob(SchedulingContext ctxt, String jobName, String groupName) throws JobPersistenceException;

    void resumeJobGroup(SchedulingContext ctxt, String groupName) throws JobPersistenceException;

    void pauseAll(SchedulingContext ctxt) throws JobPersistenceException;

    void resumeAll(SchedulingContext ctxt) throws JobPersistenceException;

    /**
     * The long bound noLaterThan limits which trigger may be acquired; the Trigger returned is the
     * type that releaseAcquiredTrigger and triggerFired take.
     */
    Trigger acquireNextTrigger(SchedulingContext ctxt, long noLaterThan) throws JobPersistenceException;

    void releaseAcquiredTrigger(SchedulingContext ctxt, Trigger trigger) throws JobPersistenceException;

    /**
     * Returns the TriggerFiredBundle that JobFactory.newJob takes to build a Job.
     */
    TriggerFiredBundle triggerFired(SchedulingContext ctxt, Trigger trigger) throws JobPersistenceException;

    /**
     * Takes the trigger, the job detail and an int code named triggerInstCode together in one
     * call.
     */
    void triggeredJobComplete(SchedulingContext ctxt, Trigger trigger, JobDetail jobDetail, int triggerInstCode) throws JobPersistenceException;


}
