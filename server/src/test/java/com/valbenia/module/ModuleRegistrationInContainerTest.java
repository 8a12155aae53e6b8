/*
 * Checks five module web apps in turn. For each, the module name must resolve, the module must be
 * enabled, and its internal resources must come from the servlet context and hold module.xml. Its
 * public web path must also equal its name. Last, ebx-root-1.0 must be the root module.
 */
package com.valbenia.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.daldador.server.TestServer;

import org.junit.jupiter.api.Test;

/**
 * S3: the registration servlet of each module web app registers its module from the web app
 * (its {@code WEB-INF/ebx/module.xml} is read through the servlet context) and the module is
 * enabled once the repository has started.
 */
class ModuleRegistrationInContainerTest
{
  @Test
  void eachModuleWebAppRegistersItsModule() throws Exception
  {
    TestServer.baseUrl();
    // Every assertion in the loop carries the module name as its message, so a failure tells which
    // web app broke.
    for (final String name : new String[] { "ebx-root-1.0", "ebx-manager", "ebx-dma", "ebx-ui", "ebx-dataservices" })
    {
      final Module module = ModuleName.forString(name).resolveOrNull();
      assertNotNull(module, name);
      assertTrue(VM.moduleHome.findAllEnabledModules().contains(module), name);
      // isServletContext shows that the module resources are read from the deployed web app and
      // not from another location.
      assertTrue(module.getInternalResourcesRepository().isServletContext(), name);
      assertTrue(module.getInternalResourcesRepository().isResourceExisting("/WEB-INF/ebx/module.xml"), name);
      assertEquals(name, module.getWebPublicPath());
    }
    // resolve is used rather than resolveOrNull, because the loop has already proved that this
    // name resolves.
    assertTrue(ModuleName.forString("ebx-root-1.0").resolve().isRootModule());
  }
}
