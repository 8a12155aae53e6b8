package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Groups schema paths used for the meta-model. The interface declares no methods; its nested class
 * carries the path constants.
 */
@EBXInternalAPI
public interface MetaModel_All
{
  /**
   * Holds one constant per node in the subtree it describes. Every public constant is a static
   * final set once when the class is first initialized. If Path.parse throws for any literal, the
   * error surfaces as an ExceptionInInitializerError and the whole class becomes unusable, not
   * just that one field.
   */
  @EBXInternalAPI
  public static final class _Root_Node
  {
    /**
     * This is the only field built with add instead of parse. It depends on _Root already being
     * initialized when this class loads. The public constants below are relative strings and do
     * not include this value.
     */
    private static final Path _Root_Node = _Root.add("node");

    /**
     * Each literal is written out in full rather than derived from its parent constant. A child's
     * string is always its parent's string plus "/" and one segment. Renaming a segment therefore
     * means editing every constant beneath it by hand. For example, renaming "defaultLabel"
     * touches this line and every constant down to the breadcrumb entries. All paths start with
     * "./", so they are relative and only point somewhere once applied to a node.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized");
    /**
     * Constant names mirror the path: one underscore-prefixed, capitalized token per segment. For
     * example, "./propertiesAdvanced/osdTable/defaultLabel/labelLocalized" becomes
     * _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized. Keep the name and the string in
     * step so that the name alone gives the full path.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized/localizedDocumentations");
    /**
     * The localizedDocumentations node with locale and label children repeats under
     * labelLocalized, mainTabLabelLocalized and the xsUnique message. Each copy is a separate
     * literal, so a change to that shape must be made in every copy.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/labelLocalized/localizedDocumentations/label");
    /**
     * The programmaticLabel and osdClass groups under defaultLabel both have an osdClass leaf and
     * a param node. They differ only in the parent segment, so the two sets of names are easy to
     * mix up.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_OsdClass = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/osdClass");
    /**
     * A param node always gets the same four children here: paramName, paramValue, locale and
     * javaBeanXmlContent. The same block appears under programmaticLabel, defaultLabel/osdClass,
     * listefilter/osdBean, uiFormLayout, osdUiBean, osdClass, osdFunction, osdTrigger and
     * osdTransform.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_ParamName = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/paramName");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/paramValue");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/locale");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/programmaticLabel/param/javaBeanXmlContent");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass");
    /**
     * The segment osdClass appears twice in a row. The name repeats it too, as _OsdClass_OsdClass,
     * following the one-token-per-segment rule.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_OsdClass = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/osdClass");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_ParamName = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/paramName");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/paramValue");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/locale");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/osdClass/param/javaBeanXmlContent");
    /**
     * Both defaultLabel and defaultView have a breadcrumb child with a displayLabel leaf. Only the
     * second name token tells the two constants apart.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_Breadcrumb = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/breadcrumb");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultLabel_Breadcrumb_DisplayLabel = Path.parse("./propertiesAdvanced/osdTable/defaultLabel/breadcrumb/displayLabel");
    public static final Path _PropertiesAdvanced_OsdTable_Filter = Path.parse("./propertiesAdvanced/osdTable/filter");
    /**
     * The segment spelling "listefilter" must match the literal exactly. The constant name copies
     * it, so a lookup built from another spelling would name a different node.
     */
    public static final Path _PropertiesAdvanced_OsdTable_Filter_Listefilter = Path.parse("./propertiesAdvanced/osdTable/filter/listefilter");
    /**
     * This is the only param block nested under osdBean. Its path is one segment deeper than the
     * other param blocks, so its strings cannot be built by swapping a single parent segment.
     */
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
    /**
     * Like osdUiBean, osdFunction, osdTrigger and osdTransform, uiFormLayout has osdClass and
     * param directly beneath it. There is no intermediate bean node.
     */
    public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout");
    public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_OsdClass = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/osdClass");
    public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param");
    public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_ParamName = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/paramName");
    public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_ParamValue = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/paramValue");
    public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_Locale = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/locale");
    public static final Path _PropertiesAdvanced_OsdTable_UiFormLayout_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdTable/uiFormLayout/param/javaBeanXmlContent");
    /**
     * The defaultView subtree mixes plain leaves, a localized label group, a toolbars node and a
     * breadcrumb node. Each level gets its own constant, so callers can address a whole group or a
     * single leaf.
     */
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView = Path.parse("./propertiesAdvanced/osdTable/defaultView");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView_DisplayOfGroups = Path.parse("./propertiesAdvanced/osdTable/defaultView/displayOfGroups");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView_DefaultViewForGroups = Path.parse("./propertiesAdvanced/osdTable/defaultView/defaultViewForGroups");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabel = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabel");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized/localizedDocumentations");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdTable/defaultView/mainTabLabelLocalized/localizedDocumentations/label");
    /**
     * Each toolbar position is its own leaf under toolbars. Adding a position means adding a new
     * constant with the matching string.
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
    /**
     * The autoIncrement settings are three sibling leaves under one parent. Unlike the param
     * blocks, they have no nested nodes.
     */
    public static final Path _PropertiesAdvanced_OsdAutoIncrement = Path.parse("./propertiesAdvanced/osdAutoIncrement");
    public static final Path _PropertiesAdvanced_OsdAutoIncrement_Start = Path.parse("./propertiesAdvanced/osdAutoIncrement/start");
    public static final Path _PropertiesAdvanced_OsdAutoIncrement_Step = Path.parse("./propertiesAdvanced/osdAutoIncrement/step");
    public static final Path _PropertiesAdvanced_OsdAutoIncrement_DisableAutoIncrementTableCheck = Path.parse("./propertiesAdvanced/osdAutoIncrement/disableAutoIncrementTableCheck");
    public static final Path _PropertiesAdvanced_OsdCheckNullInput = Path.parse("./propertiesAdvanced/osdCheckNullInput");
    /**
     * Here osdClass is a direct child of propertiesAdvanced, while the osdClass constants above
     * sit under osdTable/defaultLabel. Both strings must stay distinct even though their trailing
     * segments match.
     */
    public static final Path _PropertiesAdvanced_OsdClass = Path.parse("./propertiesAdvanced/osdClass");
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
    /**
     * xsUnique combines leaves (field, name), a validation node with one leaf, and a
     * defaultErrorMessage group. That group holds a localized message nested three levels below
     * xsUnique.
     */
    public static final Path _PropertiesAdvanced_XsUnique = Path.parse("./propertiesAdvanced/xsUnique");
    public static final Path _PropertiesAdvanced_XsUnique_Field = Path.parse("./propertiesAdvanced/xsUnique/field");
    public static final Path _PropertiesAdvanced_XsUnique_Name = Path.parse("./propertiesAdvanced/xsUnique/name");
    public static final Path _PropertiesAdvanced_XsUnique_Validation = Path.parse("./propertiesAdvanced/xsUnique/validation");
    public static final Path _PropertiesAdvanced_XsUnique_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/xsUnique/validation/blocksCommit");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Severity = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/severity");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/defaultMessage");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/messageNotLocalized");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message/localizedDocumentations");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_XsUnique_DefaultErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/xsUnique/defaultErrorMessage/message/localizedDocumentations/label");
    /**
     * history and replication each have a single disable leaf. The parent constants are declared
     * separately from the leaves so both levels can be addressed.
     */
    public static final Path _PropertiesAdvanced_History = Path.parse("./propertiesAdvanced/history");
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
    public static final Path _PropertiesAdvanced_OsdComparison = Path.parse("./propertiesAdvanced/osdComparison");
    public static final Path _PropertiesAdvanced_OsdCategory = Path.parse("./propertiesAdvanced/osdCategory");
    public static final Path _PropertiesAdvanced_OsdUDACatalogPath = Path.parse("./propertiesAdvanced/osdUDACatalogPath");
    public static final Path _PropertiesAdvanced_OsdAccess = Path.parse("./propertiesAdvanced/osdAccess");
    /**
     * The osdSelect leaves sit directly under osdSelect. The severity constant is nested one level
     * deeper, under minOccursErrorMessage.
     */
    public static final Path _PropertiesAdvanced_OsdSelect = Path.parse("./propertiesAdvanced/osdSelect");
    public static final Path _PropertiesAdvanced_OsdSelect_Xpath = Path.parse("./propertiesAdvanced/osdSelect/xpath");
    public static final Path _PropertiesAdvanced_OsdSelect_ContainerAdaptation = Path.parse("./propertiesAdvanced/osdSelect/containerAdaptation");
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccurs = Path.parse("./propertiesAdvanced/osdSelect/minOccurs");
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage");
    /**
     * This is the deepest osdSelect path. Its string must keep the minOccursErrorMessage prefix
     * declared just above it.
     */
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/severity");
  }
}
