/*
 * Maps message keys to ready-built UserMessageRef objects, so callers ask for a message through a
 * static method instead of spelling its key. Two layers sit side by side: public String constants
 * hold raw keys for some key groups, and get_ factories cover those keys and many more. Each
 * factory hard-codes its own key literal and passes it to a new UserMessageRefXML with INFO
 * severity, one shared bundle name string, an argument array and the class loader captured in
 * CLASS_LOADER. Factories that take parameters copy them into the array in declaration order
 * without checking them, and the others pass a zero-length array. The only shared state is that
 * loader, read once when the class initializes.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every member is static and the class is final, so messages are reached through the class name,
 * and new keys can only be added by editing this class, not by subclassing it.
 */
@EBXInternalAPI
public final class EbxMessages
{
    /**
     * Captured once during class initialization and passed as the last constructor argument to
     * every UserMessageRefXML built below, so all references made here carry the loader of this
     * class rather than a loader chosen by the caller. Being public static final, it is readable
     * from outside and cannot be reassigned.
     */
    public static final ClassLoader CLASS_LOADER = EbxMessages.class.getClassLoader();
    //Directory
    public static final String PDirectory_Role_Inclusion_Error = "directory.role.inclusion.error";
    /**
     * Raw message keys follow, grouped by first segment. Each value is the same string as the key
     * literal in a get_ factory below, here get_Directory_Role_Label, which takes one argument.
     * The factories never read these fields, so editing a constant leaves its factory's key
     * unchanged and the two can drift apart. A caller holding only a constant must also know the
     * argument count: the role-inclusion error key just above takes two.
     */
    public static final String PDirectory_Role_Label = "directory.role.label";
    /**
     * Its factory takes one argument, the same count as the known-role label above, so a call site
     * can switch between the known and unknown forms without changing its argument list.
     */
    public static final String PDirectory_RoleUnknown_Label = "directory.roleUnknown.label";
    /**
     * The user-delete error key takes no arguments in its factory, unlike the role-inclusion error
     * key, which takes two.
     */
    public static final String PDirectory_User_Delete_Error = "directory.user.delete.error";
    /**
     * This key and the salutation variant on the next line both take three arguments in their
     * factories. A caller switching between the two forms therefore keeps the same argument list
     * and changes only the key.
     */
    public static final String PDirectory_User_Label = "directory.user.label";
    public static final String PDirectory_User_Label_WithSalutation = "directory.user.label.withSalutation";
    /**
     * The system-user and unset-user labels take no arguments in their factories, so nothing about
     * a specific user is passed in with them.
     */
    public static final String PDirectory_User_SystemUser_Label = "directory.user.systemUser.label";
    public static final String PDirectory_User_UnsetUser_Label = "directory.user.unsetUser.label";
    /**
     * Its factory takes one argument. The next constant adds a further segment to this same key,
     * and its factory takes none, so the two are not interchangeable at a call site.
     */
    public static final String PDirectory_UserUnknown_Label = "directory.userUnknown.label";
    /**
     * Its factory takes no arguments, unlike the plain unknown-user label before it.
     */
    public static final String PDirectory_UserUnknown_Label_TIBCOCloud = "directory.userUnknown.label.TIBCOCloud";

    //Dma
    public static final String PDma_Java_Classes_Not_Defined = "dma.java.classes.not.defined";
    /**
     * Of the four dma keys, only the java.classes.not.defined key above takes no argument in its
     * factory; this key and both module keys take one each.
     */
    public static final String PDma_Java_Sources_Directory_Not_Exist = "dma.java.sources.directory.not.exist";
    public static final String PDma_Module_Not_Filesystem = "dma.module.not.filesystem";
    public static final String PDma_Module_Not_Registered = "dma.module.not.registered";

    //Editor
    public static final String PEditor_Editor_Unavailable = "editor.editor.unavailable";
    /**
     * All three editor keys take no arguments in their factories. The nomenclature label shares
     * its first segment with the two unavailable keys but is built the same way: a key string,
     * INFO severity and an empty array.
     */
    public static final String PEditor_Nomenclature_Label = "editor.nomenclature.label";
    public static final String PEditor_Viewer_Unavailable = "editor.viewer.unavailable";

    //Facets
    public static final String PFacet_Constraint_OnType = "facet.constraint.onType";
    /**
     * The multiple-node and single-node uniqueness documentation keys take two arguments each, and
     * the singleNodeList key takes none. The onType constraint key above takes one. The counts
     * come only from the factories; the constants carry none of them.
     */
    public static final String PFacet_Constraint_Unique_MultipleNodes_Documentation = "facet.constraint.unique.multipleNodes.documentation";
    public static final String PFacet_Constraint_Unique_SingleNode_Documentation = "facet.constraint.unique.singleNode.documentation";
    public static final String PFacet_Constraint_Unique_SingleNodeList_Documentation = "facet.constraint.unique.singleNodeList.documentation";

    /**
     * The seven dateTime unit keys, day through year, all take no arguments. They are listed
     * alphabetically, so millisecond sits between hour and minute; their order says nothing about
     * unit size.
     */
    public static final String PFacet_DateTime_Day = "facet.dateTime.day";
    public static final String PFacet_DateTime_Hour = "facet.dateTime.hour";
    public static final String PFacet_DateTime_Millisecond = "facet.dateTime.millisecond";
    public static final String PFacet_DateTime_Minute = "facet.dateTime.minute";
    public static final String PFacet_DateTime_Month = "facet.dateTime.month";
    public static final String PFacet_DateTime_Second = "facet.dateTime.second";
    public static final String PFacet_DateTime_Year = "facet.dateTime.year";

    /**
     * The last segment keeps its capitals, HourMinuteSecond and YearMonthDay, and a key rewritten
     * in lower case would be a different string. Both duration factories take three arguments; for
     * example get_Facet_Duration_YearMonthDay(a, b, c) builds the array {a, b, c}.
     */
    public static final String PFacet_Duration_HourMinuteSecond = "facet.duration.HourMinuteSecond";
    public static final String PFacet_Duration_YearMonthDay = "facet.duration.YearMonthDay";
    /**
     * The now key takes no arguments, unlike the two duration keys above it.
     */
    public static final String PFacet_Duration_Now = "facet.duration.now";

    /**
     * The enum constant and enum path keys each take one argument in their factories.
     */
    public static final String PFacet_Enum_Constant = "facet.enum.constant";
    public static final String PFacet_Enum_Path = "facet.enum.path";
    /**
     * excludeSegment takes two arguments and excludeValue takes one, so they differ in more than
     * the key.
     */
    public static final String PFacet_ExcludeSegment = "facet.excludeSegment";
    public static final String PFacet_ExcludeValue = "facet.excludeValue";
    /**
     * fractionDigits takes one argument, as does totalDigits further down, while facet.length
     * takes none.
     */
    public static final String PFacet_FractionDigits = "facet.fractionDigits";

    public static final String PFacet_Length = "facet.length";

    /**
     * The nomenclature constant and path keys take one argument each and the void key none. The
     * table path and table void keys below share that layout at their first level.
     */
    public static final String PFacet_Nomenclature_Constant = "facet.nomenclature.constant";
    public static final String PFacet_Nomenclature_Path = "facet.nomenclature.path";
    public static final String PFacet_Nomenclature_Void = "facet.nomenclature.void";

    /**
     * Facet operator keys use the greaterOrEqualThan and lessOrEqualThan spellings, while the
     * filter operator keys below use greaterOrEqual and lessOrEqual. The two families are separate
     * strings with separate factories. All five facet operator keys take no arguments.
     */
    public static final String PFacet_Operator_Equal = "facet.operator.equal";
    public static final String PFacet_Operator_GreaterOrEqualThan = "facet.operator.greaterOrEqualThan";
    public static final String PFacet_Operator_GreaterThan = "facet.operator.greaterThan";
    public static final String PFacet_Operator_LessOrEqualThan = "facet.operator.lessOrEqualThan";
    public static final String PFacet_Operator_LessThan = "facet.operator.lessThan";

    /**
     * facet.pattern takes one argument; facet.patternEmail takes none.
     */
    public static final String PFacet_Pattern = "facet.pattern";
    public static final String PFacet_PatternEmail = "facet.patternEmail";

