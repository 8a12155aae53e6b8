package com.valbenia.i18n;
import com.valbenia.build.EBXInternalAPI;

/**
 * Bundle base name, class loader and message key constants for data model and DMA messages.
 */
@EBXInternalAPI
public final class DMAMessages
{
  /**
   * Base name of the message bundle, in dotted package form with no locale suffix and no file
   * extension. Locale variants sit beside it in the same package, with the locale added after the
   * last segment (for example "dmaMessages_fr"). Every constant below is a key inside this one
   * bundle.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.dmaMessages";
  /**
   * Unlike the String fields, this is not a compile-time constant. It is evaluated once, when this
   * class is initialized. Bundle files must be visible to this loader, the one that loaded this
   * class. getClassLoader returns null only when the class comes from the bootstrap loader.
   */
  public static final ClassLoader CLASS_LOADER = DMAMessages.class.getClassLoader();

  // Data Model keys
  public static final String PDataModel_Creation_Name_SamePublicationName_Error = "dataModel.creation.name.samePublicationName.error";
  /**
   * Each field name follows its key: dotted segments become capitalized, underscore-separated
   * parts after the prefix, so "dataModel.export.failed" becomes PDataModel_Export_Failed. Keys
   * match bundle entries exactly, including case. Changing a value therefore means renaming the
   * entry in every locale file. These are compile-time constants, so callers compile the value
   * into their own code. Changing a value without recompiling them leaves them using the old key.
   */
  public static final String PDataModel_Export = "dataModel.export";
  public static final String PDataModel_Export_Failed = "dataModel.export.failed";
  public static final String PDataModel_Export_Processing_Text = "dataModel.export.processing.text";
  public static final String PDataModel_Export_ValidationFailed_Text = "dataModel.export.validationFailed.text";
  public static final String PDataModel_Hierarchy_Label = "dataModel.hierarchy.label";
  public static final String PDataModel_Hierarchy_Label_Fk = "dataModel.hierarchy.label.fk";
  /**
   * Keys that share a prefix, such as "dataModel.hierarchy.label" and
   * "dataModel.hierarchy.label.fk", are unrelated entries. Each suffix variant needs its own line
   * in every locale file.
   */
  public static final String PDataModel_Hierarchy_Label_Incremented = "dataModel.hierarchy.label.incremented";
  public static final String PDataModel_Hierarchy_Label_Pk = "dataModel.hierarchy.label.pk";
  public static final String PDataModel_Hierarchy_Label_ReadOnly = "dataModel.hierarchy.label.readOnly";
  public static final String PDataModel_Hierarchy_Label_SelectionNode = "dataModel.hierarchy.label.selectionNode";
  public static final String PDataModel_Hierarchy_Label_Unique = "dataModel.hierarchy.label.unique";
  public static final String PDataModel_Import = "dataModel.import";
  public static final String PDataModel_Import_Confirmation = "dataModel.import.confirmation";
  public static final String PDataModel_Import_Processing_Text = "dataModel.import.processing.text";
  public static final String PDataModel_Import_Title = "dataModel.import.title";
  public static final String PDataModel_Label = "dataModel.label";
  public static final String PDataModel_Module_Path_Documentation = "dataModel.module.path.documentation";
  public static final String PDataModel_Module_Path_Label = "dataModel.module.path.label";
  public static final String PDataModel_Property_Record_Labelling_AccessRights_NotApplied = "dataModel.property.record.labelling.accessRights.notApplied";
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
   * "dataModel.type.snapshot" and "dataModel.type.version" each have their own detail keys below.
   * Renaming the parent value does not rename its children, so each must be changed on its own.
   */
  public static final String PDataModel_Type_Snapshot = "dataModel.type.snapshot";
  public static final String PDataModel_Type_Snapshot_Description = "dataModel.type.snapshot.description";
  public static final String PDataModel_Type_Snapshot_Name = "dataModel.type.snapshot.name";
  public static final String PDataModel_Type_Version = "dataModel.type.version";
  public static final String PDataModel_Type_Version_CreationDate = "dataModel.type.version.creationDate";
  public static final String PDataModel_Validation_Processing_Text = "dataModel.validation.processing.text";
  public static final String PDataModel_Validation_Report_ExtensionsWithNoBlockingErrors = "dataModel.validation.report.extensionsWithNoBlockingErrors";
  public static final String PDataModel_Validation_Report_ExtensionsWithNoBlockingMessages = "dataModel.validation.report.extensionsWithNoBlockingMessages";
  public static final String PDataModel_Model_Properties_Label = "dataModel.model.properties.label";
  public static final String PDataModel_Module_Properties_Label = "dataModel.module.properties.label";
  /**
   * The export file name has a Label and a Description key. Both are separate entries and both
   * need translating.
   */
  public static final String PDataModel_Export_FileName_Label = "dataModel.export.fileName.label";
  public static final String PDataModel_Export_FileName_Description = "dataModel.export.fileName.description";
  public static final String PDataModel_Export_Subtitle = "dataModel.export.subtitle";
  public static final String PDataModel_Export_Title = "dataModel.export.title";
  /**
   * There is one Label/Description pair per import file kind: data model, entity mappings,
   * services and toolbars. A new kind needs both keys and both bundle entries.
   */
  public static final String PDataModel_Import_FileName_Datamodel_Label = "dataModel.import.fileName.datamodel.label";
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
   * The publication and versions menu keys extend "dma.actions.menu.lifeCycle.label" by one
   * segment. They remain independent entries in the bundle.
   */
  public static final String PDma_Actions_Menu_LifeCycle_Label = "dma.actions.menu.lifeCycle.label";
  public static final String PDma_Actions_Menu_LifeCycle_Publication_Label = "dma.actions.menu.lifeCycle.publication.label";
  public static final String PDma_Actions_Menu_LifeCycle_Versions_Label = "dma.actions.menu.lifeCycle.versions.label";
  /**
   * In the beanType keys, the last segment keeps its leading capital, for example
   * "dma.beanType.UIWidget". The camel-case keys elsewhere in this class do not. The bundle entry
   * must use exactly this case.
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
  public static final String PDma_BeanType_ServicePermission = "dma.beanType.ServicePermission";
  /**
   * The ForHierarchy variants are separate keys from their base bean types. Defining only
   * "dma.beanType.ServicePermission" leaves this one without an entry.
   */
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
  /**
   * The association widget toolbar keys come in Label/Description pairs, one pair for the row
   * toolbar and one for the top toolbar. Each of the four needs its own entry.
   */
  public static final String PDma_DefaultView_Widget_Association_RowToolbar_Hide_Description = "dma.defaultView.widget.association.rowToolbar.hide.description";
  public static final String PDma_DefaultView_Widget_Association_RowToolbar_Hide_Label = "dma.defaultView.widget.association.rowToolbar.hide.label";
  public static final String PDma_DefaultView_Widget_Association_TopToolbar_Hide_Description = "dma.defaultView.widget.association.topToolbar.hide.description";
  public static final String PDma_DefaultView_Widget_Association_TopToolbar_Hide_Label = "dma.defaultView.widget.association.topToolbar.hide.label";
  public static final String PDma_DefaultView_Widget_Builtin_Label = "dma.defaultView.widget.builtin.label";
  public static final String PDma_DefaultView_Widget_Custom_Label = "dma.defaultView.widget.custom.label";
  public static final String PDma_DefaultView_Widget_PageSize_Description = "dma.defaultView.widget.pageSize.description";
  public static final String PDma_DefaultView_Widget_PageSize_Label = "dma.defaultView.widget.pageSize.label";
  public static final String PDma_DefaultView_Widget_ViewForAdvancedSelection_Description = "dma.defaultView.widget.viewForAdvancedSelection.description";
  public static final String PDma_DefaultView_Widget_ViewForAdvancedSelection_Label = "dma.defaultView.widget.viewForAdvancedSelection.label";
  /**
   * Display mode keys share the "dma.displayMode" prefix. Link_Modale and Tab_Enable add a segment
   * to Link and Tab and are entries of their own, not qualifiers resolved from them.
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
   * There is one key per blocksCommit option: never, on insert/update/delete, and on user submit
   * with modified values checked. Adding an option means adding a key here and in every locale
   * file.
   */
  public static final String PDma_Facet_Validation_BlocksCommit_Never = "dma.facet.validation.blocksCommit.never";
  public static final String PDma_Facet_Validation_BlocksCommit_OnInsertUpdateOrDelete = "dma.facet.validation.blocksCommit.onInsertUpdateOrDelete";
  public static final String PDma_Facet_Validation_BlocksCommit_OnUserSubmit_CheckModifiedValues = "dma.facet.validation.blocksCommit.onUserSubmit.checkModifiedValues";
  /**
   * The four user services group keys (definition, description, display, permissions) are siblings
   * under one prefix. Each needs its own bundle entry.
   */
  public static final String PDma_Formlayout_Userservices_Group_Definition = "dma.formlayout.userservices.group.definition";
  public static final String PDma_Formlayout_Userservices_Group_Description = "dma.formlayout.userservices.group.description";
  public static final String PDma_Formlayout_Userservices_Group_Display = "dma.formlayout.userservices.group.display";
  public static final String PDma_Formlayout_Userservices_Group_Permissions = "dma.formlayout.userservices.group.permissions";
  public static final String PDma_History_NoPublications = "dma.history.noPublications.";
  public static final String PDma_History_NoVersions = "dma.history.noVersions.";
  public static final String PDma_History_Publication_Actions = "dma.history.publication.actions";
  public static final String PDma_History_Publication_Actions_ByUser = "dma.history.publication.actions.byUser";
  public static final String PDma_History_Publication_Button_CreatePublication = "dma.history.publication.button.createPublication";
  /**
   * The confirmation for creating a publication is split into a question key and a text key. Both
   * must be present for the full confirmation wording.
   */
  public static final String PDma_History_Publication_Button_CreatePublication_Confirm_Question = "dma.history.publication.button.createPublication.confirm.question";
  public static final String PDma_History_Publication_Button_CreatePublication_Confirm_Text = "dma.history.publication.button.createPublication.confirm.text";
  public static final String PDma_History_Publication_CreationDate = "dma.history.publication.creationDate";
  public static final String PDma_History_Publication_Datasets = "dma.history.publication.datasets";
  public static final String PDma_History_Publication_Datasets_Empty = "dma.history.publication.datasets.empty";
  public static final String PDma_History_Publication_Description = "dma.history.publication.description";
  public static final String PDma_History_Publication_LastUpdateDate = "dma.history.publication.lastUpdateDate";
  /**
   * Singular and plural wording for publication names are two separate entries, One and Many. Both
   * must be translated in each locale.
   */
  public static final String PDma_History_Publication_Name_Many = "dma.history.publication.name.many";
  public static final String PDma_History_Publication_Name_One = "dma.history.publication.name.one";
  public static final String PDma_History_Publication_PublicationName = "dma.history.publication.publicationName";
  public static final String PDma_History_Publication_Service_EditDescription = "dma.history.publication.service.editDescription";
  public static final String PDma_History_Publication_Version = "dma.history.publication.version";
  public static final String PDma_History_Publications_Subtitle = "dma.history.publications.subtitle";
  public static final String PDma_History_Publications_Title = "dma.history.publications.title";
  public static final String PDma_History_Versions_Actions_Compare = "dma.history.versions.actions.compare";
  public static final String PDma_History_Versions_Actions_CreateVersion = "dma.history.versions.actions.createVersion";
  public static final String PDma_History_Versions_Actions_CreateVersion_Subtitle = "dma.history.versions.actions.createVersion.subtitle";
  public static final String PDma_History_Versions_Actions_DefineAsCurrentVersion = "dma.history.versions.actions.defineAsCurrentVersion";
  /**
   * The confirmation for defining the current version extends the action key by ".confirm". It is
   * a separate entry from the action label itself.
   */
  public static final String PDma_History_Versions_Actions_DefineAsCurrentVersion_Confirm = "dma.history.versions.actions.defineAsCurrentVersion.confirm";
  public static final String PDma_History_Versions_Actions_ViewContent = "dma.history.versions.actions.viewContent";
  public static final String PDma_History_Versions_Create_Ok = "dma.history.versions.create.ok";
  public static final String PDma_History_Versions_Delete_Button_Confirm = "dma.history.versions.delete.button.confirm";
  public static final String PDma_History_Versions_Delete_Button_Title = "dma.history.versions.delete.button.title";
  public static final String PDma_History_Versions_Delete_Ok = "dma.history.versions.delete.ok";
  public static final String PDma_History_Versions_Error = "dma.history.versions.error";
  public static final String PDma_History_Versions_Service_Compare_Model_Content_Error = "dma.history.versions.service.compare.model.content.error";
  public static final String PDma_History_Versions_Service_Compare_Model_Deleted = "dma.history.versions.service.compare.model.deleted";
  public static final String PDma_History_Versions_Service_Compare_NoDifferences_Text = "dma.history.versions.service.compare.noDifferences.text";
  public static final String PDma_History_Versions_Service_Compare_Subtitle = "dma.history.versions.service.compare.subtitle";
  public static final String PDma_History_Versions_Service_Compare_Text = "dma.history.versions.service.compare.text";
  /**
   * The delete refusals each have their own key: published branch, branch with children, DMA
   * branch and empty selection. A new refusal reason needs a key of its own.
   */
  public static final String PDma_History_Versions_Service_Delete_Branch_Published = "dma.history.versions.service.delete.branch.published";
  public static final String PDma_History_Versions_Service_Delete_BranchWithChildren_NotAllowed = "dma.history.versions.service.delete.branchWithChildren.notAllowed";
  public static final String PDma_History_Versions_Service_Delete_DmaBranch_NotAllowed = "dma.history.versions.service.delete.dmaBranch.notAllowed";
  public static final String PDma_History_Versions_Service_Delete_Selection_Empty = "dma.history.versions.service.delete.selection.empty";
  public static final String PDma_History_Versions_Service_Export_Error_VersionDeleted = "dma.history.versions.service.export.error.versionDeleted";
  public static final String PDma_History_Versions_Service_Export_Execute_Error = "dma.history.versions.service.export.execute.error";
  public static final String PDma_History_Versions_Service_Export_Execute_Success = "dma.history.versions.service.export.execute.success";
  public static final String PDma_History_Versions_Service_Export_Subtitle = "dma.history.versions.service.export.subtitle";
  public static final String PDma_History_Versions_Service_Import_Confirmation = "dma.history.versions.service.import.confirmation";
  public static final String PDma_History_Versions_Service_Import_Error_VersionDeleted = "dma.history.versions.service.import.error.versionDeleted";
  public static final String PDma_History_Versions_Service_Import_Execute_Error = "dma.history.versions.service.import.execute.error";
  /**
   * NoDataModel and WrongSchema extend "dma.history.versions.service.import.execute.error" by one
   * segment. They are distinct entries from the generic import error.
   */
  public static final String PDma_History_Versions_Service_Import_Execute_Error_NoDataModel = "dma.history.versions.service.import.execute.error.noDataModel";
  public static final String PDma_History_Versions_Service_Import_Execute_Error_WrongSchema = "dma.history.versions.service.import.execute.error.wrongSchema";
  public static final String PDma_History_Versions_Service_Import_Execute_Success = "dma.history.versions.service.import.execute.success";
  public static final String PDma_History_Versions_Service_Import_Execute_Success_Text = "dma.history.versions.service.import.execute.success.text";
  public static final String PDma_History_Versions_Service_Import_Subtitle = "dma.history.versions.service.import.subtitle";
  public static final String PDma_History_Versions_Subtitle = "dma.history.versions.subtitle";
  public static final String PDma_History_Versions_Title = "dma.history.versions.title";
  public static final String PDma_History_Versions_Toolbar = "dma.history.versions.toolbar";
  public static final String PDma_History_Versions_Version_Current_Label = "dma.history.versions.version.current.label";
  public static final String PDma_Javabean_Component = "dma.javabean.component";
  /**
   * Localized parameters and plain parameters use separate keys. Likewise,
   * "dma.javabean.parameters.empty" is its own entry, separate from "dma.javabean.parameters".
   */
  public static final String PDma_Javabean_LocalizedParameters = "dma.javabean.localizedParameters";
  public static final String PDma_Javabean_Parameters = "dma.javabean.parameters";
  public static final String PDma_Javabean_Parameters_Empty = "dma.javabean.parameters.empty";
  public static final String PDma_Javabean_Widget = "dma.javabean.widget";
  public static final String PDma_Javasources_Not_Found = "dma.javasources.not.found";
  /**
   * Multi-value label rendering has one key for the unbounded case and one for the case with a
   * maximum limit. Both must exist in every locale.
   */
  public static final String PDma_LabelRenderer_MultiValue_Unbounded = "dma.labelRenderer.multiValue.unbounded";
  public static final String PDma_LabelRenderer_MultiValue_WithMaxLimit = "dma.labelRenderer.multiValue.withMaxLimit";
  public static final String PDma_LabelRenderer_Table = "dma.labelRenderer.table";
  public static final String PDma_LabelRenderer_Table_Description = "dma.labelRenderer.table.description";
  public static final String PDma_Node_Documentation_Constraint_Label = "dma.node.documentation.constraint.label";
  public static final String PDma_Node_Documentation_ConstraintEnumeration_Label = "dma.node.documentation.constraintEnumeration.label";
  public static final String PDma_Node_Documentation_ConstraintNomenclature_Label = "dma.node.documentation.constraintNomenclature.label";
  public static final String PDma_Node_Documentation_ConstraintOnTable_Label = "dma.node.documentation.constraintOnTable.label";
  public static final String PDma_Node_Documentation_DefaultValue_Label = "dma.node.documentation.defaultValue.label";
  /**
   * The computation rule label extends the function label key by one segment. Each has its own
   * entry.
   */
  public static final String PDma_Node_Documentation_Function_ComputationRule_Label = "dma.node.documentation.function.computationRule.label";
  public static final String PDma_Node_Documentation_Function_Label = "dma.node.documentation.function.label";
  public static final String PDma_Node_Documentation_Ina_Label = "dma.node.documentation.ina.label";
  /**
   * There are four comparison operator keys, two inclusive and two strict. Each needs its own
   * entry in every locale.
   */
  public static final String PDma_Node_Documentation_Operator_GreaterOrEqualThan = "dma.node.documentation.operator.greaterOrEqualThan";
  public static final String PDma_Node_Documentation_Operator_GreaterThan = "dma.node.documentation.operator.greaterThan";
  public static final String PDma_Node_Documentation_Operator_LessOrEqualThan = "dma.node.documentation.operator.lessOrEqualThan";
  public static final String PDma_Node_Documentation_Operator_LessThan = "dma.node.documentation.operator.lessThan";

}
