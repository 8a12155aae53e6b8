/*
 * Supplies localized message references for the data-model and DMA screens. Static string
 * constants name bundle keys, and each static factory ties one key to the bundle name
 * com.valbenia.i18n.dmaMessages, Severity.INFO, an argument array and this class's own class
 * loader, then returns a new UserMessageRefXML. The class holds no instance state. The only shared
 * values are the static finals BASE_NAME and CLASS_LOADER, both set once when the class
 * initializes, so no call order is needed. Callers pass any placeholder values in the order the
 * parameter list gives them. The constants and the factory literals are separate copies of each
 * key string, so an edit to one must be made to the other.
 */
package com.valbenia.i18n;
import com.valbenia.build.EBXInternalAPI;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;

/**
 * Bundle base name, class loader and message key constants for data model and DMA messages.
 */
@EBXInternalAPI
public final class DMAMessages
{
  /**
   * The text equals the bundle-name literal that the factories below pass. They pass their own
   * copy of the string and never read this field, so changing BASE_NAME alone redirects no lookup.
   * Both places must change together.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.dmaMessages";
  /**
   * Evaluated once during class initialization, this is the loader that defined DMAMessages. The
   * factories hand it to UserMessageRefXML next to the bundle name, so each reference carries this
   * class's loader rather than the caller's class loader or the thread's context loader.
   */
  public static final ClassLoader CLASS_LOADER = DMAMessages.class.getClassLoader();

  // Data Model keys
  public static final String PDataModel_Creation_Name_SamePublicationName_Error = "dataModel.creation.name.samePublicationName.error";
  public static final String PDataModel_Export = "dataModel.export";
  /**
   * The factory for this key takes one value, the cause, in slot 0. The neighbouring
   * export.processing.text factory takes none. The constant itself says nothing about how many
   * values a key needs.
   */
  public static final String PDataModel_Export_Failed = "dataModel.export.failed";
  public static final String PDataModel_Export_Processing_Text = "dataModel.export.processing.text";
  public static final String PDataModel_Export_ValidationFailed_Text = "dataModel.export.validationFailed.text";
  /**
   * This key is both a full key and the prefix of the six keys that follow. Its factory takes four
   * values (data space, data set, hierarchy, table), while the suffixed variants take none.
   */
  public static final String PDataModel_Hierarchy_Label = "dataModel.hierarchy.label";
  public static final String PDataModel_Hierarchy_Label_Fk = "dataModel.hierarchy.label.fk";
  public static final String PDataModel_Hierarchy_Label_Incremented = "dataModel.hierarchy.label.incremented";
  public static final String PDataModel_Hierarchy_Label_Pk = "dataModel.hierarchy.label.pk";
  public static final String PDataModel_Hierarchy_Label_ReadOnly = "dataModel.hierarchy.label.readOnly";
  public static final String PDataModel_Hierarchy_Label_SelectionNode = "dataModel.hierarchy.label.selectionNode";
  /**
   * This is the last of the hierarchy sub-keys. fk, incremented, pk, readOnly, selectionNode and
   * unique sit in alphabetical order here, but a lookup depends only on the exact string, not on
   * declaration order.
   */
  public static final String PDataModel_Hierarchy_Label_Unique = "dataModel.hierarchy.label.unique";
  /**
   * dataModel.import is a key in its own right and also the prefix of confirmation,
   * processing.text and title. Each of those needs a separate bundle entry.
   */
  public static final String PDataModel_Import = "dataModel.import";
  public static final String PDataModel_Import_Confirmation = "dataModel.import.confirmation";
  public static final String PDataModel_Import_Processing_Text = "dataModel.import.processing.text";
  public static final String PDataModel_Import_Title = "dataModel.import.title";
  public static final String PDataModel_Label = "dataModel.label";
  public static final String PDataModel_Module_Path_Documentation = "dataModel.module.path.documentation";
  public static final String PDataModel_Module_Path_Label = "dataModel.module.path.label";
  public static final String PDataModel_Property_Record_Labelling_AccessRights_NotApplied = "dataModel.property.record.labelling.accessRights.notApplied";
  /**
   * Tree-navigation keys pair an included variant with a plain one for complexTypes, simpleTypes
   * and type. Each pair needs both bundle entries.
   */
  public static final String PDataModel_Tree_Navigation_ComplexTypes_Included_Label = "dataModel.tree.navigation.complexTypes.included.label";
  public static final String PDataModel_Tree_Navigation_ComplexTypes_Label = "dataModel.tree.navigation.complexTypes.label";
  public static final String PDataModel_Tree_Navigation_Configuration_Label = "dataModel.tree.navigation.configuration.label";
  public static final String PDataModel_Tree_Navigation_DataStructure_Label = "dataModel.tree.navigation.dataStructure.label";
  public static final String PDataModel_Tree_Navigation_Extensions_Label = "dataModel.tree.navigation.extensions.label";
  public static final String PDataModel_Tree_Navigation_Root_Label = "dataModel.tree.navigation.root.label";
  public static final String PDataModel_Tree_Navigation_SimpleTypes_Included_Label = "dataModel.tree.navigation.simpleTypes.included.label";
  public static final String PDataModel_Tree_Navigation_SimpleTypes_Label = "dataModel.tree.navigation.simpleTypes.label";
  public static final String PDataModel_Tree_Navigation_Type_Included_Label = "dataModel.tree.navigation.type.included.label";
  public static final String PDataModel_Tree_Navigation_Type_Label = "dataModel.tree.navigation.type.label";
  /**
   * dataModel.type.snapshot and its description and name children are three entries. None of their
   * factories takes an argument.
   */
  public static final String PDataModel_Type_Snapshot = "dataModel.type.snapshot";
  public static final String PDataModel_Type_Snapshot_Description = "dataModel.type.snapshot.description";
  public static final String PDataModel_Type_Snapshot_Name = "dataModel.type.snapshot.name";
  public static final String PDataModel_Type_Version = "dataModel.type.version";
  public static final String PDataModel_Type_Version_CreationDate = "dataModel.type.version.creationDate";
  public static final String PDataModel_Validation_Processing_Text = "dataModel.validation.processing.text";
  /**
   * These two keys differ only in the final word, Errors versus Messages. Swapping the constants
   * would still compile, since both are plain strings.
   */
  public static final String PDataModel_Validation_Report_ExtensionsWithNoBlockingErrors = "dataModel.validation.report.extensionsWithNoBlockingErrors";
  public static final String PDataModel_Validation_Report_ExtensionsWithNoBlockingMessages = "dataModel.validation.report.extensionsWithNoBlockingMessages";
  public static final String PDataModel_Model_Properties_Label = "dataModel.model.properties.label";
  public static final String PDataModel_Module_Properties_Label = "dataModel.module.properties.label";
  public static final String PDataModel_Export_FileName_Label = "dataModel.export.fileName.label";
  public static final String PDataModel_Export_FileName_Description = "dataModel.export.fileName.description";
  public static final String PDataModel_Export_Subtitle = "dataModel.export.subtitle";
  public static final String PDataModel_Export_Title = "dataModel.export.title";
  public static final String PDataModel_Import_FileName_Datamodel_Label = "dataModel.import.fileName.datamodel.label";
  /**
   * Each fileName description key (datamodel, entityMappings, services, toolbars) has a factory
   * that takes one fileName value in slot 0. The matching label keys take none.
   */
  public static final String PDataModel_Import_FileName_Datamodel_Description = "dataModel.import.fileName.datamodel.description";
  public static final String PDataModel_Import_FileName_EntityMappings_Label = "dataModel.import.fileName.entityMappings.label";
  public static final String PDataModel_Import_FileName_EntityMappings_Description = "dataModel.import.fileName.entityMappings.description";
  public static final String PDataModel_Import_FileName_Services_Label = "dataModel.import.fileName.services.label";
  public static final String PDataModel_Import_FileName_Services_Description = "dataModel.import.fileName.services.description";
  public static final String PDataModel_Import_FileName_Toolbars_Label = "dataModel.import.fileName.toolbars.label";
  public static final String PDataModel_Import_FileName_Toolbars_Description = "dataModel.import.fileName.toolbars.description";

