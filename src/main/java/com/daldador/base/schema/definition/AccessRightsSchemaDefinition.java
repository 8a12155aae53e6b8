/*
 * Declares the keys and paths of the access rights schema and builds its type tree. The tree is a
 * root element holding a table of access rights records, one per profile. Each record holds a
 * restriction flag, boolean permissions on instance actions, default and per-table-or-node
 * permissions on table actions, default and per-node access on values, and service access. The
 * static key and path constants name those nodes. A lazily created singleton caches the schema
 * name, so getSchemaNameFor must run before getSchemaName. osdDefineType works on TypeFacade
 * objects in call order, creating each sub type and then calling the setters that describe it.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.core.ui.bean.UIAccessRightOnAdaptationService;
import com.daldador.core.ui.bean.UIAccessRightOnTable;
import com.daldador.core.ui.bean.UIAccessRightOnTableSpecificSelector;
import com.daldador.core.ui.bean.UIAccessRightOnValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.permissions.UIAccessRightsForm;
import com.valbenia.schema.Path;
import com.valbenia.service.preferences.AccessRightsTableTrigger;

import java.util.ArrayList;

/**
 * A class responsible for defining the schema ontology.
 * <p>
 * Allows to create the ontology of the access rights schema.
 *
 */
@EBXInternalAPI
public final class AccessRightsSchemaDefinition
{
  /**
   * Cached schema name. It is null until getOrCreateSchemaNameFor first runs and is then kept for
   * every later call, whatever builder is passed.
   */
  private SchemaName name;

  /* *********************************
   * Keys
   * **********************************/

  // Access rights
  public static final AspectKey _accessRightRootKey = AspectKey.forName("accessRights");
  public static final AspectKey _accessRightTableKey = AspectKey.forName("accessRightsTable");

  /**
   * Absolute path from the schema root, accessRights. The table path below extends it to
   * accessRights then accessRightsTable, the node that osdDefineType turns into a table.
   */
  public static final Path _accessRightRootPath = Path.ROOT.add(_accessRightRootKey);
  @TypeScriptConstant
  public static final Path _accessRightTablePath = _accessRightRootPath.add(_accessRightTableKey);

  // Profile
  public static final AspectKey _profileKey = AspectKey.forName("profile");
  public static final AspectKey _isRestrictionPolicyKey = AspectKey.forName("isRestrictionPolicy");

  /**
   * Paths built with toSelfPath hold only their own key step and are not anchored at the schema
   * root like the two paths above, so they address fields inside one access rights record.
   */
  public static final Path _profilePath= _profileKey.toSelfPath();
  public static final Path _isRestrictionPolicyPath= _isRestrictionPolicyKey.toSelfPath();

  // Actions on instances
  public static final AspectKey _instanceActionsKey = AspectKey.forName("instanceActions");
  public static final AspectKey _instanceCreateChildKey = AspectKey.forName("createChild");
  public static final AspectKey _instanceCreateDuplicateKey = AspectKey.forName("createDuplicate");
  public static final AspectKey _instanceDeleteKey = AspectKey.forName("deleteInstance");
  public static final AspectKey _instanceActivateKey = AspectKey.forName("activateInstance");
  public static final AspectKey _instanceCreatePerspectiveKey = AspectKey.forName("createPerspective");

  public static final Path _instanceActionsPath= _instanceActionsKey.toSelfPath();
  /**
   * Each instance action path appends its key to instanceActions, for example instanceActions then
   * createChild. This matches the boolean sub types created under the instanceActions group in
   * osdDefineType.
   */
  public static final Path _instanceCreateChildPath= _instanceActionsPath.add(_instanceCreateChildKey);
  public static final Path _instanceCreateDuplicatePath= _instanceActionsPath.add(_instanceCreateDuplicateKey);
  public static final Path _instanceDeletePath= _instanceActionsPath.add(_instanceDeleteKey);
  public static final Path _instanceActivatePath= _instanceActionsPath.add(_instanceActivateKey);
  public static final Path _instanceCreatePerspectivePath= _instanceActionsPath.add(_instanceCreatePerspectiveKey);


