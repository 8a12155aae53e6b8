package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Foreign Key constraint to use on the given column. Can only be created from a {@link DdlTable}.
 * <p>
 * The Fk constraint can afterward be completed with {@link #addColumnsToForeignKey(String, String)} and {@link #setFkName(String)}.
 * </p>
 * <p>
 * The FK constraint name must be given explicitly.
 */
public final class DdlTableConstraintForeignKey extends DdlTableConstraint
{
    private final List<String> targetColumnNames = new ArrayList<String>();
    /**
     * Null until setFkName is called. getConstraintAsString passes it to the policy as is.
     */
    private String constraintName;

    DdlTableConstraintForeignKey(String targetTableName)
    {
        // The inherited name holds the target table, and the alter checker reads it back through
        // getName.
        super(targetTableName);
    }

    @Override
    public String getConstraintAsString(String targetTableNameWithPrefix, RdpDatabasePolicy aPolicy)
    {
        // Source and target columns are matched by position. addColumnsToForeignKey adds one of
        // each, so the two lists stay aligned.
        return aPolicy.getConstraint_ForeignKey(this.constraintName, targetTableNameWithPrefix, getColumnNamesIterator(), getTargetColumnNamesIterator());
    }

    private Iterator<String> getTargetColumnNamesIterator()
    {
        return this.targetColumnNames.iterator();
    }

    /**
     * Adds the given column to the foreign key list of columns.
     * <p>
     * If the FK targets several columns, you must add several times the column names.
     * 
     */
    public final void addColumnsToForeignKey(String aSourceColumnName, String aTargetColumnName)
    {
        addColumn(aSourceColumnName);
        this.targetColumnNames.add(aTargetColumnName);
    }

    /**
     * Sets the name of the FK constraint to add.
     * 
     * @param aFkName a non-null string.
     */
    public final void setFkName(String aFkName)
    {
        this.constraintName = aFkName;
    }

}
