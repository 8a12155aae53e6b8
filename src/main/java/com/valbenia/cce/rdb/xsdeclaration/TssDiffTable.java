/*
 * Compares a table as described by the schema with the same table as recorded in the database, and
 * records the differences: added, deleted and reactivated columns and aggregated lists, added,
 * deleted and renamed indexes, added, deleted and modified facets, and a primary key change flag.
 * The static factory builds the top-level diff and runs computeDifferences, which checks the
 * primary key, the columns, the indexes (relational tables only) and then the aggregated lists.
 * Each aggregated list living on both sides gets its own nested diff over its auxiliary table,
 * kept only when it is non-empty. While comparing, the code writes to the model objects: database
 * ids and names are copied onto the schema side, and disabled database columns or lists are set
 * back to LIVING. handleMessages then turns the recorded changes into evolution messages for the
 * compiler.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.cce.rdb.xsmapping.SqsEvolutionMessage;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances come only from the static factory or, for nested lists, from createAuxiliaryDiff, so
 * the lists below are filled while the differences are computed and only read afterwards.
 */
public final class TssDiffTable extends TsdObject
{

    /**
     * Supplies the table function (relational check, table path for messages) and the database for
     * replication refresh, and is passed to facet equality checks; auxiliary diffs share the
     * parent's instance.
     */
    private final SqsSchemaTableSynchronizer synchronizer;
    private final SchemaCompiler compiler;
    /**
     * Schema-side table; it is mutated during comparison, receiving the txs id, column cxs ids,
     * column names and auxiliary table names from the database side.
     */
    private final TsdTable tsdTableFromSchema;
    /**
     * Database-side table used as the reference; its disabled columns and lists are switched to
     * LIVING when reactivated.
     */
    private final TsdTable tsdTableFromDB;

    /**
     * One entry per aggregated list present on both sides whose nested comparison found at least
     * one change.
     */
    private final List<TssDiffTable> auxiliaryDiffs = new ArrayList<>();
    private final List<TsdColumn> addedColumns = new ArrayList<>();
    private final List<TsdColumn> deletedColumns = new ArrayList<>();
    /**
     * Holds database-side column objects, unlike addedColumns, which holds schema-side ones.
     */
    private final List<TsdColumn> columnsToReactivate = new ArrayList<>();

    private final List<TsdAggregatedList> addedAggregatedLists = new ArrayList<>();
    private final List<TsdAggregatedList> deletedAggregatedLists = new ArrayList<>();
    private final List<TsdAggregatedList> aggregatedListsToReactivate = new ArrayList<>();

    private final List<TsdIndex> addedIndexes = new ArrayList<>();
    private final List<TsdIndex> deletedIndexes = new ArrayList<>();
    /**
     * Each entry pairs a database index with the name of the schema index that has the same
     * columns.
     */
    private final List<TssIndexRename> renamedIndexes = new ArrayList<>();

    private final List<TsdFacet> addedFacets = new ArrayList<>();
    private final List<TsdFacet> deletedFacets = new ArrayList<>();
    private final List<TssDiffFacet> modifiedFacets = new ArrayList<>();
    /**
     * Only set on top-level diffs, because auxiliary diffs skip the primary key check.
     */
    private boolean isPrimaryKeyModified = false;
    /**
     * Stays null for the top-level diff; auxiliary diffs carry the path of the aggregated list
     * they compare.
     */
    private Path listPath;

    public static TssDiffTable computeDifferencesBetweenSchemaAndStructureInDatabase(
            TsdTable tableFromSchema,
            TsdTable tableFromDb,
            SqsSchemaTableSynchronizer aSynchronizer,
            Connection aConnection,
            SchemaCompiler aCompiler) {
        TssDiffTable diffs = new TssDiffTable(tableFromSchema, tableFromDb, aSynchronizer, aCompiler);
        // The same instance is passed as the target because computeDifferences works on its
        // argument rather than on the receiver.
        diffs.computeDifferences(aSynchronizer, aCompiler, diffs, false);
        return diffs;
    }

