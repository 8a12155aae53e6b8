/*
 * Builds the schema of a repository record by registering types on a Schema. osdDefineType is the
 * single entry point: it creates a root facade on the global element, then adds four tables, which
 * are homes, permissions, auto-increment sequences and, under a history group, deleted homes. Each
 * table helper creates a complex subtype, obtains its facade, declares primary key paths and then
 * adds fields one at a time. The setters called right after createSubType configure the field just
 * created, so statement order matters throughout. Permission fields come from two shared helpers,
 * and each helper attaches an enumeration facet and a default value to a string field.
 */
package com.valbenia.cce.cache.dataspace;

import static com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths.*;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.AccessRightConstraintEnumeration;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.ActionRightConstraintEnumeration;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.HomeServiceConstraintEnumeration;
import com.daldador.base.schema.definition.ProfileForHomeOwnerConstraintEnumeration;
import com.daldador.base.schema.definition.ProfileForPermissionConstraintEnumeration;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeInteger;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.Severity;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.UILabelDescription;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.daldador.core.ui.bean.UIAccessRightOnHomeService;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.ReadOnlyEditor;

import java.util.ArrayList;

/**
 * Holds only static builders and keeps no state between calls; each helper works solely through
 * the facade it is handed.
 */
final class RtaSchemaDefinition_V4
{

