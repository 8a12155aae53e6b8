package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.history.Hv_Bridge;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.ddl.SqlCheckerException;
import com.valbenia.cce.rdb.ddl.SqlScript;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdIndex;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplications;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffTable;
import com.valbenia.cce.rdb.xsdeclaration.TssLoaderFromDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TssWriterToDatabase;
import com.valbenia.cce.rm.rp.RpBridge;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Verifies tables and columns during deployments and applies evolutions to the tables.
 *
 */
final class SqsSchemaTableVerifierForEvolutions {

  /**
   * Virtual compilation is read from this compiler everywhere. When it is on, messages are still
   * added, but nothing is written to the database.
   */
  private final SchemaCompiler compiler;

  // Injected ========
  private final SqsSchemaTableSynchronizer synchronizer;

  private final Connection connection;
  //==================

  // The script collecting the DDL evolutions
  private final SqsSchemaEvolutionScript evolutionScript;

  // Table from the schema
  private final TsdTable tableFromSchema;

  // The corresponding table from the database
  private TsdTable tableFromDB;

  // The initial table name for HV, read before any modification occurs (it can be null)
  private final String initialTableNameForHV;

  /**
   * The base constructor.
   *
   * The TsdTable from the schema is required.<br>
   * The TsdTable from the database is read by this constructor.
   *
   * @param aTableFromSchema The TsdTable from the schema.
   * @param aConnection The connection to the database.
   *
   * @throws SQLException Exception during reading the data from the DB
   */
  protected SqsSchemaTableVerifierForEvolutions(
      TsdTable aTableFromSchema,
      Connection aConnection,
      SqsSchemaTableSynchronizer aSynchronizer,
      SchemaCompiler aCompiler)
      throws SQLException {

    this.compiler = aCompiler;
    this.synchronizer = aSynchronizer;
    this.connection = aConnection;

    this.evolutionScript = new SqsSchemaEvolutionScript(aSynchronizer);

    this.tableFromSchema = aTableFromSchema;

    this.readTableFromDB();

    if (this.tableFromDB != null) {

      final String nameInDBForHV = this.tableFromDB.getTableNameInDBforHV();
      // Captured before any activation, so it tells whether history existed before this run.
      // applyEvolutionsOnDatabaseMetadata relies on that to skip the diff-based history script on
      // a first install, which gets its full script later instead.
      this.initialTableNameForHV = nameInDBForHV;

    } else {
      this.initialTableNameForHV = null;
    }
  }

  private DbmDatabase getDatabase() {
    return this.synchronizer.getDatabase();
  }

  private CfTableFunction getTableFunction() {
    return this.synchronizer.getTableFunction();
  }

  private SqsTableMapping getTableMapping() {
    return this.synchronizer.getTableMapping();
  }

  private TsdTable getTableFromSchema() {
    return this.tableFromSchema;
  }

  private TsdTable getTableFromDB() {
    return this.tableFromDB;
  }

  private void readTableFromDB() throws SQLException {

    this.tableFromDB = loadTableMetaDataFromDB();
  }

  /**
   * Loads the table's metadata, expected to be in the database.
   *
   * Returns null if no table metadata is found.
   */
  protected TsdTable loadTableMetaDataFromDB() throws SQLException {

    final TssLoaderFromDatabase loader = new TssLoaderFromDatabase(this.connection, getDatabase());

    // The result is null when the database holds no metadata for this table. Every isDbDeclaring*
    // check treats null as "nothing declared".
    return loader.loadTableMetaData(this.tableFromSchema);
  }

  // this table is declared in TXS, and has the relational mode
  private boolean isDbDeclaringRM() {
    if (this.tableFromDB == null) {
      // none
      return false;
    }

    final String nameInDB = this.tableFromDB.getTableNameInDB();
    return nameInDB != null;
  }

  private boolean isDbDeclaringRM_notLiving() {

    final boolean isDbRM = isDbDeclaringRM();
    if (!isDbRM) {
      return false;
    }

    return !this.tableFromDB.getStateRM().isStateLiving();
  }

