/*
 * Holds one change and the distinct objects it affects, and replays that change on each of them
 * when a handler is applied.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.TxChangeHandler;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

final class TxChangeSet<T> {
  private final TxChange<T> command;
  private final Set<T> affected;

  /**
   * The comparator from this first change fixes the set's kind, and with it the replay order in
   * apply.
   */
  TxChangeSet(TxChange<T> aChange) {
    command = aChange;
    Comparator<T> comp = aChange.getComparatorOrNull();
    if (null == comp) {
      affected = new HashSet<>();
    } else {
      affected = new TreeSet<>(comp);
    }
  }

  void apply(TxChangeHandler aHandler) {
    for (final T x : affected) {
      command.apply(aHandler, x);
    }
  }

  void addChange(T aAffected) {
    affected.add(aAffected);
  }

  boolean contains(Object aAffected) {
    return affected.contains(aAffected);
  }

  boolean isEmpty() {
    return affected.isEmpty();
  }

  /**
   * Removing an object that is not in the set leaves the set unchanged.
   */
  void remove(Object aAffected) {
    affected.remove(aAffected);
  }

  int size() {
    return affected.size();
  }

  void collect(Collection<T> aCollector) {
    aCollector.addAll(affected);
  }
}
