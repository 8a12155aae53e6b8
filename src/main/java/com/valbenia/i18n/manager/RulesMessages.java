/*
 * Pairs each message key of one resource bundle with a public string constant and a static getter
 * that turns the key into a UserMessageRef. A caller invokes a getter with the values the message
 * needs. The getter copies them, in declaration order, into a new Object array and passes that
 * array to a UserMessageRefXML constructor, together with the constant key, BASE_NAME and
 * CLASS_LOADER. The getters share only those two static finals, keep no other state, and can be
 * called in any order. All but the two getters that take a Throwable fix the severity to
 * Severity.INFO; those two pass the throwable in its place.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Java class containing all the messages (from the rulesMessages resource bundle),
 * providing methods and constants for each of them.
 *
 */
@EBXInternalAPI
public final class RulesMessages {

    /**
     * Base name of the rulesMessages resource bundle.
     */
    public static final String BASE_NAME = "com.valbenia.i18n.manager.rulesMessages";

    /**
     * Class loader used to load the resource bundle.
     */
    public static final java.lang.ClassLoader CLASS_LOADER = RulesMessages.class.getClassLoader();

    // Messages Id
    public static final String PUIViews_Error_TableColumsToDisplayAtLeastOne = "UIViews.error.tableColumsToDisplayAtLeastOne";

    /**
     * The getter for this key takes one argument, so the value a caller passes lands at index 0 of
     * the parameter array. If the bundle text needs more values, the getter's signature and its
     * array literal must grow together.
     */
    public static final String PWebComponent_Init_Perspective_ScopeNotSupported = "WebComponent.init.perspective.scopeNotSupported";

    /**
     * Keys that start with an underscore give constant names that start with P_. Each getter is
     * named get_ plus the constant name without its leading P, so this constant's getter is named
     * get__adaptationTableManager_Error_NoFocusedRecord, with a double underscore.
     */
    public static final String P_adaptationTableManager_Error_NoFocusedRecord = "_adaptationTableManager.error.noFocusedRecord";

    /**
     * The key string, not the constant name, is what reaches UserMessageRefXML. Renaming the
     * constant is a source-level change only, while editing the string changes which bundle entry
     * is looked up.
     */
    public static final String P_adaptationTableManager_Error_NotTableNode = "_adaptationTableManager.error.notTableNode";

    /**
     * Its getter takes one argument, unlike its two siblings above, which build an empty array. A
     * caller cannot supply a value for those sibling keys through this class.
     */
    public static final String P_adaptationTableManager_Error_RecordNotFound = "_adaptationTableManager.error.recordNotFound";

    /**
     * Both _ajaxTree keys have no-argument getters that build an empty parameter array.
     */
    public static final String P_ajaxTree_Error_NoTreeLineID = "_ajaxTree.error.noTreeLineID";

    /**
     * The key has a "warn" segment, but its getter still passes Severity.INFO. In this class the
     * severity comes from the getter body, not from anything in the key text.
     */
    public static final String P_ajaxTree_Warn_NodeNotFound = "_ajaxTree.warn.nodeNotFound";

    /**
     * This key joins its last two segments with an underscore ("_checkLogAs_Failure") where most
     * keys use a dot. The key cannot be rebuilt from the constant name and must be kept exactly as
     * the bundle spells it.
     */
    public static final String P_checkLogAs_Failure = "_checkLogAs_Failure";

    /**
     * Its getter is one of only two here that take a Throwable. It calls the UserMessageRefXML
     * constructor that receives the throwable in second position and no Severity argument.
     */
    public static final String P_checkLogin_LoginPasswordFailure = "_checkLogin.loginPasswordFailure";

    /**
     * The getter for this key takes no arguments and passes Severity.INFO. It differs from the
     * login-failure getter above, which carries a Throwable.
     */
    public static final String P_checkLogin_UniqueSessionPolicy_ErrorMessage = "_checkLogin.uniqueSessionPolicy.errorMessage";

    public static final String P_checkPasswordChanged_PasswordNotModified = "_checkPasswordChanged.passwordNotModified";

    /**
     * Like most keys in this block, its getter takes no arguments, so the bundle text is used with
     * an empty parameter array.
     */
    public static final String P_checkRemindLogin_EmailVoid = "_checkRemindLogin.emailVoid";

    /**
     * The getter takes one value for this key. Whatever object the caller passes, including null,
     * is stored as-is in the parameter array; nothing in this class checks or converts it.
     */
    public static final String P_checkViews_HasBeenDeleted = "_checkViews.hasBeenDeleted";

    /**
     * This key's getter takes one argument. Its sibling _computeHomesDifferences key below takes
     * none.
     */
    public static final String P_computeHomesDifferences_Error_CannotCreateSafeMergeDataSpace = "_computeHomesDifferences.error.cannotCreateSafeMergeDataSpace";

    public static final String P_computeHomesDifferences_Error_UnavailableContent = "_computeHomesDifferences.error.unavailableContent";

    /**
     * The three _generateCurrentSchemaBindings keys are independent entries. Error and Success
     * take no arguments, while Success_Detail takes one, so any detail is a separate message
     * rather than an extra value on Success.
     */
    public static final String P_generateCurrentSchemaBindings_Error = "_generateCurrentSchemaBindings.error";

    public static final String P_generateCurrentSchemaBindings_Success = "_generateCurrentSchemaBindings.success";

    public static final String P_generateCurrentSchemaBindings_Success_Detail = "_generateCurrentSchemaBindings.success.detail";

    /**
     * The next key differs from this one by "_UserService" joined with an underscore, not a dot.
     * The two constants map to two distinct bundle entries even though their names look nested.
     */
    public static final String P_handleObsoleteContext_Message = "_handleObsoleteContext.message";

    /**
     * The key string keeps the underscore form "_handleObsoleteContext_UserService.message". Only
     * the final segment is dot-separated.
     */
    public static final String P_handleObsoleteContext_UserService_Message = "_handleObsoleteContext_UserService.message";

    public static final String P_hierarchyAttach_TargetNotFound = "_hierarchyAttach.targetNotFound";

