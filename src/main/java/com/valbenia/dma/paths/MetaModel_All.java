package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Path constants of the data model meta-model. The nested classes give the path of a table in the
 * schema and the paths of its fields relative to a record.
 */
@EBXInternalAPI
public interface MetaModel_All {

  /**
   * Every top-level constant is built from this one with add. Interface fields are initialized in
   * textual order, and a forward reference by simple name does not compile, so _Root must stay
   * above everything that uses it. For example, _Root_Schema_ModuleName comes out as
   * /root/schema/moduleName.
   */
  public static final Path _Root = Path.parse("/root");

  /**
   * The children of schema are derived from this constant with add rather than parsed from full
   * strings. Renaming this segment therefore moves every path below it in one edit.
   */
  public static final Path _Root_Schema = _Root.add("schema");

  public static final Path _Root_Schema_ModuleName = _Root_Schema.add("moduleName");

  public static final Path _Root_Schema_PublicationMode = _Root_Schema.add("publicationMode");

  public static final Path _Root_Schema_PathInModule = _Root_Schema.add("pathInModule");

  public static final Path _Root_Schema_LocationForClasses = _Root_Schema.add("locationForClasses");

  public static final Path _Root_Schema_DisableMinOccursCheck = _Root_Schema
      .add("disableMinOccursCheck");

  public static final Path _Root_Schema_DisableAutoIncrementTableCheck = _Root_Schema
      .add("disableAutoIncrementTableCheck");

  public static final Path _Root_Schema_Inheritance = _Root_Schema.add("inheritance");

  /**
   * This is a two-level child of schema, /root/schema/inheritance/dataSetInheritance, built from
   * the inheritance constant.
   */
  public static final Path _Root_Schema_Inheritance_DataSetInheritance = _Root_Schema_Inheritance
      .add("dataSetInheritance");

  public static final Path _Root_Schema_Extension = _Root_Schema.add("extension");

  public static final Path _Root_Schema_Extension_OsdClass = _Root_Schema_Extension
      .add("osdClass");

  /**
   * The four paramName, paramValue, locale and javaBeanXmlContent constants below use the same
   * leaf names as the documentation param group further down. They differ only in the second
   * segment (extension against documentation), so the two sets are not interchangeable.
   */
  public static final Path _Root_Schema_Extension_Param = _Root_Schema_Extension.add("param");

  public static final Path _Root_Schema_Extension_Param_ParamName = _Root_Schema_Extension_Param
      .add("paramName");

  public static final Path _Root_Schema_Extension_Param_ParamValue = _Root_Schema_Extension_Param
      .add("paramValue");

  public static final Path _Root_Schema_Extension_Param_Locale = _Root_Schema_Extension_Param
      .add("locale");

  public static final Path _Root_Schema_Extension_Param_JavaBeanXmlContent = _Root_Schema_Extension_Param
      .add("javaBeanXmlContent");

  public static final Path _Root_Schema_Documentation = _Root_Schema.add("documentation");

  public static final Path _Root_Schema_Documentation_OsdClass = _Root_Schema_Documentation
      .add("osdClass");

  /**
   * This group mirrors the extension param group above. For example,
   * /root/schema/documentation/param/locale sits beside /root/schema/extension/param/locale.
   */
  public static final Path _Root_Schema_Documentation_Param = _Root_Schema_Documentation
      .add("param");

  public static final Path _Root_Schema_Documentation_Param_ParamName = _Root_Schema_Documentation_Param
      .add("paramName");

  public static final Path _Root_Schema_Documentation_Param_ParamValue = _Root_Schema_Documentation_Param
      .add("paramValue");

  public static final Path _Root_Schema_Documentation_Param_Locale = _Root_Schema_Documentation_Param
      .add("locale");

  public static final Path _Root_Schema_Documentation_Param_JavaBeanXmlContent = _Root_Schema_Documentation_Param
      .add("javaBeanXmlContent");

