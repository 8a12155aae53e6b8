package com.valbenia.background;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.background.configuration.BackgroundTaskHomeSpec;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * Background tasks are off unless {@code ebx.backgroundTask.enable=true} (their data model,
 * background-task_1.0.xsd, is absent too): the installation creates no background task dataspace
 * and no task manager can be had.
 */
class BackgroundTaskManagerTest
{
  @Test
  void disabledBackgroundTasksHaveNoManager()
  {
    final Repository repository = TestRepository.get();

    assertFalse(VM.getSettingsForBackgroundTask().isBackgroundTaskEnabled());
    assertNull(repository.lookupHome(BackgroundTaskHomeSpec.BRANCH));
    final IllegalStateException refusal = assertThrows(IllegalStateException.class,
      () -> BackgroundTaskManager.get(repository, ModuleName.forString(RegisterServlet.MODULE_NAME), "BExport"));
    assertTrue(refusal.getMessage().contains("Background task manager"), refusal.getMessage());
  }
}