    /**
     * facet.resource takes one argument and facet.script none.
     */
    public static final String PFacet_Resource = "facet.resource";
    public static final String PFacet_Script = "facet.script";

    /**
     * The table path keys add one argument for each extra segment: path takes one, path.container
     * two and path.container.home three. For example get_Facet_Table_Path_Container_Home(a, b, c)
     * passes {a, b, c}, while get_Facet_Table_Path_Container(a, b) passes {a, b}.
     */
    public static final String PFacet_Table_Path = "facet.table.path";
    public static final String PFacet_Table_Path_Container = "facet.table.path.container";
    public static final String PFacet_Table_Path_Container_Home = "facet.table.path.container.home";
    public static final String PFacet_Table_Void = "facet.table.void";
    /**
     * Its factory takes one argument, while the table void key above takes none.
     */
    public static final String PFacet_TableRef_Filter_Predicate = "facet.tableRef.filter.predicate";
    public static final String PFacet_TotalDigits = "facet.totalDigits";

    /**
     * The undefined and value keys take no arguments in their factories.
     */
    public static final String PFacet_Undefined = "facet.undefined";
    public static final String PFacet_Value = "facet.value";

    //Filters
    public static final String PFilter_Operator_And = "filter.operator.and";

    /**
     * Several filter operators come as caseInsensitive and caseSensitive pairs. The two members of
     * a pair are different keys, so picking one picks the message itself; case sensitivity is not
     * passed as an argument. Every filter factory in this class takes no arguments.
     */
    public static final String PFilter_Operator_Contains_CaseInsensitive = "filter.operator.contains.caseInsensitive";
    public static final String PFilter_Operator_Contains_CaseSensitive = "filter.operator.contains.caseSensitive";
    /**
     * containsRecordLabel has only a caseSensitive key here; there is no caseInsensitive constant
     * or factory for it in this class.
     */
    public static final String PFilter_Operator_ContainsRecordLabel_CaseSensitive = "filter.operator.containsRecordLabel.caseSensitive";
    public static final String PFilter_Operator_ContainsWholeWord_CaseInsensitive = "filter.operator.containsWholeWord.caseInsensitive";
    public static final String PFilter_Operator_ContainsWholeWord_CaseSensitive = "filter.operator.containsWholeWord.caseSensitive";

    public static final String PFilter_Operator_EndsWith_CaseInsensitive = "filter.operator.endsWith.caseInsensitive";
    public static final String PFilter_Operator_EndsWith_CaseSensitive = "filter.operator.endsWith.caseSensitive";

    /**
     * Three similar equality keys exist: filter.operator.equal, filter.operator.equals with a case
     * suffix, and filter.operator.isEqual. They are distinct strings with distinct factories, so
     * each call site must use the exact one it needs.
     */
    public static final String PFilter_Operator_Equal = "filter.operator.equal";

    public static final String PFilter_Operator_Equals_CaseInsensitive = "filter.operator.equals.caseInsensitive";
    public static final String PFilter_Operator_Equals_CaseSensitive = "filter.operator.equals.caseSensitive";
    public static final String PFilter_Operator_GreaterOrEqual = "filter.operator.greaterOrEqual";
    public static final String PFilter_Operator_GreaterThan = "filter.operator.greaterThan";
    /**
     * The isAfter and isBefore keys and their orEqual variants are separate keys beside
     * greaterThan and greaterOrEqual, not aliases of them.
     */
    public static final String PFilter_Operator_IsAfter = "filter.operator.isAfter";
    public static final String PFilter_Operator_IsAfterOrEqual = "filter.operator.isAfterOrEqual";
    public static final String PFilter_Operator_IsBefore = "filter.operator.isBefore";
    public static final String PFilter_Operator_IsBeforeOrEqual = "filter.operator.isBeforeOrEqual";

    public static final String PFilter_Operator_IsDifferent_CaseInsensitive = "filter.operator.isDifferent.caseInsensitive";
    public static final String PFilter_Operator_IsDifferent_CaseSensitive = "filter.operator.isDifferent.caseSensitive";
    /**
     * Four emptiness keys follow: isEmpty, isEmptyOrNil, isNeitherEmptyNorNil and isNotEmpty.
     * Nothing in this class ties any of them to the others, so each caller has to pick the exact
     * key.
     */
    public static final String PFilter_Operator_IsEmpty = "filter.operator.isEmpty";
    public static final String PFilter_Operator_IsEmptyOrNil = "filter.operator.isEmptyOrNil";
    public static final String PFilter_Operator_IsEqual = "filter.operator.isEqual";
    public static final String PFilter_Operator_IsNeitherEmptyNorNil = "filter.operator.isNeitherEmptyNorNil";
    public static final String PFilter_Operator_IsNotEmpty = "filter.operator.isNotEmpty";

    /**
     * isNotNull and isNull are separate from the empty and nil keys above, and neither takes an
     * argument.
     */
    public static final String PFilter_Operator_IsNotNull = "filter.operator.isNotNull";
    public static final String PFilter_Operator_IsNull = "filter.operator.isNull";
    public static final String PFilter_Operator_LessOrEqual = "filter.operator.lessOrEqual";
    public static final String PFilter_Operator_LessThan = "filter.operator.lessThan";
    public static final String PFilter_Operator_Matches_CaseInsensitive = "filter.operator.matches.caseInsensitive";
    public static final String PFilter_Operator_Matches_CaseSensitive = "filter.operator.matches.caseSensitive";

    /**
     * not, notEqual and or follow. The and key heads the filter list because the filter constants
     * are kept in key order: contains sorts before containsRecordLabel, and isNotEmpty before
     * isNotNull.
     */
    public static final String PFilter_Operator_Not = "filter.operator.not";
    public static final String PFilter_Operator_NotEqual = "filter.operator.notEqual";
    public static final String PFilter_Operator_Or = "filter.operator.or";

    public static final String PFilter_Operator_StartsWith_CaseInsensitive = "filter.operator.startsWith.caseInsensitive";
    public static final String PFilter_Operator_StartsWith_CaseSensitive = "filter.operator.startsWith.caseSensitive";
    public static final String PFilter_Operator_TextSearch = "filter.operator.textSearch";

    /**
     * Parameter keys name filter options rather than operators; their three factories take no
     * arguments.
     */
    public static final String PFilter_Parameter_CaseSensitive = "filter.parameter.caseSensitive";
    public static final String PFilter_Parameter_CodeOnly = "filter.parameter.codeOnly";
    public static final String PFilter_Parameter_WholeWord = "filter.parameter.wholeWord";

    /**
     * Boolean ssf keys: false, hasValue, true and undefined labels plus a typedCriterionName key,
     * all without arguments. They are separate strings from the top-level booleanLabel keys
     * further down.
     */
    public static final String PFilter_Ssf_Boolean_Label_False = "filter.ssf.boolean.label.false";
    public static final String PFilter_Ssf_Boolean_Label_HasValue = "filter.ssf.boolean.label.hasValue";
    public static final String PFilter_Ssf_Boolean_Label_True = "filter.ssf.boolean.label.true";
    public static final String PFilter_Ssf_Boolean_Label_Undefined = "filter.ssf.boolean.label.undefined";
    public static final String PFilter_Ssf_Boolean_TypedCriterionName = "filter.ssf.boolean.typedCriterionName";

    /**
     * The incorrectDate, incorrectTime, incorrectNumeric and incorrectPattern labels take no
     * arguments in their factories, so none of them receives the rejected input as a value.
     */
    public static final String PFilter_Ssf_Datetime_Label_IncorrectDate = "filter.ssf.datetime.label.incorrectDate";
    public static final String PFilter_Ssf_Datetime_Label_IncorrectTime = "filter.ssf.datetime.label.incorrectTime";
    public static final String PFilter_Ssf_Enum_Label_AdvancedInput = "filter.ssf.enum.label.advancedInput";
    public static final String PFilter_Ssf_Enum_Label_SimpleInput = "filter.ssf.enum.label.simpleInput";
    public static final String PFilter_Ssf_Generic_Label_CannotBeEmpty = "filter.ssf.generic.label.cannotBeEmpty";
    public static final String PFilter_Ssf_Numeric_Label_IncorrectNumeric = "filter.ssf.numeric.label.incorrectNumeric";
    public static final String PFilter_Ssf_String_Label_IncorrectPattern = "filter.ssf.string.label.incorrectPattern";

