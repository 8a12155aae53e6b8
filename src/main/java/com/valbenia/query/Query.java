package com.valbenia.query;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * A query prepared by a {@link QueryBuilder}. Its parameters and execution context are set before
 * {@link #getResult()} is called.
 *
 * @param <T> the class of the rows of the result
 */
@EBXPublicAPI
public interface Query<T> {
    /**
     * Executes this query.
     *
     * @return the result, to be closed by the caller
     */
    QueryResult<T> getResult();

    /**
     * Returns the execution plan of this query.
     */
    String explain();

    /**
     * Sets the session; when set, the permissions of its user apply to the query.
     */
    void setSession(Session aSession);

    /**
     * Sets the locale used to evaluate the query.
     */
    void setLocale(Locale aLocale);

    /**
     * Sets the value of a dynamic parameter (<code>?</code>) of the query.
     *
     * @param aPosition the position of the parameter, starting at 0
     * @param aValue the value of the parameter
     * @throws IllegalArgumentException if there is no parameter at this position or if the value
     *             is not compatible with its type
     */
    void setParameter(int aPosition, Object aValue);

    /**
     * Sets the number of rows to fetch at once. Zero means no fetch size.
     *
     * @throws IllegalArgumentException if the number is negative
     */
    void setFetchSize(int rows);

    /**
     * Defines whether occulted records are included.
     */
    void setIncludeOcculting(boolean includeOcculting);
}