  // this table is declared in TXS, and has the history
  private boolean isDbDeclaringHV() {
    if (this.tableFromDB == null) {
      // none
      return false;
    }

    final String nameInDBforHV = this.tableFromDB.getTableNameInDBforHV();
    return nameInDBforHV != null;
  }

  private boolean isDbDeclaringHV_notLiving() {

    final boolean isDbHV = isDbDeclaringHV();
    if (!isDbHV) {
      return false;
    }

    return !this.tableFromDB.getStateHV().isStateLiving();
  }

  private boolean isDbDeclaringRP() {

    if (this.tableFromDB == null) {
      // none
      return false;
    }

    return !this.tableFromDB.getTableReplications().isEmpty();
  }

  private SqmScriptContext newScriptContext(TssDiffTable aTableDiffOrNull) {

    final boolean isVirtualCompilation = false;
    return new SqmScriptContext_standard(
        isVirtualCompilation,
        aTableDiffOrNull,
        this.tableFromDB,
        this.synchronizer);
  }

  private void addToEvolutionScript(final SqlScript aScript) {

    this.evolutionScript.addSubScript(aScript);
  }

  /**
   * Computes the differences between table and columns declared in the model and the ones declared
   * in the database, and updates the database accordingly.
   *
   * @throws SQLException Exception during the DB connection.
   * @throws Exception Exception during the verifications in terms of table evolutions
   */
  protected void computeDiffAndPerformEvolutionsOnDatabaseIfNotVirtualCompilation()
      throws Exception, SQLException {

    // These flags are taken before any activation and are not recomputed. A table with nothing
    // mapped in the database at the start of this run therefore skips the diff block below, even
    // after an activation has written its metadata.
    final boolean isDbDeclaringRM = isDbDeclaringRM();
    final boolean isDbDeclaringHV = isDbDeclaringHV();
    final boolean isDbDeclaringRP = isDbDeclaringRP();
    final boolean isDbDeclaringMappedTable = isDbDeclaringRM || isDbDeclaringHV || isDbDeclaringRP;

    final SqsTableMapping tableMapping = getTableMapping();

    final boolean isSchemaDeclaringRM = tableMapping.isRelationalTable();
    final boolean isSchemaDeclaringHV = tableMapping.isHistoryActivated();
    final boolean isSchemaDeclaringRP = tableMapping.isReplicationDefined();
    final boolean isSchemaDeclaringMappedTable = isSchemaDeclaringRM || isSchemaDeclaringHV || isSchemaDeclaringRP;

    // check integrity
    checkIntegrity();

    // handle RM and HV activations
    final boolean firstInstallOfRM = isSchemaDeclaringRM && !isDbDeclaringRM;
    final boolean firstInstallOfHV = isSchemaDeclaringHV && !isDbDeclaringHV;

    if (firstInstallOfRM) {
      handleActivationForRM();
    }

    // This only evaluates to true when the database already declares relational mode, so
    // handleReactivationForRM always finds a non-null table from the database.
    if (isSchemaDeclaringRM && isDbDeclaringRM_notLiving()) {
      handleReactivationForRM();
    }

    if (firstInstallOfHV) {
      handleActivationForHV();
    }

    if (isSchemaDeclaringHV && isDbDeclaringHV_notLiving()) {
      handleReactivationForHV();
    }
    
    // activations need to be made before the differences computation
    // - some mapped objects must already exist
    // - the names in DB for HV have to be computed

    if (isSchemaDeclaringMappedTable && isDbDeclaringMappedTable) {
      // RM, HV or RP is declared in the schema, we have some evolutions to compute and to do

      final TssDiffTable diffs = computeDifferencesBetweenSchemaAndStructureInDatabase();

      if (!diffs.isEmpty()) {

        // differences for the table

        diffs.handleMessages(this.compiler);

        if (isSchemaDeclaringRM) {
          // delete obsolete index: managed in the evolution script
        } else {
          // model is not relational => we can delete obsolete indexes
          deleteObsoleteIndexes(diffs);
        }

        // apply possible evolutions on the differences in the database metadata
        applyEvolutionsOnDatabaseMetadata(diffs);
      }
    }

    // The full history DDL is generated only here for a first install. The diff path adds history
    // DDL only when initialTableNameForHV was non-null, so the same run never produces both.
    if (firstInstallOfHV) {
      // we create the history table
      final SqlScript script = Hv_Bridge.newDDLScript(newScriptContext(null));

      addToEvolutionScript(script);
    }

    // finally, we handle RP
    handleActivationsForRP();

    if (this.compiler.isVirtualCompilation()) {
      return;
    }

    // A rejection by the SQL checker becomes a compiler message for the table path and is not
    // rethrown.
    try {
      this.evolutionScript.executeDDLScripts(true, this.connection);
    } catch (SqlCheckerException ex) {

      // error from SqlChecker
      SqsEvolutionMessage.handleEvolutionErrorMessageFromSqlChecker(
          this.compiler,
          getTableFromSchema().getTablePath(),
          ex);
    }

  }

