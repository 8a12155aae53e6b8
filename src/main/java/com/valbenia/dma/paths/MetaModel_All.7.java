package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Path constants for the meta-model schema: one absolute root plus, in each nested class, field
 * paths relative to a record. All values are built during class initialization. Each nested class
 * reads _Root while initializing, so the interface's own fields are set up before the nested
 * class's.
 */
@EBXInternalAPI
public interface MetaModel_All
{
	//***************************************************************************
	//*** ROOT
	//***************************************************************************

	static final Path       _Root                                                                              = Path.parse("/root");

	/**
	 * Paths for records of the table at /root/node. Every public constant here starts with "./",
	 * so it names a field inside such a record, not a location measured from the schema root.
	 * Constant names mirror the path: each segment is capitalized and joined with underscores. For
	 * example, ./propertiesAdvanced/osdLinkedField/linkedField becomes
	 * _PropertiesAdvanced_OsdLinkedField_LinkedField. Keep that mapping when adding or renaming
	 * entries.
	 */
	@EBXInternalAPI
	static final class _Root_Node
	{
		/**
		 * Absolute path /root/node, built from _Root rather than parsed, so it follows any change
		 * to _Root. It is private, and unlike _Root_NodeRef this class declares no getter for it.
		 */
		private       static final Path       _Root_Node                                                                         = _Root.add("node");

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
	}

}
