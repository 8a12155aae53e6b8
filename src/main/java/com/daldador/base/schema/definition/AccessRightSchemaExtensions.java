/*
 * Configures the access-rights schema and applies its access rules. The table's default view is
 * set to the permissions grid service, and custom and default views are turned off. Three
 * anonymous AccessRule objects then decide read-write or hidden per node. The first checks whether
 * the target dataset exists and its schema manages tables. The second checks whether dataset
 * inheritance is off. The third depends on whether the dataset's schema is a workflow definition
 * or DMA schema. The overrides that follow turn off the dataset label, incremental and dataset
 * validation, custom views and grid edit, and ask for one-shot compilation.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.PermissionsGridGridServiceForDataset;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

@EBXReflection
public final class AccessRightSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext)
  {
    ((SchemaExtensionsHolder)aContext).setUserServiceForDefaultTableView( AccessRightsSchemaDefinition._accessRightTablePath,
        PermissionsGridGridServiceForDataset.SERVICE_KEY);

    ((SchemaExtensionsHolder)aContext).setCustomViewEnabled(false);
    ((SchemaExtensionsHolder)aContext).setDefaultViewEnabled(false);

    // For a record, the owning dataset's name is used. That name is looked up in the dataset's
    // home; when nothing is found the node is hidden. Table-action settings are editable only when
    // the found dataset's schema root manages tables, and hidden otherwise.
    AccessRule checkTargetSchemaHasTable = new AccessRule() {
      @Override
      public AccessPermission getPermission(Adaptation ada,Session aSession,SchemaNode node)
      {
        AdaptationHome adaptationHome = AdaptationBridge.toCfContent(ada).getHome();
        AdaptationName adaptationName;
        if(ada.isTableOccurrence()) {
          adaptationName = ada.getContainer().getAdaptationName();
        } else {
          adaptationName = ada.getAdaptationName();
        }

        Adaptation adaptation = adaptationHome.findAdaptationOrNull(adaptationName);
        if(adaptation == null) {
          return AccessPermission.getHidden();
        }
        TNodeRoot rootNode = ((TNode)adaptation.getSchemaNode()).getSchema().getRootTNode();
        if(rootNode.isManagingTables()) {
          return AccessPermission.getReadWrite();
        }
        return AccessPermission.getHidden();
      }
    }
    ;

    // Registered on this node alone, not on its descendants.
    aContext.setAccessRuleOnNode(AccessRightsSchemaDefinition._tableActionsPathInSchema, checkTargetSchemaHasTable);


    // Works on the dataset, not on a record. When the dataset schema's inheritance mode is none,
    // the node is hidden; any other mode gives read-write.
    AccessRule createChildInstanceAccessRule = new AccessRule() {
      @Override
      public AccessPermission getPermission(Adaptation ada,Session aSession,SchemaNode node)
      {
        Adaptation instance = ada;
        if(ada.isTableOccurrence())
        {
          instance = ada.getContainer();
        }
        DstDataset instanceValues = AdaptationBridge.getDataset(instance);

        if(instanceValues.getSchema().getInheritanceHolder().getDataSetInheritanceMode().isNone())
        {
          return AccessPermission.getHidden();
        }
        else
        {
          return AccessPermission.getReadWrite();
        }
      }
    }
    ;
    // This one rule object, which holds no fields, serves five nodes: create-child, and occult and
    // overwrite under both the default and the specific table actions.
    aContext.setAccessRuleOnNode(AccessRightsSchemaDefinition._accessRightTablePath.add(AccessRightsSchemaDefinition._instanceCreateChildPath), createChildInstanceAccessRule);

    aContext.setAccessRuleOnNode(AccessRightsSchemaDefinition._tableActionsPathInSchema.add(AccessRightsSchemaDefinition._tableDefaultActionsKey)
        .add(AccessRightsSchemaDefinition._occultKey),createChildInstanceAccessRule);

    aContext.setAccessRuleOnNode(AccessRightsSchemaDefinition._tableActionsPathInSchema.add(AccessRightsSchemaDefinition._tableDefaultActionsKey)
        .add(AccessRightsSchemaDefinition._overwriteKey),createChildInstanceAccessRule);

    aContext.setAccessRuleOnNode(AccessRightsSchemaDefinition._tableActionsPathInSchema.add(AccessRightsSchemaDefinition._tableSpecificsActionsKey)
        .add(AccessRightsSchemaDefinition._tableSpecificsAccessRightKey).add(AccessRightsSchemaDefinition._occultKey),createChildInstanceAccessRule);

    aContext.setAccessRuleOnNode(AccessRightsSchemaDefinition._tableActionsPathInSchema.add(AccessRightsSchemaDefinition._tableSpecificsActionsKey)
        .add(AccessRightsSchemaDefinition._tableSpecificsAccessRightKey).add(AccessRightsSchemaDefinition._overwriteKey),createChildInstanceAccessRule);

    // A workflow definition schema hides every node this rule covers. A DMA schema leaves
    // read-write only the node whose path equals the root plus the services-permissions path.
    // Equality is exact, so a path that merely starts with it is hidden. All other schemas give
    // read-write.
    AccessRule specificAccessForModeling = new AccessRule() {
      @Override
      public AccessPermission getPermission(Adaptation ada,Session aSession,SchemaNode node)
      {
        SchemaName schemaLocation = (SchemaName)ada.getContainer().getSchemaLocation();
        if(RepositoryConstants.isWorkflowDefinitionSchema(schemaLocation))
        {
          return AccessPermission.getHidden();
        }
        else if(RepositoryConstants.isDMASchema(schemaLocation))
        {
          Path path = node.getPathInAdaptation();
          if((Path.ROOT.add(AccessRightsSchemaDefinition._listServicesPermissionsPath)).equals(path))
          {
            return AccessPermission.getReadWrite();
          }
          else
          {
            return AccessPermission.getHidden();
          }
        }
        else
        {
          return AccessPermission.getReadWrite();
        }
      }
    };
    // getLastStep keeps only the final step of each instance path and attaches it under the
    // instance actions key, so the rule lands on that child of the access-right table.
    aContext.setAccessRuleOnNodeAndAllDescendants(AccessRightsSchemaDefinition._accessRightTablePath.add(AccessRightsSchemaDefinition._instanceActionsKey)
        .add(AccessRightsSchemaDefinition._instanceCreatePerspectivePath.getLastStep()), true, specificAccessForModeling);
    aContext.setAccessRuleOnNodeAndAllDescendants(AccessRightsSchemaDefinition._accessRightTablePath.add(AccessRightsSchemaDefinition._instanceActionsKey)
        .add(AccessRightsSchemaDefinition._instanceActivatePath.getLastStep()), true, specificAccessForModeling);
    aContext.setAccessRuleOnNodeAndAllDescendants(AccessRightsSchemaDefinition._tableActionsPathInSchema, true, specificAccessForModeling);

    // The same modeling rule also covers the value-access overrides and the services-access list,
    // with all their descendants.
    aContext.setAccessRuleOnNodeAndAllDescendants(AccessRightsSchemaDefinition._accessRightTablePath.add(AccessRightsSchemaDefinition._valuesAccessKey)
        .add(AccessRightsSchemaDefinition._valuesAccessSpecificsKey),true,specificAccessForModeling);

    aContext.setAccessRuleOnNodeAndAllDescendants(AccessRightsSchemaDefinition._accessRightTablePath.add(AccessRightsSchemaDefinition._listServicesAccessKey),
        true, specificAccessForModeling);
  }

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    // Returns null for every dataset key; this extension supplies no dataset label.
    return null;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    // The two checks here report that these datasets skip incremental validation and may not be
    // validated as a dataset.
    return true;
  }

  @Override
  public boolean isForbiddenToValidateDataSet(Adaptation aDataSet)
  {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    // The remaining overrides ask for the schema to be compiled in one pass and turn off custom
    // view creation and grid editing for every table path.
    return true;
  }

  @Override
  public boolean isCustomViewsCreationEnabled(Path aTablePath) {
    return false;
  }

  @Override
  public boolean isGridEditEnabled(Path aTablePath) {
    return false;
  }
}