    /**
     * Every step works on the diffs argument, not on this: the nested call for an auxiliary table
     * runs on the parent with the child diff as argument. Auxiliary tables skip the primary key
     * check and index comparison. Column additions are computed before deletions; a column whose
     * type changed is already registered as deleted in the first step and is not deleted again in
     * the second, because the schema still has a column at that path.
     */
    private void computeDifferences(
            SqsSchemaTableSynchronizer aSynchronizer,
            SchemaCompiler aCompiler,
            TssDiffTable diffs,
            boolean isAuxTable) {
        if (!isAuxTable) {
            diffs.checkStructuralEvolutionOnPrimaryKey(aCompiler);
        }
        diffs.computeAdditionalAndModifiedColumns(aCompiler);
        diffs.computeDeletedColumns();
        // Indexes are compared only for the top-level table, and only when its table function is
        // relational.
        if (!isAuxTable && aSynchronizer.getTableFunction().isRelationalTable()) {
            diffs.computeIndexesEvolutions();
        }
        computeAdditionalAndModifiedAggregatedLists(aCompiler, aSynchronizer, diffs);
        computeDeletedAggregatedLists(diffs);
    }

    private void computeAdditionalAndModifiedAggregatedLists(SchemaCompiler aCompiler,
            SqsSchemaTableSynchronizer aSynchronizer,
            TssDiffTable diffs) {
        TsdTable tableFromSchema = diffs.getTsdTableFromSchema();
        TsdTable tableFromDB = diffs.getTsdTableFromDB();
        Iterator<TsdAggregatedList> ite = tableFromSchema.getAggregatedListIterator();
        while (ite.hasNext()) {
            TsdAggregatedList listFromSchema = ite.next();
            // Looks for a living database list at the same path; a miss falls through to the
            // disabled-list lookup below.
            TsdAggregatedList listFromDb = tableFromDB.findAggregatedList(true, listFromSchema.getListPath());
            if (listFromDb == null) {
                listFromDb = handleEvolutionForListInSchema_notLivingInDatabase(listFromSchema, aCompiler, aSynchronizer, diffs);
                // A null result means the list was registered as added, so there is no database
                // structure to compare against.
                if (listFromDb == null) {
                    continue;
                }
            }
            handleEvolutionForListInSchema_existingInDatabase(listFromSchema, listFromDb, aCompiler, aSynchronizer, diffs);
        }
    }

    private void handleEvolutionForListInSchema_existingInDatabase(TsdAggregatedList listFromSchema,
            TsdAggregatedList listFromDB,
            SchemaCompiler aCompiler,
            SqsSchemaTableSynchronizer aSynchronizer,
            TssDiffTable diffs) {
        // A disabled list cannot reach this point through reactivation, because
        // registerAggregatedListToReactivate sets it to LIVING before this check runs.
        if (listFromDB.getState().isStateDisabledInModel()) {
            throw new IllegalStateException();
        }
        TsdTable auxTableFromSchema = listFromSchema.getAuxTable();
        TsdTable auxTableFromDB = listFromDB.getAuxTable();
        // The schema-side auxiliary table takes both database table names before the nested diff
        // is built; the constructor of that diff also copies the txs id.
        auxTableFromSchema.setTableNameInDB(auxTableFromDB.getTableNameInDB());
        auxTableFromSchema.setTableNameInDBforHV(auxTableFromDB.getTableNameInDBforHV());
        TssDiffTable auxDiff = createAuxiliaryDiff(diffs, listFromSchema, auxTableFromSchema, auxTableFromDB);
        computeDifferences(aSynchronizer, aCompiler, auxDiff, true);
        // Lists without changes are dropped so that they do not make the parent diff non-empty.
        if (!auxDiff.isEmpty()) {
            diffs.addAuxDiff(auxDiff);
        }
    }

    /**
     * Any database list with no schema list at the same path is recorded as deleted.
     */
    private static void computeDeletedAggregatedLists(TssDiffTable diffs) {
        TsdTable tableFromDB = diffs.getTsdTableFromDB();
        TsdTable tableFromSchema = diffs.getTsdTableFromSchema();
        Iterator<TsdAggregatedList> ite = tableFromDB.getAggregatedListIterator();
        while (ite.hasNext()) {
            TsdAggregatedList listFromDB = ite.next();
            TsdAggregatedList listFromSchema = tableFromSchema.findAggregatedList(true, listFromDB.getListPath());
            if (listFromSchema == null) {
                diffs.registerDeletedAggregatedList(listFromDB);
            }
        }
    }

