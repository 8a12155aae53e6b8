package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.SchemaLocation;

import java.util.Date;

/**
 * Specifies the accesses to the data repository and the manipulation operations that can be
 * used during a procedure.
 * <p>
 * It provides an execution environment allowing creation, modification and deletion of datasets
 * and records.
 *
 * @see AdaptationHome
 */
@EBXPublicAPI
public interface ProcedureContext
{

  /**
   * Creates a root dataset.
   *
   * @param aSchemaLocation The location of the data model of the new dataset.
   * @param aReference The reference of the new dataset.
   * @param anOwner The owner of the new dataset.
   *
   * @return Returns the new dataset.
   * @throws OperationException
   */
  Adaptation doCreateRoot(SchemaLocation aSchemaLocation, AdaptationReference aReference, Profile anOwner)
    throws OperationException;

  /**
   * Creates a child dataset.
   *
   * @param aParent The name of the parent dataset.
   * @param aReference The reference of the new dataset.
   *
   * @return Returns the new child dataset.
   * @throws OperationException
   */
  Adaptation doCreateChild(AdaptationName aParent, AdaptationReference aReference)
    throws OperationException;

  /**
   * Creates a child dataset with a given owner.
   *
   * @param aParent The name of the parent dataset.
   * @param aReference The reference of the new dataset.
   * @param anOwner The owner of the new dataset.
   *
   * @return Returns the new child dataset.
   * @throws OperationException
   */
  Adaptation doCreateChild(AdaptationName aParent, AdaptationReference aReference, Profile anOwner)
    throws OperationException;

  /**
   * Creates a new dataset as a copy of the given dataset.
   *
   * @param aSource The dataset to copy.
   *
   * @return Returns the new copied dataset.
   * @throws OperationException
   */
  Adaptation doCopy(Adaptation aSource)
    throws OperationException;

  /**
   * Creates a new dataset with the given reference as a copy of the given dataset.
   *
   * @param aReference The reference of the new dataset.
   * @param aSource The dataset to copy.
   *
   * @return Returns the new copied dataset.
   * @throws OperationException
   */
  Adaptation doCopy(AdaptationReference aReference, Adaptation aSource)
    throws OperationException;

  /**
   * Modifies the label of a data set.
   *
   * @param aDataset Reference dataset identifier.
   * @param aLabel Data set label.
   *
   * @throws OperationException
   */
  void setInstanceLabel(Adaptation aDataset, UserMessage aLabel)
    throws OperationException;

  /**
   * Modifies the description of a data set.
   *
   * @param aDataset Reference dataset identifier.
   * @param aDescription Description of the dataset.
   *
   * @throws OperationException
   */
  void setInstanceDescription(Adaptation aDataset, UserMessage aDescription)
    throws OperationException;

  /**
   * Sets the owner of a dataset.
   *
   * @param aTarget The dataset to modify the owner of.
   * @param aProfile The new owner.
   * @throws OperationException
   */
  void setInstanceOwner(Adaptation aTarget, Profile aProfile)
    throws OperationException;

  /**
   * Activates/deactivates a data set.
   *
   * @param aDataset The dataset for which to update the activation setting.
   * @param isActive The new activation setting.
   * @throws OperationException
   */
  void setInstanceActivation(Adaptation aDataset, boolean isActive)
    throws OperationException;

