/*
 * Collects ordered column definitions and table constraints for a table operation, which
 * subclasses read back through iterators and lookups when building or checking SQL. The add
 * methods append to two lists, and the constraint factories return the new constraint so the
 * caller can then add its columns. Nothing here rejects duplicates, and lookups return the first
 * match.
 */
package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.datatype.DbtType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for defining database tables to add
 */
public abstract class DdlTable extends SqlOperation
{
    /**
     * Kept in insertion order, which is the order seen by getColumnNames and by iteration.
     */
    private final List<DdlColumn> columns = new ArrayList<DdlColumn>();
    private final List<DdlTableConstraint> constraints = new ArrayList<DdlTableConstraint>();

    protected DdlTable(String name)
    {
        super(name);
    }

    protected final Iterator<DdlColumn> getColumnsIterator()
    {
        return this.columns.iterator();
    }

    /**
     * Builds a new list on each call, so callers may change it without affecting this table.
     */
    protected final List<String> getColumnNames()
    {
        List<String> result = new ArrayList<String>();
        Iterator<DdlColumn> columnsIterator = this.getColumnsIterator();
        while (columnsIterator.hasNext())
        {
            DdlColumn col = columnsIterator.next();
            result.add(col.getName());
        }
        return result;
    }

    public final void addColumn(String aColumnName, DbtType aType)
    {
        DdlColumn c = new DdlColumn(aColumnName, aType);
        this.addColumn(c);
    }

    public final void addColumn(String aColumnName, DbtType aType, DdlColumnConstraint aConstraint)
    {
        DdlColumn c = new DdlColumn(aColumnName, aType, aConstraint);
        this.addColumn(c);
    }

    public final void addColumn(String aColumnName, DbtType aType, DdlColumnConstraint aConstraint, Object aDefaultValue)
    {
        DdlColumn c = new DdlColumn(aColumnName, aType, aConstraint, aDefaultValue);
        this.addColumn(c);
    }

    public final void addColumn(DdlColumn aColumn)
    {
        this.columns.add(aColumn);
    }

    protected final Iterator<DdlTableConstraint> getConstraintsIterator()
    {
        return this.constraints.iterator();
    }

    /**
     * Linear scan by exact, case-sensitive name; returns null when no column matches.
     */
    protected final DdlColumn getColumnDefinition(String aColumnName)
    {
        for (DdlColumn col : this.columns)
        {
            if (col.getName().equals(aColumnName))
            {
                return col;
            }
        }

        return null;
    }

    /**
     * Returns the first primary key constraint that was added, or null if none was added.
     */
    protected final DdlTableConstraintPrimaryKey getPrimaryKeyConstraintOrNull()
    {
        Iterator<DdlTableConstraint> ite = this.constraints.iterator();
        while (ite.hasNext())
        {
            DdlTableConstraint constraint = ite.next();
            if (constraint instanceof DdlTableConstraintPrimaryKey)
            {
                return (DdlTableConstraintPrimaryKey) constraint;
            }
        }
        return null;
    }

    /**
     * The constraint is named from the given table name plus "_PK", so "ORDERS" gives "ORDERS_PK";
     * its columns are added afterwards on the returned object.
     */
    public final DdlTableConstraintPrimaryKey addPKConstraint(String tableName)
    {
        DdlTableConstraintPrimaryKey pk = new DdlTableConstraintPrimaryKey(tableName);
        this.constraints.add(pk);
        return pk;
    }

    /**
     * The new constraint's own name is the target table name; the foreign key's constraint name
     * must be set separately with setFkName.
     */
    public final DdlTableConstraintForeignKey addFKConstraint(String tableName, String targetTableName)
    {
        DdlTableConstraintForeignKey fk = new DdlTableConstraintForeignKey(targetTableName);
        this.constraints.add(fk);
        return fk;
    }

    /**
     * Named from the given name plus "_UNQ", so "ORDERS" gives "ORDERS_UNQ".
     */
    public final DdlTableConstraintUnique addUniqueConstraint(String tableName)
    {
        DdlTableConstraintUnique u = new DdlTableConstraintUnique(tableName);
        this.constraints.add(u);
        return u;
    }

}