    public static final String P_hierarchyExpandCollapse_Error_NoCurrentHierarchy = "_hierarchyExpandCollapse.error.noCurrentHierarchy";

    /**
     * The key "_hierarchyLevelConfig_selectLevel.error.dimensionPathInvalid" uses an underscore
     * between its first two segments. A dotted guess built from the constant name would miss the
     * bundle entry.
     */
    public static final String P_hierarchyLevelConfig_selectLevel_Error_DimensionPathInvalid = "_hierarchyLevelConfig_selectLevel.error.dimensionPathInvalid";

    public static final String P_hierarchyLevelConfig_selectLevel_Error_NoDimensionPath = "_hierarchyLevelConfig_selectLevel.error.noDimensionPath";

    /**
     * Every _hierarchy key in this block has a no-argument getter that builds an empty array.
     */
    public static final String P_hierarchyServicesForNode_Error_MustRefresh = "_hierarchyServicesForNode.error.mustRefresh";

    /**
     * The two _initial_init_mdmComponent keys share a prefix but are separate entries. Neither
     * getter takes arguments.
     */
    public static final String P_initial_init_mdmComponent_Error_AlreadyTerminated = "_initial_init_mdmComponent.error.alreadyTerminated";

    public static final String P_initial_init_mdmComponent_Error_Create = "_initial_init_mdmComponent.error.create";

    public static final String P_initializeHybridMode_Error = "_initializeHybridMode.error";

    public static final String P_initializeNewUserSession_Error = "_initializeNewUserSession.error";

    /**
     * Its getter takes no arguments, so no value from the request is inserted into the message by
     * this class.
     */
    public static final String P_isIPAuthorized_AccessDenied = "_isIPAuthorized.accessDenied";

    /**
     * The five _isInitialServiceCreate keys split into "create" and "duplicate" branches. All five
     * getters take no arguments, and only the duplicate branch has a NotARecord key.
     */
    public static final String P_isInitialServiceCreate_Create_NoSelectedTable = "_isInitialServiceCreate.create.noSelectedTable";

    public static final String P_isInitialServiceCreate_Create_NotATable = "_isInitialServiceCreate.create.notATable";

    public static final String P_isInitialServiceCreate_Duplicate_NoSelectedTable = "_isInitialServiceCreate.duplicate.noSelectedTable";

    public static final String P_isInitialServiceCreate_Duplicate_NotARecord = "_isInitialServiceCreate.duplicate.notARecord";

    public static final String P_isInitialServiceCreate_Duplicate_NotATable = "_isInitialServiceCreate.duplicate.notATable";

    /**
     * The getter for this key takes one argument, placed at index 0 of the parameter array.
     */
    public static final String P_mailLogin_Subject = "_mailLogin.subject";

    public static final String P_mdmComponent_Interaction_NotFound = "_mdmComponent.interaction.notFound";

    /**
     * The accept and reject keys come in pairs. The plain Error getters take one value, while the
     * CommentMandatory getters take none.
     */
    public static final String P_mdmComponent_accept_Error = "_mdmComponent_accept.error";

    public static final String P_mdmComponent_accept_Error_CommentMandatory = "_mdmComponent_accept.error.commentMandatory";

    public static final String P_mdmComponent_reject_Error = "_mdmComponent_reject.error";

    public static final String P_mdmComponent_reject_Error_CommentMandatory = "_mdmComponent_reject.error.commentMandatory";

    /**
     * The getter for _mdmComponent_setComment.error takes one argument, like the accept and reject
     * Error getters above.
     */
    public static final String P_mdmComponent_setComment_Error = "_mdmComponent_setComment.error";

    public static final String P_optimizeAndRefactorAdaptations_Error = "_optimizeAndRefactorAdaptations.error";

    /**
     * This key and the _parameter.tableImport keys below are the only _parameter keys here. Three
     * of their getters take one value: UnknownFormat, ErrorImporting and ErrorUploading.
     */
    public static final String P_parameter_TableExport_Run_UnknownFormat = "_parameter.tableExport.run.unknownFormat";

    public static final String P_parameter_TableImport_Run_ErrorImporting = "_parameter.tableImport.run.errorImporting";

    public static final String P_parameter_TableImport_Run_ErrorUploading = "_parameter.tableImport.run.errorUploading";

    /**
     * FileNotFound, FileTooLarge, NotMultipart and SelectFile all have no-argument getters, so the
     * bundle text for them cannot refer to a caller value through this class.
     */
    public static final String P_parameter_TableImport_Run_FileNotFound = "_parameter.tableImport.run.fileNotFound";

    public static final String P_parameter_TableImport_Run_FileTooLarge = "_parameter.tableImport.run.fileTooLarge";

    public static final String P_parameter_TableImport_Run_NotMultipart = "_parameter.tableImport.run.notMultipart";

    public static final String P_parameter_TableImport_Run_SelectFile = "_parameter.tableImport.run.selectFile";

    public static final String P_refresh_DeletedContent = "_refresh.deletedContent";

    /**
     * Done_0, Done_1 and Done_N are three separate keys. Nothing in this class chooses among them,
     * so the caller must pick one. Done_0's getter takes no argument, while Done_1 and Done_N each
     * take one.
     */
    public static final String P_refreshSchemas_Done_0 = "_refreshSchemas.done.0";

    public static final String P_refreshSchemas_Done_1 = "_refreshSchemas.done.1";

    public static final String P_refreshSchemas_Done_N = "_refreshSchemas.done.n";

    /**
     * The compilation-error keys come as a _1 and an _n variant, each with a one-argument getter.
     * As with the Done keys, the caller decides which one applies.
     */
    public static final String P_refreshSchemas_Error_Compilation_1 = "_refreshSchemas.error.compilation.1";

    public static final String P_refreshSchemas_Error_Compilation_N = "_refreshSchemas.error.compilation.n";

    /**
     * Of the four _selectDifferenceStuff keys, only Error has a no-argument getter. Each
     * NoDifference variant takes one value.
     */
    public static final String P_selectDifferenceStuff_Error = "_selectDifferenceStuff.error";

