/*
 * Shared base for the two selection sets, each wrapping one primary-key filter builder. The
 * builder's inversed flag decides whether its keys mean selected or excluded records. Subclasses
 * define selecting, unselecting and counting. This class supplies emptiness, filter acceptance and
 * pruning of keys that a request no longer finds.
 */
package com.daldador.adaptation.selection;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.Iterator;

abstract class TrsSet {

  /**
   * The set's keys; created once and then changed in place by subclasses and by the owning
   * selection.
   */
  protected final PrimaryKeyFilter.PrimaryKeyFilterBuilder selection;

  protected TrsSet(boolean inversed, AdaptationTable underlyingTable) {
    this.selection = PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(inversed, underlyingTable);
  }

  protected final PrimaryKeyFilter.PrimaryKeyFilterBuilder getPrimaryKeyFilterBuilder() {
    return this.selection;
  }

  protected final boolean isEmpty() {
    return this.selection.getIccRecordKeysSize() == 0;
  }

  protected abstract boolean performRecordSelection(CfOccurrence aRecord);

  protected abstract boolean performRecordUnselection(CfOccurrence aRecord);

  protected abstract int getNumberOfSelectedRecords(Request aRequest);

  protected abstract boolean isOneRecordSelected(Request aRequest);

  /**
   * True when the request narrows the table, by its own filter or by an access rule, so a raw key
   * count may exceed what the request shows.
   */
  protected final boolean hasAdditionalFilterOrPermissionsApplied(Request aRequest) {
    return aRequest.getSpecificFilter() != null || RequestBridge.getAccessRule(aRequest) != null;
  }

  protected final int performRefresh(Request aRequest) {
    int countRemoved = 0;
    Iterator<Object> ite = this.selection.getIccRecordKeysIterator();
    Object iccRecordKey;
    while (ite.hasNext()) {
      iccRecordKey = ite.next();
      // Keys the request still finds are kept. Others are removed through the iterator itself, so
      // the loop goes on over the remaining keys, and each removal is counted.
      if (RequestBridge.containsRecordWithIccRecordKey(false, false, iccRecordKey, true, aRequest)) {
        continue;
      }
      ite.remove();
      countRemoved += 1;
    }
    return countRemoved;
  }

  protected boolean containsRecord(Object anIccRecordKey, Request aRequest) {
    return RequestBridge.containsRecordWithIccRecordKey(false, false, anIccRecordKey, true, aRequest);
  }

  public final boolean accept(CfOccurrence aRecord) {
    return getPrimaryKeyFilterBuilder().accept(aRecord);
  }

}
