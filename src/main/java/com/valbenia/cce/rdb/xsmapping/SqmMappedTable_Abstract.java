/*
 * Holds what a mapped table needs: its database and synchronizer, the table name, and the mapping
 * it came from. All of these are set once in the constructor.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;

/**
 * Base class for implementing mapped tables.
 *
 */
public abstract class SqmMappedTable_Abstract {
	
	private final DbmDatabase database;
	private final String tableName;
	private final SqsSchemaTableSynchronizer schemaSynchronizer;
	private final SqmTNodesMapping mapping_abstract;

	
	protected SqmMappedTable_Abstract(SqmTNodesMapping aMapper,SqsSchemaTableSynchronizer aSynchronizer) {
		super();
		// The database comes from the synchronizer, not from the mapper, so both objects must be
		// given.
		this.database = aSynchronizer.getDatabase();
		// The table name is read from the mapper once, when the object is built.
		this.tableName = aMapper.getTableName();
		this.schemaSynchronizer = aSynchronizer;
		this.mapping_abstract = aMapper;
	}

	public final DbmDatabase getDatabase() {
		return database;
	}
	public final String getTableName() {
		return tableName;
	}

	protected final SqmTNodesMapping getMapping_Abstract() {
		return mapping_abstract;
	}
	
	public final TsdTable getTsdTable() {
		// Not cached; each call asks the mapping for its table.
		return mapping_abstract.getTsdTable();
	}
	
	public final SqsSchemaTableSynchronizer getSchemaSynchronizer() {
		return schemaSynchronizer;
	}
	
	protected final String toStringId() {
		return schemaSynchronizer.toStringId();
	}
    
	@Override
	public final String toString() {
		// Shows the synchronizer's id followed by the hash code.
		return new OToString(this).appendItem(toStringId()).finishWithHashCode();
	}

	
}