    /**
     * When a disabled database list exists at the same path, it is marked for reactivation and
     * returned so the caller compares it as an existing list; otherwise the schema list is
     * recorded as added and null is returned.
     */
    private TsdAggregatedList handleEvolutionForListInSchema_notLivingInDatabase(TsdAggregatedList aListFromSchema,
            SchemaCompiler aCompiler,
            SqsSchemaTableSynchronizer aSynchronizer,
            TssDiffTable aDiff) {
        TsdAggregatedList listFromDB = aDiff.getTsdTableFromDB().findAggregatedList_disabled(aListFromSchema.getListPath());
        if (listFromDB != null) {
            aDiff.registerAggregatedListToReactivate(listFromDB);
        } else {
            aDiff.registerAddedAggregatedList(aListFromSchema);
        }
        return listFromDB;
    }

    private void setListPath(Path aListPath) {
        listPath = aListPath;
    }

    /**
     * The child diff reuses the parent's synchronizer and compiler, so its messages and
     * replication refreshes go through the same objects.
     */
    private static TssDiffTable createAuxiliaryDiff(TssDiffTable aDiff,
            TsdAggregatedList aListFromSchema,
            TsdTable aTsdTableFromSchema,
            TsdTable aTsdTableFromDB) {
        TssDiffTable tssDiffTable = new TssDiffTable(aTsdTableFromSchema, aTsdTableFromDB, aDiff.synchronizer, aDiff.compiler);
        tssDiffTable.setListPath(aListFromSchema.getListPath());
        return tssDiffTable;
    }

    private TssDiffTable(TsdTable aTableFromSchema, TsdTable tableFromDb, SqsSchemaTableSynchronizer aSynchronizer,
            SchemaCompiler aCompiler) {
        synchronizer = aSynchronizer;
        tsdTableFromSchema = aTableFromSchema;
        tsdTableFromDB = tableFromDb;
        compiler = aCompiler;
        // The txs id is copied only when a database table is given.
        if (tableFromDb != null) {
            tsdTableFromSchema.setTxsId(tableFromDb.getTxsId());
        }
    }

    public TsdTable getTsdTableFromSchema() {
        return tsdTableFromSchema;
    }

    public TsdTable getTsdTableFromDB() {
        return tsdTableFromDB;
    }

    private void addAuxDiff(TssDiffTable aDiff) {
        auxiliaryDiffs.add(aDiff);
    }

    public Iterator<TssDiffTable> getAuxiliaryDiffsIterator() {
        return auxiliaryDiffs.iterator();
    }

    /**
     * Covers every change list, the primary key flag and the nested diffs, unlike handleMessages,
     * which ignores the last two.
     */
    public boolean isEmpty() {
        return !isPrimaryKeyModified && addedColumns.isEmpty() && deletedColumns.isEmpty()
                && addedAggregatedLists.isEmpty() && deletedAggregatedLists.isEmpty()
                && addedIndexes.isEmpty() && deletedIndexes.isEmpty() && renamedIndexes.isEmpty()
                && addedFacets.isEmpty() && deletedFacets.isEmpty() && modifiedFacets.isEmpty()
                && columnsToReactivate.isEmpty() && aggregatedListsToReactivate.isEmpty()
                && auxiliaryDiffs.isEmpty();
    }

    public boolean isPrimaryKeyModified() {
        return isPrimaryKeyModified;
    }

    /**
     * Package-private query on the added columns alone.
     */
    boolean isAddedColumnsEmpty() {
        return addedColumns.isEmpty();
    }

    private void registerAddedColumn(TsdColumn aTsdColumnFromSchema) {
        requireReplicationsRefresh();
        addedColumns.add(aTsdColumnFromSchema);
    }

    /**
     * Called on added columns, added lists, reactivated columns, reactivated lists and primary key changes, so that
     * replicated copies get refreshed.
     */
    private void requireReplicationsRefresh() {
        RpSchemaReplicationHolder replicationHolder = compiler.getSchema().getReplicationHolder();
        // An auxiliary table has no replications of its own here; the replications of its master
        // table are the ones requested for refresh.
        TsdTable tsdTable = tsdTableFromSchema.isAuxiliaryTable() ? tsdTableFromSchema.getMasterTable() : tsdTableFromSchema;
        Iterator<TsdTableReplication> ite = tsdTable.getTableReplications().getReplicationsIterator();
        while (ite.hasNext()) {
            TsdTableReplication replication = ite.next();
            // Each replication is registered against the synchronizer's database; this happens
            // once per registered change, so a table with several changes requests it several
            // times.
            replicationHolder.addTableToBeRefreshed(replication, synchronizer.getDatabase());
        }
    }

