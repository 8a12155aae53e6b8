package com.valbenia.dma.paths;

/**
 * Holds the meta-model Path constants as nested classes. Code refers to a field by its full
 * qualified name, so moving or renaming a nested class changes every reference to it.
 */
@com.valbenia.build.EBXInternalAPI
public interface MetaModel_All
{
  @com.valbenia.build.EBXInternalAPI
  public static final class _Root_Node 
  {
    /**
     * This private field has the same name as the enclosing class. Java allows that, but inside
     * this class body a bare _Root_Node in an expression means the field, not the class. For
     * example, writing _Root_Node._PropertiesAdvanced here would look for a member on a Path value
     * and fail to compile. It is also the only constant built from another one rather than parsed
     * from text: it appends the step "node" to MetaModel_All._Root. Reading that interface field
     * forces the interface to initialize first, because a Path is not a compile-time constant, so
     * _Root is already set when add runs. Every other constant below begins with "./" and is
     * relative, so none of them depends on this field or on static initialization order.
     */
    private static final com.valbenia.schema.Path _Root_Node            = MetaModel_All._Root.add("node");

    // Path to the field : constraintsAdvanced/osdExcludeSegment
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/minValue
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_MinValue = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/minValue");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/maxValue
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_MaxValue = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/maxValue");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/validation
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_Validation = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/validation");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/validation/blocksCommit
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_Validation_BlocksCommit = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/validation/blocksCommit");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage/severity
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Severity = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/severity");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage/defaultMessage
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_DefaultMessage = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/defaultMessage");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage/messageNotLocalized
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_MessageNotLocalized = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/messageNotLocalized");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage/message
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message_LocalizedDocumentations = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/locale
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message_LocalizedDocumentations_Locale = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/locale");

    // Path to the field : constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/label
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdExcludeSegment_ErrorMessage_Message_LocalizedDocumentations_Label = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdExcludeSegment/errorMessage/message/localizedDocumentations/label");

    // Path to the field : constraintsAdvanced/osdConstraint
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraint = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraint");

    // Path to the field : constraintsAdvanced/osdConstraint/osdClass
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraint_OsdClass = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraint/osdClass");

    // Path to the field : constraintsAdvanced/osdConstraint/param
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraint_Param = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraint/param");

    // Path to the field : constraintsAdvanced/osdConstraint/param/paramName
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraint_Param_ParamName = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraint/param/paramName");

    // Path to the field : constraintsAdvanced/osdConstraint/param/paramValue
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraint_Param_ParamValue = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraint/param/paramValue");

    // Path to the field : constraintsAdvanced/osdConstraint/param/locale
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraint_Param_Locale = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraint/param/locale");

    // Path to the field : constraintsAdvanced/osdConstraint/param/javaBeanXmlContent
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraint_Param_JavaBeanXmlContent = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraint/param/javaBeanXmlContent");

    // Path to the field : constraintsAdvanced/osdConstraintOnTable
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintOnTable = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintOnTable");

    // Path to the field : constraintsAdvanced/osdConstraintOnTable/osdClass
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintOnTable_OsdClass = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintOnTable/osdClass");

    // Path to the field : constraintsAdvanced/osdConstraintOnTable/param
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintOnTable_Param = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintOnTable/param");

    // Path to the field : constraintsAdvanced/osdConstraintOnTable/param/paramName
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_ParamName = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/paramName");

    // Path to the field : constraintsAdvanced/osdConstraintOnTable/param/paramValue
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_ParamValue = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/paramValue");

    // Path to the field : constraintsAdvanced/osdConstraintOnTable/param/locale
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_Locale = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/locale");

    // Path to the field : constraintsAdvanced/osdConstraintOnTable/param/javaBeanXmlContent
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintOnTable_Param_JavaBeanXmlContent = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintOnTable/param/javaBeanXmlContent");

    // Path to the field : constraintsAdvanced/osdConstraintEnumeration
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumeration = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumeration");

    // Path to the field : constraintsAdvanced/osdConstraintEnumeration/osdClass
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumeration_OsdClass = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumeration/osdClass");

    // Path to the field : constraintsAdvanced/osdConstraintEnumeration/param
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param");

    // Path to the field : constraintsAdvanced/osdConstraintEnumeration/param/paramName
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_ParamName = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/paramName");

    // Path to the field : constraintsAdvanced/osdConstraintEnumeration/param/paramValue
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_ParamValue = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/paramValue");

    // Path to the field : constraintsAdvanced/osdConstraintEnumeration/param/locale
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_Locale = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/locale");

