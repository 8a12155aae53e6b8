/*
 * Builds message references for one resource bundle. Each static factory wraps one fixed key
 * constant, the shared BASE_NAME, a fixed INFO severity and the caller's arguments, in call order,
 * into a new UserMessageRefXML. The only state is the constants, which are set at class
 * initialization and never change, so the factories have no required call order and do not affect
 * one another. The key strings are public, so other code can refer to a key without building a
 * reference. Error and success keys for one operation differ only in suffix, and their factories
 * may take different numbers of arguments.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every member is static, and no factory reads or writes instance state.
 */
@EBXInternalAPI public final class UowPrinterMessages
{

    /**
     * Every factory passes this as the third constructor argument, so all keys declared below
     * belong to this one bundle name; its dotted prefix is the same as this class's package.
     */
    public static final String BASE_NAME = "com.valbenia.i18n.uowPrinter";

    /**
     * Set once at class initialization from the loader that loaded this class; being final, it
     * keeps that loader for the life of the class.
     */
    public static final ClassLoader CLASS_LOADER = UowPrinterMessages.class.getClassLoader();

    /**
     * Each constant is P plus its key with the first letter upper-cased and every dot replaced by
     * an underscore: "add_Copy.error" becomes PAdd_Copy_Error and "new.value" becomes PNew_Value.
     * The string value, not the constant name, is what goes into the reference, so renaming a
     * constant leaves the key unchanged, while editing a string changes the key.
     */
    public static final String
                         PAdaptationValue = "adaptationValue",
                         PAddErrorCannotCreateSinceDuplicateName = "addErrorCannotCreateSinceDuplicateName",
                         PAddErrorCannotCreateSinceNoPersistentParentName = "addErrorCannotCreateSinceNoPersistentParentName",
                         PAddErrorCannotCreateSincePrimaryKeyNull = "addErrorCannotCreateSincePrimaryKeyNull",
                         PAddErrorCannotCreateSincePrimaryKeyUsed = "addErrorCannotCreateSincePrimaryKeyUsed",
                         PAddErrorCannotDeleteSinceChildren = "addErrorCannotDeleteSinceChildren",
                         PAddErrorCannotPerformOperationSinceContentHasErrors = "addErrorCannotPerformOperationSinceContentHasErrors",
                         PAddErrorCannotPerformOperationSinceSchemaHasErrors = "addErrorCannotPerformOperationSinceSchemaHasErrors",
                         PAddErrorConcurrencyConflict = "addErrorConcurrencyConflict",
                         PAddErrorInconsistentUnitOfWork = "addErrorInconsistentUnitOfWork",
                         PAddErrorNotAvailableForLicense = "addErrorNotAvailableForLicense",
                         PAddErrorOperationNotAllowed = "addErrorOperationNotAllowed",
                         PAddErrorPersistence = "addErrorPersistence",
                         PAddErrorTargetNotFound = "addErrorTargetNotFound",
                         PAddErrorWrapper = "addErrorWrapper",
                         PAdd_Copy_Error = "add_Copy.error",
                         PAdd_Copy_Success = "add_Copy.success",
                         PAdd_CopyDatasetContent_Error = "add_CopyDatasetContent.error",
                         PAdd_CopyDatasetContent_Success = "add_CopyDatasetContent.success",
                         PAdd_CopyTable_Error = "add_CopyTable.error",
                         PAdd_CopyTable_Success = "add_CopyTable.success",
                         PAdd_CreateInstance_Error = "add_CreateInstance.error",
                         PAdd_CreateInstance_Success = "add_CreateInstance.success",
                         PAdd_CreateOccurrence_Error = "add_CreateOccurrence.error",
                         PAdd_CreateOccurrence_Success = "add_CreateOccurrence.success",
                         PAdd_Delete_Error = "add_Delete.error",
                         PAdd_Delete_Success = "add_Delete.success",
                         PAdd_InitInstanceForImport_Error = "add_InitInstanceForImport.error",
                         PAdd_InitInstanceForImport_Success = "add_InitInstanceForImport.success",
                         PAdd_MassUpdate_Error = "add_MassUpdate.error",
                         PAdd_MassUpdate_Success = "add_MassUpdate.success",
                         PAdd_Procedure_Error = "add_Procedure.error",
                         PAdd_Procedure_Success = "add_Procedure.success",
                         PAdd_Update_Error = "add_Update.error",
                         PAdd_Update_Success = "add_Update.success",
                         PAdd_XsBindingGenerate_Error = "add_XsBindingGenerate.error",
                         PAdd_XsBindingGenerate_Success = "add_XsBindingGenerate.success",
                         PInherits = "inherits",
                         PNew_Value = "new.value",
                         POld_Value = "old.value",
                         PPath = "path";

