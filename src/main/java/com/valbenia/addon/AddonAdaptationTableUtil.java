/*
 * Empties a table, either in a unit of work of its own or inside a procedure the caller already
 * runs; the first form wraps the second. Both go through the same two steps. First a check throws
 * when the table may not be truncated, then TblTruncate deletes the records. The casts to TblTable
 * and ProcedureContextImpl mean that any other implementation of either interface fails with a
 * ClassCastException.
 */
package com.valbenia.addon;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnTable;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTruncate;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

/**
 * Add-on utilities on tables.
 */
@EBXAddonAPI
public final class AddonAdaptationTableUtil
{

  private AddonAdaptationTableUtil()
  {
  }

  /**
   * Deletes all the records of a table, in a procedure of its own run by the system.
   *
   * @param aTable
   *          the table to empty.
   * @throws ConstraintViolationException
   *           if the table is referenced by a constraint in blocking validation mode.
   * @throws IllegalArgumentException
   *           if the table is in a dataset with inheritance.
   * @see #truncateTable(AdaptationTable, ProcedureContext)
   */
  public static void truncateTable(final AdaptationTable aTable)
  {
    // UnitOfWork.execute reports a failure as a returned OperationException instead of throwing
    // it. The procedure runs on the dataspace that holds the dataset of the table.
    final OperationException error = UnitOfWork.execute(
      aContext -> truncateTable(aTable, aContext),
      "Truncates table " + aTable.getTablePath().format() + ".",
      aTable.getContainerAdaptation().getHome());
    if (error != null)
    {
      // The OperationException is kept as the cause, so its message and stack are not lost.
      throw new EbxRuntimeException("Could not truncate table " + aTable.getTablePath().format() + ".", error);
    }
  }

  /**
   * Deletes all the records of a table in the given procedure.
   * <p>
   * Only a table of a root dataset without children can be truncated. If the table is replicated
   * on commit, the changes pending in the procedure are committed first, then the replica is
   * emptied too.
   * </p>
   *
   * @param aTable
   *          the table to empty.
   * @param aContext
   *          the procedure context.
   * @throws ConstraintViolationException
   *           if the table is referenced by a constraint in blocking validation mode.
   * @throws IllegalArgumentException
   *           if the table is in a dataset with inheritance.
   */
  public static void truncateTable(AdaptationTable aTable, ProcedureContext aContext)
  {
    final TblTable table = (TblTable) aTable;
    // The check runs before any deletion, so a refused table throws while its records are all
    // still there.
    VFrImmediateCheckerOnTable.SINGLETON.checkTruncateAllowedOrThrow(table);
    TblTruncate.truncateTable(table, (ProcedureContextImpl) aContext);
  }
}
