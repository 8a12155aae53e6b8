/*
 * Defines the node paths of the default directory data model as shared static constants. The root
 * and the mailing-list and policy entries are absolute paths parsed from literals. Four final
 * holder classes stand for the users, roles, usersRoles and rolesInclusions tables. Each holder
 * builds its table path from the root constant, keeps it private behind getPathInSchema, and lists
 * its field paths relative to a record. All values are built once, when the interface or holder
 * class is initialized, and are never reassigned.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * This interface contains a set of paths that can be used to access the data
 * model defined in the schema of the default directory (see
 * {@link DirectoryDefaultHomeSpec#SCHEMA_NAME}).
 * <p>
 * Table paths are absolute under /directory. Field paths start with "./" and are relative to a
 * record, so combine them as getPathInSchema().add(field).
 * </p>
 */
@EBXInternalAPI
public interface DirectoryPaths {

  /**
   * See the default directory data model, node "directory".
   * <br/>
   * Absolute path is '/directory'.
   */
  public static final Path _Directory = Path.parse( "/directory" );

  /**
   * See the default directory data model, node "directory / mailingList".
   * <br/>
   * Absolute path is '/directory/mailingList'.
   */
  public static final Path _Directory_MailingList = Path.parse( "/directory/mailingList" );

  /**
   * See the default directory data model, node "directory / mailingList / administrator".
   * <br/>
   * Absolute path is '/directory/mailingList/administrator'.
   */
  public static final Path _Directory_MailingList_Administrator = Path.parse( "/directory/mailingList/administrator" );

  /**
   * See the default directory data model, node "directory / mailingList / everybody".
   * <br/>
   * Absolute path is '/directory/mailingList/everybody'.
   */
  public static final Path _Directory_MailingList_Everybody = Path.parse( "/directory/mailingList/everybody" );

  /**
   * See the default directory data model, node "directory / policy".
   * <br/>
   * Absolute path is '/directory/policy'.
   */
  public static final Path _Directory_Policy = Path.parse( "/directory/policy" );

  /**
   * See the default directory data model, node "directory / policy / selfEdition".
   * <br/>
   * Absolute path is '/directory/policy/selfEdition'.
   */
  public static final Path _Directory_Policy_SelfEdition = Path.parse( "/directory/policy/selfEdition" );

  /**
   * See the default directory data model, node "directory / policy / selfEditionFields".
   * <br/>
   * Absolute path is '/directory/policy/selfEditionFields'.
   */
  public static final Path _Directory_Policy_SelfEditionFields = Path.parse( "/directory/policy/selfEditionFields" );

  /**
   * See the default directory data model, node "directory / policy / enablePasswordReminder".
   * <br/>
   * Absolute path is '/directory/policy/enablePasswordReminder'.
   */
  public static final Path _Directory_Policy_EnablePasswordReminder = Path.parse( "/directory/policy/enablePasswordReminder" );

  /**
   * The paths of table "users", absolute path '/directory/users'.
   */
  @EBXInternalAPI
  final class _Directory_Users
  {
    /**
     * Built from _Directory rather than parsed from a literal, so the documented
     * '/directory/users' holds only while the root constant is "/directory". Reading _Directory
     * here, a static field that is not a compile-time constant, makes Java initialize the
     * enclosing interface first, so the root is already set when this line runs. The field is
     * private, so getPathInSchema is the only way out of this class.
     */
    private static final Path _Directory_Users = _Directory.add( "users" );

    /**
     * Returns the path of this table starting at the root node.
     * @return the path of this table starting at the root node.
     */
    public static Path getPathInSchema()
    {
      // Returns the stored field itself on every call, not a new Path. The relative constants
      // below do not say which table they belong to: _Email also exists in _Directory_Roles with
      // the same "./email" text. So the table must come from this method, and a field read with
      // the wrong table's path points at the other table's column.
      return _Directory_Users;
    }

    /**
     * Relative path from the table node = "./login" (absolute path is '/directory/users/login').
     */
    public static final Path _Login = Path.parse( "./login" );

    /**
     * Relative path from the table node = "./salutation" (absolute path is '/directory/users/salutation').
     */
    public static final Path _Salutation = Path.parse( "./salutation" );

