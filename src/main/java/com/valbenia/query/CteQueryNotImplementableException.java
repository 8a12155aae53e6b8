/*
 * An unchecked exception carrying a message and the underlying cause.
 */
package com.valbenia.query;

/**
 * Thrown when no execution plan can be found for a query, for example for an operator that the
 * engine cannot implement in its place.
 */
public final class CteQueryNotImplementableException extends RuntimeException {
    /**
     * Both arguments go straight to RuntimeException.
     */
    public CteQueryNotImplementableException(String aMessage, Throwable aCause) {
        super(aMessage, aCause);
    }
}
