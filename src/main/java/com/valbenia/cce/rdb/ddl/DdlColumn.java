package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.rdb.datatype.DbtType;

/**
 * <p>Table column interface.
 */
public final class DdlColumn
{
    private final String name;
    private final DbtType type;
    private final DdlColumnConstraint constraint;
    private final Object defaultValue;
    
    /**
	 * Instance constructor.
	 * @param aColumnName name of the column.
	 * @param aDbType type of column values.
	 * @param aConstraint optional column constraint.
	 * @param aDefaultValue optional default value.
	 */
	public DdlColumn(
        String aColumnName,
        DbtType aDbType,
        DdlColumnConstraint aConstraint,
        Object aDefaultValue)
    {
    	
		// Name and type are required; the constraint and the default value may be null.
		if (aColumnName == null) {
			throw new IllegalArgumentException();
		}
		if (aDbType == null) {
			throw new IllegalArgumentException();
		}
		name = aColumnName;
		type = aDbType;
        // DdlBuilder writes the default value only for ALTER TABLE ADD; CREATE TABLE ignores it.
        defaultValue = aDefaultValue;
		constraint = aConstraint;
	}

	/**
	 * Instance constructor without default value.
	 * 
	 * @param aColumnName
	 * @param aDbType
	 * @param aConstraint
	 */
	public DdlColumn(
        String aColumnName,
        DbtType aDbType,
        DdlColumnConstraint aConstraint)
    {
    	// A column built without a default value has a null default.
    	this(aColumnName, aDbType, aConstraint, null);
    }
    
	/**
	 * Instance constructor without constraint.
	 * @param aColumnName
	 * @param aDbType
	 */
	public DdlColumn(
        String aColumnName,
        DbtType aDbType)
    {
    	// A column built this way has neither a constraint nor a default value.
    	this(aColumnName, aDbType, null);
    }
    
	
	/**
	 * Accessor to column name.
	 */
    public String getName()
    {
    	return name;
    }

    /**
	 * Accessor to column type.
	 */
    public DbtType getType()
    {
    	return type;
    }

    /**
	 * Returns constraint
	 */
    DdlColumnConstraint getConstraint()
    {
        return constraint;
    }

    Object getDefaultValue()
    {
        return defaultValue;
    }
    
	/**
	 * To string.
	 */
	@Override
    public String toString() {
		// Only the name and type appear; the constraint and default value are left out.
		return
			new OToString(this)
				.appendItem(name)
                .appendItem(type)
				.finishWithHashCode()
			;
	}
}
