/*
 * Drives the scheduler that the boot started. Before each test the server is brought up and the
 * scheduler is fetched; the tests then add cron tasks built by newTask. A task with no cron syntax
 * fires RecordingTask, whose setter and execute method record into static counters that the test
 * waits on, while the kernel log is polled for the skip message. A malformed cron expression must
 * be rejected when the task is added.
 */
package com.valbenia.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.repository.ScheduledTaskParameter;
import com.valbenia.scheduler.task.RepositoryPurgeAll;
import com.valbenia.service.OperationException;
import com.valbenia.service.UserReference;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The scheduler, started by the boot in the servlet container. Under the invalid licence a fired
 * task is instantiated and configured, then skipped: its work never runs.
 */
class TaskSchedulerTest
{
  /**
   * Fetched again before each test, so no test relies on a scheduler kept from another.
   */
  private TaskScheduler scheduler;

  @BeforeEach
  void startServer() throws Exception
  {
    TestServer.baseUrl();
    this.scheduler = TaskScheduler.getScheduler(null);
    assertNotNull(this.scheduler, "the boot did not start the scheduler");
  }

  /**
   * The single parameter, label, carries the task name into RecordingTask.setLabel; that setter
   * call is how the test learns the scheduler configured the task. A null cron syntax is what the
   * firing test uses.
   */
  private static CronTask newTask(String aName, String aCronSyntaxOrNull)
  {
    final CronTask task = new CronTask();
    task.setName(aName);
    task.setUserReference(UserReference.forUser("admin"));
    task.setClassToInstantiate(RecordingTask.class);
    task.setCronSyntax(aCronSyntaxOrNull);
    task.setParameters(Collections.singletonList(new ScheduledTaskParameter("label", aName)));
    return task;
  }

  @Test
  void firedTaskIsSkippedUnderTheInvalidLicence() throws Exception
  {
    // A task of the RepositoryPurgeAll class must already be defined, which shows that the
    // scheduler's task definitions were loaded before anything is added.
    assertTrue(TaskSchedulerFactory.getInstance(Repository.getDefault()).isTaskDefined(RepositoryPurgeAll.class, null));

    this.scheduler.addCronTask(newTask("BRunOnce", null));

    // Waits up to 30 seconds for setLabel to count the latch down; a timeout means the task was
    // never instantiated and configured.
    assertTrue(RecordingTask.CONFIGURED.await(30, TimeUnit.SECONDS), "the task was not fired");
    // The kernel log lies in a logs directory beside the file named by the ebx.properties system
    // property.
    final Path kernelLog = Paths.get(System.getProperty("ebx.properties")).resolveSibling("logs").resolve("kernel.log");
    final String skipped = "Cannot execute task [admin].BRunOnce";
    // The skip is logged after configuration, so the log is reread every 100 ms for up to 30 s;
    // the check after the loop reads it once more so that a timeout fails with its own message.
    final long end = System.currentTimeMillis() + 30_000;
    while (!new String(Files.readAllBytes(kernelLog), StandardCharsets.UTF_8).contains(skipped) && System.currentTimeMillis() < end)
    {
      Thread.sleep(100);
    }
    assertTrue(new String(Files.readAllBytes(kernelLog), StandardCharsets.UTF_8).contains(skipped), "no skip logged");
    // execute never ran, so the skipped task did none of its work.
    assertEquals(0, RecordingTask.EXECUTIONS.get());
  }

  @Test
  void invalidCronExpressionIsRefused()
  {
    // every minute is not cron syntax, so addCronTask throws an OperationException.
    assertThrows(OperationException.class, () -> this.scheduler.addCronTask(newTask("BBadCron", "every minute")));
  }

  /** Counts its configurations and its runs. */
  public static final class RecordingTask extends ScheduledTask
  {
    /**
     * Static because the scheduler creates its own instances from the class. Only the label
     * BRunOnce counts it down, so a task of another name cannot release the waiting test.
     */
    static final CountDownLatch CONFIGURED = new CountDownLatch(1);
    /**
     * Never reset, so it counts runs over the whole JVM; it must stay 0 while fired tasks are
     * skipped.
     */
    static final AtomicInteger EXECUTIONS = new AtomicInteger();

    public void setLabel(String aLabel)
    {
      if ("BRunOnce".equals(aLabel))
      {
        CONFIGURED.countDown();
      }
    }

    @Override
    public void execute(ScheduledExecutionContext aContext)
    {
      EXECUTIONS.incrementAndGet();
    }
  }
}
