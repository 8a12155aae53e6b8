package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.valbenia.addon.AddonAdaptationUtil;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * Abstract command used during the History write: creates the record if none is loaded, else
 * updates it (either from process or from event)
 */
abstract class WhcAbstractCommand
{
  private final TblTable historyTable;
  private final WfiPreparedRequest prepared;
  /**
   * Null means dowrite creates a record; non-null means it updates. Set by the constructor, by
   * doRead, or after a create or modify.
   */
  private Adaptation persistent;

  WhcAbstractCommand(DstDataset theHistoryDataset, Path aTablePath, WfiPreparedRequest aPrepared)
  {
    this(theHistoryDataset, aTablePath, aPrepared, null);
  }

  WhcAbstractCommand(DstDataset theHistoryDataset, Path aTablePath, WfiPreparedRequest aPrepared, Adaptation aPersistent)
  {
    this.historyTable = theHistoryDataset.getTable(aTablePath).getAdaptationTable();
    this.prepared = aPrepared;
    this.persistent = aPersistent;
  }

  /** @return the persistent record */
  final Adaptation getPersistentRecord()
  {
    return persistent;
  }

  /*
   * Override This method to performed additionnal optional data loading prior to create / update
   */
  Adaptation afterLoad(Adaptation aRetrieved)
  {
    // default: no additional tasks
    return aRetrieved;
  }

  /** @return the persistent record loaded by the prepared request */
  private Adaptation loadPersistent()
  {
    return prepared.getSingleRecord(getDataset(), getQueryParameters());
  }

  /** @return the dataset containing the history table. */
  final DstDataset getDataset()
  {
    return historyTable.getDataset();
  }

  /**
   * Passed to the prepared request in loadPersistent, so it is only called when skipRead returns
   * false.
   */
  abstract Object[] getQueryParameters();

  /** Create a new record, then the additional inserts. */
  final void createRecord(ProcedureContext aContext) throws OperationException
  {
    ValueContextForUpdate vc = aContext.getContextForNewOccurrence(historyTable);
    // When this returns false no record is created and persistent keeps its previous value, yet
    // the additional inserts still run.
    if(feedValueContextForInsert(vc))
    {
      persistent = aContext.doCreateOccurrence(vc, historyTable);
    }

    Iterable<WhcAbstractCommand> additional = getAdditionalInserts();
    if(null != additional)
    {
      for(WhcAbstractCommand c : additional)
      {
        // Additional commands are always created here, whatever their own persistent record holds.
        c.createRecord(aContext);
      }
    }

  }

  /** Feed the value context prior to creation.*/
  abstract boolean feedValueContextForInsert(ValueContextForUpdate vc);

  /** allow to register additional commands to write after the main one */
  Iterable<WhcAbstractCommand> getAdditionalInserts()
  {
    // sorry : no additionnal inserts by default...
    return null;
  }

  /** Update modification in any. do nothing if the mayUpdate does not return true */
  final void updateRecord(ProcedureContext aContext) throws OperationException
  {
    // mayUpdate is false by default, so a loaded record is left untouched and its additional
    // updates are skipped too.
    if(!mayUpdate()) { return; }
    ValueContextForUpdate vc = AddonAdaptationUtil.getContext(aContext, persistent);
    if(feedValueContextForUpdate(vc))
    {
      persistent = aContext.doModifyContent(persistent, vc);
    }
    Iterable<WhcAbstractCommand> additional = getAdditionalUpdates();
    if(null != additional)
    {
      for(WhcAbstractCommand c : additional)
      {
        // Additional updates go through dowrite, so each one chooses create or update from its own
        // record, unlike the additional inserts.
        c.dowrite(aContext);
      }
    }
  }

  /**
   * To evaluate if the currently loaded record for update must be updated - default return false.
   */
  boolean mayUpdate()
  {
    // sorry : no update by default...
    return false;
  }

  /**
   * Feeds the context for update - must write something is mayUpdate returns true
   *
   * @param vc the context to feed
   * @return true if there is any update
   */
  boolean feedValueContextForUpdate(ValueContextForUpdate vc)
  {
    // Any subclass whose mayUpdate can return true must override this.
    throw new UnsupportedOperationException("OVerride this method if mayUpdate returns true");
  }

  /** allow to register additional commands to write after the main one */
  Iterable<WhcAbstractCommand> getAdditionalUpdates()
  {
    // sorry : no additionnal updates by default...
    return null;
  }

  /** @return the persistent record's table ref value, or null if there is no record */
  final String getTableRefOrNull()
  {
    if(null == persistent) { return null; }
    return persistent.getOccurrencePrimaryKey().format();
  }

  /*****************************
   *
   * The IO implementation
   *
   *****************************/

  /** Returns true to skip loading the persistent record */
  boolean skipRead()
  {
    return false;
  }

  /** First phase of output - try to load */
  final void doRead()
  {
    // A skipped read keeps the record given to the constructor; afterLoad runs either way.
    if(!skipRead())
    {
      this.persistent = loadPersistent();
    }
    this.persistent = afterLoad(persistent);
  }

  /** Second phase of output - write */
  final void dowrite(ProcedureContext aContext) throws OperationException
  {
    // doRead must run first; otherwise the choice rests only on the record given to the
    // constructor.
    if(null == persistent)
    {
      createRecord(aContext);
    }
    else
    {
      updateRecord(aContext);
    }
  }

}
