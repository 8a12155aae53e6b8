/*
 * Checks, against the shared test repository, that background tasks are enabled and that
 * installation created the background task dataset. It also checks that the test module's start-up
 * left exactly one task from the ModelData provider for the user "admin".
 */
package com.valbenia.background;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;
import com.daldador.test.module.ModelData;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.background.configuration.BackgroundTaskHomeSpec;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Background tasks are on ({@code ebx.backgroundTask.enable=true}): the installation creates the
 * background task dataspace, and the test module's start-up created a task of the provider
 * {@link ModelData#E_TASK_PROVIDER} for the administrator.
 */
class BackgroundTaskManagerTest
{
  @Test
  void theInstallationWithBackgroundTasksOnKeepsTheTasks()
  {
    // Gets the shared repository, starting it if needed, so the start-up data assumed below
    // exists.
    final Repository repository = TestRepository.get();

    assertTrue(VM.getSettingsForBackgroundTask().isBackgroundTaskEnabled());
    // lookupHome must find the branch, or this line throws NullPointerException before the dataset
    // check.
    assertNotNull(repository.lookupHome(BackgroundTaskHomeSpec.BRANCH).findAdaptationOrNull(BackgroundTaskHomeSpec.INSTANCE));
    // The manager is chosen by module and provider, and the tasks are then filtered to those of
    // the admin profile.
    final List<BackgroundTaskProperties> tasks = BackgroundTaskManager
      .get(repository, ModuleName.forString(RegisterServlet.MODULE_NAME), ModelData.E_TASK_PROVIDER)
      .getAllUserTasks(Profile.forUser("admin"));
    assertEquals(1, tasks.size());
    // The title is formatted in English, so the check does not depend on the JVM's locale.
    assertEquals("E3310 export", tasks.get(0).getTaskTitle().formatMessage(Locale.ENGLISH));
  }
}