  // DMA keys
  public static final String PDma_Actions_Menu_Configuration_Label = "dma.actions.menu.configuration.label";
  /**
   * lifeCycle is camel-cased inside the key. The constant name raises only its first letter,
   * giving LifeCycle, so the name cannot be lower-cased back into the key.
   */
  public static final String PDma_Actions_Menu_LifeCycle_Label = "dma.actions.menu.lifeCycle.label";
  public static final String PDma_Actions_Menu_LifeCycle_Publication_Label = "dma.actions.menu.lifeCycle.publication.label";
  public static final String PDma_Actions_Menu_LifeCycle_Versions_Label = "dma.actions.menu.lifeCycle.versions.label";
  /**
   * The last segment of each beanType key starts with a capital, as in dma.beanType.Bean. Constant
   * and factory names reuse that segment unchanged after BeanType_.
   */
  public static final String PDma_BeanType_Bean = "dma.beanType.Bean";
  public static final String PDma_BeanType_ComputationRuleWithDependencies = "dma.beanType.ComputationRuleWithDependencies";
  public static final String PDma_BeanType_Constraint = "dma.beanType.Constraint";
  public static final String PDma_BeanType_ConstraintEnumeration = "dma.beanType.ConstraintEnumeration";
  public static final String PDma_BeanType_ConstraintNomenclature = "dma.beanType.ConstraintNomenclature";
  public static final String PDma_BeanType_ConstraintOnTable = "dma.beanType.ConstraintOnTable";
  public static final String PDma_BeanType_DatasetSetFilter = "dma.beanType.DatasetSetFilter";
  public static final String PDma_BeanType_DataspaceSetFilter = "dma.beanType.DataspaceSetFilter";
  public static final String PDma_BeanType_InstanceTrigger = "dma.beanType.InstanceTrigger";
  public static final String PDma_BeanType_SchemaDocumentation = "dma.beanType.SchemaDocumentation";
  public static final String PDma_BeanType_SchemaExtensions = "dma.beanType.SchemaExtensions";
  /**
   * ServicePermission and ServicePermissionForHierarchy are separate keys. No code here derives
   * the longer key from the shorter one, and the same holds for UILabelRenderer and its
   * ForHierarchy variant.
   */
  public static final String PDma_BeanType_ServicePermission = "dma.beanType.ServicePermission";
  public static final String PDma_BeanType_ServicePermissionForHierarchy = "dma.beanType.ServicePermissionForHierarchy";
  public static final String PDma_BeanType_TableRefDisplay = "dma.beanType.TableRefDisplay";
  public static final String PDma_BeanType_TableRefFilter = "dma.beanType.TableRefFilter";
  public static final String PDma_BeanType_TableTrigger = "dma.beanType.TableTrigger";
  public static final String PDma_BeanType_Transform = "dma.beanType.Transform";
  public static final String PDma_BeanType_UIAjaxComponent = "dma.beanType.UIAjaxComponent";
  public static final String PDma_BeanType_UIBeanEditor = "dma.beanType.UIBeanEditor";
  public static final String PDma_BeanType_UIFormLayout = "dma.beanType.UIFormLayout";
  public static final String PDma_BeanType_UILabelRenderer = "dma.beanType.UILabelRenderer";
  public static final String PDma_BeanType_UILabelRendererForHierarchy = "dma.beanType.UILabelRendererForHierarchy";
  public static final String PDma_BeanType_UITableFilter = "dma.beanType.UITableFilter";
  public static final String PDma_BeanType_UIWidget = "dma.beanType.UIWidget";
  public static final String PDma_BeanType_UserServiceFactory = "dma.beanType.UserServiceFactory";
  public static final String PDma_BeanType_ValueFunction = "dma.beanType.ValueFunction";
  public static final String PDma_Button_CreateInstance = "dma.button.createInstance";
  public static final String PDma_Button_Submit= "dma.button.submit";
  public static final String PDma_Button_Unbounded = "dma.button.unbounded";
  public static final String PDma_Configuration_LocationForSources_ResourceBundle_Info = "dma.configuration.locationForSources.resourceBundle.info";
  public static final String PDma_Constraint_Unique_Help = "dma.constraint.unique.help";
  public static final String PDma_Create_InstanceChild = "dma.create.instanceChild";
  public static final String PDma_DefaultView_TabularView_AssociatedTable_NotExist_Info = "dma.defaultView.tabularView.associatedTable.notExist.info";
  public static final String PDma_DefaultView_TabularView_Button_Edit_Label = "dma.defaultView.tabularView.button.edit.label";
  public static final String PDma_DefaultView_Visibility_Description = "dma.defaultView.visibility.description";
  public static final String PDma_DefaultView_Visibility_Label = "dma.defaultView.visibility.label";
  public static final String PDma_DefaultView_Widget_Association_RowToolbar_Hide_Description = "dma.defaultView.widget.association.rowToolbar.hide.description";
  public static final String PDma_DefaultView_Widget_Association_RowToolbar_Hide_Label = "dma.defaultView.widget.association.rowToolbar.hide.label";
  public static final String PDma_DefaultView_Widget_Association_TopToolbar_Hide_Description = "dma.defaultView.widget.association.topToolbar.hide.description";
  public static final String PDma_DefaultView_Widget_Association_TopToolbar_Hide_Label = "dma.defaultView.widget.association.topToolbar.hide.label";
  public static final String PDma_DefaultView_Widget_Builtin_Label = "dma.defaultView.widget.builtin.label";
  public static final String PDma_DefaultView_Widget_Custom_Label = "dma.defaultView.widget.custom.label";
  /**
   * The pageSize label and description form a pair, as do the viewForAdvancedSelection keys below.
   * All their factories take no values.
   */
  public static final String PDma_DefaultView_Widget_PageSize_Description = "dma.defaultView.widget.pageSize.description";
  public static final String PDma_DefaultView_Widget_PageSize_Label = "dma.defaultView.widget.pageSize.label";
  public static final String PDma_DefaultView_Widget_ViewForAdvancedSelection_Description = "dma.defaultView.widget.viewForAdvancedSelection.description";
  public static final String PDma_DefaultView_Widget_ViewForAdvancedSelection_Label = "dma.defaultView.widget.viewForAdvancedSelection.label";
  /**
   * The displayMode keys are collapsed, default, expanded, inline, link, link.modale, tab and
   * tab.enable. link and tab are full keys and also prefixes of longer ones.
   */
  public static final String PDma_DisplayMode_Collapsed = "dma.displayMode.collapsed";
  public static final String PDma_DisplayMode_Default = "dma.displayMode.default";
  public static final String PDma_DisplayMode_Expanded = "dma.displayMode.expanded";
  public static final String PDma_DisplayMode_Inline = "dma.displayMode.inline";
  public static final String PDma_DisplayMode_Link = "dma.displayMode.link";
  public static final String PDma_DisplayMode_Link_Modale = "dma.displayMode.link.modale";
  public static final String PDma_DisplayMode_Tab = "dma.displayMode.tab";
  public static final String PDma_DisplayMode_Tab_Enable = "dma.displayMode.tab.enable";
  public static final String PDma_EditButton_Label = "dma.editButton.label";
  public static final String PDma_EditButton_Title = "dma.editButton.title";
  public static final String PDma_Extension_Search_Parameter_Invalid = "dma.extension.search.parameter.invalid";
  /**
   * There are three blocksCommit keys: never, onInsertUpdateOrDelete and
   * onUserSubmit.checkModifiedValues. The last has an extra segment, which appears as
   * _CheckModifiedValues in the name.
   */
  public static final String PDma_Facet_Validation_BlocksCommit_Never = "dma.facet.validation.blocksCommit.never";
  public static final String PDma_Facet_Validation_BlocksCommit_OnInsertUpdateOrDelete = "dma.facet.validation.blocksCommit.onInsertUpdateOrDelete";
  public static final String PDma_Facet_Validation_BlocksCommit_OnUserSubmit_CheckModifiedValues = "dma.facet.validation.blocksCommit.onUserSubmit.checkModifiedValues";
  /**
   * formlayout and userservices are lower case inside the key, while the name parts Formlayout and
   * Userservices raise only the first letter. The key's case therefore cannot be rebuilt from the
   * name.
   */
  public static final String PDma_Formlayout_Userservices_Group_Definition = "dma.formlayout.userservices.group.definition";
  public static final String PDma_Formlayout_Userservices_Group_Description = "dma.formlayout.userservices.group.description";
  public static final String PDma_Formlayout_Userservices_Group_Display = "dma.formlayout.userservices.group.display";
  public static final String PDma_Formlayout_Userservices_Group_Permissions = "dma.formlayout.userservices.group.permissions";
  public static final String PDma_History_NoPublications = "dma.history.noPublications.";
  public static final String PDma_History_NoVersions = "dma.history.noVersions.";
  public static final String PDma_History_Publication_Actions = "dma.history.publication.actions";
  /**
   * byUser is a child of publication.actions. Its factory takes one value, the user, in slot 0,
   * while the parent key's factory takes none.
   */
  public static final String PDma_History_Publication_Actions_ByUser = "dma.history.publication.actions.byUser";
  public static final String PDma_History_Publication_Button_CreatePublication = "dma.history.publication.button.createPublication";
  /**
   * The confirm question and the confirm text are separate keys. The text factory takes three
   * values (snapshot publication, old branch, name), and the question factory takes none.
   */
  public static final String PDma_History_Publication_Button_CreatePublication_Confirm_Question = "dma.history.publication.button.createPublication.confirm.question";
  public static final String PDma_History_Publication_Button_CreatePublication_Confirm_Text = "dma.history.publication.button.createPublication.confirm.text";
  public static final String PDma_History_Publication_CreationDate = "dma.history.publication.creationDate";
  public static final String PDma_History_Publication_Datasets = "dma.history.publication.datasets";
  public static final String PDma_History_Publication_Datasets_Empty = "dma.history.publication.datasets.empty";
  public static final String PDma_History_Publication_Description = "dma.history.publication.description";
  public static final String PDma_History_Publication_LastUpdateDate = "dma.history.publication.lastUpdateDate";
  /**
   * name.many and name.one are two separate keys. Nothing in this class chooses between them from
   * a count, so the caller picks the key.
   */
  public static final String PDma_History_Publication_Name_Many = "dma.history.publication.name.many";
  public static final String PDma_History_Publication_Name_One = "dma.history.publication.name.one";
  public static final String PDma_History_Publication_PublicationName = "dma.history.publication.publicationName";
  public static final String PDma_History_Publication_Service_EditDescription = "dma.history.publication.service.editDescription";
  public static final String PDma_History_Publication_Version = "dma.history.publication.version";
  public static final String PDma_History_Publications_Subtitle = "dma.history.publications.subtitle";
  public static final String PDma_History_Publications_Title = "dma.history.publications.title";
  /**
   * The versions.actions group holds compare, createVersion with a subtitle child that takes one
   * value, defineAsCurrentVersion with a confirm child, and viewContent.
   */
  public static final String PDma_History_Versions_Actions_Compare = "dma.history.versions.actions.compare";
  public static final String PDma_History_Versions_Actions_CreateVersion = "dma.history.versions.actions.createVersion";
  public static final String PDma_History_Versions_Actions_CreateVersion_Subtitle = "dma.history.versions.actions.createVersion.subtitle";
  public static final String PDma_History_Versions_Actions_DefineAsCurrentVersion = "dma.history.versions.actions.defineAsCurrentVersion";
  public static final String PDma_History_Versions_Actions_DefineAsCurrentVersion_Confirm = "dma.history.versions.actions.defineAsCurrentVersion.confirm";
  public static final String PDma_History_Versions_Actions_ViewContent = "dma.history.versions.actions.viewContent";
  /**
   * create.ok, delete.ok and delete.button.confirm take one value each in slot 0.
   * delete.button.title takes none.
   */
  public static final String PDma_History_Versions_Create_Ok = "dma.history.versions.create.ok";
  public static final String PDma_History_Versions_Delete_Button_Confirm = "dma.history.versions.delete.button.confirm";
  public static final String PDma_History_Versions_Delete_Button_Title = "dma.history.versions.delete.button.title";
  public static final String PDma_History_Versions_Delete_Ok = "dma.history.versions.delete.ok";
  public static final String PDma_History_Versions_Error = "dma.history.versions.error";
  /**
   * Among the compare keys under versions.service, model.content.error and model.deleted take one
   * value, and noDifferences.text takes two version names. subtitle and text take none.
   */
  public static final String PDma_History_Versions_Service_Compare_Model_Content_Error = "dma.history.versions.service.compare.model.content.error";
  public static final String PDma_History_Versions_Service_Compare_Model_Deleted = "dma.history.versions.service.compare.model.deleted";
  public static final String PDma_History_Versions_Service_Compare_NoDifferences_Text = "dma.history.versions.service.compare.noDifferences.text";
  public static final String PDma_History_Versions_Service_Compare_Subtitle = "dma.history.versions.service.compare.subtitle";
  public static final String PDma_History_Versions_Service_Compare_Text = "dma.history.versions.service.compare.text";
  /**
   * Of the four delete keys, branch.published and branchWithChildren.notAllowed take one value
   * each. dmaBranch.notAllowed and selection.empty take none.
   */
  public static final String PDma_History_Versions_Service_Delete_Branch_Published = "dma.history.versions.service.delete.branch.published";
  public static final String PDma_History_Versions_Service_Delete_BranchWithChildren_NotAllowed = "dma.history.versions.service.delete.branchWithChildren.notAllowed";
  public static final String PDma_History_Versions_Service_Delete_DmaBranch_NotAllowed = "dma.history.versions.service.delete.dmaBranch.notAllowed";
  public static final String PDma_History_Versions_Service_Delete_Selection_Empty = "dma.history.versions.service.delete.selection.empty";
  public static final String PDma_History_Versions_Service_Export_Error_VersionDeleted = "dma.history.versions.service.export.error.versionDeleted";
  public static final String PDma_History_Versions_Service_Export_Execute_Error = "dma.history.versions.service.export.execute.error";
  public static final String PDma_History_Versions_Service_Export_Execute_Success = "dma.history.versions.service.export.execute.success";
  public static final String PDma_History_Versions_Service_Export_Subtitle = "dma.history.versions.service.export.subtitle";
  /**
   * Among the import keys, execute.error, its noDataModel child, execute.success, its text child
   * and subtitle take one value each. confirmation, error.versionDeleted and wrongSchema take
   * none.
   */
  public static final String PDma_History_Versions_Service_Import_Confirmation = "dma.history.versions.service.import.confirmation";
  public static final String PDma_History_Versions_Service_Import_Error_VersionDeleted = "dma.history.versions.service.import.error.versionDeleted";
  public static final String PDma_History_Versions_Service_Import_Execute_Error = "dma.history.versions.service.import.execute.error";
  public static final String PDma_History_Versions_Service_Import_Execute_Error_NoDataModel = "dma.history.versions.service.import.execute.error.noDataModel";
  public static final String PDma_History_Versions_Service_Import_Execute_Error_WrongSchema = "dma.history.versions.service.import.execute.error.wrongSchema";
  public static final String PDma_History_Versions_Service_Import_Execute_Success = "dma.history.versions.service.import.execute.success";
  public static final String PDma_History_Versions_Service_Import_Execute_Success_Text = "dma.history.versions.service.import.execute.success.text";
  public static final String PDma_History_Versions_Service_Import_Subtitle = "dma.history.versions.service.import.subtitle";
  /**
   * versions.subtitle and versions.toolbar take one value each. versions.title and
   * version.current.label take none.
   */
  public static final String PDma_History_Versions_Subtitle = "dma.history.versions.subtitle";
  public static final String PDma_History_Versions_Title = "dma.history.versions.title";
  public static final String PDma_History_Versions_Toolbar = "dma.history.versions.toolbar";
  public static final String PDma_History_Versions_Version_Current_Label = "dma.history.versions.version.current.label";
  public static final String PDma_Javabean_Component = "dma.javabean.component";
  public static final String PDma_Javabean_LocalizedParameters = "dma.javabean.localizedParameters";
  public static final String PDma_Javabean_Parameters = "dma.javabean.parameters";
  public static final String PDma_Javabean_Parameters_Empty = "dma.javabean.parameters.empty";
  public static final String PDma_Javabean_Widget = "dma.javabean.widget";
  public static final String PDma_Javasources_Not_Found = "dma.javasources.not.found";
  public static final String PDma_LabelRenderer_MultiValue_Unbounded = "dma.labelRenderer.multiValue.unbounded";
  public static final String PDma_LabelRenderer_MultiValue_WithMaxLimit = "dma.labelRenderer.multiValue.withMaxLimit";
  public static final String PDma_LabelRenderer_Table = "dma.labelRenderer.table";
  public static final String PDma_LabelRenderer_Table_Description = "dma.labelRenderer.table.description";
  /**
   * The four constraint documentation labels (constraint, constraintEnumeration,
   * constraintNomenclature, constraintOnTable) take one value each. defaultValue takes none.
   */
  public static final String PDma_Node_Documentation_Constraint_Label = "dma.node.documentation.constraint.label";
  public static final String PDma_Node_Documentation_ConstraintEnumeration_Label = "dma.node.documentation.constraintEnumeration.label";
  public static final String PDma_Node_Documentation_ConstraintNomenclature_Label = "dma.node.documentation.constraintNomenclature.label";
  public static final String PDma_Node_Documentation_ConstraintOnTable_Label = "dma.node.documentation.constraintOnTable.label";
  public static final String PDma_Node_Documentation_DefaultValue_Label = "dma.node.documentation.defaultValue.label";
  /**
   * function.computationRule.label takes no value, but function.label takes one, so the parent key
   * and the child key are formatted independently.
   */
  public static final String PDma_Node_Documentation_Function_ComputationRule_Label = "dma.node.documentation.function.computationRule.label";
  public static final String PDma_Node_Documentation_Function_Label = "dma.node.documentation.function.label";
  public static final String PDma_Node_Documentation_Ina_Label = "dma.node.documentation.ina.label";
  /**
   * The four operator keys take no values. Their names copy greaterOrEqualThan, greaterThan,
   * lessOrEqualThan and lessThan with the first letter raised.
   */
  public static final String PDma_Node_Documentation_Operator_GreaterOrEqualThan = "dma.node.documentation.operator.greaterOrEqualThan";
  public static final String PDma_Node_Documentation_Operator_GreaterThan = "dma.node.documentation.operator.greaterThan";
  public static final String PDma_Node_Documentation_Operator_LessOrEqualThan = "dma.node.documentation.operator.lessOrEqualThan";
  public static final String PDma_Node_Documentation_Operator_LessThan = "dma.node.documentation.operator.lessThan";
    public static final String PDma_Service_Publish_Evolutions_Pk_Rollback_Part2="dma.service.publish.evolutions.pk.rollback.part2";
    public static final String PDma_Service_Publish_Evolutions_Pk_Table_Title="dma.service.publish.evolutions.pk.table.title";
    public static final String PDma_Service_Publish_Evolutions_Pk_Warning="dma.service.publish.evolutions.pk.warning";
    public static final String PDma_Service_Publish_Evolutions_Title="dma.service.publish.evolutions.title";
    public static final String PDma_Service_Publish_Label="dma.service.publish.label";
    /**
     * snapshot.option has two children, subtitle and title, and snapshot.previous has one,
     * publicationTime. None of their factories takes values.
     */
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Option="dma.service.publish.mode.embedded.create.snapshot.option";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Subtitle="dma.service.publish.mode.embedded.create.snapshot.option.subtitle";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Title="dma.service.publish.mode.embedded.create.snapshot.option.title";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous="dma.service.publish.mode.embedded.create.snapshot.previous";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous_PublicationTime="dma.service.publish.mode.embedded.create.snapshot.previous.publicationTime";
    /**
     * table.information with its name child, and table.mode with its new and update children, make
     * five keys. All five factories take no values.
     */
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Publication_Table_Information="dma.service.publish.mode.embedded.form.publication.table.information";
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Publication_Table_Information_Name="dma.service.publish.mode.embedded.form.publication.table.information.name";
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode="dma.service.publish.mode.embedded.form.publication.table.mode";
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode_New="dma.service.publish.mode.embedded.form.publication.table.mode.new";
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode_Update="dma.service.publish.mode.embedded.form.publication.table.mode.update";
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Publication_ToUpdate="dma.service.publish.mode.embedded.form.publication.toUpdate";
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Snapshot_Subtitle="dma.service.publish.mode.embedded.form.snapshot.subtitle";
    public static final String PDma_Service_Publish_Mode_Embedded_Form_Version_Comment_Default="dma.service.publish.mode.embedded.form.version.comment.default";
    public static final String PDma_Service_Publish_Mode_Embedded_Name_Constraint_NotUnique="dma.service.publish.mode.embedded.name.constraint.notUnique";
    public static final String PDma_Service_Publish_Prepare_Error="dma.service.publish.prepare.error";
    public static final String PDma_Service_Publish_Publication_Copy_Dataset_Label="dma.service.publish.publication.copy.dataset.label";
    public static final String PDma_Service_Publish_Publication_Copy_Publication_Label="dma.service.publish.publication.copy.publication.label";
    public static final String PDma_Service_Publish_Publication_Datasets_Children_Update="dma.service.publish.publication.datasets.children.update";
    public static final String PDma_Service_Reverse_SubTitle="dma.service.reverse.SubTitle";
    public static final String PDma_Service_Reverse_FileName="dma.service.reverse.fileName";
    public static final String PDma_Service_Reverse_FromLocal_Button="dma.service.reverse.fromLocal.button";
    /**
     * fromLocal.cloud.description is a sibling of fromLocal.description under fromLocal. The extra
     * cloud segment makes it a separate entry.
     */
    public static final String PDma_Service_Reverse_FromLocal_Cloud_Description="dma.service.reverse.fromLocal.cloud.description";
    public static final String PDma_Service_Reverse_FromLocal_Description="dma.service.reverse.fromLocal.description";
    public static final String PDma_Service_Reverse_FromLocal_Title="dma.service.reverse.fromLocal.title";
    public static final String PDma_Service_Reverse_FromModule_Button="dma.service.reverse.fromModule.button";
    public static final String PDma_Service_Reverse_FromModule_Description="dma.service.reverse.fromModule.description";
    public static final String PDma_Service_Reverse_FromModule_Subtitle="dma.service.reverse.fromModule.subtitle";
    public static final String PDma_Service_Reverse_FromModule_Title="dma.service.reverse.fromModule.title";
    public static final String PDma_Service_Reverse_FromRepository_Button="dma.service.reverse.fromRepository.button";
    public static final String PDma_Service_Reverse_FromRepository_Description="dma.service.reverse.fromRepository.description";
    public static final String PDma_Service_Reverse_FromRepository_Subtitle="dma.service.reverse.fromRepository.subtitle";
    public static final String PDma_Service_Reverse_FromRepository_Title="dma.service.reverse.fromRepository.title";
    /**
     * module is both a key and the prefix of module.path, which is a second, separate entry.
     */
    public static final String PDma_Service_Reverse_Module="dma.service.reverse.module";
    public static final String PDma_Service_Reverse_Module_Path="dma.service.reverse.module.path";
    public static final String PDma_Service_Reverse_SchemaPath="dma.service.reverse.schemaPath";
    public static final String PDma_Service_Reverse_SrcPath="dma.service.reverse.srcPath";
    public static final String PDma_Service_Reverse_SrcPath_Help="dma.service.reverse.srcPath.help";
    public static final String PDma_Service_Reverse_Success_Link_Text="dma.service.reverse.success.link.text";
    public static final String PDma_Service_Reverse_Success_Text="dma.service.reverse.success.text";
    public static final String PDma_Service_Reverse_Success_Title="dma.service.reverse.success.title";
    /**
     * root.no and root.yes are two keys under inheritanceProperty.value. Their factories take no
     * values, so any yes/no choice is made by the caller.
     */
    public static final String PDma_Table_InheritanceProperty_Value_Root_No="dma.table.inheritanceProperty.value.root.no";
    public static final String PDma_Table_InheritanceProperty_Value_Root_Yes="dma.table.inheritanceProperty.value.root.yes";
    /**
     * The presentation tab has a label/description pair, and its rendering.specific child has
     * another. That makes four keys, none with values.
     */
    public static final String PDma_Table_Tab_Presentation_Description="dma.table.tab.presentation.description";
    public static final String PDma_Table_Tab_Presentation_Label="dma.table.tab.presentation.label";
    public static final String PDma_Table_Tab_Presentation_Rendering_Specific_Description="dma.table.tab.presentation.rendering.specific.description";
    public static final String PDma_Table_Tab_Presentation_Rendering_Specific_Label="dma.table.tab.presentation.rendering.specific.label";
    public static final String PDma_Table_TableRef_External="dma.table.tableRef.external";
    /**
     * The mode keys are one label/description pair for the mode itself and one pair each for
     * otherDataSet, otherDataSpace and sameDataSet.
     */
    public static final String PDma_Table_TableRef_Mode_Description="dma.table.tableRef.mode.description";
    public static final String PDma_Table_TableRef_Mode_Label="dma.table.tableRef.mode.label";
    public static final String PDma_Table_TableRef_Mode_OtherDataSet_Description="dma.table.tableRef.mode.otherDataSet.description";
    public static final String PDma_Table_TableRef_Mode_OtherDataSet_Label="dma.table.tableRef.mode.otherDataSet.label";
    public static final String PDma_Table_TableRef_Mode_OtherDataSpace_Description="dma.table.tableRef.mode.otherDataSpace.description";
    public static final String PDma_Table_TableRef_Mode_OtherDataSpace_Label="dma.table.tableRef.mode.otherDataSpace.label";
    public static final String PDma_Table_TableRef_Mode_SameDataSet_Description="dma.table.tableRef.mode.sameDataSet.description";
    public static final String PDma_Table_TableRef_Mode_SameDataSet_Label="dma.table.tableRef.mode.sameDataSet.label";
    public static final String PDma_Table_TableRef_ViewForAdvancedSelection_Information="dma.table.tableRef.viewForAdvancedSelection.information";
    public static final String PDma_Trigger_StartWorkflow_Label="dma.trigger.startWorkflow.label";
    /**
     * OsdTableRef starts with a capital O in the key, while osdSelect below starts lower case. The
     * names Uibean_OsdTableRef and Uibean_OsdSelect hide that difference.
     */
    public static final String PDma_Uibean_OsdTableRef_Filter_Description="dma.uibean.OsdTableRef.filter.description";
    public static final String PDma_Uibean_OsdTableRef_Filter_Label="dma.uibean.OsdTableRef.filter.label";
    public static final String PDma_Uibean_OsdTableRef_XpathExpression_Label="dma.uibean.OsdTableRef.xpathExpression.label";
    /**
     * PropertyWithMessagesAndSeverity is capitalized inside the key and copied unchanged into the
     * constant name.
     */
    public static final String PDma_Uibean_PropertyWithMessagesAndSeverity_ValidationProperties_Label="dma.uibean.PropertyWithMessagesAndSeverity.validationProperties.label";
    public static final String PDma_Uibean_PropertyWithMessagesAndSeverity_Value_Description="dma.uibean.PropertyWithMessagesAndSeverity.value.description";
    public static final String PDma_Uibean_PropertyWithMessagesAndSeverity_Value_Label="dma.uibean.PropertyWithMessagesAndSeverity.value.label";
    /**
     * javaResources.ebx.wizard.title and javaResources.wizard.title are separate keys that differ
     * by one segment.
     */
    public static final String PDma_Uibean_JavaResources_Ebx_Wizard_Title="dma.uibean.javaResources.ebx.wizard.title";
    public static final String PDma_Uibean_JavaResources_Wizard_Title="dma.uibean.javaResources.wizard.title";
    /**
     * The osdSelect keys are helper titles for sourceNode, targetNode, targetStrategy and
     * targetTable, three tab keys, and label/description keys for targetTable and xpathExpression.
     */
    public static final String PDma_Uibean_OsdSelect_SourceNode_Helper_Title="dma.uibean.osdSelect.sourceNode.helper.title";
    public static final String PDma_Uibean_OsdSelect_Tab_Cardinality="dma.uibean.osdSelect.tab.cardinality";
    public static final String PDma_Uibean_OsdSelect_Tab_Constraint="dma.uibean.osdSelect.tab.constraint";
    public static final String PDma_Uibean_OsdSelect_Tab_Selection="dma.uibean.osdSelect.tab.selection";
    public static final String PDma_Uibean_OsdSelect_TargetNode_Helper_Title="dma.uibean.osdSelect.targetNode.helper.title";
    public static final String PDma_Uibean_OsdSelect_TargetStrategy_Helper_Title="dma.uibean.osdSelect.targetStrategy.helper.title";
    public static final String PDma_Uibean_OsdSelect_TargetTable_Description="dma.uibean.osdSelect.targetTable.description";
    public static final String PDma_Uibean_OsdSelect_TargetTable_Helper_Title="dma.uibean.osdSelect.targetTable.helper.title";
    public static final String PDma_Uibean_OsdSelect_TargetTable_Label="dma.uibean.osdSelect.targetTable.label";
    public static final String PDma_Uibean_OsdSelect_XpathExpression_Description="dma.uibean.osdSelect.xpathExpression.description";
    public static final String PDma_Uibean_OsdSelect_XpathExpression_Label="dma.uibean.osdSelect.xpathExpression.label";
    public static final String PDma_Uibean_ServiceRessourcePath_Wizard_Title="dma.uibean.serviceRessourcePath.wizard.title";
    /**
     * The treePathHelper keys are titles for field and foreignKey and roots for functions and
     * operators. All four factories take no values.
     */
    public static final String PDma_Uibean_TreePathHelper_Field_Title="dma.uibean.treePathHelper.field.title";
    public static final String PDma_Uibean_TreePathHelper_ForeignKey_Title="dma.uibean.treePathHelper.foreignKey.title";
    public static final String PDma_Uibean_TreePathHelper_Functions_Root="dma.uibean.treePathHelper.functions.root";
    public static final String PDma_Uibean_TreePathHelper_Operators_Root="dma.uibean.treePathHelper.operators.root";
    public static final String PDma_Uibean_Wizard_AggregatedList_Title="dma.uibean.wizard.aggregatedList.title";
    public static final String PDma_Uibean_XsEnumeration_Items_Label="dma.uibean.xsEnumeration.items.label";