  /**
   * A null table from the database means there is nothing recorded yet, so there is nothing to
   * check.
   */
  private void checkIntegrity() {

    if (getTableFromDB() == null) {
      return;
    }

    final String tableNameInDBForRM = getTableFromDB().getTableNameInDB();
    if (tableNameInDBForRM != null && !getDatabase().isTableDefined(tableNameInDBForRM, this.connection)) {
      throw new IllegalStateException("The relational table for " + getTableFromDB().getTablePath() + " was declared in TXS, but its mapped table '" + tableNameInDBForRM + "' does not exist.");
    }

    final String tableNameInDBForHV = getTableFromDB().getTableNameInDBforHV();
    if (tableNameInDBForHV != null && !getDatabase().isTableDefined(tableNameInDBForHV, this.connection)) {
      throw new IllegalStateException("The history table for " + getTableFromDB().getTablePath() + " was declared in TXS, but its mapped table '" + tableNameInDBForHV + "' does not exist.");
    }
  }

  // the model is not relational: obsolete indexes are dropped directly
  private void deleteObsoleteIndexes(final TssDiffTable aDiffTable) throws SqlCheckerException, Exception {

    if (this.compiler.isVirtualCompilation()) {
      return;
    }

    // drop the obsolete indexes

    final String tableNameInDB = aDiffTable.getTsdTableFromDB().getTableNameInDB();

    final RdpDatabasePolicy databasePolicy = getDatabase().getDatabasePolicy();

    // The drop statements are collected in a separate script,
    // executed after the indexes are marked as purge in progress
    final SqsSchemaEvolutionScript dropScript = new SqsSchemaEvolutionScript(this.synchronizer);

    // Indexes that are already absent from the database are skipped, so only existing indexes are
    // dropped. Their metadata is still removed by deleteObsoleteIndexes below.
    for (final Iterator<TsdIndex> ite = aDiffTable.getDeletedIndexesIterator(); ite.hasNext();) {
      final TsdIndex index = ite.next();

      // drop only the indexes that exist in the database
      if (databasePolicy.isIndexDefinedWithSameName(index.getIndexNameInDB(), getDatabase(), this.connection)) {
        dropScript.addDropIndex(index.getIndexNameInDB(), tableNameInDB);
      }

    } // for indexes


    final TssWriterToDatabase tssWriter = new TssWriterToDatabase(
        this.synchronizer.getTableFunction(),
        this.connection,
        getDatabase());
    // The purge-in-progress state is committed before any drop runs. If a drop then fails, the
    // indexes stay recorded as purge in progress rather than living.
    tssWriter.updateStateForObsoleteIndexes_setPurgeInProgress(aDiffTable);
    this.connection.commit();

    dropScript.executeDDLScripts(true, this.connection);
    // Metadata rows are removed only after the drop script has executed.
    tssWriter.deleteObsoleteIndexes(aDiffTable);
  }