    /**
     * Relative path from the table node = "./lastName" (absolute path is '/directory/users/lastName').
     */
    public static final Path _LastName = Path.parse( "./lastName" );

    /**
     * Relative path from the table node = "./firstName" (absolute path is '/directory/users/firstName').
     */
    public static final Path _FirstName = Path.parse( "./firstName" );

    /**
     * Relative path from the table node = "./email" (absolute path is '/directory/users/email').
     */
    public static final Path _Email = Path.parse( "./email" );

    /**
     * Relative path from the table node = "./avatar" (absolute path is '/directory/users/avatar').
     */
    public static final Path _Avatar = Path.parse( "./avatar" );

    /**
     * Relative path from the table node = "./avatar/url" (absolute path is '/directory/users/avatar/url').
     */
    public static final Path _Avatar_Url = Path.parse( "./avatar/url" );

    /**
     * Relative path from the table node = "./avatar/initials" (absolute path is '/directory/users/avatar/initials').
     */
    public static final Path _Avatar_Initials = Path.parse( "./avatar/initials" );

    /**
     * Relative path from the table node = "./password" (absolute path is '/directory/users/password').
     */
    public static final Path _Password = Path.parse( "./password" );

    /**
     * Relative path from the table node = "./passwordLastUpdate" (absolute path is '/directory/users/passwordLastUpdate').
     */
    public static final Path _PasswordLastUpdate = Path.parse( "./passwordLastUpdate" );

    /**
     * Relative path from the table node = "./passwordMustChange" (absolute path is '/directory/users/passwordMustChange').
     */
    public static final Path _PasswordMustChange = Path.parse( "./passwordMustChange" );

    /**
     * Relative path from the table node = "./builtInRoles" (absolute path is '/directory/users/builtInRoles').
     */
    public static final Path _BuiltInRoles = Path.parse( "./builtInRoles" );

    /**
     * Relative path from the table node = "./builtInRoles/administrator" (absolute path is '/directory/users/builtInRoles/administrator').
     */
    public static final Path _BuiltInRoles_Administrator = Path.parse( "./builtInRoles/administrator" );

    /**
     * Relative path from the table node = "./builtInRoles/readOnly" (absolute path is '/directory/users/builtInRoles/readOnly').
     */
    public static final Path _BuiltInRoles_ReadOnly = Path.parse( "./builtInRoles/readOnly" );

    /**
     * Relative path from the table node = "./specificRoles" (absolute path is '/directory/users/specificRoles').
     */
    public static final Path _SpecificRoles = Path.parse( "./specificRoles" );

    /**
     * Relative path from the table node = "./jobFunction" (absolute path is '/directory/users/jobFunction').
     */
    public static final Path _JobFunction = Path.parse( "./jobFunction" );

    /**
     * Relative path from the table node = "./officePhoneNumber" (absolute path is '/directory/users/officePhoneNumber').
     */
    public static final Path _OfficePhoneNumber = Path.parse( "./officePhoneNumber" );

    /**
     * Relative path from the table node = "./mobilePhoneNumber" (absolute path is '/directory/users/mobilePhoneNumber').
     */
    public static final Path _MobilePhoneNumber = Path.parse( "./mobilePhoneNumber" );

    /**
     * Relative path from the table node = "./faxNumber" (absolute path is '/directory/users/faxNumber').
     */
    public static final Path _FaxNumber = Path.parse( "./faxNumber" );

    /**
     * Relative path from the table node = "./comments" (absolute path is '/directory/users/comments').
     */
    public static final Path _Comments = Path.parse( "./comments" );

    /**
     * Relative path from the table node = "./attributes" (absolute path is '/directory/users/attributes').
     */
    public static final Path _Attributes = Path.parse( "./attributes" );

    /**
     * Relative path from the table node = "./attributes/key" (absolute path is '/directory/users/attributes/key').
     */
    public static final Path _Attributes_Key = Path.parse( "./attributes/key" );

    /**
     * Relative path from the table node = "./attributes/value" (absolute path is '/directory/users/attributes/value').
     */
    public static final Path _Attributes_Value = Path.parse( "./attributes/value" );

  }

