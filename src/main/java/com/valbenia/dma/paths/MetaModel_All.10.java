package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface MetaModel_All {

    /**
     * Groups the path constants for nodes under nodeRef. Only the nodeRef path itself is anchored
     * at _Root; the public ones are relative to it.
     */
    @EBXInternalAPI
    static final class _Root_NodeRef {
        /**
         * This is the only path here built from another constant rather than parsed, and it is
         * absolute under MetaModel_All._Root. Reading _Root in this initializer triggers
         * initialization of the enclosing interface first. Inside this class, the simple name
         * _Root_NodeRef used in an expression refers to this field, not to the class.
         */
        private static final Path _Root_NodeRef = MetaModel_All._Root.add("nodeRef");
        /**
         * Every constant below starts with "./", so it is relative and resolves against whatever
         * node it is applied to, not against _Root. Each name is its path with "./" dropped, each
         * segment's first letter upper-cased, and the segments joined by "_". For example,
         * "./propertiesAdvanced/osdTable/actions/mayDuplicate" becomes
         * _PropertiesAdvanced_OsdTable_Actions_MayDuplicate. An underscore already inside a
         * segment is kept, as in onDelete_deleteOccultingChildren, so a name cannot always be
         * split back into segments; the string, not the name, identifies the node. All of them are
         * parsed once, when this class is initialized, and every caller shares the same instances.
         */
        public static final Path _PropertiesAdvanced_OsdTable_Actions_OnDelete_deleteOccultingChildren = Path.parse("./propertiesAdvanced/osdTable/actions/onDelete_deleteOccultingChildren");
        public static final Path _PropertiesAdvanced_OsdTable_Actions_MayDuplicate = Path.parse("./propertiesAdvanced/osdTable/actions/mayDuplicate");
        public static final Path _PropertiesAdvanced_OsdTable_ExternalTable = Path.parse("./propertiesAdvanced/osdTable/externalTable");
        public static final Path _PropertiesAdvanced_OsdTable_HistoryProfile = Path.parse("./propertiesAdvanced/osdTable/historyProfile");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel = Path.parse("./propertiesAdvanced/osdTable/defaultLabel");
        /**
         * label and labelLocalized are siblings. label has no child constants here, while
         * labelLocalized has its own subtree.
         */
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_Label = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/label");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized");
        /**
         * Each parent's path string is a prefix of its children's strings. Renaming a segment
         * means editing the parent and every child constant that repeats it, here
         * localizedDocumentations together with its locale and label leaves.
         */
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized/localizedDocumentations");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized/localizedDocumentations/locale");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized/localizedDocumentations/label");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_OsdClass = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/osdClass");
        /**
         * The param group, with its four leaves paramName, paramValue, locale and
         * javaBeanXmlContent, recurs under osdClass, osdBean, uiFormLayout, osdUiBean,
         * osdFunction, osdTrigger and osdTransform. Nothing here derives one copy from another, so
         * a change to that layout has to be repeated in each copy.
         */
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_ParamName = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/paramName");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/locale");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/javaBeanXmlContent");
        /**
         * This is not the same node as programmaticLabel/osdClass; this osdClass sits directly
         * under defaultLabel.
         */
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass");
        /**
         * This is a child named like its parent, one segment deeper than the constant above, not a
         * duplicate of it.
         */
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_OsdClass = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/osdClass");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_ParamName = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/paramName");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/locale");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/javaBeanXmlContent");
        /**
         * breadcrumb/displayLabel also exists under defaultView. The two constants differ only in
         * the middle segment, so pick by parent.
         */
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_Breadcrumb = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/breadcrumb");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_Breadcrumb_DisplayLabel = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/breadcrumb/displayLabel");
        public static final Path _PropertiesAdvanced_OsdTable_Filter = Path.parse("./propertiesAdvanced/osdTable/filter");
        /**
         * Segment names are matched as written, so "listefilter" must stay in this exact form here
         * and in every child string below it. Only its first letter is upper-cased in the constant
         * names.
         */
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/osdBean");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean_OsdClass = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/osdBean/osdClass");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean_Param = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/osdBean/param");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean_Param_ParamName = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/osdBean/param/paramName");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/osdBean/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean_Param_Locale = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/osdBean/param/locale");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/osdBean/param/javaBeanXmlContent");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_Label = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/label");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_LabelLocalized = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/labelLocalized");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_LabelLocalized_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/labelLocalized/localizedDocumentations");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_LabelLocalized_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/labelLocalized/localizedDocumentations/locale");
        public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter_LabelLocalized_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter/labelLocalized/localizedDocumentations/label");
        public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout");
        public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_OsdClass = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/osdClass");
        public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param");
        public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_ParamName = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/paramName");
        public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_Locale = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/locale");
        public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/javaBeanXmlContent");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView = Path.parse("./propertiesAdvanced/osdTable/defaultView");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_DisplayOfGroups = Path.parse("./propertiesAdvanced/osdTable/defaultView/displayOfGroups");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_DefaultViewForGroups = Path.parse("./propertiesAdvanced/osdTable/defaultView/defaultViewForGroups");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabel = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabel");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized/localizedDocumentations");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized/localizedDocumentations/locale");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized/localizedDocumentations/label");
        /**
         * The five toolbar constants are siblings under defaultView/toolbars, and each is one
         * segment longer than this path.
         */
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Toolbars = Path.parse("./propertiesAdvanced/osdTable/defaultView/toolbars");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TabularViewTop = Path.parse("./propertiesAdvanced/osdTable/defaultView/toolbars/tabularViewTop");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TabularViewRow = Path.parse("./propertiesAdvanced/osdTable/defaultView/toolbars/tabularViewRow");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TileViewRow = Path.parse("./propertiesAdvanced/osdTable/defaultView/toolbars/tileViewRow");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Toolbars_RecordTop = Path.parse("./propertiesAdvanced/osdTable/defaultView/toolbars/recordTop");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Toolbars_HierarchyViewTop = Path.parse("./propertiesAdvanced/osdTable/defaultView/toolbars/hierarchyViewTop");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Breadcrumb = Path.parse("./propertiesAdvanced/osdTable/defaultView/breadcrumb");
        public static final Path _PropertiesAdvanced_OsdTable_DefaultView_Breadcrumb_DisplayLabel = Path.parse("./propertiesAdvanced/osdTable/defaultView/breadcrumb/displayLabel");
        public static final Path _PropertiesAdvanced_OsdUiBean = Path.parse("./propertiesAdvanced/osdUiBean");
        public static final Path _PropertiesAdvanced_OsdUiBean_OsdClass = Path.parse("./propertiesAdvanced/osdUiBean/osdClass");
        public static final Path _PropertiesAdvanced_OsdUiBean_Param = Path.parse("./propertiesAdvanced/osdUiBean/param");
        public static final Path _PropertiesAdvanced_OsdUiBean_Param_ParamName = Path.parse("./propertiesAdvanced/osdUiBean/param/paramName");
        public static final Path _PropertiesAdvanced_OsdUiBean_Param_ParamValue = Path.parse("./propertiesAdvanced/osdUiBean/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdUiBean_Param_Locale = Path.parse("./propertiesAdvanced/osdUiBean/param/locale");
        public static final Path _PropertiesAdvanced_OsdUiBean_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdUiBean/param/javaBeanXmlContent");
        public static final Path _PropertiesAdvanced_OsdAutoIncrement = Path.parse("./propertiesAdvanced/osdAutoIncrement");
        public static final Path _PropertiesAdvanced_OsdAutoIncrement_Start = Path.parse("./propertiesAdvanced/osdAutoIncrement/start");
        public static final Path _PropertiesAdvanced_OsdAutoIncrement_Step = Path.parse("./propertiesAdvanced/osdAutoIncrement/step");
        public static final Path _PropertiesAdvanced_OsdAutoIncrement_DisableAutoIncrementTableCheck = Path.parse("./propertiesAdvanced/osdAutoIncrement/disableAutoIncrementTableCheck");
        public static final Path _PropertiesAdvanced_OsdCheckNullInput = Path.parse("./propertiesAdvanced/osdCheckNullInput");
        public static final Path _PropertiesAdvanced_OsdClass = Path.parse("./propertiesAdvanced/osdClass");
        /**
         * This is again a child named like its parent, one segment below
         * propertiesAdvanced/osdClass.
         */
        public static final Path _PropertiesAdvanced_OsdClass_OsdClass = Path.parse("./propertiesAdvanced/osdClass/osdClass");
        public static final Path _PropertiesAdvanced_OsdClass_Param = Path.parse("./propertiesAdvanced/osdClass/param");
        public static final Path _PropertiesAdvanced_OsdClass_Param_ParamName = Path.parse("./propertiesAdvanced/osdClass/param/paramName");
        public static final Path _PropertiesAdvanced_OsdClass_Param_ParamValue = Path.parse("./propertiesAdvanced/osdClass/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdClass_Param_Locale = Path.parse("./propertiesAdvanced/osdClass/param/locale");
        public static final Path _PropertiesAdvanced_OsdClass_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdClass/param/javaBeanXmlContent");
        public static final Path _PropertiesAdvanced_OsdFunction = Path.parse("./propertiesAdvanced/osdFunction");
        public static final Path _PropertiesAdvanced_OsdFunction_OsdClass = Path.parse("./propertiesAdvanced/osdFunction/osdClass");
        public static final Path _PropertiesAdvanced_OsdFunction_Param = Path.parse("./propertiesAdvanced/osdFunction/param");
        public static final Path _PropertiesAdvanced_OsdFunction_Param_ParamName = Path.parse("./propertiesAdvanced/osdFunction/param/paramName");
        public static final Path _PropertiesAdvanced_OsdFunction_Param_ParamValue = Path.parse("./propertiesAdvanced/osdFunction/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdFunction_Param_Locale = Path.parse("./propertiesAdvanced/osdFunction/param/locale");
        public static final Path _PropertiesAdvanced_OsdFunction_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdFunction/param/javaBeanXmlContent");
        public static final Path _PropertiesAdvanced_OsdDisableValidation = Path.parse("./propertiesAdvanced/osdDisableValidation");
        public static final Path _PropertiesAdvanced_OsdTrigger = Path.parse("./propertiesAdvanced/osdTrigger");
        public static final Path _PropertiesAdvanced_OsdTrigger_OsdClass = Path.parse("./propertiesAdvanced/osdTrigger/osdClass");
        public static final Path _PropertiesAdvanced_OsdTrigger_Param = Path.parse("./propertiesAdvanced/osdTrigger/param");
        public static final Path _PropertiesAdvanced_OsdTrigger_Param_ParamName = Path.parse("./propertiesAdvanced/osdTrigger/param/paramName");
        public static final Path _PropertiesAdvanced_OsdTrigger_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTrigger/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdTrigger_Param_Locale = Path.parse("./propertiesAdvanced/osdTrigger/param/locale");
        public static final Path _PropertiesAdvanced_OsdTrigger_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTrigger/param/javaBeanXmlContent");
        public static final Path _PropertiesAdvanced_OsdTrim = Path.parse("./propertiesAdvanced/osdTrim");
        public static final Path _PropertiesAdvanced_XsUnique = Path.parse("./propertiesAdvanced/xsUnique");
        public static final Path _PropertiesAdvanced_XsUnique_Field = Path.parse("./propertiesAdvanced/xsUnique/field");
        public static final Path _PropertiesAdvanced_XsUnique_Name = Path.parse("./propertiesAdvanced/xsUnique/name");
        public static final Path _PropertiesAdvanced_XsUnique_Validation = Path.parse("./propertiesAdvanced/xsUnique/validation");
        /**
         * blocksCommit sits one level under validation, not directly under xsUnique.
         */
        public static final Path _PropertiesAdvanced_XsUnique_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/xsUnique/validation/blocksCommit");
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage");
        /**
         * The error message group holds both messageNotLocalized and message, and only message has
         * a localizedDocumentations subtree.
         */
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Severity = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/severity");
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/defaultMessage");
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/messageNotLocalized");
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message");
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message/localizedDocumentations");
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message/localizedDocumentations/locale");
        public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message/localizedDocumentations/label");
        public static final Path _PropertiesAdvanced_History = Path.parse("./propertiesAdvanced/history");
        /**
         * history/disable and replication/disable share the leaf name; only the parent segment
         * tells them apart.
         */
        public static final Path _PropertiesAdvanced_History_Disable = Path.parse("./propertiesAdvanced/history/disable");
        public static final Path _PropertiesAdvanced_Replication = Path.parse("./propertiesAdvanced/replication");
        public static final Path _PropertiesAdvanced_Replication_Disable = Path.parse("./propertiesAdvanced/replication/disable");
        public static final Path _PropertiesAdvanced_OsdApplyLastModification = Path.parse("./propertiesAdvanced/osdApplyLastModification");
        public static final Path _PropertiesAdvanced_OsdTransform = Path.parse("./propertiesAdvanced/osdTransform");
        public static final Path _PropertiesAdvanced_OsdTransform_OsdClass = Path.parse("./propertiesAdvanced/osdTransform/osdClass");
        public static final Path _PropertiesAdvanced_OsdTransform_Param = Path.parse("./propertiesAdvanced/osdTransform/param");
        public static final Path _PropertiesAdvanced_OsdTransform_Param_ParamName = Path.parse("./propertiesAdvanced/osdTransform/param/paramName");
        public static final Path _PropertiesAdvanced_OsdTransform_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTransform/param/paramValue");
        public static final Path _PropertiesAdvanced_OsdTransform_Param_Locale = Path.parse("./propertiesAdvanced/osdTransform/param/locale");
        public static final Path _PropertiesAdvanced_OsdTransform_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTransform/param/javaBeanXmlContent");
        /**
         * These last four have no child constants here; each is a single node directly under
         * propertiesAdvanced.
         */
        public static final Path _PropertiesAdvanced_OsdComparison = Path.parse("./propertiesAdvanced/osdComparison");
        public static final Path _PropertiesAdvanced_OsdCategory = Path.parse("./propertiesAdvanced/osdCategory");
        public static final Path _PropertiesAdvanced_OsdUDACatalogPath = Path.parse("./propertiesAdvanced/osdUDACatalogPath");
        public static final Path _PropertiesAdvanced_OsdAccess = Path.parse("./propertiesAdvanced/osdAccess");
    }
}
