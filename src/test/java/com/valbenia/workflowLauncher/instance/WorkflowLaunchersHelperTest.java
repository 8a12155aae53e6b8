/*
 * Checks that WorkflowLaunchersHelper finds the launcher B_LAUNCHER, and no other, for the
 * publication B_PUBLICATION. It must find no launcher for BOrders and refuse an empty publication
 * name with IllegalArgumentException. Both tests read the launchers that start-up wrote into the
 * repository returned by TestRepository.
 */
package com.valbenia.workflowLauncher.instance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.boot.TestRepository;
import com.daldador.test.module.ModelData;
import com.valbenia.instance.Repository;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Workflow launchers: the repository's start installs the launchers dataspace and dataset (model
 * workflow_launchers_1.0.xsd of the manager module); the test module writes there, in the boot
 * thread, the launcher {@link ModelData#B_LAUNCHER} of the publication {@link ModelData#B_PUBLICATION}.
 */
class WorkflowLaunchersHelperTest
{
  @Test
  void theLaunchersOfAPublicationAreFound()
  {
    final Repository repository = TestRepository.get();

    assertEquals(Collections.singletonList(ModelData.B_LAUNCHER),
      WorkflowLaunchersHelper.getLaunchersNamesForPublicationName(repository, ModelData.B_PUBLICATION));
    // BOrders has no launcher in the test data, so the match is false rather than an error.
    assertFalse(WorkflowLaunchersHelper.anyLauncherMatchPublicationName(repository, "BOrders"));
  }

  @Test
  void blankPublicationNameIsRefused()
  {
    // An empty name is refused before any launcher is read, rather than matching nothing.
    assertThrows(IllegalArgumentException.class,
      () -> WorkflowLaunchersHelper.anyLauncherMatchPublicationName(TestRepository.get(), ""));
  }
}