    /**
     * Factories with no parameters pass new Object[0], an empty array rather than null, so every
     * reference built here carries an argument array.
     */
    public static UserMessageRef get_AdaptationValue()
    {
        // The severity is fixed at INFO here and in every other factory in this class, including
        // those whose keys name an error, so callers cannot choose a level through these methods.
        return new UserMessageRefXML( Severity.INFO, PAdaptationValue, BASE_NAME, new Object[0] );
    }

    /**
     * A one-parameter factory stores the caller's value as element 0 of a new one-element array; a
     * null argument is stored as that element and is not rejected here.
     */
    public static UserMessageRef get_AddErrorCannotCreateSinceDuplicateName(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorCannotCreateSinceDuplicateName, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_AddErrorCannotCreateSinceNoPersistentParentName(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorCannotCreateSinceNoPersistentParentName, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_AddErrorCannotCreateSincePrimaryKeyNull(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorCannotCreateSincePrimaryKeyNull, BASE_NAME, new Object[]{ _parameter0 } );
    }

    /**
     * The primary-key-used factory takes no argument, while the primary-key-null factory just
     * above takes one, so look up each factory's arity before changing a call site.
     */
    public static UserMessageRef get_AddErrorCannotCreateSincePrimaryKeyUsed()
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorCannotCreateSincePrimaryKeyUsed, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_AddErrorCannotDeleteSinceChildren(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorCannotDeleteSinceChildren, BASE_NAME, new Object[]{ _parameter0 } );
    }