  private void handleActivationForRM() throws Exception, SQLException {

    final boolean isVirtualCompilation = this.compiler.isVirtualCompilation();

    addActivationMessage("relational mode has been activated.");

    if (isVirtualCompilation) {
      return;
    }

    // With no metadata at all, the whole table is inserted. Otherwise only the relational name is
    // assigned on the existing row.
    if (getTableFromDB() == null) {
      insertTableMetaData(getTableFromSchema());

    } else {

      // insert just the table name in DB
      updateTableNameInDB();

    }

    // we reread the table from the DB
    readTableFromDB();
  }

  private void handleActivationsForRP() throws Exception {

    // TODO manage passivation, revitalization, etc.

    if ( null == this.getTableFromDB() ) {

      // no related tables: create everything
      activateAllReplications();
      return;
    }


    final TsdTableReplications tableReplicationsFromDB = this.getTableFromDB().getTableReplications();
    final TsdTableReplications tableReplicationsFromSchema = this.getTableFromSchema().getTableReplications();

    // check that all table replications from the model have a corresponding table replication metadata in DB

    for ( Iterator<TsdTableReplication> ite = tableReplicationsFromSchema.getReplicationsIterator(); ite.hasNext(); ) {
      final TsdTableReplication replicationInSchema = ite.next();

      final TsdTableReplication replicationInDB = tableReplicationsFromDB.getReplicationOrNull( replicationInSchema );
      if ( null == replicationInDB ) {
        // new table replication to be created
        handleActivationForRP( replicationInSchema );
      }
    } // for

  }

  private void activateAllReplications() throws Exception {

    for ( Iterator<TsdTableReplication> ite = this.getTableFromSchema().getTableReplications().getReplicationsIterator();
        ite.hasNext(); /**/ ) {

      final TsdTableReplication replication = ite.next();

      handleActivationForRP( replication );
    }
  }

  private void handleActivationForRP( TsdTableReplication aTableReplication ) throws Exception {

    final boolean isVirtualCompilation = this.compiler.isVirtualCompilation();
    if ( isVirtualCompilation ) {
      return;
    }

    final String tableName = aTableReplication.getTableNameInDB();

    addActivationMessage( "creates new replica table '" + tableName + "', defined by replication unit "
        + aTableReplication.toStringForCompilationMessage() + ".");

    // needs to check related tables, with the database
    readTableFromDB();

    final TsdTable tableFromSchema = this.getTableFromSchema();

    // Replication tables that already exist in the database make this throw before any metadata is
    // written.
    aTableReplication.checkRPTablesDoNotExistOrThrow( this.getDatabase(), this.connection );

    int txsId;
    if ( this.getTableFromDB() == null ) {
      insertTableMetaData( tableFromSchema );
      // The id is read from the schema table just written, the same value that insertTableMetaData
      // logs.
      txsId = tableFromSchema.getTxsId();

    } else {
      // table already exists
      txsId = this.getTableFromDB().getTxsId();
    }

    this.getDatabase().getFacadeToTsaTables().insertTableReplication(
        tableFromSchema,
        txsId,
        aTableReplication,
        this.synchronizer.getDatabaseSchema(),
        this.connection);

    // we keep this info for message
    final String auxMsg = aTableReplication.toStringForAuxiliaryTablesCompilationMessage();
    if ( null != auxMsg ) {

      addActivationMessage( "creates auxiliary tables: '" + auxMsg + "." );
    }

    // needs to reread related tables, i.e., TSA tables and auxiliary tables
    readTableFromDB();

    final SqmScript rpScript = RpBridge.newDDLScript(aTableReplication, newScriptContext(null));
    addToEvolutionScript(rpScript);

  }

  private void handleReactivationForRM() throws SQLException {

    addActivationMessage("relational mode has been activated after having been disabled.");

    final boolean isVirtualCompilation = this.compiler.isVirtualCompilation();
    if (isVirtualCompilation) {
      return;
    }

    // This state is the one read from the database, not the schema.
    final TsdObjectState state = getTableFromDB().getStateRM();

    if (!checkReactivation(state, "RM")) {
      return;
    }

    // we just change the state
    getDatabase().getFacadeToTsaTables().updateTableState(TsdObjectState.LIVING, getTableFromDB(), this.connection);

    // we reread the table from the DB
    readTableFromDB();
  }