    // Path to the field : constraintsAdvanced/osdConstraintEnumeration/param/javaBeanXmlContent
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumeration_Param_JavaBeanXmlContent = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumeration/param/javaBeanXmlContent");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclature
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclature = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclature");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclature/osdClass
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclature_OsdClass = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclature/osdClass");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclature/param
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclature/param/paramName
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_ParamName = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/paramName");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclature/param/paramValue
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_ParamValue = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/paramValue");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclature/param/locale
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_Locale = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/locale");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclature/param/javaBeanXmlContent
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclature_Param_JavaBeanXmlContent = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclature/param/javaBeanXmlContent");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPath
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPath = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPath");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidation
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidation = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidation");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidation/blocksCommit
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidation_BlocksCommit = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidation/blocksCommit");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/severity
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Severity = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/severity");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/defaultMessage
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_DefaultMessage = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/defaultMessage");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/messageNotLocalized
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_MessageNotLocalized = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/messageNotLocalized");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message_LocalizedDocumentations = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/locale
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message_LocalizedDocumentations_Locale = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/locale");

    // Path to the field : constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/label
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintEnumerationPathValidationMessages_Message_LocalizedDocumentations_Label = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintEnumerationPathValidationMessages/message/localizedDocumentations/label");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePath
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePath = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePath");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidation
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidation");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidation/blocksCommit
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidation_BlocksCommit = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidation/blocksCommit");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/severity
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Severity = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/severity");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/defaultMessage
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_DefaultMessage = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/defaultMessage");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/messageNotLocalized
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_MessageNotLocalized = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/messageNotLocalized");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message_LocalizedDocumentations = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/locale
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message_LocalizedDocumentations_Locale = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/locale");

    // Path to the field : constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/label
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdConstraintNomenclaturePathValidationMessages_Message_LocalizedDocumentations_Label = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdConstraintNomenclaturePathValidationMessages/message/localizedDocumentations/label");

    // Path to the field : constraintsAdvanced/osdResource
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdResource = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdResource");

    // Path to the field : constraintsAdvanced/osdResource/moduleName
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdResource_ModuleName = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdResource/moduleName");

    // Path to the field : constraintsAdvanced/osdResource/resourceType
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdResource_ResourceType = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdResource/resourceType");

    // Path to the field : constraintsAdvanced/osdResource/relativePath
    
    public static final com.valbenia.schema.Path _ConstraintsAdvanced_OsdResource_RelativePath = com.valbenia.schema.Path.parse("./constraintsAdvanced/osdResource/relativePath");

    // Path to the field : propertiesAdvanced
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced = com.valbenia.schema.Path.parse("./propertiesAdvanced");

    // Path to the field : propertiesAdvanced/defaultView
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView");

    // Path to the field : propertiesAdvanced/defaultView/hidden
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_Hidden = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/hidden");

    // Path to the field : propertiesAdvanced/defaultView/hiddenInSearch
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_HiddenInSearch = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/hiddenInSearch");

    // Path to the field : propertiesAdvanced/defaultView/hiddenInQuickSearch
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_HiddenInQuickSearch = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/hiddenInQuickSearch");

    // Path to the field : propertiesAdvanced/defaultView/hiddenInViews
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_HiddenInViews = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/hiddenInViews");

    // Path to the field : propertiesAdvanced/defaultView/hiddenInDataServices
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_HiddenInDataServices = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/hiddenInDataServices");

    // Path to the field : propertiesAdvanced/defaultView/displayMode
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_DisplayMode = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/displayMode");

    // Path to the field : propertiesAdvanced/defaultView/tabOrder
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabOrder = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabOrder");

    // Path to the field : propertiesAdvanced/defaultView/tabularView
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/columns
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_Columns = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/columns");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/usingDataModelOrdering
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_UsingDataModelOrdering = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/usingDataModelOrdering");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/fixedColumns
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_FixedColumns = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/fixedColumns");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/initialQueryEnabled
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_InitialQueryEnabled = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/initialQueryEnabled");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/paginationLimit
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_PaginationLimit = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/paginationLimit");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/allowGridEditing
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_AllowGridEditing = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/allowGridEditing");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/disableCreateAndDuplicateInGridEditing
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_DisableCreateAndDuplicateInGridEditing = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/disableCreateAndDuplicateInGridEditing");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/toolbarTableTop
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_ToolbarTableTop = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/toolbarTableTop");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/toolbarTableRow
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_ToolbarTableRow = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/toolbarTableRow");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/predicate
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_Predicate = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/predicate");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/predicate/filterExpression
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_Predicate_FilterExpression = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/predicate/filterExpression");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/order
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_Order = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/order");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/order/nodePath
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_Order_NodePath = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/order/nodePath");

    // Path to the field : propertiesAdvanced/defaultView/tabularView/order/isAscending
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_TabularView_Order_IsAscending = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/tabularView/order/isAscending");

    // Path to the field : propertiesAdvanced/defaultView/associationViews
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_AssociationViews = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/associationViews");

