/*
 * Checks, after TestRepository.get() has booted the repository, that the test module is registered
 * and enabled, and that its start-up handler created the catalog dataspace and dataset. The
 * dataset must belong to the module and hold four products. The test only reads this state and
 * changes nothing.
 */
package com.valbenia.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;
import com.daldador.test.module.RegisterServlet;
import com.valbenia.instance.Repository;

import org.junit.jupiter.api.Test;

/**
 * The test module (src/test/webapps/ebx-test) is registered from its web app by its
 * {@link ModuleRegistrationServlet} and its start-up handler ran in the repository boot.
 */
class ModuleRegistrationServletTest
{
  @Test
  void testModuleIsRegisteredAndItsStartupHandlerCreatedTheCatalog()
  {
    final Repository repository = TestRepository.get();

    // resolveOrNull gives null for a name that is not registered, which the next assertion reports
    // as a failure.
    final Module module = ModuleName.forString(RegisterServlet.MODULE_NAME).resolveOrNull();
    assertNotNull(module, "registered module");
    assertTrue(VM.moduleHome.findAllEnabledModules().contains(module), "enabled after the start-up");

    final AdaptationHome dataspace = repository.lookupHome(RegisterServlet.CATALOG_DATASPACE);
    assertNotNull(dataspace, "dataspace created at start-up");
    final Adaptation dataset = dataspace.findAdaptationOrNull(RegisterServlet.CATALOG_DATASET);
    assertNotNull(dataset, "dataset created at start-up");
    assertEquals(RegisterServlet.MODULE_NAME, dataset.getModuleName());
    // The product table is requested with a null argument, and the result must have four rows, the
    // products set up at start-up.
    assertEquals(4, dataset.getTable(RegisterServlet.PRODUCTS).createRequestResult(null).getSize());
  }
}