    public static final String P_selectDifferenceStuff_NoDifference_Instance = "_selectDifferenceStuff.noDifference.instance";

    public static final String P_selectDifferenceStuff_NoDifference_Table = "_selectDifferenceStuff.noDifference.table";

    public static final String P_selectDifferenceStuff_NoDifference_TableRecord = "_selectDifferenceStuff.noDifference.tableRecord";

    /**
     * ModuleNotRegistered is one of the two-argument keys. Its getter puts param1 at index 0 and
     * param2 at index 1 of the array.
     */
    public static final String P_selectTModuleServiceSpecification_ModuleNotRegistered = "_selectTModuleServiceSpecification.moduleNotRegistered";

    public static final String P_selectTModuleServiceSpecification_ServiceNoModule = "_selectTModuleServiceSpecification.serviceNoModule";

    /**
     * InvalidPathForAdaptation and ServiceNotAvailable below take two arguments. InvalidCallMode
     * and MissingParameter take one.
     */
    public static final String P_selectTServiceSpecification_InvalidCallMode = "_selectTServiceSpecification.invalidCallMode";

    public static final String P_selectTServiceSpecification_InvalidPathForAdaptation = "_selectTServiceSpecification.invalidPathForAdaptation";

    public static final String P_selectTServiceSpecification_MissingParameter = "_selectTServiceSpecification.missingParameter";

    public static final String P_selectTServiceSpecification_ServiceNotAvailable = "_selectTServiceSpecification.serviceNotAvailable";

    /**
     * This key's getter takes one argument and passes Severity.INFO like its neighbours.
     */
    public static final String P_selectUsdService_ServiceNotDefined = "_selectUsdService.serviceNotDefined";

    /**
     * ForLegacyOnly has a no-argument getter. ServiceClassUnexpectedError, below it, takes one.
     */
    public static final String P_selectUserService_ForLegacyOnly = "_selectUserService.forLegacyOnly";

    public static final String P_selectUserService_ServiceClassUnexpectedError = "_selectUserService.serviceClassUnexpectedError";

    public static final String P_selectView_Error = "_selectView.error";

    /**
     * Of the eight _servicesRouting.cannotCompare keys, the three at the top
     * (PrimaryKeySpecDifferent, SourceOccurrenceNotSelected, SourceTableNotSelected) have
     * no-argument getters. The five Target keys each take one value.
     */
    public static final String P_servicesRouting_CannotCompare_PrimaryKeySpecDifferent = "_servicesRouting.cannotCompare.primaryKeySpecDifferent";

    public static final String P_servicesRouting_CannotCompare_SourceOccurrenceNotSelected = "_servicesRouting.cannotCompare.sourceOccurrenceNotSelected";

    public static final String P_servicesRouting_CannotCompare_SourceTableNotSelected = "_servicesRouting.cannotCompare.sourceTableNotSelected";

    public static final String P_servicesRouting_CannotCompare_TargetAdaptationNotFound = "_servicesRouting.cannotCompare.targetAdaptationNotFound";

    public static final String P_servicesRouting_CannotCompare_TargetMalformedPredicate = "_servicesRouting.cannotCompare.targetMalformedPredicate";

    public static final String P_servicesRouting_CannotCompare_TargetOccurrenceNotFound = "_servicesRouting.cannotCompare.targetOccurrenceNotFound";

    public static final String P_servicesRouting_CannotCompare_TargetPredicateOnMoreThanOneRecord = "_servicesRouting.cannotCompare.targetPredicateOnMoreThanOneRecord";

    public static final String P_servicesRouting_CannotCompare_TargetTableNotFound = "_servicesRouting.cannotCompare.targetTableNotFound";

    /**
     * The export and import NotTableContext keys both have no-argument getters.
     */
    public static final String P_servicesRouting_CannotExport_NotTableContext = "_servicesRouting.cannotExport.notTableContext";

    public static final String P_servicesRouting_CannotImport_NotTableContext = "_servicesRouting.cannotImport.notTableContext";

    /**
     * The three cannotMerge keys take different argument counts. CannotMerge takes one,
     * Reason_Error takes none and WithReason takes two, so switching a call between them means
     * changing the arguments as well as the getter.
     */
    public static final String P_servicesRouting_CannotMerge = "_servicesRouting.cannotMerge";

    public static final String P_servicesRouting_CannotMerge_Reason_Error = "_servicesRouting.cannotMerge.reason.error";

    public static final String P_servicesRouting_CannotMerge_WithReason = "_servicesRouting.cannotMerge.withReason";

    /**
     * Its getter takes one argument.
     */
    public static final String P_servicesRouting_InteractionId_ServiceKeyNotAllowed = "_servicesRouting.interactionId.serviceKeyNotAllowed";

    /**
     * Both _submitParameters keys have one-argument getters, even the "void" variant.
     */
    public static final String P_submitParameters_Message = "_submitParameters.message";

    public static final String P_submitParameters_Void_Message = "_submitParameters.void.message";

    /**
     * From here on keys have no leading underscore, so their constants are named P plus a
     * capitalised key and their getters get_ with a single underscore.
     */
    public static final String PAjaxUpdate_NodeHasBeenUpdated = "ajaxUpdate.nodeHasBeenUpdated";

    public static final String PAjaxUpdateFromSubSession_ConcurrentUpdate = "ajaxUpdateFromSubSession.concurrentUpdate";

    public static final String PAssociationNode_Error_ComponentNotFound = "associationNode.error.componentNotFound";

    /**
     * This key's getter takes one argument. The AjaxUpdate and AssociationNode getters above take
     * none.
     */
    public static final String PComparator_NoDecisionForInstance = "comparator.noDecisionForInstance";

    public static final String PDataset_HasBeenDeleted = "dataset.hasBeenDeleted";

    public static final String PError_MissingParameter = "error.missingParameter";

    /**
     * Most hesChecker getters take two values: Closed, Closed_SafeMerge and NotAllowed here, and
     * the matching Instance, Node, Record, Snapshot and TableNode ones below. The NotExist and
     * NotFound ones take one or none.
     */
    public static final String PHesChecker_DataSpace_Closed = "hesChecker.dataSpace.closed";

