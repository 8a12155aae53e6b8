package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Holder for schema path constants, grouped into nested classes by the node each group is relative
 * to. A member class of an interface is implicitly public and static, so _Root_NodeRef is reached
 * as MetaModel_All._Root_NodeRef with no instance, and its constants are shared by every caller.
 */
@EBXInternalAPI
public interface MetaModel_All
{

  /**
   * Schema paths relative to the nodeRef node.
   **/
  @EBXInternalAPI
  final class _Root_NodeRef
  {
    /**
     * The one path in this class that is built from another path rather than parsed from a
     * literal: "nodeRef" is appended to _Root. Java initializes the fields of _Root's class before
     * this expression can read them, so _Root is never read half-built from here.
     */
    private static final Path _Root_NodeRef = _Root.add("nodeRef");
      


    // Path builder: ./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message
    public static final Path _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations
    public static final Path _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations/locale
    public static final Path _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations/label
    public static final Path _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations/label");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment = Path.parse("./constraintsAdvanced/osdExcludeSegment");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/minValue
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_MinValue = Path.parse("./constraintsAdvanced/osdExcludeSegment/minValue");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/maxValue
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_MaxValue = Path.parse("./constraintsAdvanced/osdExcludeSegment/maxValue");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/validation
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_Validation = Path.parse("./constraintsAdvanced/osdExcludeSegment/validation");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/validation/blocksCommit
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdExcludeSegment/validation/blocksCommit");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage/severity
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Severity = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/severity");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage/defaultMessage
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_DefaultMessage = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/defaultMessage");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage/messageNotLocalized
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_MessageNotLocalized = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/messageNotLocalized");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage/message
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/locale
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/label
    public static final Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/label");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraint
    public static final Path _ConstraintsAdvanced_OsdConstraint = Path.parse("./constraintsAdvanced/osdConstraint");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraint/osdClass
    public static final Path _ConstraintsAdvanced_OsdConstraint_OsdClass = Path.parse("./constraintsAdvanced/osdConstraint/osdClass");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraint/param
    public static final Path _ConstraintsAdvanced_OsdConstraint_Param = Path.parse("./constraintsAdvanced/osdConstraint/param");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraint/param/paramName
    public static final Path _ConstraintsAdvanced_OsdConstraint_Param_ParamName = Path.parse("./constraintsAdvanced/osdConstraint/param/paramName");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraint/param/paramValue
    public static final Path _ConstraintsAdvanced_OsdConstraint_Param_ParamValue = Path.parse("./constraintsAdvanced/osdConstraint/param/paramValue");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraint/param/locale
    public static final Path _ConstraintsAdvanced_OsdConstraint_Param_Locale = Path.parse("./constraintsAdvanced/osdConstraint/param/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraint/param/javaBeanXmlContent
    public static final Path _ConstraintsAdvanced_OsdConstraint_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdConstraint/param/javaBeanXmlContent");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintOnTable
    public static final Path _ConstraintsAdvanced_OsdConstraintOnTable = Path.parse("./constraintsAdvanced/osdConstraintOnTable");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintOnTable/osdClass
    public static final Path _ConstraintsAdvanced_OsdConstraintOnTable_OsdClass = Path.parse("./constraintsAdvanced/osdConstraintOnTable/osdClass");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintOnTable/param
    public static final Path _ConstraintsAdvanced_OsdConstraintOnTable_Param = Path.parse("./constraintsAdvanced/osdConstraintOnTable/param");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintOnTable/param/paramName
    public static final Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_ParamName = Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/paramName");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintOnTable/param/paramValue
    public static final Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_ParamValue = Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/paramValue");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintOnTable/param/locale
    public static final Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_Locale = Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintOnTable/param/javaBeanXmlContent
    public static final Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/javaBeanXmlContent");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumeration
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumeration = Path.parse("./constraintsAdvanced/osdConstraintEnumeration");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumeration/osdClass
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumeration_OsdClass = Path.parse("./constraintsAdvanced/osdConstraintEnumeration/osdClass");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumeration/param
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param = Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumeration/param/paramName
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_ParamName = Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/paramName");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumeration/param/paramValue
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_ParamValue = Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/paramValue");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumeration/param/locale
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_Locale = Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumeration/param/javaBeanXmlContent
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/javaBeanXmlContent");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclature
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclature = Path.parse("./constraintsAdvanced/osdConstraintNomenclature");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclature/osdClass
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclature_OsdClass = Path.parse("./constraintsAdvanced/osdConstraintNomenclature/osdClass");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclature/param
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param = Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclature/param/paramName
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_ParamName = Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/paramName");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclature/param/paramValue
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_ParamValue = Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/paramValue");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclature/param/locale
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_Locale = Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclature/param/javaBeanXmlContent
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/javaBeanXmlContent");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPath
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPath = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPath");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidation
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidation = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidation");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidation/blocksCommit
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidation_BlocksCommit = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidation/blocksCommit");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/severity
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Severity = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/severity");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/defaultMessage
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_DefaultMessage = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/defaultMessage");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/messageNotLocalized
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_MessageNotLocalized = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/messageNotLocalized");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/locale
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/label
    public static final Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/label");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePath
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePath = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePath");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidation
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidation");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidation/blocksCommit
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation_BlocksCommit = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidation/blocksCommit");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/severity
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Severity = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/severity");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/defaultMessage
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_DefaultMessage = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/defaultMessage");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/messageNotLocalized
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_MessageNotLocalized = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/messageNotLocalized");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/locale
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/locale");
    
    
    // Path builder: ./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/label
    public static final Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/label");
    
    
    // Path builder: ./constraintsAdvanced/osdResource
    public static final Path _ConstraintsAdvanced_OsdResource = Path.parse("./constraintsAdvanced/osdResource");
    
    
    // Path builder: ./constraintsAdvanced/osdResource/moduleName
    public static final Path _ConstraintsAdvanced_OsdResource_ModuleName = Path.parse("./constraintsAdvanced/osdResource/moduleName");
    
    
    // Path builder: ./constraintsAdvanced/osdResource/resourceType
    public static final Path _ConstraintsAdvanced_OsdResource_ResourceType = Path.parse("./constraintsAdvanced/osdResource/resourceType");
    
    
    // Path builder: ./constraintsAdvanced/osdResource/relativePath
    public static final Path _ConstraintsAdvanced_OsdResource_RelativePath = Path.parse("./constraintsAdvanced/osdResource/relativePath");
    
    
    // Path builder: ./propertiesAdvanced
    public static final Path _PropertiesAdvanced = Path.parse("./propertiesAdvanced");
    
    
    // Path builder: ./propertiesAdvanced/defaultView
    public static final Path _PropertiesAdvanced_DefaultView = Path.parse("./propertiesAdvanced/defaultView");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/hidden
    public static final Path _PropertiesAdvanced_DefaultView_Hidden = Path.parse("./propertiesAdvanced/defaultView/hidden");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/hiddenInSearch
    public static final Path _PropertiesAdvanced_DefaultView_HiddenInSearch = Path.parse("./propertiesAdvanced/defaultView/hiddenInSearch");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/hiddenInQuickSearch
    public static final Path _PropertiesAdvanced_DefaultView_HiddenInQuickSearch = Path.parse("./propertiesAdvanced/defaultView/hiddenInQuickSearch");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/hiddenInViews
    public static final Path _PropertiesAdvanced_DefaultView_HiddenInViews = Path.parse("./propertiesAdvanced/defaultView/hiddenInViews");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/hiddenInDataServices
    public static final Path _PropertiesAdvanced_DefaultView_HiddenInDataServices = Path.parse("./propertiesAdvanced/defaultView/hiddenInDataServices");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/displayMode
    public static final Path _PropertiesAdvanced_DefaultView_DisplayMode = Path.parse("./propertiesAdvanced/defaultView/displayMode");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabOrder
    public static final Path _PropertiesAdvanced_DefaultView_TabOrder = Path.parse("./propertiesAdvanced/defaultView/tabOrder");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView
    public static final Path _PropertiesAdvanced_DefaultView_TabularView = Path.parse("./propertiesAdvanced/defaultView/tabularView");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/columns
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_Columns = Path.parse("./propertiesAdvanced/defaultView/tabularView/columns");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/usingDataModelOrdering
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_UsingDataModelOrdering = Path.parse("./propertiesAdvanced/defaultView/tabularView/usingDataModelOrdering");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/fixedColumns
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_FixedColumns = Path.parse("./propertiesAdvanced/defaultView/tabularView/fixedColumns");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/initialQueryEnabled
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_InitialQueryEnabled = Path.parse("./propertiesAdvanced/defaultView/tabularView/initialQueryEnabled");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/paginationLimit
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_PaginationLimit = Path.parse("./propertiesAdvanced/defaultView/tabularView/paginationLimit");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/allowGridEditing
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_AllowGridEditing = Path.parse("./propertiesAdvanced/defaultView/tabularView/allowGridEditing");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/disableCreateAndDuplicateInGridEditing
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_DisableCreateAndDuplicateInGridEditing = Path.parse("./propertiesAdvanced/defaultView/tabularView/disableCreateAndDuplicateInGridEditing");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/toolbarTableTop
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_ToolbarTableTop = Path.parse("./propertiesAdvanced/defaultView/tabularView/toolbarTableTop");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/toolbarTableRow
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_ToolbarTableRow = Path.parse("./propertiesAdvanced/defaultView/tabularView/toolbarTableRow");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/predicate
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_Predicate = Path.parse("./propertiesAdvanced/defaultView/tabularView/predicate");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/predicate/filterExpression
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_Predicate_FilterExpression = Path.parse("./propertiesAdvanced/defaultView/tabularView/predicate/filterExpression");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/order
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_Order = Path.parse("./propertiesAdvanced/defaultView/tabularView/order");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/order/nodePath
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_Order_NodePath = Path.parse("./propertiesAdvanced/defaultView/tabularView/order/nodePath");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/tabularView/order/isAscending
    public static final Path _PropertiesAdvanced_DefaultView_TabularView_Order_IsAscending = Path.parse("./propertiesAdvanced/defaultView/tabularView/order/isAscending");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/associationViews
    public static final Path _PropertiesAdvanced_DefaultView_AssociationViews = Path.parse("./propertiesAdvanced/defaultView/associationViews");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/associationViews/viewForAssociateAction
    public static final Path _PropertiesAdvanced_DefaultView_AssociationViews_ViewForAssociateAction = Path.parse("./propertiesAdvanced/defaultView/associationViews/viewForAssociateAction");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/associationViews/viewForMoveAction
    public static final Path _PropertiesAdvanced_DefaultView_AssociationViews_ViewForMoveAction = Path.parse("./propertiesAdvanced/defaultView/associationViews/viewForMoveAction");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetJBSSpec
    public static final Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec = Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetJBSSpec/osdClass
    public static final Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_OsdClass = Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/osdClass");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetJBSSpec/param
    public static final Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param = Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetJBSSpec/param/paramName
    public static final Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_ParamName = Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/paramName");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetJBSSpec/param/paramValue
    public static final Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_ParamValue = Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/paramValue");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetJBSSpec/param/locale
    public static final Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_Locale = Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/locale");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetJBSSpec/param/javaBeanXmlContent
    public static final Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/javaBeanXmlContent");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetCustom
    public static final Path _PropertiesAdvanced_DefaultView_WidgetCustom = Path.parse("./propertiesAdvanced/defaultView/widgetCustom");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetCustom/osdClass
    public static final Path _PropertiesAdvanced_DefaultView_WidgetCustom_OsdClass = Path.parse("./propertiesAdvanced/defaultView/widgetCustom/osdClass");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetCustom/param
    public static final Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param = Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetCustom/param/paramName
    public static final Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_ParamName = Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/paramName");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetCustom/param/paramValue
    public static final Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_ParamValue = Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/paramValue");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetCustom/param/locale
    public static final Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_Locale = Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/locale");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/widgetCustom/param/javaBeanXmlContent
    public static final Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/javaBeanXmlContent");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/toolbars
    public static final Path _PropertiesAdvanced_DefaultView_Toolbars = Path.parse("./propertiesAdvanced/defaultView/toolbars");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/toolbars/tabularViewTop
    public static final Path _PropertiesAdvanced_DefaultView_Toolbars_TabularViewTop = Path.parse("./propertiesAdvanced/defaultView/toolbars/tabularViewTop");
    
    
    // Path builder: ./propertiesAdvanced/defaultView/toolbars/tabularViewRow
    public static final Path _PropertiesAdvanced_DefaultView_Toolbars_TabularViewRow = Path.parse("./propertiesAdvanced/defaultView/toolbars/tabularViewRow");
    
    
    // Path builder: ./propertiesAdvanced/osdTable
    public static final Path _PropertiesAdvanced_OsdTable = Path.parse("./propertiesAdvanced/osdTable");
    
    
    // Path builder: ./propertiesAdvanced/osdTable/primaryKeys
    public static final Path _PropertiesAdvanced_OsdTable_PrimaryKeys = Path.parse("./propertiesAdvanced/osdTable/primaryKeys");
    
    
    // Path builder: ./propertiesAdvanced/osdTable/actions
    public static final Path _PropertiesAdvanced_OsdTable_Actions = Path.parse("./propertiesAdvanced/osdTable/actions");
    
    
    // Path builder: ./propertiesAdvanced/osdTable/actions/mayCreateRoot
    public static final Path _PropertiesAdvanced_OsdTable_Actions_MayCreateRoot = Path.parse("./propertiesAdvanced/osdTable/actions/mayCreateRoot");
    
    
    // Path builder: ./propertiesAdvanced/osdTable/actions/mayCreateOverwriting
    public static final Path _PropertiesAdvanced_OsdTable_Actions_MayCreateOverwriting = Path.parse("./propertiesAdvanced/osdTable/actions/mayCreateOverwriting");
    
    
    // Path builder: ./propertiesAdvanced/osdTable/actions/mayCreateOcculting
    public static final Path _PropertiesAdvanced_OsdTable_Actions_MayCreateOcculting = Path.parse("./propertiesAdvanced/osdTable/actions/mayCreateOcculting");
    
    
    // Path builder: ./propertiesAdvanced/osdTable/actions/mayDelete
    public static final Path _PropertiesAdvanced_OsdTable_Actions_MayDelete = Path.parse("./propertiesAdvanced/osdTable/actions/mayDelete");
    
  }
}
