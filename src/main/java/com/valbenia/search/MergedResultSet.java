/*
 * Presents several result sets as one. size sums their sizes; isEmpty is true only when every set
 * is empty; close closes each set in turn. Iteration is a merge: the iterator keeps the current
 * head of each set and each next call returns the head with the highest score.
 */
package com.valbenia.search;

import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.RepositoryAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * An implementation of {@link ResultSet} used when we collect the search results on several datasets.
 * They are sorted based on the score.
 */
@EBXAddonAPI
public final class MergedResultSet implements ResultSet {

    private final List<ResultSet> resultSets;

    public MergedResultSet(final ResultSet... someResults) {
        // The list is a fixed-size view backed by the varargs array.
        this.resultSets = Arrays.asList(someResults);
    }

    @Override
    public Iterator<Result> iterator() {
        return new MergedResultIterator(resultSets);
    }

    @Override
    public int size() {
        int ret = 0;
        for (final ResultSet result : resultSets) {
            ret += result.size();
        }
        return ret;
    }

    @Override
    public boolean isEmpty() {
        for (final ResultSet result : resultSets) {
            if (!result.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void close() throws RepositoryAccessException {
        for (final ResultSet result : resultSets) {
            try {
                // Each failure is logged and swallowed, so the remaining sets are still closed and
                // this method itself does not throw.
                result.close();
            } catch (final Exception ex) {
                VM.log.persistenceWarn("Error when closing result set: [" + result + "].");
            }
        }
    }

  /**
   * Merges the underlying iterators: keeps the current head of each result set
   * and always returns the head with the highest score.
   */
  private static final class MergedResultIterator implements Iterator<Result> {

    private final Result[] heads;
    private final List<Iterator<Result>> iterators;

    MergedResultIterator(final List<ResultSet> someResultSets) {
      int nbResultSets = someResultSets.size();
      this.iterators = new ArrayList<>(nbResultSets);
      this.heads = new Result[nbResultSets];

      for (int i = 0; i < nbResultSets; ++i) {
        final Iterator<Result> iterator = someResultSets.get(i).iterator();
        iterators.add(iterator);
        // An empty set leaves its slot null, and hasNext treats null as exhausted.
        if (iterator.hasNext()) {
          heads[i] = iterator.next();
        }
      }
    }

    @Override
    public boolean hasNext() {
      for (Result head : heads) {
        if (null != head)
          return true;
      }
      return false;
    }

    @Override
    public Result next() {

      // Starting at -1 lets any non-negative score win. The strict comparison keeps the lowest
      // index on ties, e.g. head scores [0.4, 0.9, 0.9] select index 1.
      float highestScore = -1;
      int indexOfHighest = 0;
      Result highestRecord = null;
      for (int i = 0; i < heads.length; ++i) {
        final Result r = heads[i];
        if (null != r) {
          final float score = r.getScore().getFloatValue();
          if (score > highestScore) {
            highestScore = score;
            indexOfHighest = i;
            highestRecord = heads[indexOfHighest];
          }
        }
      }
      // Only the iterator that supplied the returned result advances, and its slot becomes null
      // once it has no more.
      final Iterator<Result> toAdvance = iterators.get(indexOfHighest);
      final Result next = toAdvance.hasNext() ? toAdvance.next() : null;
      heads[indexOfHighest] = next;
      return highestRecord;
    }
  }
}
