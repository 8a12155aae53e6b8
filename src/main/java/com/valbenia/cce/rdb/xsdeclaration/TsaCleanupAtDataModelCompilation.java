/*
 * Removes or disables database metadata for tables that a newly compiled data model no longer
 * maps. Each static entry point builds a fresh instance bound to one DbmDatabase and its TSA
 * facade. The before-evolutions pass walks every master table registered for the schema: it
 * disables the table or its modes, purges unused replicas, and deletes the metadata rows once
 * nothing references them. It then removes unused RPU and LXS rows. The after-evolutions pass
 * removes unused RPU rows only. Both passes do nothing during a V5-to-V6 migration and wrap any
 * failure in RuntimeLoadException.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsmapping.SqsEvolutionMessage;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public final class TsaCleanupAtDataModelCompilation
{

	/**
	 * The instance holds nothing beyond the database and its facade, so a new one per call carries
	 * no state between passes.
	 */
	public static void cleanupDatabaseBeforeMappingEvolutions(
		SchemaCompiler aCompiler,
		DbmDatabase aDatabase )
	{
		TsaCleanupAtDataModelCompilation cleanup = new TsaCleanupAtDataModelCompilation( aDatabase ) ;

		cleanup.cleanupDatabaseBeforeMappingEvolutions( aCompiler ) ;
	}

	
	public static void cleanupDatabaseAfterMappingEvolutions(
		DbmDatabase aDatabase )
	{
		TsaCleanupAtDataModelCompilation cleanup = new TsaCleanupAtDataModelCompilation( aDatabase ) ;

		cleanup.cleanupDatabaseAfterMappingEvolutions() ;
	}

	

	// ===================================
	//
	// 	             Members
	//
	// ===================================

	private final DbmDatabase database ;
	/**
	 * Fetched once from the database at construction and used for every metadata table access
	 * below.
	 */
	private final TsaAccessToDatabase accessToDatabase ;


	// ===================================
	//
	// 	             Lifecycle
	//
	// ===================================

	private TsaCleanupAtDataModelCompilation( DbmDatabase aDatabase )
	{
		database = aDatabase ;
		accessToDatabase = aDatabase.getFacadeToTsaTables() ;
	}


	// ===================================
	//
	//            Own methods
	//
	// ===================================


	private void cleanupDatabaseBeforeMappingEvolutions(
		SchemaCompiler aCompiler )
	{
		// Leaves the database untouched while the target repository is migrating from V5 to V6.
		if( CfRepositoryBridge.isMigratingV5ToV6( aCompiler.getTargetRepository() ) )
		{
			return ;
		}

		Connection connection = null ;
		try
		{
			connection = database.getConnection() ;

			int xsId = accessToDatabase.getTableXS().getSchemaId(
				aCompiler.getSchema().getSchemaName(),
				connection ) ;
			if( xsId == -1 )
			{
				// schema not yet registered in the database
				return ;
			}

			List<TsdTable> allMasterTablesInDB = accessToDatabase.getTableTXS()
				.readAllMasterTablesForSchema(
					xsId,
					connection,
					database ) ;

			TsaPurgeReplica purgeReplica = new TsaPurgeReplica( accessToDatabase, database ) ;

			// Per table, disabling runs first so its committed state changes are in place before
			// the replica purge. deleteUnusedTsdTable then reloads the entry by txs id instead of
			// reusing tsdTableInDb, so it sees the result of both earlier steps.
			for( TsdTable tsdTableInDb : allMasterTablesInDB )
			{
				disableMappedTableFromModelIfNeeded(
					tsdTableInDb,
					aCompiler,
					connection ) ;

				purgeReplica.fullyDeleteReplicasNoLongerUsedInModel(
					tsdTableInDb,
					aCompiler,
					connection ) ;

				deleteUnusedTsdTable(
					tsdTableInDb.getTxsId(),
					connection ) ;
			}

			// Runs once, after every table has gone through the loop.
			accessToDatabase.getTableRPU().deleteUnusedRows( connection ) ;

			accessToDatabase.getTableLXS().deleteUnusedRows(
				null,
				connection ) ;

			// Commits the unused-row deletions. The disable helpers have already committed their
			// own work on this connection, so a later failure does not undo them.
			database.commit( connection ) ;

		}
		catch( Exception ex )
		{
			// Every exception, SQLException included, is wrapped with the schema id. The finally
			// block closes the connection here and also on the early return when xsId is -1.
			throw new RuntimeLoadException(
				"While trying to clean up schema [" + aCompiler.getSchema().toStringId() + "].",
				ex ) ;
		}
		finally
		{
			database.closeConnection( connection ) ;
		}
	}


	/**
	 * Checks the DB entry against the new model. A missing node, or a node that is no longer a
	 * table, disables the whole table and returns. Otherwise the relational and history checks are
	 * independent, and both can run for the same table.
	 */
	private void disableMappedTableFromModelIfNeeded(
		TsdTable tableFromDb,
		SchemaCompiler aCompiler,
		Connection cx )
		throws SQLException
	{
		TsaTableTXS tableTXS = accessToDatabase.getTableTXS() ;

		// -------------------------------
		// get the table node from the new data model
		// -------------------------------
		TNodeRootForInstance rootTNode = aCompiler.getSchema().getRootTNode() ;
		Path tablePath = tableFromDb.getTablePath() ;
		TNode tableNode = rootTNode.getTNode(
			tablePath,
			true,
			false ) ;

		// -------------------------------
		// if table no longer exists, disable it from the model
		// -------------------------------
		if( tableNode == null )
		{
			String msg = "Mapped table " + tablePath.format() + " no longer exists in the data model." ;
			disableTableFromModel(
				tableFromDb,
				msg,
				tableTXS,
				aCompiler,
				cx ) ;
			return ;
		}

		// -------------------------------
		// if it is no longer declared as a table, disable it from the model
		// -------------------------------
		CfTableFunction tableFunction = tableNode.getTableFunction() ;
		if( tableFunction == null )
		{
			String msg = "Node " + tablePath.format() + " is no longer a table." ;
			disableTableFromModel(
				tableFromDb,
				msg,
				tableTXS,
				aCompiler,
				cx ) ;
			return ;
		}

		// -------------------------------
		// if relational mode is disabled
		// -------------------------------
		if( ! tableFunction.isRelationalTable() )
		{
			handleDeactivationForRM(
				tablePath,
				tableFromDb,
				tableTXS,
				aCompiler,
				cx ) ;
		}

		// -------------------------------
		// if history mode is disabled
		// -------------------------------
		if( ! tableFunction.isHistoryActivated() )
		{
			handleDeactivationForHV(
				tablePath,
				tableFromDb,
				tableTXS,
				aCompiler,
				cx ) ;
		}

	}


	/**
	 * Records the evolution message, drops the indexes and column links (passing false), marks the
	 * TXS row disabled, then commits.
	 */
	private void disableTableFromModel(
		TsdTable tableFromDb,
		String msg,
		TsaTableTXS tableTXS,
		SchemaCompiler aCompiler,
		Connection cx )
		throws SQLException
	{
		SqsEvolutionMessage.addEvolutionMessage(
			msg,
			aCompiler ) ;

		accessToDatabase.deleteAllIndexesAndColumnLinks_WithDropIndex(
			tableFromDb,
			false,
			cx ) ;

		tableTXS.disableTableFromModel(
			tableFromDb,
			cx ) ;

		database.commit( cx ) ;
	}


	/**
	 * Acts only on a LIVING history table that has a DB name. Once the state is set to
	 * DISABLED_IN_MODEL, later compilations skip this table and do not repeat the message.
	 */
	private void handleDeactivationForHV(
		Path tablePath,
		TsdTable tableFromDb,
		TsaTableTXS tableTXS,
		SchemaCompiler aCompiler,
		Connection cx )
		throws SQLException
	{
		TsdObjectState stateHV = tableFromDb.getStateHV() ;
		if( (tableFromDb.getTableNameInDBforHV() == null)
			|| (stateHV != TsdObjectState.LIVING ) )
		{
			return ;			
		}

		String msg = "history has been disabled. Database table " + tableFromDb.getTableNameInDBforHV() + " can be deleted." ;
		SqsEvolutionMessage.addEvolutionMessageForTable(
			msg,
			tablePath,
			aCompiler ) ;
		
		// Unlike the relational path, this path drops no indexes and only changes the history
		// state, recursively.
		tableTXS.updateTableStateHV_recursive(
			TsdObjectState.DISABLED_IN_MODEL,
			tableFromDb,
			cx ) ;

		database.commit( cx ) ;
	}


	/**
	 * Uses the same guard as the history path, on getStateRM and getTableNameInDB. The message
	 * says the table can be deleted, while the code drops its indexes and column links (passing
	 * true) and sets its state to DISABLED_IN_MODEL.
	 */
	private void handleDeactivationForRM(
		Path tablePath,
		TsdTable tableFromDb,
		TsaTableTXS tableTXS,
		SchemaCompiler aCompiler,
		Connection cx )
		throws SQLException
	{
		TsdObjectState state = tableFromDb.getStateRM() ;
		String tableNameInDB = tableFromDb.getTableNameInDB() ;
		if( (tableNameInDB == null ) || (state != TsdObjectState.LIVING) )
		{
			return ;
		}

		String msg = "relational mode has been disabled. Database table " + tableNameInDB + " can be deleted." ;
		SqsEvolutionMessage.addEvolutionMessageForTable(
			msg,
			tablePath,
			aCompiler ) ;

		accessToDatabase.deleteAllIndexesAndColumnLinks_WithDropIndex(
			tableFromDb,
			true,
			cx ) ;

		tableTXS.updateTableState(
			TsdObjectState.DISABLED_IN_MODEL,
			tableFromDb,
			cx ) ;

		database.commit( cx ) ;
	}


	/**
	 * A null reload means the entry is already gone. Metadata deletion is attempted only when the
	 * reloaded entry has no relational table name, no history table name and no replications. A
	 * table still holding either DB name is kept.
	 */
	private void deleteUnusedTsdTable(
		int txsId,
		Connection cx )
		throws SQLException
	{
		// The loader uses the same connection, so it reads the changes made by the earlier steps
		// for this table.
		TssLoaderFromDatabase loader = new TssLoaderFromDatabase(
			cx,
			database ) ;

		TsdTable tableInDb = loader.loadTableMetaData(
			txsId,
			accessToDatabase ) ;
		if( tableInDb == null )
		{
			return ;
		}

		if( tableInDb.getTableNameInDB() != null )
		{
			return ;
		}

		if( tableInDb.getTableNameInDBforHV() != null )
		{
			return ;
		}

		if( ! tableInDb.getTableReplications().isEmpty() )
		{
			return ;			
		}
		
		TsaPurgeMetaData.deleteMetaDataIfNoLongerUsed(
			tableInDb,
			cx,
			database.getStore().getSseDelegate(),
			accessToDatabase ) ;
	}

	
	/**
	 * Uses its own connection and the same migration guard as the before-evolutions pass.
	 */
	private void cleanupDatabaseAfterMappingEvolutions()
	{
		if( CfRepositoryBridge.isMigratingV5ToV6( database.getRepository() ) )
		{
			return ;
		}

		Connection connection = null ;
		try
		{
			connection = database.getConnection() ;

			accessToDatabase.getTableRPU().deleteUnusedRows( connection ) ;

			database.commit( connection ) ;

		}
		catch( Exception ex )
		{
			throw new RuntimeLoadException( "Could not delete unused replication units.", ex ) ;
		}
		finally
		{
			database.closeConnection( connection ) ;
		}
	}


}
