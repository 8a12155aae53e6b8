package com.valbenia.workflowLauncher.instance;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * Workflow launchers. Nothing installs the launchers dataspace here (its data model,
 * workflow_launchers_1.0.xsd of the manager module, is absent and no installation step calls
 * {@link WorkflowLaunchersHomeSpec#initializeWorkflowLaunchers}): the lookups of the launchers of a
 * publication find none.
 */
class WorkflowLaunchersHelperTest
{
  @Test
  void withoutTheLaunchersDataspaceNoLauncherMatchesAPublication()
  {
    final Repository repository = TestRepository.get();

    assertNull(repository.lookupHome(WorkflowLaunchersHomeHelper.HOME_KEY));
    assertFalse(WorkflowLaunchersHelper.anyLauncherMatchPublicationName(repository, "BOrders"));
    assertTrue(WorkflowLaunchersHelper.getLaunchersNamesForPublicationName(repository, "BOrders").isEmpty());
  }

  @Test
  void blankPublicationNameIsRefused()
  {
    assertThrows(IllegalArgumentException.class,
      () -> WorkflowLaunchersHelper.anyLauncherMatchPublicationName(TestRepository.get(), ""));
  }
}