  public static final Path _Root_Schema_ResourceBundle = _Root_Schema.add("resourceBundle");

  public static final Path _Root_Schema_EnableXsdUserServices = _Root_Schema
      .add("enableXsdUserServices");

  public static final Path _Root_Schema_ValidationProperties = _Root_Schema
      .add("validationProperties");

  /**
   * This resolves to /root/schema/validationProperties/validationMessageThreshold.
   */
  public static final Path _Root_Schema_ValidationProperties_ValidationMessageThreshold = _Root_Schema_ValidationProperties
      .add("validationMessageThreshold");

  /**
   * Each nested class describes one table. getPathInSchema gives the absolute path of the table
   * node under /root. The public constants start with "./" and locate a field within a record of
   * that table, not within the schema tree.
   */
  @EBXInternalAPI
  public static final class _Root_SchemasIncluded {

    /**
     * This field is private, so it can only be reached through getPathInSchema. It has the same
     * name as its class, and inside the class the simple name refers to this field. Reading _Root
     * here makes MetaModel_All initialize first, so _Root is already set when this runs.
     */
    private static final Path _Root_SchemasIncluded = _Root.add("schemasIncluded");

    /**
     * This returns the same Path instance on every call. For this class it is
     * /root/schemasIncluded.
     */
    public static Path getPathInSchema() {
      return _Root_SchemasIncluded;
    }

    /**
     * _Root_Node also has a field named _Uuid with the same text. Refer to these constants
     * qualified by their class so the intended table is clear.
     */
    public static final Path _Uuid = Path.parse("./uuid");

    public static final Path _Category = Path.parse("./category");

    public static final Path _SchemaProperties = Path.parse("./schemaProperties");

    /**
     * Unlike the top-level constants, the sub-field paths in the nested classes are parsed from
     * complete strings, not derived from their parent constant. Renaming schemaProperties means
     * editing this string, the module string and the pathInModule string separately.
     */
    public static final Path _SchemaProperties_PublicationName = Path
        .parse("./schemaProperties/publicationName");

    public static final Path _SchemaProperties_Module = Path.parse("./schemaProperties/module");

    public static final Path _SchemaProperties_PathInModule = Path
        .parse("./schemaProperties/pathInModule");

  }

  @EBXInternalAPI
  public static final class _Root_Addons {

    private static final Path _Root_Addons = _Root.add("addons");

    public static Path getPathInSchema() {
      return _Root_Addons;
    }

    /**
     * The addons record has only flat fields: id, name, version and activated. None of them has
     * children.
     */
    public static final Path _Id = Path.parse("./id");

    public static final Path _Name = Path.parse("./name");

    public static final Path _Version = Path.parse("./version");

    public static final Path _Activated = Path.parse("./activated");

  }

  @EBXInternalAPI
  public static final class _Root_Node {

    private static final Path _Root_Node = _Root.add("node");

    public static Path getPathInSchema() {
      return _Root_Node;
    }

    /**
     * Every constant in this class is parsed while the class initializes. If Path.parse throws for
     * any of these strings, _Root_Node fails to initialize, and later accesses fail as well.
     */
    public static final Path _Uuid = Path.parse("./uuid");

    public static final Path _TypeNamespace = Path.parse("./typeNamespace");

    public static final Path _TypeName = Path.parse("./typeName");

    public static final Path _NodeCategory = Path.parse("./nodeCategory");

    public static final Path _BaseType = Path.parse("./baseType");

    public static final Path _ExternalBaseType = Path.parse("./externalBaseType");

    /**
     * minOccurs is a group with a value and an errorMessage subtree. maxOccurs below has exactly
     * the same layout, and only its first segment differs.
     */
    public static final Path _MinOccurs = Path.parse("./minOccurs");

    public static final Path _MinOccurs_Value = Path.parse("./minOccurs/value");