  /**
   * Creates a new record in a table.
   * @param aRecord Value context containing the new record.
   * @param aTable Table.
   *
   * @return The created record.
   * @throws OperationException
   * @throws ConstraintViolationException
   */
  Adaptation doCreateOccurrence(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException, ConstraintViolationException;

  /**
   * @param aRecord Value context containing the values of the new record.
   * @param aTable Table of the record to create.
   * @param aCreator Reference of the creator of the new record.
   * @param aTimeOfCreation Creation date of the new record.
   * @param aLastUser Reference to the modifier user.
   * @param aTimeOfModification Date specified as the last modification.
   * @return Returns the created record.
   * @throws OperationException
   * @throws ConstraintViolationException
   */
  Adaptation doCreateOccurrence(ValueContext aRecord, AdaptationTable aTable,
    UserReference aCreator, Date aTimeOfCreation, UserReference aLastUser,
    Date aTimeOfModification)
      throws OperationException, ConstraintViolationException;

  /**
   * @param aRecord Value context of the record.
   * @param aTable Table of the record.
   *
   * @return Returns the created record.
   *
   * @throws OperationException
   */
  @Deprecated
  Adaptation doCreateRoot(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException;

  /**
   * @param aRecord Value context of the record.
   * @param aTable Table of the record.
   *
   * @return Returns the created record.
   *
   * @throws OperationException
   */
  @Deprecated
  Adaptation doCreateOverwriting(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException;

  /**
   * @param aRecord Value context of the record.
   * @param aTable Table of the record.
   *
   * @return Returns the created record.
   *
   * @throws OperationException
   */
  Adaptation doCreateOcculting(ValueContext aRecord, AdaptationTable aTable)
    throws OperationException;

  /**
   * Occults the given adaptation.
   *
   * @param aTarget The adaptation to occult.
   * @return Returns the occulted adaptation
   * @throws OperationException
   */
  Adaptation doOccult(Adaptation aTarget)
    throws OperationException;

  /**
   * Updates the content of an adaptation.
   *
   * @param aContent Current adaptation.
   * @param aNewContent  The new content specified for the adaptation.
   *
   * @return The updated adaptation.
   *
   * @throws OperationException
   * @throws ConstraintViolationException
   */
  Adaptation doModifyContent(Adaptation aContent, ValueContext aNewContent)
    throws OperationException, ConstraintViolationException;

  /**
   * Deletes an adaptation.
   *
   * @param aName The name of the adaptation to delete.
   * @param mustReject A boolean flag of the deletion.
   *
   * @throws OperationException
   * @throws ConstraintViolationException
   */
  void doDelete(AdaptationName aName, boolean mustReject)
    throws OperationException, ConstraintViolationException;

  /**
   * @return The data space of this context.
   */
  AdaptationHome getAdaptationHome();

  /**
   * Imports the contents.
   *
   * @param aSpec The import specification.
   *
   * @return The result of the import operation.
   *
   * @throws OperationException
   */
  ImportResult doImport(ImportSpec aSpec)
    throws OperationException;

  /**
   * Exports the contents.
   *
   * @param aSpec The export specification.
   *
   * @throws OperationException
   */
  void doExport(ExportSpec aSpec)
    throws OperationException;

  /**
   * Exports an archive.
   *
   * @param aArchive The archive.
   *
   * @throws OperationException
   */
  void doExportArchive(Archive aArchive)
    throws OperationException;

  /**
   * Exports an archive according to the specification.
   *
   * @param aExportSpec The archive export specification.
   *
   * @throws OperationException
   */
  void doExportArchive(ArchiveExportSpec aExportSpec)
    throws OperationException;

  /**
   * Imports an archive.
   *
   * @param aSource Input archive.
   *
   * @throws OperationException
   */
  void doImportArchive(Archive aSource)
    throws OperationException;

  /**
   * Imports an archive according to the specification.
   *
   * @param aSource Input specification for import.
   *
   * @throws OperationException
   */
  void doImportArchive(ArchiveImportSpec aSource)
    throws OperationException;

  /**
   * Merges the data space with its parent data space.
   *
   * @param aHome The data space to merge.
   *
   * @throws OperationException
   */
  void doMergeToParent(AdaptationHome aHome)
    throws OperationException;

  /**
   * Merges the data space with its parent data space according to the specification.
   *
   * @param aMergeSpec The specification of data space to merge including specification of datasets content to merge.
   *
   * @throws OperationException
   */
  void doMergeToParent(MergeSpecForHome aMergeSpec)
    throws OperationException;

  /**
   * @return The commit threshold.
   */
  int getCommitThreshold();

  /**
   * @param aValue The commit threshold.
   */
  void setCommitThreshold(int aValue);

  /**
   * @return <code>true</code> if history is activated.
   */
  boolean isHistoryActivation();

  /**
   * @param aValue Historisation is activated if <code>true</code> or deactivated.
   */
  void setHistoryActivation(boolean aValue);

  /**
   * @return <code>true</code> if the database history is activated.
   */
  boolean isDatabaseHistoryActivation();

  /**
   * @param aValue <code>true</code> to activate the database history.
   */
  void setDatabaseHistoryActivation(boolean aValue);

  /**
   * @return <code>true</code> if triggers are activated.
   */
  boolean isTriggerActivation();

  /**
   * @param aValue The state of activation of triggers.
   */
  void setTriggerActivation(boolean aValue);

  /**
   * @return <code>true</code> if this context is read only.
   */
  boolean isReadOnly();

  /**
   * @return <code>true</code> if blocking constraints are disabled.
   */
  boolean isBlockingConstraintsDisabled();

  /**
   * @param aValue <code>true</code> to disable the blocking constraints.
   */
  void setBlockingConstraintsDisabled(boolean aValue);

  /**
   * Disables the validation of a dataset.
   *
   * @param aTarget The dataset.
   */
  @Deprecated
  void disableDatasetValidation(Adaptation aTarget);

  /**
   * Does nothing by default.
   */
  @Deprecated
  default void setBatch() {}

  /**
   * @return The execution information.
   */
  String getExecutionInformation();

  /**
   * @param aValue The execution information.
   */
  void setExecutionInformation(String aValue);

  /**
   * @return <code>true</code> if all privileges are granted.
   */
  boolean isAllPrivileges();

  /**
   * @param aValue <code>true</code> to grant all privileges.
   */
  void setAllPrivileges(boolean aValue);

  /**
   * @see #setPrivilegeToModifyReferenceBranch(boolean)
   *
   * @return The privilege flag.
   */
  @Deprecated
  boolean isPrivilegeToModifyReferenceBranch();

  /**
   * @see #isPrivilegeToModifyReferenceBranch()
   *
   * @param aValue The privilege flag.
   */
  @Deprecated
  void setPrivilegeToModifyReferenceBranch(boolean aValue);

  /**
   * Prepares a context for an occurrence which is going to be created in a specific table.
   *
   * @param aTable The target table.
   *
   * @return Context appropriate to the new occurrence which is going to be created.
   */
  ValueContextForUpdate getContextForNewOccurrence(AdaptationTable aTable);

  /**
   * Prepares a context for an occurrence which is going to be created in a specific table,
   * based on an existing adaptation.
   *
   * @param aSource The source adaptation.
   * @param aTable The target table.
   * @return Context appropriate to the new occurrence which is going to be created.
   */
  ValueContextForUpdate getContextForNewOccurrence(Adaptation aSource, AdaptationTable aTable);

  /**
   * @param mustProvideInitValues Indicates if initial values must be provided.
   * @param aRow Context of the row.
   * @param aTable Target table.
   * @return A value context for update.
   */
  ValueContextForUpdate getContext(boolean mustProvideInitValues,
    ValueContextForUpdate aRow, AdaptationTable aTable);

  /**
   * @param aName The name of the target adaptation.
   * @return A value context for update.
   */
  ValueContextForUpdate getContext(AdaptationName aName);

  /**
   * @return The execution timestamp.
   */
  Date getExecutionTimestamp();

  /**
   * @return The UUID of the execution as a string.
   */
  String getExecutionUUIDString();

  /**
   * @return The session.
   */
  Session getSession();

}
