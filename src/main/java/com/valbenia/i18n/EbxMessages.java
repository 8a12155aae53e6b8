package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds message keys as string constants, plus factory methods that wrap a key in a
 * UserMessageRefXML. Every String field here is a compile-time constant, so Java inlines its value
 * into the classes that use it. Changing a value therefore only reaches a caller once that caller
 * is recompiled. The Java names can be renamed freely, but the string values are the keys
 * themselves.
 */
@EBXInternalAPI
public final class EbxMessages
{
    /**
     * Captured once when the class initialises and handed to every message reference built here,
     * so all lookups go through the loader that loaded this class. Class.getClassLoader returns
     * null only when the class comes from the bootstrap loader.
     */
    public static final ClassLoader CLASS_LOADER = EbxMessages.class.getClassLoader();
    //Directory
    public static final String PDirectory_Role_Inclusion_Error = "directory.role.inclusion.error";
    public static final String PDirectory_Role_Label = "directory.role.label";
    public static final String PDirectory_RoleUnknown_Label = "directory.roleUnknown.label";
    public static final String PDirectory_User_Delete_Error = "directory.user.delete.error";
    public static final String PDirectory_User_Label = "directory.user.label";
    /**
     * Alternative to the plain user label for when a salutation is shown.
     */
    public static final String PDirectory_User_Label_WithSalutation = "directory.user.label.withSalutation";
    public static final String PDirectory_User_SystemUser_Label = "directory.user.systemUser.label";
    public static final String PDirectory_User_UnsetUser_Label = "directory.user.unsetUser.label";
    public static final String PDirectory_UserUnknown_Label = "directory.userUnknown.label";
    public static final String PDirectory_UserUnknown_Label_TIBCOCloud = "directory.userUnknown.label.TIBCOCloud";

    //Dma
    public static final String PDma_Java_Classes_Not_Defined = "dma.java.classes.not.defined";
    public static final String PDma_Java_Sources_Directory_Not_Exist = "dma.java.sources.directory.not.exist";
    public static final String PDma_Module_Not_Filesystem = "dma.module.not.filesystem";
    public static final String PDma_Module_Not_Registered = "dma.module.not.registered";

    //Editor
    public static final String PEditor_Editor_Unavailable = "editor.editor.unavailable";
    public static final String PEditor_Nomenclature_Label = "editor.nomenclature.label";
    public static final String PEditor_Viewer_Unavailable = "editor.viewer.unavailable";

    //Facets
    public static final String PFacet_Constraint_OnType = "facet.constraint.onType";
    public static final String PFacet_Constraint_Unique_MultipleNodes_Documentation = "facet.constraint.unique.multipleNodes.documentation";
    public static final String PFacet_Constraint_Unique_SingleNode_Documentation = "facet.constraint.unique.singleNode.documentation";
    public static final String PFacet_Constraint_Unique_SingleNodeList_Documentation = "facet.constraint.unique.singleNodeList.documentation";

    public static final String PFacet_DateTime_Day = "facet.dateTime.day";
    public static final String PFacet_DateTime_Hour = "facet.dateTime.hour";
    public static final String PFacet_DateTime_Millisecond = "facet.dateTime.millisecond";
    public static final String PFacet_DateTime_Minute = "facet.dateTime.minute";
    public static final String PFacet_DateTime_Month = "facet.dateTime.month";
    public static final String PFacet_DateTime_Second = "facet.dateTime.second";
    public static final String PFacet_DateTime_Year = "facet.dateTime.year";

    /**
     * These two values keep capitalised segments, unlike their neighbours. The key is this exact
     * string, so leave the case as it stands when editing.
     */
    public static final String PFacet_Duration_HourMinuteSecond = "facet.duration.HourMinuteSecond";
    public static final String PFacet_Duration_YearMonthDay = "facet.duration.YearMonthDay";
    public static final String PFacet_Duration_Now = "facet.duration.now";

    public static final String PFacet_Enum_Constant = "facet.enum.constant";
    public static final String PFacet_Enum_Path = "facet.enum.path";
    public static final String PFacet_ExcludeSegment = "facet.excludeSegment";
    public static final String PFacet_ExcludeValue = "facet.excludeValue";
    public static final String PFacet_FractionDigits = "facet.fractionDigits";