    public static final String PHesChecker_DataSpace_Closed_SafeMerge = "hesChecker.dataSpace.closed.safeMerge";

    public static final String PHesChecker_DataSpace_NotAllowed = "hesChecker.dataSpace.notAllowed";

    /**
     * The NotExist getters (data space, instance, snapshot) each take exactly one argument.
     */
    public static final String PHesChecker_DataSpace_NotExist = "hesChecker.dataSpace.notExist";

    public static final String PHesChecker_Instance_HasError = "hesChecker.instance.hasError";

    public static final String PHesChecker_Instance_NotAllowed = "hesChecker.instance.notAllowed";

    public static final String PHesChecker_Instance_NotExist = "hesChecker.instance.notExist";

    public static final String PHesChecker_Node_NotAllowed = "hesChecker.node.notAllowed";

    /**
     * The two Node_NotFound keys each take one argument. Node_NotAllowed takes two.
     */
    public static final String PHesChecker_Node_NotFoundInInstance = "hesChecker.node.notFoundInInstance";

    public static final String PHesChecker_Node_NotFoundInRecord = "hesChecker.node.notFoundInRecord";

    /**
     * The Inherit_ParentRecord_NotFound and Overwrite_Error_OccultedRecord getters take no
     * arguments. The other Record keys take one or two.
     */
    public static final String PHesChecker_Record_Inherit_ParentRecord_NotFound = "hesChecker.record.inherit.parentRecord.notFound";

    public static final String PHesChecker_Record_NotAllowed = "hesChecker.record.notAllowed";

    public static final String PHesChecker_Record_Overwrite_Error_OccultedRecord = "hesChecker.record.overwrite.error.occultedRecord";

    public static final String PHesChecker_Record_WithPK_NotFound = "hesChecker.record.withPK.notFound";

    public static final String PHesChecker_Record_WithPredicate_NotFound = "hesChecker.record.withPredicate.notFound";

    public static final String PHesChecker_RecordNode_NotAllowedInCreation = "hesChecker.recordNode.notAllowedInCreation";

    public static final String PHesChecker_Snapshot_Closed = "hesChecker.snapshot.closed";

    public static final String PHesChecker_Snapshot_NotAllowed = "hesChecker.snapshot.notAllowed";

    public static final String PHesChecker_Snapshot_NotExist = "hesChecker.snapshot.notExist";

    public static final String PHesChecker_TableNode_NotAllowed = "hesChecker.tableNode.notAllowed";

    /**
     * WorkItem_NotFound directly under hesChecker has a no-argument getter.
     * Workflow_WorkItem_NotFound is a separate key whose getter takes one argument.
     */
    public static final String PHesChecker_WorkItem_NotFound = "hesChecker.workItem.notFound";

    public static final String PHesChecker_Workflow_ProcessInstance_NotFound = "hesChecker.workflow.processInstance.notFound";

    public static final String PHesChecker_Workflow_Publication_NotFound = "hesChecker.workflow.publication.notFound";

    public static final String PHesChecker_Workflow_WorkItem_NotFound = "hesChecker.workflow.workItem.notFound";

    /**
     * WrongWorkflowMode is the only two-argument key in the workflow group.
     */
    public static final String PHesChecker_Workflow_WorkItem_WrongWorkflowMode = "hesChecker.workflow.workItem.wrongWorkflowMode";

    /**
     * All nine perspective keys have no-argument getters.
     */
    public static final String PPerspective_Action_Select_Error = "perspective.action.select.error";

    public static final String PPerspective_Action_Select_Error_IdAndName = "perspective.action.select.error.idAndName";

    public static final String PPerspective_Action_Select_Error_NonUniqueName = "perspective.action.select.error.nonUniqueName";

    public static final String PPerspective_Select_Error_DefaultIsAdvanced = "perspective.select.error.defaultIsAdvanced";

    public static final String PPerspective_Select_Error_DefaultIsFavorite = "perspective.select.error.defaultIsFavorite";

    public static final String PPerspective_Select_Error_DefaultIsFirst = "perspective.select.error.defaultIsFirst";

    public static final String PPerspective_Select_Error_DefaultIsLastUsed = "perspective.select.error.defaultIsLastUsed";

    public static final String PPerspective_Select_Error_DefaultIsRecommended = "perspective.select.error.defaultIsRecommended";

    public static final String PPerspective_Select_Error_NoDefault = "perspective.select.error.noDefault";

    /**
     * Most predicateEditor getters take no arguments. The exceptions take one value:
     * Filter_Delete_Failed_MalformedIndex, Formula_Create_Error, Formula_Modify_Error and
     * MalformedPredicateForLevel.
     */
    public static final String PPredicateEditor_Condition_Creation_Failed_ParentIsAtomic = "predicateEditor.condition.creation.failed.parentIsAtomic";

    public static final String PPredicateEditor_Criterion_Create_Failed_Attachement = "predicateEditor.criterion.create.failed.attachement";

    public static final String PPredicateEditor_Criterion_Create_Failed_Creation = "predicateEditor.criterion.create.failed.creation";

    public static final String PPredicateEditor_Criterion_Create_Success = "predicateEditor.criterion.create.success";

    public static final String PPredicateEditor_Criterion_Modify_Failed_LogicalFilter = "predicateEditor.criterion.modify.failed.logicalFilter";

    public static final String PPredicateEditor_Criterion_Modify_Success = "predicateEditor.criterion.modify.success";

    /**
     * The index value its getter receives is stored as an Object, so a caller's int is autoboxed
     * and passed on without range checking here.
     */
    public static final String PPredicateEditor_Filter_Delete_Failed_MalformedIndex = "predicateEditor.filter.delete.failed.malformedIndex";

    public static final String PPredicateEditor_Filter_Move_Failed_NewParentIsADescendant = "predicateEditor.filter.move.failed.newParentIsADescendant";

    public static final String PPredicateEditor_Filter_Move_Failed_NewParentNotFound = "predicateEditor.filter.move.failed.newParentNotFound";

