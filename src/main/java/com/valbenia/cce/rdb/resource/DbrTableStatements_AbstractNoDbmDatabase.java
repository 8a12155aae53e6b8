package com.valbenia.cce.rdb.resource;

/**
 * Maps a table using {@link DbrCommonServices} instead of a {@code DbmDatabase}.
 */
public abstract class DbrTableStatements_AbstractNoDbmDatabase {

	/** Name of the table in the DB **/
	private final String tableName;

	/**
	 * Services giving access to the store of the table.
	 */
	protected final DbrCommonServices mapper;

	protected DbrTableStatements_AbstractNoDbmDatabase(final String rawTableName, final DbrCommonServices dbServices) {
		this.mapper = dbServices;
		// The store's full prefix is always added; no constructor here accepts an already prefixed
		// name.
		this.tableName = dbServices.getStore().getDatabaseObjectNameWithFullPrefix(rawTableName);
	}

	public final String getTableName() {
		return this.tableName;
	}
}
