package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.util.Date;

/**
 * Handle Technical Timestamp.
 */
final class DbtTypeTimestamp extends DbtType {
	/**
	 * Protected instance constructor.
	 */
	protected DbtTypeTimestamp() {
	}

	/**
	 * Database column type.
	 */
	@Override
	public String getDatabaseType(final RdpDatabasePolicy aFactory) {
        return aFactory.getSQLTypeForTechnicalTimestamp();
    }

	/**
	 * Format a default value for SQL.
	 */
	@Override
	public String formatDefaultValue(final Object aDefaultValue, RdpDatabasePolicy aPolicy) {
		// The default value must be a java.util.Date; it uses the same policy formatting as time
		// columns.
		return aPolicy.formatDateDefaultValue((Date) aDefaultValue);
	}
}
