/*
 * Hands out values for one auto-increment across transactions and tracks the highest value that
 * must be persisted. The first time a table is seen, register raises the shared generator to the
 * largest of its current value, the persisted value, start minus step and, unless disabled, the
 * table's maximum. getNewValue then adds the step atomically. Before commit,
 * registerIncrementForUpdate queues this handler with the run's auto-increment procedure, which
 * stores getValueToPersist. clearCache forgets the registered tables, so the next use consolidates
 * again.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.TrgContextImpl_Generic;
import com.daldador.adaptation.UnitOfWork;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.BeforeTransactionCommitContext;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This object will manage synchronized set of an increment in scope on transaction
 */
public final class RtaAutoIncrementTxHandler
{

  /** Increment managed in current handler */
  private final AutoIncrement autoIncrement;

  /**
   * Tables already consolidated against persisted and table values; each one is consolidated only
   * once until clearCache empties the set.
   */
  private final Set<AdaptationTable> registeredTables = new HashSet<AdaptationTable>();

  /**
   * This value is ensuring to be equal or greater than real persisted value.
   */
  private final AtomicInteger generator = new AtomicInteger(Integer.MIN_VALUE);

  public RtaAutoIncrementTxHandler(AutoIncrement anIncrement)
  {
    this.autoIncrement = anIncrement;
  }

  private int getPersistedValue(AdaptationHome aHome)
  {
    DspDataspace home = (DspDataspace) aHome;
    RtaAutoIncrementAdaptation autoIncAdaptation = home.getAutoIncrementAdaptation();
    return autoIncAdaptation.getAutoIncrement(autoIncrement);
  }

  private int getMaxValueFromTable(AdaptationTable aTable)
  {
    TblTableInTransaction table = AdaptationTableBridge.getTableImpl(aTable);
    return table.getMaxIntegerValue(autoIncrement.getTNode());
  }

  public int getNewValue(TableTriggerExecutionContext aContext)
  {
    register(aContext);
    // Because the generator is atomic, concurrent callers each receive their own step even though
    // this method is not synchronized.
    return generator.addAndGet(autoIncrement.getStep());
  }

  private synchronized void register(TableTriggerExecutionContext aContext)
  {
    AdaptationTable table = aContext.getTable();
    if (!registeredTables.add(table))
    {
      return;
    }
    // Consolidate the current increment current value :
    int current = generator.get();
    int persisted = getPersistedValue(aContext.getAdaptationHome());
    if (persisted > current)
    {
      current = persisted;
    }
    // Start minus step makes the first generated value equal start: with start 1 and step 1 the
    // floor is 0, and getNewValue returns 1.
    int start = autoIncrement.getStart() - autoIncrement.getStep();
    if (start > current)
    {
      current = start;
    }
    if (!autoIncrement.isDisableMaxTableCheck())
    {
      int maxFromTable = getMaxValueFromTable(table);
      if (maxFromTable > current)
      {
        current = maxFromTable;
      }
    }
    // setNewValue calls register again, which returns at once because the table is now in the set.
    setNewValue(aContext, current);
  }

  public synchronized void setNewValue(TableTriggerExecutionContext aContext,
      int aValue)
  {
    register(aContext);
    int curr;
    do
    {
      curr = generator.get();
      // The generator only moves up, so a value lower than or equal to the current one is ignored.
      if (curr >= aValue)
      {
        return;
      }
    }
    while (!generator.compareAndSet(curr, aValue));
  }

  public synchronized void registerIncrementForUpdate(BeforeTransactionCommitContext aContext)
  {
    // Virtual repositories queue nothing, so their values are never handed to the procedure for
    // persisting.
    if (((CfRepository) aContext.getAdaptationHome().getRepository()).isVirtual())
    {
      // Do nothing
      return;
    }
    // First consolidate the local value by test the persisted value:
    this.register(aContext);

    UnitOfWork uow = ((TrgContextImpl_Generic) aContext).getUnitOfWork();
    RtaAutoIncrementProcedure proc = uow.getRun().getRtaAutoIncrementProcedure();
    proc.addUpdatedAutoIncrement(this);
  }

  public synchronized void clearCache()
  {
    registeredTables.clear();
  }

  public AutoIncrement getAutoIncrement()
  {
    return autoIncrement;
  }

  public int getValueToPersist()
  {
    return generator.get();
  }

}