    /**
     * The content-has-errors factory takes no argument, but the schema-has-errors factory at 98
     * takes one, even though their keys differ only in the middle word.
     */
    public static UserMessageRef get_AddErrorCannotPerformOperationSinceContentHasErrors()
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorCannotPerformOperationSinceContentHasErrors, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_AddErrorCannotPerformOperationSinceSchemaHasErrors(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorCannotPerformOperationSinceSchemaHasErrors, BASE_NAME, new Object[]{ _parameter0 } );
    }

    /**
     * The concurrency-conflict key gets an empty argument array, so none of the caller's values is
     * attached.
     */
    public static UserMessageRef get_AddErrorConcurrencyConflict()
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorConcurrencyConflict, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_AddErrorInconsistentUnitOfWork(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorInconsistentUnitOfWork, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_AddErrorNotAvailableForLicense(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorNotAvailableForLicense, BASE_NAME, new Object[]{ _parameter0 } );
    }

    /**
     * The operation-not-allowed, persistence and wrapper factories take no arguments, unlike the
     * target-not-found factory between them.
     */
    public static UserMessageRef get_AddErrorOperationNotAllowed()
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorOperationNotAllowed, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_AddErrorPersistence()
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorPersistence, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_AddErrorTargetNotFound(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorTargetNotFound, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_AddErrorWrapper()
    {
        return new UserMessageRefXML( Severity.INFO, PAddErrorWrapper, BASE_NAME, new Object[0] );
    }

    /**
     * The error half of the copy pair takes no argument, while the success half at 147 takes one,
     * so the two keys of a pair need not take the same number of arguments.
     */
    public static UserMessageRef get_Add_Copy_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Copy_Error, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_Copy_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Copy_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    /**
     * Two-parameter factories keep the order of the call: _parameter0 goes to index 0 and
     * _parameter1 to index 1. Passing the arguments in swapped order swaps them in the array.
     */
    public static UserMessageRef get_Add_CopyDatasetContent_Error(
                                      final Object _parameter0,
                                      final Object _parameter1 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CopyDatasetContent_Error, BASE_NAME, new Object[]{ _parameter0, _parameter1 } );
    }

    /**
     * The dataset-content success factory takes two arguments, as its error counterpart at 153
     * does.
     */
    public static UserMessageRef get_Add_CopyDatasetContent_Success(
                                      final Object _parameter0,
                                      final Object _parameter1 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CopyDatasetContent_Success, BASE_NAME, new Object[]{ _parameter0, _parameter1 } );
    }

    /**
     * The table-copy error factory takes no argument, but its success counterpart at 172 takes
     * two, unlike the dataset-content pair, where both take two.
     */
    public static UserMessageRef get_Add_CopyTable_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CopyTable_Error, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_CopyTable_Success(
                                      final Object _parameter0,
                                      final Object _parameter1 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CopyTable_Success, BASE_NAME, new Object[]{ _parameter0, _parameter1 } );
    }

    /**
     * The error factories for create-instance, create-occurrence, delete, import initialization,
     * mass update, procedure and update all take no arguments, while most of their success
     * counterparts take one.
     */
    public static UserMessageRef get_Add_CreateInstance_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CreateInstance_Error, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_CreateInstance_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CreateInstance_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_Add_CreateOccurrence_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CreateOccurrence_Error, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_CreateOccurrence_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_CreateOccurrence_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_Add_Delete_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Delete_Error, BASE_NAME, new Object[0] );
    }

    /**
     * Because the argument is typed Object, the compiler accepts a value of any type here, and its
     * meaning depends on the bundle text for the key.
     */
    public static UserMessageRef get_Add_Delete_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Delete_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_Add_InitInstanceForImport_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_InitInstanceForImport_Error, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_InitInstanceForImport_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_InitInstanceForImport_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_Add_MassUpdate_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_MassUpdate_Error, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_MassUpdate_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_MassUpdate_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_Add_Procedure_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Procedure_Error, BASE_NAME, new Object[0] );
    }

    /**
     * Of the success factories, this is the only one that takes no argument.
     */
    public static UserMessageRef get_Add_Procedure_Success()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Procedure_Success, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_Update_Error()
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Update_Error, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Add_Update_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_Update_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    /**
     * Of the error factories, only this one and the dataset-content error factory take arguments:
     * one here and two there.
     */
    public static UserMessageRef get_Add_XsBindingGenerate_Error(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_XsBindingGenerate_Error, BASE_NAME, new Object[]{ _parameter0 } );
    }

    public static UserMessageRef get_Add_XsBindingGenerate_Success(
                                      final Object _parameter0 )
    {
        return new UserMessageRefXML( Severity.INFO, PAdd_XsBindingGenerate_Success, BASE_NAME, new Object[]{ _parameter0 } );
    }

    /**
     * This and the next three keys, like adaptationValue at 59, lack the add prefix of the
     * operation messages, and none of their factories takes an argument.
     */
    public static UserMessageRef get_Inherits()
    {
        return new UserMessageRefXML( Severity.INFO, PInherits, BASE_NAME, new Object[0] );
    }

    /**
     * new.value and old.value are separate keys with separate constants, so each can be looked up
     * independently.
     */
    public static UserMessageRef get_New_Value()
    {
        return new UserMessageRefXML( Severity.INFO, PNew_Value, BASE_NAME, new Object[0] );
    }

    public static UserMessageRef get_Old_Value()
    {
        return new UserMessageRefXML( Severity.INFO, POld_Value, BASE_NAME, new Object[0] );
    }

    /**
     * Follows the same pattern as every factory above: a fresh reference each call, the path key,
     * BASE_NAME and an empty argument array.
     */
    public static UserMessageRef get_Path()
    {
        return new UserMessageRefXML( Severity.INFO, PPath, BASE_NAME, new Object[0] );
    }

}