    public static final String PFacet_Length = "facet.length";

    public static final String PFacet_Nomenclature_Constant = "facet.nomenclature.constant";
    public static final String PFacet_Nomenclature_Path = "facet.nomenclature.path";
    public static final String PFacet_Nomenclature_Void = "facet.nomenclature.void";

    public static final String PFacet_Operator_Equal = "facet.operator.equal";
    public static final String PFacet_Operator_GreaterOrEqualThan = "facet.operator.greaterOrEqualThan";
    public static final String PFacet_Operator_GreaterThan = "facet.operator.greaterThan";
    public static final String PFacet_Operator_LessOrEqualThan = "facet.operator.lessOrEqualThan";
    public static final String PFacet_Operator_LessThan = "facet.operator.lessThan";

    public static final String PFacet_Pattern = "facet.pattern";
    public static final String PFacet_PatternEmail = "facet.patternEmail";

    public static final String PFacet_Resource = "facet.resource";
    public static final String PFacet_Script = "facet.script";

    public static final String PFacet_Table_Path = "facet.table.path";
    public static final String PFacet_Table_Path_Container = "facet.table.path.container";
    public static final String PFacet_Table_Path_Container_Home = "facet.table.path.container.home";
    public static final String PFacet_Table_Void = "facet.table.void";
    public static final String PFacet_TableRef_Filter_Predicate = "facet.tableRef.filter.predicate";
    public static final String PFacet_TotalDigits = "facet.totalDigits";

    public static final String PFacet_Undefined = "facet.undefined";
    public static final String PFacet_Value = "facet.value";

    //Filters
    public static final String PFilter_Operator_And = "filter.operator.and";

    /**
     * Text operators come in CaseInsensitive and CaseSensitive pairs with one key each. A
     * record-label search has only the case-sensitive form.
     */
    public static final String PFilter_Operator_Contains_CaseInsensitive = "filter.operator.contains.caseInsensitive";
    public static final String PFilter_Operator_Contains_CaseSensitive = "filter.operator.contains.caseSensitive";
    public static final String PFilter_Operator_ContainsRecordLabel_CaseSensitive = "filter.operator.containsRecordLabel.caseSensitive";
    public static final String PFilter_Operator_ContainsWholeWord_CaseInsensitive = "filter.operator.containsWholeWord.caseInsensitive";
    public static final String PFilter_Operator_ContainsWholeWord_CaseSensitive = "filter.operator.containsWholeWord.caseSensitive";

    public static final String PFilter_Operator_EndsWith_CaseInsensitive = "filter.operator.endsWith.caseInsensitive";
    public static final String PFilter_Operator_EndsWith_CaseSensitive = "filter.operator.endsWith.caseSensitive";

    /**
     * Distinct from IsEqual and from the case-sensitive and case-insensitive Equals keys below.
     * Each is a separate key, so one cannot stand in for another.
     */
    public static final String PFilter_Operator_Equal = "filter.operator.equal";

    public static final String PFilter_Operator_Equals_CaseInsensitive = "filter.operator.equals.caseInsensitive";
    public static final String PFilter_Operator_Equals_CaseSensitive = "filter.operator.equals.caseSensitive";
    public static final String PFilter_Operator_GreaterOrEqual = "filter.operator.greaterOrEqual";
    public static final String PFilter_Operator_GreaterThan = "filter.operator.greaterThan";
    public static final String PFilter_Operator_IsAfter = "filter.operator.isAfter";
    public static final String PFilter_Operator_IsAfterOrEqual = "filter.operator.isAfterOrEqual";
    public static final String PFilter_Operator_IsBefore = "filter.operator.isBefore";
    public static final String PFilter_Operator_IsBeforeOrEqual = "filter.operator.isBeforeOrEqual";

    public static final String PFilter_Operator_IsDifferent_CaseInsensitive = "filter.operator.isDifferent.caseInsensitive";
    public static final String PFilter_Operator_IsDifferent_CaseSensitive = "filter.operator.isDifferent.caseSensitive";
    /**
     * Empty, nil and null are each covered by their own key and their own negation. The combined
     * forms (IsEmptyOrNil, IsNeitherEmptyNorNil) are keys of their own, not pairs of the single
     * ones.
     */
    public static final String PFilter_Operator_IsEmpty = "filter.operator.isEmpty";
    public static final String PFilter_Operator_IsEmptyOrNil = "filter.operator.isEmptyOrNil";
    public static final String PFilter_Operator_IsEqual = "filter.operator.isEqual";
    public static final String PFilter_Operator_IsNeitherEmptyNorNil = "filter.operator.isNeitherEmptyNorNil";
    public static final String PFilter_Operator_IsNotEmpty = "filter.operator.isNotEmpty";