  // Actions on table
  public static final AspectKey _tableActionsKey = AspectKey.forName("tableActions");
  public static final AspectKey _tableDefaultActionsKey = AspectKey.forName("tableDefaultActions");
  public static final AspectKey _createKey = AspectKey.forName("createAllowed");
  public static final AspectKey _overwriteKey = AspectKey.forName("overwriteAllowed");
  public static final AspectKey _occultKey = AspectKey.forName("occultAllowed");
  public static final AspectKey _deleteKey = AspectKey.forName("deleteAllowed");
  
  // Specifics on table or Node
  public static final AspectKey _tableSpecificsActionsKey = AspectKey.forName("tableSpecificsActions");
  /**
   * Shares the name nodePath with _valuesAccessSpecificsNodeKey. The two do not clash because
   * osdDefineType creates one under tableSpecificsActions and the other under
   * valuesAccessSpecifics.
   */
  public static final AspectKey _tableSpecificsActionsNodeKey = AspectKey.forName("nodePath");
  public static final AspectKey _tableSpecificsAccessRightKey = AspectKey.forName("accessRightTableAction");

  /**
   * The same tableActions group has two paths: this one, relative to a record, and
   * _tableActionsPathInSchema, which is absolute under accessRights then accessRightsTable.
   */
  public static final Path _tableActionsPathInOccurrence= _tableActionsKey.toSelfPath();
  public final static Path _tableActionsPathInSchema= _accessRightTablePath.add(_tableActionsKey);

  /**
   * Holds only the tableDefaultActions step, without the tableActions parent under which
   * osdDefineType creates that node; the specifics path below is built the same way.
   */
  public static final Path _UItableDefaultActionsPath= _tableDefaultActionsKey.toSelfPath();
  public static final Path _UItableSpecificsActionsPath= _tableSpecificsActionsKey.toSelfPath();
  
  // Access on values
  public static final AspectKey _valuesAccessKey = AspectKey.forName("valueAccess");
  public static final AspectKey _valuesAccessDefaultKey = AspectKey.forName("valueAccessDefault");
  public static final AspectKey _valuesAccessSpecificsKey = AspectKey.forName("valuesAccessSpecifics");
  public static final AspectKey _valuesAccessSpecificsNodeKey = AspectKey.forName("nodePath");
  public static final AspectKey _valuesAccessSpecificKey = AspectKey.forName("valuesAccessSpecific");

  public static final Path _valuesAccessPath= _valuesAccessKey.toSelfPath();
  /**
   * Like the table UI paths, these hold only their own key step. In the schema these nodes sit
   * under valueAccess, and the node path sits further under valuesAccessSpecifics.
   */
  public static final Path _UIvaluesAccessDefaultPath= _valuesAccessDefaultKey.toSelfPath();
  public static final Path _UIvaluesAccessSpecificsPath= _valuesAccessSpecificsKey.toSelfPath();
  public static final Path _UIvaluesAccessSpecificsNodePath= _valuesAccessSpecificsNodeKey.toSelfPath();

  // Services actions
  public static final AspectKey _listServicesAccessKey = AspectKey.forName("listServicesAccess");

  public static final Path _listServicesPermissionsPath= _listServicesAccessKey.toSelfPath();

  /* *******************************************************************************
   * Singleton holding the schema name, created from an external builder.
   * ********************************************************************************/
  public static AccessRightsSchemaDefinition SINGLETON;

