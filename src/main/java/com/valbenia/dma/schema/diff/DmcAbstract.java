package com.valbenia.dma.schema.diff;

import com.valbenia.build.EBXInternalAPI;

/**
 * 
 * This class is a data model changes container
 * @param <T> the type of the compared value
 *
 */

@EBXInternalAPI abstract class DmcAbstract <T>
{
    /**
     * Both values are fixed at construction and stored without copying, so the pair is only as
     * immutable as T itself.
     */
    private final T previousValue;
    private final T newValue;
    
    /**
     * This constructor set the previous and the new value for an attribute
     * @param aPreviousValue the value in the previous schema
     * @param aNewValue the value in the new schema
     */
    protected DmcAbstract(T aPreviousValue, T aNewValue)
    {
        previousValue = aPreviousValue;
        newValue = aNewValue;
    }
    
    /**
     * 
     * @return the previous value or definition
     */
    final public T getPreviousValue() 
    {
        return previousValue;
    }
    
    /**
     * 
     * @return the new value or definition
     */
    final public T getNewValue()
    {
        return newValue;
    }
}
