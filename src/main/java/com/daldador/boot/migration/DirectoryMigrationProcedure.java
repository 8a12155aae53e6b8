/*
 * Procedure that rebuilds the default directory in a new dataset under the current data model,
 * then deletes the old one. execute creates and activates the target dataset, then copies the
 * policy, the roles and the users in that order. Every step writes through the shared
 * ProcedureContext while triggers are off. Users are copied field by field; two former built-in
 * role flags are folded into a BuiltInRoles bean, and each entry of a user's specific-roles list
 * becomes a users-roles record that links the login to the role name.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.BuiltInRoles;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryPaths;

import java.util.List;

/**
 * Migrates the default directory from the data model used before 5.7.0.
 * <p>
 * The directory is rebuilt, with the current data model, in the dataset
 * {@link Migrate_V570_DefaultDirectory#INSTANCE_MIGRATION_570}: policy, roles and users are copied,
 * and the specific roles of each user, a list in a user before 5.7.0, become records of the
 * users-roles table. The directory dataset is then deleted, so that
 * {@link DirectoryDefaultCopyProcedure} can copy the migrated dataset back under its reference.
 */
class DirectoryMigrationProcedure implements Procedure {
  final Migrate_V570_DefaultDirectory migration;
  /**
   * The dataset in the former data model that every migrate step reads from.
   */
  final Adaptation sourceInstance;

  /**
   * Only stores its arguments; all the work happens in execute.
   */
  DirectoryMigrationProcedure(Migrate_V570_DefaultDirectory migration, Adaptation instance) {
    super();
    this.migration = migration;
    this.sourceInstance = instance;
  }

  @Override
  public void execute(ProcedureContext context) throws Exception {
    // Values are copied as they are stored: triggers would compute them again (passwords).
    context.setTriggerActivation(false);
    // The target dataset is named by INSTANCE_MIGRATION_570 and built on the current directory
    // schema.
    final Adaptation targetInstance = context.doCreateRoot(
        DirectoryDefaultHomeSpec.SCHEMA_NAME,
        Migrate_V570_DefaultDirectory.INSTANCE_MIGRATION_570,
        Profile.ADMINISTRATOR);
    // Activated before any content is written into it.
    context.setInstanceActivation(targetInstance, true);

    // Order matters: roles come before users, because each user is followed at once by its
    // users-roles records, which name a role by its copied name.
    this.migratePolicy(context, targetInstance);
    this.migrateRoles(context, targetInstance);
    this.migrateUsers(context, targetInstance);

    // delete the instance before 5.7.0, children included
    context.doDelete(DirectoryDefaultHomeSpec.INSTANCE, true);
  }

  private void migratePolicy(ProcedureContext context, Adaptation targetInstance) throws Exception {
    // A context over the target dataset's own fields; the three policy values are staged here and
    // written together at doModifyContent.
    final ValueContextForUpdate policy = context.getContext(Migrate_V570_DefaultDirectory.INSTANCE_MIGRATION_570);
    policy.setValue(
        this.sourceInstance.get(Migrate_V570_DefaultDirectoryPaths._Directory_Policy_SelfEdition),
        DirectoryPaths._Directory_Policy_SelfEdition);
    policy.setValue(
        this.sourceInstance.get(Migrate_V570_DefaultDirectoryPaths._Directory_Policy_SelfEditionFields),
        DirectoryPaths._Directory_Policy_SelfEditionFields);
    policy.setValue(
        this.sourceInstance.get(Migrate_V570_DefaultDirectoryPaths._Directory_Policy_EnablePasswordReminder),
        DirectoryPaths._Directory_Policy_EnablePasswordReminder);
    // Only this call writes the staged policy values to the target dataset.
    context.doModifyContent(targetInstance, policy);
  }

  private void migrateRoles(ProcedureContext context, Adaptation targetInstance) throws Exception {
    final AdaptationTable sourceRoles =
        this.sourceInstance.getTable(Migrate_V570_DefaultDirectoryPaths._Directory_Roles.getPathInSchema());
    final AdaptationTable targetRoles = targetInstance.getTable(DirectoryPaths._Directory_Roles.getPathInSchema());
    // The users of a role are not copied: they are given by the specific roles of the users.
    try (RequestResult result = sourceRoles.createRequest().execute()) {
      Adaptation role;
      // Reads every source role until nextAdaptation returns null; try-with-resources closes the
      // result even if a creation throws.
      while ((role = result.nextAdaptation()) != null) {
        // A fresh context for each record, so no value carries over from one role to the next.
        final ValueContextForUpdate newRole = context.getContextForNewOccurrence(targetRoles);
        newRole.setValue(
            role.get(Migrate_V570_DefaultDirectoryPaths._Directory_Roles._Name),
            DirectoryPaths._Directory_Roles._Name);
        newRole.setValue(
            role.get(Migrate_V570_DefaultDirectoryPaths._Directory_Roles._Documentation),
            DirectoryPaths._Directory_Roles._Documentation);
        context.doCreateOccurrence(newRole, targetRoles);
      }
    }
  }

