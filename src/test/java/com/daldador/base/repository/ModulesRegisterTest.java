package com.daldador.base.repository;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.boot.TestRepository;
import com.valbenia.staging.StagingRegistryImpl;
import com.valbenia.staging.StgCoreElementTypes;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Registration of a module directory: a directory without {@code WEB-INF/ebx/module.xml} is no
 * module. Unregistration of a module: its staging types go, children before parents.
 */
class ModulesRegisterTest
{
  @TempDir
  Path directory;

  @Test
  void directoryWithoutDescriptorIsNoModule()
  {
    TestRepository.get();
    assertFalse(ModulesRegister.registerDirectoryIfModule(this.directory.toFile()));
    assertThrows(ModuleDefinitionException.class, () -> ModulesRegister.registerDirectory(this.directory.toFile()));
  }

  @Test
  void rootModuleUnregistersTheCoreStagingTypes()
  {
    final StagingRegistryImpl registry = RepositoryBridge.getCfRepository(TestRepository.get()).getStagingTypeRegistry();
    final String root = ModuleName.ROOT_NAME.getStringName();
    assertTrue(registry.getStagingTypes().stream().anyMatch(type -> root.equals(type.getModuleName())));
    ModuleName.ROOT_NAME.resolveOrNull().unregisterAllStagingServices();
    assertTrue(registry.getStagingTypes().stream().noneMatch(type -> root.equals(type.getModuleName())));
    StgCoreElementTypes.registerCoreFunctions(registry);
  }
}
