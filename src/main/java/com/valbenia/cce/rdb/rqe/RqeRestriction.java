package com.valbenia.cce.rdb.rqe;

import java.util.Set;

/**
 * Base class for restrictions
 */
public abstract class RqeRestriction
{
    private boolean negative = false;
    
    /**
     * Adds all the tables that are required by this restriction 
     * 
     * @param requiredTables an (output) collection of tables
     */
    abstract protected void collectRequiredTables(Set<RqeTable> requiredTables);
    
    /**
     * Writes the restriction (invoked when writing conditions)
     * 
     * @param aQueryWriter the query writer
     */
    abstract protected void writeRestrictionImpl(RqeQueryWriter aQueryWriter);
    
    protected void setParentJunctionOperator(String anOperator)
    {
        // does nothing by default!
    }

    /**
     * Final, so every restriction gets its NOT prefix in one place, ahead of its own text.
     */
    final protected void writeRestriction(RqeQueryWriter aQueryWriter)
    {
        if (negative)
        {
            aQueryWriter.write(" NOT ");
        }
        writeRestrictionImpl(aQueryWriter);
    }

    public final boolean isNegative()
    {
        return negative;
    }
    
    final protected void setNegative()
    {
        // Toggles the flag: negating twice restores the positive form.
        negative = !negative;
    }

    /**
     * Tells whether this restriction is empty
     * 
     * @return true if the restriction is empty
     */
    protected abstract boolean isEmpty();
}
