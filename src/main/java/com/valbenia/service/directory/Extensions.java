/*
 * Schema extensions for the user directory data set. They give it a fixed label, mark the schema
 * as dependent on the reserved home and compiled in one shot, and refuse activation of any
 * instance. defineExtensions adds access rules to the policy node and user fields only when VM
 * reports the cloud mode. Then, in every mode, it disables mass delete on the user specific-roles
 * field and the role users-in-role and included-roles fields. Two nested rules keep selected user
 * fields read-write for technical users and make them read-only or hidden for the others.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.userservice.permission.ServicePermissionRule;

@EBXReflection
public final class Extensions extends SchemaExtensionsForAdvancedIntegration {

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return CoreMessages.get_DataSet_Directory_Label();
  }

  @Override
  public boolean isDependentOnReservedHome() {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot() {
    return true;
  }

  /**
   * Returning false keeps this data set within incremental validation.
   */
  @Override
  public boolean isNotConcernedByIncrementalValidation() {
    return false;
  }

  /**
   * Always true, whatever instance is passed, so no instance of this schema can be activated.
   */
  public boolean isForbiddenToActivateInstance(CfContent anInstance) {
    return true;
  }

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {

    // Assumes the given context is a SchemaExtensionsHolder; any other implementation makes this
    // cast throw ClassCastException.
    SchemaExtensionsHolder context = (SchemaExtensionsHolder) aContext;

    // Worked case in the cloud: for a record whose login is not a technical user, first name is
    // read-only and password is hidden, while for a technical user both stay read-write.
    if (VM.isCloudTIBCO()) {
      // in the cloud, some directory objects are hidden or restricted
      context.setAccessRuleOnNodeAndAllDescendants(DirectoryPaths._Directory_Policy, true,
          AccessRule.ALWAYS_HIDDEN);
      // Only the table node itself gets this rule; the column rules are set one by one below.
      context.setAccessRuleOnNode(
          DirectoryPaths._Directory_Users.getPathInSchema(), AccessRule.ALWAYS_READ_ONLY);
      setAccessRuleOnFields(aContext, AccessRule.ALWAYS_HIDDEN,
          DirectoryPaths._Directory_Users.getPathInSchema(),
          DirectoryPaths._Directory_Users._Login);
      setAccessRuleOnFields(aContext, new TechnicalUserAccessRule(),
          DirectoryPaths._Directory_Users.getPathInSchema(),
          DirectoryPaths._Directory_Users._FirstName,
          DirectoryPaths._Directory_Users._LastName,
          DirectoryPaths._Directory_Users._Email);
      setAccessRuleOnFields(aContext, new PasswordAccessRule(),
          DirectoryPaths._Directory_Users.getPathInSchema(),
          DirectoryPaths._Directory_Users._Password,
          DirectoryPaths._Directory_Users._PasswordLastUpdate);
      setAccessRuleOnFields(aContext, AccessRule.ALWAYS_READ_ONLY,
          DirectoryPaths._Directory_Users.getPathInSchema(),
          DirectoryPaths._Directory_Users._BuiltInRoles);
      setAccessRuleOnFields(aContext, AccessRule.ALWAYS_HIDDEN,
          DirectoryPaths._Directory_Users.getPathInSchema(),
          DirectoryPaths._Directory_Users._PasswordMustChange);
    }

    // These three rules apply in every mode; each path is built as the table path plus the field.
    context.setServicePermissionRuleOnNode(
        DirectoryPaths._Directory_Users.getPathInSchema().add(
            DirectoryPaths._Directory_Users._SpecificRoles),
        ServiceKey.MASSDELETE, ServicePermissionRule.ALWAYS_DISABLED);

    context.setServicePermissionRuleOnNode(
        DirectoryPaths._Directory_Roles.getPathInSchema().add(
            DirectoryPaths._Directory_Roles._UsersInRole),
        ServiceKey.MASSDELETE, ServicePermissionRule.ALWAYS_DISABLED);
    context.setServicePermissionRuleOnNode(
        DirectoryPaths._Directory_Roles.getPathInSchema().add(
            DirectoryPaths._Directory_Roles._IncludedRoles),
        ServiceKey.MASSDELETE, ServicePermissionRule.ALWAYS_DISABLED);
  }

  /**
   * Each field path is appended to aTable and receives anAccessRule on that node and all its
   * descendants; an empty field list sets nothing.
   */
  private static void setAccessRuleOnFields(SchemaExtensionsContext aContext,
      AccessRule anAccessRule, Path aTable, Path... readOnlyFields) {
    for (Path readOnlyField : readOnlyFields) {
      aContext.setAccessRuleOnNodeAndAllDescendants(aTable.add(readOnlyField),
          true,
          anAccessRule);
    }
  }

  private static final class TechnicalUserAccessRule implements AccessRule {
    @Override
    public AccessPermission getPermission(Adaptation aDataSetOrRecord, Session aSession,
        SchemaNode aNode) {

      // On anything that is not a table record, such as the data set itself, the field stays
      // read-write; only records are judged by login.
      if (!aDataSetOrRecord.isTableOccurrence()) {
        return AccessPermission.getReadWrite();
      }

      // The login is read from the record and cast to String, then DirectoryDefaultCloudHelper
      // decides whether it belongs to a technical user.
      final String login =
          (String) aDataSetOrRecord.get(DirectoryPaths._Directory_Users._Login);
      if (DirectoryDefaultCloudHelper.isTechnicalUser(login)) {
        return AccessPermission.getReadWrite();
      } else {
        return AccessPermission.getReadOnly();
      }

    }
  }

  /**
   * Same check as TechnicalUserAccessRule, but non-technical users get hidden instead of
   * read-only, so their password and its last-update date are not shown.
   */
  private static final class PasswordAccessRule implements AccessRule {
    @Override
    public AccessPermission getPermission(Adaptation aDataSetOrRecord, Session aSession,
        SchemaNode aNode) {

      if (!aDataSetOrRecord.isTableOccurrence()) {
        return AccessPermission.getReadWrite();
      }

      final String login =
          (String) aDataSetOrRecord.get(DirectoryPaths._Directory_Users._Login);
      if (DirectoryDefaultCloudHelper.isTechnicalUser(login)) {
        return AccessPermission.getReadWrite();
      } else {
        return AccessPermission.getHidden();
      }

    }
  }
}
