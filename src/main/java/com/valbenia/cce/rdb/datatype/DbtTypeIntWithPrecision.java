package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * A DbtType implementation.
 */
final class DbtTypeIntWithPrecision extends DbtType {
	/**
	 * Passed to the policy on each call, so the policy chooses the concrete integer type name for
	 * this precision.
	 */
	private final int precision; 

	/**
	 * Constructor with specific precision.
	 * @param aPrecision precision.
	 */
    protected DbtTypeIntWithPrecision(final int aPrecision) {
        super();
        precision = aPrecision;
    }

    /**
     * Reports numeric so callers can tell integer columns apart from string and date types.
     */
    @Override
    public boolean isNumericType() {
        return true;
    }
    
    /**
     * Database column type.
     */
    @Override
	public String getDatabaseType(final RdpDatabasePolicy aFactory) {
		return aFactory.getSQLTypeNameForInt(precision);
	}
}
