/*
 * Checks how the scheduler's job factory turns a fired trigger into a ScheduledTask. Entries of
 * the job data map and of the trigger data map are set as bean properties of the task, and the
 * trigger's entry wins when both maps hold a key. An unknown property, a value that does not
 * convert, or a job class that is not a ScheduledTask ends in SchedulerException. fire builds the
 * job detail and trigger that newJob receives; the cron-task tests check the group derived from a
 * task's user.
 */
package com.valbenia.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.TestRepository;
import com.valbenia.scheduler.quartz.Job;
import com.valbenia.scheduler.quartz.JobDetail;
import com.valbenia.scheduler.quartz.JobExecutionContext;
import com.valbenia.scheduler.quartz.SchedulerException;
import com.valbenia.scheduler.quartz.SimpleTrigger;
import com.valbenia.scheduler.quartz.spi.TriggerFiredBundle;
import com.valbenia.service.UserReference;

import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * How a fired job becomes a configured task (the scheduler's job factory), and the job group that
 * a cron task gets from its user.
 */
class SchedulerJobFactoryTest
{
  @BeforeAll
  static void boot()
  {
    // The error messages are formatted with the localization of the booted VM.
    TestRepository.get();
  }

  /**
   * Builds a job named BJob in group [admin] for the given class and puts the admin user reference
   * in its data. It then adds each array as key/value pairs: even indexes are keys and odd indexes
   * their values, so {"label", "B4", "repeat", "3"} gives label=B4 and repeat=3. An array of odd
   * length throws ArrayIndexOutOfBoundsException.
   */
  private static ScheduledTask fire(Class<?> aJobClass, String[] aJobData, String[] aTriggerData) throws SchedulerException
  {
    final JobDetail job = new JobDetail("BJob", "[admin]", aJobClass);
    job.getJobDataMap().put(TaskScheduler.USER_REFERENCE, UserReference.forUser("admin"));
    for (int i = 0; i < aJobData.length; i += 2)
    {
      job.getJobDataMap().put(aJobData[i], aJobData[i + 1]);
    }
    final SimpleTrigger trigger = new SimpleTrigger("BJob", "[admin]");
    for (int i = 0; i < aTriggerData.length; i += 2)
    {
      trigger.getJobDataMap().put(aTriggerData[i], aTriggerData[i + 1]);
    }
    final Date now = new Date();
    return new SchedulerJobFactory().newJob(new TriggerFiredBundle(job, trigger, null, false, now, now, null, null));
  }

  @Test
  void jobDataConfiguresTheTaskProperties() throws Exception
  {
    // The map holds "3" as a string, which the factory must convert for the int property repeat.
    final LabelledTask task = (LabelledTask) fire(LabelledTask.class, new String[] { "label", "B4", "repeat", "3" }, new String[0]);

    assertEquals("B4", task.getLabel());
    assertEquals(3, task.getRepeat());
  }

  @Test
  void triggerDataOverridesJobData() throws Exception
  {
    // Both maps set label, and the trigger's value is the one the task receives.
    final LabelledTask task = (LabelledTask) fire(LabelledTask.class, new String[] { "label", "job" }, new String[] { "label", "trigger" });

    assertEquals("trigger", task.getLabel());
  }

  @Test
  void parameterTheTaskDoesNotDefineFailsTheJob()
  {
    // LabelledTask has no colour property, so the entry cannot be applied.
    assertThrows(SchedulerException.class, () -> fire(LabelledTask.class, new String[] { "colour", "red" }, new String[0]));
  }

  @Test
  void valueThatDoesNotConvertFailsTheJob()
  {
    // "many" cannot be converted to the int property repeat.
    assertThrows(SchedulerException.class, () -> fire(LabelledTask.class, new String[] { "repeat", "many" }, new String[0]));
  }

  @Test
  void jobThatIsNotAScheduledTaskFailsTheJob()
  {
    assertThrows(SchedulerException.class, () -> fire(PlainJob.class, new String[0], new String[0]));
  }

  @Test
  void cronTaskOfAUserIsGroupedUnderItsLogin()
  {
    final CronTask task = new CronTask();
    task.setUserReference(UserReference.forUser("admin"));

    // The group is the user's login in square brackets, the same group that fire uses.
    assertEquals("[admin]", task.getGroup());
  }

  @Test
  void cronTaskOfTheSystemIsGroupedUnderTheProduct()
  {
    final CronTask task = new CronTask();
    task.setUserReference(SessionImpl.getSystemUser());

    // For the system user, the group is the product name in square brackets.
    assertEquals("[" + com.daldador.boot._ProductInfo.getProductName(com.daldador.boot.For.LABEL) + "]", task.getGroup());
  }

  /** A task with two bean properties. */
  public static final class LabelledTask extends ScheduledTask
  {
    /**
     * Set by the factory from the label entry of the job or trigger data.
     */
    private String label;
    /**
     * Set from the repeat entry, converted from the string in the data map to an int.
     */
    private int repeat;

    public String getLabel()
    {
      return this.label;
    }

    public void setLabel(String aLabel)
    {
      this.label = aLabel;
    }

    public int getRepeat()
    {
      return this.repeat;
    }

    public void setRepeat(int aRepeat)
    {
      this.repeat = aRepeat;
    }

    @Override
    public void execute(ScheduledExecutionContext aContext)
    {
      // not run here
    }
  }

  /** A job of the scheduler library that is not a task. */
  public static final class PlainJob implements Job
  {
    @Override
    public void execute(JobExecutionContext aContext)
    {
      // not run here
    }
  }
}
