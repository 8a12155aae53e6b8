/*
 * Abstract base for collections of sort criteria; the only shared logic derives isNotEmpty from
 * isEmpty.
 */
package com.valbenia.dataservices.rest.data;

public abstract class DrcCriteria
{
    static final DrcCriterionOrder DEFAULT_CRITERION = DrcCriterionOrder.ASC;


    // ----------------- Public Methods -----------------

    public abstract boolean isEmpty();

    public final boolean isNotEmpty()
    {
        return ! isEmpty();
    }
}