  /** Return the schema name of this schema, creating it if necessary. */
  public static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder)
  {
    // The first call creates the instance and later calls reuse it. The builder argument matters
    // only until a name has been created.
    if (SINGLETON == null)
    {
      SINGLETON = new AccessRightsSchemaDefinition();
    }
    return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
  }
  
  /** Return the schema name of this schema. Fails if the schema is not initialized. */
  public static SchemaName getSchemaName()
  {
    // Checks only that the singleton exists. The static code creates the singleton only in
    // getSchemaNameFor, which also fills its name.
    if (SINGLETON == null)
      throw new PreconditionFailure(
        AccessRightsSchemaDefinition.class.getName() + " schema not initialized");
    return SINGLETON.name;
  }
  
  /** Reset the singleton. Useful for tests purpose. */
  public static void resetInstanceForTests()
  {
    // After this, getSchemaName fails until getSchemaNameFor runs again, and a new name is then
    // created from whatever builder is passed.
    SINGLETON = null;
  }

  /** Return the schema name of this schema, creating it if necessary. */
  public SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder)
  {
    // Lazy: the builder is used on the first call only, and a different builder passed later is
    // ignored.
    if(this.name == null)
    {
      this.name=createSchemaNameFor(aSchemaBuilder);       
    }
    return this.name;
  }

  /** Create the schema name for a given external builder */
  private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder)
  {
    // The name is tied to the given builder and to the root module name.
    return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
  }

  /***************************************************************************
   * Build the schema.
   * ***************************************************************************/
  public static void osdDefineType(Schema aSchema)
  {
    // Created once and added to both the default value access field and each specific value access
    // field, so both take their allowed values from the same enumeration.
    Facet facetRight = new FacetGenericOnEnumeration(new AccessRightConstraintEnumeration());

    // The root is a global element declaration keyed accessRights, and the access rights table is
    // created beneath it.
    TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(_accessRightRootKey);
    rootFacade.setDisableMinOccursCheck(true);
    rootFacade.setSchemaExtensionsClassName(AccessRightSchemaExtensions.class.getName());
    rootFacade.setValueAccessSpecString("--:CC:--");
    rootFacade.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_AccessRights_Label());
    rootFacade.setDescription(CoreSchemasMessages.get_AccessRightsSchemaDefinition_AccessRights_Description());
    rootFacade.createComplexSubType(_accessRightTableKey);
    // createComplexSubType adds the node and createComplexSubTypeFacade then returns a facade for
    // that same key, so the two calls come in this order with the same key. Every group below
    // repeats this pairing.
    TypeFacade tableAccessRights = rootFacade.createComplexSubTypeFacade(_accessRightTableKey);
    tableAccessRights.addTrigger(AccessRightsTableTrigger.class.getName());
    // Zero or more records: with a minimum of 0 and an unbounded maximum, the table may be empty.
    tableAccessRights.setMinOccurs(0);
    tableAccessRights.setMaxOccursAsUnbounded();
    tableAccessRights.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_TableAccessRights_Profile_Label());
    {
      ArrayList<Path> keysTableBranch = new ArrayList<Path>();
      keysTableBranch.add(Path.ROOT.add(AccessRightsSchemaDefinition._profileKey));
      // The profile field is the only key path, so each record is identified by the profile it is
      // granted to.
      tableAccessRights.setTypeAsTable(keysTableBranch);
    }

    tableAccessRights.setUIForm(UIAccessRightsForm.class.getCanonicalName());

    // Profile
    {
      // The setters in this block follow createSubType on the same facade and describe the new
      // profile field. It is a string required exactly once and limited to the profile
      // enumeration.
      tableAccessRights.createSubType(_profileKey,new TypeString());
      tableAccessRights.setLabel(EbxMessages.get_AccessRight_GrantedTo());
      tableAccessRights.setDescription(CoreSchemasMessages.get_AccessRightsSchemaDefinition_TableAccessRights_Profile_Description());
      tableAccessRights.setMinOccurs(1);
      tableAccessRights.setMaxOccurs(1);
      Facet facetProfiles= new FacetGenericOnEnumeration(new ProfileForPermissionConstraintEnumeration());
      tableAccessRights.addFacet(facetProfiles);
    }

    // Restriction policy
    {
      // Boolean with default false and exactly one occurrence, so a record with no explicit choice
      // is not a restriction policy.
      tableAccessRights.createSubType(_isRestrictionPolicyKey, new Type_boolean());
      tableAccessRights.setValueAccessSpecString("RW");
      tableAccessRights.setDefaultValue(Boolean.FALSE);
      tableAccessRights.setMinOccurs(1);
      tableAccessRights.setMaxOccurs(1);
      tableAccessRights.setCheckNullInput(true); 
      tableAccessRights.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Label());
      tableAccessRights.setDescription(CoreSchemasMessages.get_AccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Description());
    }

    // Actions on instance
    {
      tableAccessRights.createComplexSubType(_instanceActionsKey);
      TypeFacade actionsInstances = tableAccessRights.createComplexSubTypeFacade(_instanceActionsKey);
      // Values of this group are built as AccessRightInstanceAction, and a fresh one is the
      // default, so a record has instance actions even when none were entered.
      actionsInstances.setClassToInstantiate(AccessRightInstanceAction.class);
      actionsInstances.setValueAccessSpecString("RW");
      actionsInstances.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnInstances_Label());
      actionsInstances.setDescription(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnInstances_Description());
      actionsInstances.setMinOccurs(1);
      actionsInstances.setCheckNullInput(true);
      actionsInstances.setDefaultValue(new AccessRightInstanceAction());

      // createChild
      {
        // Each action is a boolean from createSubActionPermissionSubTypes, default false with 0 to
        // 1 occurrence. The setters after it give the label and description and make the value non
        // optional and null checked.
        createSubActionPermissionSubTypes(actionsInstances,_instanceCreateChildKey);
        actionsInstances.setLabel(EbxMessages.get_ActionPermission_Global_CreateChild());
        actionsInstances.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_CreateChild_Description());
        actionsInstances.setIsOptionalValue(false);
        actionsInstances.setCheckNullInput(true);
      }

      // createDuplicate
      {
        createSubActionPermissionSubTypes(actionsInstances,_instanceCreateDuplicateKey);
        actionsInstances.setLabel(EbxMessages.get_ActionPermission_Global_CreateDuplicate());
        actionsInstances.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_CreateDuplicate_Description());
        actionsInstances.setIsOptionalValue(false);
        actionsInstances.setCheckNullInput(true);
      }

      // delete
      {
        createSubActionPermissionSubTypes(actionsInstances,_instanceDeleteKey);
        actionsInstances.setLabel(EbxMessages.get_ActionPermission_Global_DeleteInstance());
        actionsInstances.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_DeleteInstance_Description());
        actionsInstances.setIsOptionalValue(false);
        actionsInstances.setCheckNullInput(true);
      }

      // activate
      {
        createSubActionPermissionSubTypes(actionsInstances,_instanceActivateKey);
        actionsInstances.setLabel(EbxMessages.get_ActionPermission_Global_ActivateInstance());
        actionsInstances.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_ActivateInstance_Description());
        actionsInstances.setIsOptionalValue(false);
        actionsInstances.setCheckNullInput(true);
      }

      // createPerspective
      {
        createSubActionPermissionSubTypes(actionsInstances,_instanceCreatePerspectiveKey);
        actionsInstances.setLabel(EbxMessages.get_ActionPermission_Global_CreateView());
        actionsInstances.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_CreatePerspective_Description());
        actionsInstances.setIsOptionalValue(false);
        actionsInstances.setCheckNullInput(true);
      }
    }

    // Actions on table.
    {
      tableAccessRights.createComplexSubType(_tableActionsKey);
      TypeFacade actionsTables = tableAccessRights.createComplexSubTypeFacade(_tableActionsKey);
      // Group for table actions: exactly one AccessRightOnTable per record, defaulting to a new
      // instance and shown with UIAccessRightOnTable.
      actionsTables.setClassToInstantiate(AccessRightOnTable.class); 
      actionsTables.setValueAccessSpecString("RW");
      actionsTables.setUIBean(UIAccessRightOnTable.class.getName());
      actionsTables.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnTables_Policy_Label());
      actionsTables.setDescription(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnTables_Policy_Description());
      actionsTables.setMinOccurs(1);
      actionsTables.setMaxOccurs(1);
      actionsTables.setCheckNullInput(true);
      actionsTables.setDefaultValue(new AccessRightOnTable());

      // Default permissions tables.
      {
        actionsTables.createComplexSubType(_tableDefaultActionsKey);
        TypeFacade actionsDefaultTables = actionsTables.createComplexSubTypeFacade(_tableDefaultActionsKey);
        actionsDefaultTables.setClassToInstantiate(AccessRightOnTableDetail.class); 
        actionsDefaultTables.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnTables_DefaultPolicy_Label());
        actionsDefaultTables.setMinOccurs(1);
        actionsDefaultTables.setMinOccurs(1);
        actionsDefaultTables.setValueAccessSpecString("RW");
        // Adds the create, overwrite, occult and delete booleans. The same call in the specific
        // table block gives each table or node entry the identical set.
        createActionsForTable(actionsDefaultTables);
      }

      // Specific actions on table.
      {
        actionsTables.createComplexSubType(_tableSpecificsActionsKey);
        TypeFacade actionsSpecificsTables = actionsTables.createComplexSubTypeFacade(_tableSpecificsActionsKey);
        // Zero or more entries. Each pairs a table or node path with its own
        // AccessRightOnTableDetail, and both sub types are required once per entry.
        actionsSpecificsTables.setClassToInstantiate(AccessRightOnTableSpecific.class);
        actionsSpecificsTables.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Label());
        actionsSpecificsTables.setMinOccurs(0);
        actionsSpecificsTables.setMaxOccursAsUnbounded();

        // Table or Node
        {
          actionsSpecificsTables.createSubType(_tableSpecificsActionsNodeKey,new TypeString());
          actionsSpecificsTables.setMinOccurs(1);
          actionsSpecificsTables.setMaxOccurs(1);
          actionsSpecificsTables.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Table_Label());
          actionsSpecificsTables.setUIBean(UIAccessRightOnTableSpecificSelector.class.getName());
          // The path string is limited to the table node path enumeration and chosen through
          // UIAccessRightOnTableSpecificSelector.
          Facet facetTablePath= new FacetGenericOnEnumeration(new TableNodePathConstraintEnumeration());
          actionsSpecificsTables.setCheckNullInput(true);
          actionsSpecificsTables.addFacet(facetTablePath);
        }

        // Specific access right on table
        {
          actionsSpecificsTables.createComplexSubType(_tableSpecificsAccessRightKey);
          TypeFacade actionsSpecificOnTableNodeDetail = actionsSpecificsTables.createComplexSubTypeFacade(_tableSpecificsAccessRightKey);
          actionsSpecificOnTableNodeDetail.setClassToInstantiate(AccessRightOnTableDetail.class);
          actionsSpecificOnTableNodeDetail.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnTableNodes_SpecificPolicy_Label());
          actionsSpecificOnTableNodeDetail.setMinOccurs(1);
          actionsSpecificOnTableNodeDetail.setMaxOccurs(1);
          createActionsForTable(actionsSpecificOnTableNodeDetail);
        }
      }
    }

    // Values access
    {
      tableAccessRights.createComplexSubType(_valuesAccessKey);
      TypeFacade valuesAccess = tableAccessRights.createComplexSubTypeFacade(_valuesAccessKey);
      // Value access group: exactly one AccessRightOnValue per record, defaulting to a new
      // instance, holding a default right and zero or more per-node rights.
      valuesAccess.setClassToInstantiate(AccessRightOnValue.class);
      valuesAccess.setValueAccessSpecString("RW");
      valuesAccess.setUIBean(UIAccessRightOnValue.class.getName());
      valuesAccess.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Label());
      valuesAccess.setDescription(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Description());
      valuesAccess.setMinOccurs(1);
      valuesAccess.setMaxOccurs(1);
      valuesAccess.setCheckNullInput(true);
      valuesAccess.setDefaultValue(new AccessRightOnValue());

      // Default action on data.
      {
        // Default right on data: a string required exactly once and limited by facetRight.
        valuesAccess.createSubType(_valuesAccessDefaultKey,new TypeString());
        valuesAccess.setCheckNullInput(true);
        valuesAccess.setMinOccurs(1);
        valuesAccess.setMaxOccurs(1);
        valuesAccess.setCheckNullInput(true);
        valuesAccess.addFacet(facetRight);
        valuesAccess.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Default_Label());
      }

      // Specific actions on table or node.
      {
        valuesAccess.createComplexSubType(_valuesAccessSpecificsKey);
        TypeFacade valuesSpecificsAccess = valuesAccess.createComplexSubTypeFacade(_valuesAccessSpecificsKey);
        // Entries pair a node path, limited to the nodes path enumeration, with a right limited by
        // facetRight. There may be none or many.
        valuesSpecificsAccess.setClassToInstantiate(AccessRightOnValueSpecific.class);
        valuesSpecificsAccess.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Label());
        valuesSpecificsAccess.setMinOccurs(0);
        valuesSpecificsAccess.setMaxOccursAsUnbounded();

        // Node
        {
          valuesSpecificsAccess.createSubType(_valuesAccessSpecificsNodeKey,new TypeString());
          valuesSpecificsAccess.setMinOccurs(1);
          valuesSpecificsAccess.setMaxOccurs(1);
          valuesSpecificsAccess.setLabel(CoreSchemasMessages.get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Node_Label());
          Facet facetNodePath= new FacetGenericOnEnumeration(new NodesPathConstraintEnumeration());
          valuesSpecificsAccess.addFacet(facetNodePath);
        }

        // Data access
        {
          valuesSpecificsAccess.createSubType(_valuesAccessSpecificKey,new TypeString());
          valuesSpecificsAccess.setMinOccurs(1);
          valuesSpecificsAccess.setMaxOccurs(1);
          valuesSpecificsAccess.addFacet(facetRight);
          valuesSpecificsAccess.setLabel(EbxMessages.get_AccessRight_Label());    
        }
      }
    }

    // Services
    {
      tableAccessRights.createComplexSubType(_listServicesAccessKey);
      TypeFacade listServices = tableAccessRights.createComplexSubTypeFacade(_listServicesAccessKey);
      // Service access is defined by AccessRightOnAllServices on this facade. It is given the UI
      // bean class name and the enumeration of adaptation services.
      AccessRightOnAllServices.osdDefineType(listServices, UIAccessRightOnAdaptationService.class.getName(), new AdaptationServiceConstraintEnumeration());
    }
  }

  /**
   * Adds the four record action booleans to facade in a fixed order: create, overwrite, occult,
   * delete. Each is made by createSubActionPermissionSubTypes and then given a label, a
   * description, a non optional value and null input checking. It is called for the default table
   * actions and for each specific table or node detail, so those two share one layout.
   */
  private static void createActionsForTable ( TypeFacade facade)
  {
    // Create
    {
      createSubActionPermissionSubTypes(facade,_createKey);
      facade.setLabel(EbxMessages.get_ActionPermission_Record_Create());
      facade.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_CreateAllowed_Description());
      facade.setIsOptionalValue(false);
      facade.setCheckNullInput(true);
    }

    // Overwrite
    {
      createSubActionPermissionSubTypes(facade,_overwriteKey);
      facade.setLabel(EbxMessages.get_ActionPermission_Record_Overwrite());
      facade.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_OverwriteAllowed_Description());
      facade.setIsOptionalValue(false);
      facade.setCheckNullInput(true);
    }

    // Occult
    {
      createSubActionPermissionSubTypes(facade,_occultKey);
      facade.setLabel(EbxMessages.get_ActionPermission_Record_Occult());
      facade.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_OccultAllowed_Description());
      facade.setIsOptionalValue(false);
      facade.setCheckNullInput(true);
    }

    // Delete
    {
      createSubActionPermissionSubTypes(facade,_deleteKey);
      facade.setLabel(EbxMessages.get_ActionPermission_Record_Delete());
      facade.setDescription(UiMessages.get_UIAccessRightsForm_Pane_Services_Item_Table_DeleteAllowed_Description());
      facade.setIsOptionalValue(false);
      facade.setCheckNullInput(true);
    }
  }

  /**
   * Creates the boolean field aKey on facade with default false, at most one occurrence, and
   * possibly absent. Callers then set that field's label, description and flags, so this must run
   * before them.
   */
  private static void createSubActionPermissionSubTypes (TypeFacade facade, AspectKey aKey)
  {
    facade.createSubType(aKey,new Type_boolean());
    facade.setDefaultValue(Boolean.FALSE);
    facade.setMinOccurs(0);
    facade.setMaxOccurs(1);
  }
}
