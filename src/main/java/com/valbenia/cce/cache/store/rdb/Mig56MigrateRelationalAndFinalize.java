/*
 * Final migration stage, holding one connection from the store's database services until close.
 * migrateRelationalDatasets visits loaded datasets, skipping those that declare no relational mode
 * and those on the excluded list. For each remaining table it copies rows from the external
 * relational table into the target dataset inside a unit of work, then suppresses the source
 * table. finalizeMigration suppresses relational tables, drops the old tables, deletes excluded
 * datasets in batches on the same connection, commits and clears the excluded list. That list is
 * also what migrateDataset consults, so calling finalize first changes which datasets are skipped.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.SchemaRelationalModeHolder;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrExternalConnectionManager;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.XtbTableImpl;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Optional;

final class Mig56MigrateRelationalAndFinalize implements AutoCloseable
{
	
	private final CfCache cache;
	/**
	 * Shared by the finalize steps and the delete batches, and returned to the services only by
	 * close.
	 */
	private final Connection connection;
	
	Mig56MigrateRelationalAndFinalize(CfCache aCache) throws SQLException
	{
		this.cache = aCache;
		this.connection = this.getStore().getDbServices().getConnection();
	}
	
	/**
	 * The constructor dereferences this result at once, so construction needs an RDB store.
	 */
	private CfpRdbStore getStore()
	{
		return this.cache.getStorage().getRdbStoreOrNull();
	}
	
	void migrateRelationalDatasets() throws OperationException
	{
		VM.log.persistenceInfo("Migrating relational tables.");
		this.cache.getDstCache().visitAllLoadedDatasets(this::migrateDataset);
		VM.log.persistenceInfo("Done migrating relational tables.");
	}
	
	void finalizeMigration() throws SQLException
	{
		CfpRdbStore store = this.getStore();
		store.getDatabase().migrationTov6_finalizeUpgrade_suppressRelationalTables(this.connection);
		
		GrsDatabaseAccess grsDelegate = store.getGrsDelegate();
		grsDelegate.migrationTov6_finalizeUpgrade_dropv5GrsTables(this.connection);
		
		List<DstDataset> excludedDatasetsToBeDeleted = Mig56SchemasExcludedFromV6Migration.INSTANCE.getExcludedDatasetsToBeDeleted();
		// The manager is fed this connection, so the deletes join the same commit as the drops.
		// Statements are closed even on failure, and commit runs only if every batch succeeded.
		DbrExternalConnectionManager manager = new DbrExternalConnectionManager(()->this.connection);
		try
		{
			for (DstDataset dataset:excludedDatasetsToBeDeleted)
				grsDelegate.getTableDTR().deleteDataset(manager,dataset);
			manager.executeBatches();
		}
		finally
		{
			manager.closeAllStatements();
		}
		this.connection.commit();
		
		Mig56SchemasExcludedFromV6Migration.INSTANCE.resetExcludedDatasetsToBeDeleted();
	}

	/**
	 * The visitor callback declares no checked exception, so an OperationException is rethrown
	 * through ExceptionUtils.
	 */
	private void migrateDataset(DstDataset aDst) 
	{		
		SchemaRelationalModeHolder holder = aDst.getSchema().getRelationalModeHolder();
		if (!holder.isDeclaringRelationalMode())
			return;
		
		//the dataset is to be erased, its content does not matters
		if (Mig56SchemasExcludedFromV6Migration.INSTANCE.getExcludedDatasetsToBeDeleted().contains(aDst))
		{
			return;
		}
		try
		{
			this.migrateRelationalDataset(aDst, holder);
		}
		catch (OperationException ex)
		{
			ExceptionUtils.rethrowException(ex);
		}
		
	}

	private void migrateRelationalDataset(DstDataset aDataset, SchemaRelationalModeHolder aRMHolder) throws OperationException
	{
		CfRepository repository = this.getStore().getRepository();
		// The holder names the target dataspace and dataset; if either is missing, the dataset is
		// skipped without error.
		DspDataspace dataspace = repository.lookupHome(aRMHolder.getDataSpaceKey());
		if (dataspace==null)
			return;
		
		Adaptation dataset = dataspace.findAdaptationOrNull(aRMHolder.getDataSet());
		if(dataset==null)
			return;
		
		for (TblTableInTransaction table : aDataset.getTables())
		{
			this.migrateRelationalTable(table,dataset,dataspace);
		}
	}
	
	/**
	 * Copies all rows of the relational source into the target table. It commits every 1000
	 * creations, with triggers, blocking constraints, history and auto-increment turned off.
	 */
	private void procedure_migrateTable(ProcedureContext aContext,TblTable aTableToMigrate) throws Exception
	{
		int fetchsize = 10000;
		int commitThreshold = 1000;
		aContext.setCommitThreshold(commitThreshold);
		aContext.setAllPrivileges(true);
		aContext.setTriggerActivation(false);
		aContext.setBlockingConstraintsDisabled(true);
		aContext.setDatabaseHistoryActivation(false);
		// The implementation context is needed for the auto-increment switch and for
		// doCreateOccurrence.
		ProcedureContextImpl context = (ProcedureContextImpl)aContext;
		context.setAutoIncrementActivation(false);
		RmDatabaseTable databaseDelegateForExternalization = aTableToMigrate.getTableNode().getTableFunction().getDatabaseDelegateForExternalization();
		XtbTableImpl rmImpl = new XtbTableImpl(aTableToMigrate, databaseDelegateForExternalization);
		Request request = rmImpl.createRequest();
		request.setFetchSize(fetchsize);
		int i =0;
		try (RequestResult result= new Mig56XtbRequestResult(request,rmImpl))
		{
			Adaptation record;
			while ((record = result.nextAdaptation()) != null)
			{
				// copy creation date and user
				ValueContextForUpdate copy = aContext.getContextForNewOccurrence(record, aTableToMigrate);
				// The creation and modification times are carried over. A null creator or last
				// user becomes the unset user.
				context.doCreateOccurrence(copy,
						aTableToMigrate,
						Optional.ofNullable(record.getCreator()).orElse(SessionImpl.getUnsetUser()),
						record.getTimeOfCreation(),
						Optional.ofNullable(record.getLastUser()).orElse(SessionImpl.getUnsetUser()),
						record.getTimeOfLastModification());
				i++;
				// Logs progress every 10000 records; 25000 records log at 10000 and 20000.
				if(i%fetchsize == 0)
				{
					String msg = String.format("Migrated %s records from",i);
					VM.log.persistenceInfo(getMessage(msg, aTableToMigrate));
				}
			}
		}
		DbmDatabase database = databaseDelegateForExternalization.getDatabase();
		// Reached only if every row was copied, so the source table is suppressed only after a
		// full copy.
		database.migrationTov6_suppressRelationalTable(databaseDelegateForExternalization);
	}
	
	private void migrateRelationalTable(TblTableInTransaction aTable,Adaptation aDataset,DspDataspace aDataspace) throws OperationException {

		// The target table is found by the source table's path in the target dataset.
		TblTable tableToMigrate = (TblTable)aDataset.getTable(aTable.getTablePath());
		String msg = getMessage("Migrating", tableToMigrate);
		VM.log.persistenceInfo(msg);
		Procedure proc = (ctx)->this.procedure_migrateTable(ctx,tableToMigrate);
		// The unit of work returns its failure instead of throwing it; rethrowing stops the visit
		// of further tables.
		OperationException exception = UnitOfWork.execute(proc,msg,aDataspace);
		if(exception != null)
			throw exception;
		VM.log.persistenceInfo(getMessage("Done migrating", tableToMigrate));
	}
	
	private static String getMessage(String aMsg, AdaptationTable aTable) {
		return aMsg.concat(" relational table [").concat(aTable.toString()).concat("]");
	}
	
	@Override
	public void close() {
		// Gives the connection back to the services it came from.
		DbrCommonServices db = this.getStore().getDbServices();
		db.closeConnection(this.connection);
	}
}