    /**
     * Target keys: field, field.empty, validation, validation.message and validation.severity, all
     * without arguments.
     */
    public static final String PFilter_Target_Field = "filter.target.field";
    public static final String PFilter_Target_Field_Empty = "filter.target.field.empty";
    public static final String PFilter_Target_Validation = "filter.target.validation";
    public static final String PFilter_Target_Validation_Message = "filter.target.validation.message";
    public static final String PFilter_Target_Validation_Severity = "filter.target.validation.severity";

    //FunctionalCategory
    public static final String PFunctionalCategory_Admin_Label = "functionalCategory.admin.label";
    /**
     * The functional category labels are eleven keys, and all eleven factories take no arguments.
     */
    public static final String PFunctionalCategory_Data_Label = "functionalCategory.data.label";
    public static final String PFunctionalCategory_DataServices_Label = "functionalCategory.dataServices.label";
    public static final String PFunctionalCategory_DataSet_Label = "functionalCategory.dataSet.label";
    public static final String PFunctionalCategory_DataSpaces_Label = "functionalCategory.dataSpaces.label";
    public static final String PFunctionalCategory_Modeling_DataModel_Label = "functionalCategory.modeling.dataModel.label";
    public static final String PFunctionalCategory_Modeling_WorkflowModel_Label = "functionalCategory.modeling.workflowModel.label";
    public static final String PFunctionalCategory_Table_Label = "functionalCategory.table.label";
    public static final String PFunctionalCategory_Wizard_Label = "functionalCategory.wizard.label";
    public static final String PFunctionalCategory_Workflow_Label = "functionalCategory.workflow.label";
    /**
     * The overdue-task variant takes no arguments either, so no count of overdue tasks reaches the
     * message through this key.
     */
    public static final String PFunctionalCategory_Workflow_Label_WithOverdueTasks = "functionalCategory.workflow.label.withOverdueTasks";


    //Hierarchy
    public static final String PHierarchy_Default_Description = "hierarchy.default.description";
    /**
     * Of the four hierarchy keys, only orphanNode.label takes an argument (one); the default
     * description, default label and rootNode label take none.
     */
    public static final String PHierarchy_Default_Label = "hierarchy.default.label";
    public static final String PHierarchy_OrphanNode_Label = "hierarchy.orphanNode.label";
    public static final String PHierarchy_RootNode_Label = "hierarchy.rootNode.label";

    //Home
    public static final String PHome_Function_Administration_Label = "home.function.administration.label";
    /**
     * Home function labels, each without arguments in its factory.
     */
    public static final String PHome_Function_CloseDate_Label = "home.function.closeDate.label";
    public static final String PHome_Function_Closed_Label = "home.function.closed.label";
    public static final String PHome_Function_Locked_Label = "home.function.locked.label";
    public static final String PHome_Function_Parent_Label = "home.function.parent.label";
    public static final String PHome_RelationalMode_Description = "home.relationalMode.description";
    public static final String PHome_RelationalMode_Label = "home.relationalMode.label";
    /**
     * The unknown-branch key and the unknown-version key further down take no arguments.
     */
    public static final String PHome_Status_Branch_Unknown = "home.status.branch.unknown";
    /**
     * The closed display keys differ in argument count: closed takes three, closed.unknownProfile
     * two, closed.unknownDate one and closed.unknownProfileAndDate none. For example, a call to
     * the full form passes {a, b, c}, and the unknownProfile form passes {a, b}.
     */
    public static final String PHome_Status_Display_Closed = "home.status.display.closed";
    public static final String PHome_Status_Display_Closed_UnknownDate = "home.status.display.closed.unknownDate";
    public static final String PHome_Status_Display_Closed_UnknownProfile = "home.status.display.closed.unknownProfile";
    public static final String PHome_Status_Display_Closed_UnknownProfileAndDate = "home.status.display.closed.unknownProfileAndDate";
    /**
     * The locked display keys repeat the closed pattern exactly: three, two, one and zero
     * arguments for the full, unknownProfile, unknownDate and unknownProfileAndDate forms.
     */
    public static final String PHome_Status_Display_Locked = "home.status.display.locked";
    public static final String PHome_Status_Display_Locked_UnknownDate = "home.status.display.locked.unknownDate";
    public static final String PHome_Status_Display_Locked_UnknownProfile = "home.status.display.locked.unknownProfile";
    public static final String PHome_Status_Display_Locked_UnknownProfileAndDate = "home.status.display.locked.unknownProfileAndDate";
    public static final String PHome_Status_Display_Open = "home.status.display.open";
    /**
     * noRequest takes no arguments. The request key takes three, and its unknownProfile,
     * unknownDate and unknownProfileAndDate variants take two, one and none.
     */
    public static final String PHome_Status_Display_Purge_History_NoRequest = "home.status.display.purge.history.noRequest";
    public static final String PHome_Status_Display_Purge_History_Request = "home.status.display.purge.history.request";
    public static final String PHome_Status_Display_Purge_History_Request_UnknownDate = "home.status.display.purge.history.request.unknownDate";
    public static final String PHome_Status_Display_Purge_History_Request_UnknownProfile = "home.status.display.purge.history.request.unknownProfile";
    public static final String PHome_Status_Display_Purge_History_Request_UnknownProfileAndDate = "home.status.display.purge.history.request.unknownProfileAndDate";
    /**
     * Reason keys: importArchive and merge take no arguments, while reason.label and reason.merged
     * take one each.
     */
    public static final String PHome_Status_Display_Reason_ImportArchive = "home.status.display.reason.importArchive";
    public static final String PHome_Status_Display_Reason_Label = "home.status.display.reason.label";
    public static final String PHome_Status_Display_Reason_Merge = "home.status.display.reason.merge";
    public static final String PHome_Status_Display_Reason_Merged = "home.status.display.reason.merged";
    /**
     * home.status.label takes no arguments and is distinct from the home.status.display keys
     * above.
     */
    public static final String PHome_Status_Label = "home.status.label";
    public static final String PHome_Status_Version_Unknown = "home.status.version.unknown";
    /**
     * The validationDataspace description and label take no arguments.
     */
    public static final String PHome_ValidationDataspace_Description = "home.validationDataspace.description";
    public static final String PHome_ValidationDataspace_Label = "home.validationDataspace.label";


    //Locks
    public static final String PLock_Already_Locked  = "lock.already.locked";
    /**
     * Every lock factory takes exactly one argument, declared as Object name and stored at index
     * 0, whichever of the seven lock keys it builds.
     */
    public static final String PLock_Already_Unlocked         = "lock.already.unlocked";
    public static final String PLock_Already_UowCurrentlyRunning = "lock.already.uowCurrentlyRunning";
    public static final String PLock_Unable_No_Sufficient_Rights    = "lock.unable.no.sufficient.rights";
    public static final String PLock_Unable_Setlock     = "lock.unable.setlock";
    public static final String PLock_Unable_Unlocked_Reason             = "lock.unable.unlocked.reason";
    public static final String PLock_Unable_Unlocked_RetrieveMergeValidationSource = "lock.unable.unlocked.retrieveMergeValidationSource";

    //ManagerComponent
    public static final String PManagerComponent_ReturnCode_MergeCancel = "managerComponent.returnCode.mergeCancel";
    /**
     * The merge return-code keys mergeCancel, mergeDone, mergeError and nothingToMerge take no
     * arguments. returnCode.unknown takes one.
     */
    public static final String PManagerComponent_ReturnCode_MergeDone = "managerComponent.returnCode.mergeDone";
    public static final String PManagerComponent_ReturnCode_MergeError = "managerComponent.returnCode.mergeError";
    public static final String PManagerComponent_ReturnCode_NothingToMerge = "managerComponent.returnCode.nothingToMerge";
    public static final String PManagerComponent_ReturnCode_Unknown = "managerComponent.returnCode.unknown";