  /**
   * The paths of table "roles", absolute path '/directory/roles'.
   */
  @EBXInternalAPI
  final class _Directory_Roles
  {
    /**
     * Built the same way as the users table path, from the root constant, and initialized on first
     * use of this holder. The holder's field paths (name, documentation, email, includedRoles,
     * usersInRole) are all one level below a roles record.
     */
    private static final Path _Directory_Roles = _Directory.add( "roles" );

    /**
     * Returns the path of this table starting at the root node.
     * @return the path of this table starting at the root node.
     */
    public static Path getPathInSchema()
    {
      // Same contract as the users accessor: the one shared instance is returned each time.
      // Callers combining it with _Email get the roles email field, not the users one, even though
      // both relative constants parse the same text.
      return _Directory_Roles;
    }

    /**
     * Relative path from the table node = "./name" (absolute path is '/directory/roles/name').
     */
    public static final Path _Name = Path.parse( "./name" );

    /**
     * Relative path from the table node = "./documentation" (absolute path is '/directory/roles/documentation').
     */
    public static final Path _Documentation = Path.parse( "./documentation" );

    /**
     * Relative path from the table node = "./email" (absolute path is '/directory/roles/email').
     */
    public static final Path _Email = Path.parse( "./email" );

    /**
     * Relative path from the table node = "./includedRoles" (absolute path is '/directory/roles/includedRoles').
     */
    public static final Path _IncludedRoles = Path.parse( "./includedRoles" );

    /**
     * Relative path from the table node = "./usersInRole" (absolute path is '/directory/roles/usersInRole').
     */
    public static final Path _UsersInRole = Path.parse( "./usersInRole" );

  }

  /**
   * The paths of table "usersRoles", absolute path '/directory/usersRoles'.
   */
  @EBXInternalAPI
  final class _Directory_UsersRoles
  {
    /**
     * Table path for usersRoles, derived from the root like the others. Its two relative fields,
     * _User and _Role, are each a single level under a record, with no nested groups as in the
     * users table.
     */
    private static final Path _Directory_UsersRoles = _Directory.add( "usersRoles" );

    /**
     * Returns the path of this table starting at the root node.
     * @return the path of this table starting at the root node.
     */
    public static Path getPathInSchema()
    {
      // Returns the private usersRoles table path. Code that walks this table needs it, together
      // with _User or _Role, to address either column of a record.
      return _Directory_UsersRoles;
    }

    /**
     * Relative path from the table node = "./user" (absolute path is '/directory/usersRoles/user').
     */
    public static final Path _User = Path.parse( "./user" );

    /**
     * Relative path from the table node = "./role" (absolute path is '/directory/usersRoles/role').
     */
    public static final Path _Role = Path.parse( "./role" );

  }

  /**
   * The paths of table "rolesInclusions", absolute path '/directory/rolesInclusions'.
   */
  @EBXInternalAPI
  final class _Directory_RolesInclusions
  {
    /**
     * Table path for rolesInclusions, derived from the root constant. The holder pairs it with two
     * relative field paths, _EncompassingRole and _IncludedRole, each one level under a record.
     */
    private static final Path _Directory_RolesInclusions = _Directory.add( "rolesInclusions" );

    /**
     * Returns the path of this table starting at the root node.
     * @return the path of this table starting at the root node.
     */
    public static Path getPathInSchema()
    {
      // Returns the private rolesInclusions table path, the one shared instance. The field names
      // of this table differ from those of _Directory_Roles (_IncludedRole here, _IncludedRoles
      // there), so the holder class and its constants must be picked together.
      return _Directory_RolesInclusions;
    }

    /**
     * Relative path from the table node = "./encompassingRole" (absolute path is '/directory/rolesInclusions/encompassingRole').
     */
    public static final Path _EncompassingRole = Path.parse( "./encompassingRole" );

    /**
     * Relative path from the table node = "./includedRole" (absolute path is '/directory/rolesInclusions/includedRole').
     */
    public static final Path _IncludedRole = Path.parse( "./includedRole" );

  }

}