    public static final String PPredicateEditor_Filter_Move_Failed_NotLogicalFilter = "predicateEditor.filter.move.failed.notLogicalFilter";

    public static final String PPredicateEditor_Filter_Move_Failed_OldParentNotFound = "predicateEditor.filter.move.failed.oldParentNotFound";

    /**
     * Formula Create and Modify each have an Error key with a one-argument getter and a Success
     * key with a no-argument getter.
     */
    public static final String PPredicateEditor_Formula_Create_Error = "predicateEditor.formula.create.error";

    public static final String PPredicateEditor_Formula_Create_Success = "predicateEditor.formula.create.success";

    public static final String PPredicateEditor_Formula_Modify_Error = "predicateEditor.formula.modify.error";

    public static final String PPredicateEditor_Formula_Modify_Success = "predicateEditor.formula.modify.success";

    public static final String PPredicateEditor_Formula_NotAFormula = "predicateEditor.formula.notAFormula";

    public static final String PPredicateEditor_LogicalBloc_Creation_Failed_ParentIsAtomic = "predicateEditor.logicalBloc.creation.failed.parentIsAtomic";

    public static final String PPredicateEditor_MalformedPredicateForLevel = "predicateEditor.malformedPredicateForLevel";

    public static final String PPredicateEditor_SelectContent_Error = "predicateEditor.selectContent.error";

    /**
     * Record_HasBeenDeleted takes one argument, like Dataset_HasBeenDeleted above and
     * _checkViews.hasBeenDeleted earlier. All three are separate keys.
     */
    public static final String PRecord_HasBeenDeleted = "record.hasBeenDeleted";

    /**
     * Among the table.filter keys only WrongFilterIndex's getter takes an argument.
     */
    public static final String PTable_Filter_ErrorOnSave = "table.filter.errorOnSave";

    public static final String PTable_Filter_IncorrectSaveLabel = "table.filter.incorrectSaveLabel";

    public static final String PTable_Filter_NoFilterSelected = "table.filter.noFilterSelected";

    public static final String PTable_Filter_WrongFilterIndex = "table.filter.wrongFilterIndex";

    public static final String PTable_Prefilter_Malformed = "table.prefilter.malformed";

    /**
     * Its getter takes no arguments.
     */
    public static final String PTheme_Select_Error_Invalid = "theme.select.error.invalid";

    /**
     * The view.filter save keys and FilterNotFound all have no-argument getters.
     */
    public static final String PView_Filter_FilterNotFound = "view.filter.filterNotFound";

    public static final String PView_Filter_Save_EmptyPredicate = "view.filter.save.emptyPredicate";

    public static final String PView_Filter_Save_MalformedPredicate = "view.filter.save.malformedPredicate";

    public static final String PView_Filter_Simple_Save_MalformedPredicateOrEmpty = "view.filter.simple.save.malformedPredicateOrEmpty";

    /**
     * NodeNotFound takes no argument, while ViewNotFound and UnableToApplyOnSchema each take one.
     */
    public static final String PView_Tabular_TableColumnConfigurator_Error_NodeNotFound = "view.tabular.tableColumnConfigurator.error.nodeNotFound";

    public static final String PView_Tabular_ViewNotFound = "view.tabular.viewNotFound";

    public static final String PView_UnableToApplyOnSchema = "view.unableToApplyOnSchema";

