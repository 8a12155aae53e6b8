/*
 * Checks the first boot of the shared test repository: the boot thread must end in DONE, and the
 * installation must have created the directory dataspace and dataset, with the built-in
 * administrator user.
 */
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

import org.junit.jupiter.api.Test;

/**
 * Boots the repository (the shared {@link TestRepository}: a new H2 database in a new folder under
 * target, outside a servlet container) and checks what the installation created.
 */
class RepositoryInstallationTest
{
  @Test
  void firstBootInstallsTheRepositoryWithItsAdministrator() throws Exception
  {
    // The first call boots the repository, and any later call in the same JVM returns the same
    // one.
    final Repository repository = TestRepository.get();
    // A boot that did not end in DONE would already have made get throw, so this also documents
    // what get requires.
    assertEquals(CfRepositoryBootThread.Status.DONE, CfRepositoryBootThread.getStatus());

    // Each lookup is checked for null separately, with a message, so a failure names the missing
    // level.
    final AdaptationHome directoryHome = repository.lookupHome(DirectoryDefaultHomeSpec.BRANCH);
    assertNotNull(directoryHome, "directory dataspace");
    final Adaptation directory = directoryHome.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
    assertNotNull(directory, "directory dataset");
    final AdaptationTable users = directory.getTable(DirectoryPaths._Directory_Users.getPathInSchema());
    // The administrator is found by its primary key "admin", which is the install login set in the
    // boot properties.
    final Adaptation admin = users.lookupAdaptationByPrimaryKey(PrimaryKey.parseString("admin"));
    assertNotNull(admin, "built-in administrator");
    // The user's built-in roles value must mark it as administrator.
    assertTrue(((BuiltInRoles) admin.get(DirectoryPaths._Directory_Users._BuiltInRoles)).isAdministrator());
  }
}
