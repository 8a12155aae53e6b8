/*
 * Copies a table declaration into a target declaration whose names are re-derived for the target
 * database, queues SQL updates that rewrite the stored metadata names, and builds per-table
 * content copy statements for the HV and RP modes. The constructor does all the mapping: mode
 * table names first, then columns, indexes and the primary key, then aggregated lists. Each list
 * recursively builds an adapter for its aux table and folds that adapter's script and statements
 * into this one. Table and index name collections are shared across that recursion, while column
 * names are tracked per table. originalColumns and targetColumns are kept index-aligned so that
 * per-mode states and column lists pair up by position, and migrateMappedTableModes then adds each
 * mode's DDL, runs the script and hands the statements to the registry.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.history.Hv_Bridge;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdIndex;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectNamedInDb;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplications;
import com.valbenia.cce.rdb.xsmapping.SqmScript;
import com.valbenia.cce.rdb.xsmapping.SqmScriptContext;
import com.valbenia.cce.rm.rp.RpBridge;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * adapts a table declaration (and its aux tables) to the target database, for the HV and RP modes
 */
final class TsdTableMigrationAdapter
  {

    /**
     * Shared with every aux adapter built from this one, so each adapted table name is resolved
     * against, and then added to, a single collection; see adaptTableName.
     */
    private final DbmNamesCollection allTableNames;
    /**
     * Also shared down the aux recursion; every adapted index name, the primary key's included, is
     * resolved against it.
     */
    private final DbmNamesCollection allIndexNames;
    /**
     * Number of leading characters cut from each source table name before the target naming rules
     * apply; a name shorter than this makes substring throw.
     */
    private final int sourcePrefixLength;

    /**
     * Source declaration: read for names, columns, indexes and lists, and its column objects go
     * into originalColumns.
     */
    private final TsdTable original;
    /**
     * Copied from the source declaration in the constructor, then filled with renamed columns,
     * indexes and aggregated lists; its mode table names are rewritten in place.
     */
    private final TsdTable targetTable;

    /*
     * list of columns in application order, e.g. for TableContentMigrationStatement
     */
    private final List<TsdObjectNamedInDb> originalColumns = new ArrayList<>();
    /**
     * Parallel to originalColumns: entry i is the renamed counterpart of originalColumns entry i,
     * which forceColumnsState and the column list generation rely on. Every add to one list has a
     * matching add to the other.
     */
    private final List<TsdObjectNamedInDb> targetColumns = new ArrayList<>();

    /*
     * may be empty
     */
    private final Collection<TsdTableMigrationAdapter> auxiliaryAdapters = new ArrayList<>();

    private final CfpRdbStore store;
    /**
     * Accumulates the metadata UPDATE statements queued during mapping, the aux tables' scripts
     * and, at migration time, each mode's DDL subscripts; migrateMappedTableModes executes it.
     */
    private final SqsTableMigrationScript script;
    /**
     * Holds this table's statements plus those of all its aux tables. The aux ones come first
     * because they are appended while lists are mapped, before this table's own statements are
     * created.
     */
    private final Collection<TableContentMigrationStatement> contentMigrationStatements = new ArrayList<>(4);

    /**
     * All mapping happens here, so a finished adapter already holds its renamed target table,
     * queued metadata updates and content statements. Aux adapters receive their parent's target
     * table as the master, which is how renamed aux declarations point at the renamed master.
     */
    TsdTableMigrationAdapter(final TsdTable aOriginal,
                             final CfpRdbStore aStore,
                             final DbmNamesCollection aAllTableNames,
                             final DbmNamesCollection aAllIndexNames,
                             final int aSourcePrefixLength,
                             final TsdTable aTargetMaster) throws Exception
      {
        this.original = aOriginal;
        this.targetTable = new TsdTable(this.original);
        if (null != aTargetMaster)
          {
            this.targetTable.setMasterTable(aTargetMaster);
          }
        this.store = aStore;
        this.script = new SqsTableMigrationScript(store, this.targetTable);
        this.allTableNames = aAllTableNames;
        this.allIndexNames = aAllIndexNames;
        this.sourcePrefixLength = aSourcePrefixLength;
        // Runs last because it reads the script, store and name collections assigned above.
        prepareMetadataAndMigrationStatements();
      }

    // METHODS FOR SETUP

    private void prepareMetadataAndMigrationStatements() throws Exception
      {
        // Order matters: table names are set first so the statements built at the end pair already
        // renamed targets, and the column lists are only complete after columns, lists and master
        // key columns have all been appended.
        VM.log.persistenceInfo("Mapping database object names for table " + this.original.getTablePath().format());
        final DbmNamesCollection allColumnNames = new DbmNamesCollection(this.store.getDatabasePolicy());
        // "op" is registered before any column, so it is already in the collection passed to every
        // getActualNameForColumn call for this table; the HV column list appends a technical
        // column with that literal name.
        allColumnNames.addName("op");
        // setup table names
        for (final MappedModeAdapter mode : MappedModeAdapter.values())
          {
            // Checked against the target copy, which at this point still carries the source names.
            if (mode.isModeEnabled(this))
              {
                mode.setTableName(this);
              }
          }
        // setup column names
        Iterator<TsdColumn> livingIte = this.original.getColumnsIterator();
        while (livingIte.hasNext())
          {
            final TsdColumn living = livingIte.next();
            adaptColumnName(living, allColumnNames);
          }
        // Disabled columns are renamed too and get living copies; forceColumnsState restores their
        // state later, per mode.
        Iterator<TsdColumn> disabledIte = this.original.getDisabledColumnsIterator();
        while (disabledIte.hasNext())
          {
            final TsdColumn disabled = disabledIte.next();
            adaptColumnName(disabled, allColumnNames);
          }

        Iterator<TsdIndex> ite = this.original.getIndexesIterator();
        while (ite.hasNext())
          {
            final TsdIndex oriIx = ite.next();
            adaptIndexName(oriIx, this.allIndexNames);
          }
        // The primary key is kept apart from the regular indexes, so it is adapted on its own; a
        // table without one skips this step.
        final TsdIndex pkIx = this.original.getPrimaryKey();
        if (null != pkIx)
          {
            adaptIndexName(pkIx, this.allIndexNames);
          }
        // setup aggregated lists, i.e. references to aux tables
        final Iterator<TsdAggregatedList> livingIte1 = this.original.getAggregatedListIterator();
        // Lists come after the index step: each aux adapter gets this.targetTable as its master
        // and reads that master's primary key for its own key columns.
        while (livingIte1.hasNext())
          {
            final TsdAggregatedList living = livingIte1.next();
            adaptAggregatedList(living, allColumnNames);
          }
        final Iterator<TsdAggregatedList> disabledIte1 = this.original.getDisabledAggregatedListIterator();
        while (disabledIte1.hasNext())
          {
            final TsdAggregatedList disabled = disabledIte1.next();
            adaptAggregatedList(disabled, allColumnNames);
          }
        // For an aux table, the master's primary key columns are appended after all own columns
        // and lists. The source side takes them from the source master and the target side from
        // the target master, which keeps both lists the same length.
        if (this.original.isAuxiliaryTable())
          {
            // deals with pk columns of the master tables
            final TsdIndex sourcePk = this.original.getMasterTable()
                    .getPrimaryKey();
            final Iterator<TsdColumn> ite1 = sourcePk.getColumnsIterator();
            while (ite1.hasNext())
              {
                this.originalColumns.add(ite1.next());
              }
            final TsdIndex targetPk = this.targetTable.getMasterTable().getPrimaryKey();
            final Iterator<TsdColumn> ite2 = targetPk.getColumnsIterator();
            while (ite2.hasNext())
              {
                this.targetColumns.add(ite2.next());
              }
          }
        // Runs once every list is complete; each enabled mode adds one statement per table name it
        // finds.
        for (final MappedModeAdapter mode : MappedModeAdapter.values())
          {
            mode.createMigrationStatementsForTable(this);
          }
      }

    private void addTableMigrationStatements(final TableContentMigrationStatement aTable)
      {
        this.contentMigrationStatements.add(aTable);
      }

    /**
     * Each mode first forces the target column states it needs and then emits its DDL, so HV's
     * script sees all columns living while RP's sees the source states. RP runs last, so the
     * target columns end up in the source states. Unlike statement creation, this loop forces
     * states even for a mode that is not enabled.
     */
    private void populateCreationScriptsByMode() throws Exception
      {
        final DbmDatabase db = this.store.getDatabase();
        // The context is built with the target declaration, so the mode DDL is generated from the
        // adapted names.
        final SqmScriptContext ctx = new SqmScriptContext_migration(db, this.targetTable);
        for (final MappedModeAdapter mode : MappedModeAdapter.values())
          {
            mode.forceColumnsState(this);
            mode.createSubScriptForMode(this, ctx);
          }
      }

    
    /**
     * The DDL script is executed before the content copy starts, so target tables exist before
     * rows are moved. The statements handed over include those of every aux table gathered during
     * mapping.
     */
    void migrateMappedTableModes(final IdbMigrationTablesRegistryImpl aRegistry,
                                 final Connection aSourceCx,
                                 final Connection aTargetCx) throws Exception
      {
        buildTableCreationScripts().executeDDLScripts();
        aRegistry.migrateTablesContent(this.contentMigrationStatements, this.store.getDatabase(), aSourceCx, aTargetCx);
      }

    /*
     * xs_id and column id unchanged, table_name_in_db and reference to table changed
     * in this.targetTable TSD
     */
    private void adaptIndexName(final TsdIndex aSourceIndex, final DbmNamesCollection allIndexNames)
      {
        // The copy keeps the primary-key flag and the logical index name; only an index that
        // already had a database name gets a new one.
        final TsdIndex newIndex = this.targetTable.addIndex(aSourceIndex.isPrimaryKey());
        newIndex.setIndexName(aSourceIndex.getIndexName());
        if (null != aSourceIndex.getIndexNameInDB())
          {
            // Resolved against the shared index name collection; the queued IDX update matches the
            // row by the new index's idx_id and its table's txs_id.
            final String newName = getNamingPolicy().getActualNameForIndex_RM(newIndex, allIndexNames);
            newIndex.setIndexNameInDB(newName);
            final String idxTable = getNamingPolicy().getTableNameWithFullPrefix_IDX();
            script.addSqlUpdate(idxTable,
                               "index_name_in_db='" + newName + "' WHERE idx_id=" + newIndex.getIdxId() + " AND txs_id="
                                       + newIndex.getTable().getTxsId());
          }
        // Columns are added by path, so the new index refers to them logically rather than by
        // their renamed database names.
        final Iterator<TsdColumn> colIte = aSourceIndex.getColumnsIterator();
        while (colIte.hasNext())
          {
            newIndex.addColumn(colIte.next().getColumnPath());
          }
      }

    /**
     * Fetched from the store's database on every call rather than cached.
     */
    private DbmNamingPolicyV5 getNamingPolicy()
      {
        return this.store.getDatabase().getNamingPolicyV5();
      }

    /**
     * Removes the source prefix and conforms the name to the database limitations, then registers it.
     */
    private String adaptTableName(String aCurrentName, final boolean aConvertCase)
      {
        // Example: with a prefix length of 4, a source name SRC_ORDERS becomes ORDERS before the
        // policy conforms it, given the shared names and the store's objects prefix; HV asks for
        // case conversion and RP does not. Registering the conformed result lets later calls,
        // including those of aux adapters, see it.
        aCurrentName = aCurrentName.substring(this.sourcePrefixLength);
        final DbmNamingPolicyV5 namingPolicy = getNamingPolicy();
        aCurrentName = namingPolicy.conformTableNameToDatabaseLimitations(this.allTableNames, aCurrentName,
                                                                         this.store.getDatabaseObjectsPrefix(), aConvertCase);
        this.allTableNames.addName(aCurrentName);
        return aCurrentName;
      }
    
    /**
     * The source list enters originalColumns now, while its renamed copy is appended only after
     * the aux adapter is built. The recursion fills the aux adapter's own lists, not these, so the
     * two lists here stay aligned.
     */
    private void adaptAggregatedList(final TsdAggregatedList aList,
                                     final DbmNamesCollection aAllColumnNames) throws Exception
      {
        // keep same columns list than original
        this.originalColumns.add(aList);
        // get existing target "aux" table & adapter recursively, ensure master connectivity in this.targetTable target
        final TsdTable auxTable = aList.getAuxTable();
        // Built with this.targetTable as master and the same shared name collections, so the aux
        // table's names are resolved against every name chosen so far. Its whole mapping,
        // statements included, is finished when the constructor returns.
        final TsdTableMigrationAdapter auxAdapter = new TsdTableMigrationAdapter(auxTable,
                                                                                 this.store,
                                                                                 this.allTableNames,
                                                                                 this.allIndexNames,
                                                                                 this.sourcePrefixLength,
                                                                                 this.targetTable);
        this.auxiliaryAdapters.add(auxAdapter);
        // get renamed hv_column_name
        String columnName = aList.getHvColumnName();
        // The HV column name is renamed against this table's column names, in the same way as a
        // regular column.
        columnName = getNamingPolicy().getActualNameForColumn(columnName, aAllColumnNames);
        // lxs table name
        final String lxsTableName = getNamingPolicy().getTableNameWithFullPrefix_LXS();
        // The LXS row is matched by the source aux table's master txs_id and the aux table's own
        // txs_id.
        this.script.addSqlUpdate(lxsTableName,
                                 "hv_column_name='" + columnName + "' WHERE master_txs_id=" + auxTable.getMasterTable().getTxsId()
                                         + " AND aux_txs_id=" + auxTable.getTxsId());
        // Links the renamed master to the renamed aux target under the same list path.
        final TsdAggregatedList newList = new TsdAggregatedList(this.targetTable,
                                                                auxAdapter.targetTable,
                                                                aList.getListPath(),
                                                                columnName);
        // add the adapted column in order ; columnName is already the actual name
        this.targetColumns.add(newList);
        // add the copy, not the original !
        this.targetTable.addAggregatedList(newList);
        // add aux table migration statements
        this.contentMigrationStatements.addAll(auxAdapter.contentMigrationStatements);
        // add aux table scripts as a subsequence to this
        this.script.addSubScript(auxAdapter.script);
      }

    /**
     * Completes this.script with the per-mode DDL subscripts and returns it for execution.
     */
    private SqsTableMigrationScript buildTableCreationScripts() throws Exception
      {
        populateCreationScriptsByMode();
        return this.script;
      }

    /*
     * xs_id unchanged, column_name_in_db and reference to table changed
     * in this.targetTable TSD
     */
    private void adaptColumnName(final TsdColumn aColumn, final DbmNamesCollection allColumnNames)
      {
        // The new name comes from the column path; the current database name only appears in the
        // log message. Living and disabled columns alike get a living copy on the target table.
        final String nameInDb = aColumn.getColumnNameInDB();
        this.originalColumns.add(aColumn);
        final String path = aColumn.getColumnPath();
        final String newName = getNamingPolicy().getActualNameForColumn(path, allColumnNames);
        final TsdColumn newColumn = aColumn.newRenamedLivingCopy(this.targetTable, newName);
        // do append this column in order, even if it is a cloned/renamed copy of original
        this.targetColumns.add(newColumn);
        this.targetTable.addColumn(newColumn);
        log("Column " + nameInDb + " in table " + this.original.getTablePath().format() + " renamed to " + newName);
        final String cxsTable = getNamingPolicy().getTableNameWithFullPrefix_CXS();
        // The CXS row is matched by the source table's txs_id and the column's cxs_id.
        this.script.addSqlUpdate(cxsTable,
                                 "column_name_in_db='" + newName + "' WHERE txs_id=" + aColumn.getTable().getTxsId()
                                         + " AND cxs_id=" + aColumn.getCxsId());
      }

    private void log(final String aMsg)
      {
        VM.log.persistenceInfo(aMsg);
      }

    /**
     * One constant per mapped mode. The adapter iterates them in declaration order, so HV's
     * renames, statements and DDL always come before RP's. Each constant decides whether the mode
     * applies to a table, how its names are rewritten, which states its target columns take and
     * which columns its copy statements name.
     */
    private enum MappedModeAdapter
      {
        HV
          {
            @Override
            protected List<String> collectTablesNames(final TsdTable aTsdTable)
              {
                // HV has exactly one table name; a null name still gives a one-element list, but
                // the mode is enabled only when the name is non-null.
                return Collections.singletonList(aTsdTable.getTableNameInDBforHV());
              }

            @Override
            protected TsdObjectState getStateToSet(final TsdObjectNamedInDb anObjectNamedInDb)
              {
                // Every target column is made living for HV, disabled ones included.
                return TsdObjectState.LIVING;
              }

            @Override
            protected void createSubScriptForMode(final TsdTableMigrationAdapter anAdapter,
                                                  final SqmScriptContext aScriptContext) throws Exception
              {
                final TsdTable tsd = aScriptContext.getTableFromDB();
                final String nameHV = tsd.getTableNameInDBforHV();
                // Checked again here because populateCreationScriptsByMode calls every mode
                // without consulting isModeEnabled.
                if (null == nameHV)
                  {
                    return;
                  }
                final SqmScript hvScript = Hv_Bridge.newDDLScript(aScriptContext);
                hvScript.feedAllOperations();
                anAdapter.script.addSubScript(hvScript);
              }

            @Override
            protected boolean isModeEnabled(final TsdTableMigrationAdapter anAdapter)
              {
                return null != anAdapter.targetTable.getTableNameInDBforHV();
              }

            @Override
            void setTableName(final TsdTableMigrationAdapter anAdapter)
              {
                // The metadata update matches on the old full source name, so that name is read
                // before the in-memory name is replaced below.
                final String oldName = anAdapter.targetTable.getTableNameInDBforHV();
                final String newName = anAdapter.adaptTableName(oldName, true);
                final String txsTableName = anAdapter.getNamingPolicy().getTableNameWithFullPrefix_TXS();
                final String setClause = "table_name_in_db_for_HV='" + newName + "' WHERE table_name_in_db_for_HV='" + oldName + "'";
                anAdapter.script.addSqlUpdate(txsTableName, setClause);
                anAdapter.targetTable.setTableNameInDBforHV(newName);
              }

            @Override
            boolean mustIncludeDisabledColumns()
              {
                return true;
              }

            @SuppressWarnings("boxing")
            @Override
            List<String> generateColumnsList(final List<TsdObjectNamedInDb> aBase,
                                             final boolean isAuxiliaryTable)
              {
                // Example: a master table with columns a, b and a list whose column is l gives Oa,
                // a, Ob, b, Ol, tx_id, instance_id, op. An aux table with column a and master key
                // column p gives a, p, tx_id, instance_id, op, IDX. Lists appear only as O
                // entries, and aux tables get no O entries.
                final List<String> columns = new ArrayList<>(3 + aBase.size() * 2);
                for (final TsdObjectNamedInDb col : aBase)
                  {
                    final String colName = col.getColumnNameInDBOrNull();
                    if (!isAuxiliaryTable)
                      {
                        columns.add("O" + colName);
                      }
                    if (col instanceof TsdColumn)
                      {
                        columns.add(colName);
                      }
                  }
                columns.add("tx_id");
                columns.add("instance_id");
                columns.add("op");
                if (isAuxiliaryTable)
                  {
                    columns.add("IDX");
                  }
                return columns;
              }
          },
        RP
          {
            @Override
            protected TsdObjectState getStateToSet(final TsdObjectNamedInDb anObjectNamedInDb)
              {
                // RP keeps the source state, so disabled columns stay disabled on the target.
                return anObjectNamedInDb.getState();
              }

            @Override
            protected List<String> collectTablesNames(final TsdTable aTsdTable)
              {
                final TsdTableReplications reps = aTsdTable.getTableReplications();
                if (reps.isEmpty())
                  {
                    return Collections.emptyList();
                  }
                // One name per replication, in iterator order; createMigrationStatementsForTable
                // pairs these with the target's names by position.
                final List<String> tableNames = new ArrayList<>();
                for (Iterator<TsdTableReplication> ite = reps.getReplicationsIterator(); ite.hasNext();)
                  {
                    final TsdTableReplication replication = ite.next();
                    tableNames.add(replication.getTableNameInDB());
                  }
                return tableNames;
              }

            @Override
            protected void createSubScriptForMode(final TsdTableMigrationAdapter anAdapter,
                                                  final SqmScriptContext aScriptContext)
              {
                final TsdTableReplications replications = aScriptContext.getTableFromDB().getTableReplications();
                // One DDL subscript per replication of the context's table, appended in iterator
                // order; a table with no replications adds nothing.
                for (Iterator<TsdTableReplication> ite = replications.getReplicationsIterator(); ite.hasNext();)
                  {
                    final TsdTableReplication replication = ite.next();
                    final SqmScript rpScript = RpBridge.newDDLScript(replication, aScriptContext);
                    rpScript.feedAllOperations();
                    anAdapter.script.addSubScript(rpScript);
                  }
              }

            @Override
            boolean mustIncludeDisabledColumns()
              {
                // Only living columns are named in RP copy statements.
                return false;
              }

            @Override
            protected boolean isModeEnabled(final TsdTableMigrationAdapter anAdapter)
              {
                final TsdTableReplications replications = anAdapter.targetTable.getTableReplications();
                return !replications.isEmpty();
              }

            @Override
            void setTableName(final TsdTableMigrationAdapter anAdapter)
              {
                final TsdTableReplications replications = anAdapter.targetTable.getTableReplications();
                for (final Iterator<TsdTableReplication> ite = replications.getReplicationsIterator(); ite.hasNext();)
                  {
                    final TsdTableReplication replication = ite.next();
                    String name = replication.getTableNameInDB();
                    // Replication table names are conformed without case conversion.
                    name = anAdapter.adaptTableName(name, false);
                    replication.setNameInDatabase(name);
                    final String txrTableName = anAdapter.getNamingPolicy().getTableNameWithFullPrefix_TXR();
                    // The TXR row is matched by the declaration's xs_id and txs_id plus the
                    // replication name.
                    anAdapter.script.addSqlUpdate(txrTableName,
                                                  "table_name_in_db='" + name + "' WHERE xs_id="
                                                          + replication.getTsdTable().getXsId() + " AND txs_id="
                                                          + replication.getTsdTable().getTxsId() + " AND rpu_name='"
                                                          + replication.getReplicationName() + "'");
                    // An aux replication's new name is also recorded on the master's replication
                    // that has the same name.
                    if (anAdapter.targetTable.isAuxiliaryTable())
                      {
                        registerAuxTableNameInMasterReplication(replication);
                      }
                  }
              }

            private void registerAuxTableNameInMasterReplication(final TsdTableReplication aReplication)
              {
                // Requires the master to have a replication with the same name; otherwise
                // IllegalStateException aborts the mapping. The aux name is stored under the aux
                // path's sub-path taken at the master path's size.
                final TsdTable masterTable = aReplication.getTsdTable().getMasterTable();
                TsdTableReplication masterReplica = null;
                for (Iterator<TsdTableReplication> ite = masterTable.getTableReplications()
                        .getReplicationsIterator(); ite.hasNext();)
                  {
                    final TsdTableReplication rep = ite.next();
                    if (rep.getReplicationName()
                            .equals(aReplication.getReplicationName()))
                      {
                        masterReplica = rep;
                        break;
                      }
                  }
                if (null == masterReplica)
                  {
                    throw new IllegalStateException();
                  }
                masterReplica.setAuxTableNameInDbForAggregatedList(
                        aReplication.getTablePath().getSubPath(masterReplica.getTablePath().getSize()),
                        aReplication.getTableNameInDB());
              }

            @Override
            List<String> generateColumnsList(final List<TsdObjectNamedInDb> originalColumnList,
                                             final boolean isAuxiliaryTable)
              {
                // Delegates to the shared RP helper, which puts the technical columns first.
                return super.prefixWithTechnicalColumnsForRM(originalColumnList, isAuxiliaryTable);
              }

          };

        /**
         * Decides whether the constructor creates statements for a table in this mode.
         */
        abstract boolean isModeEnabled(final TsdTableMigrationAdapter anAdapter);

        /**
         * Consulted only by the RP column helper.
         */
        abstract boolean mustIncludeDisabledColumns();

        /*
         * in the target TSD
         */
        abstract void setTableName(final TsdTableMigrationAdapter anAdapter);

        /*
         * in this specific mode
         */
        abstract void createSubScriptForMode(final TsdTableMigrationAdapter anAdapter,
                                             final SqmScriptContext aScriptContext) throws Exception;

        /**
         * Called once with the source list and once with the target list, and the resulting lists
         * feed the same statement.
         */
        abstract List<String> generateColumnsList(final List<TsdObjectNamedInDb> aBaseColumns,
                                                  final boolean isAuxiliaryTable);

        /**
         * Returns the table names this mode uses; the source and target orders must match because
         * the names are paired by index.
         */
        abstract List<String> collectTablesNames(final TsdTable aTsdTable);

        /**
         * Chooses a target column's state from its source counterpart.
         */
        abstract TsdObjectState getStateToSet(final TsdObjectNamedInDb anObjectNamedInDb);

        /**
         * Runs inside the constructor for every mode; a mode that is not enabled adds nothing.
         * States are forced first because the RP helper filters target columns by state.
         */
        private void createMigrationStatementsForTable(final TsdTableMigrationAdapter anAdapter)
          {
            if (!isModeEnabled(anAdapter))
              {
                return;
              }
            forceColumnsState(anAdapter);
            // a table might have several names by mode
            final List<String> sourceNames = collectTablesNames(anAdapter.original);
            final List<String> targetNames = collectTablesNames(anAdapter.targetTable);
            final boolean isAux = anAdapter.original.isAuxiliaryTable();
            final List<String> sourceCols = generateColumnsList(anAdapter.originalColumns, isAux);
            final List<String> targetCols = generateColumnsList(anAdapter.targetColumns, isAux);
            // Pairs the i-th source name with the i-th target name, so the target list must hold
            // at least as many names, in the same order; every pair shares the same two column
            // lists.
            for (int i = 0; i < sourceNames.size(); i++)
              {
                final String src = sourceNames.get(i);
                final String trg = targetNames.get(i);
                final TableContentMigrationStatement t = new TableContentMigrationStatement_dynamic(src,
                                                                                                    trg,
                                                                                                    sourceCols,
                                                                                                    targetCols);
                anAdapter.addTableMigrationStatements(t);
              }
          }

        /**
         * RP only
         * @param isAuxiliaryTable - true for aux table
         * @param aBaseColumns - the business columns which need being migrated
         * @return the list of columns to be migrated in the database
         */
        private List<String> prefixWithTechnicalColumnsForRM(final List<TsdObjectNamedInDb> aBaseColumns,
                                                             final boolean isAuxiliaryTable)
          {
            // Example: a master table with living a and disabled d gives T_LAST_USER_ID,
            // T_CREATOR_ID, T_CREATION_DATE, T_LAST_WRITE, a; an aux table with living a gives
            // IDX, a. Aggregated lists never appear. The extra 4 covers the master table's
            // technical columns.
            final List<String> allColumns = new ArrayList<>(aBaseColumns.size() + 4);
            // technical columns first
            if (isAuxiliaryTable)
              {
                allColumns.add("IDX");
              }
            else
              {
                allColumns.add("T_LAST_USER_ID");
                allColumns.add("T_CREATOR_ID");
                allColumns.add("T_CREATION_DATE");
                allColumns.add("T_LAST_WRITE");
              }
            // COLUMNS
            for (final TsdObjectNamedInDb col : aBaseColumns)
              {
                if (col instanceof TsdColumn)
                  {
                    final TsdColumn tsdCol = (TsdColumn) col;
                    // For target columns the state read here is the forced one, which RP sets to
                    // the source state, so the source and target lists keep the same entries.
                    if (tsdCol.getState()
                            .isStateLiving() || mustIncludeDisabledColumns())
                      {
                        allColumns.add(col.getNameInDB());
                      }
                  }
              }
            return allColumns;
          }

        /*
         * updates targetColumns states
         */
        private void forceColumnsState(final TsdTableMigrationAdapter anAdapter)
          {
            // Walks by index, so targetColumns must be at least as long as originalColumns; it
            // then recurses so the aux tables' target columns take the same mode's states.
            for (int i = 0; i < anAdapter.originalColumns.size(); i++)
              {
                final TsdObjectState newState = getStateToSet(anAdapter.originalColumns.get(i));
                anAdapter.targetColumns.get(i).setState(newState);
              }
            for (final TsdTableMigrationAdapter auxAdapter : anAdapter.auxiliaryAdapters)
              {
                forceColumnsState(auxAdapter);
              }
          }
      };
  }