    // Messages Getters
    public static UserMessageRef get_UIViews_Error_TableColumsToDisplayAtLeastOne() {
        // A no-argument getter still builds an empty array rather than passing null, so
        // UserMessageRefXML gets a non-null parameter array from every getter in this class.
        Object[] ps = new Object[]{};

        // Each call returns a new object built from the constant key, the static BASE_NAME and
        // CLASS_LOADER. Two calls to the same getter yield distinct instances.
        return new UserMessageRefXML(Severity.INFO, PUIViews_Error_TableColumsToDisplayAtLeastOne, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_WebComponent_Init_Perspective_ScopeNotSupported(Object param1) {
        // The single argument becomes element 0. For example,
        // get_WebComponent_Init_Perspective_ScopeNotSupported(x) builds {x} and pairs it with the
        // key "WebComponent.init.perspective.scopeNotSupported".
        Object[] ps = new Object[]{param1};

        // The constant key, not the getter name, selects the bundle entry. Pointing this line at
        // another constant changes the message while the method name stays the same.
        return new UserMessageRefXML(Severity.INFO, PWebComponent_Init_Perspective_ScopeNotSupported, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__adaptationTableManager_Error_NoFocusedRecord() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_adaptationTableManager_Error_NoFocusedRecord, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__adaptationTableManager_Error_NotTableNode() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_adaptationTableManager_Error_NotTableNode, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__adaptationTableManager_Error_RecordNotFound(Object param1) {
        // A fresh array is built per call, so callers never share parameter arrays across
        // messages.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_adaptationTableManager_Error_RecordNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__ajaxTree_Error_NoTreeLineID() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_ajaxTree_Error_NoTreeLineID, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__ajaxTree_Warn_NodeNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_ajaxTree_Warn_NodeNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * One of two getters that take a Throwable. ex is not placed in the parameter array; only
     * param1 is.
     */
    public static UserMessageRef get__checkLogAs_Failure(java.lang.Throwable ex, Object param1) {
        // The array holds just param1. The throwable reaches UserMessageRefXML through its own
        // constructor argument.
        Object[] ps = new Object[]{param1};

        // This constructor form takes the key first, the throwable second and no Severity, unlike
        // the INFO getters elsewhere in this class.
        return new UserMessageRefXML(P_checkLogAs_Failure, ex, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * The second Throwable getter. It has no message arguments, so the parameter array it builds
     * is empty.
     */
    public static UserMessageRef get__checkLogin_LoginPasswordFailure(java.lang.Throwable ex) {
        Object[] ps = new Object[]{};

        // It uses the same key-then-throwable constructor as get__checkLogAs_Failure. ex is passed
        // through whatever its value.
        return new UserMessageRefXML(P_checkLogin_LoginPasswordFailure, ex, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__checkLogin_UniqueSessionPolicy_ErrorMessage() {
        Object[] ps = new Object[]{};

        // It goes back to the Severity-first constructor used by every getter except the two
        // Throwable ones.
        return new UserMessageRefXML(Severity.INFO, P_checkLogin_UniqueSessionPolicy_ErrorMessage, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__checkPasswordChanged_PasswordNotModified() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_checkPasswordChanged_PasswordNotModified, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__checkRemindLogin_EmailVoid() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_checkRemindLogin_EmailVoid, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__checkViews_HasBeenDeleted(Object param1) {
        // param1 is stored unchanged in the new array, so a null argument becomes a null element.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_checkViews_HasBeenDeleted, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__computeHomesDifferences_Error_CannotCreateSafeMergeDataSpace(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_computeHomesDifferences_Error_CannotCreateSafeMergeDataSpace, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__computeHomesDifferences_Error_UnavailableContent() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_computeHomesDifferences_Error_UnavailableContent, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__generateCurrentSchemaBindings_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_generateCurrentSchemaBindings_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__generateCurrentSchemaBindings_Success() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_generateCurrentSchemaBindings_Success, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__generateCurrentSchemaBindings_Success_Detail(Object param1) {
        Object[] ps = new Object[]{param1};

        // The key _generateCurrentSchemaBindings.success.detail gets its one value here. The plain
        // success getter above supplies none.
        return new UserMessageRefXML(Severity.INFO, P_generateCurrentSchemaBindings_Success_Detail, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__handleObsoleteContext_Message() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_handleObsoleteContext_Message, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__handleObsoleteContext_UserService_Message() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_handleObsoleteContext_UserService_Message, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__hierarchyAttach_TargetNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_hierarchyAttach_TargetNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__hierarchyExpandCollapse_Error_NoCurrentHierarchy() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_hierarchyExpandCollapse_Error_NoCurrentHierarchy, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__hierarchyLevelConfig_selectLevel_Error_DimensionPathInvalid() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_hierarchyLevelConfig_selectLevel_Error_DimensionPathInvalid, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__hierarchyLevelConfig_selectLevel_Error_NoDimensionPath() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_hierarchyLevelConfig_selectLevel_Error_NoDimensionPath, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__hierarchyServicesForNode_Error_MustRefresh() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_hierarchyServicesForNode_Error_MustRefresh, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__initial_init_mdmComponent_Error_AlreadyTerminated() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_initial_init_mdmComponent_Error_AlreadyTerminated, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__initial_init_mdmComponent_Error_Create() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_initial_init_mdmComponent_Error_Create, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__initializeHybridMode_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_initializeHybridMode_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__initializeNewUserSession_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_initializeNewUserSession_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__isIPAuthorized_AccessDenied() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_isIPAuthorized_AccessDenied, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__isInitialServiceCreate_Create_NoSelectedTable() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_isInitialServiceCreate_Create_NoSelectedTable, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__isInitialServiceCreate_Create_NotATable() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_isInitialServiceCreate_Create_NotATable, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__isInitialServiceCreate_Duplicate_NoSelectedTable() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_isInitialServiceCreate_Duplicate_NoSelectedTable, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__isInitialServiceCreate_Duplicate_NotARecord() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_isInitialServiceCreate_Duplicate_NotARecord, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__isInitialServiceCreate_Duplicate_NotATable() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_isInitialServiceCreate_Duplicate_NotATable, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__mailLogin_Subject(Object param1) {
        // For example, get__mailLogin_Subject(s) builds {s} and pairs it with the key
        // "_mailLogin.subject".
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_mailLogin_Subject, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__mdmComponent_Interaction_NotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_mdmComponent_Interaction_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__mdmComponent_accept_Error(Object param1) {
        // The accept Error getter carries one value. Its CommentMandatory sibling below carries
        // none, so the two cannot be swapped without changing call sites.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_mdmComponent_accept_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__mdmComponent_accept_Error_CommentMandatory() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_mdmComponent_accept_Error_CommentMandatory, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__mdmComponent_reject_Error(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_mdmComponent_reject_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__mdmComponent_reject_Error_CommentMandatory() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_mdmComponent_reject_Error_CommentMandatory, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__mdmComponent_setComment_Error(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_mdmComponent_setComment_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__optimizeAndRefactorAdaptations_Error(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_optimizeAndRefactorAdaptations_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__parameter_TableExport_Run_UnknownFormat(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_parameter_TableExport_Run_UnknownFormat, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__parameter_TableImport_Run_ErrorImporting(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_parameter_TableImport_Run_ErrorImporting, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__parameter_TableImport_Run_ErrorUploading(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_parameter_TableImport_Run_ErrorUploading, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__parameter_TableImport_Run_FileNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_parameter_TableImport_Run_FileNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__parameter_TableImport_Run_FileTooLarge() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_parameter_TableImport_Run_FileTooLarge, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__parameter_TableImport_Run_NotMultipart() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_parameter_TableImport_Run_NotMultipart, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__parameter_TableImport_Run_SelectFile() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_parameter_TableImport_Run_SelectFile, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__refresh_DeletedContent() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_refresh_DeletedContent, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * It takes no parameter, unlike Done_1 and Done_N, so the text for this key is used with an
     * empty array.
     */
    public static UserMessageRef get__refreshSchemas_Done_0() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_refreshSchemas_Done_0, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__refreshSchemas_Done_1(Object param1) {
        // Done_1 and Done_N have identical bodies apart from the key constant. Only the bundle
        // entries distinguish them.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_refreshSchemas_Done_1, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__refreshSchemas_Done_N(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_refreshSchemas_Done_N, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__refreshSchemas_Error_Compilation_1(Object param1) {
        // The compilation _1 and _N getters mirror the Done pair: same one-argument body,
        // different key.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_refreshSchemas_Error_Compilation_1, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__refreshSchemas_Error_Compilation_N(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_refreshSchemas_Error_Compilation_N, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectDifferenceStuff_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_selectDifferenceStuff_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectDifferenceStuff_NoDifference_Instance(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_selectDifferenceStuff_NoDifference_Instance, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectDifferenceStuff_NoDifference_Table(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_selectDifferenceStuff_NoDifference_Table, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectDifferenceStuff_NoDifference_TableRecord(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_selectDifferenceStuff_NoDifference_TableRecord, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectTModuleServiceSpecification_ModuleNotRegistered(Object param1,
            Object param2) {
        // Argument order is fixed by this literal: param1 at index 0 and param2 at index 1.
        // Swapping them here swaps the values the bundle text sees.
        Object[] ps = new Object[]{param1,
                                   param2};

        // The two-element array goes through the same INFO constructor as the one-argument
        // getters; only the array length differs.
        return new UserMessageRefXML(Severity.INFO, P_selectTModuleServiceSpecification_ModuleNotRegistered, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectTModuleServiceSpecification_ServiceNoModule() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_selectTModuleServiceSpecification_ServiceNoModule, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectTServiceSpecification_InvalidCallMode(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_selectTServiceSpecification_InvalidCallMode, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectTServiceSpecification_InvalidPathForAdaptation(Object param1,
            Object param2) {
        // For example, calling this getter with (a, b) builds {a, b} for the key
        // "_selectTServiceSpecification.invalidPathForAdaptation".
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, P_selectTServiceSpecification_InvalidPathForAdaptation, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectTServiceSpecification_MissingParameter(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_selectTServiceSpecification_MissingParameter, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectTServiceSpecification_ServiceNotAvailable(Object param1, Object param2) {
        // The array literal spans two lines but still holds exactly param1 then param2.
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, P_selectTServiceSpecification_ServiceNotAvailable, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectUsdService_ServiceNotDefined(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_selectUsdService_ServiceNotDefined, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectUserService_ForLegacyOnly() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_selectUserService_ForLegacyOnly, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectUserService_ServiceClassUnexpectedError(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_selectUserService_ServiceClassUnexpectedError, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__selectView_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_selectView_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotCompare_PrimaryKeySpecDifferent() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotCompare_PrimaryKeySpecDifferent, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotCompare_SourceOccurrenceNotSelected() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotCompare_SourceOccurrenceNotSelected, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotCompare_SourceTableNotSelected() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotCompare_SourceTableNotSelected, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotCompare_TargetAdaptationNotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotCompare_TargetAdaptationNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotCompare_TargetMalformedPredicate(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotCompare_TargetMalformedPredicate, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotCompare_TargetOccurrenceNotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotCompare_TargetOccurrenceNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * The signature is wrapped over two lines, but the method still takes the single param1.
     */
    public static UserMessageRef get__servicesRouting_CannotCompare_TargetPredicateOnMoreThanOneRecord(
            Object param1) {
        Object[] ps = new Object[]{param1};

        // The arguments are split across lines but match the other getters: Severity.INFO, the
        // key, BASE_NAME, the array and CLASS_LOADER.
        return new UserMessageRefXML(Severity.INFO,
                P_servicesRouting_CannotCompare_TargetPredicateOnMoreThanOneRecord,
                BASE_NAME,
                ps,
                CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotCompare_TargetTableNotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotCompare_TargetTableNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotExport_NotTableContext() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotExport_NotTableContext, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotImport_NotTableContext() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotImport_NotTableContext, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotMerge(Object param1) {
        // CannotMerge takes one value, WithReason takes two and Reason_Error none. Each getter's
        // array length matches its parameter count.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotMerge, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotMerge_Reason_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotMerge_Reason_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_CannotMerge_WithReason(Object param1, Object param2) {
        // For example, get__servicesRouting_CannotMerge_WithReason(m, r) builds {m, r}, so m is
        // element 0 and r element 1.
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_CannotMerge_WithReason, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__servicesRouting_InteractionId_ServiceKeyNotAllowed(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_servicesRouting_InteractionId_ServiceKeyNotAllowed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__submitParameters_Message(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_submitParameters_Message, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get__submitParameters_Void_Message(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, P_submitParameters_Void_Message, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * From here the getter names use a single underscore after get, since these constants are
     * named P plus the key's first segment.
     */
    public static UserMessageRef get_AjaxUpdate_NodeHasBeenUpdated() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PAjaxUpdate_NodeHasBeenUpdated, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AjaxUpdateFromSubSession_ConcurrentUpdate() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PAjaxUpdateFromSubSession_ConcurrentUpdate, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AssociationNode_Error_ComponentNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PAssociationNode_Error_ComponentNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Comparator_NoDecisionForInstance(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PComparator_NoDecisionForInstance, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Dataset_HasBeenDeleted(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PDataset_HasBeenDeleted, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Error_MissingParameter(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PError_MissingParameter, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_DataSpace_Closed(Object param1, Object param2) {
        // For example, get_HesChecker_DataSpace_Closed(d, e) builds {d, e} for the key
        // "hesChecker.dataSpace.closed"; reversing the call's arguments reverses the array.
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_DataSpace_Closed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_DataSpace_Closed_SafeMerge(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_DataSpace_Closed_SafeMerge, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_DataSpace_NotAllowed(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_DataSpace_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_DataSpace_NotExist(Object param1) {
        // The NotExist getters take one argument, so any second value a caller holds has no slot
        // in this array.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_DataSpace_NotExist, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Instance_HasError(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Instance_HasError, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Instance_NotAllowed(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Instance_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Instance_NotExist(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Instance_NotExist, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Node_NotAllowed(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Node_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Node_NotFoundInInstance(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Node_NotFoundInInstance, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Node_NotFoundInRecord(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Node_NotFoundInRecord, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * Inherit_ParentRecord_NotFound has no arguments, so its array is empty.
     */
    public static UserMessageRef get_HesChecker_Record_Inherit_ParentRecord_NotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Record_Inherit_ParentRecord_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Record_NotAllowed(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Record_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Record_Overwrite_Error_OccultedRecord() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Record_Overwrite_Error_OccultedRecord, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Record_WithPK_NotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Record_WithPK_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Record_WithPredicate_NotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Record_WithPredicate_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_RecordNode_NotAllowedInCreation(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_RecordNode_NotAllowedInCreation, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Snapshot_Closed(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Snapshot_Closed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Snapshot_NotAllowed(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Snapshot_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Snapshot_NotExist(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Snapshot_NotExist, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_TableNode_NotAllowed(Object param1, Object param2) {
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_TableNode_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * The key hesChecker.workItem.notFound is separate from hesChecker.workflow.workItem.notFound.
     * This getter takes none of the values its workflow counterpart receives.
     */
    public static UserMessageRef get_HesChecker_WorkItem_NotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_WorkItem_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Workflow_ProcessInstance_NotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Workflow_ProcessInstance_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Workflow_Publication_NotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Workflow_Publication_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Workflow_WorkItem_NotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Workflow_WorkItem_NotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_HesChecker_Workflow_WorkItem_WrongWorkflowMode(Object param1,
            Object param2) {
        // This is the last two-argument getter; its order is param1 then param2 like the others.
        Object[] ps = new Object[]{param1,
                                   param2};

        return new UserMessageRefXML(Severity.INFO, PHesChecker_Workflow_WorkItem_WrongWorkflowMode, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * All perspective getters build an empty array and use Severity.INFO.
     */
    public static UserMessageRef get_Perspective_Action_Select_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Action_Select_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Action_Select_Error_IdAndName() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Action_Select_Error_IdAndName, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Action_Select_Error_NonUniqueName() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Action_Select_Error_NonUniqueName, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Select_Error_DefaultIsAdvanced() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Select_Error_DefaultIsAdvanced, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Select_Error_DefaultIsFavorite() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Select_Error_DefaultIsFavorite, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Select_Error_DefaultIsFirst() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Select_Error_DefaultIsFirst, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Select_Error_DefaultIsLastUsed() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Select_Error_DefaultIsLastUsed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Select_Error_DefaultIsRecommended() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Select_Error_DefaultIsRecommended, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Perspective_Select_Error_NoDefault() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPerspective_Select_Error_NoDefault, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Condition_Creation_Failed_ParentIsAtomic() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Condition_Creation_Failed_ParentIsAtomic, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Criterion_Create_Failed_Attachement() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Criterion_Create_Failed_Attachement, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Criterion_Create_Failed_Creation() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Criterion_Create_Failed_Creation, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Criterion_Create_Success() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Criterion_Create_Success, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Criterion_Modify_Failed_LogicalFilter() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Criterion_Modify_Failed_LogicalFilter, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Criterion_Modify_Success() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Criterion_Modify_Success, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Filter_Delete_Failed_MalformedIndex(Object param1) {
        // The index argument is typed Object, so a caller's int is autoboxed to Integer at index 0
        // with no validation here.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Filter_Delete_Failed_MalformedIndex, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Filter_Move_Failed_NewParentIsADescendant() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Filter_Move_Failed_NewParentIsADescendant, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Filter_Move_Failed_NewParentNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Filter_Move_Failed_NewParentNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Filter_Move_Failed_NotLogicalFilter() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Filter_Move_Failed_NotLogicalFilter, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Filter_Move_Failed_OldParentNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Filter_Move_Failed_OldParentNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Formula_Create_Error(Object param1) {
        // The formula Create and Modify Error getters each take one value. Their Success getters
        // take none.
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Formula_Create_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Formula_Create_Success() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Formula_Create_Success, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Formula_Modify_Error(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Formula_Modify_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Formula_Modify_Success() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Formula_Modify_Success, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_Formula_NotAFormula() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_Formula_NotAFormula, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_LogicalBloc_Creation_Failed_ParentIsAtomic() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_LogicalBloc_Creation_Failed_ParentIsAtomic, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * One argument, stored at index 0 unchanged.
     */
    public static UserMessageRef get_PredicateEditor_MalformedPredicateForLevel(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_MalformedPredicateForLevel, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_PredicateEditor_SelectContent_Error() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PPredicateEditor_SelectContent_Error, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Record_HasBeenDeleted(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PRecord_HasBeenDeleted, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Table_Filter_ErrorOnSave() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PTable_Filter_ErrorOnSave, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Table_Filter_IncorrectSaveLabel() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PTable_Filter_IncorrectSaveLabel, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Table_Filter_NoFilterSelected() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PTable_Filter_NoFilterSelected, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * This is the only table.filter getter that takes a value. The other three build empty arrays.
     */
    public static UserMessageRef get_Table_Filter_WrongFilterIndex(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PTable_Filter_WrongFilterIndex, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Table_Prefilter_Malformed() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PTable_Prefilter_Malformed, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Theme_Select_Error_Invalid() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PTheme_Select_Error_Invalid, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_View_Filter_FilterNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PView_Filter_FilterNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_View_Filter_Save_EmptyPredicate() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PView_Filter_Save_EmptyPredicate, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_View_Filter_Save_MalformedPredicate() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PView_Filter_Save_MalformedPredicate, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * The simple-filter key is separate from the two view.filter.save keys above, and like them
     * takes no arguments.
     */
    public static UserMessageRef get_View_Filter_Simple_Save_MalformedPredicateOrEmpty() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PView_Filter_Simple_Save_MalformedPredicateOrEmpty, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_View_Tabular_TableColumnConfigurator_Error_NodeNotFound() {
        Object[] ps = new Object[]{};

        return new UserMessageRefXML(Severity.INFO, PView_Tabular_TableColumnConfigurator_Error_NodeNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    public static UserMessageRef get_View_Tabular_ViewNotFound(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PView_Tabular_ViewNotFound, BASE_NAME, ps, CLASS_LOADER);
    }

    /**
     * The final getter follows the same one-argument pattern. Adding a message means adding a
     * constant holding the exact bundle key and a getter whose array lists every value the text
     * needs.
     */
    public static UserMessageRef get_View_UnableToApplyOnSchema(Object param1) {
        Object[] ps = new Object[]{param1};

        return new UserMessageRefXML(Severity.INFO, PView_UnableToApplyOnSchema, BASE_NAME, ps, CLASS_LOADER);
    }

}