    //Occurrence
    public static final String POccurrence_StringPrimaryKeyDefaultFormat = "occurrence.stringPrimaryKeyDefaultFormat";

    //Passwords
    public static final String PPassword_Ask_Confirm  = "password.ask.confirm";
    /**
     * The six password keys all take no arguments in their factories.
     */
    public static final String PPassword_Match = "password.match";
    public static final String PPassword_Must_Confirm  = "password.must.confirm";
    public static final String PPassword_Revert = "password.revert";
    public static final String PPassword_Set_New  = "password.set.new";
    public static final String PPassword_Show  = "password.show";

    //Schema
    public static final String PSchema_Property_DefaultView_HiddenInSearch_False_Label = "schema.property.defaultView.hiddenInSearch.false.label";
    /**
     * hiddenInSearch has three label keys, false, textSearchOnly and true, while hiddenInViews has
     * only false and true. All five factories take no arguments.
     */
    public static final String PSchema_Property_DefaultView_HiddenInSearch_TextSearchOnly_Label = "schema.property.defaultView.hiddenInSearch.textSearchOnly.label";
    public static final String PSchema_Property_DefaultView_HiddenInSearch_True_Label = "schema.property.defaultView.hiddenInSearch.true.label";
    public static final String PSchema_Property_DefaultView_HiddenInViews_False_Label = "schema.property.defaultView.hiddenInViews.false.label";
    public static final String PSchema_Property_DefaultView_HiddenInViews_True_Label = "schema.property.defaultView.hiddenInViews.true.label";

    //SchemaLocation
    public static final String PSchemaLocation_Builder = "schemaLocation.builder";
    /**
     * Schema location keys: builder and pathInModule take two arguments, fileName, publication and
     * uri one each, and virtual none.
     */
    public static final String PSchemaLocation_FileName = "schemaLocation.fileName";
    public static final String PSchemaLocation_PathInModule = "schemaLocation.pathInModule";
    public static final String PSchemaLocation_Publication = "schemaLocation.publication";
    public static final String PSchemaLocation_Uri = "schemaLocation.uri";
    public static final String PSchemaLocation_Virtual = "schemaLocation.virtual";

    //Service
    public static final String PService_ConfirmationFromLabel = "service.confirmationFromLabel";
    /**
     * The confirmationFromLabel key above takes one argument; this and the other exportTable.csv
     * keys take none, eight in all.
     */
    public static final String PService_ExportTable_Csv_Comma  = "service.exportTable.csv.comma";
    public static final String PService_ExportTable_Csv_LineSeparator  = "service.exportTable.csv.lineSeparator";
    public static final String PService_ExportTable_Csv_Null_Error  = "service.exportTable.csv.null.error";
    public static final String PService_ExportTable_Csv_Other  = "service.exportTable.csv.other";
    public static final String PService_ExportTable_Csv_OtherField_Input  = "service.exportTable.csv.otherField.input";
    public static final String PService_ExportTable_Csv_OtherList_Input  = "service.exportTable.csv.otherList.input";
    public static final String PService_ExportTable_Csv_SemiColon  = "service.exportTable.csv.semiColon";
    public static final String PService_ExportTable_Csv_Space  = "service.exportTable.csv.space";
    public static final String PService_ExportTable_Csv_Tabulation  = "service.exportTable.csv.tabulation";

    //Ui actions
    public static final String PUiaction_Archive_Import_Changeset = "uiaction.archive.import.changeset";
    /**
     * All thirteen UI action keys take no arguments in their factories.
     */
    public static final String PUiaction_Archive_Import_Nochangeset = "uiaction.archive.import.nochangeset";
    public static final String PUiaction_Dataset_Delete = "uiaction.dataset.delete";
    public static final String PUiaction_Dataspace_Merge = "uiaction.dataspace.merge";
    public static final String PUiaction_Record_Create = "uiaction.record.create";
    public static final String PUiaction_Record_Delete = "uiaction.record.delete";
    public static final String PUiaction_Record_Occult = "uiaction.record.occult";
    public static final String PUiaction_Record_Update = "uiaction.record.update";
    public static final String PUiaction_RestoreFromHistory = "uiaction.restoreFromHistory";
    public static final String PUiaction_Table_Import = "uiaction.table.import";
    public static final String PUiaction_Table_MassDelete = "uiaction.table.massDelete";
    public static final String PUiaction_Table_MassUpdate = "uiaction.table.massUpdate";
    public static final String PUiaction_Userservice_Procedure = "uiaction.userservice.procedure";

    /**
     * Factory methods start here. Each call allocates its own argument array and returns a new
     * UserMessageRefXML; nothing is cached, so two calls for the same key give two distinct
     * objects. No constant exists for the UIPredicateEditor keys, so the string in this method is
     * the key's only spelling in the class.
     */
    public static UserMessageRef get_UIPredicateEditor_Function_Helper_Boolean_Label()
    {
        // new Object[0] is a zero-length array. Other factories write new Object[] {} for the same
        // value.
        Object[] params = new Object[0];
        // The five constructor arguments keep the same order in every factory: severity, key,
        // bundle name, argument array, class loader.
        return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.function.helper.boolean.label", "com.valbenia.i18n.ebxMessages", params, CLASS_LOADER);
    }

    /**
     * The key ends in booleandescription as a single lower-case segment. The category keys that
     * follow put description in a segment of its own, so a key derived from the method name by
     * pattern would not match this one.
     */
    public static UserMessageRef get_UIPredicateEditor_Function_Helper_Booleandescription()
    {
        Object[] params = new Object[0];
        // Same bundle name string and loader as every other factory; only the key differs from the
        // label factory above.
        return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.function.helper.booleandescription", "com.valbenia.i18n.ebxMessages", params, CLASS_LOADER);
    }

  ///////////////////
  // SPECIFIC TO UI
  //////////////////

