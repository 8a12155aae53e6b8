package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * The interface serves only as a namespace. It declares no methods, and its member class is
 * implicitly public and static, so code reaches the paths as MetaModel_All._Root_Node plus the
 * constant name, with no instance anywhere. Implementing the interface would add no behaviour. It
 * would only bring the member type name into scope in the implementing class. Loading the
 * interface does not by itself initialize the member class. That happens only when one of the
 * member class's fields is first read, so the cost of parsing every path, and any failure while
 * doing it, lands at that first read rather than when MetaModel_All is loaded. Nothing here is
 * computed from data at run time. Each Path is fixed once during that initialization and the same
 * object is then handed to every caller. Every field is final, so a caller that needs a different
 * location has to build a new Path from one of these, for example with add as the root field does,
 * instead of reassigning the shared one.
 */
@EBXInternalAPI
public interface MetaModel_All {

	@EBXInternalAPI
    public static final class _Root_Node
 {
        /** The path of the node under the root path. */
        private static final Path _Root_Node = _Root.add("node");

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
    }
}
