package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors, one per message key in the dmaMessages bundle. Each call builds a new
 * reference at INFO severity with its own argument array, so no state is shared between calls. The
 * method name mirrors the key: each dot-separated segment is capitalised and joined with
 * underscores, e.g. dma.table.tableRef.mode.label becomes get_Dma_Table_TableRef_Mode_Label.
 */
@EBXInternalAPI
public final class DMAMessages
{

    /** Class loader required for accessing user message resources */
    public static final ClassLoader CLASS_LOADER = DMAMessages.class
            .getClassLoader();

    /** Returns the user message reference for key {@code dma.service.reverse.fromLocal.cloud.description} */
    public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Cloud_Description()
    {
        // The empty array means the message takes no placeholders. A new array is created on each
        // call rather than a shared constant, so no two references share argument storage.
        Object[] ps = {};
        // Every accessor in this class passes Severity.INFO, whatever the wording of the text. A
        // message meant to be shown as a warning or error needs a different severity here. The key
        // and the bundle base name are plain strings, so the compiler cannot catch a mistyped key
        // or a bundle file that was renamed.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromLocal.cloud.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromLocal.description} */
    public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Description()
    {
        Object[] ps = {};
        // This is the generic description key for the fromLocal service. The cloud variant just
        // above uses a separate key, dma.service.reverse.fromLocal.cloud.description. Each needs
        // its own entry in the bundle, and neither falls back to the other in this code.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromLocal.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromLocal.title} */
    public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromLocal.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.button} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Button()
    {
        Object[] ps = {};
        // The fromModule and fromRepository groups each have button, description, subtitle and
        // title keys. Only the fromRepository title and description take an argument, so the
        // signatures of matching getters in the two groups differ.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.button","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.description} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.subtitle} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Subtitle()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.subtitle","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromModule.title} */
    public static UserMessageRef get_Dma_Service_Reverse_FromModule_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromModule.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.button} */
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Button()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.button","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.description} 
    *  @param repositoryName {0} parameter **/    
    
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Description(Object repositoryName)
    {
        // One slot, because this message takes only placeholder index 0. If the text in the bundle
        // gains a {1}, this method needs a second parameter and an array of size 2 to carry it.
        Object[] ps = new Object[1];
        ps[0] = repositoryName;
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.subtitle} */
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Subtitle()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.subtitle","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.fromRepository.title} 
    *  @param repositoryName {0} parameter **/    
    public static UserMessageRef get_Dma_Service_Reverse_FromRepository_Title(Object repositoryName)
    {
        // The repository title takes the same single argument as the repository description, while
        // the repository subtitle takes none. Callers building that screen pass the repository
        // name to both the title and the description.
        Object[] ps = new Object[1];
        ps[0] = repositoryName;
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.fromRepository.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.module} */
    public static UserMessageRef get_Dma_Service_Reverse_Module()
    {
        Object[] ps = {};
        // dma.service.reverse.module and dma.service.reverse.module.path are two distinct keys.
        // One being a prefix of the other does not link them here, and each resolves on its own.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.module","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.module.path} */
    public static UserMessageRef get_Dma_Service_Reverse_Module_Path()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.module.path","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.schemaPath} */
    public static UserMessageRef get_Dma_Service_Reverse_SchemaPath()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.schemaPath","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.srcPath} */
    public static UserMessageRef get_Dma_Service_Reverse_SrcPath()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.srcPath","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.srcPath.help} */
    public static UserMessageRef get_Dma_Service_Reverse_SrcPath_Help()
    {
        Object[] ps = {};
        // This help text has its own key, separate from dma.service.reverse.srcPath just above. A
        // field needs both getters to show a label and its help.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.srcPath.help","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.success.link.text} */
    public static UserMessageRef get_Dma_Service_Reverse_Success_Link_Text()
    {
        Object[] ps = {};
        // The link text takes no argument, while the success text below takes the module name. Any
        // module-specific wording has to come from the success text.
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.success.link.text","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.success.text} 
    *  @param moduleName {0} parameter **/    
    public static UserMessageRef get_Dma_Service_Reverse_Success_Text(Object moduleName)
    {
        // The module name goes into slot 0 as an Object. This method does no conversion or check,
        // so whatever the caller hands in, null included, is what the message reference receives.
        Object[] ps = new Object[1];
        ps[0] = moduleName;
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.success.text","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.service.reverse.success.title} */
    public static UserMessageRef get_Dma_Service_Reverse_Success_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.service.reverse.success.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.inheritanceProperty.value.root.no} */
    public static UserMessageRef get_Dma_Table_InheritanceProperty_Value_Root_No()
    {
        Object[] ps = {};
        // This is one half of a pair with the root.yes key below. Both are fetched by separate
        // getters, and both keys must exist in the bundle for either value to be shown.
        return new UserMessageRefXML(Severity.INFO,"dma.table.inheritanceProperty.value.root.no","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.inheritanceProperty.value.root.yes} */
    public static UserMessageRef get_Dma_Table_InheritanceProperty_Value_Root_Yes()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.inheritanceProperty.value.root.yes","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.description} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.label} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.rendering.specific.description} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Rendering_Specific_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.rendering.specific.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tab.presentation.rendering.specific.label} */
    public static UserMessageRef get_Dma_Table_Tab_Presentation_Rendering_Specific_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tab.presentation.rendering.specific.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.external} */
    public static UserMessageRef get_Dma_Table_TableRef_External()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.external","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSet.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSet_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSet.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSet.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSet_Label()
    {
        Object[] ps = {};
        // The tableRef mode keys come in label/description pairs for sameDataSet, otherDataSet and
        // otherDataSpace. Adding a mode means adding both keys and both getters.
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSet.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSpace.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSpace_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSpace.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.otherDataSpace.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_OtherDataSpace_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.otherDataSpace.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.sameDataSet.description} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_SameDataSet_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.sameDataSet.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.mode.sameDataSet.label} */
    public static UserMessageRef get_Dma_Table_TableRef_Mode_SameDataSet_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.mode.sameDataSet.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.table.tableRef.viewForAdvancedSelection.information} 
    *  @param dataSet {0} parameter
    *  @param view {1} parameter **/    
    public static UserMessageRef get_Dma_Table_TableRef_ViewForAdvancedSelection_Information(Object dataSet,Object view)
    {
        // Array slots are the placeholder indexes: dataSet fills {0} and view fills {1}. Both
        // parameters are typed Object, so swapping the two assignments or the two call arguments
        // still compiles and just puts the values in the wrong places in the text.
        Object[] ps = new Object[2];
        ps[0] = dataSet;
        ps[1] = view;
        return new UserMessageRefXML(Severity.INFO,"dma.table.tableRef.viewForAdvancedSelection.information","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.trigger.startWorkflow.label} */
    public static UserMessageRef get_Dma_Trigger_StartWorkflow_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.trigger.startWorkflow.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.OsdTableRef.filter.description} */
    public static UserMessageRef get_Dma_Uibean_OsdTableRef_Filter_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.OsdTableRef.filter.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.OsdTableRef.filter.label} */
    public static UserMessageRef get_Dma_Uibean_OsdTableRef_Filter_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.OsdTableRef.filter.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.OsdTableRef.xpathExpression.label} */
    public static UserMessageRef get_Dma_Uibean_OsdTableRef_XpathExpression_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.OsdTableRef.xpathExpression.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.PropertyWithMessagesAndSeverity.validationProperties.label} */
    public static UserMessageRef get_Dma_Uibean_PropertyWithMessagesAndSeverity_ValidationProperties_Label()
    {
        Object[] ps = {};
        // The key segment PropertyWithMessagesAndSeverity keeps its leading capital, and the
        // getter name keeps it unchanged. Key lookup uses the exact string in the call, so the
        // case of that segment must match the bundle.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.PropertyWithMessagesAndSeverity.validationProperties.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.PropertyWithMessagesAndSeverity.value.description} */
    public static UserMessageRef get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.PropertyWithMessagesAndSeverity.value.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.PropertyWithMessagesAndSeverity.value.label} */
    public static UserMessageRef get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.PropertyWithMessagesAndSeverity.value.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.javaResources.ebx.wizard.title} */
    public static UserMessageRef get_Dma_Uibean_JavaResources_Ebx_Wizard_Title()
    {
        Object[] ps = {};
        // This key differs from dma.uibean.javaResources.wizard.title below only by the extra ebx
        // segment. They are two separate entries, and callers pick between them by choosing the
        // getter.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.javaResources.ebx.wizard.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.javaResources.wizard.title} */
    public static UserMessageRef get_Dma_Uibean_JavaResources_Wizard_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.javaResources.wizard.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.sourceNode.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_SourceNode_Helper_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.sourceNode.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.tab.cardinality} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_Tab_Cardinality()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.tab.cardinality","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.tab.constraint} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_Tab_Constraint()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.tab.constraint","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.tab.selection} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_Tab_Selection()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.tab.selection","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetNode.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetNode_Helper_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetNode.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetStrategy.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetStrategy_Helper_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetStrategy.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetTable.description} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetTable_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetTable.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetTable.helper.title} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetTable.helper.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.targetTable.label} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_TargetTable_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.targetTable.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.xpathExpression.description} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_XpathExpression_Description()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.xpathExpression.description","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.osdSelect.xpathExpression.label} */
    public static UserMessageRef get_Dma_Uibean_OsdSelect_XpathExpression_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.osdSelect.xpathExpression.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.serviceRessourcePath.wizard.title} */
    public static UserMessageRef get_Dma_Uibean_ServiceRessourcePath_Wizard_Title()
    {
        Object[] ps = {};
        // The key is used exactly as written, segment spelling included. Changing the string here
        // without changing the bundle entry breaks the lookup for this title.
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.serviceRessourcePath.wizard.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.field.title} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_Field_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.field.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.foreignKey.title} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_ForeignKey_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.foreignKey.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.functions.root} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_Functions_Root()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.functions.root","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.treePathHelper.operators.root} */
    public static UserMessageRef get_Dma_Uibean_TreePathHelper_Operators_Root()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.treePathHelper.operators.root","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.wizard.aggregatedList.title} */
    public static UserMessageRef get_Dma_Uibean_Wizard_AggregatedList_Title()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.wizard.aggregatedList.title","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }

    /** Returns the user message reference for key {@code dma.uibean.xsEnumeration.items.label} */
    public static UserMessageRef get_Dma_Uibean_XsEnumeration_Items_Label()
    {
        Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO,"dma.uibean.xsEnumeration.items.label","com.valbenia.i18n.dmaMessages",ps,CLASS_LOADER);
    }
}
