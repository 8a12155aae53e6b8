/*
 * Central per-store entry point to the relational database: it owns the facades to the tsa and hvm
 * tables, the database limitations and the naming policy, each built around this instance. It
 * caches one DbmDatabaseSchema per canonical schema name under the instance lock. It resolves
 * transaction managers for tables, request results and home keys through the home key lookup,
 * while a unit of work supplies its own. It also provides the two steps that drop relational
 * tables left over from migration to v6.
 */
package com.valbenia.cce.rdb;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.history.HvmAccessToDatabase;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.resource.TxmTransactionManagerThreadLocal;
import com.valbenia.cce.rdb.xsdeclaration.TsaAccessToDatabase;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.instance.HomeKey;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * Methods in backward mode that use the relational database contain four distinct steps.
 * <ol>
 *   <li>Extract a lot of information related to the data model</li>
 *   <li>Compute names and table aliases</li>
 *   <li>Call persistence methods to access the database</li>
 *   <li>Extract data and create HomeSpecRecord objects</li>
 * </ol>
 * Since the API is never open, these various transformations can be trusted in order to remain 
 * consistent. They are therefore final.
 * <p/>
 * However, this class collects several (static) interface elements.
 *
 */

public final class DbmDatabase extends DbrCommonServices
{
    private final RdpDatabasePolicy databasePolicy;
    private final TsaAccessToDatabase facadeToTsaTables;
    private final HvmAccessToDatabase facadeToHvmTables;
    /**
     * Keyed by canonical unique schema name; read and written only inside the synchronized
     * getDatabaseSchema and resetDatabaseSchema.
     */
    private final Map<String, DbmDatabaseSchema> schemas = new HashMap<>();
    private final RdpDatabaseLimitations databaseLimitations;
    private final DbmNamingPolicyV5 namingPolicyV5 = new DbmNamingPolicyV5(this);

    public DbmDatabase(RdpDatabasePolicy aDatabasePolicy,
                       CfpRdbStore aStore)
    {
        super(aStore);
        // databasePolicy must be set before RdpDatabaseLimitations is built, because the field,
        // not the parameter, is passed to it; the facades receive this while the constructor is
        // still running.
        this.databasePolicy = aDatabasePolicy;
        this.facadeToTsaTables = new TsaAccessToDatabase(this);
        this.facadeToHvmTables = new HvmAccessToDatabase(this);
        this.databaseLimitations = new RdpDatabaseLimitations(this.databasePolicy,
                                                              this);
    }

    public CfRepository getRepository()
    {
        return this.getStore().getRepository();
    }

    public RdpDatabasePolicy getDatabasePolicy_externalizedMode()
    {
        return this.databasePolicy;
    }

    public TsaAccessToDatabase getFacadeToTsaTables()
    {
        return this.facadeToTsaTables;
    }

    public HvmAccessToDatabase getFacadeToHvmTables()
    {
        return this.facadeToHvmTables;
    }

    public RdpDatabaseLimitations getDatabaseLimitations()
    {
        return this.databaseLimitations;
    }

    public DbmNamingPolicyV5 getNamingPolicyV5()
    {
        return this.namingPolicyV5;
    }

    /**
     * Returns the transaction manager bound to the current thread for the home, or creates a new one.
     *
     */
    public TxmTransactionManager getTxManager(HomeKey aHomeKey)
    {
        // A manager already bound to the current thread for this home wins; otherwise each call
        // that finds none obtains a new one from TxmTransactionManager.newTransactionManager.
        TxmTransactionManager txManager = TxmTransactionManagerThreadLocal.SINGLETON.getTxManager(aHomeKey);

        if(txManager != null)
        {
            return txManager;
        }
        return TxmTransactionManager.newTransactionManager(aHomeKey,
                                                           this);
    }

    private TxmTransactionManager getTxManager(AdaptationTable aTable)
    {
        // The home is reached through the table's container adaptation, so every table-based
        // overload resolves by that home's key.
        HomeKey key = aTable.getContainerAdaptation().getHome().getKey();

        return this.getTxManager(key);
    }

    public TxmTransactionManager getTxManager(TblTableInTransaction aTableImpl)
    {
        return this.getTxManager(aTableImpl.getAdaptationTable());
    }

    public TxmTransactionManager getTxManager(UnitOfWork aUnitOfWork)
    {
        // The unit of work carries its own manager, so the thread-local lookup is skipped.
        return aUnitOfWork.getTxManager();
    }

    public TxmTransactionManager getTxManager(RequestResultImpl aRequestResult)
    {
        return this.getTxManager(aRequestResult.getTable());
    }