    private void registerAddedAggregatedList(TsdAggregatedList listFromSchema) {
        requireReplicationsRefresh();
        addedAggregatedLists.add(listFromSchema);
    }

    private void registerDeletedColumn(TsdColumn aTsdColumn) {
        deletedColumns.add(aTsdColumn);
    }

    private void registerDeletedAggregatedList(TsdAggregatedList aList) {
        deletedAggregatedLists.add(aList);
    }

    private void registerColumnToReactivate(TsdColumn aTsdColumn) {
        requireReplicationsRefresh();
        // Mutates the database-side column, so later lookups on tsdTableFromDB see it as living.
        aTsdColumn.setState(TsdObjectState.LIVING);
        columnsToReactivate.add(aTsdColumn);
    }

    private void registerAggregatedListToReactivate(TsdAggregatedList aList) {
        requireReplicationsRefresh();
        // Setting LIVING here is what lets the existing-list path accept this list without
        // throwing.
        aList.setState(TsdObjectState.LIVING);
        aggregatedListsToReactivate.add(aList);
    }

    private void registerModifiedPrimaryKey() {
        isPrimaryKeyModified = true;
        requireReplicationsRefresh();
    }

    private void registerAddedIndex(TsdIndex anIndexFromSchema) {
        addedIndexes.add(anIndexFromSchema);
    }

    private void registerModifiedFacet(TssDiffFacet diffFacet) {
        modifiedFacets.add(diffFacet);
    }

    private void registerDeletedFacet(TsdFacet f) {
        deletedFacets.add(f);
    }

    private void registerAddedFacet(TsdFacet f) {
        addedFacets.add(f);
    }

    private void registerDeletedIndex(TsdIndex aTsdIndex) {
        deletedIndexes.add(aTsdIndex);
    }

    public Iterator<TsdColumn> getColumnsToReactivateIterator() {
        return columnsToReactivate.iterator();
    }

    public Iterator<TsdAggregatedList> getAggregatedListsToReactivateIterator() {
        return aggregatedListsToReactivate.iterator();
    }

    public Iterator<TsdColumn> getAddedColumnsIterator() {
        return addedColumns.iterator();
    }

    public Iterator<TsdColumn> getDeletedColumnsIterator() {
        return deletedColumns.iterator();
    }

    protected Iterator<TsdAggregatedList> getDeletedAggregatedListsIterator() {
        return deletedAggregatedLists.iterator();
    }

    public Iterator<TsdAggregatedList> getAddedAggregatedListsIterator() {
        return addedAggregatedLists.iterator();
    }

    public Iterator<TsdIndex> getAddedIndexesIterator() {
        return addedIndexes.iterator();
    }

    public Iterator<TsdIndex> getDeletedIndexesIterator() {
        return deletedIndexes.iterator();
    }

    protected Iterator<TssIndexRename> getRenamedIndexesIterator() {
        return renamedIndexes.iterator();
    }

    protected Iterator<TsdFacet> getAddedFacetsIterator() {
        return addedFacets.iterator();
    }

    protected Iterator<TsdFacet> getDeletedFacetsIterator() {
        return deletedFacets.iterator();
    }

    public Iterator<TssDiffFacet> getModifiedFacetsIterator() {
        return modifiedFacets.iterator();
    }

    /**
     * Both tables are expected to have a primary key; keys with the same column paths and types
     * count as unchanged even if other properties differ.
     */
    private void checkStructuralEvolutionOnPrimaryKey(SchemaCompiler aCompiler) {
        TsdIndex pkFromDB = tsdTableFromDB.getPrimaryKey();
        TsdIndex pkFromSchema = tsdTableFromSchema.getPrimaryKey();
        if (pkFromDB.isSameColumnsPathsAndSameColumnTypes(pkFromSchema)) {
            return;
        }
        String message = "Modification of primary key for table "
                + "[" + tsdTableFromDB.getTablePath().format() + "] "
                + "can cause validation errors, and may not be accepted by RDBMS.";
        // A changed key only produces a compiler warning; it is not rejected here.
        aCompiler.addSpecificCompilationWarning(message);
        registerModifiedPrimaryKey();
    }

