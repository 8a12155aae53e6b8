/*
 * Records a transaction's pending changes in an EnumMap, with one TxChangeSet per change type.
 * accept replays the sets on a handler in enum declaration order, since EnumMap iterates keys by
 * ordinal. For example, DATASPACE_CREATE is replayed before DATASET_CREATE, which comes before
 * TABLE_UPDATE and BLOC_UPDATE.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.transactions.TxChange.TxChangeType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

final class TxDiff {
  private final Map<TxChangeType, TxChangeSet<?>> changes;

  TxDiff() {
    changes = new EnumMap<>(TxChangeType.class);
  }

  <T> void registerChange(TxChange<T> aChange, T aAffected) {
    // The set is built from the first change registered for its type, so its apply and comparator
    // come from that instance. Later changes of the same type only add affected objects.
    TxChangeSet<T> set = (TxChangeSet<T>) changes.computeIfAbsent(aChange.getType(), x -> new TxChangeSet<T>(aChange));
    set.addChange(aAffected);
  }

  <T> boolean contains(TxChange<T> aChange, T aAffected) {
    TxChangeSet<?> chgSet = changes.get(aChange.getType());
    return null != chgSet && chgSet.contains(aAffected);
  }

  void accept(TxChangeHandler commitProcess) {
    for (final TxChangeSet<?> chgSet : changes.values()) {
      chgSet.apply(commitProcess);
    }
  }

  /**
   * A diff holding only TABLE_UPDATE entries returns false, and one BLOC_UPDATE entry returns
   * true. Sets that remove has emptied do not count.
   */
  boolean hasRealChanges() {
    for (TxChangeType t : TxChangeType.values()) {
      if (t.triggersCommitsByItself()) {
        TxChangeSet<?> chgSet = changes.get(t);
        if (null != chgSet && !chgSet.isEmpty()) {
          return true;
        }
      }
    }
    return false;
  }

  <T> void remove(TxChange<T> aChange, T aAffected) {
    TxChangeSet<?> chgSet = changes.get(aChange.getType());
    if (null != chgSet) {
      chgSet.remove(aAffected);
    }
  }

  <T> int countAffected(Iterable<? extends TxChange<T>> aChanges) {
    int count = 0;
    for (final TxChange<T> chg : aChanges) {
      TxChangeSet<?> affected = changes.get(chg.getType());
      if (null != affected) {
        count += affected.size();
      }
    }
    return count;
  }

  @SuppressWarnings("unchecked")
  <T> void collect(Iterable<? extends TxChange<T>> aChanges, Collection<T> aCollector) {
    for (final TxChange<T> chg : aChanges) {
      TxChangeSet<T> affected = (TxChangeSet<T>) changes.get(chg.getType());
      if (null != affected) {
        affected.collect(aCollector);
      }
    }
  }
}
