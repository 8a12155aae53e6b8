package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Constraint column that is a generated Guid value.
 */
final class DdlColumnConstraintGenerateUniqueId extends DdlColumnConstraint {
	
	/**
	 * A single shared stateless instance. The policy builds the generated-id clause for the given
	 * column at render time.
	 */
	static final DdlColumnConstraintGenerateUniqueId GUID = new DdlColumnConstraintGenerateUniqueId();
	
	/**
	 * Private constructor.
	 */
	private DdlColumnConstraintGenerateUniqueId() {
	}
	
	/**
	 * Get SQL / DDL statement to create a column constraint Guid.
     * <p>Private method, not documented.
	 */
	@Override
	protected String getDatabaseConstraint(DdlColumn aColumn, RdpDatabasePolicy aPolicy) {
		return aPolicy.getConstraint_GenerateUniqueId(aColumn);
	}
       
}
