package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Messages for EBX internal components.
 */
@EBXInternalAPI
public final class EbxMessages
{
    /**
     * Resolved once, when the class is initialised, from the loader that loaded EbxMessages
     * itself. Every factory method passes this same loader, so the loader handed over never
     * depends on which class calls the method.
     */
    public static final ClassLoader CLASS_LOADER = EbxMessages.class.getClassLoader();

    // Filter

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_IsNull()
    {
        // Every method in this class follows this shape: severity INFO, a dotted key, the shared
        // bundle name, an argument array and CLASS_LOADER. Each call builds a new object and
        // nothing is cached. The key must match an entry in the bundle named by the third
        // argument; the compiler does not check a misspelt key string.
        return new UserMessageRefXML(Severity.INFO, "filter.operator.isNull", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_LessOrEqual()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.operator.lessOrEqual", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_LessThan()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.operator.lessThan", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_Matches_CaseInsensitive()
    {
        // Method names mirror the key, with each dot turned into an underscore and each segment
        // capitalised. For example, get_Filter_Operator_Matches_CaseInsensitive maps to
        // filter.operator.matches.caseInsensitive. Renaming either side alone breaks that
        // correspondence.
        return new UserMessageRefXML(Severity.INFO, "filter.operator.matches.caseInsensitive", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_Matches_CaseSensitive()
    {
        // Case sensitivity is encoded only in the last key segment. This method and the one above
        // share every segment except caseSensitive versus caseInsensitive.
        return new UserMessageRefXML(Severity.INFO, "filter.operator.matches.caseSensitive", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_Not()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.operator.not", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_NotEqual()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.operator.notEqual", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_Or()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.operator.or", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_StartsWith_CaseInsensitive()
    {
        // As with matches, the startsWith operator has two keys that differ only in the final case
        // segment. Both entries must exist in the bundle.
        return new UserMessageRefXML(Severity.INFO, "filter.operator.startsWith.caseInsensitive", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_StartsWith_CaseSensitive()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.operator.startsWith.caseSensitive", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_TextSearch() {


        return new UserMessageRefXML(Severity.INFO, "filter.operator.textSearch", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Parameter_CaseSensitive()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.parameter.caseSensitive", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Parameter_CodeOnly()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.parameter.codeOnly", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Parameter_WholeWord()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.parameter.wholeWord", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Boolean_Label_False()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.boolean.label.false", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Boolean_Label_HasValue()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.boolean.label.hasValue", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Boolean_Label_True()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.boolean.label.true", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Boolean_Label_Undefined()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.boolean.label.undefined", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Boolean_TypedCriterionName()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.boolean.typedCriterionName", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Datetime_Label_IncorrectDate()
    {
        // Severity stays INFO for this error-text key, as it does for every key in the class. No
        // method here sets any other severity.
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.datetime.label.incorrectDate", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Datetime_Label_IncorrectTime()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.datetime.label.incorrectTime", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Enum_Label_AdvancedInput()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.enum.label.advancedInput", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Enum_Label_SimpleInput()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.enum.label.simpleInput", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Generic_Label_CannotBeEmpty()
    {
        // This generic key is not tied to a data type, unlike the boolean, datetime, enum, numeric
        // and string keys around it. It also takes no arguments.
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.generic.label.cannotBeEmpty", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_Numeric_Label_IncorrectNumeric()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.numeric.label.incorrectNumeric", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Ssf_String_Label_IncorrectPattern()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.ssf.string.label.incorrectPattern", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Target_Field()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.target.field", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Target_Field_Empty()
    {
        // The field.empty key extends filter.target.field by one segment. They are two distinct
        // keys, and both must be present in the bundle.
        return new UserMessageRefXML(Severity.INFO, "filter.target.field.empty", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Target_Validation()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.target.validation", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Target_Validation_Message()
    {
        // filter.target.validation, its message key and its severity key are three separate
        // entries that share a prefix. Each method returns only its own key.
        return new UserMessageRefXML(Severity.INFO, "filter.target.validation.message", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Target_Validation_Severity()
    {
        return new UserMessageRefXML(Severity.INFO, "filter.target.validation.severity", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    // Functional category

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Admin_Label()
    {
        // Functional category keys end in a label segment. The segments between the prefix and
        // that segment name the category, for example admin in functionalCategory.admin.label.
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.admin.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Data_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.data.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_DataServices_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.dataServices.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_DataSet_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.dataSet.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_DataSpaces_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.dataSpaces.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Modeling_DataModel_Label()
    {
        // Modelling categories add one more segment.
        // get_FunctionalCategory_Modeling_DataModel_Label maps to
        // functionalCategory.modeling.dataModel.label, which is four segments rather than three.
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.modeling.dataModel.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Modeling_WorkflowModel_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.modeling.workflowModel.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Table_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.table.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Wizard_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.wizard.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Workflow_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.workflow.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_FunctionalCategory_Workflow_Label_WithOverdueTasks()
    {
        // This variant extends the workflow label key with a withOverdueTasks segment. Like the
        // plain workflow label, it passes an empty argument array.
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.workflow.label.withOverdueTasks", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    // Hierarchy

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Hierarchy_Default_Description()
    {
        // Hierarchy keys pair a description with a label for the default entry. The orphan node
        // label is the only hierarchy message that takes an argument.
        return new UserMessageRefXML(Severity.INFO, "hierarchy.default.description", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Hierarchy_Default_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "hierarchy.default.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Hierarchy_OrphanNode_Label(Object arg0)
    {
        // The single argument is stored at index 0 as given. This method does no null check, so a
        // null argument reaches the message object unchanged.
        return new UserMessageRefXML(Severity.INFO, "hierarchy.orphanNode.label", "com.valbenia.i18n.ebxMessages", new Object[] { arg0 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Hierarchy_RootNode_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "hierarchy.rootNode.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    // Home

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Function_Administration_Label()
    {
        // Home function labels share the home.function prefix and take no arguments. The status
        // display messages further down are the ones that carry arguments.
        return new UserMessageRefXML(Severity.INFO, "home.function.administration.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Function_CloseDate_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "home.function.closeDate.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Function_Closed_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "home.function.closed.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Function_Locked_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "home.function.locked.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Function_Parent_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "home.function.parent.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_RelationalMode_Description()
    {
        return new UserMessageRefXML(Severity.INFO, "home.relationalMode.description", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_RelationalMode_Label()
    {
        return new UserMessageRefXML(Severity.INFO, "home.relationalMode.label", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Branch_Unknown()
    {
        return new UserMessageRefXML(Severity.INFO, "home.status.branch.unknown", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @param arg1
     *            {@link Object} parameter
     * @param arg2
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Closed(Object arg0, Object arg1, Object arg2)
    {
        // The three arguments go into the array at indexes 0, 1 and 2 in the order received.
        // Callers must pass them in the order the message text expects, because swapping two of
        // them swaps where they appear and nothing here detects it.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.closed", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1, arg2 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Closed_UnknownDate(Object arg0)
    {
        // This key differs from the full closed message only by its unknownDate suffix, and it
        // carries one argument at index 0 instead of three. Each variant has its own key and its
        // own argument count, so the two are not interchangeable.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.closed.unknownDate", "com.valbenia.i18n.ebxMessages", new Object[] { arg0 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @param arg1
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Closed_UnknownProfile(Object arg0, Object arg1)
    {
        // Two arguments are stored at indexes 0 and 1, in the order received. The unknownProfile
        // key is separate from the three-argument closed key and from the one-argument unknownDate
        // key.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.closed.unknownProfile", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Closed_UnknownProfileAndDate()
    {
        // No arguments at all, so an empty array is passed rather than null. The argument list
        // handed to the message is therefore always an array, of length zero here.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.closed.unknownProfileAndDate", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @param arg1
     *            {@link Object} parameter
     * @param arg2
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Locked(Object arg0, Object arg1, Object arg2)
    {
        // Mirrors the closed display message with a locked key. The three arguments sit at indexes
        // 0, 1 and 2 in the order received, so their order must match the locked text, not the
        // closed one.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.locked", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1, arg2 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Locked_UnknownDate(Object arg0)
    {
        // One argument at index 0, under the locked unknownDate key. The argument count differs
        // from the full locked message, so each variant must be called with exactly its own
        // parameters.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.locked.unknownDate", "com.valbenia.i18n.ebxMessages", new Object[] { arg0 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @param arg1
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Locked_UnknownProfile(Object arg0, Object arg1)
    {
        // Two arguments at indexes 0 and 1, under the locked unknownProfile key. They are stored
        // in the order given, with no reordering or checking.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.locked.unknownProfile", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Locked_UnknownProfileAndDate()
    {
        // The locked variant with neither profile nor date passes an empty argument array, like
        // its closed counterpart.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.locked.unknownProfileAndDate", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Open()
    {
        return new UserMessageRefXML(Severity.INFO, "home.status.display.open", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_NoRequest()
    {
        // The noRequest variant takes no arguments, unlike the request variant below, which takes
        // three.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.noRequest", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @param arg0
     *            {@link Object} parameter
     * @param arg1
     *            {@link Object} parameter
     * @param arg2
     *            {@link Object} parameter
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_Request(Object arg0, Object arg1, Object arg2)
    {
        // The three arguments are stored at indexes 0, 1 and 2 in the order received. The
        // noRequest key above takes none, so the two purge history messages are not
        // interchangeable.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1, arg2 }, CLASS_LOADER);
    }

}
