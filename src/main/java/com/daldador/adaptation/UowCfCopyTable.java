/*
 * Copies the content of one source table into one target table, run as a child unit of work of a
 * dataset copy. Both tables must be set through the package setters before execution. Execution
 * checks the lock and the permission on the target's dataset. It then gets a writable form of the
 * target from its table cache and creates it as a copy of the source.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTableForWrite;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;

// ----------------------------------------------------------------------
//
// Procedure de copie d'une table.
// 
// La table source et la table destination doivent etre definies ! 
//
// ----------------------------------------------------------------------
final class UowCfCopyTable extends UnitOfWork
{

  // ----- Protected -----

  protected UowCfCopyTable()
  {
  }

  @Override
  protected void basicExecuteInProtectedThread(DspDataspace aHome) throws OperationException
  {
    // Both tables are checked first because the lock, permission and copy steps all use them.
    if (sourceTableCache == null || targetTableCache == null)
      throw new UowErrorInconsistentUnitOfWork("The source table and the  target table must be defined.");

    checkNotLockedByAnotherUser(aHome);
    // The allowed-action check is given the dataset that contains the target table.
    checkActionAllowed(targetTableCache.getContainer());

    // Copie du contenu de la table.
    getForWrite(targetTableCache).tx_createTableByCopy(sourceTableCache, false, this);
  }

  // ----- Public -----

  @Override
  public ActionPermission getActionPermission()
  {
    // The DUPLICATE permission is read from the dataset that holds the source table, so the source
    // must be set before this is called.
    final AcfDatasetPermissions datasetPermissions = getSession().getPermissionsManager().getDatasetPermissions(sourceTableCache.getContainer().getAdaptation());
    return datasetPermissions.getActionPermission(AcfDatasetPermissions.InternalAction.DUPLICATE);
  }
  
  @Override
  public void addToPrinter(UnitOfWorkPrinter aPolicy)
  {
    aPolicy.add_CopyTable(this);
  }

  // ----- Not implemented ----- 

  void setIncludeEditionDelete(boolean includeEditionDelete)
  {
    // TODO : not implemented in UowCfCopyTable
  }

  void setIncludeOcculting(boolean includeOcculting)
  {
    // TODO : not implemented in UowCfCopyTable
  }

  // ----- Source ----- 

  void setSourceTableCache(TblTableInTransaction sourceTableCache)
  {
    this.sourceTableCache = sourceTableCache;
  }

  // ----- Accesseurs ----- 

  TblTableInTransaction getTargetTableCache()
  {
    return targetTableCache;
  }

  void setTargetTableCache(TblTableInTransaction aTarget)
  {
    targetTableCache = aTarget;
  }

  // ----- Local -----

  private TblTableForWrite getForWrite(TblTableInTransaction aTable)
  {
    // The writable table comes from the cache that owns the given table, with this unit of work
    // passed along to it.
    TblCache tblCache = aTable.getCache().getTblCache();
    return tblCache.getTableForWrite(aTable, this);
  }

  @Override
  protected void toStringDetail(OToString oto)
  {
    // Both tables must be set, since their identifiers are read directly.
    oto.appendKeyValue("sourceTableCache", sourceTableCache.toStringId());
    oto.appendKeyValue("targetTableCache", targetTableCache.toStringId());
  }

  @Override
  protected void toStringDetail(StringBuilder aBuilder)
  {
    aBuilder.append("copy table ");
    aBuilder.append(sourceTableCache.toStringId());
  }

  // ----- Data members -----

  private TblTableInTransaction sourceTableCache;
  private TblTableInTransaction targetTableCache;
}
