package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.index.MergePolicy;

/**
 * A merge scheduler which can be waited on for pending merges.
 *
 */
public interface LvnMergeScheduler {
  /**
   * Wait for a pending merge to complete.
   *
   * @throws MergePolicy.MergeException thrown when the completion doesn't happen as anticipated.
   */
  void waitForPendingMerge() throws MergePolicy.MergeException;
}
