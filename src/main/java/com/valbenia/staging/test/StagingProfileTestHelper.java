package com.valbenia.staging.test;

import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Role;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.Directory;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHelper;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;

/**
 * Static helpers for tests that add roles and users to the default directory and return staging
 * profile ids.
 */
@EBXAddonAPI
public final class StagingProfileTestHelper
{

  /**

   * Constructor of the class (only static methods).

   */
  private StagingProfileTestHelper()
  {
    // NOP
  }

  /**
   * Allows to create a profile for a role.
   * 
   * @param repository A given repository.
   * @param roleName A given name for the role.
   * @throws IllegalArgumentException Occur when the repository has not a default directory defined.
   */
  public static void createProfileFromRole(Repository repository,
                                           String roleName)
  {
    // Get the directory
    DirectoryHandler directoryHandler = RepositoryBridge.getDirectory(repository);

    // Create the new profile
    Directory directory = directoryHandler.getDirectoryImplementation();
    // Only a DirectoryDefault can store new entities; any other directory is rejected before
    // anything is written.
    if (!(directory instanceof DirectoryDefault))
    {
      throw new IllegalArgumentException("This repository is not using a default directory");
    }
    DirectoryDefault dd = (DirectoryDefault) directory;

    // The role is built from the given name; the factory overload rebuilds the same role to
    // compute its id.
    Role profile = Role.forSpecificRole(roleName);

    // Transient model object representing the ss-role to create:
    DirectoryDefault.RoleEntity entity = DirectoryDefaultHelper.newRole(profile);

    // Stores the new ss-role into the database:
    DirectoryDefaultHelper.saveRole(entity, "Add role for tests", dd);
  }

  /**
   * Allows to create a profile for a User ID.
   * 
   * @param repository A given repository.
   * @param userId A given identifier for the user.
   * @throws IllegalArgumentException Occur when the repository has not a default directory defined.
   */
  public static void createProfileFromUserId(Repository repository,
                                             String userId)
  {
    // Get the directory
    DirectoryHandler directoryHandler = RepositoryBridge.getDirectory(repository);

    // Create the new profile
    Directory directory = directoryHandler.getDirectoryImplementation();
    // Same directory check as for roles: any other directory is rejected before a user is written.
    if (!(directory instanceof DirectoryDefault))
    {
      throw new IllegalArgumentException("This repository is not using a default directory");
    }

    DirectoryDefault dd = (DirectoryDefault) directory;

    UserReference profile = UserReference.forUser(userId);

    // Transient model object representing the user to create:
    DirectoryDefault.UserEntity entity = DirectoryDefaultHelper.newUser(profile, (DirectoryDefault) directory);

    // Stores the new user into the database:
    DirectoryDefaultHelper.saveUser(entity, "Add users for tests", dd);
  }

  /**
   * Makes it possible to create a profile for a role.
   * 
   * @param factory The processor which will be used to perform the requested operations.
   * @param roleName A given name for the role.
   * @return The identifier of the profile.
   * @throws IllegalArgumentException Occur when the repository has not a default directory defined.
   */
  public static StagingElementId createProfileFromRole(StagingFactory factory,
                                                       String roleName)
  {
    // Create the new profile
    createProfileFromRole(factory.getRepository(), roleName);

    // Return the profile
    return factory.getService(StgCoreElementTypes.PROFILE.getName()).getId(Role.forSpecificRole(roleName));
  }
  
}
