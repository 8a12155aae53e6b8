/*
 * Serves a request's rows from a CTE query result and answers size questions by running count
 * queries supplied by the request translator. Rows are read lazily through a cursor that reset
 * discards. Sizes are cached as an exact size once known and as a lower bound from capped counts,
 * so later checks can often answer without another query, and each check caps its count just past
 * what it needs. Closing closes the underlying result before the superclass.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.RepositoryAccessException;
import com.valbenia.search.HighlightSettings;
import com.valbenia.service.Session;

import java.util.Iterator;
import java.util.Locale;
import java.util.OptionalInt;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

final class CteRequestResult extends RequestResultImpl {
    private final CteRequestTranslator<?> requestTranslator;
    private final CteQueryResult<Adaptation> result;
    private Iterator<Adaptation> cursor;
    /**
     * -1 means unknown; once non-negative it is the exact count and every size method answers from
     * it.
     */
    private int size = -1;
    /**
     * Lower bound on the size from the last count; a capped count that reached its cap only proves
     * this many rows.
     */
    private int minSize = 0;
    private final RequestArguments requestArguments;
    /**
     * When present, the size methods treat it as an upper bound on the result size.
     */
    private final OptionalInt maxRows;

    static final class RequestArguments {
        final SimpleVariableContext requestParams;
        final Session session;
        final Locale locale;
        final boolean includeOcculting;
        final int fetchSize;
        final HighlightSettings highlightSettings;

        /**
         * Captured once at construction so count queries built later use the same parameters,
         * session, locale, occulting flag, fetch size and highlight settings.
         */
        RequestArguments(final Request aRequest) {
            this.requestParams = RequestBridge.getParameters(aRequest);
            this.session = RequestBridge.getSession(aRequest);
            this.locale = aRequest.getLocale();
            this.includeOcculting = aRequest.isIncludeOcculting();
            this.fetchSize = aRequest.getFetchSize();
            this.highlightSettings = RequestBridge.getHighlightSettings(aRequest);
        }
    }

    CteRequestResult(final Request aRequest, final CteQueryResult<Adaptation> aResult, final CteRequestTranslator<?> aRequestTranslator) {
        super(aRequest, aResult.getLogProducer());
        this.result = aResult;
        this.requestTranslator = aRequestTranslator;
        this.requestArguments = new RequestArguments(aRequest);
        this.maxRows = RequestBridge.getMaxRows(aRequest);
    }

    // ----------------------------------------------------------------
    @Override
    public void close() throws RepositoryAccessException {
        try {
            this.result.close();
            super.close();
        } catch (final Exception e) {
            throw ExceptionUtils.rethrowException(e);
        }
    }

    // ----------------------------------------------------------------
    @Override
    public boolean isSizeEqual(final int aSize) {
        if (aSize < 0) {
            throw new IllegalArgumentException("size may not be negative.");
        }
        if (aSize == 0) {
            return this.isEmpty();
        }
        if (this.size >= 0) {
            return this.size == aSize;
        }
        // Already known to hold more rows than asked, so it cannot be equal.
        if (this.minSize > aSize) {
            return false;
        }
        final int resultSize;
        // With maxRows at or below aSize, a maxRows of 3 against aSize 5 can never match, while
        // equal values need the full count, which getSize caps at maxRows.
        if (this.maxRows.isPresent() && this.maxRows.getAsInt() <= aSize) {
            if (this.maxRows.getAsInt() < aSize) {
                return false;
            }
            resultSize = this.getSize();
        } else {
            // Counting one past the asked size separates all cases: for aSize 5 with a cap of 6, a
            // result of 6 only proves at least 6 rows, while 4 or 5 is below the cap and is stored
            // as the exact size.
            final int maxRowsCnt = aSize + 1;
            resultSize = this.getResultSize(this.getCountQuery(OptionalInt.of(maxRowsCnt)));
            this.minSize = resultSize;
            if (resultSize < maxRowsCnt) {
                this.size = resultSize;
            }
        }
        return resultSize == aSize;
    }

    // ----------------------------------------------------------------
    @Override
    public boolean isSizeGreaterOrEqual(final int minimalSize) throws RepositoryAccessException {
        if (minimalSize < 0) {
            throw new IllegalArgumentException("minimalSize may not be negative.");
        }
        if (this.size >= 0) {
            return this.size >= minimalSize;
        }
        // A lower bound already meets the request; with nothing counted yet this also makes a
        // minimalSize of 0 true.
        if (minimalSize <= this.minSize) {
            return true;
        }
        final int resultSize;
        if (this.maxRows.isPresent() && this.maxRows.getAsInt() <= minimalSize) {
            if (this.maxRows.getAsInt() < minimalSize) {
                return false;
            }
            resultSize = this.getSize();
        } else {
            // The cap is the asked size itself: for minimalSize 10, a result of 10 answers yes and
            // becomes the lower bound, while 7 is below the cap and is stored as the exact size.
            final int maxRowsCnt = minimalSize;
            resultSize = this.getResultSize(this.getCountQuery(OptionalInt.of(maxRowsCnt)));
            this.minSize = resultSize;
            if (resultSize < maxRowsCnt) {
                this.size = resultSize;
            }
        }
        return resultSize >= minimalSize;
    }

    // ----------------------------------------------------------------
    @Override
    public int getSize() throws RepositoryAccessException {
        if (this.size >= 0) {
            return this.size;
        }
        // Uses the request's own maxRows cap, or none, and caches the result as both exact size
        // and lower bound.
        final int resultSize = this.getResultSize(this.getCountQuery());
        this.minSize = resultSize;
        this.size = resultSize;
        return resultSize;
    }

    // ----------------------------------------------------------------
    CteQuery<Long> getCountQuery() {
        return this.getCountQuery(this.maxRows);
    }

    private CteQuery<Long> getCountQuery(final OptionalInt maxRows) {
        return this.requestTranslator.getCountQuery(maxRows, this.requestArguments);
    }

    // ----------------------------------------------------------------
    private int getResultSize(final CteQuery<Long> countQuery) {
        // The count query runs against the main result; its result is closed on exit and only its
        // first row is read as the count.
        try (CteQueryResult<Long> countResult = countQuery.getResult(this.result)) {
            final Iterator<Long> it = countResult.iterator();
            return it.next().intValue();
        }
    }

    // ----------------------------------------------------------------
    public int getSize(final long aTimeout) throws RepositoryAccessException {
        if (this.size >= 0) {
            return this.size;
        }
        if (aTimeout <= 0) {
            return this.getSize();
        }

        // A one-element array lets the lambda store the count, since captured locals must be
        // effectively final; it stays 0 if no row arrives.
        final int[] countHolder = new int[] {0};
        final CteQuery<Long> countQuery = this.getCountQuery();
        try (CteQueryResult<Long> countResult = countQuery.getResult(this.result)) {
            try {
                countResult.forEach(tuple -> countHolder[0] = tuple.intValue(), aTimeout, TimeUnit.MILLISECONDS);
            } catch (CteQueryTimeoutException e) {
                // A timeout returns -1 without caching anything, so a later call counts again.
                return -1;
            }
        }
        final int i = countHolder[0];
        this.minSize = i;
        this.size = i;
        return i;
    }

    // ----------------------------------------------------------------
    @Override
    protected void reset() {
        // Dropping the cursor makes the next nextOccurrence ask the result for a new iterator.
        this.cursor = null;
    }

    // ----------------------------------------------------------------
    @Override
    public CfOccurrence nextOccurrence() {
        if (this.cursor == null) {
            this.cursor = this.result.iterator();
        }
        if (this.cursor.hasNext()) {
            // Each row is cast to CfOccurrence; null signals the end of the rows.
            return (CfOccurrence) this.cursor.next();
        }
        return null;
    }

    // ----------------------------------------------------------------
    public void forEach(final Consumer<Adaptation> aConsumer, final long aTimeout) throws CteQueryTimeoutException {
        // A positive timeout in milliseconds bounds the iteration and may raise
        // CteQueryTimeoutException; zero or negative means no limit.
        if (aTimeout > 0) {
            this.result.forEach(aConsumer, aTimeout, TimeUnit.MILLISECONDS);
        } else {
            this.result.forEach(aConsumer);
        }
    }

}
