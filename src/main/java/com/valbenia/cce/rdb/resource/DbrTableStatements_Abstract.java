package com.valbenia.cce.rdb.resource;

import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Base for statement sets bound to one table of a DbmDatabase; the table name is fixed at
 * construction.
 */
public abstract class DbrTableStatements_Abstract {

	public static final int UNDEFINED = -1;

	/** Name of the table in the DB **/
	private final String tableName;

	/**
	 * Mapper links these statements to the table and columns descriptions.
	 */
	protected final DbmDatabase mapper;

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
	protected DbrTableStatements_Abstract(final String rawTableName, final DbmDatabase aDatabase) {
		this(true, rawTableName, aDatabase);
	}

	/**
	 * Create a map between the prepared statements to perform database operation and the database
	 * table.
	 * <p>
	 * The table name <em>must</em> not include any prefix when {@code addDatabasePrefix} is
	 * {@code true}. It will be added by the build-in mechanism.
	 *
	 * @param addDatabasePrefix
	 *            the DB prefix must be prefixed or not.
	 * @param aTableName
	 *            the name of the table
	 * @param aDatabase
	 *            the database for the table
	 */
	protected DbrTableStatements_Abstract(final boolean addDatabasePrefix, final String aTableName,
			final DbmDatabase aDatabase) {

		this.mapper = aDatabase;
		// With the prefix flag set, the store's full prefix is added; otherwise the name is used
		// exactly as given.
		if (addDatabasePrefix) {
			this.tableName = aDatabase.getStore().getDatabaseObjectNameWithFullPrefix(aTableName);
		} else {
			this.tableName = aTableName;
		}
	}

	public final String getTableName() {
		return this.tableName;
	}

	protected final DbmDatabase getDatabase() {
		return this.mapper;
	}

	protected final RdpDatabasePolicy getDatabasePolicy() {
		return this.getDatabase().getDatabasePolicy_externalizedMode();
	}
}
