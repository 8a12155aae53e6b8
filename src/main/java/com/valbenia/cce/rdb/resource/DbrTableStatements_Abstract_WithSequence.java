package com.valbenia.cce.rdb.resource;

import com.valbenia.cce.rdb.DbmDatabase;

/**
 * {@link DbrTableStatements_Abstract} with sequence management.
 */
public abstract class DbrTableStatements_Abstract_WithSequence extends DbrTableStatements_Abstract {

	private final String sequenceName;

	/**
	 * Create a map between the prepared statements to perform database operation and the database
	 * table.
	 * <p>
	 * The table name <em>must</em> not include any prefix. It will be added by the build-in mechanism.
	 *
	 * @param rawTableName
	 *            the name of the table without any prefix
	 * @param aDatabase
	 *            the database for the table
	 */
	protected DbrTableStatements_Abstract_WithSequence(final String rawTableName, final DbmDatabase aDatabase) {
		this(true, rawTableName, aDatabase);
	}

	/**
	 * Private, so subclasses always go through the prefixed path.
	 */
	private DbrTableStatements_Abstract_WithSequence(final boolean addDatabasePrefix, final String aTableName,
			final DbmDatabase aDatabase) {

		super(addDatabasePrefix, aTableName, aDatabase);
		// Derived from the already prefixed name, which is why it reads getTableName after the
		// super call.
		this.sequenceName = aDatabase.getNamingPolicyV5().getSequenceName(this.getTableName());
	}

	protected final String getSequenceName() {
		return this.sequenceName;
	}
}
