/*
 * Persists, at the end of a transaction, the auto-increment values collected from transaction
 * handlers into the dedicated sequences dataspace. Handlers are queued with
 * addUpdatedAutoIncrement. txUpdateIncrements then runs the procedure in the main unit of work
 * when that unit of work already targets the dedicated branch, and otherwise in a separate unit of
 * work on that branch. execute forces all privileges and trigger activation on for the run, and
 * each queued value is written only when it exceeds the persisted one.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.valbenia.instance.Repository;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureImpl;

import java.util.ArrayList;
import java.util.List;

public final class RtaAutoIncrementProcedure
    extends ProcedureImpl
{

  /** Queue all auto increments values that changed (they were incremented) */
  private final List<RtaAutoIncrementTxHandler> toUpdate = new ArrayList<RtaAutoIncrementTxHandler>();

  public RtaAutoIncrementProcedure()
  {
    super();
  }

  @Override
  protected void execute(ProcedureContextImpl aContext)
      throws OperationException
  {
    assert RtaAutoIncrementHomeSpec.isDedicatedBranch(aContext.getAdaptationHome());
    // Both flags are saved before being forced to true and restored in finally, so the caller's
    // context is left as it was whether or not persisting fails.
    boolean allPrivileges = aContext.isAllPrivileges();
    boolean triggerActivation = aContext.isTriggerActivation();
    try
    {
      aContext.setAllPrivileges(true);
      aContext.setTriggerActivation(true);
      execute_basic(aContext);
    }
    finally
    {
      aContext.setAllPrivileges(allPrivileges);
      aContext.setTriggerActivation(triggerActivation);
    }
  }

  private void execute_basic(ProcedureContextImpl aContext)
      throws OperationException
  {
    DspDataspace home = aContext.getAdaptationHome();
    RtaAutoIncrementAdaptation autoIncAdaptation = home.getAutoIncrementAdaptation();
    for (RtaAutoIncrementTxHandler handler : toUpdate)
    {
      try
      {
        AutoIncrement increment = handler.getAutoIncrement();
        int persisted = autoIncAdaptation.getAutoIncrement(increment);
        final int valueToSet = handler.getValueToPersist();
        // Stored values only move forward: with 42 persisted and 40 to set, the record is left as
        // is, while a missing record reads as Integer.MIN_VALUE and is created for any higher
        // value.
        if (persisted >= valueToSet)
        {
          continue;
        }
        autoIncAdaptation.updateOrCreateAutoIncrement(valueToSet, increment, aContext);
      }
      catch (Exception ex)
      {
        // A failure on any one increment ends the loop and is rethrown as a unit-of-work error
        // that names that increment.
        String msg = "Error persisting auto increment " + handler.getAutoIncrement().toStringForLog();
        throw new UowErrorWithUserMessage(msg, ex);
      }
    }
  }

  /**
   * Calling this method mark current increment as modified and will be persisted by this procedure
   *
   * @param aTxHandler
   */
  public void addUpdatedAutoIncrement(RtaAutoIncrementTxHandler aTxHandler)
  {
    this.toUpdate.add(aTxHandler);
  }

  public void txUpdateIncrements(UnitOfWork aMainUow)
      throws OperationException
  {
    try
    {
      // When the main transaction already runs on the dedicated branch, its own unit of work is
      // reused instead of opening another one.
      if (RtaAutoIncrementHomeSpec.isDedicatedBranch(aMainUow.getHome()))
      {
        txUpdateIncrementsInSameTransaction(aMainUow);
      }
      else
      {
        txUpdateIncrementsInOtherTransaction(aMainUow);
      }
      return;
    }
    catch (OperationException ex)
    {
      // Any OperationException from either path is wrapped with the procedure's log description,
      // which lists the queued increments.
      throw OperationException.createError("Unexpected error during " + toStringForLog(), ex);
    }
  }

  private void txUpdateIncrementsInSameTransaction(UnitOfWork aUow)
      throws OperationException
  {
    ProcedureContextImpl procContext = new ProcedureContextImpl(aUow);
    execute(procContext);
  }

  private void txUpdateIncrementsInOtherTransaction(UnitOfWork aUow)
      throws OperationException
  {
    Repository repository = aUow.getHome().getRepository();
    // UnitOfWork.execute returns the failure instead of throwing it, so a non-null result is
    // rethrown here.
    OperationException opEx = UnitOfWork.execute(this,
        toStringForLog(),
        RtaAutoIncrementHomeSpec.getDedicatedBranch(repository));
    if (opEx != null)
    {
      throw opEx;
    }
  }

  /**
   * Builds and returns descriptive string of current Procedure.
   * <p>
   * This is used to log information into traces files.
   * </p>
   *
   * @return descriptive string of current Procedure
   */
  public String toStringForLog()
  {
    // 27 is the length of the heading below, and about 50 characters are reserved for each queued
    // increment.
    StringBuilder sb = new StringBuilder(27 + 50 * toUpdate.size());
    sb.append("Update of sequences table: ");
    for (RtaAutoIncrementTxHandler handler : toUpdate)
    {
      sb.append("\n").append(handler.getAutoIncrement().toStringForLog());
    }
    return sb.toString();
  }
}