    public static final Path _MinOccurs_ErrorMessage = Path.parse("./minOccurs/errorMessage");

    /**
     * The errorMessage subtree has the same shape everywhere in this class: severity,
     * defaultMessage, messageNotLocalized, and message/localizedDocumentations with locale and
     * label. It appears under minOccurs, under maxOccurs and under each constraintsSimple facet. A
     * change to one copy has to be repeated in all of them.
     */
    public static final Path _MinOccurs_ErrorMessage_Severity = Path
        .parse("./minOccurs/errorMessage/severity");

    public static final Path _MinOccurs_ErrorMessage_DefaultMessage = Path
        .parse("./minOccurs/errorMessage/defaultMessage");

    public static final Path _MinOccurs_ErrorMessage_MessageNotLocalized = Path
        .parse("./minOccurs/errorMessage/messageNotLocalized");

    public static final Path _MinOccurs_ErrorMessage_Message = Path
        .parse("./minOccurs/errorMessage/message");

    /**
     * Locale and label here are still relative to the node record and carry the full prefix. They
     * are not relative to one localizedDocumentations entry.
     */
    public static final Path _MinOccurs_ErrorMessage_Message_LocalizedDocumentations = Path
        .parse("./minOccurs/errorMessage/message/localizedDocumentations");

    public static final Path _MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale = Path
        .parse("./minOccurs/errorMessage/message/localizedDocumentations/locale");

    public static final Path _MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Label = Path
        .parse("./minOccurs/errorMessage/message/localizedDocumentations/label");

    public static final Path _MaxOccurs = Path.parse("./maxOccurs");

    public static final Path _MaxOccurs_Value = Path.parse("./maxOccurs/value");

    public static final Path _MaxOccurs_ErrorMessage = Path.parse("./maxOccurs/errorMessage");

    public static final Path _MaxOccurs_ErrorMessage_Severity = Path
        .parse("./maxOccurs/errorMessage/severity");

    public static final Path _MaxOccurs_ErrorMessage_DefaultMessage = Path
        .parse("./maxOccurs/errorMessage/defaultMessage");

    public static final Path _MaxOccurs_ErrorMessage_MessageNotLocalized = Path
        .parse("./maxOccurs/errorMessage/messageNotLocalized");

    public static final Path _MaxOccurs_ErrorMessage_Message = Path
        .parse("./maxOccurs/errorMessage/message");

    public static final Path _MaxOccurs_ErrorMessage_Message_LocalizedDocumentations = Path
        .parse("./maxOccurs/errorMessage/message/localizedDocumentations");

    public static final Path _MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale = Path
        .parse("./maxOccurs/errorMessage/message/localizedDocumentations/locale");

    public static final Path _MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Label = Path
        .parse("./maxOccurs/errorMessage/message/localizedDocumentations/label");

    public static final Path _XsDefaultValue = Path.parse("./xsDefaultValue");

    /**
     * The documentation entries have a description leaf in addition to locale and label. The error
     * message and conversion error message entries have only locale and label.
     */
    public static final Path _Documentation = Path.parse("./documentation");

    public static final Path _Documentation_LocalizedDocumentations = Path
        .parse("./documentation/localizedDocumentations");

    public static final Path _Documentation_LocalizedDocumentations_Locale = Path
        .parse("./documentation/localizedDocumentations/locale");

    public static final Path _Documentation_LocalizedDocumentations_Label = Path
        .parse("./documentation/localizedDocumentations/label");

    public static final Path _Documentation_LocalizedDocumentations_Description = Path
        .parse("./documentation/localizedDocumentations/description");

    public static final Path _Information = Path.parse("./information");

    public static final Path _Information_Text = Path.parse("./information/text");

    public static final Path _ConversionErrorMessage = Path.parse("./conversionErrorMessage");

    public static final Path _ConversionErrorMessage_LocalizedDocumentations = Path
        .parse("./conversionErrorMessage/localizedDocumentations");

