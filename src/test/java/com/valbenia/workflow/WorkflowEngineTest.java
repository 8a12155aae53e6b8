package com.valbenia.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Workflow execution through the engine, on the installed execution and history datasets. No
 * process can be published here (see {@link WorkflowPublicationTest}), so there is no process
 * instance: the engine answers the lookups and refuses to launch.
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
  void launchingAnUnpublishedProcessIsRefused() throws Exception
  {
    assertTrue(this.engine.getPublishedKeys().isEmpty());

    final IllegalArgumentException refusal = assertThrows(IllegalArgumentException.class,
      () -> this.engine.getProcessLauncher(PublishedProcessKey.forName("BOrders")).launchProcess());

    assertTrue(refusal.getMessage().contains("No process published found for name BOrders"), refusal.getMessage());
    assertTrue(this.engine.getProcessInstanceKeys("BOrders").isEmpty());
    assertTrue(this.engine.getProcessInstanceKeysFromHistory("BOrders").isEmpty());
  }

  @Test
  void unknownProcessInstanceIsNotFound()
  {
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
    final ProcessInstanceKey key = ProcessInstanceKey.parse("6000|BOrders|v2");

    assertEquals(6000, key.getId());
    assertEquals("6000|BOrders|v2", key.format());
  }
}
