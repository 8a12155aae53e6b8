/*
 * A recorded kind of change that can be replayed on each affected object of type T through a
 * TxChangeHandler, grouped by its type.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.TxChangeHandler;

import java.util.Comparator;

public interface TxChange<T> {

  static enum TxChangeType {
    DATASPACE_CREATE(true)
    , DATASPACE_CLOSE(true)
    , DATASPACE_PURGE(true)
    , DATASPACE_REOPEN(true)
    , DATASPACE_SHARE(true)
    , DATASET_DELETE(true)
    , DATASET_CREATE(true)// i.e. a new raw data set
    , DATASET_SHARE(true)// i.e. a dataset created from sharing
    , TABLE_REVISION_CREATE(true)
    , TABLE_REVISION_UPDATE(false)
    , TABLE_REVISION_UNSHARE(false)
    , TABLE_CREATE(false)
    , TABLE_UPDATE(false)
    , BLOC_LOAD(false)
    , BLOC_CREATE(true)
    , BLOC_UPDATE(true)
    ;

    /**
     * Read by TxDiff.hasRealChanges: only a non-empty set of a type marked true makes a diff need
     * a commit.
     */
    private final boolean triggerCommitsByItself;

    TxChangeType(boolean aTriggerCommit) {
      triggerCommitsByItself = aTriggerCommit;
    }

    boolean triggersCommitsByItself() {
      return triggerCommitsByItself;
    }

  }

  public TxChangeType getType();
  public void apply(TxChangeHandler aHandler, T aAffected);
  /**
   * With null, TxChangeSet keeps affected objects in a HashSet by equals; a comparator gives a
   * sorted TreeSet where comparator-equal objects count as one.
   */
  public default Comparator<T> getComparatorOrNull() {
    return null;
  }
}