    /**
     * Builds a name-keyed map of database indexes and removes each one matched by a schema index;
     * what remains is deleted. Example: database has A(x) and B(y), schema has A(x), C(y) and
     * D(z). A matches A with the same name, so nothing is recorded; C matches B, so B is renamed
     * to C; D has no match and is added. The map ends empty, so nothing is deleted. If the schema
     * had no index on y, B would stay in the map and be deleted.
     */
    private void computeIndexesEvolutions() {
        Map<String, TsdIndex> dbIndexes = new HashMap<>();
        Iterator<TsdIndex> ite = tsdTableFromDB.getIndexesIterator();
        while (ite.hasNext()) {
            TsdIndex index = ite.next();
            dbIndexes.put(index.getIndexName(), index);
        }
        Iterator<TsdIndex> iterator = tsdTableFromSchema.getIndexesIterator();
        while (iterator.hasNext()) {
            TsdIndex indexFromSchema = iterator.next();
            TsdIndex dbIndexWithSameColumns = tsdTableFromDB.findIndexWithSameColumnsOrNull(indexFromSchema);
            if (dbIndexWithSameColumns != null) {
                String dbIndexName = dbIndexWithSameColumns.getIndexName();
                Object removed = dbIndexes.remove(dbIndexName);
                // A null removal means the matched database index was already consumed by an
                // earlier schema index with the same columns, so the comparison stops rather than
                // record two outcomes for one index.
                if (removed == null) {
                    throw new IllegalStateException("For security: index could not be removed.");
                }
                String indexFromSchemaName = indexFromSchema.getIndexName();
                if (dbIndexName.equals(indexFromSchemaName)) {
                    continue;
                }
                TssIndexRename rename = new TssIndexRename(dbIndexWithSameColumns, indexFromSchemaName);
                renamedIndexes.add(rename);
                continue;
            }
            registerAddedIndex(indexFromSchema);
        }
        // Indexes still in the map have no counterpart in the schema
        Iterator<TsdIndex> ite1 = dbIndexes.values().iterator();
        while (ite1.hasNext()) {
            TsdIndex index = ite1.next();
            registerDeletedIndex(index);
        }
    }

    /**
     * Only database columns with no living schema column at the same path are deleted here; type
     * changes were already handled during the additions pass.
     */
    private void computeDeletedColumns() {
        Iterator<TsdColumn> iterator = tsdTableFromDB.getColumnsIterator();
        while (iterator.hasNext()) {
            TsdColumn columnFromDB = iterator.next();
            TsdColumn columnFromSchema = tsdTableFromSchema.findColumn(true, columnFromDB.getColumnPath());
            if (columnFromSchema == null) {
                registerDeletedColumn(columnFromDB);
            }
        }
    }

    private void computeAdditionalAndModifiedColumns(SchemaCompiler aCompiler) {
        Iterator<TsdColumn> iterator = tsdTableFromSchema.getColumnsIterator();
        while (iterator.hasNext()) {
            TsdColumn columnFromSchema = iterator.next();
            TsdColumn columnFromDatabase = tsdTableFromDB.findColumn(true, columnFromSchema.getColumnPath());
            if (columnFromDatabase == null) {
                handleEvolutionForColumnInSchema_notLivingInDatabase(columnFromSchema, aCompiler);
                continue;
            }

            handleEvolutionForColumnInSchema_livingInDatabase(columnFromSchema, columnFromDatabase, aCompiler);
        }
    }

    /**
     * The schema column takes the database column's cxs id and name. With the same type only the
     * facets are compared; a type change is recorded as deleting the database column and adding
     * the schema column.
     */
    private void handleEvolutionForColumnInSchema_livingInDatabase(TsdColumn columnFromSchema,
            TsdColumn columnFromDB,
            SchemaCompiler aCompiler) {
        if (columnFromDB.getState().isStateDisabledInModel()) {
            throw new IllegalStateException();
        }
        columnFromSchema.setCxsId(columnFromDB.getCxsId());
        columnFromSchema.setColumnNameInDB(columnFromDB.getColumnNameInDB());
        if (columnFromSchema.getType().equals(columnFromDB.getType())) {
            computeFacetsUpdates(columnFromSchema, columnFromDB, aCompiler);
        } else {
            registerDeletedColumn(columnFromDB);
            registerAddedColumn(columnFromSchema);
        }
    }

