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

      /**
       * Each constant's name is its path string with every segment capitalised and joined by
       * underscores. For example, "./constraintsSimple/xsMinConstants/value/value" becomes
       * _ConstraintsSimple_XsMinConstants_Value_Value. When a segment is renamed, change the name
       * and the string together so lookups by name still reach the intended node. All of these are
       * parsed during class initialisation, so if any string fails in Path.parse, the first touch
       * of the class fails instead of the single use.
       */
      public static final Path  _ConstraintsSimple_XsEnumerationValidation_BlocksCommit = Path.parse("./constraintsSimple/xsEnumerationValidation/blocksCommit");
      /**
       * The six-part message layout used here repeats under every validation-message node in this
       * class: severity, defaultMessage, messageNotLocalized, message,
       * message/localizedDocumentations, and its locale and label. Only the parent segment
       * differs: xsEnumerationValidationMessages here, value/errorMessage for min and max, and
       * validationMessage for the dataset-set and dataspace-set constraints.
       */
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages = Path.parse("./constraintsSimple/xsEnumerationValidationMessages");
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages_Severity = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/severity");
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages_DefaultMessage = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/defaultMessage");
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages_MessageNotLocalized = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/messageNotLocalized");
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages_Message = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message");
      /**
       * localizedDocumentations sits below message, so each localized entry is addressed as a
       * locale plus label pair under it, separate from defaultMessage and messageNotLocalized,
       * which are siblings of message.
       */
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations");
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations/locale");
      public static final Path  _ConstraintsSimple_XsEnumerationValidationMessages_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsEnumerationValidationMessages/message/localizedDocumentations/label");
      public static final Path  _ConstraintsSimple_XsMinConstants = Path.parse("./constraintsSimple/xsMinConstants");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value = Path.parse("./constraintsSimple/xsMinConstants/value");
      /**
       * The group and its leaf are both named "value", so this path ends in value/value. The
       * one-segment _Value constant points at the enclosing group. Mixing the two up reads or
       * writes the wrong level.
       */
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_Value = Path.parse("./constraintsSimple/xsMinConstants/value/value");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_Validation = Path.parse("./constraintsSimple/xsMinConstants/value/validation");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_Validation_BlocksCommit = Path.parse("./constraintsSimple/xsMinConstants/value/validation/blocksCommit");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Severity = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/severity");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_DefaultMessage = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/defaultMessage");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_MessageNotLocalized = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/messageNotLocalized");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations/locale");
      public static final Path  _ConstraintsSimple_XsMinConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsMinConstants/value/errorMessage/message/localizedDocumentations/label");
      /**
       * The exclusive flag is a sibling of value, not a child of it. So it sits at
       * xsMinConstants/exclusive and not under value/.
       */
      public static final Path  _ConstraintsSimple_XsMinConstants_Exclusive = Path.parse("./constraintsSimple/xsMinConstants/exclusive");
      /**
       * This block mirrors the xsMinConstants block segment for segment, differing only in
       * xsMaxConstants. A layout change on one side that is not copied to the other leaves the two
       * bounds addressed differently.
       */
      public static final Path  _ConstraintsSimple_XsMaxConstants = Path.parse("./constraintsSimple/xsMaxConstants");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value = Path.parse("./constraintsSimple/xsMaxConstants/value");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_Value = Path.parse("./constraintsSimple/xsMaxConstants/value/value");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_Validation = Path.parse("./constraintsSimple/xsMaxConstants/value/validation");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_Validation_BlocksCommit = Path.parse("./constraintsSimple/xsMaxConstants/value/validation/blocksCommit");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Severity = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/severity");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_DefaultMessage = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/defaultMessage");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_MessageNotLocalized = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/messageNotLocalized");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations/locale");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Value_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsMaxConstants/value/errorMessage/message/localizedDocumentations/label");
      public static final Path  _ConstraintsSimple_XsMaxConstants_Exclusive = Path.parse("./constraintsSimple/xsMaxConstants/exclusive");

      /**
       * Parent node for the advanced constraint groups below: the dataspace-set constraint, the
       * dataset-set constraint and osdTableRef. Every constant in this section starts with
       * "./constraintsAdvanced/".
       */
      public static final Path  _ConstraintsAdvanced = Path.parse("./constraintsAdvanced");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_IgnoreDataspacesDefaultExcludes = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/ignoreDataspacesDefaultExcludes");
      /**
       * Under the dataspace-set constraint, includes and excludes each carry pattern, type and
       * includeDescendants. The dataset-set constraint below has no type leaf under its includes
       * or excludes, so these constants cannot be swapped between the two blocks.
       */
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Pattern = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes/pattern");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_Type = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes/type");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Includes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/includes/includeDescendants");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Pattern = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes/pattern");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_Type = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes/type");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Excludes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/excludes/includeDescendants");
      /**
       * The filter subtree (osdClass, then param with paramName, paramValue, locale and
       * javaBeanXmlContent) appears three times in this class. It sits under each set constraint's
       * filter, and under osdTableRef/filterSpecification/programmaticFilterSpec. Each copy has
       * its own prefix, so a constant from one block does not address the others.
       */
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_OsdClass = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/osdClass");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_ParamName = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/paramName");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_ParamValue = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/paramValue");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_Locale = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/locale");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/filter/param/javaBeanXmlContent");
      /**
       * validation/blocksCommit is a child of validation, while validationMessage is a sibling of
       * validation. This differs from the simple constraints, where min and max keep validation
       * and errorMessage under value/.
       */
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Validation = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validation");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validation/blocksCommit");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Severity = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/severity");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_DefaultMessage = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/defaultMessage");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_MessageNotLocalized = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/messageNotLocalized");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations/locale");
      public static final Path  _ConstraintsAdvanced_OsdDataspaceSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdDataspaceSetConstraint/validationMessage/message/localizedDocumentations/label");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint");
      /**
       * branch, version and dataspaceSelector are direct children of osdDatasetSetConstraint. They
       * have no counterpart in the dataspace-set block above.
       */
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Branch = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/branch");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Version = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/version");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/dataspaceSelector");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Includes = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/includes");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_Pattern = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/includes/pattern");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Includes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/includes/includeDescendants");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/excludes");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_Pattern = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/excludes/pattern");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Excludes_IncludeDescendants = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/excludes/includeDescendants");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_OsdClass = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/osdClass");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_ParamName = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/paramName");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_ParamValue = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/paramValue");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_Locale = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/locale");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/filter/param/javaBeanXmlContent");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Validation = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validation");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validation/blocksCommit");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Severity = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/severity");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_DefaultMessage = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/defaultMessage");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_MessageNotLocalized = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/messageNotLocalized");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message_LocalizedDocumentations = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations/locale");
      public static final Path  _ConstraintsAdvanced_OsdDatasetSetConstraint_ValidationMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsAdvanced/osdDatasetSetConstraint/validationMessage/message/localizedDocumentations/label");
      public static final Path  _ConstraintsAdvanced_OsdTableRef = Path.parse("./constraintsAdvanced/osdTableRef");
      /**
       * externalContainer is a leaf of osdTableRef, while externalTable is a group with its own
       * containerBranch, containerAdaptation, externalTablePath and externalLabelPaths.
       */
      public static final Path  _ConstraintsAdvanced_OsdTableRef_ExternalContainer = Path.parse("./constraintsAdvanced/osdTableRef/externalContainer");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_ExternalTable = Path.parse("./constraintsAdvanced/osdTableRef/externalTable");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_ExternalTable_ContainerBranch = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/containerBranch");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_ExternalTable_ContainerAdaptation = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/containerAdaptation");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_ExternalTable_ExternalTablePath = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/externalTablePath");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_ExternalTable_ExternalLabelPaths = Path.parse("./constraintsAdvanced/osdTableRef/externalTable/externalLabelPaths");
      /**
       * tablePath and labelPaths sit directly under osdTableRef. They are distinct nodes from
       * externalTable/externalTablePath and externalTable/externalLabelPaths, although the names
       * are close.
       */
      public static final Path  _ConstraintsAdvanced_OsdTableRef_TablePath = Path.parse("./constraintsAdvanced/osdTableRef/tablePath");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_LabelPaths = Path.parse("./constraintsAdvanced/osdTableRef/labelPaths");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_DisplayKey = Path.parse("./constraintsAdvanced/osdTableRef/displayKey");
      /**
       * filterSpecification holds two sibling children, predicate and programmaticFilterSpec, each
       * with its own subtree, plus an errorMessage group.
       */
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_Predicate = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/predicate");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_OsdClass = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/osdClass");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param_ParamName = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/paramName");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param_ParamValue = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/paramValue");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param_Locale = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/locale");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_Param_JavaBeanXmlContent = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/programmaticFilterSpec/param/javaBeanXmlContent");
      /**
       * This errorMessage group exposes only severity and defaultMessage as constants. It has no
       * message or localizedDocumentations entries like the other message groups in this class.
       */
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_Severity = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/severity");
      public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_DefaultMessage = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/defaultMessage");

    /**
     * Every public path below starts with "./", so it is relative and names nothing until resolved
     * against some node. None of them contains the "node" step of _Root_Node. Within the
     * filterSpecification error message, only messageNotLocalized and message appear; there is no
     * severity or defaultMessage entry as in the other error-message branches of this class.
     * Because these are static initializers, any exception thrown by one of these parses surfaces
     * during class initialization, and then no constant of this class is usable.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_MessageNotLocalized                                                                                                               = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_Message                                                                                                                          = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/message");
    /**
     * locale and label are siblings under localizedDocumentations, one level below message. A
     * locale path and its matching label path therefore differ only in the last step. This
     * three-level shape repeats in every message branch of this class.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_Message_LocalizedDocumentations                                                                                                  = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_Message_LocalizedDocumentations_Locale                                                                                                 = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_Message_LocalizedDocumentations_Label                                                                                                 = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/message/localizedDocumentations/label");
    /**
     * The label branch has five children: label, labelLocalized, programmaticLabel, osdClass and
     * breadcrumb. Each child is listed with its own subtree right after it.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label                                                                                                                                                           = Path.parse("./constraintsAdvanced/osdTableRef/label");

    /**
     * Both label segments are kept in the name so this leaf stays distinct from
     * _ConstraintsAdvanced_OsdTableRef_Label, its parent, and from the localizedDocumentations
     * label leaves, which also end in "label".
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_Label                                                                                                                                                     = Path.parse("./constraintsAdvanced/osdTableRef/label/label");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_LabelLocalized                                                                                                                                            = Path.parse("./constraintsAdvanced/osdTableRef/label/labelLocalized");
    /**
     * labelLocalized uses the same localizedDocumentations layout as the message branches, with
     * locale and label as its two leaves.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_LabelLocalized_LocalizedDocumentations                                                                                                                    = Path.parse("./constraintsAdvanced/osdTableRef/label/labelLocalized/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_LabelLocalized_LocalizedDocumentations_Locale                                                                                                             = Path.parse("./constraintsAdvanced/osdTableRef/label/labelLocalized/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_LabelLocalized_LocalizedDocumentations_Label                                                                                                              = Path.parse("./constraintsAdvanced/osdTableRef/label/labelLocalized/localizedDocumentations/label");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel                                                                                                                                         = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel");
    /**
     * Here osdClass is a leaf under programmaticLabel. Further down, osdClass is also a branch of
     * its own directly under label, with a nested osdClass leaf. The two paths differ in their
     * third segment, so _Label_ProgrammaticLabel_OsdClass and _Label_OsdClass_OsdClass are not
     * interchangeable.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_OsdClass                                                                                                                               = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel/osdClass");
    /**
     * param has four children: paramName, paramValue, locale and javaBeanXmlContent. The same four
     * appear under label/osdClass/param, and the two sets differ only in their third segment.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_Param                                                                                                                                   = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel/param");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_Param_ParamName                                                                                                                         = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel/param/paramName");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_Param_ParamValue                                                                                                                        = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel/param/paramValue");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_Param_Locale                                                                                                                            = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel/param/locale");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_Param_JavaBeanXmlContent                                                                                                                = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel/param/javaBeanXmlContent");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_OsdClass                                                                                                                                                  = Path.parse("./constraintsAdvanced/osdTableRef/label/osdClass");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_OsdClass_OsdClass                                                                                                                                         = Path.parse("./constraintsAdvanced/osdTableRef/label/osdClass/osdClass");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_OsdClass_Param                                                                                                                                             = Path.parse("./constraintsAdvanced/osdTableRef/label/osdClass/param");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_OsdClass_Param_ParamName                                                                                                                                   = Path.parse("./constraintsAdvanced/osdTableRef/label/osdClass/param/paramName");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_OsdClass_Param_ParamValue                                                                                                                                  = Path.parse("./constraintsAdvanced/osdTableRef/label/osdClass/param/paramValue");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_OsdClass_Param_Locale                                                                                                                                      = Path.parse("./constraintsAdvanced/osdTableRef/label/osdClass/param/locale");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_OsdClass_Param_JavaBeanXmlContent                                                                                                                          = Path.parse("./constraintsAdvanced/osdTableRef/label/osdClass/param/javaBeanXmlContent");
    /**
     * breadcrumb holds a single leaf, displayLabel.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_Breadcrumb                                                                                                                                                = Path.parse("./constraintsAdvanced/osdTableRef/label/breadcrumb");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Label_Breadcrumb_DisplayLabel                                                                                                                                   = Path.parse("./constraintsAdvanced/osdTableRef/label/breadcrumb/displayLabel");
    /**
     * In every group of this class, validation holds only blocksCommit.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Validation                                                                                                                                                       = Path.parse("./constraintsAdvanced/osdTableRef/validation");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_Validation_BlocksCommit                                                                                                                                           = Path.parse("./constraintsAdvanced/osdTableRef/validation/blocksCommit");
    /**
     * In osdTableRef, the severity, defaultMessage, messageNotLocalized and message entries sit
     * under validationMessages. The length, dynamic-bound and excluded-value groups keep the same
     * four under errorMessage. Code that derives one family of paths from another by swapping a
     * segment has to allow for that name difference.
     */
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages                                                                                                                                               = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages_Severity                                                                                                                                      = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages/severity");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages_DefaultMessage                                                                                            = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages/defaultMessage");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages_MessageNotLocalized                                                                                       = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages_Message                                                                                                                                       = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages/message");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages_Message_LocalizedDocumentations                                                                                                               = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages_Message_LocalizedDocumentations_Locale                                                                                                        = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdTableRef_ValidationMessages_Message_LocalizedDocumentations_Label                                                                                                        = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages/message/localizedDocumentations/label");

    /**
     * osdMinDynamic adds an extra value level that the length groups do not have. The bound leaf
     * is "./constraintsAdvanced/osdMinDynamic/value/value", and validation and errorMessage hang
     * under value rather than beside it. Code that treats the dynamic bounds like osdLength by
     * dropping one segment would point at the wrong node.
     */
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic                                                                                                                                       = Path.parse("./constraintsAdvanced/osdMinDynamic");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value                                                                                                                                            = Path.parse("./constraintsAdvanced/osdMinDynamic/value");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_Value                                                                                                                                      = Path.parse("./constraintsAdvanced/osdMinDynamic/value/value");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_Validation                                                                                                                                 = Path.parse("./constraintsAdvanced/osdMinDynamic/value/validation");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_Validation_BlocksCommit                                                                                                                    = Path.parse("./constraintsAdvanced/osdMinDynamic/value/validation/blocksCommit");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage                                                                                                                               = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage_Severity                                                                                                                      = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage/severity");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage_DefaultMessage                                                                                                                = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage/defaultMessage");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage_MessageNotLocalized                                                                                                           = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage_Message                                                                                                                       = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage/message");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage_Message_LocalizedDocumentations                                                                                               = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage_Message_LocalizedDocumentations_Locale                                                                                        = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Value_ErrorMessage_Message_LocalizedDocumentations_Label                                                                                        = Path.parse("./constraintsAdvanced/osdMinDynamic/value/errorMessage/message/localizedDocumentations/label");
    /**
     * exclusive hangs directly under osdMinDynamic, as a sibling of value, so its path has no
     * value step: "./constraintsAdvanced/osdMinDynamic/exclusive".
     */
    public static final Path  _ConstraintsAdvanced_OsdMinDynamic_Exclusive                                                                            = Path.parse("./constraintsAdvanced/osdMinDynamic/exclusive");


    /**
     * osdMaxDynamic repeats osdMinDynamic step for step, including the inner value level and
     * exclusive as a sibling of value. The two groups differ only in their second segment.
     */
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic                                                                                                                                       = Path.parse("./constraintsAdvanced/osdMaxDynamic");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value                                                                                                                                            = Path.parse("./constraintsAdvanced/osdMaxDynamic/value");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_Value                                                                                                                                      = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/value");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_Validation                                                                                                                                 = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/validation");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_Validation_BlocksCommit                                                                                                                    = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/validation/blocksCommit");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage                                                                                                                               = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage_Severity                                                                                                                      = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage/severity");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage_DefaultMessage                                                                                                                = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage/defaultMessage");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage_MessageNotLocalized                                                                                                           = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage_Message                                                                                                                       = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage/message");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage_Message_LocalizedDocumentations                                                                                               = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage_Message_LocalizedDocumentations_Locale                                                                                        = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Value_ErrorMessage_Message_LocalizedDocumentations_Label                                                                                        = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/errorMessage/message/localizedDocumentations/label");
    /**
     * As with the minimum bound, exclusive sits beside value, not inside it.
     */
    public static final Path  _ConstraintsAdvanced_OsdMaxDynamic_Exclusive                                                                            = Path.parse("./constraintsAdvanced/osdMaxDynamic/exclusive");

    /**
     * osdLength, osdMinLength and osdMaxLength share one shape with no extra value level. value,
     * validation/blocksCommit and errorMessage all sit directly under the constraint node.
     */
    public static final Path  _ConstraintsAdvanced_OsdLength                                                                                                                                           = Path.parse("./constraintsAdvanced/osdLength");
    /**
     * Here value is a leaf. Under osdMinDynamic and osdMaxDynamic, value is a branch that holds
     * its own value leaf.
     */
    public static final Path  _ConstraintsAdvanced_OsdLength_Value                                                                                                                                                = Path.parse("./constraintsAdvanced/osdLength/value");
    public static final Path  _ConstraintsAdvanced_OsdLength_Validation                                                                                                                                           = Path.parse("./constraintsAdvanced/osdLength/validation");
    public static final Path  _ConstraintsAdvanced_OsdLength_Validation_BlocksCommit                                                                                                                              = Path.parse("./constraintsAdvanced/osdLength/validation/blocksCommit");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage                                                                                                                                         = Path.parse("./constraintsAdvanced/osdLength/errorMessage");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage_Severity                                                                                                                                = Path.parse("./constraintsAdvanced/osdLength/errorMessage/severity");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage_DefaultMessage                                                                                                          = Path.parse("./constraintsAdvanced/osdLength/errorMessage/defaultMessage");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage_MessageNotLocalized                                                                                            			= Path.parse("./constraintsAdvanced/osdLength/errorMessage/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage_Message                                                                                                                                 = Path.parse("./constraintsAdvanced/osdLength/errorMessage/message");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage_Message_LocalizedDocumentations                                                                                                         = Path.parse("./constraintsAdvanced/osdLength/errorMessage/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage_Message_LocalizedDocumentations_Locale                                                                                                  = Path.parse("./constraintsAdvanced/osdLength/errorMessage/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdLength_ErrorMessage_Message_LocalizedDocumentations_Label                                                                                                  = Path.parse("./constraintsAdvanced/osdLength/errorMessage/message/localizedDocumentations/label");

    /**
     * Same layout as osdLength; only the second segment differs.
     */
    public static final Path  _ConstraintsAdvanced_OsdMinLength                                                                                                                                        = Path.parse("./constraintsAdvanced/osdMinLength");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_Value                                                                                                                                             = Path.parse("./constraintsAdvanced/osdMinLength/value");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_Validation                                                                                                                                        = Path.parse("./constraintsAdvanced/osdMinLength/validation");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_Validation_BlocksCommit                                                                                                                           = Path.parse("./constraintsAdvanced/osdMinLength/validation/blocksCommit");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage                                                                                                                                      = Path.parse("./constraintsAdvanced/osdMinLength/errorMessage");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage_Severity                                                                                                                             = Path.parse("./constraintsAdvanced/osdMinLength/errorMessage/severity");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage_DefaultMessage                                                                                                       = Path.parse("./constraintsAdvanced/osdMinLength/errorMessage/defaultMessage");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage_MessageNotLocalized                                                                                         			= Path.parse("./constraintsAdvanced/osdMinLength/errorMessage/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage_Message                                                                                                                              = Path.parse("./constraintsAdvanced/osdMinLength/errorMessage/message");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage_Message_LocalizedDocumentations                                                                                                      = Path.parse("./constraintsAdvanced/osdMinLength/errorMessage/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage_Message_LocalizedDocumentations_Locale                                                                                               = Path.parse("./constraintsAdvanced/osdMinLength/errorMessage/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdMinLength_ErrorMessage_Message_LocalizedDocumentations_Label                                                                                               = Path.parse("./constraintsAdvanced/osdMinLength/errorMessage/message/localizedDocumentations/label");

    /**
     * Same layout as osdLength and osdMinLength; only the second segment differs.
     */
    public static final Path  _ConstraintsAdvanced_OsdMaxLength                                                                                                                                        = Path.parse("./constraintsAdvanced/osdMaxLength");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_Value                                                                                                                                             = Path.parse("./constraintsAdvanced/osdMaxLength/value");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_Validation                                                                                                                                        = Path.parse("./constraintsAdvanced/osdMaxLength/validation");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_Validation_BlocksCommit                                                                                                                           = Path.parse("./constraintsAdvanced/osdMaxLength/validation/blocksCommit");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage                                                                                                                                      = Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage_Severity                                                                                                                             = Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage/severity");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage_DefaultMessage                                                                                                       = Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage/defaultMessage");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage_MessageNotLocalized                                                                                         			= Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage_Message                                                                                                                              = Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage/message");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage_Message_LocalizedDocumentations                                                                                                      = Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage_Message_LocalizedDocumentations_Locale                                                                                               = Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdMaxLength_ErrorMessage_Message_LocalizedDocumentations_Label                                                                                               = Path.parse("./constraintsAdvanced/osdMaxLength/errorMessage/message/localizedDocumentations/label");

    /**
     * osdExcludeValues inserts an excludedValue level. The value, validation and errorMessage
     * branches hang under excludedValue, not under osdExcludeValues itself.
     */
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues                                                                                                         = Path.parse("./constraintsAdvanced/osdExcludeValues");
    /**
     * Below this step, excludedValue follows the osdLength layout: a value leaf,
     * validation/blocksCommit, and errorMessage with its four entries.
     */
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue                                                                                                       = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_Value                                                                                                   = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/value");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_Validation                                                                                              = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/validation");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_Validation_BlocksCommit                                                                                 = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/validation/blocksCommit");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage                                                                                            = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage");
    /**
     * severity, defaultMessage, messageNotLocalized and message are siblings under errorMessage
     * here, matching the length groups rather than osdTableRef's validationMessages.
     */
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Severity                                                                                   = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/severity");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_DefaultMessage                                                   = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/defaultMessage");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_MessageNotLocalized                                                = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/messageNotLocalized");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message                                                                                    = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message_LocalizedDocumentations                                                            = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message_LocalizedDocumentations_Locale                                                     = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations/locale");
    public static final Path  _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_ErrorMessage_Message_LocalizedDocumentations_Label                                                     = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/errorMessage/message/localizedDocumentations/label");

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

        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/minOccursErrorMessage/defaultMessage}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/defaultMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/minOccursErrorMessage/messageNotLocalized}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/messageNotLocalized");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/minOccursErrorMessage/message}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations/locale}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations/locale");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations/label}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations/label");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccurs}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccurs = Path.parse("./propertiesAdvanced/osdSelect/maxOccurs");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage/severity}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/severity");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage/defaultMessage}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/defaultMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage/messageNotLocalized}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/messageNotLocalized");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations/locale}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations/locale");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations/label}. */
        public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations/label");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint = Path.parse("./propertiesAdvanced/osdSelect/constraint");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/value}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_Value = Path.parse("./propertiesAdvanced/osdSelect/constraint/value");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/validation}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_Validation = Path.parse("./propertiesAdvanced/osdSelect/constraint/validation");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/validation/blocksCommit}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdSelect/constraint/validation/blocksCommit");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage/severity}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/severity");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage/defaultMessage}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/defaultMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage/messageNotLocalized}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/messageNotLocalized");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage/message}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations/locale}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations/locale");
        /** Relative path to node: {@code ./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations/label}. */
        public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations/label");
        /** Relative path to node: {@code ./propertiesAdvanced/osdInheritanceSpec}. */
        public static final Path _PropertiesAdvanced_OsdInheritanceSpec = Path.parse("./propertiesAdvanced/osdInheritanceSpec");
        /** Relative path to node: {@code ./propertiesAdvanced/osdInheritanceSpec/sourceRecord}. */
        public static final Path _PropertiesAdvanced_OsdInheritanceSpec_SourceRecord = Path.parse("./propertiesAdvanced/osdInheritanceSpec/sourceRecord");
        /** Relative path to node: {@code ./propertiesAdvanced/osdInheritanceSpec/sourceNode}. */
        public static final Path _PropertiesAdvanced_OsdInheritanceSpec_SourceNode = Path.parse("./propertiesAdvanced/osdInheritanceSpec/sourceNode");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation}. */
        public static final Path _PropertiesAdvanced_OsdAssociation = Path.parse("./propertiesAdvanced/osdAssociation");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition = Path.parse("./propertiesAdvanced/osdAssociation/definition");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/mode}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_Mode = Path.parse("./propertiesAdvanced/osdAssociation/definition/mode");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSpace}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSpace = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSpace");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSet}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSet = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSet");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/publicationName}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_PublicationName = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/publicationName");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/module}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_Module = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/module");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/pathInModule}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_PathInModule = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/pathInModule");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/uri}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_Uri = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/uri");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/fileName}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_FileName = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/fileName");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/tableRefInverse/fieldToSource}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_FieldToSource = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/fieldToSource");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSpace}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSpace = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSpace");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSet}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSet = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSet");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/publicationName}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_PublicationName = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/publicationName");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/module}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_Module = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/module");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/pathInModule}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_PathInModule = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/pathInModule");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/uri}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_Uri = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/uri");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/fileName}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_FileName = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/fileName");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/table}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_Table = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/table");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/fieldToSource}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_FieldToSource = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/fieldToSource");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/linkTable/fieldToTarget}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_FieldToTarget = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/fieldToTarget");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSpace}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSpace = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSpace");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSet}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSet = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSet");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/publicationName}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_PublicationName = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/publicationName");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/module}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_Module = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/module");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/pathInModule}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_PathInModule = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/pathInModule");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/uri}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_Uri = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/uri");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/fileName}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_FileName = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/fileName");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/definition/xpathLink/predicate}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_Predicate = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/predicate");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/breadcrumb}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Breadcrumb = Path.parse("./propertiesAdvanced/osdAssociation/breadcrumb");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/breadcrumb/displayLabel}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_Breadcrumb_DisplayLabel = Path.parse("./propertiesAdvanced/osdAssociation/breadcrumb/displayLabel");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilter}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilter = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilter");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage/severity}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/severity");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage/defaultMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/defaultMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage/messageNotLocalized}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/messageNotLocalized");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage/message}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations/locale}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations/locale");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations/label}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations/label");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/value}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_Value = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/value");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/validation}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_Validation = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/validation");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/validation/blocksCommit}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/validation/blocksCommit");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/severity}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/severity");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/defaultMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/defaultMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/messageNotLocalized}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/messageNotLocalized");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations/locale}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations/locale");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations/label}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations/label");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/value}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_Value = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/value");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/validation}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_Validation = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/validation");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/validation/blocksCommit}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/validation/blocksCommit");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/severity}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/severity");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/defaultMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/defaultMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/messageNotLocalized}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/messageNotLocalized");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations/locale}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations/locale");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations/label}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations/label");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate/value}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Value = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/value");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate/validation}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Validation = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/validation");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate/validation/blocksCommit}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/validation/blocksCommit");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/severity}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/severity");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/defaultMessage}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/defaultMessage");
        /** Relative path to node: {@code ./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/messageNotLocalized}. */
        public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/messageNotLocalized");

		/**
		 * Every path string is spelled out in full, not derived from its parent constant. Renaming
		 * a segment such as errorMessage means editing every line that contains it.
		 */
		public        static final Path       _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message        = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations/label");
		/**
		 * recordForm holds osdClass and a param group. The param entries (paramName, paramValue,
		 * locale, javaBeanXmlContent) sit one level further down.
		 */
		public        static final Path       _PropertiesAdvanced_OsdAssociation_RecordForm                                      = Path.parse("./propertiesAdvanced/osdAssociation/recordForm");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_RecordForm_OsdClass                             = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/osdClass");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_RecordForm_Param                                = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_RecordForm_Param_ParamName                      = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/paramName");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_RecordForm_Param_ParamValue                     = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/paramValue");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_RecordForm_Param_Locale                         = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/locale");
		public        static final Path       _PropertiesAdvanced_OsdAssociation_RecordForm_Param_JavaBeanXmlContent             = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/javaBeanXmlContent");
		/**
		 * osdLinkedField sits directly under propertiesAdvanced, beside osdAssociation, not inside
		 * it.
		 */
		public        static final Path       _PropertiesAdvanced_OsdLinkedField                                                 = Path.parse("./propertiesAdvanced/osdLinkedField");
		public        static final Path       _PropertiesAdvanced_OsdLinkedField_LinkedField                                     = Path.parse("./propertiesAdvanced/osdLinkedField/linkedField");

		/**
		 * Top-level field of a node record, one segment deep.
		 */
		public        static final Path       _LinkToNodeRef                                                                     = Path.parse("./linkToNodeRef");

  }

	/**
	 * Paths for records of the table at /root/nodeRef. It uses the same relative "./" form and the
	 * same naming rule as _Root_Node.
	 */
	@EBXInternalAPI
	static final class _Root_NodeRef
	{
		/**
		 * Built from _Root as /root/nodeRef, so moving the root moves this too.
		 */
		private       static final Path _Root_NodeRef = _Root.add("nodeRef");

		/**
		 * Returns the absolute table path. The relative constants below do not include this
		 * prefix: ./uuid stands for the field that sits at /root/nodeRef/uuid.
		 */
		public static Path getPathInSchema() { return _Root_NodeRef; }

		public        static final Path       _Uuid                                                              = Path.parse("./uuid");
		public        static final Path       _ElementName                                                       = Path.parse("./elementName");
		public        static final Path       _Container                                                         = Path.parse("./container");
		public        static final Path       _NodeId                                                            = Path.parse("./nodeId");
		public        static final Path       _ExternalType                                                      = Path.parse("./externalType");
		public        static final Path       _Path                                                              = Path.parse("./path");
		public        static final Path       _Order                                                             = Path.parse("./order");
		public        static final Path       _NodeCategory                                                      = Path.parse("./nodeCategory");
		/**
		 * The documentation localizedDocumentations group carries locale, label and description.
		 * The error message groups further down carry only locale and label.
		 */
		public        static final Path       _Documentation                                                     = Path.parse("./documentation");
		public        static final Path       _Documentation_LocalizedDocumentations                             = Path.parse("./documentation/localizedDocumentations");
		public        static final Path       _Documentation_LocalizedDocumentations_Locale                      = Path.parse("./documentation/localizedDocumentations/locale");
		public        static final Path       _Documentation_LocalizedDocumentations_Label                       = Path.parse("./documentation/localizedDocumentations/label");
		public        static final Path       _Documentation_LocalizedDocumentations_Description                 = Path.parse("./documentation/localizedDocumentations/description");
		public        static final Path       _Information                                                       = Path.parse("./information");
		public        static final Path       _Information_Text                                                  = Path.parse("./information/text");
		/**
		 * minOccurs and maxOccurs share one shape: a value plus an errorMessage group with
		 * severity, defaultMessage, messageNotLocalized and a localized message. The same
		 * errorMessage group reappears under every constraintsSimple facet except xsEnumeration.
		 * Each copy is its own set of strings, so a field added to one copy does not appear in the
		 * others.
		 */
		public        static final Path       _MinOccurs                                                         = Path.parse("./minOccurs");
		public        static final Path       _MinOccurs_Value                                                   = Path.parse("./minOccurs/value");
		public        static final Path       _MinOccurs_ErrorMessage                                            = Path.parse("./minOccurs/errorMessage");
		public        static final Path       _MinOccurs_ErrorMessage_Severity                                   = Path.parse("./minOccurs/errorMessage/severity");
		public        static final Path       _MinOccurs_ErrorMessage_DefaultMessage                             = Path.parse("./minOccurs/errorMessage/defaultMessage");
		public        static final Path       _MinOccurs_ErrorMessage_MessageNotLocalized                        = Path.parse("./minOccurs/errorMessage/messageNotLocalized");
		public        static final Path       _MinOccurs_ErrorMessage_Message                                    = Path.parse("./minOccurs/errorMessage/message");
		public        static final Path       _MinOccurs_ErrorMessage_Message_LocalizedDocumentations            = Path.parse("./minOccurs/errorMessage/message/localizedDocumentations");
		public        static final Path       _MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale     = Path.parse("./minOccurs/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Label      = Path.parse("./minOccurs/errorMessage/message/localizedDocumentations/label");
		public        static final Path       _MaxOccurs                                                         = Path.parse("./maxOccurs");
		public        static final Path       _MaxOccurs_Value                                                   = Path.parse("./maxOccurs/value");
		public        static final Path       _MaxOccurs_ErrorMessage                                            = Path.parse("./maxOccurs/errorMessage");
		public        static final Path       _MaxOccurs_ErrorMessage_Severity                                   = Path.parse("./maxOccurs/errorMessage/severity");
		public        static final Path       _MaxOccurs_ErrorMessage_DefaultMessage                             = Path.parse("./maxOccurs/errorMessage/defaultMessage");
		public        static final Path       _MaxOccurs_ErrorMessage_MessageNotLocalized                        = Path.parse("./maxOccurs/errorMessage/messageNotLocalized");
		public        static final Path       _MaxOccurs_ErrorMessage_Message                                    = Path.parse("./maxOccurs/errorMessage/message");
		public        static final Path       _MaxOccurs_ErrorMessage_Message_LocalizedDocumentations            = Path.parse("./maxOccurs/errorMessage/message/localizedDocumentations");
		public        static final Path       _MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale     = Path.parse("./maxOccurs/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Label      = Path.parse("./maxOccurs/errorMessage/message/localizedDocumentations/label");
		/**
		 * Single-segment leaf; no sub-fields are declared for it.
		 */
		public        static final Path       _XsDefaultValue                                                    = Path.parse("./xsDefaultValue");
		public        static final Path       _ConversionErrorMessage                                            = Path.parse("./conversionErrorMessage");
		public        static final Path       _ConversionErrorMessage_LocalizedDocumentations                    = Path.parse("./conversionErrorMessage/localizedDocumentations");
		public        static final Path       _ConversionErrorMessage_LocalizedDocumentations_Locale             = Path.parse("./conversionErrorMessage/localizedDocumentations/locale");
		public        static final Path       _ConversionErrorMessage_LocalizedDocumentations_Label              = Path.parse("./conversionErrorMessage/localizedDocumentations/label");
		/**
		 * validationRules has its own uuid and documentation subtree, separate from the
		 * record-level _Uuid and _Documentation above. The constant names differ only by the
		 * ValidationRules_ prefix, so pick the prefix matching the intended level.
		 */
		public        static final Path       _ValidationRules                                                   = Path.parse("./validationRules");
		public        static final Path       _ValidationRules_Uuid                                              = Path.parse("./validationRules/uuid");
		public        static final Path       _ValidationRules_IsConstraintOnNull                                = Path.parse("./validationRules/isConstraintOnNull");
		public        static final Path       _ValidationRules_Documentation                                     = Path.parse("./validationRules/documentation");
		public        static final Path       _ValidationRules_Documentation_LocalizedDocumentations             = Path.parse("./validationRules/documentation/localizedDocumentations");
		public        static final Path       _ValidationRules_Documentation_LocalizedDocumentations_Locale      = Path.parse("./validationRules/documentation/localizedDocumentations/locale");
		public        static final Path       _ValidationRules_Documentation_LocalizedDocumentations_Label       = Path.parse("./validationRules/documentation/localizedDocumentations/label");
		public        static final Path       _ValidationRules_Documentation_LocalizedDocumentations_Description = Path.parse("./validationRules/documentation/localizedDocumentations/description");
		public        static final Path       _ValidationRules_ConstraintPredicate                               = Path.parse("./validationRules/constraintPredicate");
		/**
		 * Here message holds severity and a nested message group that carries the localized text.
		 */
		public        static final Path       _ValidationRules_Message                                           = Path.parse("./validationRules/message");
		public        static final Path       _ValidationRules_Message_Severity                                  = Path.parse("./validationRules/message/severity");
		/**
		 * message/message is two real path segments, which is why Message_Message appears twice in
		 * the constant name. Collapsing it to one segment would address the outer group instead.
		 */
		public        static final Path       _ValidationRules_Message_Message                                   = Path.parse("./validationRules/message/message");
		public        static final Path       _ValidationRules_Message_Message_LocalizedDocumentations           = Path.parse("./validationRules/message/message/localizedDocumentations");
		public        static final Path       _ValidationRules_Message_Message_LocalizedDocumentations_Locale    = Path.parse("./validationRules/message/message/localizedDocumentations/locale");
		public        static final Path       _ValidationRules_Message_Message_LocalizedDocumentations_Label     = Path.parse("./validationRules/message/message/localizedDocumentations/label");
		/**
		 * blocksCommit sits directly under validationRules here. Under constraintsSimple it is one
		 * level lower, inside each facet's validation group.
		 */
		public        static final Path       _ValidationRules_BlocksCommit                                      = Path.parse("./validationRules/blocksCommit");
		/**
		 * computationRule declares only uuid and predicate; no message or documentation paths
		 * exist for it.
		 */
		public        static final Path       _ComputationRule                                                   = Path.parse("./computationRule");
		public        static final Path       _ComputationRule_Uuid                                              = Path.parse("./computationRule/uuid");
		public        static final Path       _ComputationRule_Predicate                                         = Path.parse("./computationRule/predicate");
		/**
		 * function has a single child, scripted.
		 */
		public        static final Path       _Function                                                          = Path.parse("./function");
		public        static final Path       _Function_Scripted                                                 = Path.parse("./function/scripted");
		/**
		 * constraintsSimple groups the facets xsLength, xsMinLength, xsMaxLength, xsPattern,
		 * xsFractionDigit, xsTotalDigit and xsEnumeration. Each of the first six uses the same
		 * twelve paths. Four of them are the facet itself, value, validation and
		 * validation/blocksCommit. The other eight are errorMessage, severity, defaultMessage,
		 * messageNotLocalized, message, localizedDocumentations, locale and label. Keep the six
		 * blocks aligned when one changes.
		 */
		public        static final Path       _ConstraintsSimple                                                 = Path.parse("./constraintsSimple");
		public        static final Path       _ConstraintsSimple_XsLength                                        = Path.parse("./constraintsSimple/xsLength");
		public        static final Path       _ConstraintsSimple_XsLength_Value                                  = Path.parse("./constraintsSimple/xsLength/value");
		/**
		 * validation holds only blocksCommit; severity and message text live in the sibling
		 * errorMessage group, not here.
		 */
		public        static final Path       _ConstraintsSimple_XsLength_Validation                             = Path.parse("./constraintsSimple/xsLength/validation");
		public        static final Path       _ConstraintsSimple_XsLength_Validation_BlocksCommit                = Path.parse("./constraintsSimple/xsLength/validation/blocksCommit");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage                           = Path.parse("./constraintsSimple/xsLength/errorMessage");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage_Severity                  = Path.parse("./constraintsSimple/xsLength/errorMessage/severity");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage_DefaultMessage            = Path.parse("./constraintsSimple/xsLength/errorMessage/defaultMessage");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage_MessageNotLocalized       = Path.parse("./constraintsSimple/xsLength/errorMessage/messageNotLocalized");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage_Message                   = Path.parse("./constraintsSimple/xsLength/errorMessage/message");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsLength/errorMessage/message/localizedDocumentations");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsLength/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _ConstraintsSimple_XsLength_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsLength/errorMessage/message/localizedDocumentations/label");
		public        static final Path       _ConstraintsSimple_XsMinLength                                     = Path.parse("./constraintsSimple/xsMinLength");
		public        static final Path       _ConstraintsSimple_XsMinLength_Value                               = Path.parse("./constraintsSimple/xsMinLength/value");
		public        static final Path       _ConstraintsSimple_XsMinLength_Validation                          = Path.parse("./constraintsSimple/xsMinLength/validation");
		public        static final Path       _ConstraintsSimple_XsMinLength_Validation_BlocksCommit             = Path.parse("./constraintsSimple/xsMinLength/validation/blocksCommit");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage                        = Path.parse("./constraintsSimple/xsMinLength/errorMessage");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage_Severity               = Path.parse("./constraintsSimple/xsMinLength/errorMessage/severity");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage_DefaultMessage         = Path.parse("./constraintsSimple/xsMinLength/errorMessage/defaultMessage");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage_MessageNotLocalized    = Path.parse("./constraintsSimple/xsMinLength/errorMessage/messageNotLocalized");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage_Message                = Path.parse("./constraintsSimple/xsMinLength/errorMessage/message");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsMinLength/errorMessage/message/localizedDocumentations");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsMinLength/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _ConstraintsSimple_XsMinLength_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsMinLength/errorMessage/message/localizedDocumentations/label");
		public        static final Path       _ConstraintsSimple_XsMaxLength                                     = Path.parse("./constraintsSimple/xsMaxLength");
		public        static final Path       _ConstraintsSimple_XsMaxLength_Value                               = Path.parse("./constraintsSimple/xsMaxLength/value");
		public        static final Path       _ConstraintsSimple_XsMaxLength_Validation                          = Path.parse("./constraintsSimple/xsMaxLength/validation");
		public        static final Path       _ConstraintsSimple_XsMaxLength_Validation_BlocksCommit             = Path.parse("./constraintsSimple/xsMaxLength/validation/blocksCommit");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage                        = Path.parse("./constraintsSimple/xsMaxLength/errorMessage");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage_Severity               = Path.parse("./constraintsSimple/xsMaxLength/errorMessage/severity");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage_DefaultMessage         = Path.parse("./constraintsSimple/xsMaxLength/errorMessage/defaultMessage");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage_MessageNotLocalized    = Path.parse("./constraintsSimple/xsMaxLength/errorMessage/messageNotLocalized");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage_Message                = Path.parse("./constraintsSimple/xsMaxLength/errorMessage/message");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsMaxLength/errorMessage/message/localizedDocumentations");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsMaxLength/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _ConstraintsSimple_XsMaxLength_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsMaxLength/errorMessage/message/localizedDocumentations/label");
		public        static final Path       _ConstraintsSimple_XsPattern                                       = Path.parse("./constraintsSimple/xsPattern");
		public        static final Path       _ConstraintsSimple_XsPattern_Value                                 = Path.parse("./constraintsSimple/xsPattern/value");
		public        static final Path       _ConstraintsSimple_XsPattern_Validation                            = Path.parse("./constraintsSimple/xsPattern/validation");
		public        static final Path       _ConstraintsSimple_XsPattern_Validation_BlocksCommit               = Path.parse("./constraintsSimple/xsPattern/validation/blocksCommit");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage                          = Path.parse("./constraintsSimple/xsPattern/errorMessage");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage_Severity                 = Path.parse("./constraintsSimple/xsPattern/errorMessage/severity");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage_DefaultMessage           = Path.parse("./constraintsSimple/xsPattern/errorMessage/defaultMessage");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage_MessageNotLocalized      = Path.parse("./constraintsSimple/xsPattern/errorMessage/messageNotLocalized");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage_Message                  = Path.parse("./constraintsSimple/xsPattern/errorMessage/message");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsPattern/errorMessage/message/localizedDocumentations");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsPattern/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _ConstraintsSimple_XsPattern_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsPattern/errorMessage/message/localizedDocumentations/label");
		/**
		 * The segment is singular, xsFractionDigit, in both the string and the constant. Only the
		 * string determines the path, so renaming the constant alone changes nothing in the schema
		 * address.
		 */
		public        static final Path       _ConstraintsSimple_XsFractionDigit                                 = Path.parse("./constraintsSimple/xsFractionDigit");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_Value                           = Path.parse("./constraintsSimple/xsFractionDigit/value");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_Validation                      = Path.parse("./constraintsSimple/xsFractionDigit/validation");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_Validation_BlocksCommit         = Path.parse("./constraintsSimple/xsFractionDigit/validation/blocksCommit");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage                    = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage_Severity           = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/severity");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage_DefaultMessage     = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/defaultMessage");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage_MessageNotLocalized = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/messageNotLocalized");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message            = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/message");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/message/localizedDocumentations");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _ConstraintsSimple_XsFractionDigit_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsFractionDigit/errorMessage/message/localizedDocumentations/label");
		/**
		 * Same singular form as xsFractionDigit: xsTotalDigit, not a plural.
		 */
		public        static final Path       _ConstraintsSimple_XsTotalDigit                                    = Path.parse("./constraintsSimple/xsTotalDigit");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_Value                              = Path.parse("./constraintsSimple/xsTotalDigit/value");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_Validation                         = Path.parse("./constraintsSimple/xsTotalDigit/validation");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_Validation_BlocksCommit            = Path.parse("./constraintsSimple/xsTotalDigit/validation/blocksCommit");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage                       = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage_Severity              = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/severity");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage_DefaultMessage        = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/defaultMessage");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage_MessageNotLocalized   = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/messageNotLocalized");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message               = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/message");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/message/localizedDocumentations");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/message/localizedDocumentations/locale");
		public        static final Path       _ConstraintsSimple_XsTotalDigit_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./constraintsSimple/xsTotalDigit/errorMessage/message/localizedDocumentations/label");
		/**
		 * xsEnumeration breaks the facet pattern. It has value, osdLabel and localizedLabel, but
		 * no validation or errorMessage paths.
		 */
		public        static final Path       _ConstraintsSimple_XsEnumeration                                   = Path.parse("./constraintsSimple/xsEnumeration");
		public        static final Path       _ConstraintsSimple_XsEnumeration_Value                             = Path.parse("./constraintsSimple/xsEnumeration/value");
		public        static final Path       _ConstraintsSimple_XsEnumeration_OsdLabel                          = Path.parse("./constraintsSimple/xsEnumeration/osdLabel");
		/**
		 * localizedLabel is a leaf here. Unlike the other localized groups in this file, no locale
		 * or label children are declared under it.
		 */
		public        static final Path       _ConstraintsSimple_XsEnumeration_LocalizedLabel                    = Path.parse("./constraintsSimple/xsEnumeration/localizedLabel");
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
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/errorMessage
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage");
    /**
     * constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/severity
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_FilterSpecification_ErrorMessage_Severity = Path.parse("./constraintsAdvanced/osdTableRef/filterSpecification/errorMessage/severity");
    /**
     * constraintsAdvanced/osdTableRef/label
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_Label = Path.parse("./constraintsAdvanced/osdTableRef/label");
    /**
     * constraintsAdvanced/osdTableRef/label/label
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_Label_Label = Path.parse("./constraintsAdvanced/osdTableRef/label/label");
    /**
     * constraintsAdvanced/osdTableRef/label/labelLocalized
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_Label_LabelLocalized = Path.parse("./constraintsAdvanced/osdTableRef/label/labelLocalized");
    /**
     * constraintsAdvanced/osdTableRef/label/programmaticLabel
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel");
    /**
     * constraintsAdvanced/osdTableRef/label/programmaticLabel/osdClass
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_OsdClass = Path.parse("./constraintsAdvanced/osdTableRef/label/programmaticLabel/osdClass");
    /**
     * constraintsAdvanced/osdTableRef/label/breadcrumb
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_Label_Breadcrumb = Path.parse("./constraintsAdvanced/osdTableRef/label/breadcrumb");
    /**
     * constraintsAdvanced/osdTableRef/label/breadcrumb/displayLabel
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_Label_Breadcrumb_DisplayLabel = Path.parse("./constraintsAdvanced/osdTableRef/label/breadcrumb/displayLabel");
    /**
     * constraintsAdvanced/osdTableRef/validationMessages
     */
    public static final Path _ConstraintsAdvanced_OsdTableRef_ValidationMessages = Path.parse("./constraintsAdvanced/osdTableRef/validationMessages");
    /**
     * constraintsAdvanced/osdMinDynamic
     */
    public static final Path _ConstraintsAdvanced_OsdMinDynamic = Path.parse("./constraintsAdvanced/osdMinDynamic");
    /**
     * constraintsAdvanced/osdMinDynamic/value
     */
    public static final Path _ConstraintsAdvanced_OsdMinDynamic_Value = Path.parse("./constraintsAdvanced/osdMinDynamic/value");
    /**
     * constraintsAdvanced/osdMinDynamic/value/validation/blocksCommit
     */
    public static final Path _ConstraintsAdvanced_OsdMinDynamic_Value_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdMinDynamic/value/validation/blocksCommit");
    /**
     * constraintsAdvanced/osdMaxDynamic
     */
    public static final Path _ConstraintsAdvanced_OsdMaxDynamic = Path.parse("./constraintsAdvanced/osdMaxDynamic");
    /**
     * constraintsAdvanced/osdMaxDynamic/value
     */
    public static final Path _ConstraintsAdvanced_OsdMaxDynamic_Value = Path.parse("./constraintsAdvanced/osdMaxDynamic/value");
    /**
     * constraintsAdvanced/osdMaxDynamic/value/validation/blocksCommit
     */
    public static final Path _ConstraintsAdvanced_OsdMaxDynamic_Value_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdMaxDynamic/value/validation/blocksCommit");
    /**
     * constraintsAdvanced/osdLength
     */
    public static final Path _ConstraintsAdvanced_OsdLength = Path.parse("./constraintsAdvanced/osdLength");
    /**
     * constraintsAdvanced/osdLength/validation/blocksCommit
     */
    public static final Path _ConstraintsAdvanced_OsdLength_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdLength/validation/blocksCommit");
    /**
     * constraintsAdvanced/osdMinLength
     */
    public static final Path _ConstraintsAdvanced_OsdMinLength = Path.parse("./constraintsAdvanced/osdMinLength");
    /**
     * constraintsAdvanced/osdMinLength/validation/blocksCommit
     */
    public static final Path _ConstraintsAdvanced_OsdMinLength_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdMinLength/validation/blocksCommit");
    /**
     * constraintsAdvanced/osdMaxLength
     */
    public static final Path _ConstraintsAdvanced_OsdMaxLength = Path.parse("./constraintsAdvanced/osdMaxLength");
    /**
     * constraintsAdvanced/osdMaxLength/validation/blocksCommit
     */
    public static final Path _ConstraintsAdvanced_OsdMaxLength_Validation_BlocksCommit = Path.parse("./constraintsAdvanced/osdMaxLength/validation/blocksCommit");
    /**
     * constraintsAdvanced/osdExcludeValues
     */
    public static final Path _ConstraintsAdvanced_OsdExcludeValues = Path.parse("./constraintsAdvanced/osdExcludeValues");
    /**
     * constraintsAdvanced/osdExcludeValues/excludedValue
     */
    public static final Path _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue");
    /**
     * constraintsAdvanced/osdExcludeValues/excludedValue/value
     */
    public static final Path _ConstraintsAdvanced_OsdExcludeValues_ExcludedValue_Value = Path.parse("./constraintsAdvanced/osdExcludeValues/excludedValue/value");
      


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
    
    
    // Path builder: ./propertiesAdvanced/osdTable/indexes
    public static final Path _PropertiesAdvanced_OsdTable_Indexes = Path.parse("./propertiesAdvanced/osdTable/indexes");
    
    
    // Path builder: ./propertiesAdvanced/osdTable/indexes/indexName
    public static final Path _PropertiesAdvanced_OsdTable_Indexes_IndexName = Path.parse("./propertiesAdvanced/osdTable/indexes/indexName");
    
    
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
    public static final Path _PropertiesAdvanced_OsdSelect = Path.parse("./propertiesAdvanced/osdSelect");
    public static final Path _PropertiesAdvanced_OsdSelect_Xpath = Path.parse("./propertiesAdvanced/osdSelect/xpath");
    public static final Path _PropertiesAdvanced_OsdSelect_ContainerAdaptation = Path.parse("./propertiesAdvanced/osdSelect/containerAdaptation");
    /**
     * Under osdSelect, minOccurs and maxOccurs are single leaves, and their messages sit in
     * sibling groups named minOccursErrorMessage and maxOccursErrorMessage. Under osdAssociation
     * the same names are groups holding value, validation and errorMessage. Paths cannot be copied
     * from one layout to the other.
     */
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccurs = Path.parse("./propertiesAdvanced/osdSelect/minOccurs");
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage");
    /**
     * Every error message group in this class has the same members: severity, defaultMessage,
     * messageNotLocalized and message, with message/localizedDocumentations holding locale and
     * label. Each group's constants are written out separately, so when adding or changing a
     * member, keep the shape the same in every group.
     */
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/severity");
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/defaultMessage");
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/messageNotLocalized");

    // Multi-occurred message
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message");
    /**
     * localizedDocumentations lies under the multi-occurred message. The locale and label paths
     * are still written from the nodeRef node and carry no occurrence index.
     */
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations");
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdSelect_MinOccursErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdSelect/minOccursErrorMessage/message/localizedDocumentations/label");

    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccurs = Path.parse("./propertiesAdvanced/osdSelect/maxOccurs");
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage");
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/severity");
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/defaultMessage");
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/messageNotLocalized");

    // Multi-occurred message
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message");
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations");
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdSelect_MaxOccursErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdSelect/maxOccursErrorMessage/message/localizedDocumentations/label");

    /**
     * The constraint group nests blocksCommit under validation, next to a separate errorMessage
     * group. The osdAssociation minOccurs, maxOccurs and constraintPredicate groups use the same
     * validation/blocksCommit nesting.
     */
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint = Path.parse("./propertiesAdvanced/osdSelect/constraint");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_Value = Path.parse("./propertiesAdvanced/osdSelect/constraint/value");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_Validation = Path.parse("./propertiesAdvanced/osdSelect/constraint/validation");

    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdSelect/constraint/validation/blocksCommit");

    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/severity");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/defaultMessage");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/messageNotLocalized");

    // Multi-occurred message
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdSelect/constraint/errorMessage/message/localizedDocumentations/label");

    public static final Path _PropertiesAdvanced_OsdInheritanceSpec = Path.parse("./propertiesAdvanced/osdInheritanceSpec");
    public static final Path _PropertiesAdvanced_OsdInheritanceSpec_SourceRecord = Path.parse("./propertiesAdvanced/osdInheritanceSpec/sourceRecord");
    public static final Path _PropertiesAdvanced_OsdInheritanceSpec_SourceNode = Path.parse("./propertiesAdvanced/osdInheritanceSpec/sourceNode");

    // Regular osdAssociation
    public static final Path _PropertiesAdvanced_OsdAssociation = Path.parse("./propertiesAdvanced/osdAssociation");

    public static final Path _PropertiesAdvanced_OsdAssociation_Definition = Path.parse("./propertiesAdvanced/osdAssociation/definition");
    /**
     * mode sits beside three definition groups: tableRefInverse, linkTable and xpathLink. Each has
     * its own copy of the dataSpace, dataSet and dataSetSchema paths, so a change to that shared
     * block must be made in all three.
     */
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_Mode = Path.parse("./propertiesAdvanced/osdAssociation/definition/mode");

    // InverseCompositeRef
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSpace = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSpace");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSet = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSet");

    /**
     * dataSetSchema has the same five leaves in every definition group: publicationName, module,
     * pathInModule, uri and fileName.
     */
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_PublicationName = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/publicationName");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_Module = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/module");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_PathInModule = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/pathInModule");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_Uri = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/uri");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_FileName = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/dataSetSchema/fileName");

    /**
     * tableRefInverse has only fieldToSource. linkTable adds table and both fieldToSource and
     * fieldToTarget. xpathLink has predicate in place of field paths.
     */
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_FieldToSource = Path.parse("./propertiesAdvanced/osdAssociation/definition/tableRefInverse/fieldToSource");

    // LinkTable
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSpace = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSpace");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSet = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSet");

    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_PublicationName = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/publicationName");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_Module = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/module");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_PathInModule = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/pathInModule");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_Uri = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/uri");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_FileName = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/dataSetSchema/fileName");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_Table = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/table");

    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_FieldToSource = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/fieldToSource");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_LinkTable_FieldToTarget = Path.parse("./propertiesAdvanced/osdAssociation/definition/linkTable/fieldToTarget");

    // XpathLink
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSpace = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSpace");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSet = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSet");

    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_PublicationName = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/publicationName");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_Module = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/module");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_PathInModule = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/pathInModule");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_Uri = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/uri");
    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_DataSetSchema_FileName = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/dataSetSchema/fileName");

    public static final Path _PropertiesAdvanced_OsdAssociation_Definition_XpathLink_Predicate = Path.parse("./propertiesAdvanced/osdAssociation/definition/xpathLink/predicate");

    public static final Path _PropertiesAdvanced_OsdAssociation_Breadcrumb = Path.parse("./propertiesAdvanced/osdAssociation/breadcrumb");
    public static final Path _PropertiesAdvanced_OsdAssociation_Breadcrumb_DisplayLabel = Path.parse("./propertiesAdvanced/osdAssociation/breadcrumb/displayLabel");

    /**
     * Node names are case-sensitive. "XPathFilter" and "XPathFilterMessage" start with upper-case
     * letters, unlike every other name in this class, and the strings must keep that spelling.
     * Lower-casing them gives a different path.
     */
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilter = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilter");
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage");
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/severity");
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/defaultMessage");
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/messageNotLocalized");

    // Multi-occurred message
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message");
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations");
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdAssociation_XPathFilterMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/XPathFilterMessage/message/localizedDocumentations/label");

    /**
     * Here minOccurs is a group, so its value is at minOccurs/value, not at minOccurs itself as it
     * is under osdSelect. Its message is the nested errorMessage group, not a
     * minOccursErrorMessage sibling.
     */
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_Value = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/value");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_Validation = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/validation");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/validation/blocksCommit");

    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/severity");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/defaultMessage");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/messageNotLocalized");

    // Multi-occurred message
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdAssociation_MinOccurs_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/minOccurs/errorMessage/message/localizedDocumentations/label");

    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_Value = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/value");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_Validation = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/validation");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/validation/blocksCommit");

    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/severity");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/defaultMessage");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/messageNotLocalized");

    // Multi-occurred message
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations/locale");
    public static final Path _PropertiesAdvanced_OsdAssociation_MaxOccurs_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/maxOccurs/errorMessage/message/localizedDocumentations/label");

    /**
     * constraintPredicate follows the value plus validation/blocksCommit layout of minOccurs and
     * maxOccurs above.
     */
    public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate");
    public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Value = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/value");
    public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Validation = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/validation");
    public static final Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Validation_BlocksCommit = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/validation/blocksCommit");

    /**
     * These paths start with "./" and are relative to a nodeRef record, not to _Root. They are
     * resolved against a record or node of that table, so using one on its own as an absolute path
     * would point at the wrong node.
     */
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Severity = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/severity");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_DefaultMessage = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/defaultMessage");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_MessageNotLocalized = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/messageNotLocalized");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations_Locale = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations/locale");
    public final static Path _PropertiesAdvanced_OsdAssociation_ConstraintPredicate_ErrorMessage_Message_LocalizedDocumentations_Label = Path.parse("./propertiesAdvanced/osdAssociation/constraintPredicate/errorMessage/message/localizedDocumentations/label");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm = Path.parse("./propertiesAdvanced/osdAssociation/recordForm");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_OsdClass = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/osdClass");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_ParamName = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/paramName");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_ParamValue = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/paramValue");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_Locale = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/locale");
    public final static Path _PropertiesAdvanced_OsdAssociation_RecordForm_Param_JavaBeanXmlContent = Path.parse("./propertiesAdvanced/osdAssociation/recordForm/param/javaBeanXmlContent");
    /**
     * The osdLinkedField group sits beside osdAssociation under propertiesAdvanced. It has a
     * single linkedField child.
     */
    public final static Path _PropertiesAdvanced_OsdLinkedField = Path.parse("./propertiesAdvanced/osdLinkedField");
    public final static Path _PropertiesAdvanced_OsdLinkedField_LinkedField = Path.parse("./propertiesAdvanced/osdLinkedField/linkedField");
	}
           
  /**
   * Paths for the entityMappings table. Record fields are id, path and entityName, all direct
   * children of the record.
   */
  @EBXInternalAPI
  public final static class _Root_EntityMappings
  {
    /**
     * Built from _Root with add, so it resolves to /root/entityMappings.
     */
    private static final Path _Root_EntityMappings = _Root.add("entityMappings");

    /**
     * Returns the absolute path of the entityMappings table, /root/entityMappings. The field is
     * static final, so every call returns the same Path instance.
     */
    public static Path getPathInSchema()
    {
      return _Root_EntityMappings;
    }

    /**
     * Field names follow the path segments: each segment is capitalized and joined with
     * underscores. Renaming a schema node means changing both the string and the constant name,
     * and every caller of the old name.
     */
    public final static Path _Id = Path.parse("./id");
    public final static Path _Path = Path.parse("./path");
    public final static Path _EntityName = Path.parse("./entityName");
  }
           
  /**
   * Paths for the service table. Nested groups appear as parent paths followed by their children,
   * so both a group node and its leaves can be addressed.
   */
  @EBXInternalAPI
  public final static class _Root_Service
  {
    private static final Path _Root_Service = _Root.add("service");

    public static Path getPathInSchema()
    {
      return _Root_Service;
    }

    /**
     * Fields below resolve against a record of /root/service, for example ./name is the name node
     * of each service record.
     */
    public final static Path _Name = Path.parse("./name");
    public final static Path _Documentation = Path.parse("./documentation");
    /**
     * The documentation group holds a localizedDocumentations node with locale, label and
     * description children. The same shape is repeated in other classes as separate constants, so
     * changing it here does not change the others.
     */
    public final static Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
    public final static Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
    public final static Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
    public final static Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
    public final static Path _ResourcePath = Path.parse("./resourcePath");
    public final static Path _ActivatedForPaths = Path.parse("./activatedForPaths");
    public final static Path _ActivatedForRegexp = Path.parse("./activatedForRegexp");
    public final static Path _Permission = Path.parse("./permission");
    public final static Path _Permission_OsdClass = Path.parse("./permission/osdClass");
    /**
     * The param node under permission carries paramName, paramValue, locale and
     * javaBeanXmlContent. The same four children appear under recordForm, component and the other
     * param nodes.
     */
    public final static Path _Permission_Param = Path.parse("./permission/param");
    public final static Path _Permission_Param_ParamName = Path.parse("./permission/param/paramName");
    public final static Path _Permission_Param_ParamValue = Path.parse("./permission/param/paramValue");
    public final static Path _Permission_Param_Locale = Path.parse("./permission/param/locale");
    public final static Path _Permission_Param_JavaBeanXmlContent = Path.parse("./permission/param/javaBeanXmlContent");
    public final static Path _Group = Path.parse("./group");
    public final static Path _DefaultPermission = Path.parse("./defaultPermission");
    public final static Path _Display = Path.parse("./display");
    public final static Path _Order = Path.parse("./order");
    /**
     * The confirmation group nests a message structure five levels deep. The deepest constant, the
     * label of a localized documentation, is relative to the service record, not to
     * confirmationMessage.
     */
    public final static Path _Confirmation = Path.parse("./confirmation");
    public final static Path _Confirmation_ConfirmationValue = Path.parse("./confirmation/confirmationValue");
    public final static Path _Confirmation_ConfirmationMessage = Path.parse("./confirmation/confirmationMessage");
    public final static Path _Confirmation_ConfirmationMessage_Severity = Path.parse("./confirmation/confirmationMessage/severity");
    public final static Path _Confirmation_ConfirmationMessage_DefaultMessage = Path.parse("./confirmation/confirmationMessage/defaultMessage");
    public final static Path _Confirmation_ConfirmationMessage_MessageNotLocalized = Path.parse("./confirmation/confirmationMessage/messageNotLocalized");
    public final static Path _Confirmation_ConfirmationMessage_Message = Path.parse("./confirmation/confirmationMessage/message");
    public final static Path _Confirmation_ConfirmationMessage_Message_LocalizedDocumentations = Path.parse("./confirmation/confirmationMessage/message/localizedDocumentations");
    public final static Path _Confirmation_ConfirmationMessage_Message_LocalizedDocumentations_Locale = Path.parse("./confirmation/confirmationMessage/message/localizedDocumentations/locale");
    public final static Path _Confirmation_ConfirmationMessage_Message_LocalizedDocumentations_Label = Path.parse("./confirmation/confirmationMessage/message/localizedDocumentations/label");
  }
           
  /**
   * Paths for the rules table. Unlike the documentation groups elsewhere, the
   * localizedDocumentations node under description lists only locale and label.
   */
  @EBXInternalAPI
  public final static class _Root_Rules
  {
    private static final Path _Root_Rules = _Root.add("rules");

    public static Path getPathInSchema()
    {
      return _Root_Rules;
    }

    public final static Path _Name = Path.parse("./name");
    public final static Path _Type = Path.parse("./type");
    public final static Path _Description = Path.parse("./description");
    /**
     * Group node under description; its locale and label children follow.
     */
    public final static Path _Description_LocalizedDocumentations = Path.parse("./description/localizedDocumentations");
    public final static Path _Description_LocalizedDocumentations_Locale = Path.parse("./description/localizedDocumentations/locale");
    public final static Path _Description_LocalizedDocumentations_Label = Path.parse("./description/localizedDocumentations/label");
    public final static Path _ModuleName = Path.parse("./moduleName");
    /**
     * The configuration group holds osdClass, parameters and localizedParameters as direct
     * children, with no param sub-records.
     */
    public final static Path _Configuration = Path.parse("./configuration");
    public final static Path _Configuration_OsdClass = Path.parse("./configuration/osdClass");
    public final static Path _Configuration_Parameters = Path.parse("./configuration/parameters");
    public final static Path _Configuration_LocalizedParameters = Path.parse("./configuration/localizedParameters");
  }
           
  /**
   * Paths for the ajaxComponents table. Its documentation and component groups have the same shape
   * as the service documentation and param nodes.
   */
  @EBXInternalAPI
  public final static class _Root_AjaxComponents
  {
    private static final Path _Root_AjaxComponents = _Root.add("ajaxComponents");

    public static Path getPathInSchema()
    {
      return _Root_AjaxComponents;
    }

    public final static Path _Name = Path.parse("./name");
    public final static Path _Documentation = Path.parse("./documentation");
    public final static Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
    public final static Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
    public final static Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
    public final static Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
    /**
     * The component group holds osdClass and a param node with the usual four param children.
     */
    public final static Path _Component = Path.parse("./component");
    public final static Path _Component_OsdClass = Path.parse("./component/osdClass");
    public final static Path _Component_Param = Path.parse("./component/param");
    public final static Path _Component_Param_ParamName = Path.parse("./component/param/paramName");
    public final static Path _Component_Param_ParamValue = Path.parse("./component/param/paramValue");
    public final static Path _Component_Param_Locale = Path.parse("./component/param/locale");
    public final static Path _Component_Param_JavaBeanXmlContent = Path.parse("./component/param/javaBeanXmlContent");
  }
           
  /**
   * Paths for the bindings table. The rootProperties group holds root, prefix and relativeToRoot.
   */
  @EBXInternalAPI
  public final static class _Root_Bindings
  {
    private static final Path _Root_Bindings = _Root.add("bindings");

    public static Path getPathInSchema()
    {
      return _Root_Bindings;
    }

    public final static Path _TargetDirectory = Path.parse("./targetDirectory");
    public final static Path _TypeName = Path.parse("./typeName");
    /**
     * Only the rootProperties group itself; use the constants below for its children.
     */
    public final static Path _RootProperties = Path.parse("./rootProperties");
    public final static Path _RootProperties_Root = Path.parse("./rootProperties/root");
    public final static Path _RootProperties_Prefix = Path.parse("./rootProperties/prefix");
    public final static Path _RootProperties_RelativeToRoot = Path.parse("./rootProperties/relativeToRoot");
  }
           
  /**
   * Paths for the replications table. Table entries sit under properties/tables, and element
   * entries sit one level deeper under properties/tables/elements.
   */
  @EBXInternalAPI
  public final static class _Root_Replications
  {
    private static final Path _Root_Replications = _Root.add("replications");

    public static Path getPathInSchema()
    {
      return _Root_Replications;
    }

    public final static Path _Name = Path.parse("./name");
    public final static Path _Properties = Path.parse("./properties");
    public final static Path _Properties_DataSpace = Path.parse("./properties/dataSpace");
    public final static Path _Properties_DataSet = Path.parse("./properties/dataSet");
    public final static Path _Properties_Refresh = Path.parse("./properties/refresh");
    /**
     * The tables node groups tablePath, nameInDatabase and elements. Use the deeper constants to
     * reach values inside it.
     */
    public final static Path _Properties_Tables = Path.parse("./properties/tables");
    public final static Path _Properties_Tables_TablePath = Path.parse("./properties/tables/tablePath");
    public final static Path _Properties_Tables_NameInDatabase = Path.parse("./properties/tables/nameInDatabase");
    /**
     * Elements have their own path and nameInDatabase, distinct from the table-level tablePath and
     * nameInDatabase constants above.
     */
    public final static Path _Properties_Tables_Elements = Path.parse("./properties/tables/elements");
    public final static Path _Properties_Tables_Elements_Path = Path.parse("./properties/tables/elements/path");
    public final static Path _Properties_Tables_Elements_NameInDatabase = Path.parse("./properties/tables/elements/nameInDatabase");
  }
           
  /**
   * Paths for the toolbarNode table. Each record has id, parent, type and ordering at top level,
   * plus separate groups for actionButton, menuButton, separator, menuGroup, actionMenuItem and
   * subMenuItem.
   */
  @EBXInternalAPI
  public final static class _Root_ToolbarNode
  {
    private static final Path _Root_ToolbarNode = _Root.add("toolbarNode");

    public static Path getPathInSchema()
    {
      return _Root_ToolbarNode;
    }

    /**
     * These four are direct children of a toolbarNode record. All group constants below are also
     * relative to the same record.
     */
    public final static Path _Id = Path.parse("./id");
    public final static Path _Parent = Path.parse("./parent");
    public final static Path _Type = Path.parse("./type");
    public final static Path _Ordering = Path.parse("./ordering");
    public final static Path _Toolbar = Path.parse("./toolbar");
    public final static Path _Toolbar_Name = Path.parse("./toolbar/name");
    public final static Path _Toolbar_Documentation = Path.parse("./toolbar/documentation");
    public final static Path _Toolbar_Documentation_OsdId = Path.parse("./toolbar/documentation/osdId");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations = Path.parse("./toolbar/documentation/localizedDocumentations");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations_Locale = Path.parse("./toolbar/documentation/localizedDocumentations/locale");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations_Label = Path.parse("./toolbar/documentation/localizedDocumentations/label");
    public final static Path _Toolbar_Documentation_LocalizedDocumentations_Description = Path.parse("./toolbar/documentation/localizedDocumentations/description");
    public final static Path _Toolbar_Location = Path.parse("./toolbar/location");
    /**
     * The service sub-group under actionButton has the same children as the one under
     * actionMenuItem. Each set of constants points to its own parent, so they are not
     * interchangeable.
     */
    public final static Path _ActionButton = Path.parse("./actionButton");
    public final static Path _ActionButton_Service = Path.parse("./actionButton/service");
    public final static Path _ActionButton_Service_ServiceKey = Path.parse("./actionButton/service/serviceKey");
    public final static Path _ActionButton_Service_LauncherDefinition = Path.parse("./actionButton/service/launcherDefinition");
    public final static Path _ActionButton_Service_Target = Path.parse("./actionButton/service/target");
    public final static Path _ActionButton_Service_ModalSize = Path.parse("./actionButton/service/modalSize");
    public final static Path _ActionButton_Service_ModalWidth = Path.parse("./actionButton/service/modalWidth");
    public final static Path _ActionButton_Service_ModalHeight = Path.parse("./actionButton/service/modalHeight");
    public final static Path _ActionButton_Service_Resizable = Path.parse("./actionButton/service/resizable");
    public final static Path _ActionButton_Service_ServiceParameters = Path.parse("./actionButton/service/serviceParameters");
    public final static Path _ActionButton_Service_ServiceParameters_Name = Path.parse("./actionButton/service/serviceParameters/name");
    public final static Path _ActionButton_Service_ServiceParameters_Value = Path.parse("./actionButton/service/serviceParameters/value");
    public final static Path _ActionButton_Documentation = Path.parse("./actionButton/documentation");
    public final static Path _ActionButton_Documentation_OsdId = Path.parse("./actionButton/documentation/osdId");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations = Path.parse("./actionButton/documentation/localizedDocumentations");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations_Locale = Path.parse("./actionButton/documentation/localizedDocumentations/locale");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations_Label = Path.parse("./actionButton/documentation/localizedDocumentations/label");
    public final static Path _ActionButton_Documentation_LocalizedDocumentations_Description = Path.parse("./actionButton/documentation/localizedDocumentations/description");
    public final static Path _ActionButton_Display = Path.parse("./actionButton/display");
    public final static Path _ActionButton_Display_Layout = Path.parse("./actionButton/display/layout");
    public final static Path _ActionButton_Display_Icon = Path.parse("./actionButton/display/icon");
    public final static Path _ActionButton_Display_Icon_Type = Path.parse("./actionButton/display/icon/type");
    public final static Path _ActionButton_Display_Icon_Reference = Path.parse("./actionButton/display/icon/reference");
    public final static Path _ActionButton_Display_HighlightedButton = Path.parse("./actionButton/display/highlightedButton");
    /**
     * The menuButton group has documentation and display like actionButton, but no service
     * sub-group.
     */
    public final static Path _MenuButton = Path.parse("./menuButton");
    public final static Path _MenuButton_Documentation = Path.parse("./menuButton/documentation");
    public final static Path _MenuButton_Documentation_OsdId = Path.parse("./menuButton/documentation/osdId");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations = Path.parse("./menuButton/documentation/localizedDocumentations");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations_Locale = Path.parse("./menuButton/documentation/localizedDocumentations/locale");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations_Label = Path.parse("./menuButton/documentation/localizedDocumentations/label");
    public final static Path _MenuButton_Documentation_LocalizedDocumentations_Description = Path.parse("./menuButton/documentation/localizedDocumentations/description");
    public final static Path _MenuButton_Display = Path.parse("./menuButton/display");
    public final static Path _MenuButton_Display_Layout = Path.parse("./menuButton/display/layout");
    public final static Path _MenuButton_Display_Icon = Path.parse("./menuButton/display/icon");
    public final static Path _MenuButton_Display_Icon_Type = Path.parse("./menuButton/display/icon/type");
    public final static Path _MenuButton_Display_Icon_Reference = Path.parse("./menuButton/display/icon/reference");
    public final static Path _MenuButton_Display_HighlightedButton = Path.parse("./menuButton/display/highlightedButton");
    /**
     * Separator has a single width child.
     */
    public final static Path _Separator = Path.parse("./separator");
    public final static Path _Separator_Width = Path.parse("./separator/width");
    /**
     * The menuGroup group has type plus two sub-groups, serviceGroup and menuBuilder.
     */
    public final static Path _MenuGroup = Path.parse("./menuGroup");
    public final static Path _MenuGroup_Documentation = Path.parse("./menuGroup/documentation");
    public final static Path _MenuGroup_Documentation_OsdId = Path.parse("./menuGroup/documentation/osdId");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations = Path.parse("./menuGroup/documentation/localizedDocumentations");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations_Locale = Path.parse("./menuGroup/documentation/localizedDocumentations/locale");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations_Label = Path.parse("./menuGroup/documentation/localizedDocumentations/label");
    public final static Path _MenuGroup_Documentation_LocalizedDocumentations_Description = Path.parse("./menuGroup/documentation/localizedDocumentations/description");
    public final static Path _MenuGroup_Type = Path.parse("./menuGroup/type");
    /**
     * The serviceGroup and menuBuilder sub-groups share the excludedServiceGroups,
     * excludedServices and filteringPolicy children. They differ only in their key node.
     */
    public final static Path _MenuGroup_ServiceGroup = Path.parse("./menuGroup/serviceGroup");
    public final static Path _MenuGroup_ServiceGroup_ServiceGroupKey = Path.parse("./menuGroup/serviceGroup/serviceGroupKey");
    public final static Path _MenuGroup_ServiceGroup_ExcludedServiceGroups = Path.parse("./menuGroup/serviceGroup/excludedServiceGroups");
    public final static Path _MenuGroup_ServiceGroup_ExcludedServices = Path.parse("./menuGroup/serviceGroup/excludedServices");
    public final static Path _MenuGroup_ServiceGroup_FilteringPolicy = Path.parse("./menuGroup/serviceGroup/filteringPolicy");
    /**
     * The menuBuilder sub-group uses menuBuilderKey where serviceGroup uses serviceGroupKey.
     */
    public final static Path _MenuGroup_MenuBuilder = Path.parse("./menuGroup/menuBuilder");
    public final static Path _MenuGroup_MenuBuilder_MenuBuilderKey = Path.parse("./menuGroup/menuBuilder/menuBuilderKey");
    public final static Path _MenuGroup_MenuBuilder_ExcludedServiceGroups = Path.parse("./menuGroup/menuBuilder/excludedServiceGroups");
    public final static Path _MenuGroup_MenuBuilder_ExcludedServices = Path.parse("./menuGroup/menuBuilder/excludedServices");
    public final static Path _MenuGroup_MenuBuilder_FilteringPolicy = Path.parse("./menuGroup/menuBuilder/filteringPolicy");
    /**
     * The actionMenuItem group mirrors actionButton's documentation and service sub-groups, but
     * has no display group.
     */
    public final static Path _ActionMenuItem = Path.parse("./actionMenuItem");
    public final static Path _ActionMenuItem_Documentation = Path.parse("./actionMenuItem/documentation");
    public final static Path _ActionMenuItem_Documentation_OsdId = Path.parse("./actionMenuItem/documentation/osdId");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations = Path.parse("./actionMenuItem/documentation/localizedDocumentations");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations_Locale = Path.parse("./actionMenuItem/documentation/localizedDocumentations/locale");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations_Label = Path.parse("./actionMenuItem/documentation/localizedDocumentations/label");
    public final static Path _ActionMenuItem_Documentation_LocalizedDocumentations_Description = Path.parse("./actionMenuItem/documentation/localizedDocumentations/description");
    public final static Path _ActionMenuItem_Service = Path.parse("./actionMenuItem/service");
    public final static Path _ActionMenuItem_Service_ServiceKey = Path.parse("./actionMenuItem/service/serviceKey");
    public final static Path _ActionMenuItem_Service_LauncherDefinition = Path.parse("./actionMenuItem/service/launcherDefinition");
    public final static Path _ActionMenuItem_Service_Target = Path.parse("./actionMenuItem/service/target");
    public final static Path _ActionMenuItem_Service_ModalSize = Path.parse("./actionMenuItem/service/modalSize");
    public final static Path _ActionMenuItem_Service_ModalWidth = Path.parse("./actionMenuItem/service/modalWidth");
    public final static Path _ActionMenuItem_Service_ModalHeight = Path.parse("./actionMenuItem/service/modalHeight");
    public final static Path _ActionMenuItem_Service_Resizable = Path.parse("./actionMenuItem/service/resizable");
    public final static Path _ActionMenuItem_Service_ServiceParameters = Path.parse("./actionMenuItem/service/serviceParameters");
    public final static Path _ActionMenuItem_Service_ServiceParameters_Name = Path.parse("./actionMenuItem/service/serviceParameters/name");
    public final static Path _ActionMenuItem_Service_ServiceParameters_Value = Path.parse("./actionMenuItem/service/serviceParameters/value");
    /**
     * The subMenuItem group has only a documentation sub-group.
     */
    public final static Path _SubMenuItem = Path.parse("./subMenuItem");
    public final static Path _SubMenuItem_Documentation = Path.parse("./subMenuItem/documentation");
    public final static Path _SubMenuItem_Documentation_OsdId = Path.parse("./subMenuItem/documentation/osdId");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations = Path.parse("./subMenuItem/documentation/localizedDocumentations");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations_Locale = Path.parse("./subMenuItem/documentation/localizedDocumentations/locale");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations_Label = Path.parse("./subMenuItem/documentation/localizedDocumentations/label");
    public final static Path _SubMenuItem_Documentation_LocalizedDocumentations_Description = Path.parse("./subMenuItem/documentation/localizedDocumentations/description");
  }

}
