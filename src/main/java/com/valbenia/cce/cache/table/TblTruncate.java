package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UnitOfWorkRun;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.lucene.index.LxiTransaction;
import com.valbenia.cce.rm.rp.RpReplicationTruncate;
import com.valbenia.service.OperationException;
import com.valbenia.service.extensions.ReplicationUnit;

/**
 * It performs the truncation of a table.
 * 
 * <ul>
 *  <li>for a table with on-commit replication, any pending changes are first committed, 
 *      then the table is truncated, and the corresponding replica table (if any) is then emptied.</li>
 *  <li>It is not supported to truncate a table that is in a dataset with inheritance.</li>
 * </ul>
 */
public class TblTruncate
{
  /**
   * Taken once from TblTable.getTableImpl when constructed, so truncation works on the current
   * transaction's structure.
   */
  private final TblTableInTransaction table;
  private final ProcedureContextImpl procedureContext;

  public static void truncateTable(TblTable aTable, ProcedureContextImpl aProcedureContext)
  { 
    //check if the table is in a dataset with inheritance
    DstDataset instance = aTable.getDataset();
    // Only a root dataset without child datasets may be truncated. Otherwise
    // IllegalArgumentException is thrown and nothing is changed.
    if (instance.isRoot() && instance.getChildren().isEmpty())
    {
      ReplicationUnit replicationUnit = RpReplicationTruncate.getReplicationUnitOrNullForTable(aTable);
      // A table with an on-commit replication unit gets the subclass that commits first and
      // empties the replica afterwards.
      TblTruncate truncate = null == replicationUnit 
          ? new TblTruncate(aTable, aProcedureContext)
              : new TblTruncateWithOnCommitReplication(aTable, aProcedureContext, replicationUnit);
      truncate.doTruncate();
    }
    else
    {
      throw new IllegalArgumentException("Table truncation is not supported with inheritance.");
    }
  }

  private TblTruncate(TblTable aTable, ProcedureContextImpl aContext)
  {
      table=aTable.getTableImpl(); // transaction wide
      procedureContext=aContext;
  }

  private final void doTruncate()  
  {
    // Order matters: pending changes are committed before the cache is truncated, and the replica
    // is emptied only after. The index transaction carries the current transaction time. Any
    // exception, checked ones included, is rethrown through ExceptionUtils.
    try
    { 
       beforeTruncate(); // May commit changes.
       CfCache cache=this.getTable().getCache();
       LxiTransaction tx=new LxiTransaction(cache.getTransactionContext().getTransactionTime());
       cache.getTblCache().truncateInCache(this.getTable(),tx);
       afterTruncate(); // May perform additional concrete operations
    }
    catch(Exception ex)
    {
      ExceptionUtils.rethrowException(ex);
    }
  }

  void beforeTruncate() throws OperationException{}
  void afterTruncate(){}

  /**
   * The base class has no replication unit. The replication subclass returns its own.
   */
  public ReplicationUnit getReplicationUnit()
  {
      return null;
  }
  
  /**
   * Perform an intermediate commit of current changes
   * @throws OperationException
   */
  public final void commitCurrentProcedure() throws OperationException
  {
    // Forces an intermediate commit, then logs a kernel warning naming the dataspace.
    getRun().forceIntermediateCommit_onTruncate();
    VM.log.kernelWarn("An intermediate state has been committed for dataspace: "+getDataspace()+".");
  }
  
  public final ProcedureContextImpl getProcedureContext()
  {
    return procedureContext;
  }
  
  private final UnitOfWorkRun getRun()
  {
    return procedureContext.getUnitOfWork().getRun();
  }
    
  public final TblTableInTransaction getTable()
  {
    return table;
  }

  public final DspDataspace getDataspace()
  {
    return getTable().getAdaptationTable().getDataspace();
  }

  private static final class TblTruncateWithOnCommitReplication extends TblTruncate
  {
      private final ReplicationUnit replicationUnit;
      
      TblTruncateWithOnCommitReplication(TblTable aTable, ProcedureContextImpl aContext, ReplicationUnit replicationUnit)
      {
          super(aTable, aContext);
          this.replicationUnit=replicationUnit;
      }
      
      @Override
      void beforeTruncate() throws OperationException
      {
        commitCurrentProcedure();
      }
      
      @Override
      void afterTruncate()
      {
        RpReplicationTruncate.truncateReplica_ensuringConsistency(this);
      }
      
      
      public ReplicationUnit getReplicationUnit()
      {
          return replicationUnit;
      }
  }



}