  /**
   * "Description" property of the "Category Boolean"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Boolean_Description()
  {
    // The reference is built in a single expression. new Object[] {} is a zero-length array, the
    // same value the earlier factories build with new Object[0].
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.boolean.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Boolean"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Boolean_Label()
  {
    // The label and description keys for a category differ only in the last segment, and both pass
    // no arguments.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.boolean.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Date"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Date_Description()
  {
    // The date category has the same layout as boolean: one description key and one label key,
    // both without arguments. The datetime, numeric, string and time categories follow the same
    // layout.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Date"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Date_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Datetime"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Datetime_Description()
  {
    // The segment here is datetime in lower case. The function keys below spell it dateTime, as in
    // day-from-dateTime, so the two spellings are not interchangeable.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.datetime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Datetime"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Datetime_Label()
  {
    // Only the key's last segment separates this from the datetime description above.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.datetime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Numeric"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Numeric_Description()
  {
    // Numeric category description; an empty array, like every UIPredicateEditor factory.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.numeric.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Numeric"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Numeric_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.numeric.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category String"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_String_Description()
  {
    // String category description key. Its segment is string in lower case, matching the other
    // category segments.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.string.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category String"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_String_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.string.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Time"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Time_Description()
  {
    // Time is the last category. The function keys after it use time as a trailing word, as in
    // hours-from-time.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Time"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Time_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Ceiling"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Ceiling_Description()
  {
    // Function helper keys begin here, again as description and label pairs with no arguments. The
    // function name is the segment before the last, here ceiling.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.ceiling.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Ceiling"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Ceiling_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.ceiling.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Concat"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Concat_Description()
  {
    // concat follows the same pair layout. The segment is a single lower-case word, so nothing
    // changes between method name and key apart from case.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.concat.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Concat"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Concat_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.concat.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Contains"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Contains_Description()
  {
    // The contains helper key is separate from the filter.operator.contains keys. It has no case
    // suffix and no argument.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.contains.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Contains"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Contains_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.contains.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "CurrentDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDate_Description()
  {
    // The method name drops the hyphens that the key keeps: CurrentDate maps to current-date. A
    // search for this key by the method name's words needs the hyphenated form.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "CurrentDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "CurrentDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDateTime_Description()
  {
    // CurrentDateTime maps to current-dateTime: the hyphen falls only after current, and the
    // capital T stays inside dateTime.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "CurrentDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "CurrentTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentTime_Description()
  {
    // CurrentTime maps to current-time, so both words are lower case here.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "CurrentTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "DayFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDate_Description()
  {
    // DayFromDate becomes day-from-date: each word becomes a lower-case, hyphen-separated segment.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "DayFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "DayFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDateTime_Description()
  {
    // DateTime stays as one segment, so DayFromDateTime becomes day-from-dateTime, not
    // day-from-date-time.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "DayFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "False"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_False_Description()
  {
    // The false helper key is separate from booleanLabel.false and filter.ssf.boolean.label.false;
    // all three take no arguments.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.false.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "False"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_False_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.false.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Floor"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Floor_Description()
  {
    // floor, like ceiling and round, is a one-word segment.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.floor.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Floor"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Floor_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.floor.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "HoursFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromDateTime_Description()
  {
    // HoursFromDateTime maps to hours-from-dateTime, keeping the inner capital of dateTime.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "HoursFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "HoursFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromTime_Description()
  {
    // The time form of the hours helper: hours-from-time, all lower case.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "HoursFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MinutesFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromDateTime_Description()
  {
    // MinutesFromDateTime maps to minutes-from-dateTime.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MinutesFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MinutesFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromTime_Description()
  {
    // minutes-from-time, the time counterpart of the key above.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MinutesFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MonthFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDate_Description()
  {
    // MonthFromDate maps to month-from-date; there is no time form for month here.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MonthFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MonthFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDateTime_Description()
  {
    // month-from-dateTime, with the same inner capital as the other dateTime keys.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MonthFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "NormalizeSpace"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_NormalizeSpace_Description()
  {
    // NormalizeSpace maps to normalize-space, two segments joined by a hyphen.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.normalize-space.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "NormalizeSpace"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_NormalizeSpace_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.normalize-space.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Not"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Not_Description()
  {
    // The not helper key is one of several keys whose last word is not: there is also
    // filter.operator.not and the logical not operator description further down. Each has its own
    // factory.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.not.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Not"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Not_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.not.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Round"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Round_Description()
  {
    // round completes the rounding helpers with ceiling and floor.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.round.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Round"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Round_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.round.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "SecondsFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromDateTime_Description()
  {
    // SecondsFromDateTime maps to seconds-from-dateTime.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "SecondsFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "SecondsFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromTime_Description()
  {
    // seconds-from-time, the time counterpart of the key above.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "SecondsFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "StartsWith"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_StartsWith_Description()
  {
    // StartsWith maps to starts-with. The filter operator keys spell the same words as startsWith
    // with no hyphen.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.starts-with.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "StartsWith"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_StartsWith_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.starts-with.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "SubstringAfter"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringAfter_Description()
  {
    // SubstringAfter maps to substring-after.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.substring-after.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "SubstringAfter"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringAfter_Label()
  {
    // Label for substring-after; only the last segment differs from the description above.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.substring-after.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }


  /**
   * From here each factory names the empty array ps and passes it on its own line. The constructor
   * receives the same values as in the inline form above.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringBefore_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-before.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The label key for substring-before; still no arguments.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringBefore_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-before.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * SubstringNumbers2 maps to substring-numbers2, keeping the digit attached to its word.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringNumbers2_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-numbers2.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringNumbers2_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring-numbers2.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The plain substring key differs from substring-after, substring-before and substring-numbers2
   * only by the full string, so an exact match is required.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Substring_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Substring_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.substring.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * translate, a one-word function segment.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Translate_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.translate.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Translate_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.translate.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The true helper key is separate from booleanLabel.true and filter.ssf.boolean.label.true.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_True_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.true.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_True_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.true.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * YearFromDate maps to year-from-date.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDate_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-date.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDate_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-date.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * year-from-dateTime, the last function helper key.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDateTime_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-dateTime.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Function_Helper_YearFromDateTime_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.function.helper.year-from-dateTime.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Operator helper keys start here and nest one level deeper than the function keys.
   * category.arithmetic.addition.description names one operator inside the arithmetic category,
   * while category.arithmetic.description and category.arithmetic.label name the category itself.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Addition_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.addition.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The arithmetic category has one description and one label. Its operators (addition, division,
   * minus, modulo, multiplication) have description keys only, with no label keys.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Division operator description inside the arithmetic category.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Division_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.division.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The category label key for arithmetic; no operator under it has a label key of its own.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Minus_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.minus.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Modulo operator description; no arguments, like every operator helper key.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Modulo_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.modulo.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Arithmetic_Multiplication_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.arithmetic.multiplication.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The compare category has operator descriptions for equal, greater, greaterOrEqual, less,
   * lessOrEqual and notequal, plus its own description and label keys.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Equal_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.equal.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Greater_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.greater.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_GreaterOrEqual_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.greaterOrEqual.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The compare category label sits between greaterOrEqual and less because these factories follow
   * key order.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Less_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.less.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_LessOrEqual_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.lessOrEqual.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The segment is notequal in lower case. The filter keys use notEqual with a capital E, so the
   * two spellings are different strings.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Compare_Notequal_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.compare.notequal.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The logical category holds and, not and or descriptions alongside its own description and
   * label keys.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_And_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.and.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Label for the logical category; no arguments.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Not_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.not.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The or description is the last operator helper key.
   */
  public static UserMessageRef get_UIPredicateEditor_Operator_Helper_Category_Logical_Or_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.operator.helper.category.logical.or.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The path helper key ends in insert and has no label or description segment.
   */
  public static UserMessageRef get_UIPredicateEditor_Path_Helper_Insert()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "UIPredicateEditor.path.helper.insert",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The _general keys start with an underscore, and the get_ prefix adds another, which is why the
   * method name contains get__general.
   */
  public static UserMessageRef get__general_Collapse()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.collapse",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * _general.description is a single segment after _general, unlike the UIPredicateEditor
   * description keys.
   */
  public static UserMessageRef get__general_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.description",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_Expand()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.expand",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * pleaseWait keeps its inner capital in the key.
   */
  public static UserMessageRef get__general_PleaseWait()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.pleaseWait",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get__general_SeeDetails()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.seeDetails",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * select.selectAll is the only _general key here with two segments after _general.
   */
  public static UserMessageRef get__general_Select_SelectAll()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "_general.select.selectAll",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * No constants exist for the accessRight keys, so these factories hold their only spelling in
   * this class.
   */
  public static UserMessageRef get_AccessRight_Configure_DataModel()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.configure.dataModel",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Configure_Metadata()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.configure.metadata",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_GrantedTo()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.grantedTo",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Hidden()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.hidden",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * accessRight.label is the general label; the nodes.*.label keys below are separate.
   */
  public static UserMessageRef get_AccessRight_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The nodes.action keys come as instruction and label; both take no arguments.
   */
  public static UserMessageRef get_AccessRight_Nodes_Action_Instruction()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.action.instruction",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_Action_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.action.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_Default_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.default.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The one access-right factory that takes a parameter: size is stored at index 0 of a
   * one-element array. The array is built inside the method, so the caller keeps no handle on it.
   * The size object itself is stored as given and is not checked, so a null is stored as null.
   */
  public static UserMessageRef get_AccessRight_Nodes_Editor_Size(Object size)
  {
    Object[] ps = new Object[1];
    ps[0] = size;
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.editor.size",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_Hidden_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.hidden.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * nodes.readOnly.label is separate from accessRight.readOnly further down.
   */
  public static UserMessageRef get_AccessRight_Nodes_ReadOnly_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.readOnly.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Nodes_ReadWrite_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.nodes.readWrite.label",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * accessRight.readOnly and accessRight.readWrite are separate keys from the nodes.readOnly.label
   * and nodes.readWrite.label keys above.
   */
  public static UserMessageRef get_AccessRight_ReadOnly()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.readOnly",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_ReadWrite()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.readWrite",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * The services keys are instructions and none; neither takes arguments.
   */
  public static UserMessageRef get_AccessRight_Services_Instructions()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.services.instructions",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_AccessRight_Services_None()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "accessRight.services.none",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * actionPermission disabled, enabled and hidden are three separate keys, each without arguments.
   */
  public static UserMessageRef get_ActionPermission_Disabled()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.disabled",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_ActionPermission_Enabled()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.enabled",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * Global permission keys (activateInstance, createChild, createDuplicate, createView,
   * deleteInstance) take no arguments.
   */
  public static UserMessageRef get_ActionPermission_Global_ActivateInstance()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.global.activateInstance",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  public static UserMessageRef get_ActionPermission_Global_CreateChild()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "actionPermission.global.createChild",
      "com.valbenia.i18n.ebxMessages",
      ps,
      CLASS_LOADER);
  }


  /**
   * From here the factories call the empty array args and put the commas at the start of lines.
   * The constructor still gets the same five values in the same order.
   */
  public static UserMessageRef get_ActionPermission_Global_CreateDuplicate()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.global.createDuplicate"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Global_CreateView()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.global.createView"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Global_DeleteInstance()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.global.deleteInstance"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Hidden()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.hidden"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Record permission keys: create, delete, occult and overwrite. The same actions also appear
   * under dataservices.record and uiaction.record as separate keys.
   */
  public static UserMessageRef get_ActionPermission_Record_Create()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.create"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Record_Delete()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.delete"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Record_Occult()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.occult"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionPermission_Record_Overwrite()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionPermission.record.overwrite"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The action statistics labels for creations, deletions and updates take no arguments.
   */
  public static UserMessageRef get_ActionStatistics_Creations_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionStatistics.creations.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionStatistics_Deletions_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionStatistics.deletions.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_ActionStatistics_Updates_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionStatistics.updates.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The specific-procedure action type label; no arguments.
   */
  public static UserMessageRef get_ActionType_SpecificProcedure_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"actionType.specificProcedure.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The labelExtended key takes one argument, stored at index 0: get_Adaptation_LabelExtended(x)
   * passes {x}.
   */
  public static UserMessageRef get_Adaptation_LabelExtended(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"adaptation.labelExtended"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The ten administration category labels (dataquality through users) all take no arguments.
   */
  public static UserMessageRef get_AdministrationCategory_Dataquality_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.dataquality.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Integration_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.integration.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Meta_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.meta.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Other_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.other.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Process_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.process.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Repository_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.repository.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Rules_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.rules.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Technical_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.technical.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Ui_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.ui.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_AdministrationCategory_Users_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"administrationCategory.users.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Two arguments, arg0 then arg1, at indexes 0 and 1; the other three association keys take one.
   * Both parameters are Object, so swapping them at a call site compiles and swaps the values'
   * positions without any check here.
   */
  public static UserMessageRef get_Association_Attach_Fk_Filter_InvalidRecord(Object arg0,Object arg1)
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"association.attach.fk.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * One argument at index 0. The fk and xpath create keys below also take one, while the attach
   * key above takes two.
   */
  public static UserMessageRef get_Association_Create_Filter_InvalidRecord(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"association.create.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The fk create key differs from the plain create key only by its fk segment.
   */
  public static UserMessageRef get_Association_Create_Fk_Filter_InvalidRecord(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"association.create.fk.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The xpath create key also takes one argument at index 0.
   */
  public static UserMessageRef get_Association_Xpath_Create_Filter_InvalidRecord(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"association.xpath.create.filter.invalidRecord"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The basic.home keys: branch and version take one argument each, labelAndReferenceOnly takes
   * two.
   */
  public static UserMessageRef get_Basic_Home_Branch(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"basic.home.branch"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Two arguments at indexes 0 and 1, in the order declared.
   */
  public static UserMessageRef get_Basic_Home_LabelAndReferenceOnly(Object arg0,Object arg1)
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"basic.home.labelAndReferenceOnly"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Version counterpart of the branch key, with one argument.
   */
  public static UserMessageRef get_Basic_Home_Version(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"basic.home.version"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The top-level boolean labels, separate from the filter.ssf.boolean label keys.
   */
  public static UserMessageRef get_BooleanLabel_False()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"booleanLabel.false"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_BooleanLabel_True()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"booleanLabel.true"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The customization schema-fail key takes no arguments.
   */
  public static UserMessageRef get_Customization_Adaptation_Schema_Fail()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"customization.adaptation.schema.fail"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * labelAndRef takes two arguments; the noLabel key below takes one.
   */
  public static UserMessageRef get_Customization_LabelAndRef(Object arg0,Object arg1)
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"customization.labelAndRef"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * One argument at index 0.
   */
  public static UserMessageRef get_Customization_NoLabel(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"customization.noLabel"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * dataSpaces.relational is a separate key from home.relationalMode.label.
   */
  public static UserMessageRef get_DataSpaces_Relational()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataSpaces.relational"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The dataservices record keys for create, delete and update take no arguments.
   */
  public static UserMessageRef get_Dataservices_Record_Create()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataservices.record.create"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dataservices_Record_Delete()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataservices.record.delete"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dataservices_Record_Update()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataservices.record.update"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The datasetSet group has only the directChildren label.
   */
  public static UserMessageRef get_DatasetSet_IncludeChildren_DirectChildren_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"datasetSet.includeChildren.directChildren.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The dataspaceSet includeChildren keys are allBranchDescendants, allDescendants,
   * allSnapshotDescendants, branchChildren, none and snapshotChildren, each without arguments.
   */
  public static UserMessageRef get_DataspaceSet_IncludeChildren_AllBranchDescendants_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.allBranchDescendants.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_AllDescendants_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.allDescendants.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_AllSnapshotDescendants_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.allSnapshotDescendants.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_BranchChildren_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.branchChildren.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_None_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.none.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_IncludeChildren_SnapshotChildren_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.includeChildren.snapshotChildren.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The dataspaceSet type labels are all, branch and version.
   */
  public static UserMessageRef get_DataspaceSet_Type_All_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.type.all.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_Type_Branch_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.type.branch.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_DataspaceSet_Type_Version_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dataspaceSet.type.version.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Same key string as the PDirectory_Role_Inclusion_Error constant, spelled again as a literal.
   * Two arguments go to indexes 0 and 1.
   */
  public static UserMessageRef get_Directory_Role_Inclusion_Error(Object arg0,Object arg1)
  {
    Object[] args = new Object[2];
    args[0] = arg0;
    args[1] = arg1;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.role.inclusion.error"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Same key as PDirectory_Role_Label; one argument at index 0.
   */
  public static UserMessageRef get_Directory_Role_Label(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.role.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * One argument at index 0, the same count as the known-role label above.
   */
  public static UserMessageRef get_Directory_RoleUnknown_Label(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.roleUnknown.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * No arguments, matching the PDirectory_User_Delete_Error key string.
   */
  public static UserMessageRef get_Directory_User_Delete_Error()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.delete.error"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Three arguments in order arg0, arg1, arg2. The array length is fixed at three, so every slot
   * is filled from a parameter.
   */
  public static UserMessageRef get_Directory_User_Label(Object arg0,Object arg1,Object arg2)
  {
    Object[] args = new Object[3];
    args[0] = arg0;
    args[1] = arg1;
    args[2] = arg2;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Same three-argument layout as the plain user label; only the key differs.
   */
  public static UserMessageRef get_Directory_User_Label_WithSalutation(Object arg0,Object arg1,Object arg2)
  {
    Object[] args = new Object[3];
    args[0] = arg0;
    args[1] = arg1;
    args[2] = arg2;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.label.withSalutation"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The system-user label takes no arguments.
   */
  public static UserMessageRef get_Directory_User_SystemUser_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.systemUser.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Directory_User_UnsetUser_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.user.unsetUser.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * One argument at index 0.
   */
  public static UserMessageRef get_Directory_UserUnknown_Label(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"directory.userUnknown.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * No arguments, unlike get_Directory_UserUnknown_Label just above, which takes one.
   */
  public static UserMessageRef get_Directory_UserUnknown_Label_TIBCOCloud()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"directory.userUnknown.label.TIBCOCloud"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * Matches PDma_Java_Classes_Not_Defined; no arguments.
   */
  public static UserMessageRef get_Dma_Java_Classes_Not_Defined()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"dma.java.classes.not.defined"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * One argument at index 0, like both module keys below.
   */
  public static UserMessageRef get_Dma_Java_Sources_Directory_Not_Exist(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"dma.java.sources.directory.not.exist"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Module_Not_Filesystem(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"dma.module.not.filesystem"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Dma_Module_Not_Registered(Object arg0)
  {
    Object[] args = new Object[1];
    args[0] = arg0;
    return new UserMessageRefXML(Severity.INFO
      ,"dma.module.not.registered"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * The editor keys take no arguments and match the PEditor constants.
   */
  public static UserMessageRef get_Editor_Editor_Unavailable()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"editor.editor.unavailable"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Editor_Nomenclature_Label()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"editor.nomenclature.label"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  public static UserMessageRef get_Editor_Viewer_Unavailable()
  {
    Object[] args = new Object[0];
    return new UserMessageRefXML(Severity.INFO
      ,"editor.viewer.unavailable"
      ,"com.valbenia.i18n.ebxMessages", args, CLASS_LOADER);
  }

  /**
   * From here the argument array is built inline as new Object[] { arg0 } inside the call. This
   * gives the same one-element array as the two-step form.
   */
  public static UserMessageRef get_Facet_Constraint_OnType(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.onType",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  /**
   * Two arguments inline, arg0 then arg1.
   */
  public static UserMessageRef get_Facet_Constraint_Unique_MultipleNodes_Documentation(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.unique.multipleNodes.documentation",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Constraint_Unique_SingleNode_Documentation(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.unique.singleNode.documentation",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  /**
   * Empty braces give a zero-length array, so this documentation key gets no arguments, although
   * its two sibling keys get two.
   */
  public static UserMessageRef get_Facet_Constraint_Unique_SingleNodeList_Documentation()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.constraint.unique.singleNodeList.documentation",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * The dateTime unit factories pass empty arrays.
   */
  public static UserMessageRef get_Facet_DateTime_Day()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.day",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Hour()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.hour",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Millisecond()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.millisecond",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Minute()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.minute",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Month()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.month",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Second()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.second",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_DateTime_Year()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.dateTime.year",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * Three arguments inline: get_Facet_Duration_HourMinuteSecond(a, b, c) passes {a, b, c}.
   */
  public static UserMessageRef get_Facet_Duration_HourMinuteSecond(Object arg0, Object arg1, Object arg2)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.duration.HourMinuteSecond",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1, arg2 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Duration_YearMonthDay(Object arg0, Object arg1, Object arg2)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.duration.YearMonthDay",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1, arg2 },
      CLASS_LOADER);
  }
  /**
   * No arguments, unlike the two duration factories above.
   */
  public static UserMessageRef get_Facet_Duration_Now()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.duration.now",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Enum_Constant(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.enum.constant",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Enum_Path(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.enum.path",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  /**
   * Two arguments, arg0 at index 0 and arg1 at index 1.
   */
  public static UserMessageRef get_Facet_ExcludeSegment(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.excludeSegment",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_ExcludeValue(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.excludeValue",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  /**
   * One argument; totalDigits further down has the same shape.
   */
  public static UserMessageRef get_Facet_FractionDigits(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.fractionDigits",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  /**
   * The length key takes no arguments.
   */
  public static UserMessageRef get_Facet_Length()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.length",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Nomenclature_Constant(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.nomenclature.constant",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Nomenclature_Path(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.nomenclature.path",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Nomenclature_Void()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.nomenclature.void",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * The facet operator factories all pass empty arrays.
   */
  public static UserMessageRef get_Facet_Operator_Equal()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.equal",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Operator_GreaterOrEqualThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.greaterOrEqualThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Operator_GreaterThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.greaterThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Operator_LessOrEqualThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.lessOrEqualThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Operator_LessThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.operator.lessThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * One argument inline; patternEmail below takes none.
   */
  public static UserMessageRef get_Facet_Pattern(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.pattern",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_PatternEmail()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.patternEmail",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Resource(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.resource",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Script()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.script",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * One argument for the plain table path key.
   */
  public static UserMessageRef get_Facet_Table_Path(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.path",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  /**
   * Two arguments for the container form.
   */
  public static UserMessageRef get_Facet_Table_Path_Container(Object arg0, Object arg1)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.path.container",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1 },
      CLASS_LOADER);
  }
  /**
   * Three arguments for the container.home form: {arg0, arg1, arg2}.
   */
  public static UserMessageRef get_Facet_Table_Path_Container_Home(Object arg0, Object arg1, Object arg2)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.path.container.home",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0, arg1, arg2 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Table_Void()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.table.void",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * One argument at index 0.
   */
  public static UserMessageRef get_Facet_TableRef_Filter_Predicate(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.tableRef.filter.predicate",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_TotalDigits(Object arg0)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.totalDigits",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { arg0 },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Undefined()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.undefined",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Facet_Value()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "facet.value",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * The filter operator factories begin here, all with empty inline arrays.
   */
  public static UserMessageRef get_Filter_Operator_And()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.and",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_Contains_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.contains.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_Contains_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.contains.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_ContainsRecordLabel_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.containsRecordLabel.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_ContainsWholeWord_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.containsWholeWord.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_ContainsWholeWord_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.containsWholeWord.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_EndsWith_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.endsWith.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_EndsWith_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.endsWith.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_Equal()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.equal",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * The equals key with a case suffix, distinct from filter.operator.equal above it.
   */
  public static UserMessageRef get_Filter_Operator_Equals_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.equals.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_Equals_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.equals.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_GreaterOrEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.greaterOrEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_GreaterThan()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.greaterThan",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsAfter()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isAfter",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsAfterOrEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isAfterOrEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsBefore()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isBefore",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsBeforeOrEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isBeforeOrEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsDifferent_CaseInsensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isDifferent.caseInsensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsDifferent_CaseSensitive()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isDifferent.caseSensitive",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * isEmpty, the first of the four emptiness keys.
   */
  public static UserMessageRef get_Filter_Operator_IsEmpty()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isEmpty",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsEmptyOrNil()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isEmptyOrNil",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsEqual()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isEqual",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsNeitherEmptyNorNil()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isNeitherEmptyNorNil",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  public static UserMessageRef get_Filter_Operator_IsNotEmpty()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isNotEmpty",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }
  /**
   * isNotNull, matching PFilter_Operator_IsNotNull.
   */
  public static UserMessageRef get_Filter_Operator_IsNotNull()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "filter.operator.isNotNull",
      "com.valbenia.i18n.ebxMessages",
      new Object[] { },
      CLASS_LOADER);
  }

    // Filter

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_IsNull()
    {
        // The remaining filter factories fit on one line: the same five constructor arguments,
        // with new Object[0] for the empty argument list.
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
        return new UserMessageRefXML(Severity.INFO, "filter.operator.matches.caseInsensitive", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Operator_Matches_CaseSensitive()
    {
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


        // The blank lines before this return have no effect; the method body is a single return
        // like its neighbours.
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
        // The ssf boolean factories take no arguments.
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
        // The target factories take no arguments.
        return new UserMessageRefXML(Severity.INFO, "filter.target.field", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Filter_Target_Field_Empty()
    {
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
        // The functional category factories take no arguments.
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
        // The overdue-task variant also passes an empty array.
        return new UserMessageRefXML(Severity.INFO, "functionalCategory.workflow.label.withOverdueTasks", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    // Hierarchy

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Hierarchy_Default_Description()
    {
        // The hierarchy default description takes no arguments.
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
        // The only hierarchy factory that takes an argument; arg0 goes into a one-element array
        // built inline.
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
        // The home function label factories take no arguments.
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
        // Three arguments in order, the full closed form. The variants below take two, one and
        // zero.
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
        // One argument at index 0.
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
        // Two arguments at indexes 0 and 1.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.closed.unknownProfile", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Closed_UnknownProfileAndDate()
    {
        // No arguments.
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
        // Three arguments, the full locked form.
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
        // One argument at index 0.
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
        // Two arguments at indexes 0 and 1.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.locked.unknownProfile", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Locked_UnknownProfileAndDate()
    {
        return new UserMessageRefXML(Severity.INFO, "home.status.display.locked.unknownProfileAndDate", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Open()
    {
        // The open status takes no arguments, unlike the closed and locked full forms.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.open", "com.valbenia.i18n.ebxMessages", new Object[0], CLASS_LOADER);
    }

    /**
     * Gets localized string: {@link UserMessageRef}.
     * @return {@link UserMessageRef}
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_NoRequest()
    {
        // The purge noRequest key takes no arguments.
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
        // Three arguments, the full purge request form.
        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request", "com.valbenia.i18n.ebxMessages", new Object[] { arg0, arg1, arg2 }, CLASS_LOADER);
    }

    /**
     * Back to the two-step array style with named parameters: the single parameter, date, is
     * stored at index 0.
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_Request_UnknownDate (Object date)
    {
        Object[] ps = new Object[1];
        ps[0] = date;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request.unknownDate", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * profile goes to index 0 and date to index 1. Both are Object, so a call with the two swapped
     * still compiles and puts each value in the other's slot.
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_Request_UnknownProfile (Object profile, Object date)
    {
        Object[] ps = new Object[2];
        ps[0] = profile;
        ps[1] = date;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request.unknownProfile", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * Zero-length array; the fourth purge request variant.
     */
    public static UserMessageRef get_Home_Status_Display_Purge_History_Request_UnknownProfileAndDate ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.display.purge.history.request.unknownProfileAndDate", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_Status_Display_Reason_ImportArchive ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.importArchive", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * label is stored at index 0.
     */
    public static UserMessageRef get_Home_Status_Display_Reason_Label (Object label)
    {
        Object[] ps = new Object[1];
        ps[0] = label;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The merge reason key takes no arguments.
     */
    public static UserMessageRef get_Home_Status_Display_Reason_Merge ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.merge", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * label at index 0, like the reason.label factory.
     */
    public static UserMessageRef get_Home_Status_Display_Reason_Merged (Object label)
    {
        Object[] ps = new Object[1];
        ps[0] = label;

        return new UserMessageRefXML(Severity.INFO, "home.status.display.reason.merged", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_Status_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_Status_Version_Unknown ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.status.version.unknown", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_ValidationDataspace_Description ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.validationDataspace.description", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Home_ValidationDataspace_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "home.validationDataspace.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * Every lock factory takes one Object named name and stores it at index 0.
     */
    public static UserMessageRef get_Lock_Already_Locked (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.already.locked", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Already_Unlocked (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.already.unlocked", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Already_UowCurrentlyRunning (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.already.uowCurrentlyRunning", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * One argument at index 0, like the other lock factories.
     */
    public static UserMessageRef get_Lock_Unable_No_Sufficient_Rights (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.no.sufficient.rights", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Unable_Setlock (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.setlock", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Lock_Unable_Unlocked_Reason (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.unlocked.reason", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The longest lock key, still with one argument.
     */
    public static UserMessageRef get_Lock_Unable_Unlocked_RetrieveMergeValidationSource (Object name)
    {
        Object[] ps = new Object[1];
        ps[0] = name;

        return new UserMessageRefXML(Severity.INFO, "lock.unable.unlocked.retrieveMergeValidationSource", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The merge return-code factories without arguments.
     */
    public static UserMessageRef get_ManagerComponent_ReturnCode_MergeCancel ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.mergeCancel", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_ManagerComponent_ReturnCode_MergeDone ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.mergeDone", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_ManagerComponent_ReturnCode_MergeError ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.mergeError", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_ManagerComponent_ReturnCode_NothingToMerge ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.nothingToMerge", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * returnCode is stored at index 0. This is the only merge return-code key that carries a
     * value.
     */
    public static UserMessageRef get_ManagerComponent_ReturnCode_Unknown (Object returnCode)
    {
        Object[] ps = new Object[1];
        ps[0] = returnCode;

        return new UserMessageRefXML(Severity.INFO, "managerComponent.returnCode.unknown", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The occurrence default-format key takes no arguments.
     */
    public static UserMessageRef get_Occurrence_StringPrimaryKeyDefaultFormat ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "occurrence.stringPrimaryKeyDefaultFormat", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The password factories all pass empty arrays.
     */
    public static UserMessageRef get_Password_Ask_Confirm ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.ask.confirm", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Match ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.match", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Must_Confirm ()
    {
        Object[] ps = new Object[0];

        // The parentheses around the constructor call change nothing; the returned object is the
        // same as without them.
        return (new UserMessageRefXML(Severity.INFO, "password.must.confirm", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER));
    }
    public static UserMessageRef get_Password_Revert ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.revert", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Set_New ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.set.new", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Password_Show ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "password.show", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The hiddenInSearch and hiddenInViews label factories take no arguments.
     */
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_False_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInSearch.false.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_TextSearchOnly_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInSearch.textSearchOnly.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_True_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInSearch.true.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInViews_False_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInViews.false.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DefaultView_HiddenInViews_True_Label ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schema.property.defaultView.hiddenInViews.true.label", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * location at index 0 and builder at index 1. Both are Object, so swapped arguments are not
     * caught by the compiler.
     */
    public static UserMessageRef get_SchemaLocation_Builder (Object location, Object builder)
    {
        Object[] ps = new Object[2];
        ps[0] = location;
        ps[1] = builder;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.builder", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * fileName at index 0.
     */
    public static UserMessageRef get_SchemaLocation_FileName (Object fileName)
    {
        Object[] ps = new Object[1];
        ps[0] = fileName;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.fileName", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * publication at index 0 and pathInModule at index 1. get_SchemaLocation_Publication below
     * takes only the publication, also at index 0.
     */
    public static UserMessageRef get_SchemaLocation_PathInModule (Object publication, Object pathInModule)
    {
        Object[] ps = new Object[2];
        ps[0] = publication;
        ps[1] = pathInModule;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.pathInModule", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_SchemaLocation_Publication (Object publication)
    {
        Object[] ps = new Object[1];
        ps[0] = publication;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.publication", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * uri at index 0.
     */
    public static UserMessageRef get_SchemaLocation_Uri (Object uri)
    {
        Object[] ps = new Object[1];
        ps[0] = uri;

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.uri", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The virtual schema location key takes no arguments.
     */
    public static UserMessageRef get_SchemaLocation_Virtual ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "schemaLocation.virtual", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * label at index 0. The extra parentheses on the return do not change the result.
     */
    public static UserMessageRef get_Service_ConfirmationFromLabel (Object label)
    {
        Object[] ps = new Object[1];
        ps[0] = label;

        return (new UserMessageRefXML(Severity.INFO, "service.confirmationFromLabel", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER));
    }
    /**
     * The csv export factories take no arguments.
     */
    public static UserMessageRef get_Service_ExportTable_Csv_Comma ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.comma", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_LineSeparator ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.lineSeparator", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Null_Error ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.null.error", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Other ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.other", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_OtherField_Input ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.otherField.input", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_OtherList_Input ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.otherList.input", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_SemiColon ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.semiColon", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Space ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.space", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Service_ExportTable_Csv_Tabulation ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "service.exportTable.csv.tabulation", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The UI action factories all pass empty arrays.
     */
    public static UserMessageRef get_Uiaction_Archive_Import_Changeset ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.archive.import.changeset", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Archive_Import_Nochangeset ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.archive.import.nochangeset", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Dataset_Delete ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.dataset.delete", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Dataspace_Merge ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.dataspace.merge", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Create ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.create", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Delete ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.delete", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Occult ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.occult", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Record_Update ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.record.update", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_RestoreFromHistory ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.restoreFromHistory", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Table_Import ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.table.import", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Table_MassDelete ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.table.massDelete", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    public static UserMessageRef get_Uiaction_Table_MassUpdate ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.table.massUpdate", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }
    /**
     * The last factory; like the other UI action keys it passes a zero-length array.
     */
    public static UserMessageRef get_Uiaction_Userservice_Procedure ()
    {
        Object[] ps = new Object[0];

        return new UserMessageRefXML(Severity.INFO, "uiaction.userservice.procedure", "com.valbenia.i18n.ebxMessages", ps, CLASS_LOADER);
    }

}
