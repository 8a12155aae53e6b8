package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds message keys and message factories for the "com.valbenia.i18n.dmaMessages"
 * bundle. Every member is static. Each get_ method builds a new UserMessageRefXML on every call
 * and caches nothing. Every factory uses Severity.INFO, so the severity of a message never follows
 * from its key name.
 */
@EBXInternalAPI
public final class DMAMessages
{
    /**
     * Each key below is a compile-time constant, so the Java compiler copies its value into every
     * class that reads it. Changing a value here has no effect on callers that are already
     * compiled until they are recompiled as well. Unlike the get_ methods, a constant holds only
     * the key, with no bundle name, severity or class loader, so the code that resolves it has to
     * supply those itself.
     */
    public static final String PDma_Service_Publish_Evolutions_Pk_Rollback_Part2="dma.service.publish.evolutions.pk.rollback.part2";
    public static final String PDma_Service_Publish_Evolutions_Pk_Table_Title="dma.service.publish.evolutions.pk.table.title";
    public static final String PDma_Service_Publish_Evolutions_Pk_Warning="dma.service.publish.evolutions.pk.warning";
    public static final String PDma_Service_Publish_Evolutions_Title="dma.service.publish.evolutions.title";
    public static final String PDma_Service_Publish_Label="dma.service.publish.label";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Option="dma.service.publish.mode.embedded.create.snapshot.option";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Subtitle="dma.service.publish.mode.embedded.create.snapshot.option.subtitle";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Title="dma.service.publish.mode.embedded.create.snapshot.option.title";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous="dma.service.publish.mode.embedded.create.snapshot.previous";
    public static final String PDma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous_PublicationTime="dma.service.publish.mode.embedded.create.snapshot.previous.publicationTime";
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
    /**
     * Keys are matched exactly, including case, so mixed forms such as "SubTitle" here and
     * "subtitle" elsewhere must stay as written. Normalising them would turn them into different
     * keys.
     */
    public static final String PDma_Service_Reverse_SubTitle="dma.service.reverse.SubTitle";
    public static final String PDma_Service_Reverse_FileName="dma.service.reverse.fileName";
    public static final String PDma_Service_Reverse_FromLocal_Button="dma.service.reverse.fromLocal.button";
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
    public static final String PDma_Service_Reverse_Module="dma.service.reverse.module";
    public static final String PDma_Service_Reverse_Module_Path="dma.service.reverse.module.path";
    public static final String PDma_Service_Reverse_SchemaPath="dma.service.reverse.schemaPath";
    public static final String PDma_Service_Reverse_SrcPath="dma.service.reverse.srcPath";
    public static final String PDma_Service_Reverse_SrcPath_Help="dma.service.reverse.srcPath.help";
    public static final String PDma_Service_Reverse_Success_Link_Text="dma.service.reverse.success.link.text";
    public static final String PDma_Service_Reverse_Success_Text="dma.service.reverse.success.text";
    public static final String PDma_Service_Reverse_Success_Title="dma.service.reverse.success.title";
    public static final String PDma_Table_InheritanceProperty_Value_Root_No="dma.table.inheritanceProperty.value.root.no";
    public static final String PDma_Table_InheritanceProperty_Value_Root_Yes="dma.table.inheritanceProperty.value.root.yes";
    public static final String PDma_Table_Tab_Presentation_Description="dma.table.tab.presentation.description";
    public static final String PDma_Table_Tab_Presentation_Label="dma.table.tab.presentation.label";
    public static final String PDma_Table_Tab_Presentation_Rendering_Specific_Description="dma.table.tab.presentation.rendering.specific.description";
    public static final String PDma_Table_Tab_Presentation_Rendering_Specific_Label="dma.table.tab.presentation.rendering.specific.label";
    public static final String PDma_Table_TableRef_External="dma.table.tableRef.external";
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
    public static final String PDma_Uibean_OsdTableRef_Filter_Description="dma.uibean.OsdTableRef.filter.description";
    public static final String PDma_Uibean_OsdTableRef_Filter_Label="dma.uibean.OsdTableRef.filter.label";
    public static final String PDma_Uibean_OsdTableRef_XpathExpression_Label="dma.uibean.OsdTableRef.xpathExpression.label";
    public static final String PDma_Uibean_PropertyWithMessagesAndSeverity_ValidationProperties_Label="dma.uibean.PropertyWithMessagesAndSeverity.validationProperties.label";
    public static final String PDma_Uibean_PropertyWithMessagesAndSeverity_Value_Description="dma.uibean.PropertyWithMessagesAndSeverity.value.description";
    public static final String PDma_Uibean_PropertyWithMessagesAndSeverity_Value_Label="dma.uibean.PropertyWithMessagesAndSeverity.value.label";
    public static final String PDma_Uibean_JavaResources_Ebx_Wizard_Title="dma.uibean.javaResources.ebx.wizard.title";
    public static final String PDma_Uibean_JavaResources_Wizard_Title="dma.uibean.javaResources.wizard.title";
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
    public static final String PDma_Uibean_TreePathHelper_Field_Title="dma.uibean.treePathHelper.field.title";
    public static final String PDma_Uibean_TreePathHelper_ForeignKey_Title="dma.uibean.treePathHelper.foreignKey.title";
    public static final String PDma_Uibean_TreePathHelper_Functions_Root="dma.uibean.treePathHelper.functions.root";
    public static final String PDma_Uibean_TreePathHelper_Operators_Root="dma.uibean.treePathHelper.operators.root";
    public static final String PDma_Uibean_Wizard_AggregatedList_Title="dma.uibean.wizard.aggregatedList.title";
    public static final String PDma_Uibean_XsEnumeration_Items_Label="dma.uibean.xsEnumeration.items.label";
    /**
     * Every factory in this class passes this loader, so the
     * "com.valbenia.i18n.dmaMessages" bundle is looked up through whichever loader loaded
     * DMAMessages. The bundle resource has to stay visible to that loader. The field is set once,
     * when the class is initialised, so it is already set before any get_ method can run.
     */
    public static final ClassLoader CLASS_LOADER =DMAMessages.class.getClassLoader();

