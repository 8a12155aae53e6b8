/*
 * An unchecked exception raised by QueryBuilder.build for SQL that fails parsing or validation.
 */
package com.valbenia.query;

import com.valbenia.build.EBXPublicAPI;

/**
 * Thrown when the SQL of a query cannot be parsed or validated. The message tells where the error
 * is and quotes the query.
 */
@EBXPublicAPI
public final class QueryParseException extends RuntimeException {

    /**
     * @param aQuery the SQL that could not be parsed
     * @param aMessage the message, telling where the error is
     * @param aCause the parser or validator exception
     */
    public QueryParseException(String aQuery, String aMessage, Throwable aCause) {
        // The message and cause reach RuntimeException unchanged.
        super(aMessage, aCause);
    }
}
