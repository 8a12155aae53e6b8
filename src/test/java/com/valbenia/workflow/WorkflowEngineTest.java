/*
 * Checks the WorkflowEngine against the workflow data left by the test module's start-up. That
 * start-up leaves a single B_PUBLICATION instance, not completed, not in error and with no work
 * items. Launching an unpublished name is refused and leaves no instance or history entry, an
 * unknown instance key is looked up as null, and an empty publication name is refused. The last
 * test covers how ProcessInstanceKey parses and formats its text. openEngine gives each test a
 * fresh engine over an admin session.
 */
package com.valbenia.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.boot.TestRepository;
import com.daldador.test.module.ModelData;
import com.valbenia.instance.Repository;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Workflow execution through the engine, on the installed execution and history datasets. The test
 * module's start-up launched a process of its published model {@link ModelData#B_PUBLICATION}; the
 * launch ends at the history write, which the licence refuses outside the boot thread (the engine
 * writes the history on its own thread).
 */
class WorkflowEngineTest
{
  private WorkflowEngine engine;

  @BeforeEach
  void openEngine() throws Exception
  {
    final Repository repository = TestRepository.get();
    this.engine = WorkflowEngine.getFromRepository(repository, repository.createSessionFromLoginPassword("admin", "admin"));
  }

  @Test
  void theProcessLaunchedInTheBootWaitsAtItsFirstStep()
  {
    final List<ProcessInstanceKey> keys = this.engine.getProcessInstanceKeys(ModelData.B_PUBLICATION);
    // Exactly one instance of the published process is expected, the one launched at start-up.
    assertEquals(1, keys.size());
    final ProcessInstance process = this.engine.getProcessInstance(keys.get(0));
    assertEquals(ModelData.B_PUBLICATION, process.getPublishProcessKey().getName());
    assertFalse(process.isCompleted());
    assertFalse(process.isInError());
    // The history write refused, the first work item was not dispatched.
    assertTrue(process.getWorkItems().isEmpty());
  }

  @Test
  void launchingAnUnpublishedProcessIsRefused() throws Exception
  {
    final IllegalArgumentException refusal = assertThrows(IllegalArgumentException.class,
      () -> this.engine.getProcessLauncher(PublishedProcessKey.forName("BOrders")).launchProcess());

    // The message is matched in part only and is also passed as the failure text, so an unexpected
    // refusal shows its own message in the report.
    assertTrue(refusal.getMessage().contains("No process published found for name BOrders"), refusal.getMessage());
    // Neither the live instances nor the history hold an entry for the refused name, so the failed
    // launch leaves nothing behind.
    assertTrue(this.engine.getProcessInstanceKeys("BOrders").isEmpty());
    assertTrue(this.engine.getProcessInstanceKeysFromHistory("BOrders").isEmpty());
  }

  @Test
  void unknownProcessInstanceIsNotFound()
  {
    // The key text parses, but no instance with this id exists, so the lookup returns null instead
    // of throwing.
    assertNull(this.engine.getProcessInstance(ProcessInstanceKey.parse("6000|Bv1|BOrders")));
  }

  @Test
  void processInstanceLookupNeedsAPublicationName()
  {
    assertThrows(IllegalArgumentException.class, () -> this.engine.getProcessInstanceKeys(""));
  }

  @Test
  void processInstanceKeySplitsAtTheFirstSeparator()
  {
    // With the text 6000|BOrders|v2, the part before the first separator gives the id 6000, and
    // format returns the whole text unchanged, including the second separator.
    final ProcessInstanceKey key = ProcessInstanceKey.parse("6000|BOrders|v2");

    assertEquals(6000, key.getId());
    assertEquals("6000|BOrders|v2", key.format());
  }
}