    public static final Path _ConversionErrorMessage_LocalizedDocumentations_Locale = Path
        .parse("./conversionErrorMessage/localizedDocumentations/locale");

    public static final Path _ConversionErrorMessage_LocalizedDocumentations_Label = Path
        .parse("./conversionErrorMessage/localizedDocumentations/label");

    /**
     * The facets xsLength, xsMinLength, xsMaxLength, xsPattern, xsFractionDigit and xsTotalDigit
     * share one layout: value, validation/blocksCommit, and the errorMessage subtree. Adding a
     * facet means adding all twelve strings in the same pattern.
     */
    public static final Path _ConstraintsSimple = Path.parse("./constraintsSimple");

    public static final Path _ConstraintsSimple_XsLength = Path.parse("./constraintsSimple/xsLength");

    public static final Path _ConstraintsSimple_XsLength_Value = Path
        .parse("./constraintsSimple/xsLength/value");

    public static final Path _ConstraintsSimple_XsLength_Validation = Path
        .parse("./constraintsSimple/xsLength/validation");

    /**
     * blocksCommit sits under validation, not directly under the facet. For example,
     * ./constraintsSimple/xsLength/validation/blocksCommit.
     */
    public static final Path _ConstraintsSimple_XsLength_Validation_BlocksCommit = Path
        .parse("./constraintsSimple/xsLength/validation/blocksCommit");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage = Path
        .parse("./constraintsSimple/xsLength/errorMessage");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage_Severity = Path
        .parse("./constraintsSimple/xsLength/errorMessage/severity");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage_DefaultMessage = Path
        .parse("./constraintsSimple/xsLength/errorMessage/defaultMessage");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage_MessageNotLocalized = Path
        .parse("./constraintsSimple/xsLength/errorMessage/messageNotLocalized");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage_Message = Path
        .parse("./constraintsSimple/xsLength/errorMessage/message");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage_Message_LocalizedDocumentations =
        Path.parse("./constraintsSimple/xsLength/errorMessage/message/localizedDocumentations");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage_Message_LocalizedDocumentations_Locale =
        Path.parse("./constraintsSimple/xsLength/errorMessage/message/localizedDocumentations/locale");

    public static final Path _ConstraintsSimple_XsLength_ErrorMessage_Message_LocalizedDocumentations_Label =
        Path.parse("./constraintsSimple/xsLength/errorMessage/message/localizedDocumentations/label");

    public static final Path _ConstraintsSimple_XsMinLength = Path
        .parse("./constraintsSimple/xsMinLength");

    public static final Path _ConstraintsSimple_XsMinLength_Value = Path
        .parse("./constraintsSimple/xsMinLength/value");

    public static final Path _ConstraintsSimple_XsMinLength_Validation = Path
        .parse("./constraintsSimple/xsMinLength/validation");

    public static final Path _ConstraintsSimple_XsMinLength_Validation_BlocksCommit = Path
        .parse("./constraintsSimple/xsMinLength/validation/blocksCommit");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage = Path
        .parse("./constraintsSimple/xsMinLength/errorMessage");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage_Severity = Path
        .parse("./constraintsSimple/xsMinLength/errorMessage/severity");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage_DefaultMessage =
        Path.parse("./constraintsSimple/xsMinLength/errorMessage/defaultMessage");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage_MessageNotLocalized =
        Path.parse("./constraintsSimple/xsMinLength/errorMessage/messageNotLocalized");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage_Message = Path
        .parse("./constraintsSimple/xsMinLength/errorMessage/message");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage_Message_LocalizedDocumentations =
        Path.parse("./constraintsSimple/xsMinLength/errorMessage/message/localizedDocumentations");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage_Message_LocalizedDocumentations_Locale =
        Path.parse("./constraintsSimple/xsMinLength/errorMessage/message/localizedDocumentations/locale");

