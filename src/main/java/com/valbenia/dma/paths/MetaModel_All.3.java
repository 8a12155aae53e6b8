package com.valbenia.dma.paths;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Members of an interface are implicitly public and static, so the nested class is reached as
 * MetaModel_All._Root_Node without any instance.
 */
@EBXInternalAPI
public abstract interface MetaModel_All
{
  /**
   * Fields initialize in textual order, so _Root_Node is set before any parsed path, although no
   * parsed path reads it. Each public constant name is its path with "./" dropped, each segment's
   * first letter upper-cased, and segments joined by "_" after a leading "_". For example,
   * "./constraintsAdvanced/osdLength/value" becomes _ConstraintsAdvanced_OsdLength_Value. Keep
   * name and string in step when editing, because the resolved node depends only on the string.
   */
  @EBXInternalAPI
  public final class _Root_Node
  {
    /**
     * Unlike every other constant here, this one is built by appending the single step "node" to
     * _Root rather than parsed from text, so it carries whatever prefix _Root has. It is private,
     * so only code inside this class can reach it. Reading _Root makes this class's initialization
     * depend on _Root already holding a value; if _Root were still null here, the call would throw
     * and this class would fail to initialize.
     */
    private static final Path _Root_Node                                                                                                                                                                                         = _Root.add("node");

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

    }


}
