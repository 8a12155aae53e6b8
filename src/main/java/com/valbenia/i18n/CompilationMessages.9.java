package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors for the messages of the com.valbenia.i18n.compilationMessages bundle, one
 * static method per key. Each call builds a new UserMessageRefXML from a message key, the bundle
 * name, a parameter array and CLASS_LOADER. Each method name comes from its key by capitalising
 * every dot-separated segment and joining them with underscores. For example, perm.user.readOnly
 * becomes get_Perm_User_ReadOnly. When renaming a key in the bundle, keep the method name and the
 * key literal in step.
 */
@EBXInternalAPI
public final class CompilationMessages {

	/**
	 * The loader that loaded this class, fixed once at class initialisation. Every reference built
	 * below receives this same loader alongside the bundle name.
	 */
	public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();


    /**
     * This accessor takes only a severity. The parameter array below is empty.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayCreateRoot(final Severity severity) {
        // This is a zero-length array rather than null, so every reference receives a parameter
        // array even when its message takes no values.
        final Object[] _params_ = {
        };

        // The key and the bundle name are both plain Strings, so the compiler cannot catch them
        // being swapped or misspelled. The key has to match a bundle entry exactly.
        return new UserMessageRefXML(severity, "perm.table.action.reason.cfTableFunction.mayCreateRoot", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Same shape as the mayCreateRoot accessor: a severity and no values.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayDelete(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.cfTableFunction.mayDelete", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Same shape as the mayCreateRoot accessor: a severity and no values.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayDuplicate(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.cfTableFunction.mayDuplicate", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Each argN sits at index N, as the trailing index comments record. Keep that pairing when
     * adding or removing an argument, because a gap or swap shifts every later value to a
     * different slot with no compile error. This method stores its values as given and does not
     * reject null for them.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_NoAccessRightOnTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.noAccessRightOnTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_NoRestrictionDefined_IsDisabledForAllProfiles(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.noRestrictionDefined.isDisabledForAllProfiles", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_NotAllowed_OnRestrictedProfile(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.notAllowed.onRestrictedProfile", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_NotAllowedOnTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.notAllowedOnTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes one value at index 0.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_Occurrence_Mode_IsOccult(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.occurrence.mode.isOccult", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_Occurrence_NotAvailable(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.occurrence.notAvailable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_PkNotWritable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.pkNotWritable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Update_NotAllowedOnOccurrence(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.update.notAllowedOnOccurrence", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Update_NotAllowedOnOccurrenceNode(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.update.notAllowedOnOccurrenceNode", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no values. Only the severity varies between calls.
     */
    public static UserMessageRef get_Perm_User_ReadOnly(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "perm.user.readOnly", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes four positional values, indices 0 to 3, typed Object. The compiler
     * cannot tell a misordered call from a correct one.
     */
    public static UserMessageRef get_ReferenceToRootCompiler_Compilation_Error(final Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
            arg3, // 3
        };

        return new UserMessageRefXML(severity, "referenceToRootCompiler.compilation.error", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_ReferenceToRootCompiler_Compilation_Info(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "referenceToRootCompiler.compilation.info", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values, one fewer than the error form and one more than
     * the info form of the same key family. Each form needs its own argument count.
     */
    public static UserMessageRef get_ReferenceToRootCompiler_Compilation_Warning(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "referenceToRootCompiler.compilation.warning", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes one value at index 0.
     */
    public static UserMessageRef get_Repository_Home_Permission_BranchUnknown(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "repository.home.permission.branchUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes one value at index 0. It is the same shape as the branchUnknown accessor
     * above but uses its own key.
     */
    public static UserMessageRef get_Repository_Home_Permission_VersionUnknown(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "repository.home.permission.versionUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values, indices 0 to 2. Their order must follow the
     * index comments below.
     */
    public static UserMessageRef get_Resource_ModuleUnknown(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "resource.moduleUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Failure variant: it takes the Throwable in place of a Severity and passes no severity of its
     * own to the reference. arg0 goes to slot 0 and arg1 to slot 1, behind the cause.
     */
    public static UserMessageRef get_Resource_TypeExternal_CreationFailure(final Throwable x_, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        // This constructor takes the key first and the cause second, unlike the severity form used
        // elsewhere. The key and the bundle name are both Strings, so swapping them still compiles
        // but names the wrong key.
        return new UserMessageRefXML("resource.typeExternal.creationFailure", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes six positional values, indices 0 to 5. All are typed Object, so neither
     * their kind nor their order is checked at the call site. A caller that passes them in a
     * different order gets no compiler error.
     */
    public static UserMessageRef get_Resource_TypeExternal_Unknown(final Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
            arg3, // 3
            arg4, // 4
            arg5, // 5
        };

        return new UserMessageRefXML(severity, "resource.typeExternal.unknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This is the cause-first failure form with a single value, placed at index 0. The caller
     * chooses no severity.
     */
    public static UserMessageRef get_Resource_TypeInternal_CreationFailure(final Throwable x_, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML("resource.typeInternal.creationFailure", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes two values, at indices 0 and 1.
     */
    public static UserMessageRef get_Resource_TypeInternalProperties_PropertyUnknown(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "resource.typeInternalProperties.propertyUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no values; only a severity is passed through.
     */
    public static UserMessageRef get_Rule_Editor_Criteria_Empty(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "rule.editor.criteria.empty", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no values; only a severity is passed through.
     */
    public static UserMessageRef get_Rule_Editor_Messages_Empty(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "rule.editor.messages.empty", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This is the cause-first failure form with one value at index 0. The Throwable is passed to
     * the reference, not placed in the parameter array.
     */
    public static UserMessageRef get_Rule_Failure(final Throwable x_, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML("rule.failure", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This is the cause-first form with one value at index 0. The Throwable goes to the
     * constructor and stays out of the parameter array.
     */
    public static UserMessageRef get_Rule_NotFoundException(final Throwable x_, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML("rule.notFoundException", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_SchemaDocumentation(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.SchemaDocumentation", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_SchemaExtensions(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.SchemaExtensions", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_Constraint(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.constraint", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_ConstraintOnTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.constraintOnTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_IncludedSchema(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.includedSchema", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_InstanceTrigger(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.instanceTrigger", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_Node(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.node", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_TableTrigger(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.tableTrigger", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_UiTableFilter(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.uiTableFilter", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values. It is separate from the two-value
     * entityName.duplicated accessor, so pick the key whose value count matches what is passed.
     */
    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Default_Duplicated(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.default.duplicated", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Duplicated(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.duplicated", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Invalid(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.invalid", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Undefined(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.undefined", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_Node_NotExist(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.node.notExist", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_Node_NotTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.node.notTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_Path_Undefined(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.path.undefined", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values, indices 0 to 2, kept in the order of the index
     * comments.
     */
    public static UserMessageRef get_Schema_Extension_BusinessObjects_MainTable_AlreadyUsed(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.mainTable.alreadyUsed", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no parameters. Its message carries no values, so the zero-length array
     * below is passed as is.
     */
    public static UserMessageRef get_Schema_Extension_BusinessObjects_Node_NotTable(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.node.notTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Path_Absolute(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.path.absolute", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Path_NotExist(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.path.notExist", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Recursive(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.recursive", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_Duplicated(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.duplicated", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_InterDataset_NotSupported(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.interDataset.notSupported", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_LinkTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.linkTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRef_NotSingleValued(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.tableRef.notSingleValued", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRef_NotUnique(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.tableRef.notUnique", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRefInverse_Cardinality(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.tableRefInverse.cardinality", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }

}