    public synchronized DbmDatabaseSchema getDatabaseSchema(boolean insertMetaDataIfUndefined,
                                                            SchemaName aSchemaName)
    {
        String canonicalUniqueName = aSchemaName.getCanonicalUniqueName();
        DbmDatabaseSchema dbSchema = this.schemas.get(canonicalUniqueName);

        if(dbSchema == null)
        {
            dbSchema = DbmDatabaseSchema.getDatabaseSchema(insertMetaDataIfUndefined,
                                                           aSchemaName,
                                                           this);
            // A schema is cached when insertion was requested or its xsId is non-negative; a
            // lookup with insertion off that yields a negative id, such as -2 for the hvm and dmd
            // schemas, is not stored, so each such call builds a new instance and a later call
            // with insertion on caches whatever it gets.
            if(insertMetaDataIfUndefined || dbSchema.getXsId() >= 0)
            {
                this.schemas.put(canonicalUniqueName,
                                 dbSchema);
            }
        }
        return dbSchema;
    }

    public synchronized void resetDatabaseSchema(SchemaName aSchemaName)
    {
        String canonicalUniqueName = aSchemaName.getCanonicalUniqueName();

        // Removing the entry makes the next getDatabaseSchema build a fresh schema object.
        this.schemas.remove(canonicalUniqueName);
    }

    public void logInfoForSchemaTable(String aMessage,
                                      TNodeRootForOccurrence aTableRootNode)
    {
        // Yields messages such as "Schema <id>, table <path>: <message>".
        String prefix = "Schema " + aTableRootNode.getSchema().toStringId() + ", table "
                        + aTableRootNode.getPathInSchema().format() + ": ";

        this.logInfo(prefix + aMessage);
    }

    /**
     * Drop remaining relational tables used by versioning table after migration.
     * Relational tables are not used anymore and should be cleaned.
     *
     */
    public void migrationTov6_finalizeUpgrade_suppressRelationalTables(Connection aCx)
            throws SQLException
    {
        TsaAccessToDatabase tsaTables = this.getFacadeToTsaTables();
        // All table names registered for relational mode are read first; one statement is then
        // reused for every DROP.
        DbmNamesCollection allRMTableNames = tsaTables.readAllTableNamesForRM(aCx);
        Iterator<String> namesIterator = allRMTableNames.getNamesIterator();

        try (Statement statement = aCx.createStatement())
        {
            while(namesIterator.hasNext())
            {
                String tableName = namesIterator.next();

                VM.log.persistenceInfo("Dropping unused relational table " + tableName
                                       + " when finalizing migration to v6.");
                // Check that table is good before dropping it
                if(!isTableDefined(tableName))
                {
                    // Names that are not defined or not accessible are skipped with a warning, so
                    // one bad name does not stop the remaining drops.
                    VM.log.persistenceWarn("Cannot drop unused relational table " + tableName
                                           + " when finalizing migration to v6: missing table or permissions.");
                    continue;
                }
                String sql = "DROP TABLE " + tableName;

                statement.execute(sql);
                VM.log.persistenceInfo("Unused relational table dropped when finalizing migration to v6. " + sql);
            }
        }
        // Reached only after the statement is closed and every DROP has succeeded, since an
        // SQLException from a drop propagates before this point; the connection is committed right
        // after.
        tsaTables.disableRMForAllTablesAfterMigration(aCx);
        aCx.commit();
    }

    /**
     * Disable the relational mode for the table and drop it from the database.
     *
     */
    public void migrationTov6_suppressRelationalTable(RmDatabaseTable databaseDelegateForExternalization)
            throws SQLException
    {
        String tableName = databaseDelegateForExternalization.getMapping().getTableName();

        // Uses its own connection, closed by the try-with-resources, rather than a caller-supplied
        // one.
        try (Connection connection = getConnection())
        {
            try (Statement statement = connection.createStatement())
            {
                // Checked only when assertions are enabled; otherwise nothing verifies the table
                // before the DROP.
                assert this.isTableDefined(tableName);
                TsaAccessToDatabase tsaTables = this.getFacadeToTsaTables();

                // The relational-mode flag is cleared before the drop and committed with it below;
                // an SQLException from the DROP skips that commit.
                tsaTables.disableRMForTableAfterMigration(tableName,
                                                          connection);

                String sql = "DROP TABLE " + tableName;

                statement.execute(sql);
                connection.commit();
                VM.log.persistenceInfo("Dropped relational table " + sql + " after migration to v6.");
            }
        }
    }
}
