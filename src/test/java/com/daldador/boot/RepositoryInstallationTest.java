package com.daldador.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.directory.BuiltInRoles;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryPaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the repository on a new H2 database in a temporary folder, outside a servlet container,
 * and checks what the installation created.
 */
class RepositoryInstallationTest
{
  @TempDir
  Path work;

  @Test
  void firstBootInstallsTheRepositoryWithItsAdministrator() throws Exception
  {
    final Path properties = this.work.resolve("ebx.properties");
    Files.write(properties, Arrays.asList(
      "ebx.site.name=test",
      "ebx.repository.directory=" + this.work.resolve("repository").toString().replace('\\', '/'),
      "ebx.logs.directory=" + this.work.resolve("logs").toString().replace('\\', '/'),
      "ebx.persistence.factory=h2.standalone",
      "ebx.install.enabled=true",
      "ebx.install.admin.login=admin",
      "ebx.install.admin.password=admin",
      // Outside a servlet container no ebx-default.properties is read: the module log category
      // (log.wbp) is configured here.
      "ebx.log4j.category.log.wbp=INFO"), StandardCharsets.UTF_8);
    System.setProperty("ebx.properties", properties.toString());
    // The modules are the web applications under src/main/webapps (found as */webapps/*).
    System.setProperty("ebx.test.chroot", new File("../src").getCanonicalPath());

    // Properties and modules first, then the repository: the boot thread resolves the root module
    // at once outside a servlet container.
    VM.setMode(VM.Mode.SERVERLESS);
    VM.initializeWithoutDefaultRepository();
    VM.getDefaultRepositoryEnvelope().initializeDefaultRepository();
    CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
    assertEquals(CfRepositoryBootThread.Status.DONE, CfRepositoryBootThread.getStatus());

    final AdaptationHome directoryHome = Repository.getDefault().lookupHome(DirectoryDefaultHomeSpec.BRANCH);
    assertNotNull(directoryHome, "directory dataspace");
    final Adaptation directory = directoryHome.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
    assertNotNull(directory, "directory dataset");
    final AdaptationTable users = directory.getTable(DirectoryPaths._Directory_Users.getPathInSchema());
    final Adaptation admin = users.lookupAdaptationByPrimaryKey(PrimaryKey.parseString("admin"));
    assertNotNull(admin, "built-in administrator");
    assertTrue(((BuiltInRoles) admin.get(DirectoryPaths._Directory_Users._BuiltInRoles)).isAdministrator());
  }
}
