/*
 * Keeps explicitly picked records as plain keys: selecting adds a key and unselecting removes it.
 * Counts use the key total directly unless the request carries a filter or access rule. In that
 * case each key is looked up in the request.
 */
package com.daldador.adaptation.selection;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.Iterator;

final class TrsSet_direct extends TrsSet {

  protected TrsSet_direct(AdaptationTable underlyingTable) {
    super(false, underlyingTable);
  }

  @Override
  protected boolean performRecordSelection(CfOccurrence aRecord) {
    return this.selection.addRecord(aRecord);
  }

  @Override
  protected boolean performRecordUnselection(CfOccurrence aRecord) {
    return this.selection.removeRecord(aRecord);
  }

  /**
   * Answers from the key set alone and ignores the request, unlike the base lookup.
   */
  @Override
  protected boolean containsRecord(Object anIccRecordKey, Request aRequest) {
    return this.selection.containsKey(anIccRecordKey);
  }

  @Override
  protected int getNumberOfSelectedRecords(Request aRequest) {
    // Example: keys {a, b, c} under a filter that shows only a and c give 2; with no filter and no
    // access rule the result is 3.
    if (this.hasAdditionalFilterOrPermissionsApplied(aRequest))
      return countForRequest(aRequest);
    else
      return this.selection.getIccRecordKeysSize();
  }

  @Override
  protected boolean isOneRecordSelected(Request aRequest) {
    if (this.hasAdditionalFilterOrPermissionsApplied(aRequest))
      return countOneForRequest(aRequest);
    else
      return this.selection.getIccRecordKeysSize() == 1;
  }

  private int countForRequest(Request aRequest) {
    int count = 0;
    Iterator<Object> ite = this.selection.getIccRecordKeysIterator();
    Object iccRecordKey;
    while (ite.hasNext()) {
      iccRecordKey = ite.next();
      // super.containsRecord is required here because this class's own override ignores the
      // request.
      if (super.containsRecord(iccRecordKey, aRequest)) {
        count += 1;
      }
    }
    return count;
  }

  private boolean countOneForRequest(Request aRequest) {
    int count = 0;
    Iterator<Object> ite = this.selection.getIccRecordKeysIterator();
    Object iccRecordKey;
    while (ite.hasNext()) {
      iccRecordKey = ite.next();
      if (super.containsRecord(iccRecordKey, aRequest)) {
        count += 1;
      }
      // Stops at the second visible key, since the answer is then already false.
      if (count > 1) // optimization
        return false;
    }
    return count == 1;
  }

  @Override
  public String toString() {
    // Formats the keys as "(k1,k2,...)", or "()" when there are none.
    String s = "(";
    Iterator<Object> it = this.selection.getIccRecordKeysIterator();
    while (it.hasNext()) {
      s += it.next();
      if (it.hasNext()) {
        s += ",";
      }
    }
    s += ")";
    return s;
  }

}
