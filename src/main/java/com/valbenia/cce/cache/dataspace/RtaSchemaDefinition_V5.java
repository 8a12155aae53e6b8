/*
 * Builds the repository schema for dataspaces: a root element holding a homes table, a permissions
 * table and a history group with a deleted-homes table, each built field by field on TypeFacade
 * objects. osdDefineType is the entry point. It registers the label/description type, configures
 * the root node, calls the three table builders in turn and then sets the default hierarchy view
 * on the homes table. The builders share helpers that add purge-history groups, access-right
 * fields and action-right fields, so the homes table, the permission records and their
 * child-branch group reuse the same field shapes. A lazily cached SchemaName is kept in one shared
 * instance.
 */
package com.valbenia.cce.cache.dataspace;

import static com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths.*;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.AccessRightConstraintEnumeration;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.ActionRightConstraintEnumeration;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.HomeServiceConstraintEnumeration;
import com.daldador.base.schema.definition.ProfileForHomeOwnerConstraintEnumeration;
import com.daldador.base.schema.definition.ProfileForPermissionConstraintEnumeration;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.UIHomeLabelDescription;
import com.daldador.base.text.bean.UILabelDescription;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.daldador.core.ui.bean.UIAccessRightOnHomeService;
import com.valbenia.cce.view.hierarchy.configuration.HSpecifics;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.permissions.UIRtaRightsForm;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;
import com.valbenia.ui.ReadOnlyEditor;

import java.util.ArrayList;

/**
 * Holds only the cached schema name; every schema-building method is static and keeps no state.
 */
final class RtaSchemaDefinition_V5 {

    /**
     * Sole instance, holding the name returned by getSchemaNameFor.
     */
    private static final RtaSchemaDefinition_V5 SINGLETON = new RtaSchemaDefinition_V5();
    /**
     * Null until the first getSchemaNameFor call; after that the same value is returned for every
     * builder.
     */
    private SchemaName name;