  /**
   * Returns false, and adds an error message, when the objects are marked for purge or are being
   * purged. Every other state allows reactivation.
   */
  private boolean checkReactivation(final TsdObjectState state, final String aLabel) {

    if (state == TsdObjectState.DISABLED_IN_MODEL_MARKED_FOR_PURGE) {

      final String msg = "Cannot reactivate mapped table (" + aLabel
          + "), since the related database objects are marked for purge.";
      final UserMessage fullMessage = SqsErrorsHelper.createMappedTableSchemaError(msg, null, null, getTableMapping());
      this.compiler.addMessage(fullMessage);

      return false;
    }

    if (state == TsdObjectState.PURGE_IN_PROGRESS) {

      final String msg = "Cannot reactivate mapped table (" + aLabel
          + "), since the related database objects are being purged.";
      final UserMessage fullMessage = SqsErrorsHelper.createMappedTableSchemaError(msg, null, null, getTableMapping());
      this.compiler.addMessage(fullMessage);

      return false;
    }

    return true;
  }

  // the HV is activated for the first time
  private void handleActivationForHV() throws Exception, SQLException {

    final boolean isVirtualCompilation = this.compiler.isVirtualCompilation();

    addActivationMessage("history has been activated.");

    if (isVirtualCompilation) {
      return;
    }

    // This mirrors handleActivationForRM, but the history path also names the aggregated-list
    // auxiliary tables.
    if (getTableFromDB() == null) {
      insertTableMetaData(getTableFromSchema());

    } else {

      // insert just the table name in DB
      updateTableNameInDBforHV(getTableFromDB());

    }

    // we reread the table from the DB
    readTableFromDB();

  }

  // the HV was desactivated, and now it's activated
  private void handleReactivationForHV() throws SQLException {
    addActivationMessage("history is activated after having been disabled.");


    final boolean isVirtualCompilation = this.compiler.isVirtualCompilation();
    if (isVirtualCompilation) {
      return;
    }

    final TsdObjectState stateHV = getTableFromDB().getStateHV();

    if (!checkReactivation(stateHV, "HV")) {
      return;
    }

    // we just change the state
    getDatabase().getFacadeToTsaTables().updateTableStateHV(TsdObjectState.LIVING, getTableFromDB(), this.connection);

    // we reread the table from the DB
    readTableFromDB();
  }

  private TssDiffTable computeDifferencesBetweenSchemaAndStructureInDatabase() {

    // The table from the database is non-null here, because this is only called when the database
    // declares a mapped table.
    final String tableNameInDBForRM = getTableFromDB().getTableNameInDB();
    final String tableNameInDBForHV = getTableFromDB().getTableNameInDBforHV();

    final TsdTable tableFromSchema = getTableFromSchema();

    // This mutates the schema table so that the diff compares against the names already in use in
    // the database, rather than newly computed ones.
    tableFromSchema.setTableNameInDB(tableNameInDBForRM);
    tableFromSchema.setTableNameInDBforHV(tableNameInDBForHV);
    // there are specific names for HV columns also
    tableFromSchema.setHvColumnNamesForAggregatedLists(getTableFromDB());

    return TssDiffTable.computeDifferencesBetweenSchemaAndStructureInDatabase(
        tableFromSchema,
        getTableFromDB(),
        this.synchronizer,
        this.connection,
        this.compiler);
  }

  private void addActivationMessage(String aMessagePart) {

    final Path tablePath = getTableMapping().getTablePath();

    SqsEvolutionMessage.addEvolutionMessageForTable( aMessagePart, tablePath, this.compiler );
  }

