/*
 * Snapshots a Request's table and counters so a later check can judge whether a result built from
 * them is probably stale. updateState records the table implementation, two view counters, the
 * request count and the seconds since VM start. isProbablyObsolete compares that snapshot with
 * live values, and each subclass picks which view counter signals a content change. The
 * constructor calls updateState, so a snapshot exists from creation.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.TimeUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rm.RmDatabaseTable;

abstract class RequestChangeDetector
{
  private final Request request;
  private TblTableInTransaction table;
  private volatile int viewCount;
  private volatile int viewCountDependingOnCreateAndDelete;
  private volatile int requestCount;
  private volatile int lastUpdateTimeInSeconds;
  
  protected RequestChangeDetector(Request aRequest)
  {
    request=aRequest;
    updateState();
  }
  
  public final void updateState()
  {
    // The table implementation is read first because both counters come from it.
    // isProbablyUnchangedResult later compares it by reference.
    table=request.getTable().getTableImpl();
    viewCount=table.getViewCount();
    viewCountDependingOnCreateAndDelete=table.getViewCountDependingOnCreateAndDelete();
    requestCount=request.getRequestCount();
    lastUpdateTimeInSeconds=TimeUtils.elapsedTimeInSecondsSinceVMStart();
  }

  public final boolean isProbablyObsolete()
  {
    return !isProbablyUnchangedResult();
  }
  
  /**
   * Is more likely to return {@code true} on false negative than on false positive.
   * @return {@code false} if there is any sign that the result may have changed,
   *  {@code true} otherwise.
   */
  private final boolean isProbablyUnchangedResult()
  {
    // A different table implementation object means the saved counters describe another table, so
    // the result counts as changed without comparing them.
    if (table!=request.getTable().getTableImpl())
    {
      return false;
    }
    if (isTableContentProbablyChanged())
    {
      return false;
    }
    if (requestCount!=request.getRequestCount())
    {
      return false;
    }
    // For example, with a snapshot at 100 s and a threshold of 30 s, a check at 131 s gives an
    // interval of 31, which exceeds the threshold, so the result counts as changed. At 130 s it
    // does not.
    final int intervalInSeconds=TimeUtils.elapsedTimeInSecondsSinceVMStart()-lastUpdateTimeInSeconds;
    final int thresholdInSeconds=VM.getSettingsForDataViews().getTablePagedViewIntervalInSecondsForRefresh();
    if (intervalInSeconds>thresholdInSeconds)
    {
      return false;
    }
    return true;
  }
  
  protected abstract boolean isTableContentProbablyChanged();

  protected final boolean isChanged_viewCount()
  {
    final int localVersion=viewCount;
    final int tableVersion=table.getViewCount();
    if (localVersion!=tableVersion)
    {
      return true;
    }
    // Even with equal counters, a table whose database delegate has an RML externalization spec is
    // always reported changed. Without a delegate, the counter alone decides.
    final RmDatabaseTable databaseDelegate=table.getDatabaseDelegate();
    if (databaseDelegate==null)
    {
      return false;
    }
    return databaseDelegate.getExternalizationSpec().isRML();
  }

  protected final boolean isChanged_viewCountDependingOnCreateAndDelete()
  {
    final int localVersion=viewCountDependingOnCreateAndDelete;
    final int tableVersion=table.getViewCountDependingOnCreateAndDelete();
    if (localVersion!=tableVersion)
    {
      return true;
    }
    final RmDatabaseTable databaseDelegate=table.getDatabaseDelegate();
    if (databaseDelegate==null)
    {
      return false;
    }
    return databaseDelegate.getExternalizationSpec().isRML();
  }

  protected final Request getRequest()
  {
    return request;
  }
}