  /**
   * Creates a history group under the root and, inside it, a table keyed on timestamp plus home
   * key, so the same home key may occur once per timestamp. Its bean spec sets four capabilities
   * to never, and mayDelete is not among them.
   */
  private static void createDeletedHomesTable(TypeFacade rootFacade)
  {
    // Declares the complex subtype, then obtains the facade through which its children are added;
    // every nested group in this file uses this same pair of calls.
    rootFacade.createComplexSubType(_historyKey);
    TypeFacade history=rootFacade.createComplexSubTypeFacade(_historyKey);
    history.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_History_Repository_History_Label());
    history.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_History_Repository_History_Description());
    
    history.createComplexSubType(_deletedHomesKey);
    TypeFacade deletedHomesTable = history.createComplexSubTypeFacade(_deletedHomesKey);
    // minOccurs 0 with an unbounded max gives a repeating element that may be empty, which is the
    // shape every table here takes.
    deletedHomesTable.setMinOccurs(0);
    deletedHomesTable.setMaxOccursAsUnbounded();
    deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Label());
    deletedHomesTable.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Description());
    
    // Key paths are relative to a table row (Path.ROOT) and are listed in key order; the fields
    // they name are created further down.
    ArrayList<Path> deletedHomesKeys = new ArrayList<Path>();
    deletedHomesKeys.add(Path.ROOT.add(_homesTimestampKey));
    deletedHomesKeys.add(Path.ROOT.add(_homeKeyKey));
    JavaBeanSpecification spec=deletedHomesTable.setTypeAsTable(deletedHomesKeys); 
    // The spec returned by setTypeAsTable carries the table's behaviour flags; each capability
    // listed here is set to never.
    spec.addProperty("mayCreateOcculting","never");
    spec.addProperty("mayCreateOverwriting","never");
    spec.addProperty("mayCreateRootChild","never");
    spec.addProperty("mayDuplicate","never"); 

    // From here on, each setter targets the field just created: the timestamp is mandatory and
    // occurs exactly once.
    deletedHomesTable.createSubType(_homesTimestampKey,new TypeDateTime());
    deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Purge_Date_Label());
    deletedHomesTable.setMinOccurs(1);
    deletedHomesTable.setMaxOccurs(1);
     
    deletedHomesTable.createSubType(_homeKeyKey,new TypeString());
    deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Branch_Version_Label());
    deletedHomesTable.setMinOccurs(1);
    deletedHomesTable.setMaxOccurs(1);
    
    // Documentation is typed by the LabelDescription bean class, which osdDefineType defines on
    // the schema before building any table; this field gets its own access spec and UI bean.
    deletedHomesTable.createSubType(_documentationKey,LabelDescription.class);
    deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Documentation_Label()); 
    deletedHomesTable.setValueAccessSpecString("RW");
    deletedHomesTable.setUIBean(UILabelDescription.class.getName());
    
  }
  
  /**
   * Calls LabelDescription.osdDefineType before any table is built, so the type exists when
   * documentation fields refer to it. It then configures the root facade and lets each helper
   * append its table.
   */
  public static void osdDefineType(Schema aSchema)
  {
    LabelDescription.osdDefineType(aSchema);
    
    TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(_repositoryKey);
    rootFacade.setValueAccessSpecString("--:--:--");
    // Ties the schema to RtaSchemaExtensions_V4, which asks for one-shot compilation and exclusion
    // from incremental validation.
    rootFacade.setSchemaExtensionsClassName(RtaSchemaExtensions_V4.class.getName());
    rootFacade.setDisableMinOccursCheck(true);
    rootFacade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Label(_ProductInfo.getProductName(For.LABEL)));
    rootFacade.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Description());
   
    // Each call appends one child to the root; only the last one nests its table inside a history
    // group instead of placing it directly under the root.
    createHomesTable(rootFacade);
    createPermissionsTable(rootFacade);
    createAutoIncrementsTable(rootFacade); 
    createDeletedHomesTable(rootFacade);
  }

  /**
   * Builds the permissions table keyed on home key plus profile, so each profile has at most one
   * row per home. A trigger class is attached to the table.
   */
  private static void createPermissionsTable(TypeFacade rootFacade)
  {
    rootFacade.createComplexSubType(_permissionsKey);
    TypeFacade permissionsTable = rootFacade.createComplexSubTypeFacade(_permissionsKey); 
    permissionsTable.addTrigger(RtaTablePermissionsTrigger.class.getName()); 
    permissionsTable.setMinOccurs(0);
    permissionsTable.setMaxOccursAsUnbounded();
    permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branches_Permissions_Label());
    permissionsTable.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branches_Permissions_Description());
    
    ArrayList<Path> keysTable = new ArrayList<Path>();
    keysTable.add(Path.ROOT.add(_homeKeyKey));
    keysTable.add(Path.ROOT.add(_profileKey));
    permissionsTable.setTypeAsTable(keysTable);

     permissionsTable.createSubType(_homeKeyKey, new TypeString());
    permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branch_Id_Label());
    // Restricts the home key to the enumeration computed by AdaptationHomeConstraintEnumeration,
    // declared as a bean in this schema's module. The homes table applies the same restriction to
    // its own key.
    JavaBeanSpecification homeConstraintBean =  new JavaBeanSpecification(AdaptationHomeConstraintEnumeration.class.getName(),rootFacade.getSchema().getModuleName());
    Facet facetBranch = new FacetGenericOnEnumeration(homeConstraintBean);
    permissionsTable.addFacet(facetBranch);
    permissionsTable.setMinOccurs(1);
    permissionsTable.setMaxOccurs(1);

     permissionsTable.createSubType(_profileKey, new TypeString());
    permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Profile_Label());
    permissionsTable.setMinOccurs(1);
    permissionsTable.setMaxOccurs(1);
    // The profile is restricted in the same way, through
    // ProfileForPermissionConstraintEnumeration.
    JavaBeanSpecification profilesConstraintBean =  new JavaBeanSpecification(ProfileForPermissionConstraintEnumeration.class.getName(),rootFacade.getSchema().getModuleName());
    Facet facetProfilesForPermission = new FacetGenericOnEnumeration(profilesConstraintBean);
    permissionsTable.addFacet(facetProfilesForPermission);
     
     // The restriction-policy flag is mandatory and defaults to false on new rows.
     permissionsTable.createSubType(_isRestrictionPolicyKey, new Type_boolean());
    permissionsTable.setMinOccurs(1);
    permissionsTable.setMaxOccurs(1);
    permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Restriction_Policy_Label());
    permissionsTable.setDefaultValue(Boolean.FALSE);
    permissionsTable.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Restriction_Policy_Description());

     // The helper sets no label, so the label is applied here while the new access field is still
     // the current one.
     createSubAccessPermissionSubTypes(permissionsTable,_branchAccessKey);
    permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branch_Access_Label());

     // Adds the action rights for the home itself; the same set is added again inside the
     // child-branch group, so both levels share one field layout.
     createSubNodePermission(permissionsTable);

     // A nested group for the rights the owner gets on child branches. It maps onto
     // RtaChildBranchPermission instances and has null-input checking enabled.
     permissionsTable.createComplexSubType(_ownerPermissionsOnChildKey);
    TypeFacade permissionsOnChild = permissionsTable.createComplexSubTypeFacade(_ownerPermissionsOnChildKey);
    permissionsOnChild.setCheckNullInput(true);
    permissionsOnChild.setClassToInstantiate(RtaChildBranchPermission.class);

    permissionsOnChild.setValueAccessSpecString("RW");
    permissionsOnChild.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsOnChildBranch_Label());
    permissionsOnChild.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsOnChildBranch_Description());
    // The owner-change and permission-change rights come first, then the common action rights, so
    // this group carries two more fields than the row level does.
    createAdditionalActionNodePermission(permissionsOnChild);
    createSubNodePermission(permissionsOnChild);
  }

  /**
   * Builds the auto-increment table keyed on schema plus path, so each path within a schema has
   * one row, and that row holds the current integer value.
   */
  private static void createAutoIncrementsTable(TypeFacade rootFacade)
  {
    rootFacade.createComplexSubType(_sequencesKey);
    TypeFacade sequences = rootFacade.createComplexSubTypeFacade(_sequencesKey);
    sequences.setMinOccurs(0);
    sequences.setMaxOccursAsUnbounded();
    sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Auto_Increments_Label());
    sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Auto_Increments_Description());
    
    // Both key fields are created below as mandatory strings; the current value is the only field
    // outside the key.
    ArrayList<Path> sequencesPrimaryKeys = new ArrayList<Path>();
    sequencesPrimaryKeys.add(Path.ROOT.add(_sequences_schemaKey));
    sequencesPrimaryKeys.add(Path.ROOT.add(_sequences_pathKey));
    sequences.setTypeAsTable(sequencesPrimaryKeys); 
    
    sequences.createSubType(_sequences_schemaKey, new TypeString());
    sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Schema_Label());
    sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Schema_Description());
    sequences.setMinOccurs(1);
    sequences.setMaxOccurs(1);
    
    sequences.createSubType(_sequences_pathKey, new TypeString());
    sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Path_Label());
    sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Path_Description());
    sequences.setMinOccurs(1);
    sequences.setMaxOccurs(1);
    
    sequences.createSubType(_sequences_currentValueKey, new TypeInteger());
    sequences.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Current_Value_Label());
    sequences.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Sequences_Current_Value_Description());
    sequences.setMinOccurs(1);
    sequences.setMaxOccurs(1);
  }

  /**
   * Builds the homes table keyed on the home key alone, so each key has at most one row. Its spec
   * also sets mayDelete to never, which the deleted-homes table does not.
   */
  private static void createHomesTable(TypeFacade rootFacade)
  {
    rootFacade.createComplexSubType(_homesKey);
    TypeFacade tableBranch = rootFacade.createComplexSubTypeFacade(_homesKey);
    tableBranch.setMinOccurs(0);
    tableBranch.setMaxOccursAsUnbounded();
    tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Branches_Versions_Label());
    tableBranch.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Branches_Versions_Description());
    
    ArrayList<Path> keysTableBranch = new ArrayList<Path>();
    keysTableBranch.add(Path.ROOT.add(_homeKeyKey));
    JavaBeanSpecification spec=tableBranch.setTypeAsTable(keysTableBranch); 
    spec.addProperty("mayCreateOcculting","never");
    spec.addProperty("mayCreateOverwriting","never");
    spec.addProperty("mayCreateRootChild","never");
    spec.addProperty("mayDelete","never"); 
    spec.addProperty("mayDuplicate","never"); 
   
    tableBranch.createSubType(_homeKeyKey, new TypeString());
    tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Branch_Version_Label());
    tableBranch.setMinOccurs(1);
    tableBranch.setMaxOccurs(1);
    // Restrict type on enumeration branch
    JavaBeanSpecification homeConstraintBean =  new JavaBeanSpecification(AdaptationHomeConstraintEnumeration.class.getName(),rootFacade.getSchema().getModuleName());
    Facet facetBranch = new FacetGenericOnEnumeration(homeConstraintBean);
    tableBranch.addFacet(facetBranch);
    
     // Restrict type on enumeration owner
    JavaBeanSpecification ownerConstraintBean =  new JavaBeanSpecification(ProfileForHomeOwnerConstraintEnumeration.class.getName(),rootFacade.getSchema().getModuleName());
    Facet ProfileForOwnerOrCreator = new FacetGenericOnEnumeration(ownerConstraintBean);

    tableBranch.createSubType(_creatorKey, new TypeString());
    tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Creator_Label());
    tableBranch.setMinOccurs(1);
    tableBranch.setMaxOccurs(1);
    // The creator is null-checked and shown in a read-only editor. The owner below gets the same
    // enumeration facet, but neither the null check nor the read-only editor.
    tableBranch.setCheckNullInput(true);
    tableBranch.addFacet(ProfileForOwnerOrCreator);
    tableBranch.setUIBean(ReadOnlyEditor.class.getName());
    

    tableBranch.createSubType(_ownerKey,new TypeString());
    tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Current_Owner_Label());
    tableBranch.setMinOccurs(1);
    tableBranch.setMaxOccurs(1);
    tableBranch.addFacet(ProfileForOwnerOrCreator);
    
    tableBranch.createSubType(_documentationKey,LabelDescription.class);
    tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Documentation_Label());
    tableBranch.setValueAccessSpecString("RW");
    tableBranch.setUIBean(UILabelDescription.class.getName());
    // Here the documentation field is explicitly optional, unlike in the deleted-homes table,
    // where no bounds are set.
    tableBranch.setMinOccurs(0);
    
    // Status is a mandatory complex value mapped to RtaStatusBean, with a fresh RtaStatusBean as
    // its default and its own UI bean. It groups a timestamp, a profile, a lock sub-group and a
    // purge sub-group.
    tableBranch.createComplexSubType(_homesStatusKey);
    TypeFacade homeStatusFacade = tableBranch.createComplexSubTypeFacade(_homesStatusKey);
    homeStatusFacade.setValueAccessSpecString("RW:--:--");
    homeStatusFacade.setCheckNullInput(true);
    homeStatusFacade.setLabel(EbxMessages.get_Home_Status_Label());
    homeStatusFacade.setMinOccurs(1);
    homeStatusFacade.setMaxOccurs(1);
    homeStatusFacade.setClassToInstantiate(RtaStatusBean.class);
    homeStatusFacade.setUIBean(RtaStatusUIBean.class.getName());
    homeStatusFacade.setDefaultValue(new RtaStatusBean()); 
    
    
     homeStatusFacade.createSubType(_homesTimestampKey, new TypeDateTime()); 
     homeStatusFacade.createSubType(_homesProfileKey, new TypeString());
    
     // The lock sub-group maps to RtaLockBean and holds a LabelDescription and an id string; no
     // occurrence bounds are set on it.
     homeStatusFacade.createComplexSubType(_homesStatusLockKey);
    TypeFacade homeLockFacade = homeStatusFacade.createComplexSubTypeFacade(_homesStatusLockKey);
    homeLockFacade.setValueAccessSpecString("RW:--:--");
    homeLockFacade.setClassToInstantiate(RtaLockBean.class);
    
    homeLockFacade.createSubType(_homesStatusLockDescriptionKey, LabelDescription.class);
    homeLockFacade.createSubType(_homesStatusLockIdKey, new TypeString());
    
     // The purge sub-group maps to RtaPurgeDataBean and holds only a boolean request flag.
     homeStatusFacade.createComplexSubType(_homesStatusPurgeKey);
    TypeFacade homePurgeFacade = homeStatusFacade.createComplexSubTypeFacade(_homesStatusPurgeKey);
    homePurgeFacade.setValueAccessSpecString("RW:--:--");
    homePurgeFacade.setClassToInstantiate(RtaPurgeDataBean.class);
    homePurgeFacade.createSubType(_homesStatusPurgeRequestKey, new Type_boolean());
     
    // Homes rows also get the owner-change and permission-change action fields, added after all of
    // the status fields.
    createAdditionalActionNodePermission(tableBranch);
  } 
  
  /**
   * Adds eight action-right string fields, one per home action, each labelled immediately after it
   * is created. It then adds a group for service access rights. It is called for permission rows
   * and for the child-branch group.
   */
  private static void createSubNodePermission(TypeFacade facade)
  {
    createSubActionPermissionSubTypes(facade, _childBranchCreationKey);	
    facade.setLabel(CompilationMessages.get_Action_Home_ChildBranchCreation(Severity.INFO));

    createSubActionPermissionSubTypes(facade, _childVersionCreationKey); 
    facade.setLabel(CompilationMessages.get_Action_Home_ChildVersionCreation(Severity.INFO));
    
    createSubActionPermissionSubTypes(facade, _initiateMergeBranchKey); 
    facade.setLabel(CompilationMessages.get_Action_Home_InitiateMergeBranch(Severity.INFO));
    
    createSubActionPermissionSubTypes(facade, _exportKey); 
    facade.setLabel(CompilationMessages.get_Action_Home_Export(Severity.INFO));
    
    createSubActionPermissionSubTypes(facade, _importKey); 
    facade.setLabel(CompilationMessages.get_Action_Home_Import(Severity.INFO));
    
    createSubActionPermissionSubTypes(facade, _closeBranchKey); 
    facade.setLabel(CompilationMessages.get_Action_Home_CloseBranch(Severity.INFO));
    
    createSubActionPermissionSubTypes(facade, _closeVersionKey); 
    facade.setLabel(CompilationMessages.get_Action_Home_CloseVersion(Severity.INFO));
    
    createSubActionPermissionSubTypes(facade, _instanceCreationKey); 
    facade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Instance_Creation_Label());

    // Defining the service-rights group is delegated to AccessRightOnAllServices, which receives
    // the group facade, a home-service UI bean and a HomeServiceConstraintEnumeration.
    facade.createComplexSubType(_listServicesAccessKey); 
    TypeFacade listServicesOnCurrentBranch = facade.createComplexSubTypeFacade(_listServicesAccessKey); 
    AccessRightOnAllServices.osdDefineType(listServicesOnCurrentBranch, UIAccessRightOnHomeService.class.getName(), new HomeServiceConstraintEnumeration()); 
  }
  
  /**
   * Adds the owner-change and permission-change action fields, giving each a label and a
   * description right after the helper returns.
   */
  private static void createAdditionalActionNodePermission(TypeFacade facade)
  {
    createSubActionPermissionSubTypes(facade, _changeOwnerKey); 
    facade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Owner_Label());
    facade.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Owner_Description());
    
    createSubActionPermissionSubTypes(facade, _changePermissionsKey); 
    facade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Permissions_Label());
    facade.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Permissions_Description());
  }

  /**
   * Shared builder for an access-right field: a mandatory single string restricted by
   * AccessRightConstraintEnumeration. It sets no label, so callers must call setLabel right after
   * it, while the field is still current.
   */
  private static void createSubAccessPermissionSubTypes(TypeFacade facade, AspectKey aKey)
  {
		facade.createSubType(aKey, new TypeString()); 
	    facade.setMinOccurs(1);
	    facade.setMaxOccurs(1);
	    JavaBeanSpecification constraintBean =  new JavaBeanSpecification(AccessRightConstraintEnumeration.class.getName(),facade.getSchema().getModuleName());
	    Facet facetRight = new FacetGenericOnEnumeration(constraintBean);
	    facade.addFacet(facetRight);
	    // New rows start with W.
	    facade.setDefaultValue("W"); 
  }

  /**
   * Same shape as the access-right builder, but it uses the action-right enumeration and defaults
   * to E. Every action field in this file is built with it.
   */
  private static void createSubActionPermissionSubTypes(TypeFacade facade, AspectKey aKey)
  {
	facade.createSubType(aKey, new TypeString()); 
	facade.setMinOccurs(1);
	facade.setMaxOccurs(1);
	JavaBeanSpecification constraintBean =  new JavaBeanSpecification(ActionRightConstraintEnumeration.class.getName(),facade.getSchema().getModuleName());
	Facet facetRight = new FacetGenericOnEnumeration(constraintBean);
	facade.addFacet(facetRight);
	facade.setDefaultValue("E"); 
  }
}
