package com.valbenia.userservice;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;

/**
 * A transaction which saves the objects of a user service and runs procedures.
 */
@EBXPublicAPI
public interface UserServiceTransaction
{
  /**
   * Outcome when a deleted object is added to the transaction.
   */
  @EBXPublicAPI
  public enum DeletedObjectOutcome
  {
    /**
     * Chosen through add(ObjectKey, DeletedObjectOutcome) for an object whose data has been
     * deleted. UserServiceObjectContext.isDataDeleted(ObjectKey) can check for deletion before the
     * object is added. Declaration order fixes ordinal() and the order of values(), so new
     * constants belong at the end to keep existing ordinals unchanged.
     */
    IGNORE,
    WARNING,
    FAIL;
  }

  /**
   * Adds the object identified by anObjectKey to this transaction.
   * 
   * @param anObjectKey the {@link ObjectKey} of the object to save.
   */
  public void add(ObjectKey anObjectKey);

  /**
   * Adds the object identified by anObjectKey to this transaction with a given outcome for a deleted object.
   * 
   * @param anObjectKey the {@link ObjectKey} of the object to save.
   * @param aDeletedObjectOutcome the {@link DeletedObjectOutcome} used if the object has been deleted.
   */
  public void add(ObjectKey anObjectKey, DeletedObjectOutcome aDeletedObjectOutcome);
  
  /**
   * Adds a procedure to this transaction.
   * 
   * @param aProcedure a procedure to run in this transaction.
   * 
   * @see com.valbenia.service.ProcedureContext
   */
  public void add(Procedure aProcedure);

  /**
   * Executes the transaction.
   * 
   * @return the procedure result.
   */
  public ProcedureResult execute();

  /**
   * Executes the transaction.
   * 
   * @param wantsValidationErrorReached
   *          the validation option of the execution.
   * @return the procedure result.
   */
  public ProcedureResult execute(boolean wantsValidationErrorReached);

  /**
   * Executes the transaction in the given data space or snapshot.
   * 
   * @param aProceduralContainer
   *          procedural container in which the procedure is executed.
   * 
   * @return the procedure result.
   */
  public ProcedureResult execute(AdaptationHome aProceduralContainer);

  /**
   * Executes the transaction in the given data space or snapshot.
   * 
   * @param aProceduralContainer
   *          procedural container in which the procedure is executed.
   * @param wantsValidationErrorReached
   *          the validation option of the execution.
   * 
   * @return the procedure result.
   */
  public ProcedureResult execute(AdaptationHome aProceduralContainer, boolean wantsValidationErrorReached);
}