    // Path to the field : propertiesAdvanced/defaultView/associationViews/viewForAssociateAction
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_AssociationViews_ViewForAssociateAction = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/associationViews/viewForAssociateAction");

    // Path to the field : propertiesAdvanced/defaultView/associationViews/viewForMoveAction
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_AssociationViews_ViewForMoveAction = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/associationViews/viewForMoveAction");

    // Path to the field : propertiesAdvanced/defaultView/widgetJBSSpec
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec");

    // Path to the field : propertiesAdvanced/defaultView/widgetJBSSpec/osdClass
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_OsdClass = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/osdClass");

    // Path to the field : propertiesAdvanced/defaultView/widgetJBSSpec/param
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param");

    // Path to the field : propertiesAdvanced/defaultView/widgetJBSSpec/param/paramName
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_ParamName = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/paramName");

    // Path to the field : propertiesAdvanced/defaultView/widgetJBSSpec/param/paramValue
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_ParamValue = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/paramValue");

    // Path to the field : propertiesAdvanced/defaultView/widgetJBSSpec/param/locale
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_Locale = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/locale");

    // Path to the field : propertiesAdvanced/defaultView/widgetJBSSpec/param/javaBeanXmlContent
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetJBSSpec_Param_JavaBeanXmlContent = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetJBSSpec/param/javaBeanXmlContent");

    // Path to the field : propertiesAdvanced/defaultView/widgetCustom
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetCustom = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetCustom");

    // Path to the field : propertiesAdvanced/defaultView/widgetCustom/osdClass
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetCustom_OsdClass = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetCustom/osdClass");

    // Path to the field : propertiesAdvanced/defaultView/widgetCustom/param
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param");

    // Path to the field : propertiesAdvanced/defaultView/widgetCustom/param/paramName
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_ParamName = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/paramName");

    // Path to the field : propertiesAdvanced/defaultView/widgetCustom/param/paramValue
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_ParamValue = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/paramValue");

    // Path to the field : propertiesAdvanced/defaultView/widgetCustom/param/locale
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_Locale = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/locale");

    // Path to the field : propertiesAdvanced/defaultView/widgetCustom/param/javaBeanXmlContent
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_WidgetCustom_Param_JavaBeanXmlContent = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/widgetCustom/param/javaBeanXmlContent");

    // Path to the field : propertiesAdvanced/defaultView/toolbars
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_Toolbars = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/toolbars");

    // Path to the field : propertiesAdvanced/defaultView/toolbars/tabularViewTop
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_Toolbars_TabularViewTop = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/toolbars/tabularViewTop");

    // Path to the field : propertiesAdvanced/defaultView/toolbars/tabularViewRow
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_DefaultView_Toolbars_TabularViewRow = com.valbenia.schema.Path.parse("./propertiesAdvanced/defaultView/toolbars/tabularViewRow");

    // Path to the field : propertiesAdvanced/osdTable
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable");

    // Path to the field : propertiesAdvanced/osdTable/primaryKeys
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_PrimaryKeys = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/primaryKeys");

    // Path to the field : propertiesAdvanced/osdTable/actions
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_Actions = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/actions");

    // Path to the field : propertiesAdvanced/osdTable/actions/mayCreateRoot
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_Actions_MayCreateRoot = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/actions/mayCreateRoot");

    // Path to the field : propertiesAdvanced/osdTable/actions/mayCreateOverwriting
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_Actions_MayCreateOverwriting = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/actions/mayCreateOverwriting");

    // Path to the field : propertiesAdvanced/osdTable/actions/mayCreateOcculting
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_Actions_MayCreateOcculting = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/actions/mayCreateOcculting");

    // Path to the field : propertiesAdvanced/osdTable/actions/mayDelete
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_Actions_MayDelete = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/actions/mayDelete");

    // Path to the field : propertiesAdvanced/osdTable/actions/onDelete_deleteOccultingChildren
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_Actions_OnDelete_deleteOccultingChildren = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/actions/onDelete_deleteOccultingChildren");

    // Path to the field : propertiesAdvanced/osdTable/actions/mayDuplicate
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_Actions_MayDuplicate = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/actions/mayDuplicate");

    // Path to the field : propertiesAdvanced/osdTable/externalTable
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_ExternalTable = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/externalTable");

    // Path to the field : propertiesAdvanced/osdTable/historyProfile
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_HistoryProfile = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/historyProfile");

    // Path to the field : propertiesAdvanced/osdTable/defaultLabel
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_DefaultLabel = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/defaultLabel");

    // Path to the field : propertiesAdvanced/osdTable/defaultLabel/label
    
    public static final com.valbenia.schema.Path _PropertiesAdvanced_OsdTable_DefaultLabel_Label = com.valbenia.schema.Path.parse("./propertiesAdvanced/osdTable/defaultLabel/label");
  }
  
}
