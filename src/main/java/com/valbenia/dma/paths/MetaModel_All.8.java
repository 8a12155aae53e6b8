package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Describe the meta-model of typical containers, tables and datasets definitions in EBX.<br>
 * Paths are grouped by the concept they rely to, following the hierarchical structure of
 * the meta-model.
 */
@EBXInternalAPI
public interface MetaModel_All {

  @EBXInternalAPI
  public final class _Root_NodeRef
  {

    /**
     * nodeRef
     */
    private static final Path _Root_NodeRef = _Root.add("nodeRef");
    /**
     * constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations
     */
    public static final Path _ConstraintsSimple_XsEnumeration_LocalizedLabel_LocalizedDocumentations = Path.parse("./constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations");
    /**
     * constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations/locale
     */
    public static final Path _ConstraintsSimple_XsEnumeration_LocalizedLabel_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations/locale");
    /**
     * constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations/label
     */
    public static final Path _ConstraintsSimple_XsEnumeration_LocalizedLabel_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations/label");
    /**
     * constraintsSimple/xsEnumerationValidation
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidation = Path.parse("./constraintsSimple/xsEnumerationValidation");
    /**
     * constraintsSimple/xsEnumerationValidation/blocksCommit
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidation_BlocksCommit = Path.parse("./constraintsSimple/xsEnumerationValidation/blocksCommit");
    /**
     * constraintsSimple/xsEnumerationValidationMessages
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages = Path.parse("./constraintsSimple/xsEnumerationValidationMessages");
    /**
     * constraintsSimple/xsEnumerationValidationMessages/severity
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages_Severity = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/severity");
    /**
     * constraintsSimple/xsEnumerationValidationMessages/defaultMessage
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages_DefaultMessage = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/defaultMessage");
    /**
     * constraintsSimple/xsEnumerationValidationMessages/messageNotLocalized
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages_MessageNotLocalized = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/messageNotLocalized");
    /**
     * constraintsSimple/xsEnumerationValidationMessages/message
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages_Message = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message");
    /**
     * constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations");
    /**
     * constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations/locale
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations/locale");
    /**
     * constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations/label
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidationMessages_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations/label");
    /**
     * constraintsSimple/xsMinConstants
     */
    public static final Path _ConstraintsSimple_XsMinConstants = Path.parse("./constraintsSimple/xsMinConstants");
    /**
     * constraintsSimple/xsMinConstants/value
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value = Path.parse("./constraintsSimple/xsMinConstants/value");
    /**
     * constraintsSimple/xsMinConstants/value/value
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_Value = Path.parse("./constraintsSimple/xsMinConstants/value/value");
    /**
     * constraintsSimple/xsMinConstants/value/validation
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_Validation = Path.parse("./constraintsSimple/xsMinConstants/value/validation");
    /**
     * constraintsSimple/xsMinConstants/value/validation/blocksCommit
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_Validation_BlocksCommit = Path.parse("./constraintsSimple/xsMinConstants/value/validation/blocksCommit");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage/severity
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Severity = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/severity");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage/defaultMessage
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_DefaultMessage = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/defaultMessage");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage/messageNotLocalized
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_MessageNotLocalized = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/messageNotLocalized");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage/message
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations/locale
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations/locale");
    /**
     * constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations/label
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations/label");
    /**
     * constraintsSimple/xsMinConstants/exclusive
     */
    public static final Path _ConstraintsSimple_XsMinConstants_Exclusive = Path.parse("./constraintsSimple/xsMinConstants/exclusive");
    /**
     * constraintsSimple/xsMaxConstants
     */
    public static final Path _ConstraintsSimple_XsMaxConstants = Path.parse("./constraintsSimple/xsMaxConstants");
    /**
     * constraintsSimple/xsMaxConstants/value
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value = Path.parse("./constraintsSimple/xsMaxConstants/value");
    /**
     * constraintsSimple/xsMaxConstants/value/value
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_Value = Path.parse("./constraintsSimple/xsMaxConstants/value/value");
    /**
     * constraintsSimple/xsMaxConstants/value/validation
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_Validation = Path.parse("./constraintsSimple/xsMaxConstants/value/validation");
    /**
     * constraintsSimple/xsMaxConstants/value/validation/blocksCommit
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_Validation_BlocksCommit = Path.parse("./constraintsSimple/xsMaxConstants/value/validation/blocksCommit");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage/severity
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Severity = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/severity");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage/defaultMessage
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_DefaultMessage = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/defaultMessage");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage/messageNotLocalized
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_MessageNotLocalized = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/messageNotLocalized");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage/message
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations/locale
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations/locale");
    /**
     * constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations/label
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations/label");
    /**
     * constraintsSimple/xsMaxConstants/exclusive
     */
    public static final Path _ConstraintsSimple_XsMaxConstants_Exclusive = Path.parse("./constraintsSimple/xsMaxConstants/exclusive");
    /**
     * constraintsAdvanced
     */
    public static final Path _ConstraintsAdvanced = Path.parse("./constraintsAdvanced");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/ignoreDataspacesDefaultExcludes
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_IgnoreDataspacesDefaultExcludes = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/ignoreDataspacesDefaultExcludes");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/includes
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/includes/pattern
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Pattern = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes/pattern");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/includes/type
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Type = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes/type");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/includes/includeDescendants
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes/includeDescendants");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/excludes
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/excludes/pattern
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Pattern = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes/pattern");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/excludes/type
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Type = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes/type");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/excludes/includeDescendants
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes/includeDescendants");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/filter
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/filter/osdClass
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_OsdClass = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/osdClass");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/filter/param
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/filter/param/paramName
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_ParamName = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/paramName");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/filter/param/paramValue
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_ParamValue = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/paramValue");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/filter/param/locale
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_Locale = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/locale");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/filter/param/javaBeanXmlContent
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/javaBeanXmlContent");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validation
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Validation = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validation");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validation/blocksCommit
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validation/blocksCommit");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/severity
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Severity = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/severity");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/defaultMessage
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_DefaultMessage = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/defaultMessage");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/messageNotLocalized
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_MessageNotLocalized = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/messageNotLocalized");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations/locale
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations/locale");
    /**
     * constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations/label
     */
    public static final Path _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations/label");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/branch
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Branch = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/branch");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/version
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Version = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/version");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/dataspaceSelector
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/dataspaceSelector");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/includes
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Includes = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/includes");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/includes/pattern
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Pattern = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/includes/pattern");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/includes/includeDescendants
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/includes/includeDescendants");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/excludes
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/excludes");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/excludes/pattern
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_Pattern = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/excludes/pattern");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/excludes/includeDescendants
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/excludes/includeDescendants");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/filter
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/filter/osdClass
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_OsdClass = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/osdClass");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/filter/param
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/filter/param/paramName
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_ParamName = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/paramName");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/filter/param/paramValue
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_ParamValue = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/paramValue");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/filter/param/locale
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_Locale = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/locale");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/filter/param/javaBeanXmlContent
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/javaBeanXmlContent");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validation
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Validation = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validation");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validation/blocksCommit
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validation/blocksCommit");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage/severity
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Severity = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/severity");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage/defaultMessage
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_DefaultMessage = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/defaultMessage");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage/messageNotLocalized
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_MessageNotLocalized = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/messageNotLocalized");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations/locale
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations/locale");
    /**
     * constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations/label
     */
    public static final Path _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations/label");
    /**
     * constraintsAdvanced/osdTableRef
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef = Path.parse("./constraintsAdvanced/osdTableRef");
    /**
     * constraintsAdvanced/osdTableRef/externalContainer
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_ExternalContainer = Path.parse("./constraintsAdvanced/osdTableRef/externalContainer");
    /**
     * constraintsAdvanced/osdTableRef/externalTable
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_ExternalTable = Path.parse("./constraintsAdvanced/osdTableRef/externalTable");
    /**
     * constraintsAdvanced/osdTableRef/externalTable/containerBranch
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_ExternalTable_ContainerBranch = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/containerBranch");
    /**
     * constraintsAdvanced/osdTableRef/externalTable/containerAdaptation
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_ExternalTable_ContainerAdaptation = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/containerAdaptation");
    /**
     * constraintsAdvanced/osdTableRef/externalTable/externalTablePath
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_ExternalTable_ExternalTablePath = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/externalTablePath");
    /**
     * constraintsAdvanced/osdTableRef/externalTable/externalLabelPaths
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_ExternalTable_ExternalLabelPaths = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/externalLabelPaths");
    /**
     * constraintsAdvanced/osdTableRef/tablePath
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_TablePath = Path.parse("./constraintsAdvanced/osdTableRef/tablePath");
    /**
     * constraintsAdvanced/osdTableRef/labelPaths
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_LabelPaths = Path.parse("./constraintsAdvanced/osdTableRef/labelPaths");
    /**
     * constraintsAdvanced/osdTableRef/displayKey
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_DisplayKey = Path.parse("./constraintsAdvanced/osdTableRef/displayKey");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/predicate
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_Predicate = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/predicate");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/osdClass
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_OsdClass = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/osdClass");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/paramName
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param_ParamName = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/paramName");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/paramValue
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param_ParamValue = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/paramValue");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/locale
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param_Locale = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/locale");
  }
}