    public static final String PFilter_Operator_IsNotNull = "filter.operator.isNotNull";
    public static final String PFilter_Operator_IsNull = "filter.operator.isNull";
    public static final String PFilter_Operator_LessOrEqual = "filter.operator.lessOrEqual";
    public static final String PFilter_Operator_LessThan = "filter.operator.lessThan";
    public static final String PFilter_Operator_Matches_CaseInsensitive = "filter.operator.matches.caseInsensitive";
    public static final String PFilter_Operator_Matches_CaseSensitive = "filter.operator.matches.caseSensitive";

    public static final String PFilter_Operator_Not = "filter.operator.not";
    /**
     * Kept apart from the IsDifferent pair, which carries a case-sensitivity variant that this key
     * lacks.
     */
    public static final String PFilter_Operator_NotEqual = "filter.operator.notEqual";
    public static final String PFilter_Operator_Or = "filter.operator.or";

    public static final String PFilter_Operator_StartsWith_CaseInsensitive = "filter.operator.startsWith.caseInsensitive";
    public static final String PFilter_Operator_StartsWith_CaseSensitive = "filter.operator.startsWith.caseSensitive";
    public static final String PFilter_Operator_TextSearch = "filter.operator.textSearch";

    /**
     * Parameter labels for filters, separate from the operator keys. These three match the case,
     * whole-word and code-only options that the operator keys above spell out.
     */
    public static final String PFilter_Parameter_CaseSensitive = "filter.parameter.caseSensitive";
    public static final String PFilter_Parameter_CodeOnly = "filter.parameter.codeOnly";
    public static final String PFilter_Parameter_WholeWord = "filter.parameter.wholeWord";

    /**
     * Labels for the boolean criterion include a hasValue and an undefined entry beside true and
     * false, so there are four distinct texts.
     */
    public static final String PFilter_Ssf_Boolean_Label_False = "filter.ssf.boolean.label.false";
    public static final String PFilter_Ssf_Boolean_Label_HasValue = "filter.ssf.boolean.label.hasValue";
    public static final String PFilter_Ssf_Boolean_Label_True = "filter.ssf.boolean.label.true";
    public static final String PFilter_Ssf_Boolean_Label_Undefined = "filter.ssf.boolean.label.undefined";
    public static final String PFilter_Ssf_Boolean_TypedCriterionName = "filter.ssf.boolean.typedCriterionName";

    /**
     * Error labels for criterion input are grouped by value kind. The generic one covers the empty
     * case for any kind.
     */
    public static final String PFilter_Ssf_Datetime_Label_IncorrectDate = "filter.ssf.datetime.label.incorrectDate";
    public static final String PFilter_Ssf_Datetime_Label_IncorrectTime = "filter.ssf.datetime.label.incorrectTime";
    public static final String PFilter_Ssf_Enum_Label_AdvancedInput = "filter.ssf.enum.label.advancedInput";
    public static final String PFilter_Ssf_Enum_Label_SimpleInput = "filter.ssf.enum.label.simpleInput";
    public static final String PFilter_Ssf_Generic_Label_CannotBeEmpty = "filter.ssf.generic.label.cannotBeEmpty";
    public static final String PFilter_Ssf_Numeric_Label_IncorrectNumeric = "filter.ssf.numeric.label.incorrectNumeric";
    public static final String PFilter_Ssf_String_Label_IncorrectPattern = "filter.ssf.string.label.incorrectPattern";

    /**
     * The field and validation targets each have a base key plus sub-keys. The field target's
     * empty case has its own key.
     */
    public static final String PFilter_Target_Field = "filter.target.field";
    public static final String PFilter_Target_Field_Empty = "filter.target.field.empty";
    public static final String PFilter_Target_Validation = "filter.target.validation";
    public static final String PFilter_Target_Validation_Message = "filter.target.validation.message";
    public static final String PFilter_Target_Validation_Severity = "filter.target.validation.severity";

