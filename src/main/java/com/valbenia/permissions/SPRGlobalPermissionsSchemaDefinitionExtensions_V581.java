/*
 * Defines schema extensions for the global permissions data model: the data set label, three flags
 * that each return true, and access rules inside the permissions table. defineExtensions derives
 * each target node by appending a child path to the table path. It hides the restriction-policy
 * node according to a features-activation rule, hides the data-permissions subtree, and attaches a
 * per-record rule to the admin-permissions subtree. That rule reads the record's profile field to
 * decide between read-only and read-write.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.FeaturesActivation;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;

/** Extensions of SPRGlobalPermissions datamodel */
@EBXReflection
public final class SPRGlobalPermissionsSchemaDefinitionExtensions_V581 extends SchemaExtensionsForAdvancedIntegration
{
  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    return CoreMessages.get_DataSet_GlobalPermissions_Label();
  }

  @Override
  public boolean isDependentOnReservedHome() {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    return true;
  }

  @Override
  public void defineExtensions(final SchemaExtensionsContext aContext)
  {
    // The node paths below are built with add on this table path, so every rule applies inside the
    // table.
    final Path tableNode = SPRGlobalPermissionsInstancePaths._globalPermissionsTablePath;
    final Path isRestrictionPolicyNode = tableNode.add(SPRGlobalPermissionsInstancePaths._isRestrictionPolicyPath);
    VM.getFeaturesActivation();

    // Restriction policy is hidden on cloud
    aContext.setAccessRuleOnNode(isRestrictionPolicyNode, FeaturesActivation.HIDDEN_ON_CLOUD);

    // Data permission rights are always hidden
    aContext.setAccessRuleOnNodeAndAllDescendants(tableNode.add(SPRGlobalPermissionsInstancePaths._dataPermissionsPath), true, AccessRule.ALWAYS_HIDDEN);

    // Administration permission rights are always read-only for administrator profile
    aContext.setAccessRuleOnNodeAndAllDescendants(tableNode.add(SPRGlobalPermissionsInstancePaths._adminPermissionsPath), true, new AccessRule() {

      @Override
      public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode)
      {
        // For the schema instance itself the rule returns read-write without consulting any
        // profile.
        if (anAdaptation.isSchemaInstance())
        {
          return AccessPermission.getReadWrite();
        }
        final String profileId = anAdaptation.getString(SPRGlobalPermissionsInstancePaths._profilePath);
        // A missing profile value leaves the admin fields editable.
        if (profileId == null)
        {
          return AccessPermission.getReadWrite();
        }
        // Example: a profile value equal to Profile.ADMINISTRATOR.format() yields read-only, while
        // any other non-null value, including one differing only in letter case, reaches the final
        // read-write return.
        if (Profile.ADMINISTRATOR.format().equals(profileId))
          return AccessPermission.getReadOnly();

        return AccessPermission.getReadWrite();
      }});

  }
}
