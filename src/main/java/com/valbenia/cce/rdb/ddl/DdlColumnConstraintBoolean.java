package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Constraint column that values are Boolean for strings.
 */
public final class DdlColumnConstraintBoolean extends DdlColumnConstraint {
	/**
	 * A single shared stateless instance. The check text is produced by the policy from the column
	 * passed when rendering.
	 */
	public static final DdlColumnConstraintBoolean BOOLEAN = new DdlColumnConstraintBoolean();
	
	/**
	 * Private constructor.
	 */
	private DdlColumnConstraintBoolean() {
	}
	
	/**
	 * Get SQL / DDL statement to create a column constraint Boolean.
     * <p>Private method, not documented.
	 */
	@Override
	protected String getDatabaseConstraint(DdlColumn aColumn, RdpDatabasePolicy aPolicy) {
		return aPolicy.getConstraint_BooleanChar(aColumn);
	}
}
