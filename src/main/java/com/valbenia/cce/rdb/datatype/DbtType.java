package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Database column type.
 */
public abstract class DbtType {    
	/**
	 * Get SQL / DDL statement to create a column of this type.
	 */
	public abstract String getDatabaseType(RdpDatabasePolicy aPolicy);

    /**
	 * Is this type corresponding to String values.
	 */
	public boolean isStringType() {
		return false;
	}

    /**
     * Is this type corresponding to Numeric values.
     */
    public boolean isNumericType() {
        return false;
    }
    
	/**
	 * Format a default value for SQL.
	 */
	public String formatDefaultValue(final Object aDefaultValue, RdpDatabasePolicy aPolicy) {
		// The default value is written into the DDL as plain text. Callers pass a non-null value,
		// and subclasses override this when dates need formatting.
		return aDefaultValue.toString();
	}
}
