/*
 * Runs a D3 master and replica as two separate processes through TestServer.startProgram, each
 * with its own work folder and free port. It then follows their d3.log files to see the replica's
 * subscription refused for the unknown profile and then served with testProfile. The master must
 * be fully started before the replica is launched, because the replica contacts the master's
 * connector URL. Both processes are destroyed and awaited in finally, even when the test fails.
 */
package com.valbenia.d3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.server.TestServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/**
 * D3 as the README starts it, a master and a replica node in processes of their own, both with the
 * test module (whose start-up handler creates, on the master, the delivery profile
 * {@code testProfile} and the registration of the replica {@code 0000000000D3}): a replica that
 * subscribes to an unknown profile beside {@code testProfile} is answered with status 89 and its
 * message, and the master initializes it with {@code testProfile}.
 */
class D3SubscriptionTest
{
  private static final String CONNECTOR = "/ebx-dataservices/connector";

  @Test
  void unknownProfileIsAnsweredAndTheKnownOneIsDelivered() throws Exception
  {
    final Path work = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "d3-servers").toAbsolutePath();
    final String modules = "-Debx.server.modules=" + new File("../src/test/webapps/ebx-test").getCanonicalPath();
    // Both ports are picked before either process starts.
    final int masterPort = TestServer.freePort();
    final int slavePort = TestServer.freePort();
    final Path masterWork = Files.createDirectories(work.resolve("master"));
    final Path slaveWork = Files.createDirectories(work.resolve("slave"));
    Process master = null;
    Process slave = null;
    try
    {
      master = TestServer.startProgram(masterWork, masterPort, Arrays.asList("ebx.site.name=d3-master",
        "ebx.install.enabled=true", "ebx.install.admin.login=admin", "ebx.install.admin.password=admin",
        "ebx.d3.mode=master"), modules);
      // Waits for the master's data manager before starting the replica, which subscribes to it as
      // it boots.
      waitFor(masterWork.resolve("logs/kernel.log"), log -> log.contains("Data Manager started and initialized"));
      slave = TestServer.startProgram(slaveWork, slavePort, Arrays.asList("ebx.site.name=d3-slave",
        "ebx.install.enabled=true", "ebx.install.repository.id=0000000000D3", "ebx.install.repository.label=D3 slave",
        "ebx.install.admin.login=admin", "ebx.install.admin.password=admin",
        "ebx.d3.mode=slave",
        "ebx.d3.master.url=http://localhost:" + masterPort + CONNECTOR,
        "ebx.d3.master.username=admin", "ebx.d3.master.password=admin",
        "ebx.d3.slave.url=http://localhost:" + slavePort + CONNECTOR,
        "ebx.d3.slave.username=admin", "ebx.d3.slave.password=admin",
        "ebx.d3.delivery.profiles=noSuchProfile,testProfile"), modules);

      // Reads the replica's log up to its wait for the initialization response.
      final String slaveLog = waitFor(slaveWork.resolve("logs/d3.log"), log -> log.contains("waiting-initialization-response"));
      assertTrue(slaveLog.contains("status [89] and message [Unknown delivery profile(s) [noSuchProfile]"), slaveLog);
      assertTrue(slaveLog.contains("delivery profiles [testProfile]]"), slaveLog);
      // Status 0 on the same step shows the replica went ahead with the known profile after the
      // status 89 answer.
      assertTrue(slaveLog.contains("waiting-initialization-response for repository [0000000000D3] (D3 slave) for status [0]"), slaveLog);
      final String masterLog = waitFor(masterWork.resolve("logs/d3.log"), log -> log.contains("Ack init"));
      assertTrue(masterLog.contains("The archive has been successfully sent to the slave D3 slave (0000000000D3)"), masterLog);
      // The master's log must show no NullPointerException while it delivers the archive.
      assertFalse(masterLog.contains("NullPointerException"), masterLog);
    }
    finally
    {
      // The replica is stopped before the master, and each stop is awaited so no process is left
      // running.
      for (final Process process : new Process[] { slave, master })
      {
        if (process != null)
        {
          process.destroy();
          process.waitFor();
        }
      }
    }
  }

  /** Reads a log until it satisfies the condition, for four minutes at most. */
  private static String waitFor(final Path aLog, final Predicate<String> aCondition) throws Exception
  {
    String log = "";
    // Polls every 500 ms, up to 480 times, which is four minutes; the condition is tested on the
    // last read before each pause.
    for (int i = 0; i < 480 && !aCondition.test(log); i++)
    {
      Thread.sleep(500);
      // A log file that does not exist yet reads as empty; after the time limit the last content
      // is returned, so the caller's assertion fails and shows it.
      log = Files.exists(aLog) ? new String(Files.readAllBytes(aLog), StandardCharsets.UTF_8) : "";
    }
    return log;
  }
}
