/*
 * Output target to which units of work and their errors describe themselves. It has one add method
 * for each operation type, such as creation, copy, update, delete, procedure and binding
 * generation, one for each error type, and one for change units. UnitOfWorkHelper uses the
 * UowUserPrinter implementation to build user text. The interface is package-private, so
 * implementations and callers stay in this package.
 */
package com.daldador.adaptation;

interface UnitOfWorkPrinter {
  void add_CreateInstance(UowCfCreateInstance anOperation);

  void add_InitInstanceForImportArchive(UowCfInitInstanceForImportArchive anOperation);

  void add_Copy(UowCfCopy anOperation);

  void add_CopyTable(UowCfCopyTable anOperation);

  void add_CreateOccurrence(UowCfCreateOccurrence anOperation);

  void add_Update(UowCfUpdate anOperation);

  void add_MassUpdate(UowCfMassUpdate anOperation);

  void add_Delete(UowCfDelete anOperation);

  void add_CopyDatasetContent(UowCopyDatasetContent anOperation);

  void add_Procedure(UowCfProcedure anOperation);

  void add_XsBindingGenerate(UowXsBindingGenerate anOperation);

  void addErrorTargetNotFound(UowErrorAdaptationNotFound anError);

  void addErrorCannotDeleteSinceChildren(UowErrorCannotDeleteSinceChildren anError);

  void addErrorCannotCreateSinceDuplicateName(UowErrorCannotCreateSinceDuplicateName anError);

  void addErrorCannotCreateSincePrimaryKeyNull(UowErrorCannotCreateSincePrimaryKeyNotComplete anError);

  void addErrorCannotCreateSincePrimaryKeyUsed(UowErrorCannotCreateSincePrimaryKeyUsed anError);

  void addErrorCannotCreateSinceNoPersistentParentName(UowErrorCannotCreateSinceParentNotFound anError);

  /**
   * Error entries start here; UnitOfWorkHelper reaches them through add_ErrorForAction on
   * UowUserPrinter.
   */
  void addErrorInconsistentUnitOfWork(UowErrorInconsistentUnitOfWork anError);

  void addErrorCannotPerformOperationSinceContentHasErrors(UowErrorCannotPerformOperationSinceContentHasErrors anError);

  void addErrorCannotPerformOperationSinceSchemaHasErrors(UowErrorCannotPerformOperationSinceSchemaHasErrors anError);

  void addErrorConcurrencyConflict(UowErrorConcurrencyConflict anError);

  void addErrorPersistence(UowPersistenceError anError);

  void addErrorNotAvailableForLicense(UowErrorNotAvailableForLicense anError);

  void addErrorOperationNotAllowed(UowErrorOperationNotAllowed anError);

  void addErrorWithUserMessage(UowErrorWithUserMessage anError);

  void addErrorWrapper(UowWrapperError anError);

  /**
   * The only method that takes a change unit rather than an operation or an error.
   */
  void addChangeUnit(CfnChangeUnit aChangeUnit);
}
