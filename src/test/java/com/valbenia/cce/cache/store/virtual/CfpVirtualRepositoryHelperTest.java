/*
 * Checks, against the started test repository, that installation from properties is enabled and
 * that the installation wizard's repository is then refused with a BootException carrying the
 * exact message "Wizard is disabled".
 */
package com.valbenia.cce.cache.store.virtual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.boot.BootException;
import com.daldador.boot.InstallationProperties;
import com.daldador.boot.TestRepository;

import org.junit.jupiter.api.Test;

/**
 * U23: the installation wizard. The repository of the tests installs itself from its properties
 * ({@code ebx.install.enabled=true}), so the wizard's transient repository is refused.
 */
class CfpVirtualRepositoryHelperTest
{
  @Test
  void installationWizardIsRefusedWhileInstallationIsEnabled()
  {
    // Starting the shared repository first loads the installation properties the refusal depends
    // on.
    TestRepository.get();
    assertTrue(InstallationProperties.isEnabled());

    final BootException refusal = assertThrows(BootException.class, CfpVirtualRepositoryHelper::createRepositoryForInstallationWizard);
    assertEquals("Wizard is disabled", refusal.getMessage());
  }
}
