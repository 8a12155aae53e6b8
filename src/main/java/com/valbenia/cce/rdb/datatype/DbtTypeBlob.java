package com.valbenia.cce.rdb.datatype;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Handle File column type as Blob column type.
 */
final class DbtTypeBlob extends DbtType {
    /**
     * Database column type.
     */
    @Override
	public String getDatabaseType(final RdpDatabasePolicy aPolicy) {
    	// The SQL type name for file content comes entirely from the database policy.
    	return aPolicy.getSQLTypeForBlob();
    }
}