    //FunctionalCategory
    public static final String PFunctionalCategory_Admin_Label = "functionalCategory.admin.label";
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
     * A second label for the workflow category, used when overdue tasks exist. The plain label
     * above stays for the other case.
     */
    public static final String PFunctionalCategory_Workflow_Label_WithOverdueTasks = "functionalCategory.workflow.label.withOverdueTasks";


    //Hierarchy
    public static final String PHierarchy_Default_Description = "hierarchy.default.description";
    public static final String PHierarchy_Default_Label = "hierarchy.default.label";
    public static final String PHierarchy_OrphanNode_Label = "hierarchy.orphanNode.label";
    public static final String PHierarchy_RootNode_Label = "hierarchy.rootNode.label";

    //Home
    public static final String PHome_Function_Administration_Label = "home.function.administration.label";
    public static final String PHome_Function_CloseDate_Label = "home.function.closeDate.label";
    public static final String PHome_Function_Closed_Label = "home.function.closed.label";
    public static final String PHome_Function_Locked_Label = "home.function.locked.label";
    public static final String PHome_Function_Parent_Label = "home.function.parent.label";
    public static final String PHome_RelationalMode_Description = "home.relationalMode.description";
    public static final String PHome_RelationalMode_Label = "home.relationalMode.label";
    public static final String PHome_Status_Branch_Unknown = "home.status.branch.unknown";
    /**
     * Each home state (closed, locked, purge request) has a full form plus variants for an unknown
     * date, an unknown profile, or both. A caller picks one of the four keys for what it knows,
     * rather than building the text from parts.
     */
    public static final String PHome_Status_Display_Closed = "home.status.display.closed";
    public static final String PHome_Status_Display_Closed_UnknownDate = "home.status.display.closed.unknownDate";
    public static final String PHome_Status_Display_Closed_UnknownProfile = "home.status.display.closed.unknownProfile";
    public static final String PHome_Status_Display_Closed_UnknownProfileAndDate = "home.status.display.closed.unknownProfileAndDate";
    public static final String PHome_Status_Display_Locked = "home.status.display.locked";
    public static final String PHome_Status_Display_Locked_UnknownDate = "home.status.display.locked.unknownDate";
    public static final String PHome_Status_Display_Locked_UnknownProfile = "home.status.display.locked.unknownProfile";
    public static final String PHome_Status_Display_Locked_UnknownProfileAndDate = "home.status.display.locked.unknownProfileAndDate";
    public static final String PHome_Status_Display_Open = "home.status.display.open";
    public static final String PHome_Status_Display_Purge_History_NoRequest = "home.status.display.purge.history.noRequest";
    public static final String PHome_Status_Display_Purge_History_Request = "home.status.display.purge.history.request";
    /**
     * Same four-way split as the closed and locked texts above, applied to a history purge
     * request.
     */
    public static final String PHome_Status_Display_Purge_History_Request_UnknownDate = "home.status.display.purge.history.request.unknownDate";
    public static final String PHome_Status_Display_Purge_History_Request_UnknownProfile = "home.status.display.purge.history.request.unknownProfile";
    public static final String PHome_Status_Display_Purge_History_Request_UnknownProfileAndDate = "home.status.display.purge.history.request.unknownProfileAndDate";
    public static final String PHome_Status_Display_Reason_ImportArchive = "home.status.display.reason.importArchive";
    public static final String PHome_Status_Display_Reason_Label = "home.status.display.reason.label";
    public static final String PHome_Status_Display_Reason_Merge = "home.status.display.reason.merge";
    public static final String PHome_Status_Display_Reason_Merged = "home.status.display.reason.merged";
    public static final String PHome_Status_Label = "home.status.label";
    public static final String PHome_Status_Version_Unknown = "home.status.version.unknown";
    public static final String PHome_ValidationDataspace_Description = "home.validationDataspace.description";
    public static final String PHome_ValidationDataspace_Label = "home.validationDataspace.label";