    /**
     * With no disabled column at the path, or one of a different type, the schema column is simply
     * added, and the disabled column is left as it is. With a disabled column of the same type,
     * that column is reactivated, its name and id move to the schema column, and facets are
     * compared against it.
     */
    private void handleEvolutionForColumnInSchema_notLivingInDatabase(TsdColumn columnFromSchema,
            SchemaCompiler aCompiler) {
        TsdColumn columnFromDB_disabled = tsdTableFromDB.findColumn_disabled(true, columnFromSchema.getColumnPath());
        if (columnFromDB_disabled == null) {
            registerAddedColumn(columnFromSchema);
            return;
        }
        if (!columnFromSchema.getType().equals(columnFromDB_disabled.getType())) {
            registerAddedColumn(columnFromSchema);
            return;
        }
        registerColumnToReactivate(columnFromDB_disabled);
        columnFromSchema.setColumnNameInDB(columnFromDB_disabled.getColumnNameInDB());
        columnFromSchema.setCxsId(columnFromDB_disabled.getCxsId());
        computeFacetsUpdates(columnFromSchema, columnFromDB_disabled, aCompiler);
    }

    /**
     * Two passes: database facets with no counterpart in the schema are deleted, then each schema
     * facet is either added or compared with its database facet and recorded as modified when not
     * equal.
     */
    private void computeFacetsUpdates(TsdColumn columnFromSchema, TsdColumn columnFromDB,
            SchemaCompiler aCompiler) {
        TsdFacetMap allFacetsFromSchema = columnFromSchema.getFacetsMap();
        TsdFacetMap allFacetsFromDB = columnFromDB.getFacetsMap();
        Iterator<TsdFacet> ite = columnFromDB.getFacetsIterator();
        while (ite.hasNext()) {
            TsdFacet facetFromDB = ite.next();
            if (!isFacetConsideredPresentByType(facetFromDB, allFacetsFromSchema)) {
                registerDeletedFacet(facetFromDB);
            }
        }
        Iterator<TsdFacet> ite1 = columnFromSchema.getFacetsIterator();
        while (ite1.hasNext()) {
            TsdFacet facetFromSchema = ite1.next();
            // Looked up by exact name; null is expected when presence came only from the string
            // length equivalence.
            TsdFacet facetFromDB = allFacetsFromDB.getFacetByName(facetFromSchema.getName());
            if (!isFacetConsideredPresentByType(facetFromSchema, allFacetsFromDB)) {
                // The cxs id is copied again here; it may already be set by the column handlers.
                columnFromSchema.setCxsId(columnFromDB.getCxsId());
                registerAddedFacet(facetFromSchema);
            } else {
                // Example: an xs:string column with schema maxLength 50 and database length 50
                // counts as present, the exact-name lookup finds nothing, and the fallback picks
                // the database length facet for comparison.
                if (facetFromDB == null) {
                    facetFromDB = allFacetsFromDB.getFacetByName("length");
                    if (facetFromDB == null) {
                        facetFromDB = allFacetsFromDB.getFacetByName("maxLength");
                    }
                }
                if (facetFromSchema.equalToTsdFacet(facetFromDB, synchronizer, aCompiler)) {
                    continue;
                }
                TssDiffFacet diffFacet = new TssDiffFacet(facetFromSchema, facetFromDB);
                registerModifiedFacet(diffFacet);
                // The test probe is only fed during non-virtual compilations.
                if (!aCompiler.isVirtualCompilation()) {
                    TssDiffProbeForTests.registerModifiedFacet(diffFacet);
                }
            }
        }
    }

    /**
     * A facet counts as present when the map has a facet of the same name. For xs:string columns,
     * length and maxLength stand in for each other: a length facet is present in a map holding
     * only maxLength, and the reverse. For any other type the name must match.
     */
    private boolean isFacetConsideredPresentByType(TsdFacet aFacet, TsdFacetMap aMap) {
        String facetName = aFacet.getName();
        if (aMap.containsFacet(facetName)) {
            return true;
        }
        if (!SchemaTypeName.XS_STRING.equals(aFacet.getColumn().getType())) {
            return false;
        }
        // For strings, length and maxLength are treated as interchangeable
        boolean facetIsLengthOrMaxLength = "length".equals(facetName) || "maxLength".equals(facetName);
        boolean facetsMapContainsLengthOrMaxLength = aMap.containsFacet("length") || aMap.containsFacet("maxLength");
        if (facetIsLengthOrMaxLength && facetsMapContainsLengthOrMaxLength) {
            return true;
        }
        return false;
    }