  private void migrateUsers(ProcedureContext context, Adaptation targetInstance) throws Exception {
    final AdaptationTable sourceUsers =
        this.sourceInstance.getTable(Migrate_V570_DefaultDirectoryPaths._Directory_User.getPathInSchema());
    // In the target, users and users-roles are separate tables, whereas the source keeps the roles
    // as a list inside each user.
    final AdaptationTable targetUsers = targetInstance.getTable(DirectoryPaths._Directory_Users.getPathInSchema());
    final AdaptationTable targetUsersRoles =
        targetInstance.getTable(DirectoryPaths._Directory_UsersRoles.getPathInSchema());
    try (RequestResult result = sourceUsers.createRequest().execute()) {
      Adaptation user;
      // One pass over the source users; each iteration creates a user and then its links.
      while ((user = result.nextAdaptation()) != null) {
        final ValueContextForUpdate newUser = context.getContextForNewOccurrence(targetUsers);
        // Each copy moves a value unchanged, null included, from the former path to the matching
        // current path.
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._Login, newUser, DirectoryPaths._Directory_Users._Login);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._Salutation, newUser, DirectoryPaths._Directory_Users._Salutation);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._LastName, newUser, DirectoryPaths._Directory_Users._LastName);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._FirstName, newUser, DirectoryPaths._Directory_Users._FirstName);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._Email, newUser, DirectoryPaths._Directory_Users._Email);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._JobFunction, newUser, DirectoryPaths._Directory_Users._JobFunction);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._OfficePhoneNumber, newUser, DirectoryPaths._Directory_Users._OfficePhoneNumber);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._MobilePhoneNumber, newUser, DirectoryPaths._Directory_Users._MobilePhoneNumber);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._FaxNumber, newUser, DirectoryPaths._Directory_Users._FaxNumber);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._Password, newUser, DirectoryPaths._Directory_Users._Password);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._PasswordLastUpdate, newUser, DirectoryPaths._Directory_Users._PasswordLastUpdate);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._PasswordMustChange, newUser, DirectoryPaths._Directory_Users._PasswordMustChange);
        copy(user, Migrate_V570_DefaultDirectoryPaths._Directory_User._Comments, newUser, DirectoryPaths._Directory_Users._Comments);

        // The built-in roles were two flags, they are now a bean.
        final BuiltInRoles builtInRoles = new BuiltInRoles();
        // Each former flag sets one property of the bean, which is then stored as a single value.
        builtInRoles.setAdministrator(user.get_boolean(Migrate_V570_DefaultDirectoryPaths._Directory_User._BuiltInRoles_Administrator));
        builtInRoles.setReadOnly(user.get_boolean(Migrate_V570_DefaultDirectoryPaths._Directory_User._BuiltInRoles_ReadOnly));
        newUser.setValue(builtInRoles, DirectoryPaths._Directory_Users._BuiltInRoles);
        // The user record exists before any users-roles record that refers to its login.
        context.doCreateOccurrence(newUser, targetUsers);

        // One users-roles record for each specific role of the user
        final Object login = user.get(Migrate_V570_DefaultDirectoryPaths._Directory_User._Login);
        // A null list means no links, and the continue skips only the link step, since the user is
        // already created. An empty list creates no links either.
        final List<String> specificRoles = user.getList(Migrate_V570_DefaultDirectoryPaths._Directory_User._SpecificRoles);
        if (specificRoles == null) {
          continue;
        }
        for (final String roleName : specificRoles) {
          final ValueContextForUpdate userRole = context.getContextForNewOccurrence(targetUsersRoles);
          // The login read from the source is the same value that was copied into the new user, so
          // the link points at that user.
          userRole.setValue(login, DirectoryPaths._Directory_UsersRoles._User);
          // Role names are used as they are; the roles created in migrateRoles carry the same
          // copied names.
          userRole.setValue(roleName, DirectoryPaths._Directory_UsersRoles._Role);
          context.doCreateOccurrence(userRole, targetUsersRoles);
        }
      }
    }
  }

  /**
   * Reads the source value and sets it on the target path, with no conversion.
   */
  private static void copy(Adaptation aSource, Path aSourcePath, ValueContextForUpdate aTarget, Path aTargetPath) {
    aTarget.setValue(aSource.get(aSourcePath), aTargetPath);
  }
}