    public static final Path _ConstraintsSimple_XsMinLength_ErrorMessage_Message_LocalizedDocumentations_Label =
        Path.parse("./constraintsSimple/xsMinLength/errorMessage/message/localizedDocumentations/label");

    public static final Path _ConstraintsSimple_XsMaxLength = Path
        .parse("./constraintsSimple/xsMaxLength");

    public static final Path _ConstraintsSimple_XsMaxLength_Value = Path
        .parse("./constraintsSimple/xsMaxLength/value");

    public static final Path _ConstraintsSimple_XsMaxLength_Validation = Path
        .parse("./constraintsSimple/xsMaxLength/validation");

    public static final Path _ConstraintsSimple_XsMaxLength_Validation_BlocksCommit = Path
        .parse("./constraintsSimple/xsMaxLength/validation/blocksCommit");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage = Path
        .parse("./constraintsSimple/xsMaxLength/errorMessage");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage_Severity = Path
        .parse("./constraintsSimple/xsMaxLength/errorMessage/severity");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage_DefaultMessage = Path
        .parse("./constraintsSimple/xsMaxLength/errorMessage/defaultMessage");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage_MessageNotLocalized = Path
        .parse("./constraintsSimple/xsMaxLength/errorMessage/messageNotLocalized");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage_Message = Path
        .parse("./constraintsSimple/xsMaxLength/errorMessage/message");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage_Message_LocalizedDocumentations =
        Path.parse("./constraintsSimple/xsMaxLength/errorMessage/message/localizedDocumentations");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage_Message_LocalizedDocumentations_Locale =
        Path.parse("./constraintsSimple/xsMaxLength/errorMessage/message/localizedDocumentations/locale");

    public static final Path _ConstraintsSimple_XsMaxLength_ErrorMessage_Message_LocalizedDocumentations_Label =
        Path.parse("./constraintsSimple/xsMaxLength/errorMessage/message/localizedDocumentations/label");

    public static final Path _ConstraintsSimple_XsPattern = Path
        .parse("./constraintsSimple/xsPattern");

    public static final Path _ConstraintsSimple_XsPattern_Value = Path
        .parse("./constraintsSimple/xsPattern/value");

    public static final Path _ConstraintsSimple_XsPattern_Validation = Path
        .parse("./constraintsSimple/xsPattern/validation");

    public static final Path _ConstraintsSimple_XsPattern_Validation_BlocksCommit = Path
        .parse("./constraintsSimple/xsPattern/validation/blocksCommit");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage = Path
        .parse("./constraintsSimple/xsPattern/errorMessage");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage_Severity = Path
        .parse("./constraintsSimple/xsPattern/errorMessage/severity");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage_DefaultMessage = Path
        .parse("./constraintsSimple/xsPattern/errorMessage/defaultMessage");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage_MessageNotLocalized = Path
        .parse("./constraintsSimple/xsPattern/errorMessage/messageNotLocalized");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage_Message = Path
        .parse("./constraintsSimple/xsPattern/errorMessage/message");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage_Message_LocalizedDocumentations =
        Path.parse("./constraintsSimple/xsPattern/errorMessage/message/localizedDocumentations");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage_Message_LocalizedDocumentations_Locale =
        Path.parse("./constraintsSimple/xsPattern/errorMessage/message/localizedDocumentations/locale");

    public static final Path _ConstraintsSimple_XsPattern_ErrorMessage_Message_LocalizedDocumentations_Label =
        Path.parse("./constraintsSimple/xsPattern/errorMessage/message/localizedDocumentations/label");

    public static final Path _ConstraintsSimple_XsFractionDigit = Path
        .parse("./constraintsSimple/xsFractionDigit");

    public static final Path _ConstraintsSimple_XsFractionDigit_Value = Path
        .parse("./constraintsSimple/xsFractionDigit/value");

    public static final Path _ConstraintsSimple_XsFractionDigit_Validation = Path
        .parse("./constraintsSimple/xsFractionDigit/validation");