    /**
     * Uses &= rather than && so that every list emits its messages even after one returns false.
     * The result is true only when all twelve lists are empty; the primary key flag and auxiliary
     * diffs are not reported here.
     */
    public boolean handleMessages(SchemaCompiler aCompiler) {
        boolean res = true;
        res &= handleMessages(addedColumns, "added column", aCompiler);
        res &= handleMessages(deletedColumns, "deleted column", aCompiler);
        res &= handleMessages(columnsToReactivate, "column to reset as living", aCompiler);
        res &= handleMessages(addedAggregatedLists, "added aggregated list", aCompiler);
        res &= handleMessages(deletedAggregatedLists, "deleted list", aCompiler);
        res &= handleMessages(aggregatedListsToReactivate, "list to reset as living", aCompiler);
        res &= handleMessages(addedIndexes, "added index", aCompiler);
        res &= handleMessages(deletedIndexes, "deleted index", aCompiler);
        res &= handleMessages(renamedIndexes, "renamed index", aCompiler);
        res &= handleMessages(addedFacets, "added facet", aCompiler);
        res &= handleMessages(deletedFacets, "deleted facet", aCompiler);
        res &= handleMessages(modifiedFacets, "modified facet", aCompiler);
        return res;
    }

    /**
     * Emits one message per object, formatted as the prefix, a space, the object's display string
     * and a period, and returns false when at least one message was added.
     */
    private boolean handleMessages(List<? extends TsdObject> aTsdObjectsList, String aMessagePart, SchemaCompiler aCompiler) {
        if (aTsdObjectsList.isEmpty()) {
            return true;
        }
        Iterator<? extends TsdObject> ite = aTsdObjectsList.iterator();
        while (ite.hasNext()) {
            TsdObject tsdObject = ite.next();
            String msg = aMessagePart + " " + tsdObject.toDisplayString() + ".";
            // The table path comes from the synchronizer, which auxiliary diffs share with their
            // parent, so their messages are attached to the parent table's path.
            SqsEvolutionMessage.addEvolutionMessageForTable(msg, synchronizer.getTableFunction().getTablePath(), aCompiler);
        }
        return false;
    }

    /**
     * Writes the objects' display strings separated by a comma and a space.
     */
    private void toDisplayString(List<? extends TsdObject> tsdObjects, StringBuilder aBuffer) {
        boolean first = true;
        Iterator<? extends TsdObject> ite = tsdObjects.iterator();
        while (ite.hasNext()) {
            Object next = ite.next();
            TsdObject tsdObject = (TsdObject) next;
            if (first) {
                first = false;
            } else {
                aBuffer.append(", ");
            }
            tsdObject.toDisplayString(aBuffer);
        }
    }

    @Override
    protected void toDisplayString(StringBuilder aBuffer) {
        if (!addedColumns.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("added columns: ");
            toDisplayString(addedColumns, aBuffer);
        }
        if (!deletedColumns.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("deleted columns: ");
            toDisplayString(deletedColumns, aBuffer);
        }
        if (!addedFacets.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("added facets: ");
            toDisplayString(addedFacets, aBuffer);
        }
        if (!deletedFacets.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("deleted facets: ");
            toDisplayString(deletedFacets, aBuffer);
        }
        if (!modifiedFacets.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("modified facets: ");
            toDisplayString(modifiedFacets, aBuffer);
        }
        if (!addedIndexes.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("added indexes:");
            toDisplayString(addedIndexes, aBuffer);
        }
        if (!deletedIndexes.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("deleted indexes:");
            toDisplayString(deletedIndexes, aBuffer);
        }
        if (!renamedIndexes.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("renamed indexes:");
            toDisplayString(renamedIndexes, aBuffer);
        }
        if (!columnsToReactivate.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("columns to reset as living:");
            toDisplayString(columnsToReactivate, aBuffer);
        }
        if (!addedAggregatedLists.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("added aggregated lists:");
            toDisplayString(addedAggregatedLists, aBuffer);
        }
        if (!deletedAggregatedLists.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("deleted aggregated lists:");
            toDisplayString(deletedAggregatedLists, aBuffer);
        }
        if (!auxiliaryDiffs.isEmpty()) {
            aBuffer.append(TextUtils.LINE_SEPARATOR);
            aBuffer.append("auxiliary diffs:");
            toDisplayString(auxiliaryDiffs, aBuffer);
        }
    }

    /**
     * Null for the top-level diff; set for auxiliary diffs by createAuxiliaryDiff.
     */
    public Path getListPath() {
        return listPath;
    }

}
