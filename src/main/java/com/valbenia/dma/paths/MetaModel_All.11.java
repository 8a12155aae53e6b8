package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Provide path constants for all model objects used in DMA.
 */
@EBXInternalAPI
public interface MetaModel_All
{

  /**
   * Path constants for the nodeRef node. Every public path starts with "./", so it is relative and
   * must be resolved against the nodeRef node, not against the schema root. Each string spells out
   * the whole route from that node instead of being built from its parent constant. Renaming a
   * group therefore means editing every constant beneath it by hand.
   */
  @EBXInternalAPI
  public static final class _Root_NodeRef
  {
    /**
     * This is the only constant built with add() from _Root rather than parsed from a string. It
     * is private, so code outside this class reaches nodeRef fields only through the relative
     * paths below.
     */
    private static final Path _Root_NodeRef = _Root.add("nodeRef");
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


  }
}
