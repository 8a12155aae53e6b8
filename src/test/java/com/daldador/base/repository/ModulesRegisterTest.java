package com.daldador.base.repository;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.boot.TestRepository;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Registration of a module directory: a directory without {@code WEB-INF/ebx/module.xml} is no
 * module.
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
}