    //Locks
    public static final String PLock_Already_Locked  = "lock.already.locked";
    /**
     * Covers an unlock request when the lock is already released. The key for a lock already held
     * is just above.
     */
    public static final String PLock_Already_Unlocked         = "lock.already.unlocked";
    public static final String PLock_Already_UowCurrentlyRunning = "lock.already.uowCurrentlyRunning";
    public static final String PLock_Unable_No_Sufficient_Rights    = "lock.unable.no.sufficient.rights";
    public static final String PLock_Unable_Setlock     = "lock.unable.setlock";
    public static final String PLock_Unable_Unlocked_Reason             = "lock.unable.unlocked.reason";
    public static final String PLock_Unable_Unlocked_RetrieveMergeValidationSource = "lock.unable.unlocked.retrieveMergeValidationSource";

    //ManagerComponent
    public static final String PManagerComponent_ReturnCode_MergeCancel = "managerComponent.returnCode.mergeCancel";
    public static final String PManagerComponent_ReturnCode_MergeDone = "managerComponent.returnCode.mergeDone";
    public static final String PManagerComponent_ReturnCode_MergeError = "managerComponent.returnCode.mergeError";
    public static final String PManagerComponent_ReturnCode_NothingToMerge = "managerComponent.returnCode.nothingToMerge";
    public static final String PManagerComponent_ReturnCode_Unknown = "managerComponent.returnCode.unknown";

    //Occurrence
    public static final String POccurrence_StringPrimaryKeyDefaultFormat = "occurrence.stringPrimaryKeyDefaultFormat";

    //Passwords
    public static final String PPassword_Ask_Confirm  = "password.ask.confirm";
    public static final String PPassword_Match = "password.match";
    public static final String PPassword_Must_Confirm  = "password.must.confirm";
    public static final String PPassword_Revert = "password.revert";
    public static final String PPassword_Set_New  = "password.set.new";
    public static final String PPassword_Show  = "password.show";

    //Schema
    public static final String PSchema_Property_DefaultView_HiddenInSearch_False_Label = "schema.property.defaultView.hiddenInSearch.false.label";
    public static final String PSchema_Property_DefaultView_HiddenInSearch_TextSearchOnly_Label = "schema.property.defaultView.hiddenInSearch.textSearchOnly.label";
    public static final String PSchema_Property_DefaultView_HiddenInSearch_True_Label = "schema.property.defaultView.hiddenInSearch.true.label";
    public static final String PSchema_Property_DefaultView_HiddenInViews_False_Label = "schema.property.defaultView.hiddenInViews.false.label";
    public static final String PSchema_Property_DefaultView_HiddenInViews_True_Label = "schema.property.defaultView.hiddenInViews.true.label";

    //SchemaLocation
    public static final String PSchemaLocation_Builder = "schemaLocation.builder";
    public static final String PSchemaLocation_FileName = "schemaLocation.fileName";
    public static final String PSchemaLocation_PathInModule = "schemaLocation.pathInModule";
    public static final String PSchemaLocation_Publication = "schemaLocation.publication";
    public static final String PSchemaLocation_Uri = "schemaLocation.uri";
    public static final String PSchemaLocation_Virtual = "schemaLocation.virtual";

    //Service
    public static final String PService_ConfirmationFromLabel = "service.confirmationFromLabel";
    /**
     * One label per offered CSV separator, plus Other. The two input keys that follow belong to
     * the Other choice, for a field separator and a list separator.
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
     * Builds a new message reference on every call, so no instance is shared between callers. The
     * message takes no arguments, which is why the parameter array is empty. The severity is fixed
     * at INFO. The bundle name and class loader passed here must stay in step with the other
     * factory method below.
     */
    public static UserMessageRef get_UIPredicateEditor_Function_Helper_Boolean_Label()
    {
        // A zero-length array rather than null is passed, so the reference is always given an
        // array.
        Object[] params = new Object[0];
        return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.function.helper.boolean.label", "com.valbenia.i18n.ebxMessages", params, CLASS_LOADER);
    }

    /**
     * Same shape as the method above, but for the description key. Keep the severity, bundle name
     * and loader identical, so both texts of this helper resolve the same way.
     */
    public static UserMessageRef get_UIPredicateEditor_Function_Helper_Booleandescription()
    {
        Object[] params = new Object[0];
        return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.function.helper.booleandescription", "com.valbenia.i18n.ebxMessages", params, CLASS_LOADER);
    }

}