    public static UserMessageRef get_DataModel_Creation_Name_SamePublicationName_Error(Object publicationName)
    {
      // publicationName is wrapped into slot 0 inline. Nothing checks it, so a null argument still
      // yields a one-slot array holding null.
      return new UserMessageRefXML(Severity.INFO, "dataModel.creation.name.samePublicationName.error", "com.valbenia.i18n.dmaMessages", new Object[]{publicationName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export()
    {
      // No values are supplied. The empty array is built inline and passed straight to the
      // constructor.
      return new UserMessageRefXML(Severity.INFO, "dataModel.export", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_Failed(Object cause)
    {
      // Severity stays INFO even though the key ends in failed. The cause goes into slot 0 as
      // given, with no conversion to a string here.
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.failed", "com.valbenia.i18n.dmaMessages", new Object[]{cause}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_FileName_Description()
    {
      // This description for the export file-name field takes no value, unlike the import
      // file-name descriptions below, which each take a fileName.
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.fileName.description", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_FileName_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.fileName.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_Processing_Text()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.processing.text", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_Subtitle(Object subtitle)
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.subtitle", "com.valbenia.i18n.dmaMessages", new Object[]{subtitle}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_Title()
    {
      // This title key takes no values. It sits under dataModel.export, like the subtitle key
      // above.
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.title", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_ValidationFailed_Text()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.validationFailed.text", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label(Object dataSpaceName, Object dataSetName, Object hierarchyName, Object tableName)
    {
      // For example, the call ("Reference", "Catalog", "byBrand", "Product") fills slots 0 to 3 in
      // that order. All four parameters are Object, so a call with swapped arguments compiles and
      // silently swaps the slots.
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label", "com.valbenia.i18n.dmaMessages", new Object[]{dataSpaceName, dataSetName, hierarchyName, tableName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Fk()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.fk", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Incremented()
    {
      // The incremented sub-label takes no values. Its name part Incremented comes from the
      // lower-case segment incremented.
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.incremented", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Pk()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.pk", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_ReadOnly()
    {
      // readOnly becomes ReadOnly in the name, while the key passed keeps the lower-case r.
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.readOnly", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_SelectionNode()
    {
      // selectionNode takes no values. Its key has four segments, and the name has four parts
      // after get_.
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.selectionNode", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Unique()
    {
      // This is the last hierarchy sub-label. Like the others, it passes a zero-length array.
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.unique", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_Confirmation()
    {
      // The import confirmation supplies no values, so its bundle text receives no arguments from
      // this factory.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.confirmation", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Datamodel_Description(Object fileName)
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.datamodel.description", "com.valbenia.i18n.dmaMessages", new Object[]{fileName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Datamodel_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.datamodel.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_EntityMappings_Description(Object fileName)
    {
      // For the entityMappings description, fileName goes into slot 0. A null fileName still
      // produces a one-slot array.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.entityMappings.description", "com.valbenia.i18n.dmaMessages", new Object[]{fileName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_EntityMappings_Label()
    {
      // The entityMappings label takes no values, matching the other file-name labels.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.entityMappings.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Services_Description(Object fileName)
    {
      // For the services description, fileName goes into slot 0.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.services.description", "com.valbenia.i18n.dmaMessages", new Object[]{fileName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Services_Label()
    {
      // The services label takes no values.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.services.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Toolbars_Description(Object fileName)
    {
      // For the toolbars description, fileName goes into slot 0. This is the last of the four
      // file-name descriptions.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.toolbars.description", "com.valbenia.i18n.dmaMessages", new Object[]{fileName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Toolbars_Label()
    {
      // The toolbars label takes no values. It closes the datamodel, entityMappings, services and
      // toolbars label set.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.toolbars.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_Processing_Text()
    {
      // The import processing text takes no values.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.processing.text", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_Title()
    {
      // The import title takes no values. Its key is a child of dataModel.import.
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.title", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Label()
    {
      // dataModel.label has only two segments, the shortest key under dataModel. It takes no
      // values.
      return new UserMessageRefXML(Severity.INFO, "dataModel.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Model_Properties_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.model.properties.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }


  /**
   * Every factory here follows one pattern: a parameter array, a fixed key, the shared bundle name
   * "com.valbenia.i18n.dmaMessages", Severity.INFO and CLASS_LOADER. Each call builds a
   * new array and a new UserMessageRefXML, so callers never share an instance. A new message only
   * needs a copy of this method with its own key.
   */
  public static com.daldador.base.text.UserMessageRef get_DataModel_Module_Path_Documentation()
  {
    // A zero-length array is built in a local before the constructor call. This behaves the same
    // as passing new Object[0] inline, as the factories above do.
    Object[] ps = new Object[0];
    // The name-to-key rule holds here: get_DataModel_Module_Path_Documentation corresponds to
    // dataModel.module.path.documentation, one lower-cased part per segment.
    return new UserMessageRefXML(Severity.INFO, "dataModel.module.path.documentation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Module_Path_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.module.path.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Module_Properties_Label()
  {
    Object[] ps = new Object[0];
    // The module properties label takes no values. Its two-letter difference from model.properties
    // is what separates the two entries.
    return new UserMessageRefXML(Severity.INFO, "dataModel.module.properties.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Property_Record_Labelling_AccessRights_NotApplied()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.property.record.labelling.accessRights.notApplied", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_ComplexTypes_Included_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.complexTypes.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_ComplexTypes_Label()
  {
    Object[] ps = new Object[0];
    // This is the plain complexTypes tree label. It takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.complexTypes.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Configuration_Label()
  {
    Object[] ps = new Object[0];
    // The configuration tree label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.configuration.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_DataStructure_Label()
  {
    Object[] ps = new Object[0];
    // dataStructure keeps its inner capital in the key, and the name shows it as DataStructure.
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.dataStructure.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Extensions_Label()
  {
    Object[] ps = new Object[0];
    // The extensions tree label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.extensions.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Root_Label()
  {
    Object[] ps = new Object[0];
    // The root tree label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.root.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_SimpleTypes_Included_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.simpleTypes.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_SimpleTypes_Label()
  {
    Object[] ps = new Object[0];
    // This is the plain simpleTypes tree label.
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.simpleTypes.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Type_Included_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.type.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Tree_Navigation_Type_Label()
  {
    Object[] ps = new Object[0];
    // This is the plain type tree label, the last of the tree-navigation factories.
    return new UserMessageRefXML(Severity.INFO, "dataModel.tree.navigation.type.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Snapshot()
  {
    Object[] ps = new Object[0];
    // dataModel.type.snapshot is a full key and also the parent of the description and name keys
    // below.
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.snapshot", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Snapshot_Description()
  {
    Object[] ps = new Object[0];
    // The snapshot description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.snapshot.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Snapshot_Name()
  {
    Object[] ps = new Object[0];
    // The snapshot name takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.snapshot.name", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Version()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.version", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Type_Version_CreationDate(Object version, Object creationDate)
  {
    // The array is sized for exactly two values: version goes in slot 0 and creationDate in slot
    // 1.
    Object[] ps = new Object[2];
    ps[0] = version;
    // Without this assignment, slot 1 would stay null. For example, the call ("v3", date) gives
    // the array {"v3", date}.
    ps[1] = creationDate;
    return new UserMessageRefXML(Severity.INFO, "dataModel.type.version.creationDate", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Validation_Processing_Text()
  {
    Object[] ps = new Object[0];
    // The validation processing text takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.validation.processing.text", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Validation_Report_ExtensionsWithNoBlockingErrors()
  {
    Object[] ps = new Object[0];
    // This key ends in ExtensionsWithNoBlockingErrors and takes no values.
    return new UserMessageRefXML(Severity.INFO, "dataModel.validation.report.extensionsWithNoBlockingErrors", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_DataModel_Validation_Report_ExtensionsWithNoBlockingMessages()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dataModel.validation.report.extensionsWithNoBlockingMessages", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_Configuration_Label()
  {
    Object[] ps = new Object[0];
    // This is the first of the dma factories. The key prefix changes from dataModel to dma, while
    // the bundle name, severity and loader stay the same.
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.configuration.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_LifeCycle_Label()
  {
    Object[] ps = new Object[0];
    // lifeCycle.label is a full key and the parent of the publication and versions labels that
    // follow.
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.lifeCycle.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_LifeCycle_Publication_Label()
  {
    Object[] ps = new Object[0];
    // The publication child of lifeCycle has its own entry and takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.lifeCycle.publication.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Actions_Menu_LifeCycle_Versions_Label()
  {
    Object[] ps = new Object[0];
    // The versions child of lifeCycle takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.actions.menu.lifeCycle.versions.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_Bean()
  {
    Object[] ps = new Object[0];
    // The last segment Bean keeps its capital in the key, so the name part is Bean unchanged.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.Bean", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ComputationRuleWithDependencies()
  {
    Object[] ps = new Object[0];
    // ComputationRuleWithDependencies is copied as written from the key's last segment.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ComputationRuleWithDependencies", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_Constraint()
  {
    Object[] ps = new Object[0];
    // This is the bare Constraint bean type. The three keys after it extend the same word with
    // Enumeration, Nomenclature and OnTable.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.Constraint", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ConstraintEnumeration()
  {
    Object[] ps = new Object[0];
    // The Constraint key with the Enumeration suffix is a separate entry.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ConstraintEnumeration", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ConstraintNomenclature()
  {
    Object[] ps = new Object[0];
    // The Constraint key with the Nomenclature suffix is a separate entry.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ConstraintNomenclature", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ConstraintOnTable()
  {
    Object[] ps = new Object[0];
    // The ConstraintOnTable bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ConstraintOnTable", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_DatasetSetFilter()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.DatasetSetFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_DataspaceSetFilter()
  {
    Object[] ps = new Object[0];
    // The DataspaceSetFilter key takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.DataspaceSetFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_InstanceTrigger()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.InstanceTrigger", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_SchemaDocumentation()
  {
    Object[] ps = new Object[0];
    // The SchemaDocumentation bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.SchemaDocumentation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_SchemaExtensions()
  {
    Object[] ps = new Object[0];
    // The SchemaExtensions bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.SchemaExtensions", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ServicePermission()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ServicePermission", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ServicePermissionForHierarchy()
  {
    Object[] ps = new Object[0];
    // The ServicePermissionForHierarchy bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ServicePermissionForHierarchy", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_TableRefDisplay()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.TableRefDisplay", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_TableRefFilter()
  {
    Object[] ps = new Object[0];
    // The TableRefFilter bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.TableRefFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_TableTrigger()
  {
    Object[] ps = new Object[0];
    // The TableTrigger bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.TableTrigger", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_Transform()
  {
    Object[] ps = new Object[0];
    // The Transform bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.Transform", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIAjaxComponent()
  {
    Object[] ps = new Object[0];
    // This is the first of the UI-prefixed bean types. The capital UI is copied unchanged into the
    // name.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIAjaxComponent", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIBeanEditor()
  {
    Object[] ps = new Object[0];
    // The UIBeanEditor bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIBeanEditor", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIFormLayout()
  {
    Object[] ps = new Object[0];
    // The UIFormLayout bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIFormLayout", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UILabelRenderer()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UILabelRenderer", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UILabelRendererForHierarchy()
  {
    Object[] ps = new Object[0];
    // The UILabelRendererForHierarchy bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UILabelRendererForHierarchy", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UITableFilter()
  {
    Object[] ps = new Object[0];
    // The UITableFilter bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UITableFilter", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UIWidget()
  {
    Object[] ps = new Object[0];
    // The UIWidget bean type takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UIWidget", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_UserServiceFactory()
  {
    Object[] ps = new Object[0];
    // UserServiceFactory follows the UI group and is not UI-prefixed.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.UserServiceFactory", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_BeanType_ValueFunction()
  {
    Object[] ps = new Object[0];
    // ValueFunction is the last bean type key.
    return new UserMessageRefXML(Severity.INFO, "dma.beanType.ValueFunction", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Button_CreateInstance()
  {
    Object[] ps = new Object[0];
    // The createInstance button label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.button.createInstance", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Button_Submit()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.button.submit", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Button_Unbounded()
  {
    Object[] ps = new Object[0];
    // The unbounded button label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.button.unbounded", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Configuration_LocationForSources_ResourceBundle_Info()
  {
    Object[] ps = new Object[0];
    // The five-segment key ends in info and takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.configuration.locationForSources.resourceBundle.info", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Constraint_Unique_Help()
  {
    Object[] ps = new Object[0];
    // The unique constraint help text takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.constraint.unique.help", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_Create_InstanceChild()
  {
    Object[] ps = new Object[0];
    // The instanceChild key sits under dma.create and takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.create.instanceChild", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_TabularView_AssociatedTable_NotExist_Info()
  {
    Object[] ps = new Object[0];
    // notExist.info sits under tabularView.associatedTable.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.tabularView.associatedTable.notExist.info", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_TabularView_Button_Edit_Label()
  {
    Object[] ps = new Object[0];
    // The edit button label for the tabular view takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.tabularView.button.edit.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Visibility_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.visibility.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Visibility_Label()
  {
    Object[] ps = new Object[0];
    // The visibility label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.visibility.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_RowToolbar_Hide_Description()
  {
    Object[] ps = new Object[0];
    // The row toolbar hide description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.rowToolbar.hide.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_RowToolbar_Hide_Label()
  {
    Object[] ps = new Object[0];
    // The row toolbar hide label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.rowToolbar.hide.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_TopToolbar_Hide_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.topToolbar.hide.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }


  public static com.daldador.base.text.UserMessageRef get_Dma_DefaultView_Widget_Association_TopToolbar_Hide_Label()
  {
    Object[] ps = new Object[0];
    // The top toolbar hide label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.association.topToolbar.hide.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_Builtin_Label()
  {
    // The empty initializer new Object[] {} yields a zero-length array, exactly like new Object[0]
    // in the factories above.
    Object[] infos = new Object[] {};
    // The builtin widget label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.builtin.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_Custom_Label()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.custom.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_PageSize_Description()
  {
    Object[] infos = new Object[] {};
    // The pageSize description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.pageSize.description", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_PageSize_Label()
  {
    Object[] infos = new Object[] {};
    // The pageSize label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.pageSize.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Description()
  {
    Object[] infos = new Object[] {};
    // The constructor call spans two lines, and CLASS_LOADER on the following line is still the
    // fifth argument.
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.viewForAdvancedSelection.description", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Label()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.defaultView.widget.viewForAdvancedSelection.label", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Collapsed()
  {
    Object[] infos = new Object[] {};
    // The collapsed display mode takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.collapsed", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Default()
  {
    Object[] infos = new Object[] {};
    // The default display mode takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.default", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Expanded()
  {
    Object[] infos = new Object[] {};
    // The expanded display mode takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.expanded", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Inline()
  {
    Object[] infos = new Object[] {};
    // The inline display mode takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.inline", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Link()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.link", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Link_Modale()
  {
    Object[] infos = new Object[] {};
    // The key link.modale becomes Link_Modale in the name.
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.link.modale", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Tab()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.tab", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_DisplayMode_Tab_Enable()
  {
    Object[] infos = new Object[] {};
    // The tab.enable key takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.displayMode.tab.enable", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_EditButton_Label()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.editButton.label", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_EditButton_Title()
  {
    Object[] infos = new Object[] {};
    // The editButton title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.editButton.title", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Extension_Search_Parameter_Invalid()
  {
    Object[] infos = new Object[] {};
    // The key names an invalid search parameter, yet this factory takes no arguments, so no
    // parameter value is passed through it.
    return new UserMessageRefXML(Severity.INFO, "dma.extension.search.parameter.invalid", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Facet_Validation_BlocksCommit_Never()
  {
    Object[] infos = new Object[] {};
    // The blocksCommit never option takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.facet.validation.blocksCommit.never", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Facet_Validation_BlocksCommit_OnInsertUpdateOrDelete()
  {
    Object[] infos = new Object[] {};
    // This option's call is wrapped, and CLASS_LOADER stays in fifth position.
    return new UserMessageRefXML(Severity.INFO, "dma.facet.validation.blocksCommit.onInsertUpdateOrDelete", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Facet_Validation_BlocksCommit_OnUserSubmit_CheckModifiedValues()
  {
    Object[] infos = new Object[] {};
    // The key has an extra checkModifiedValues segment under onUserSubmit. The bundle name and the
    // array are wrapped onto the next line.
    return new UserMessageRefXML(Severity.INFO, "dma.facet.validation.blocksCommit.onUserSubmit.checkModifiedValues", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Definition()
  {
    Object[] infos = new Object[] {};
    // The userservices group definition. The lower-case formlayout is kept in the literal.
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.definition", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Description()
  {
    Object[] infos = new Object[] {};
    // The group description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.description", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Display()
  {
    Object[] infos = new Object[] {};
    // The group display takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.display", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Formlayout_Userservices_Group_Permissions()
  {
    Object[] infos = new Object[] {};
    // The group permissions entry is the last of the four formlayout userservices keys.
    return new UserMessageRefXML(Severity.INFO, "dma.formlayout.userservices.group.permissions", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_NoPublications()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.noPublications.", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_NoVersions()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.noVersions.", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Actions()
  {
    Object[] infos = new Object[] {};
    // publication.actions takes no values, unlike its byUser child.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.actions", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Actions_ByUser(Object _user)
  {
    // The single value _user goes into slot 0. The leading underscore is only part of the
    // parameter name.
    Object[] infos = new Object[] { _user };
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.actions.byUser", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Button_CreatePublication()
  {
    Object[] infos = new Object[] {};
    // The createPublication button label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.button.createPublication", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Button_CreatePublication_Confirm_Question()
  {
    Object[] infos = new Object[] {};
    // The key stays on the first line, with the bundle name wrapped to the next. It takes no
    // values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.button.createPublication.confirm.question",
      "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Button_CreatePublication_Confirm_Text(Object _snapshotPublication, Object _oldBranch,
    Object _name)
  {
    // There are three slots. For example, (snap, "branchA", "Pub1") gives {snap, "branchA",
    // "Pub1"}. Reordering the parameters would reorder the slots without a compile error.
    Object[] infos = new Object[] { _snapshotPublication, _oldBranch, _name };
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.button.createPublication.confirm.text", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_CreationDate()
  {
    Object[] infos = new Object[] {};
    // The publication creation date header takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.creationDate", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Datasets()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.datasets", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Datasets_Empty()
  {
    Object[] infos = new Object[] {};
    // The empty-datasets text takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.datasets.empty", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Description()
  {
    Object[] infos = new Object[] {};
    // The publication description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.description", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_LastUpdateDate()
  {
    Object[] infos = new Object[] {};
    // The last update date header takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.lastUpdateDate", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Name_Many()
  {
    Object[] infos = new Object[] {};
    // name.many and name.one are separate entries, and this factory returns only the many form.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.name.many", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Name_One()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.name.one", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_PublicationName()
  {
    Object[] infos = new Object[] {};
    // The publicationName segment becomes PublicationName in the name.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.publicationName", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Service_EditDescription()
  {
    Object[] infos = new Object[] {};
    // The editDescription service key takes no values. Its call is wrapped over two lines.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.service.editDescription", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publication_Version()
  {
    Object[] infos = new Object[] {};
    // The publication version header takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publication.version", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publications_Subtitle(Object _import)
  {
    // _import is the parameter name, and its value is stored in slot 0 unchanged.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.publications.subtitle", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Publications_Title()
  {
    Object[] infos = new Object[] {};
    // The publications title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.publications.title", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_Compare()
  {
    Object[] infos = new Object[] {};
    // The compare action label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.compare", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_CreateVersion()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.createVersion", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_CreateVersion_Subtitle(Object _import)
  {
    // The one value goes into slot 0. A null value still gives a one-slot array.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.createVersion.subtitle", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_DefineAsCurrentVersion()
  {
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.defineAsCurrentVersion", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_DefineAsCurrentVersion_Confirm()
  {
    Object[] infos = new Object[] {};
    // The confirm text takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.defineAsCurrentVersion.confirm", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Actions_ViewContent()
  {
    Object[] infos = new Object[] {};
    // The viewContent action label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.actions.viewContent", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Create_Ok(Object _import)
  {
    // create.ok takes one value in slot 0.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.create.ok", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Delete_Button_Confirm(Object _import)
  {
    // delete.button.confirm takes one value in slot 0.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.delete.button.confirm", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Delete_Button_Title()
  {
    Object[] infos = new Object[] {};
    // delete.button.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.delete.button.title", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Delete_Ok(Object _import)
  {
    // delete.ok takes one value in slot 0.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.delete.ok", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Error()
  {
    Object[] infos = new Object[] {};
    // versions.error takes no values and is reported with Severity.INFO.
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.error", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Model_Content_Error(Object _import)
  {
    // model.content.error takes one value in slot 0.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.model.content.error", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Model_Deleted(Object _import)
  {
    // model.deleted takes one value in slot 0.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.model.deleted", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Compare_NoDifferences_Text(Object _versionName1, Object _versionName2)
  {
    // The two version names fill slots 0 and 1 in call order, so (a, b) and (b, a) produce
    // different arrays.
    Object[] infos = new Object[] { _versionName1, _versionName2 };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.noDifferences.text", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Subtitle()
  {
    Object[] infos = new Object[] {};
    // The compare subtitle takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.subtitle", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Compare_Text()
  {
    Object[] infos = new Object[] {};
    // The compare text takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.compare.text", "com.valbenia.i18n.dmaMessages", infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Delete_Branch_Published(Object _publicationName)
  {
    // _publicationName goes into slot 0.
    Object[] infos = new Object[] { _publicationName };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.branch.published", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Delete_BranchWithChildren_NotAllowed(Object _import)
  {
    // branchWithChildren.notAllowed takes one value.
    Object[] infos = new Object[] { _import };
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.branchWithChildren.notAllowed", "com.valbenia.i18n.dmaMessages",
      infos, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Delete_DmaBranch_NotAllowed()
  {
    // dmaBranch.notAllowed takes no values.
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.dmaBranch.notAllowed", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Delete_Selection_Empty()
  {
    // selection.empty takes no values.
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.delete.selection.empty", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_History_Versions_Service_Export_Error_VersionDeleted()
  {
    // export.error.versionDeleted takes no values.
    Object[] infos = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, "dma.history.versions.service.export.error.versionDeleted", "com.valbenia.i18n.dmaMessages", infos,
      CLASS_LOADER);
  }

	public static UserMessageRef get_Dma_History_Versions_Service_Export_Execute_Error(Object parameter0) {
		// new Object[1] starts with null in slot 0 until the next line assigns parameter0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		// execute.error for export takes parameter0 as its only value.
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.export.execute.error", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Export_Execute_Success(Object parameter0, Object parameter1) {
		Object[] parameters = new Object[2];
		parameters[0] = parameter0;
		// Without this assignment, slot 1 would remain null while the array length stays 2.
		parameters[1] = parameter1;
		// The success message for export carries both values.
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.export.execute.success", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Export_Subtitle(Object parameter0) {
		// The export subtitle has one slot, filled on the next line.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.export.subtitle", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Confirmation() {
		// The import confirmation passes a zero-length array.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.confirmation", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Error_VersionDeleted() {
		// import.error.versionDeleted takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.error.versionDeleted", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Error(Object parameter0) {
		// The import execute.error has one slot, filled from parameter0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.error", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Error_NoDataModel(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.error.noDataModel", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Error_WrongSchema() {
		// wrongSchema takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.error.wrongSchema", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Success(Object parameter0) {
		// The import execute.success has one slot, filled from parameter0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.success", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Success_Text(Object parameter0) {
		// success.text takes one value.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.success.text", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Subtitle(Object parameter0) {
		// The import subtitle takes one value.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.subtitle", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Subtitle(Object parameter0) {
		// versions.subtitle takes one value in slot 0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.subtitle", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Title() {
		// versions.title takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.title", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Toolbar(Object parameter0) {
		// versions.toolbar takes one value in slot 0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.toolbar", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Version_Current_Label() {
		// version.current.label takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.version.current.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Component() {
		// The javabean component label takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.component", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_LocalizedParameters() {
		// localizedParameters takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.localizedParameters", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Parameters() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.parameters", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Parameters_Empty() {
		// The parameters.empty text takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.parameters.empty", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Widget() {
		// The javabean widget label takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.widget", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javasources_Not_Found() {
		// dma.javasources.not.found takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javasources.not.found", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_LabelRenderer_MultiValue_Unbounded() {
		// multiValue.unbounded takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.multiValue.unbounded", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_LabelRenderer_MultiValue_WithMaxLimit(Object parameter0) {
		// withMaxLimit puts its one value in slot 0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.multiValue.withMaxLimit", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_LabelRenderer_Table() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.table", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_LabelRenderer_Table_Description() {
		// The table description takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.table.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Constraint_Label(Object parameter0) {
		// The constraint label takes one value in slot 0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraint.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ConstraintEnumeration_Label(Object parameter0) {
		// The constraintEnumeration label takes one value.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraintEnumeration.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ConstraintNomenclature_Label(Object parameter0) {
		// The constraintNomenclature label takes one value.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraintNomenclature.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ConstraintOnTable_Label(Object parameter0) {
		// The constraintOnTable label takes one value.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraintOnTable.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_DefaultValue_Label() {
		// The defaultValue label takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.defaultValue.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Function_ComputationRule_Label() {
		// The computationRule child of function takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.function.computationRule.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Function_Label(Object parameter0) {
		// function.label takes one value, unlike its computationRule child.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.function.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Ina_Label() {
		// ina.label takes no values. The segment ina becomes Ina in the name.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.ina.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_GreaterOrEqualThan() {
		// greaterOrEqualThan takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.greaterOrEqualThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_GreaterThan() {
		// greaterThan takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.greaterThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_LessOrEqualThan() {
		// lessOrEqualThan takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.lessOrEqualThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_LessThan() {
		// lessThan takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.lessThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Path_Label() {
		// The path documentation label takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.path.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ValidationRules_Label() {
		// validationRules becomes ValidationRules in the name.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.validationRules.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Nsname_UnknownType() {
		// dma.nsname.unknownType takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.nsname.unknownType", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_PathInModule_DirectoryNotExist(Object parameter0) {
		// directoryNotExist takes one value in slot 0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.pathInModule.directoryNotExist", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_PathInModule_FileNotXSD() {
		// The segment fileNotXSD is copied into the name as FileNotXSD.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.pathInModule.fileNotXSD", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_ReplicationTable_Table_Description() {
		// ReplicationTable keeps its capital R in the key, and the name reuses the segment as is.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.ReplicationTable.table.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_ReplicationTable_Table_Label() {
		// This is the label half of the ReplicationTable table pair.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.ReplicationTable.table.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Constraints_Label() {
		// association.constraints.label takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.constraints.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Definition() {
		// association.definition takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.definition", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Filtre_Message_Description() {
		// The segment filtre is spelled this way in the key. The name part Filtre matches it.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.message.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Filtre_Message_Label() {
		// The message label under filtre takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.message.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Filtre_Predicate_Description() {
		// The predicate description under filtre takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.predicate.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Filtre_Predicate_Label() {
		// The predicate label under filtre takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.predicate.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_ForeignKey_Mode_Description() {
		// The foreignKey.mode description takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.foreignKey.mode.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_ForeignKey_Mode_Label() {
		// The foreignKey.mode label takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.foreignKey.mode.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Name() {
		// association.name takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.name", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_DefinedOnType(Object parameter0) {
		// definedOnType takes one value in slot 0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.definedOnType", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Inherit(Object parameter0) {
		// inherit takes one value in slot 0.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.inherit", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_MinOccurs_NotDefined() {
		// minOccurs.notDefined takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.minOccurs.notDefined", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_CC() {
		// The last segment CC is upper case in the key and is copied unchanged into the name.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.CC", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_RW() {
		// The last segment RW is upper case in the key and copied unchanged.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.RW", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_ReadOnly() {
		// ReadOnly keeps its capital R here.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.ReadOnly", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_NotTerminal() {
		// notTerminal starts lower case in the key, and the name raises it to NotTerminal, so the
		// key and the name differ in case.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.notTerminal", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Overwrite() {
		// property.overwrite takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.overwrite", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Publication_Compare_Text() {
		// publication.compare.text takes no values.
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.publication.compare.text", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Publication_Create_Confirmation(Object parameter0) {
		Object[] parameters = new Object[1];
		// create.confirmation puts parameter0 in slot 0.
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.publication.create.confirmation", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Publication_Create_Error(Object parameter0) {
		Object[] parameters = new Object[1];
		// create.error takes one value, and its severity is still INFO.
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.publication.create.error", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}

  public static UserMessageRef get_Dma_Publication_Create_Title()
  { 
    // new Object[]{} gives the same zero-length array as the other empty forms in this class.
    Object[] ps = new Object[]{}; 
    // create.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.publication.create.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Publication_Edit_Confirmation(Object associatedModel)
  { 
    // associatedModel goes into slot 0.
    Object[] ps = new Object[]{associatedModel}; 
    return new UserMessageRefXML(Severity.INFO, "dma.publication.edit.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Publication_Edit_Error(Object errorMessage)
  { 
    // errorMessage goes into slot 0 unchanged.
    Object[] ps = new Object[]{errorMessage}; 
    return new UserMessageRefXML(Severity.INFO, "dma.publication.edit.error", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Publication_Edit_Title()
  { 
    // edit.title takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.publication.edit.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Schema_Include_Create_Title()
  { 
    // schema.include.create.title takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.schema.include.create.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Schema_Include_Layout_Tab_Information()
  { 
    // This key has five segments below dma and takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.schema.include.layout.tab.information", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Search_Property_Unsupported_Enumeration()
  { 
    // unsupported.enumeration takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.search.property.unsupported.enumeration", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Search_Property_Unsupported_Table_Label()
  { 
    // unsupported.table.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.search.property.unsupported.table.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Search_Property_Unsupported_TableRef_Label()
  { 
    // tableRef becomes TableRef in the name.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.search.property.unsupported.tableRef.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_Label()
  { 
    // associateService.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }
  
  public static UserMessageRef get_Dma_Service_AssociateService_OneOrMore()
  { 
    // oneOrMore becomes OneOrMore in the name.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.oneOrMore", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_Records()
  { 
    // associateService.records takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.records", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_ServiceName()
  { 
    // serviceName becomes ServiceName in the name.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.serviceName", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateService_Subtitle()
  { 
    // associateService.subtitle takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateService.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_End_NoResult()
  { 
    // end.noResult takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.end.noResult", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_End_Tables_Result()
  { 
    // end.tables.result takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.end.tables.result", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_End_Types_Result()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.end.types.result", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_NoAvailableTables()
  { 
    // noAvailableTables takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.noAvailableTables", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_Subtitle()
  { 
    // associateToolbar.subtitle takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_AssociateToolbar_Title(Object name)
  { 
    // name goes into slot 0.
    Object[] ps = new Object[]{name}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.associateToolbar.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Button_Convert_Title()
  { 
    // convertAnonymousComplex.button.convert.title takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.button.convert.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_CopyProperties_Description()
  { 
    // copyProperties.description takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.copyProperties.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_CopyProperties_Label()
  { 
    // copyProperties.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.copyProperties.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Description()
  { 
    // convertAnonymousComplex.description takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Execute_Success(Object oldNodeName, Object newTypeName)
  { 
    // oldNodeName fills slot 0 and newTypeName fills slot 1. For example, ("addr", "AddressType")
    // gives {"addr", "AddressType"}.
    Object[] ps = new Object[]{oldNodeName,newTypeName}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.execute.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Label()
  { 
    Object[] ps = new Object[]{}; 
    // convertAnonymousComplex.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.convertAnonymousComplex.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CopyAttribute_SubTitle(Object tableName)
  { 
    // tableName goes into slot 0, and the key keeps the capital T in SubTitle.
    Object[] ps = new Object[]{tableName}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyAttribute.SubTitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CopyType_SubTitle(Object dmName)
  { 
    // dmName goes into slot 0, and this key also uses SubTitle.
    Object[] ps = new Object[]{dmName}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyType.SubTitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CopyType_Button_Duplicate_Title()
  { 
    // button.duplicate.title takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyType.button.duplicate.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CopyType_Service_Label()
  { 
    // copyType.service.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.copyType.service.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateAfter_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createAfter.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateBefore_Label()
  { 
    // createBefore.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createBefore.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateChild_Button_CreateAndCreateAnother()
  { 
    // createAndCreateAnother becomes CreateAndCreateAnother in the name.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createChild.button.createAndCreateAnother", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateChild_Label()
  { 
    // createChild.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createChild.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateComplexType_Reuse_Description()
  { 
    // reuse.description takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createComplexType.reuse.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateComplexType_Reuse_Label()
  { 
    // reuse.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createComplexType.reuse.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateComplexType_Title()
  { 
    // createComplexType.title takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createComplexType.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Computed_Label()
  { 
    // computed.label takes no values.
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.computed.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Execute_Success(Object newAttributeName)
  { 
    // newAttributeName goes into slot 0.
    Object[] ps = new Object[]{newAttributeName}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.execute.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Association_Label()
  { 
    Object[] ps = new Object[]{}; 
    // kind.association.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.association.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Description()
  { 
    Object[] ps = new Object[]{}; 
    // kind.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Field_Label()
  { 
    Object[] ps = new Object[]{}; 
    // kind.field.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.field.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_ForeignKey_Description()
  { 
    Object[] ps = new Object[]{}; 
    // The foreignKey description under kind takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.foreignKey.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_ForeignKey_Label()
  { 
    Object[] ps = new Object[]{}; 
    // The foreignKey label under kind takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.foreignKey.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Group_Label()
  { 
    Object[] ps = new Object[]{}; 
    // kind.group.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.group.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Label()
  { 
    Object[] ps = new Object[]{}; 
    // kind.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_PrimaryKey_Description()
  { 
    Object[] ps = new Object[]{}; 
    // The primaryKey description under kind takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.primaryKey.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_PrimaryKey_Label()
  { 
    Object[] ps = new Object[]{}; 
    // The primaryKey label under kind takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.primaryKey.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Kind_Table_Label()
  { 
    Object[] ps = new Object[]{}; 
    // kind.table.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.kind.table.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_CheckBox_Description(Object foreignAttributeName)
  { 
    Object[] ps = new Object[]{foreignAttributeName}; 
    // foreignAttributeName goes into slot 0.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.checkBox.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_CheckBox_Label()
  { 
    Object[] ps = new Object[]{}; 
    // The linkedField checkBox label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.checkBox.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_Path_Description()
  { 
    Object[] ps = new Object[]{}; 
    // The linkedField path description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.path.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_Path_Label()
  { 
    Object[] ps = new Object[]{}; 
    // The linkedField path label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.path.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_LinkedField_Type_Description()
  { 
    Object[] ps = new Object[]{}; 
    // linkedField.type.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.linkedField.type.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Name_Description()
  { 
    Object[] ps = new Object[]{}; 
    // name.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.name.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Name_Label()
  { 
    Object[] ps = new Object[]{}; 
    // name.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.name.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Subtitle()
  { 
    Object[] ps = new Object[]{}; 
    // createElement.subtitle takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Title()
  { 
    Object[] ps = new Object[]{}; 
    // createElement.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Description()
  { 
    Object[] ps = new Object[]{}; 
    // type.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Included_Description()
  { 
    Object[] ps = new Object[]{}; 
    // type.included.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.included.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Included_Label()
  { 
    Object[] ps = new Object[]{}; 
    // type.included.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.included.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Internal_False_Label()
  { 
    Object[] ps = new Object[]{}; 
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.internal.false.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Internal_True_Label()
  { 
    Object[] ps = new Object[]{}; 
    // internal.true.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.internal.true.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateElement_Type_Label()
  { 
    Object[] ps = new Object[]{}; 
    // type.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createElement.type.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER); 
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Copy_Description() {
    // This factory has the opening brace on the declaration line. The behaviour is the same as the
    // factories above.
    Object[] ps = new Object[]{};
    // copy.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.copy.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Copy_Label() {
    Object[] ps = new Object[]{};
    // copy.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.copy.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation() {
    Object[] ps = new Object[]{};
    // element.adaptation is the parent of the description and documentation keys below.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation_Description() {
    Object[] ps = new Object[]{};
    // adaptation.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation_Documentation_Description() {
    Object[] ps = new Object[]{};
    // adaptation.documentation.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation.documentation.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_Adaptation_Documentation_Label() {
    Object[] ps = new Object[]{};
    // adaptation.documentation.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.adaptation.documentation.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_BranchName() {
    Object[] ps = new Object[]{};
    // branchName becomes BranchName in the name.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.branchName", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Element_BranchName_Description() {
    Object[] ps = new Object[]{};
    // branchName.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.element.branchName.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Fail() {
    Object[] ps = new Object[]{};
    // createModelInstance.fail takes no values and is reported with Severity.INFO.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.fail", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Success() {
    Object[] ps = new Object[]{};
    // createModelInstance.success takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Text_Line1() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.text.line1", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Text_Line2() {
    Object[] ps = new Object[]{};
    // text.line2 takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.text.line2", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateModelInstance_Title() {
    Object[] ps = new Object[]{};
    // createModelInstance.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createModelInstance.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateRoot_Subtitle() {
    Object[] ps = new Object[]{};
    // createRoot.subtitle takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createRoot.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateRoot_Title() {
    Object[] ps = new Object[]{};
    // createRoot.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createRoot.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateSimpleType_Title() {
    Object[] ps = new Object[]{};
    // createSimpleType.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createSimpleType.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateTableAttribute_Mandatory_Description() {
    Object[] ps = new Object[]{};
    // The key keeps the capital M in Mandatory, and the name part Mandatory matches it.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.Mandatory.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateTableAttribute_Mandatory_Label() {
    Object[] ps = new Object[]{};
    // Mandatory.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.Mandatory.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateTableAttribute_TableRef_Description() {
    Object[] ps = new Object[]{};
    // The tableRef description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.tableRef.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateTableAttribute_TableRef_Label() {
    Object[] ps = new Object[]{};
    // The tableRef label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createTableAttribute.tableRef.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_Documentation_Description() {
    Object[] ps = new Object[]{};
    // Documentation keeps its capital D in the key.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.Documentation.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_Documentation_Label() {
    Object[] ps = new Object[]{};
    // Documentation.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.Documentation.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_BaseType_Description() {
    Object[] ps = new Object[]{};
    // baseType.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.baseType.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_BaseType_Label() {
    Object[] ps = new Object[]{};
    // baseType.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.baseType.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_Execute_Success(Object TypeName) {
    // The capitalized parameter name TypeName is only a local name, and its value fills slot 0.
    Object[] ps = new Object[]{TypeName};
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.execute.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_Subtitle() {
    Object[] ps = new Object[]{};
    // createType.subtitle takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_TypeName_Description() {
    Object[] ps = new Object[]{};
    // typeName.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.typeName.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateType_TypeName_Label() {
    Object[] ps = new Object[]{};
    // typeName.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createType.typeName.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateUDA_CatalogPath_Description() {
    Object[] ps = new Object[]{};
    // The segment createUDA becomes CreateUDA in the name.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createUDA.catalogPath.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_CreateUDA_CatalogPath_Label() {
    Object[] ps = new Object[]{};
    // catalogPath.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.createUDA.catalogPath.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteElement_Label() {
    Object[] ps = new Object[]{};
    // deleteElement.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteElement.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteType_Many_Success() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.many.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteType_One_Success(Object TypeName) {
    // TypeName goes into slot 0.
    Object[] ps = new Object[]{TypeName};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.one.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteType_Title() {
    Object[] ps = new Object[]{};
    // deleteType.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DeleteType_Type_Used(Object TypeName) {
    // type.used takes one value in slot 0.
    Object[] ps = new Object[]{TypeName};
    return new UserMessageRefXML(Severity.INFO, "dma.service.deleteType.type.used", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DisableExtension_Confirmation() {
    Object[] ps = new Object[]{};
    // disableExtension.confirmation takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.disableExtension.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DisableExtension_Label() {
    Object[] ps = new Object[]{};
    // disableExtension.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.disableExtension.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_DisableExtension_Success(Object Adaptation) {
    // The parameter Adaptation is a plain local name, and its value fills slot 0.
    Object[] ps = new Object[]{Adaptation};
    return new UserMessageRefXML(Severity.INFO, "dma.service.disableExtension.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_Duplicate_Title() {
    Object[] ps = new Object[]{};
    // duplicate.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.duplicate.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Button_Create_Label() {
    Object[] ps = new Object[]{};
    // button.create.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.button.create.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Key_Description() {
    Object[] ps = new Object[]{};
    // enableExtension.key.description takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.key.description", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Key_Label() {
    Object[] ps = new Object[]{};
    // enableExtension.key.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.key.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_Label() {
    Object[] ps = new Object[]{};
    // enableExtension.label takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.label", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_EnableExtension_MandatoryErrorMessage() {
    Object[] ps = new Object[]{};
    // mandatoryErrorMessage takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.enableExtension.mandatoryErrorMessage", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_Many() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.many", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_Many_Confirmation() {
    Object[] ps = new Object[]{};
    // refresh.many.confirmation takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.many.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_One() {
    Object[] ps = new Object[]{};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.one", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Adaptations_Refresh_One_Confirmation() {
    Object[] ps = new Object[]{};
    // refresh.one.confirmation takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.adaptations.refresh.one.confirmation", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Configuration() {
    Object[] ps = new Object[]{};
    // configuration is the parent of configuration.change and change.link.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.configuration", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Configuration_Change() {
    Object[] ps = new Object[]{};
    // configuration.change takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.configuration.change", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Configuration_Change_Link() {
    Object[] ps = new Object[]{};
    // change.link takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.configuration.change.link", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Confirmation_Expert_InModule(Object Module, Object Files) {
    // Module fills slot 0 and Files fills slot 1. For example, ("core", "a.xsd") gives {"core",
    // "a.xsd"}.
    Object[] ps = new Object[]{Module,Files};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.confirmation.expert.inModule", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_CreateInstance() {
    Object[] ps = new Object[]{};
    // generateModel.createInstance takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.createInstance", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_CreateNewDataSet() {
    Object[] ps = new Object[]{};
    // createNewDataSet takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.createNewDataSet", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Element_ModelPath() {
    Object[] ps = new Object[]{};
    // element.modelPath takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.element.modelPath", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Element_Module() {
    Object[] ps = new Object[]{};
    // element.module takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.element.module", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Errors_Bottom() {
    Object[] ps = new Object[]{};
    // errors.bottom takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.errors.bottom", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Errors_Subtitle() {
    Object[] ps = new Object[]{};
    // errors.subtitle takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.errors.subtitle", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_FileAlreadyExist(Object Module) {
    // Module goes into slot 0.
    Object[] ps = new Object[]{Module};
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.fileAlreadyExist", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_NoDatasetFound() {
    Object[] ps = new Object[]{};
    // noDatasetFound takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.noDatasetFound", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_NoRoots() {
    Object[] ps = new Object[]{};
    // noRoots takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.noRoots", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Preparing() {
    Object[] ps = new Object[]{};
    // preparing takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.preparing", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Success() {
    Object[] ps = new Object[]{};
    // generateModel.success takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.success", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Service_GenerateModel_Title() {
    Object[] ps = new Object[]{};
    // generateModel.title takes no values.
    return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.title", "com.valbenia.i18n.dmaMessages", ps, CLASS_LOADER);
  }
	
	/**
	 * Key : dma.service.generateModel.warnings
	 */
	public static UserMessageRef get_Dma_Service_GenerateModel_Warnings(){
		// The empty array is created inline and the new reference is returned directly, with no
		// local variable.
		return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.warnings", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.generateSchema.XSDGenerationEndSubTitle
	 */
	public static UserMessageRef get_Dma_Service_GenerateSchema_XSDGenerationEndSubTitle(){
		// The key string and the bundle name "com.valbenia.i18n.dmaMessages" must stay in
		// step with the bundle file. The method name is derived from the key and is not read at
		// run time, so renaming the method alone changes no lookup.
		return new UserMessageRefXML(Severity.INFO, "dma.service.generateSchema.XSDGenerationEndSubTitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.groupe.extensions.description
	 */
	public static UserMessageRef get_Dma_Service_Groupe_Extensions_Description(){
		// The segment groupe is kept as written, and the name part Groupe matches it.
		return new UserMessageRefXML(Severity.INFO, "dma.service.groupe.extensions.description", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.groupe.extensions.label
	 */
	public static UserMessageRef get_Dma_Service_Groupe_Extensions_Label(){
		// extensions.label takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.groupe.extensions.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.importXSD.description
	 */
	public static UserMessageRef get_Dma_Service_ImportXSD_Description(){
		// importXSD becomes ImportXSD in the name.
		return new UserMessageRefXML(Severity.INFO, "dma.service.importXSD.description", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.importXSD.label
	 */
	public static UserMessageRef get_Dma_Service_ImportXSD_Label(){
		// importXSD.label takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.importXSD.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.execute.failed
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Execute_Failed(Object p0){
		// p0 goes into slot 0 of the inline array.
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.execute.failed", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.execute.failed.targetElementDeleted
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Execute_Failed_TargetElementDeleted(Object p0){
		// targetElementDeleted is a child of execute.failed, and it also takes one value.
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.execute.failed.targetElementDeleted", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.label
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Label(){
		// moveElement.label takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.target
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Target(Object p0){
		// moveElement.target takes one value in slot 0.
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.target", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.publish.button
	 */
	public static UserMessageRef get_Dma_Service_Publish_Button(){
		// publish.button takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.button", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.dataSetCreation.copy.error.dataSpaceInvalid
	 */
	public static UserMessageRef get_Dma_Service_Publish_DataSetCreation_Copy_Error_DataSpaceInvalid(Object p0){
		// dataSpaceInvalid takes one value in slot 0.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.dataSetCreation.copy.error.dataSpaceInvalid", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.dataSetCreation.copy.error.referenceInvalid
	 */
	public static UserMessageRef get_Dma_Service_Publish_DataSetCreation_Copy_Error_ReferenceInvalid(Object p0){
		// referenceInvalid takes one value in slot 0.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.dataSetCreation.copy.error.referenceInvalid", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.dataSetCreation.error
	 */
	public static UserMessageRef get_Dma_Service_Publish_DataSetCreation_Error(){
		// dataSetCreation.error takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.dataSetCreation.error", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.description
	 */
	public static UserMessageRef get_Dma_Service_Publish_Description(){
		// publish.description takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.description", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.filters.noFilters
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Filters_NoFilters(){
		// filters.noFilters takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.filters.noFilters", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.filters.onlyUpdates
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Filters_OnlyUpdates(){
		// filters.onlyUpdates takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.filters.onlyUpdates", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.displayIds
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_DisplayIds(){
		// menu.displayIds takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.displayIds", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.displayLabels
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_DisplayLabels(){
		// menu.displayLabels takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.displayLabels", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.showAll
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_ShowAll(){
		// menu.showAll takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.showAll", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.showOnlyUpdates
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_ShowOnlyUpdates(){
		// menu.showOnlyUpdates takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.showOnlyUpdates", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.model.current.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Model_Current_Title(){
		// model.current.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.model.current.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.model.previous.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Model_Previous_Title(){
		// model.previous.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.model.previous.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.noCreations
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_NoCreations(){
		// noCreations takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.noCreations", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.noDeletions
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_NoDeletions(){
		// noDeletions takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.noDeletions", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.confirmation
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Confirmation(){
		// pk.confirmation takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.confirmation", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.impacts.datasets
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Impacts_Datasets(Object p0, Object p1){
		// p0 fills slot 0 and p1 fills slot 1, in the order written inside the braces.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.impacts.datasets", "com.valbenia.i18n.dmaMessages", new Object[]{p0, p1}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.impacts.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Impacts_Title(){
		// pk.impacts.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.impacts.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.new.part1
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_New_Part1(Object p0){
		// pk.new.part1 takes one value, while part2 below takes none.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.new.part1", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.new.part2
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_New_Part2(){
		// pk.new.part2 takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.new.part2", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.new.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_New_Title(){
		// pk.new.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.new.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.previous.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Previous_Title(){
		// pk.previous.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.previous.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.rollback.part1
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Rollback_Part1(Object p0){
		// rollback.part1 takes one value in slot 0.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.rollback.part1", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.rollback.part2
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Rollback_Part2(){
		// rollback.part2 takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.rollback.part2", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.table.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Table_Title(){
		// pk.table.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.table.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.warning
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Warning(){
		// pk.warning takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.warning", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Title(){
		// evolutions.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.label
	 */
	public static UserMessageRef get_Dma_Service_Publish_Label(){
		// publish.label takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.option
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Option(){
		// snapshot.option takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.option", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.option.subtitle
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Subtitle(){
		// option.subtitle takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.option.subtitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.option.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Title(){
		// option.title takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.option.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.previous
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous(){
		// snapshot.previous takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.previous", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.previous.publicationTime
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous_PublicationTime(){
		// previous.publicationTime takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.previous.publicationTime", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.information
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Information(){
		// table.information takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.information", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.information.name
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Information_Name(){
		// information.name takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.information.name", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.mode
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode(){
		// table.mode takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.mode", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.mode.new
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode_New(){
		// mode.new takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.mode.new", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.mode.update
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode_Update(){
		// mode.update takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.mode.update", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.toUpdate
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_ToUpdate(){
		// publication.toUpdate takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.toUpdate", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.snapshot.subtitle
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Snapshot_Subtitle(){
		// snapshot.subtitle takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.snapshot.subtitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.version.comment.default
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Version_Comment_Default(Object p0, Object p1, Object p2){
		// p0, p1 and p2 fill slots 0 to 2 in order. For example, ("a", "b", "c") gives {"a", "b",
		// "c"}.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.version.comment.default", "com.valbenia.i18n.dmaMessages", new Object[]{p0, p1, p2}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.name.constraint.notUnique
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Name_Constraint_NotUnique(Object p0){
		// notUnique takes one value in slot 0.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.name.constraint.notUnique", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.prepare.error
	 */
	public static UserMessageRef get_Dma_Service_Publish_Prepare_Error(){
		// prepare.error takes no values, and its severity is still INFO.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.prepare.error", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.publication.copy.dataset.label
	 */
	public static UserMessageRef get_Dma_Service_Publish_Publication_Copy_Dataset_Label(){
		// copy.dataset.label takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.publication.copy.dataset.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.publication.copy.publication.label
	 */
	public static UserMessageRef get_Dma_Service_Publish_Publication_Copy_Publication_Label(){
		// copy.publication.label takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.publication.copy.publication.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.publication.datasets.children.update
	 */
	public static UserMessageRef get_Dma_Service_Publish_Publication_Datasets_Children_Update(){
		// datasets.children.update takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.publication.datasets.children.update", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.reverse.SubTitle
	 */
	public static UserMessageRef get_Dma_Service_Reverse_SubTitle(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.reverse.SubTitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.reverse.fileName
	 */
	public static UserMessageRef get_Dma_Service_Reverse_FileName(){
		// reverse.fileName takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.reverse.fileName", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.reverse.fromLocal.button
	 */
	public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Button(){
		// fromLocal.button takes no values.
		return new UserMessageRefXML(Severity.INFO, "dma.service.reverse.fromLocal.button", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}

    /** Returns the user message reference for key {@code dma.service.reverse.fromLocal.cloud.description} */
    public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Cloud_Description()
    {
        // The bare initializer {} is legal only in a declaration like this one, and it gives a
        // zero-length Object array.
        Object[] ps = {};
        // fromLocal.cloud.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromLocal.cloud.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromLocal.description} */
    public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Description()
    {
        Object[] ps = {};
        // fromLocal.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromLocal.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromLocal.title} */
    public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Title()
    {
        Object[] ps = {};
        // fromLocal.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromLocal.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.button} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Button()
    {
        Object[] ps = {};
        // fromModule.button takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.button","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.description} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Description()
    {
        Object[] ps = {};
        // fromModule.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.subtitle} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Subtitle()
    {
        Object[] ps = {};
        // fromModule.subtitle takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.subtitle","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.title} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Title()
    {
        Object[] ps = {};
        // fromModule.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.button} */
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Button()
    {
        Object[] ps = {};
        // fromRepository.button takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.button","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.description} 
    *  @param repositoryName {0} parameter **/    
    
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Description(Object repositoryName)
    {
        // A one-slot array is filled on the next line, so slot 0 holds repositoryName or stays
        // null if the argument is null.
        Object[] ps = new Object[1];
        ps[0] = repositoryName;
        // fromRepository.description is returned with repositoryName as its only value.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.subtitle} */
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Subtitle()
    {
        Object[] ps = {};
        // fromRepository.subtitle takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.subtitle","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.title} 
    *  @param repositoryName {0} parameter **/    
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Title(Object repositoryName)
    {
        Object[] ps = new Object[1];
        // repositoryName fills slot 0 for the title, the same value slot the description uses.
        ps[0] = repositoryName;
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.module} */
    public static UserMessageRef get_Dma_Service_Reverse_Module()
    {
        Object[] ps = {};
        // reverse.module takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.module","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.module.path} */
    public static UserMessageRef get_Dma_Service_Reverse_Module_Path()
    {
        Object[] ps = {};
        // reverse.module.path takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.module.path","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.schemaPath} */
    public static UserMessageRef get_Dma_Service_Reverse_SchemaPath()
    {
        Object[] ps = {};
        // reverse.schemaPath takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.schemaPath","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.srcPath} */
    public static UserMessageRef get_Dma_Service_Reverse_SrcPath()
    {
        Object[] ps = {};
        // reverse.srcPath takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.srcPath","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.srcPath.help} */
    public static UserMessageRef get_Dma_Service_Reverse_SrcPath_Help()
    {
        Object[] ps = {};
        // srcPath.help takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.srcPath.help","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.success.link.text} */
    public static UserMessageRef get_Dma_Service_Reverse_Success_Link_Text()
    {
        Object[] ps = {};
        // success.link.text takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.success.link.text","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.success.text} 
    *  @param moduleName {0} parameter **/    
    public static UserMessageRef get_Dma_Service_Reverse_Success_Text(Object moduleName)
    {
        Object[] ps = new Object[1];
        // moduleName fills slot 0.
        ps[0] = moduleName;
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.success.text","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.success.title} */
    public static UserMessageRef get_Dma_Service_Reverse_Success_Title()
    {
        Object[] ps = {};
        // success.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.success.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.inheritanceProperty.value.root.no} */
    public static UserMessageRef get_Dma_Table_InheritanceProperty_Value_Root_No()
    {
        Object[] ps = {};
        // root.no takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.inheritanceProperty.value.root.no","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.inheritanceProperty.value.root.yes} */
    public static UserMessageRef get_Dma_Table_InheritanceProperty_Value_Root_Yes()
    {
        Object[] ps = {};
        // root.yes takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.inheritanceProperty.value.root.yes","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.description} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Description()
    {
        Object[] ps = {};
        // presentation.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.label} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Label()
    {
        Object[] ps = {};
        // presentation.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.rendering.specific.description} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Rendering_Specific_Description()
    {
        Object[] ps = {};
        // rendering.specific.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.rendering.specific.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.rendering.specific.label} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Rendering_Specific_Label()
    {
        Object[] ps = {};
        // rendering.specific.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.rendering.specific.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.external} */
    public static UserMessageRef get_Dma_Table_TableRef_External()
    {
        Object[] ps = {};
        // tableRef.external takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.external","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_Description()
    {
        Object[] ps = {};
        // tableRef.mode.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_Label()
    {
        Object[] ps = {};
        // tableRef.mode.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSet.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSet_Description()
    {
        Object[] ps = {};
        // otherDataSet.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSet.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSet.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSet_Label()
    {
        Object[] ps = {};
        // otherDataSet.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSet.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSpace.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSpace_Description()
    {
        Object[] ps = {};
        // otherDataSpace.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSpace.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSpace.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSpace_Label()
    {
        Object[] ps = {};
        // otherDataSpace.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSpace.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.sameDataSet.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_SameDataSet_Description()
    {
        Object[] ps = {};
        // sameDataSet.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.sameDataSet.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.sameDataSet.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_SameDataSet_Label()
    {
        Object[] ps = {};
        // sameDataSet.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.sameDataSet.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.viewForAdvancedSelection.information} 
    *  @param dataSet {0} parameter
    *  @param view {1} parameter **/    
    public static UserMessageRef get_Dma_Table_TableRef_ViewForAdvancedSelection_Information(Object dataSet,Object view)
    {
        // The array is sized for two values, filled on the next two lines.
        Object[] ps = new Object[2];
        ps[0] = dataSet;
        // view takes slot 1. Without this line, slot 1 would stay null while dataSet sits in slot
        // 0.
        ps[1] = view;
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.viewForAdvancedSelection.information","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.trigger.startWorkflow.label} */
    public static UserMessageRef get_Dma_Trigger_StartWorkflow_Label()
    {
        Object[] ps = {};
        // startWorkflow.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.trigger.startWorkflow.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.OsdTableRef.filter.description} */
    public static UserMessageRef get_Dma_Uibean_OsdTableRef_Filter_Description()
    {
        Object[] ps = {};
        // The literal keeps the capital O in OsdTableRef.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.OsdTableRef.filter.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.OsdTableRef.filter.label} */
    public static UserMessageRef get_Dma_Uibean_OsdTableRef_Filter_Label()
    {
        Object[] ps = {};
        // OsdTableRef.filter.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.OsdTableRef.filter.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.OsdTableRef.xpathExpression.label} */
    public static UserMessageRef get_Dma_Uibean_OsdTableRef_XpathExpression_Label()
    {
        Object[] ps = {};
        // OsdTableRef.xpathExpression.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.OsdTableRef.xpathExpression.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.PropertyWithMessagesAndSeverity.validationProperties.label} */
    public static UserMessageRef get_Dma_Uibean_PropertyWithMessagesAndSeverity_ValidationProperties_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.PropertyWithMessagesAndSeverity.validationProperties.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.PropertyWithMessagesAndSeverity.value.description} */
    public static UserMessageRef get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Description()
    {
        Object[] ps = {};
        // value.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.PropertyWithMessagesAndSeverity.value.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.PropertyWithMessagesAndSeverity.value.label} */
    public static UserMessageRef get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Label()
    {
        Object[] ps = {};
        // value.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.PropertyWithMessagesAndSeverity.value.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.javaResources.ebx.wizard.title} */
    public static UserMessageRef get_Dma_Uibean_JavaResources_Ebx_Wizard_Title()
    {
        Object[] ps = {};
        // javaResources.ebx.wizard.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.javaResources.ebx.wizard.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.javaResources.wizard.title} */
    public static UserMessageRef get_Dma_Uibean_JavaResources_Wizard_Title()
    {
        Object[] ps = {};
        // javaResources.wizard.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.javaResources.wizard.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.sourceNode.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_SourceNode_Helper_Title()
    {
        Object[] ps = {};
        // sourceNode.helper.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.sourceNode.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.tab.cardinality} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_Tab_Cardinality()
    {
        Object[] ps = {};
        // tab.cardinality takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.tab.cardinality","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.tab.constraint} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_Tab_Constraint()
    {
        Object[] ps = {};
        // tab.constraint takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.tab.constraint","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.tab.selection} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_Tab_Selection()
    {
        Object[] ps = {};
        // tab.selection takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.tab.selection","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetNode.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetNode_Helper_Title()
    {
        Object[] ps = {};
        // targetNode.helper.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetNode.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetStrategy.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetStrategy_Helper_Title()
    {
        Object[] ps = {};
        // targetStrategy.helper.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetStrategy.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetTable.description} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetTable_Description()
    {
        Object[] ps = {};
        // targetTable.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetTable.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetTable.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title()
    {
        Object[] ps = {};
        // targetTable.helper.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetTable.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetTable.label} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetTable_Label()
    {
        Object[] ps = {};
        // targetTable.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetTable.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.xpathExpression.description} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_XpathExpression_Description()
    {
        Object[] ps = {};
        // xpathExpression.description takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.xpathExpression.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.xpathExpression.label} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_XpathExpression_Label()
    {
        Object[] ps = {};
        // xpathExpression.label takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.xpathExpression.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.serviceRessourcePath.wizard.title} */
    public static UserMessageRef get_Dma_Uibean_ServiceRessourcePath_Wizard_Title()
    {
        Object[] ps = {};
        // The wizard title key has four segments and takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.serviceRessourcePath.wizard.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.field.title} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_Field_Title()
    {
        Object[] ps = {};
        // treePathHelper.field.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.field.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.foreignKey.title} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_ForeignKey_Title()
    {
        Object[] ps = {};
        // treePathHelper.foreignKey.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.foreignKey.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.functions.root} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_Functions_Root()
    {
        Object[] ps = {};
        // functions.root takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.functions.root","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.operators.root} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_Operators_Root()
    {
        Object[] ps = {};
        // operators.root takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.operators.root","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.wizard.aggregatedList.title} */
    public static UserMessageRef get_Dma_Uibean_Wizard_AggregatedList_Title()
    {
        Object[] ps = {};
        // aggregatedList.title takes no values.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.wizard.aggregatedList.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.xsEnumeration.items.label} */
    public static UserMessageRef get_Dma_Uibean_XsEnumeration_Items_Label()
    {
        Object[] ps = {};
        // This is the last factory, for xsEnumeration.items.label, and it passes a zero-length
        // array like the others.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.xsEnumeration.items.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

}