    public static final Path _ConstraintsSimple_XsFractionDigit_Validation_BlocksCommit = Path
        .parse("./constraintsSimple/xsFractionDigit/validation/blocksCommit");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage = Path
        .parse("./constraintsSimple/xsFractionDigit/errorMessage");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage_Severity =
        Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/severity");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage_DefaultMessage =
        Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/defaultMessage");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage_MessageNotLocalized =
        Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/messageNotLocalized");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message = Path
        .parse("./constraintsSimple/xsFractionDigit/errorMessage/message");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message_LocalizedDocumentations =
        Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/message/localizedDocumentations");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message_LocalizedDocumentations_Locale =
        Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/message/localizedDocumentations/locale");

    public static final Path _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message_LocalizedDocumentations_Label =
        Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/message/localizedDocumentations/label");

    public static final Path _ConstraintsSimple_XsTotalDigit = Path
        .parse("./constraintsSimple/xsTotalDigit");

    public static final Path _ConstraintsSimple_XsTotalDigit_Value = Path
        .parse("./constraintsSimple/xsTotalDigit/value");

    public static final Path _ConstraintsSimple_XsTotalDigit_Validation = Path
        .parse("./constraintsSimple/xsTotalDigit/validation");

    public static final Path _ConstraintsSimple_XsTotalDigit_Validation_BlocksCommit = Path
        .parse("./constraintsSimple/xsTotalDigit/validation/blocksCommit");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage = Path
        .parse("./constraintsSimple/xsTotalDigit/errorMessage");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage_Severity = Path
        .parse("./constraintsSimple/xsTotalDigit/errorMessage/severity");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage_DefaultMessage = Path
        .parse("./constraintsSimple/xsTotalDigit/errorMessage/defaultMessage");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage_MessageNotLocalized =
        Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/messageNotLocalized");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message = Path
        .parse("./constraintsSimple/xsTotalDigit/errorMessage/message");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message_LocalizedDocumentations =
        Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/message/localizedDocumentations");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message_LocalizedDocumentations_Locale =
        Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/message/localizedDocumentations/locale");

    public static final Path _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message_LocalizedDocumentations_Label =
        Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/message/localizedDocumentations/label");

    /**
     * xsEnumeration does not follow the facet layout above. It has value, osdLabel and a
     * localizedLabel subtree, and it has no validation or errorMessage children.
     */
    public static final Path _ConstraintsSimple_XsEnumeration = Path
        .parse("./constraintsSimple/xsEnumeration");

    public static final Path _ConstraintsSimple_XsEnumeration_Value = Path
        .parse("./constraintsSimple/xsEnumeration/value");

    public static final Path _ConstraintsSimple_XsEnumeration_OsdLabel = Path
        .parse("./constraintsSimple/xsEnumeration/osdLabel");

    public static final Path _ConstraintsSimple_XsEnumeration_LocalizedLabel = Path
        .parse("./constraintsSimple/xsEnumeration/localizedLabel");

    public static final Path _ConstraintsSimple_XsEnumeration_LocalizedLabel_LocalizedDocumentations =
        Path.parse("./constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations");

    public static final Path _ConstraintsSimple_XsEnumeration_LocalizedLabel_LocalizedDocumentations_Locale =
        Path.parse("./constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations/locale");

    public static final Path _ConstraintsSimple_XsEnumeration_LocalizedLabel_LocalizedDocumentations_Label =
        Path.parse("./constraintsSimple/xsEnumeration/localizedLabel/localizedDocumentations/label");

    /**
     * Despite the shared name prefix, xsEnumerationValidation is a sibling of xsEnumeration under
     * constraintsSimple, not its child. The path is ./constraintsSimple/xsEnumerationValidation.
     */
    public static final Path _ConstraintsSimple_XsEnumerationValidation = Path
        .parse("./constraintsSimple/xsEnumerationValidation");

  }

}
