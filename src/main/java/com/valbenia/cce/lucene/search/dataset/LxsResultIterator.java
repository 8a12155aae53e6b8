/*
 * Iterates the hits of an LxsResultSet page by page. It fetches pages of fetch-size hits with
 * search, then with searchAfter starting from the last hit of the previous page. hasNext calls
 * next and keeps the result in preservedResult, which the following next returns first; once the
 * hits run out, next returns null. When the result set defines an access rule, create returns the
 * LxsResultIterator_AccessRule subclass.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.TopDocs;
import com.valbenia.search.Result;

import java.util.Iterator;

class LxsResultIterator implements Iterator<Result> {

  final LxsResultSet resultSet;

  @SuppressWarnings("squid:S2445")
  TopDocs topDocs;

  Result preservedResult;

  static LxsResultIterator create(final LxsResultSet aResults) {
    if (aResults.isAccessRuleDefined()) {
      return new LxsResultIterator_AccessRule(aResults);
    }
    return new LxsResultIterator(aResults);
  }

  /**
   * Index in the current page. It starts at -1 so that the first next moves to 0.
   */
  int positionOfLastAccess = -1;

  LxsResultIterator(final LxsResultSet aResultSet) {
    resultSet = aResultSet;
  }

  @Override
  public final boolean hasNext() {
    final Result nextResult = next();
    if (nextResult == null) {
      return false;
    }
    preservedResult = nextResult;
    return true;
  }

  @Override
  public Result next() {
    if (preservedResult != null) {
      final Result result = preservedResult;
      preservedResult = null;
      return result;
    }
    positionOfLastAccess++;
    computeTopDocsIfNeeded();
    if (noMoreResult()) {
      return null;
    }
    return getResultAtCurrentPosition();
  }

  final void computeTopDocsIfNeeded() {
    if (topDocs == null) {
      topDocs = computeTopDocs();
      return;
    }
    // A search with no hits never pages further, so noMoreResult ends the iteration right away.
    if (topDocs.totalHits.value == 0L) {
      return;
    }
    if (isOutOfDocsForCurrentPosition()) {
      // At this point positionOfLastAccess equals the page length, so the previous index is the
      // page's last hit. With a fetch size of 10, the eleventh next searches after scoreDocs[9]
      // and restarts at position 0.
      topDocs = computeTopDocsAfter(topDocs.scoreDocs[positionOfLastAccess - 1]);
      positionOfLastAccess = 0;
    }
  }

  int computeSize() {
    return (int) resultSet.getSearcher().computeSize(resultSet.getQuery());
  }

  @SuppressWarnings("squid:S2229")
  private TopDocs computeTopDocs() {
    return resultSet.getSearcher().search(resultSet.getQuery(), resultSet.getFetchSize(), resultSet.getSort());
  }

  protected TopDocs computeTopDocsAfter(final ScoreDoc aScoreDoc) {
    return resultSet
        .getSearcher()
        .searchAfter(
            aScoreDoc, resultSet.getQuery(), resultSet.getFetchSize(), resultSet.getSort());
  }

  Result getResultAtCurrentPosition() {
    if (positionOfLastAccess == 0) {
      // Bloc preloading runs once per page, on that page's first hit.
      resultSet.getSearcher().preloadBlocs(topDocs);
    }
    return resultSet.getSearcher().getResult_noPermissionCheck(getScoreDocAtCurrentPosition());
  }

  final ScoreDoc getScoreDocAtCurrentPosition() {
    return topDocs.scoreDocs[positionOfLastAccess];
  }

  private boolean isOutOfDocsForCurrentPosition() {
    return positionOfLastAccess >= topDocs.scoreDocs.length;
  }

  final boolean noMoreResult() {
    return topDocs == null || isOutOfDocsForCurrentPosition();
  }
}