    /**
     * Returns the name created from the first builder passed in; a later call with a different
     * builder still gets that first name, because the instance caches it.
     */
    public static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder) {
        return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
    }

    private SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder) {
        if (name == null) {
            name = createSchemaNameFor(aSchemaBuilder);
        }
        return name;
    }

    /**
     * Names the schema from the builder within the root module.
     */
    private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder) {
        return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
    }

    /**
     * Adds a history group under the root, holding a table of deleted homes keyed by purge
     * timestamp and home key. Its spec lists four "never" properties and leaves mayDelete unset,
     * unlike the homes table, which also sets mayDelete to never.
     */
    private static void createDeletedHomesTable(TypeFacade rootFacade) {

        // The complex subtype is created first and its facade is then fetched with the same key;
        // the calls that follow configure that new node.
        rootFacade.createComplexSubType(_historyKey);
        TypeFacade history = rootFacade.createComplexSubTypeFacade(_historyKey);
        history.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_History_Repository_History_Label());
        history.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_History_Repository_History_Description());

        history.createComplexSubType(_deletedHomesKey);
        TypeFacade deletedHomesTable = history.createComplexSubTypeFacade(_deletedHomesKey);
        // The table node takes zero or more records; these limits are set before any field is
        // added.
        deletedHomesTable.setMinOccurs(0);
        deletedHomesTable.setMaxOccursAsUnbounded();
        deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Label());
        deletedHomesTable.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Description());
        // Composite key of purge timestamp and home key, so one home key can appear in several
        // records as long as their timestamps differ.
        ArrayList<Path> deletedHomesKeys = new ArrayList<Path>();
        deletedHomesKeys.add(Path.ROOT.add(_homesTimestampKey));
        deletedHomesKeys.add(Path.ROOT.add(_homeKeyKey));

        // setTypeAsTable returns the table's bean specification, whose properties control which
        // record operations the table offers.
        JavaBeanSpecification spec = deletedHomesTable.setTypeAsTable(deletedHomesKeys);
        spec.addProperty("mayCreateOcculting", "never");
        spec.addProperty("mayCreateOverwriting", "never");
        spec.addProperty("mayCreateRootChild", "never");
        spec.addProperty("mayDuplicate", "never");

        // Each createSubType below is followed by the setters grouped with that field, so keep a
        // new setter directly after the createSubType it belongs to.
        deletedHomesTable.createSubType(_homesTimestampKey, new TypeDateTime());
        deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Purge_Date_Label());
        deletedHomesTable.setMinOccurs(1);
        deletedHomesTable.setMaxOccurs(1);

        deletedHomesTable.createSubType(_homesProfileKey, new TypeString());
        deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Purge_Profile_Label());
        deletedHomesTable.setMinOccurs(1);
        deletedHomesTable.setMaxOccurs(1);
        deletedHomesTable.setUIBean(RtaProfileUIBean.class.getName());

        deletedHomesTable.createSubType(_homeKeyKey, new TypeString());
        deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Branch_Version_Label());
        deletedHomesTable.setMinOccurs(1);
        deletedHomesTable.setMaxOccurs(1);
        deletedHomesTable.setUIBean(RtaHomeKeyUIBean.class.getName());

        // Adds the same purge-request group that createHomesTable attaches to each home's status
        // group.
        createSubNodeHistory(deletedHomesTable);

        // The documentation field uses the LabelDescription bean type, which osdDefineType
        // registers before any builder runs.
        deletedHomesTable.createSubType(_documentationKey, LabelDescription.class);
        deletedHomesTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_Documentation_Label());
        deletedHomesTable.setValueAccessSpecString("RW");
        deletedHomesTable.setUIBean(UILabelDescription.class.getName());
    }

    /**
     * Entry point that builds the whole repository schema on aSchema. LabelDescription is
     * registered before any builder types a field with LabelDescription.class; the builders then
     * run in the order homes, permissions, history.
     */
    public static void osdDefineType(Schema aSchema) {

        LabelDescription.osdDefineType(aSchema);

        TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(_repositoryKey);
        rootFacade.setSchemaExtensionsClassName(RtaSchemaExtensions_V5.class.getName());
        // The root gets an access spec of its own; documentation fields and status groups below
        // set their own strings.
        rootFacade.setValueAccessSpecString("--:--:--");
        // Min-occurs checking is disabled on the root node, while fields in the tables below still
        // declare minOccurs 1.
        rootFacade.setDisableMinOccursCheck(true);
        // The label embeds the product name in its label form.
        rootFacade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Label(_ProductInfo.getProductName(For.LABEL)));
        rootFacade.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Repository_Description());

        createHomesTable(rootFacade);
        createPermissionsTable(rootFacade);
        createDeletedHomesTable(rootFacade);

        // The homes table opens by default in the dataspaces hierarchy view dimension defined by
        // the builder; these settings name the homes path, so they come after createHomesTable.
        aSchema.getExtensions().setDefaultHierarchyOnTableNode(RtaRepositoryAdaptationPaths._homesPath, RtaSchemaBuilder_V5.DATASPACES_HIERARCHY_VIEW_DIMENSION);

        // Hierarchy options for the same table, with child-count detection switched on.
        HSpecifics homeHierarchyViewOptions = new HSpecifics();
        homeHierarchyViewOptions.setChildrenCountDetection(true);
        aSchema.getExtensions().setDefaultHierarchySpecificsOnTableNode(RtaRepositoryAdaptationPaths._homesPath, homeHierarchyViewOptions);
    }

    /**
     * Adds the permissions table, one record per home and profile pair, with a trigger and a
     * rights form. Each record holds a restriction flag, a branch access right and the
     * action-right fields, plus a nested group at _ownerPermissionsOnChildKey that repeats the
     * action fields and adds the change-owner and change-permissions rights.
     */
    private static void createPermissionsTable(TypeFacade rootFacade) {

        rootFacade.createComplexSubType(_permissionsKey);
        TypeFacade permissionsTable = rootFacade.createComplexSubTypeFacade(_permissionsKey);
        permissionsTable.addTrigger(RtaTablePermissionsTrigger.class.getName());
        permissionsTable.setMinOccurs(0);
        permissionsTable.setMaxOccursAsUnbounded();
        permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branches_Permissions_Label());
        permissionsTable.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branches_Permissions_Description());

        // Composite key of home key and profile: a profile has at most one record per home.
        ArrayList<Path> keysTable = new ArrayList<Path>();
        keysTable.add(Path.ROOT.add(_homeKeyKey));
        keysTable.add(Path.ROOT.add(_profileKey));

        permissionsTable.setTypeAsTable(keysTable);
        // Records are edited through UIRtaRightsForm, named by canonical class name rather than
        // getName.
        permissionsTable.setUIForm(UIRtaRightsForm.class.getCanonicalName());

        permissionsTable.createSubType(_homeKeyKey, new TypeString());

        permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branch_Id_Label());
        // The bean spec names AdaptationHomeConstraintEnumeration and this schema's module; the
        // facet built from it limits the home key to the values that enumeration lists.
        JavaBeanSpecification homeConstraintBean = new JavaBeanSpecification(AdaptationHomeConstraintEnumeration.class.getName(),
                        rootFacade.getSchema().getModuleName());
        Facet facetBranch = new FacetGenericOnEnumeration(homeConstraintBean);
        permissionsTable.addFacet(facetBranch);
        permissionsTable.setMinOccurs(1);
        permissionsTable.setMaxOccurs(1);

        permissionsTable.createSubType(_profileKey, new TypeString());
        permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Profile_Label());
        permissionsTable.setMinOccurs(1);
        permissionsTable.setMaxOccurs(1);
        // Profile values are limited by ProfileForPermissionConstraintEnumeration.
        JavaBeanSpecification profilesConstraintBean = new JavaBeanSpecification(ProfileForPermissionConstraintEnumeration.class.getName(),
                        rootFacade.getSchema().getModuleName());
        Facet facetProfilesForPermission = new FacetGenericOnEnumeration(profilesConstraintBean);
        permissionsTable.addFacet(facetProfilesForPermission);

        // Required boolean with null input checked and default FALSE, so a new record starts with
        // the restriction policy off.
        permissionsTable.createSubType(_isRestrictionPolicyKey, new Type_boolean());
        permissionsTable.setCheckNullInput(true);
        permissionsTable.setMinOccurs(1);
        permissionsTable.setMaxOccurs(1);
        permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Restriction_Policy_Label());
        permissionsTable.setDefaultValue(Boolean.FALSE);
        permissionsTable.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Restriction_Policy_Description());

        // Branch access right: a string field limited to access-right values with default W. The
        // null check and label set after the helper returns are grouped with that field.
        createSubAccessPermissionSubTypes(permissionsTable, _branchAccessKey);
        permissionsTable.setCheckNullInput(true);
        permissionsTable.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Branch_Access_Label());

        // Adds the eight action-right fields and the services access group directly on each
        // permission record.
        createSubNodePermission(permissionsTable);

        permissionsTable.createComplexSubType(_ownerPermissionsOnChildKey);
        // Complex group whose value class is RtaChildBranchPermission. It gets the two additional
        // actions and the full set of action fields but no branch access field.
        TypeFacade permissionsOnChild = permissionsTable.createComplexSubTypeFacade(_ownerPermissionsOnChildKey);
        permissionsOnChild.setCheckNullInput(true);
        permissionsOnChild.setClassToInstantiate(RtaChildBranchPermission.class);
        permissionsOnChild.setValueAccessSpecString("RW");
        permissionsOnChild.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsOnChildBranch_Label());
        permissionsOnChild.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsOnChildBranch_Description());
        createAdditionalActionNodePermission(permissionsOnChild);
        createSubNodePermission(permissionsOnChild);
    }

    /**
     * Adds the homes table, keyed by home key alone. Closed, close date, parent, administration
     * and locked each have a value function class. A status group records state, with a nested
     * lock and a purge request, and owner and creator share one profile facet. The child sort
     * policy is declared inherited through the parent field.
     */
    private static void createHomesTable(TypeFacade rootFacade) {

        rootFacade.createComplexSubType(_homesKey);
        TypeFacade tableBranch = rootFacade.createComplexSubTypeFacade(_homesKey);
        tableBranch.addTrigger(RtaHomesTableTrigger.class.getName());
        tableBranch.setMinOccurs(0);
        tableBranch.setMaxOccursAsUnbounded();
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Branches_Versions_Label());
        tableBranch.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Branches_Versions_Description());

        // Single-field key: one record per home key.
        ArrayList<Path> keysTableBranch = new ArrayList<Path>();
        keysTableBranch.add(Path.ROOT.add(_homeKeyKey));
        // Five record operations are set to never, including mayDelete, which the deleted-homes
        // table leaves unset.
        JavaBeanSpecification spec = tableBranch.setTypeAsTable(keysTableBranch);
        spec.addProperty("mayCreateOcculting", "never");
        spec.addProperty("mayCreateOverwriting", "never");
        spec.addProperty("mayCreateRootChild", "never");
        spec.addProperty("mayDelete", "never");
        spec.addProperty("mayDuplicate", "never");

        tableBranch.createSubType(_homeKeyKey, new TypeString());
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Branch_Version_Label());
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);
        // This facet instance is reused later on the for-merge field, so both fields take values
        // from the same home enumeration.
        JavaBeanSpecification homeConstraintBean = new JavaBeanSpecification(AdaptationHomeConstraintEnumeration.class.getName(),
                        rootFacade.getSchema().getModuleName());
        Facet facetBranch = new FacetGenericOnEnumeration(homeConstraintBean);
        tableBranch.addFacet(facetBranch);

        tableBranch.createSubType(_documentationKey, LabelDescription.class);
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Documentation_Label());
        tableBranch.setValueAccessSpecString("RW");
        // Homes use UIHomeLabelDescription, while the deleted-homes documentation uses
        // UILabelDescription.
        tableBranch.setUIBean(UIHomeLabelDescription.class.getName());

        // This minOccurs 0 sits ahead of the next createSubType, grouped with the documentation
        // field rather than with closed.
        tableBranch.setMinOccurs(0);
        // Closed, close date, parent, administration and locked are each bound to a value function
        // class in the calls that follow.
        tableBranch.createSubType(_closedKey, new Type_boolean());
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);
        tableBranch.setLabel(EbxMessages.get_Home_Function_Closed_Label());
        tableBranch.setValueFunction(RtaHomeClosedFunction.class.getName());

        tableBranch.createSubType(_closeDateKey, new TypeDateTime());
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);
        tableBranch.setLabel(EbxMessages.get_Home_Function_CloseDate_Label());
        tableBranch.setValueFunction(RtaHomeCloseDateFunction.class.getName());

        tableBranch.createSubType(_parentKey, new TypeString());
        tableBranch.setMinOccurs(0);
        tableBranch.setMaxOccurs(1);
        tableBranch.setLabel(EbxMessages.get_Home_Function_Parent_Label());
        // Parent refers to another record of this same homes table; the child sort policy below is
        // declared inherited through this field's path.
        tableBranch.addFacetOnTableReference(RtaRepositoryAdaptationPaths._homesPath);
        tableBranch.setValueFunction(RtaHomeParentFunction.class.getName());

        tableBranch.createSubType(_administrationKey, new Type_boolean());
        tableBranch.setMinOccurs(0);
        tableBranch.setMaxOccurs(1);
        tableBranch.setLabel(EbxMessages.get_Home_Function_Administration_Label());
        tableBranch.setValueFunction(RtaHomeAdministrationFunction.class.getName());

        tableBranch.createSubType(_lockedKey, new Type_boolean());
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);
        tableBranch.setLabel(EbxMessages.get_Home_Function_Locked_Label());
        tableBranch.setValueFunction(RtaHomeLockedFunction.class.getName());

        // Relational mode defaults to FALSE and is placed in the hidden category.
        tableBranch.createSubType(_relationalModeKey, new Type_boolean());
        tableBranch.setDefaultValue(Boolean.FALSE);
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);
        tableBranch.setLabel(EbxMessages.get_Home_RelationalMode_Label());
        tableBranch.setDescription(EbxMessages.get_Home_RelationalMode_Description());
        tableBranch.setCategoryToHidden();

        // Defaults to FALSE and is hidden both in search and in views.
        tableBranch.createSubType(_usedByValidationKey, new Type_boolean());
        tableBranch.setDefaultValue(Boolean.FALSE);
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);
        tableBranch.setLabel(EbxMessages.get_Home_ValidationDataspace_Label());
        tableBranch.setHiddenInSearch();
        tableBranch.setHiddenInViews();
        tableBranch.setDescription(EbxMessages.get_Home_ValidationDataspace_Description());

        // Optional string with default NONE. The nomenclature lists NONE and ENSURE_VALIDATION
        // with their labels, and the two arrays are paired by index, so they must stay aligned.
        tableBranch.createSubType(_childMergePolicyKey, new TypeString());
        tableBranch.setIsOptionalValue(true);
        tableBranch.setDefaultValue(RtaChildMergePolicy.NONE.format());
        tableBranch.addFacetOnNomenclature(new Object[] { RtaChildMergePolicy.NONE.format(), RtaChildMergePolicy.ENSURE_VALIDATION.format() },
                new UserMessage[] { RtaChildMergePolicy.NONE.getLabel(), RtaChildMergePolicy.ENSURE_VALIDATION.getLabel() });
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Label());
        tableBranch.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Description());

        // Optional home reference that reuses facetBranch from the home key field.
        tableBranch.createSubType(_forSafeMergeKey, new TypeString());
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ForMerge_Label());
        tableBranch.setMinOccurs(0);
        tableBranch.setMaxOccurs(1);
        tableBranch.addFacet(facetBranch);

        tableBranch.createComplexSubType(_homesStatusKey);
        // Status group with value class RtaStatusBean and a fresh bean as default, with null input
        // checked. Its timestamp, profile and child-creation flag are plain subtypes without
        // labels or occurrence settings.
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
        homeStatusFacade.createSubType(_homesStatusChildBranchCreationAllowedKey, new Type_boolean());

        // Nested lock group with value class RtaLockBean, holding timestamp, profile, description
        // and id.
        homeStatusFacade.createComplexSubType(_homesStatusLockKey);
        TypeFacade homeLockFacade = homeStatusFacade.createComplexSubTypeFacade(_homesStatusLockKey);
        homeLockFacade.setValueAccessSpecString("RW:--:--");
        homeLockFacade.setClassToInstantiate(RtaLockBean.class);

        homeLockFacade.createSubType(_homesStatusLockTimestampKey, new TypeDateTime());
        homeLockFacade.createSubType(_homesStatusLockProfileKey, new TypeString());
        homeLockFacade.createSubType(_homesStatusLockDescriptionKey, LabelDescription.class);
        homeLockFacade.createSubType(_homesStatusLockIdKey, new TypeString());

        // This purge-request group sits inside the status group, not directly on the home record.
        createSubNodeHistory(homeStatusFacade);

        JavaBeanSpecification ownerConstraintBean = new JavaBeanSpecification(ProfileForHomeOwnerConstraintEnumeration.class.getName(),
                        rootFacade.getSchema().getModuleName());
        // One facet instance limits both owner and creator to
        // ProfileForHomeOwnerConstraintEnumeration values.
        Facet ProfileForOwnerOrCreator = new FacetGenericOnEnumeration(ownerConstraintBean);

        tableBranch.createSubType(_ownerKey, new TypeString());
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Current_Owner_Label());
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);
        tableBranch.addFacet(ProfileForOwnerOrCreator);
        tableBranch.setCheckNullInput(true);

        tableBranch.createSubType(_creatorKey, new TypeString());
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_Creator_Label());
        tableBranch.setMinOccurs(1);
        tableBranch.setMaxOccurs(1);

        // Creator repeats the null check and the shared facet, and is shown through
        // ReadOnlyEditor.
        tableBranch.setCheckNullInput(true);
        tableBranch.addFacet(ProfileForOwnerOrCreator);
        tableBranch.setUIBean(ReadOnlyEditor.class.getName());

        tableBranch.createSubType(_childSortPolicyKey, new TypeString());
        tableBranch.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_Label());
        tableBranch.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_Description());
        tableBranch.setMinOccurs(0);
        tableBranch.setMaxOccurs(1);
        tableBranch.addFacetGenericOnEnumeration(AdaptationHomeSortPolicyEnumeration.class.getName());
        // Declares the field inherited, with the source reached through the homes table's parent
        // field path and read at this field's self path.
        tableBranch.setAsInheritedAttribute(RtaRepositoryAdaptationPaths._homesPath.add(_parentKey).format(), _childSortPolicyKey.toSelfPath());

        // Home records also carry change-owner and change-permissions action rights, both
        // defaulting to enabled.
        createAdditionalActionNodePermission(tableBranch);
    }

    /**
     * Adds a purge-request group to parent, with value class RtaPurgeHistoryBean, holding a
     * timestamp, a profile, a request flag and a from/to date range. Both the deleted-homes table
     * and each home's status group use it.
     */
    private static void createSubNodeHistory(TypeFacade parent) {

        parent.createComplexSubType(_homesHistoryPurgeKey);
        TypeFacade historyPurgeFacade = parent.createComplexSubTypeFacade(_homesHistoryPurgeKey);
        historyPurgeFacade.setClassToInstantiate(RtaPurgeHistoryBean.class);
        historyPurgeFacade.setUIBean(RtaPurgeHistoryUIBean.class.getName());
        historyPurgeFacade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_DeletedHomesTable_HistoryPurgeRequest());
        historyPurgeFacade.setValueAccessSpecString("RW:--:--");

        historyPurgeFacade.createSubType(_homesTimestampKey, new TypeDateTime());
        historyPurgeFacade.createSubType(_homesProfileKey, new TypeString());
        historyPurgeFacade.createSubType(_homesHistoryPurgeRequestKey, new Type_boolean());
        historyPurgeFacade.createSubType(_homesHistoryPurgeRequestFromKey, new TypeDateTime());
        historyPurgeFacade.createSubType(_homesHistoryPurgeRequestToKey, new TypeDateTime());
    }

    /**
     * Adds seven home actions with the two-argument helper, plus instance creation, each labelled
     * right after creation, then a services access group defined through AccessRightOnAllServices.
     * Used on each permission record and on its child-branch group.
     */
    private static void createSubNodePermission(TypeFacade facade) {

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

        // Passes getEnabled explicitly, the same default the two-argument overload uses; only the
        // label source differs from the seven fields above.
        createSubActionPermissionSubTypes(facade, _instanceCreationKey, ActionPermission.getEnabled());
        facade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_PermissionsTable_Instance_Creation_Label());

        facade.createComplexSubType(_listServicesAccessKey);
        TypeFacade listServicesOnCurrentBranch = facade.createComplexSubTypeFacade(_listServicesAccessKey);
        // Service rights are defined on the nested facade with the home-service constraint and
        // UIAccessRightOnHomeService as UI bean.
        AccessRightOnAllServices.osdDefineType(listServicesOnCurrentBranch, UIAccessRightOnHomeService.class.getName(),
                new HomeServiceConstraintEnumeration());
    }

    /**
     * Two action fields, change owner and change permissions, each with its label and description
     * set right after creation.
     */
    private static void createAdditionalActionNodePermission(TypeFacade facade) {
        createSubActionPermissionSubTypes(facade, _changeOwnerKey);
        facade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Owner_Label());
        facade.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Owner_Description());
        createSubActionPermissionSubTypes(facade, _changePermissionsKey);
        facade.setLabel(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Permissions_Label());
        facade.setDescription(CoreSchemasMessages.get_RtaSchemaDefinition_Facade_Change_Permissions_Description());
    }

    /**
     * Access-right string field: exactly one occurrence, values from
     * AccessRightConstraintEnumeration, default W. Unlike the action helper it sets no null-input
     * check, and callers set the label afterwards.
     */
    private static void createSubAccessPermissionSubTypes(TypeFacade facade, AspectKey aKey) {
        facade.createSubType(aKey, new TypeString());
        facade.setMinOccurs(1);
        facade.setMaxOccurs(1);

        JavaBeanSpecification constraintBean = new JavaBeanSpecification(AccessRightConstraintEnumeration.class.getName(),
                        facade.getSchema().getModuleName());

        Facet facetRight = new FacetGenericOnEnumeration(constraintBean);
        facade.addFacet(facetRight);
        facade.setDefaultValue("W");
    }

    /**
     * Action-right string field: exactly one occurrence, null input checked, values from
     * ActionRightConstraintEnumeration, and a default taken from defaultValue's flag string, so
     * defaultValue must not be null.
     */
    private static void createSubActionPermissionSubTypes(TypeFacade facade, AspectKey aKey, ActionPermission defaultValue) {

        facade.createSubType(aKey, new TypeString());
        facade.setMinOccurs(1);
        facade.setMaxOccurs(1);
        facade.setCheckNullInput(true);

        JavaBeanSpecification constraintBean = new JavaBeanSpecification(ActionRightConstraintEnumeration.class.getName(),
                        facade.getSchema().getModuleName());

        Facet facetRight = new FacetGenericOnEnumeration(constraintBean);
        facade.addFacet(facetRight);
        facade.setDefaultValue(defaultValue.getFlagString());
    }

    /**
     * Same field with ActionPermission.getEnabled() as the default.
     */
    private static void createSubActionPermissionSubTypes(TypeFacade facade, AspectKey aKey) {
        createSubActionPermissionSubTypes(facade, aKey, ActionPermission.getEnabled());
    }

}
