/*
 * Counts matching documents like TotalHitCountCollector, but aborts the search by throwing
 * LimitReachedException once the count reaches countLimit. The check runs before each new segment
 * starts and after every collected document. With a limit of 3 the exception is thrown right after
 * the third hit is counted, and with a limit of 0 it is thrown before any document is collected.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.search.LeafCollector;
import com.daldador.org.apache.lucene.search.Scorable;
import com.daldador.org.apache.lucene.search.TotalHitCountCollector;

import java.io.IOException;

public final class LxsLimitedHitCountCollector extends TotalHitCountCollector {

  private final int countLimit;

  public LxsLimitedHitCountCollector(final int aCountLimit) {
    countLimit = aCountLimit;
  }

  private void throwIfLimitReached() {
    if (getTotalHits() >= countLimit) {
      throw new LimitReachedException(countLimit);
    }
  }

  @Override
  public LeafCollector getLeafCollector(final LeafReaderContext context) throws IOException {
    throwIfLimitReached();
    final LeafCollector origin = super.getLeafCollector(context);
    return new LeafCollector() {
      @Override
      public void setScorer(final Scorable scorer) throws IOException {
        origin.setScorer(scorer);
      }

      @Override
      public void collect(final int doc) throws IOException {
        origin.collect(doc);
        throwIfLimitReached();
      }
    };
  }

  public static final class LimitReachedException extends RuntimeException {
    LimitReachedException(final int aCountLimit) {
      // Stack trace and suppression are disabled, which makes the throw cheap; it is raised to
      // stop collection, not to report a fault.
      super("The count limit [" + aCountLimit + "] is reached.", null, false, false);
    }
  }
}
