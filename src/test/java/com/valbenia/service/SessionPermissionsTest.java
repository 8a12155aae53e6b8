/*
 * Checks the permissions computed for the administrator and for a user without a built-in role.
 * Each test opens two login sessions and compares their SessionPermissions on the same objects.
 * The objects are a user record in the directory's users table, administration as a whole, the
 * directory's dataspace, and a product record of a dataset owned by everyone. The last test also
 * builds permissions for a user without logging in, and expects the same answer as the login
 * session.
 */
package com.valbenia.service;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_LEFT_DATASET;
import static com.daldador.test.module.DataFeatureData.D_USER;
import static com.daldador.test.module.DataFeatureData.D_USER_PASSWORD;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryPaths;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Permissions of the administrator and of the user {@code D4700} of {@link TestRepository}, who
 * has no built-in role: on the directory, whose dataspace and dataset the administrator owns, and
 * on the dataset {@code D4200}, owned by everyone.
 */
class SessionPermissionsTest
{
  private Repository repository;
  private SessionPermissions administrator;
  private SessionPermissions user;

  @BeforeEach
  void openSessions()
  {
    this.repository = TestRepository.get();
    // Only the permissions of each session are kept; the sessions themselves are not used again.
    this.administrator = this.repository.createSessionFromLoginPassword("admin", "admin").getPermissions();
    this.user = this.repository.createSessionFromLoginPassword("D4700", D_USER_PASSWORD).getPermissions();
  }

  private AdaptationHome directory()
  {
    // The directory's own dataspace, looked up from the repository on each call.
    return DirectoryDefaultHomeSpec.getDedicatedBranch(this.repository);
  }

  private Adaptation administratorRecord()
  {
    // The administrator's own entry in the directory users table, found by the login "admin".
    return directory().findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE)
      .getTable(DirectoryPaths._Directory_Users.getPathInSchema())
      .lookupAdaptationByPrimaryKey(PrimaryKey.parseString("admin"));
  }

  @Test
  void directoryRecordsAreHiddenFromAUserWhoIsNotAnAdministrator()
  {
    // Both permissions are compared as one list, so a failure shows the administrator's and the
    // user's results side by side.
    assertEquals(Arrays.asList(AccessPermission.getReadWrite(), AccessPermission.getHidden()),
      Arrays.asList(this.administrator.getAdaptationAccessPermission(administratorRecord()),
        this.user.getAdaptationAccessPermission(administratorRecord())));
  }

  @Test
  void administrationIsHiddenFromAUserWhoIsNotAnAdministrator()
  {
    assertTrue(this.administrator.getGlobalPermissionToAdministration().isReadWrite());
    assertTrue(this.user.getGlobalPermissionToAdministration().isHidden());
  }

  @Test
  void onlyTheAdministratorOwnsTheDirectoryDataspace()
  {
    // Ownership of the directory dataspace belongs to the administrator alone.
    assertTrue(this.administrator.isHomeOwner(directory()));
    assertFalse(this.user.isHomeOwner(directory()));
  }

  @Test
  void recordOfADatasetOwnedByEveryoneIsWritableByTheUser()
  {
    final Adaptation product = this.repository.lookupHome(D_DATASPACE).findAdaptationOrNull(D_LEFT_DATASET)
      .getTable(PRODUCTS).lookupAdaptationByPrimaryKey(PrimaryKey.parseString("4201"));

    assertTrue(this.user.getAdaptationAccessPermission(product).isReadWrite());
    // Permissions built from the user reference without a login must give the same read-write
    // result as the login session.
    assertTrue(this.repository.createSessionPermissionsForUser(D_USER).getAdaptationAccessPermission(product).isReadWrite());
  }
}
