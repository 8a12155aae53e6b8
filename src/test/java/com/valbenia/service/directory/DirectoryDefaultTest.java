/*
 * Checks the default user directory of the booted test repository: login and password checks, role
 * resolution, a password change, the licence refusal of a new user, and saving a user whose
 * attribute value is empty. Before each test the repository and its directory are fetched again.
 * DirectoryDefaultHelper finds, creates and saves user entities. Every change is saved through it
 * and then checked by authenticating again or looking the user up again.
 */
package com.valbenia.service.directory;

import static com.daldador.test.module.DataFeatureData.D_PASSWORD_USER;
import static com.daldador.test.module.DataFeatureData.D_ROLE;
import static com.daldador.test.module.DataFeatureData.D_USER;
import static com.daldador.test.module.DataFeatureData.D_USER_PASSWORD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The default directory of the repository (see {@link TestRepository}: the administrator
 * {@code admin}, and the users {@code D4700}, in the role {@code D4701}, and {@code D4702}, created
 * at start-up).
 */
class DirectoryDefaultTest
{
  /**
   * Set again by lookupDirectory before every test, so each test starts from the repository that
   * TestRepository.get returns at that moment.
   */
  private Repository repository;
  private DirectoryDefault directory;

  @BeforeEach
  void lookupDirectory()
  {
    this.repository = TestRepository.get();
    // The directory belongs to the same repository that createSessionFromLoginPassword is called
    // on, so both refusals in wrongPasswordIsRefused rest on the same stored users.
    this.directory = DirectoryDefault.getInstance(this.repository);
  }

  @Test
  void administratorIsAuthenticated()
  {
    // A successful check returns the user's profile, compared by equality with a profile built
    // from the login alone.
    assertEquals(Profile.forUser("admin"), this.directory.authenticateUserFromLoginPassword("admin", "admin"));
  }

  @Test
  void wrongPasswordIsRefused()
  {
    assertNull(this.directory.authenticateUserFromLoginPassword("admin", "Admin"));
    // The repository's session creation refuses the same wrong-case password by returning null
    // instead of a session.
    assertNull(this.repository.createSessionFromLoginPassword("admin", "Admin"));
  }

  @Test
  void unknownLoginIsRefused()
  {
    // An unknown login gives null, not an exception, even with a password that is valid for
    // another account.
    assertNull(this.directory.authenticateUserFromLoginPassword("D4799", "admin"));
  }

  @Test
  void rolesOfTheUsersAreResolved()
  {
    // Role membership is asked of the handler, while the list of roles for a user comes from the
    // directory itself; the assertions expect both to agree.
    final DirectoryHandler handler = DirectoryHandler.getInstance(this.repository);
    assertEquals(Arrays.asList(D_ROLE), this.directory.getRolesForUser(D_USER));
    assertTrue(handler.isUserInRole(D_USER, D_ROLE));
    assertFalse(handler.isUserInRole(D_USER, Profile.ADMINISTRATOR));
    assertTrue(handler.isUserInRole(Profile.forUser("admin"), Profile.ADMINISTRATOR));
    // The administrator role must contain admin and no one else, so any other user placed in it at
    // start-up would fail this comparison.
    assertEquals(Arrays.asList(Profile.forUser("admin")), handler.getUsersInRole(Profile.ADMINISTRATOR));
    // Ties the constant D_USER to the login D4700: the profile returned for that login and its
    // password equals the constant.
    assertEquals(D_USER, this.directory.authenticateUserFromLoginPassword("D4700", D_USER_PASSWORD));
  }

  @Test
  void changedPasswordReplacesTheFormerOne()
  {
    final DirectoryDefault.UserEntity user = DirectoryDefaultHelper.findUser(D_PASSWORD_USER, this.directory);
    user.setPassword("D4702-changed");

    // The new password takes effect only through saveUser, with null as its second argument; the
    // result must not report a failure.
    assertFalse(DirectoryDefaultHelper.saveUser(user, null, this.directory).hasFailed());
    assertEquals(D_PASSWORD_USER, this.directory.authenticateUserFromLoginPassword("D4702", "D4702-changed"));
    // After the save, the old password D4702-password is refused, so the stored hash was replaced
    // and not added to.
    assertNull(this.directory.authenticateUserFromLoginPassword("D4702", "D4702-password"));
  }

  @Test
  void userCreationIsRefusedByTheLicence()
  {
    final UserReference newUser = Profile.forUser("D4703");
    final DirectoryDefault.UserEntity user = DirectoryDefaultHelper.newUser(newUser, this.directory);
    user.setPassword("D4703-password");
    user.setLastName("D4703");

    final ProcedureResult result = DirectoryDefaultHelper.saveUser(user, null, this.directory);

    assertTrue(result.hasFailed());
    // The message supplier is evaluated only on failure, so it shows the actual exception text
    // when the licence wording changes.
    assertTrue(result.getException().getMessage().contains("not available for current license"), () -> result.getException().getMessage());
    // After the refused save, findUser returns null, so the failure left no partial user behind.
    assertNull(DirectoryDefaultHelper.findUser(newUser, this.directory));
  }

  @Test
  void userWithAnEmptyAttributeValueIsFound()
  {
    final DirectoryDefault.UserEntity user = DirectoryDefaultHelper.findUser(D_PASSWORD_USER, this.directory);
    final Map<String, String> attributes = new HashMap<>();
    // An empty string, not null, is stored as the attribute value.
    attributes.put("nickname", "");
    user.setAttributes(attributes);

    assertFalse(DirectoryDefaultHelper.saveUser(user, null, this.directory).hasFailed());
    // The user is still found by its reference after the save, and its login is unchanged.
    assertEquals("D4702", DirectoryDefaultHelper.findUser(D_PASSWORD_USER, this.directory).getLogin());
  }
}