  /**
   * The metadata is written first and reread before any DDL is built. The history and replication
   * scripts need the updated column names.
   */
  private void applyEvolutionsOnDatabaseMetadata(final TssDiffTable aDiff) throws Exception {

    if (this.compiler.isVirtualCompilation()) {
      return;
    }

    final TssWriterToDatabase db = new TssWriterToDatabase(
        this.synchronizer.getTableFunction(),
        this.connection,
        getDatabase());

    // write in DB
    db.writeTableMetadataUpdates(aDiff);

    // reread table and columns
    readTableFromDB();


    // HV
    if (this.initialTableNameForHV != null) {

      // HV needs the names of the columns set appropriately
      final SqlScript hvScript = Hv_Bridge.newDDLScript(newScriptContext(aDiff));

      addToEvolutionScript(hvScript);
    }

    // RP
    final TsdTableReplications replicationsInDB = aDiff.getTsdTableFromDB().getTableReplications();
    for (Iterator<TsdTableReplication> ite = replicationsInDB.getReplicationsIterator(); ite.hasNext();) {

      final TsdTableReplication replication = ite.next();
      final SqmScript rpScript = RpBridge.newDDLScript(replication, newScriptContext(aDiff));

      addToEvolutionScript(rpScript);
    }
  }

  /**
   * Inserts table metadata, from scratch.
   *
   * This is done when the table and its metadata are first used.
   *
   * @throws Exception exception
   */
  private void insertTableMetaData(final TsdTable tsdTableFromSchema) throws Exception {

    final DbmDatabase db = getDatabase();

    // write in DB
    final TssWriterToDatabase writer = new TssWriterToDatabase(getTableFunction(), this.connection, db);
    // The txs_id logged below is read back from the schema table after the write.
    writer.writeTableMetadataFromScratch(tsdTableFromSchema);

    db.logInfoForSchemaTable(
        "Metadata info has been written, txs_id= " + tsdTableFromSchema.getTxsId() + ".",
        this.synchronizer.getTableRootNode());

  }

  /**
   * The table was already declared in the database, we just need to update its name in db
   *
   * @throws Exception exception
   */
  private void updateTableNameInDB() throws Exception {

    final DbmNamingPolicyV5 namingPolicy = getDatabase().getNamingPolicyV5();

    final int txsId = getTableFromDB().getTxsId();

    // The name is computed by the naming policy and stored on the existing row identified by
    // txs_id.
    final String nameInDB = getTableFromDB().assignTableNameInDB(getTableFunction(), namingPolicy, this.connection);

    getDatabase().getFacadeToTsaTables().updateTableNameInDBForRM(txsId, nameInDB, this.connection);
  }

  // the HV walks down to all the Aggregated Lists recursively
  private void updateTableNameInDBforHV(TsdTable aTsdTable) throws Exception {

    // An existing history name is kept. Only tables without one get a name, which is both stored
    // in the database and set on the in-memory table.
    if (aTsdTable.getTableNameInDBforHV() == null) {
      final DbmNamingPolicyV5 namingPolicyV5 = getDatabase().getNamingPolicyV5();
      int txsId = aTsdTable.getTxsId();
      String nameInDBforHV = namingPolicyV5.getActualNameForTable_HG(aTsdTable, getTableFunction(), this.connection);

      getDatabase().getFacadeToTsaTables().updateTableNameInDBForHV(txsId, nameInDBforHV, this.connection);

      aTsdTable.setTableNameInDBforHV(nameInDBforHV);
    }

    // recursive calls for all aggregated Lists
    for (final Iterator<TsdAggregatedList> ite = aTsdTable.getAggregatedListIterator(); ite.hasNext();) {

      final TsdAggregatedList list = ite.next();
      TsdTable auxTable = list.getAuxTable();

      updateTableNameInDBforHV(auxTable);
    }
  }

  @Override
  public String toString() {
    final OToString oto = new OToString(this);
    // The table mapping id identifies this verifier. The hash code separates instances for the
    // same table.
    oto.appendItem(getTableMapping().toStringId());
    return oto.finishWithHashCode();
  }

}
