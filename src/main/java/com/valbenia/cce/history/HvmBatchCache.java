/*
 * Remembers which record keys a history batch has already written, keeping one key set per
 * dataset. Each set is created on first use by the record's own table. Sets are never dropped;
 * only single keys are removed.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class HvmBatchCache
{

  private final Map<DstDataset, Set<Object>> keysByInstance = new HashMap<DstDataset, Set<Object>>();

  protected HvmBatchCache()
  {
    // Do Nothing.
  }

  /**
   * Returns false when the key was already present, which HvmBatch reads as the record having been
   * written earlier.
   */
  protected boolean addRecord(CfOccurrence aRecord)
  {
    Set<Object> instanceCache = getInstanceCache(aRecord);
    return instanceCache.add(aRecord.getIccRecordKey());
  }

  protected boolean containsRecord(CfOccurrence aRecord)
  {
    Set<Object> instanceCache = getInstanceCache(aRecord);
    return instanceCache.contains(aRecord.getIccRecordKey());
  }

  protected boolean removeRecord(CfOccurrence aRecord)
  {
    Set<Object> instanceCache = getInstanceCache(aRecord);
    return instanceCache.remove(aRecord.getIccRecordKey());
  }

  private Set<Object> getInstanceCache(CfOccurrence aRecord)
  {
    TblTableInTransaction tableImpl = aRecord.getTableImpl();
    DstDataset dst = aRecord.getDataset();
    return keysByInstance.computeIfAbsent(dst, (d) -> tableImpl.initiateTreeSetForIccRecordKeys());
  }

}
