package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the SQL statement used to define data-based constraints on the target database.
 */
abstract class DdlTableConstraint
{
    
    /**
     * Columns keep their addition order and duplicates are accepted. Subclasses read them through
     * getColumnNamesIterator.
     */
    private final List<String> columnNames = new ArrayList<String>();
    /**
     * Depending on the subclass, this holds a derived name with a _PK or _UNQ suffix, or a foreign
     * key's target table.
     */
    private final String name;

    protected DdlTableConstraint(String name)
    {
        this.name = name;
    }

    protected final String getName()
    {
        return this.name;
    }
    
    protected final Iterator<String> getColumnNamesIterator()
    {
        return this.columnNames.iterator();
    }

    public final void addColumn(String aColumnName)
    {
        this.columnNames.add(aColumnName);
    }
    
    /**
     * Build the SQL statement to use for this type of constraint(must at least include the needed SQL keywords).
     */
    protected abstract String getConstraintAsString(String nameWithPrefix, RdpDatabasePolicy aPolicy);
    
    @Override
    public final String toString()
    {
        // Prints the name followed by a hash code.
        return new OToString(this).appendItem(this.name).finishWithHashCode();
    }
    

    
}
