package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Holder for Path constants addressing nodes of the meta model, grouped in nested classes by the
 * node they sit under.
 */
@EBXInternalAPI public interface MetaModel_All {

  /*
   * Path constants for the constraint and validation settings under the node.
   */
  @EBXInternalAPI
  public static final class _Root_Node {

      /**
       * Private and built with add on _Root, so it is the only value in this class tied to the
       * enclosing root. The public constants below do not derive from it: each is parsed on its
       * own from a string starting with "./", so it resolves against whatever node the caller
       * applies it to, not against this one.
       */
      private static final Path _Root_Node = _Root.add("node");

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

  }

}
