/*
 * Checks the registration of module directories, the reading of module.xml and the unregistration
 * of the root module's staging types. Each test first boots the shared repository through
 * TestRepository.get. The module tests write a descriptor into a temporary folder and read it
 * through a ModuleProxy. Reading fails with a ModuleDefinitionException whose message names the
 * module and whose cause gives the reason. The staging test removes the root module's staging
 * types, then registers the core functions again, because the repository is shared with later
 * tests.
 */
package com.daldador.base.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.boot.TestRepository;
import com.daldador.boot.VM;
import com.valbenia.staging.StagingRegistryImpl;
import com.valbenia.staging.StgCoreElementTypes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Registration of a module directory: a directory without {@code WEB-INF/ebx/module.xml} is no
 * module; a root module declaring an unknown built-in service, or a module declaring a service
 * twice, is not read, and the latter unregisters without being read again. Unregistration of a
 * module: its staging types go, children before parents.
 */
class ModulesRegisterTest
{
  /**
   * JUnit gives each test a new empty folder here.
   */
  @TempDir
  Path directory;

  @Test
  void directoryWithoutDescriptorIsNoModule()
  {
    TestRepository.get();
    // For the same empty folder, the lenient call returns false while the strict call below
    // throws.
    assertFalse(ModulesRegister.registerDirectoryIfModule(this.directory.toFile()));
    assertThrows(ModuleDefinitionException.class, () -> ModulesRegister.registerDirectory(this.directory.toFile()));
  }

  @Test
  void unknownBuiltInServiceEndsTheReadingOfTheRootModule() throws Exception
  {
    TestRepository.get();
    // The descriptor names the root module and declares a built-in service key that has no
    // definition.
    Files.write(Files.createDirectories(this.directory.resolve("WEB-INF/ebx")).resolve("module.xml"), Arrays.asList(
      "<module xmlns=\"urn:ebx-schemas:module_2.4\">",
      "  <name>" + ModuleName.ROOT_NAME.getStringName() + "</name>",
      "  <services><service name=\"@noSuchService\"><documentation id=\"service.@workflow\"/></service></services>",
      "</module>"));
    // Not registered: the module is only read, as its registration reads it.
    final ModuleProxy proxy = ModuleProxy.createModuleProxy(true, getClass().getClassLoader(),
      new FileSystemResourcesRepository(this.directory.toFile()), null);

    // The reading must fail within 60 seconds; the preemptive timeout aborts it if it hangs, and
    // the exception thrown is returned for the checks below.
    final ModuleDefinitionException ex = assertTimeoutPreemptively(Duration.ofSeconds(60),
      () -> assertThrows(ModuleDefinitionException.class, proxy::getModule));
    assertEquals("Error when reading 'module.xml' of module '" + ModuleName.ROOT_NAME.getStringName() + "'.", ex.getMessage());
    // The cause carries the reason: the unknown key as it was declared.
    assertEquals("No built-in service is defined for key @noSuchService.", ex.getCause().getMessage());
  }

  @Test
  void duplicateServiceEndsTheReadingOfAUserModule() throws Exception
  {
    TestRepository.get();
    // The same service declaration is written twice inside one services element.
    final String service = "<service name=\"@compare\"><resourcePath>/compare.jsp</resourcePath></service>";
    Files.write(Files.createDirectories(this.directory.resolve("WEB-INF/ebx")).resolve("module.xml"), Arrays.asList(
      "<module xmlns=\"urn:ebx-schemas:module_2.4\">",
      "  <name>ebx-test-duplicate</name>",
      "  <services>" + service + service + "</services>",
      "</module>"));
    // The proxy reads the module from the temporary folder through the test's class loader.
    final ModuleProxy proxy = ModuleProxy.createModuleProxy(true, getClass().getClassLoader(),
      new FileSystemResourcesRepository(this.directory.toFile()), null);
    // This time the module is registered before it is read, so that the test can unregister it
    // afterwards.
    VM.moduleHome.registerModule(proxy, false);

    final ModuleDefinitionException ex = assertTimeoutPreemptively(Duration.ofSeconds(60),
      () -> assertThrows(ModuleDefinitionException.class, proxy::getModule));
    assertEquals("Error when reading 'module.xml' of module 'ebx-test-duplicate'.", ex.getMessage());
    // The cause names the service without its leading @, and names the module.
    assertEquals("Service declaration name 'compare'   must be unique in module  ebx-test-duplicate", ex.getCause().getMessage());
    // As at shutdown: the module in error is unregistered without being read again.
    VM.moduleHome.registerModule(proxy, true);
    // After the second registerModule call, the module name no longer counts as registered.
    assertFalse(VM.moduleHome.isRegisteredModule(proxy.getModuleName()));
  }

  @Test
  void rootModuleUnregistersTheCoreStagingTypes()
  {
    final StagingRegistryImpl registry = RepositoryBridge.getCfRepository(TestRepository.get()).getStagingTypeRegistry();
    final String root = ModuleName.ROOT_NAME.getStringName();
    // First checks that the root module owns at least one staging type, so that the removal can be
    // observed.
    assertTrue(registry.getStagingTypes().stream().anyMatch(type -> root.equals(type.getModuleName())));
    ModuleName.ROOT_NAME.resolveOrNull().unregisterAllStagingServices();
    assertTrue(registry.getStagingTypes().stream().noneMatch(type -> root.equals(type.getModuleName())));
    // Registering the core functions again restores the shared registry for the tests that run
    // later.
    StgCoreElementTypes.registerCoreFunctions(registry);
  }
}