    public static UserMessageRef get_DataModel_Creation_Name_SamePublicationName_Error(Object publicationName)
    {
      // The parameter is typed Object, so any value is accepted and placed at position 0 of the
      // argument array. The shown code does not check or convert it, and formatting is left to the
      // message ref.
      return new UserMessageRefXML(Severity.INFO, "dataModel.creation.name.samePublicationName.error", "com.valbenia.i18n.dmaMessages", new Object[]{publicationName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export()
    {
      // Methods whose message takes no values pass an empty array rather than null, and every
      // no-argument factory here does the same. A new no-argument factory should follow this
      // pattern.
      return new UserMessageRefXML(Severity.INFO, "dataModel.export", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_Failed(Object cause)
    {
      // cause is the only argument, at position 0. It is passed as given, so the rendered text
      // depends on how the message ref formats that object.
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.failed", "com.valbenia.i18n.dmaMessages", new Object[]{cause}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_FileName_Description()
    {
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
      // subtitle is the only argument, at position 0, and the key is fixed. The same message key
      // therefore serves every subtitle that callers pass in.
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.subtitle", "com.valbenia.i18n.dmaMessages", new Object[]{subtitle}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_Title()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.title", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Export_ValidationFailed_Text()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.export.validationFailed.text", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * The four values go into the argument array in a fixed order: position 0 is dataSpaceName, 1
     * is dataSetName, 2 is hierarchyName and 3 is tableName. The bundle text refers to values by
     * position, so swapping two parameters here or at a call site swaps them in the rendered label
     * instead of failing.
     */
    public static UserMessageRef get_DataModel_Hierarchy_Label(Object dataSpaceName, Object dataSetName, Object hierarchyName, Object tableName)
    {
      // The bundle name and class loader are the same as in every other factory here. Only the key
      // and the argument array vary between methods.
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label", "com.valbenia.i18n.dmaMessages", new Object[]{dataSpaceName, dataSetName, hierarchyName, tableName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Fk()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.fk", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Incremented()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.incremented", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Pk()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.pk", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_ReadOnly()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.readOnly", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_SelectionNode()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.selectionNode", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Hierarchy_Label_Unique()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.hierarchy.label.unique", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_Confirmation()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.confirmation", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * The description messages for the import file names take the file name at position 0, while
     * the matching label messages take no values. Within each pair the argument count differs, so
     * a caller cannot swap one for the other without changing its arguments.
     */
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
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.entityMappings.description", "com.valbenia.i18n.dmaMessages", new Object[]{fileName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_EntityMappings_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.entityMappings.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Services_Description(Object fileName)
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.services.description", "com.valbenia.i18n.dmaMessages", new Object[]{fileName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Services_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.services.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Toolbars_Description(Object fileName)
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.toolbars.description", "com.valbenia.i18n.dmaMessages", new Object[]{fileName}, CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_FileName_Toolbars_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.fileName.toolbars.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_Processing_Text()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.processing.text", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Import_Title()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.import.title", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }

    public static UserMessageRef get_DataModel_Model_Properties_Label()
    {
      return new UserMessageRefXML(Severity.INFO, "dataModel.model.properties.label", "com.valbenia.i18n.dmaMessages", new Object[0], CLASS_LOADER);
    }
}
