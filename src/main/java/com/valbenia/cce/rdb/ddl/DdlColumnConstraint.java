package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Base class defining column constraint.
 */
public abstract class DdlColumnConstraint {

	/**
	 * Instance constructor.
	 */
	protected DdlColumnConstraint() {
	}
	
	/**
	 * Get SQL / DDL statement to create a column constraint.
     * <p>Private method, not documented.
	 */
	protected abstract String getDatabaseConstraint(DdlColumn aColumn, RdpDatabasePolicy aPolicy);
}
