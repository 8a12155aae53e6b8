/*
 * Builds the DDL operations for one table's script. On the first feed it chooses between a CREATE
 * path, when there is no table diff, and an UPDATE path driven by the diff. The CREATE path adds
 * the table, technical columns, functional columns each followed by its op column, the key
 * constraint (skipped for auxiliary tables), non-key indexes, and finally the aggregated-list
 * tables. The UPDATE path follows the drop, alter and recreate order that feedForUpdate documents.
 * Subclasses supply table naming, technical and op columns, index DDL, list-table handling and the
 * isHV and isRp switches. Both of those switches are false here.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.misc.ClassUtils;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_AddPrimaryKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_DropPrimaryKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_alterNullConstraintForPrimaryKeyEvolution;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_modifyColumnType;
import com.valbenia.cce.rdb.ddl.SqlOperation;
import com.valbenia.cce.rdb.ddl.SqlScript;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdFacet;
import com.valbenia.cce.rdb.xsdeclaration.TsdFacet_TableRef;
import com.valbenia.cce.rdb.xsdeclaration.TsdIndex;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectNamedInDb;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffFacet;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffTable;

import java.util.Iterator;

/**
 * Abstract class for script features in common between the Create Table script, and
 * the Update Table scripts.
 *	
 */
public abstract class SqmScript extends SqlScript {
	
	private final SqmScriptContext context;
	/**
	 * This is the context's database-side table; a null tableDiff means first installation.
	 */
	private final TsdTable tsdTable;
	private final TssDiffTable tableDiff;
	
	protected SqmScript(SqmScriptContext aContext) {
		this.context = aContext;
		this.tsdTable = aContext.getTableFromDB();
		this.tableDiff = aContext.getTableDiff();
	}
	protected final TssDiffTable getTableDiff() {
		return tableDiff;
	}

	protected final boolean isAuxiliaryTable() {
		return context.isAuxiliaryTable();
	}
	protected final SqmScriptContext newScriptContextForAuxiliaryTable(TssDiffTable auxTableDiffOrNull,TsdTable auxTable) {
		return context.newScriptContextForAuxiliaryTable(auxTableDiffOrNull, auxTable);
	}
	protected final TsdTable getTsdTable() {
		return tsdTable;
	}
	/**
	 * With a diff, the name comes from the diff's schema-side table; otherwise it comes from the
	 * context table.
	 */
	protected final String getTargetTableName() {
		if (tableDiff==null) {
			return getTargetTableName(tsdTable);
		}
		else {
			return getTargetTableName(tableDiff.getTsdTableFromSchema());
		}
	}
	protected abstract String getTargetTableName(TsdTable aTsdTable);
	
	
	@Override
	protected final void feedSpecsContent() {
		// Nothing is added once the script already holds content, so repeated feeding does not
		// duplicate operations.
		if (!isEmpty()) {
			return;
		}
		if (tableDiff==null) {			
			feedForNew();
		}
		else {
			feedForUpdate();
		}
	}
	
	// ---------------------------------------------------------------------
	/*
	 * CREATE TABLE script
	 */
	
	private void feedForNew() {
		String tableName = getTargetTableName();
		DdlTable ddlTable = addTable(tableName);
		// Technical columns are added before functional ones, which fixes their order in the
		// CREATE TABLE.
		addTechnicalColumns(ddlTable);
			
		addFunctionalColumns(ddlTable);
		buildPrimaryKeyConstraint(ddlTable);
		
		if (!isAuxiliaryTable()) {			
			addTechnicalIndexInvolvingPK();
		}
	
		addFunctionalIndexes(ddlTable);
		
		if (!isAuxiliaryTable()) {
			feedForNew_createAdditionalObjectsForMasterTable();
		}
		// Done last, after the master table's own columns, key and indexes are in place.
		feedForNew_aggregatedLists(ddlTable);
		
	}
	
	protected abstract void feedForNew_aggregatedLists(DdlTable aTable);

	private void feedForNew_createAdditionalObjectsForMasterTable() {
		return;
	}
	private void addFunctionalColumns(DdlTable aTable) {
		addFunctionalColumns(tsdTable.getColumnsIterator(),aTable);
	}
	/**
	 * Each functional column is followed directly by the op column the subclass adds for it, if
	 * any.
	 */
	private void addFunctionalColumns(Iterator<TsdColumn>columnsIterator,DdlTable aTable) {
		Iterator<TsdColumn> ite = columnsIterator;
		while (ite.hasNext()) {
			TsdColumn tsdColumn = ite.next();
			DdlColumn ddlColumn = createFunctionalColumn(tsdColumn);
			aTable.addColumn(ddlColumn);
			addOpColumn(tsdColumn,aTable);
		}
	}
	

	private void addFunctionalIndexes(DdlTable aTable) {
		Iterator<TsdIndex>it = tsdTable.getIndexesIterator();
		while (it.hasNext()) {
			TsdIndex tsdIndex = it.next();
			// The key index is skipped here because buildPrimaryKeyConstraint already turns it
			// into the table's key constraint.
			if (tsdIndex.isPrimaryKey()) {
				continue;
			}
			addFunctionalIndex(aTable.getName(),tsdIndex);
		}
	}	
	
	
	
	// ---------------------------------------------------------------------
	/*
	 * UPDATE TABLE script
	 */
	private void feedForUpdate() {
		// The old primary key is dropped before columns are dropped or added. Facet changes follow,
		// which lets PK columns be altered without the key in place. The new key is recreated only
		// after that, once added columns exist, so it can refer to them.
		String name = getTargetTableName();	
		
		feedForUpdate_dropPrimaryKeyIfNeeded();
		feedForUpdate_dropObsoleteColumns();

		// Runs after the old key is dropped and before facet changes, so new columns exist when
		// the key is recreated.
		feedForUpdate_addFunctionalColumns(name);
		
		feedForUpdate_modifyMappedFacets(name);
		feedForUpdate_recreatePrimaryKeyIfNeeded();
		
		feedForUpdate_aggregatedLists();
		// Added indexes come last, after all column additions and changes.
		feedForUpdate_addFunctionalIndexes(name);
		
		
	}

	/**
	 * Empty by default; subclasses may override it to add drop operations.
	 */
	protected void feedForUpdate_dropObsoleteColumns() {
		;
	}

	/**
	 * Reactivated columns are re-added like new ones, but only when isRp() is true, which it is
	 * not in this class.
	 */
	private void feedForUpdate_addFunctionalColumns(String aTableName) {	
		Iterator<TsdColumn>ite = tableDiff.getAddedColumnsIterator();
		while (ite.hasNext()) {
			TsdColumn tsdColumn = ite.next();
			feedForUpdate_addFunctionalColumn(tsdColumn,aTableName);
		}
		if (isRp()) {
			Iterator<TsdColumn>reactivateIte = tableDiff.getColumnsToReactivateIterator();
			while (reactivateIte.hasNext()) {
				TsdColumn tsdColumn = reactivateIte.next();
				feedForUpdate_addFunctionalColumn(tsdColumn,aTableName);				
			}
		}
	}
	
	/**
	 * Uses two separate ALTER TABLE ADD operations: one for the functional column, and one that
	 * the subclass may fill with its op column.
	 */
	private void feedForUpdate_addFunctionalColumn(TsdColumn aColumn,String aTableName) {
		DdlTable ddlTable = addAlterTable_addColumn(aTableName);
		DdlColumn ddlColumn = createFunctionalColumn(aColumn);
		ddlTable.addColumn(ddlColumn);
		DdlTable alterTable = addAlterTable_addColumn(aTableName);
		addOpColumn(aColumn,alterTable);
	}
	
	private void feedForUpdate_addFunctionalIndexes(String aTableName) {
		Iterator<TsdIndex>iterator = tableDiff.getAddedIndexesIterator();
		while (iterator.hasNext()) {
			TsdIndex tsdIndex = iterator.next();
			addFunctionalIndex(aTableName,tsdIndex);
		}
	}
	
	/**
	 * Checks the same flag as the drop step, so a key is recreated exactly when it was dropped.
	 */
	private void feedForUpdate_recreatePrimaryKeyIfNeeded() {
		if (!tableDiff.isPrimaryKeyModified()) {
			return;
		}
		else {
			feedForUpdate_createNewPrimaryKey();
		}
	}
	private void feedForUpdate_dropPrimaryKeyIfNeeded() {
		if (!tableDiff.isPrimaryKeyModified()) {
			return;
		}
		else {
			feedForUpdate_dropExistingPrimaryKey();
		}
	}
	/**
	 * Table-reference facets are skipped. Every other modified facet alters its column, and a
	 * changed key column is also propagated to each aggregated-list table.
	 */
	private void feedForUpdate_modifyMappedFacets(String aTableName) {
		Iterator<TssDiffFacet>ite = tableDiff.getModifiedFacetsIterator();
		while (ite.hasNext()) {
			TssDiffFacet diffFacet = ite.next();
			TsdFacet newFacet = diffFacet.getNewFacet();
			if ((newFacet instanceof TsdFacet_TableRef)) {
				continue;
			}
			
			//----------
			TsdColumn modifiedColumn = newFacet.getColumn();
			addColumnModification(aTableName, modifiedColumn);
			if (isColumnPartOfPK(modifiedColumn)) {
				feedForUpdate_modifyPkForAggregatedLists(modifiedColumn);
			}
		}
	    
	}
	/**
	 * On SQL Server, a key column is re-declared NOT NULL so that the type change keeps the column
	 * non-nullable.
	 */
	private final void addColumnModification(String aTableName, TsdColumn aColumn) {
		DdlTable_Alter_modifyColumnType alterTable = addAlterTable_modifyColumnType(aTableName); 
		DdlColumn ddlColumn = createFunctionalColumn(aColumn);
		if (mustAddNotNullConstraint(aColumn)) {
			//if the column is part of the PK, and the DB is RdpSqlServer,
			//then we need to explicitly add the NOT NULL constraint, otherwise the column changes
			//from non nullable to nullable.
			ddlColumn = new DdlColumn(ddlColumn.getName(), ddlColumn.getType(), NOT_NULL);
		}
		alterTable.addColumn(ddlColumn);
	}
	/**
	 * this is based on a change of PK, hence a change on a mapped facet.
	 * @param aModifiedPKCol a modified PK column in the master record.
	 */
	private void feedForUpdate_modifyPkForAggregatedLists(TsdColumn aModifiedPKCol) {
		// List tables carry copies of the master key columns, so each list table gets the same
		// column change.
		Iterator<TsdAggregatedList> ite = getTsdTable().getAggregatedListIterator();
		while (ite.hasNext()) {
			TsdAggregatedList ls = ite.next();
			addColumnModification(getTargetTableName(ls.getAuxTable()), aModifiedPKCol);
		}
	}	
	//----------------------------
	private boolean mustAddNotNullConstraint(TsdColumn aColumn) {
		// False for every database policy except RdpSqlServer.
		if (!(context.getDatabase().getDatabasePolicy() instanceof RdpSqlServer)) {
			return false;		
		}
		return isColumnPartOfPK(aColumn);
	}
	/**
	 * Always false for an auxiliary table. Otherwise it matches by database column name against
	 * this table's key columns.
	 */
	private boolean isColumnPartOfPK(TsdColumn aColumn) {
		if (tsdTable.isAuxiliaryTable()) {
			return false;
		}
		Iterator<TsdColumn>ite = tsdTable.getPrimaryKey().getColumnsIterator();
		while (ite.hasNext()) {
			TsdColumn tsd = ite.next();
			if (tsd.getColumnNameInDB().equals(aColumn.getColumnNameInDB())) {
				return true;
			}			
		}
		return false;
		
	}
	//----------------------------
	
	private void feedForUpdate_createNewPrimaryKey() {
		// First marks each key column NOT NULL, then adds the key constraint over them, mirroring
		// the NULL relaxation done when the old key was dropped.
		String tableName =getTargetTableName(); 
		Iterator<TsdColumn>ite = tsdTable.getPrimaryKey().getColumnsIterator();
		while (ite.hasNext()) {
			TsdColumn column = ite.next();
			SqlOperation notNull = new DdlTable_Alter_alterNullConstraintForPrimaryKeyEvolution(tableName, column, " NOT NULL");
			addToDbDeclarations(notNull);			
		}
		DdlTable createPK= new DdlTable_Alter_AddPrimaryKey(tableName);
		buildPrimaryKeyConstraint(createPK);
		addToDbDeclarations(createPK);
		
		addTechnicalIndexInvolvingPK();
	}

	private void feedForUpdate_dropExistingPrimaryKey() {
		String tableName = getTargetTableName();
		DdlTable dropPK = new DdlTable_Alter_DropPrimaryKey(tableName);
		addToDbDeclarations(dropPK);

		// This local variable shadows the field and takes the diff's database-side table, whose
		// key columns are the ones relaxed to NULL below.
		TsdTable tsdTable = tableDiff.getTsdTableFromDB();
		dropTechnicalIndexInvolvingPK(tsdTable,this);
		
		Iterator<TsdColumn>ite = tsdTable.getPrimaryKey().getColumnsIterator();
		while (ite.hasNext()) {
			TsdColumn column = ite.next();
			SqlOperation allowNull = new DdlTable_Alter_alterNullConstraintForPrimaryKeyEvolution(tableName, column, " NULL ");
			addToDbDeclarations(allowNull);			
		}
	}
	/**
	 * Subclasses add operations here for the aggregated-list tables during an update.
	 */
	protected abstract void feedForUpdate_aggregatedLists();
	
	
	
	// ---------------------------------------------------------------------

	
	private final void buildPrimaryKeyConstraint(DdlTable aDdlTable) {
		if (tsdTable.isAuxiliaryTable()) {
			//no primary key constraint is created for auxiliary tables.
			return;
		}
		TsdIndex tsdPrimaryKey = tsdTable.getPrimaryKey();
		DdlTableConstraintPrimaryKey pk = aDdlTable.addPKConstraint(getTargetTableName());
		// For history scripts, tx_id and instance_id lead the key, ahead of the functional key
		// columns.
		if (isHV()) {
			pk.addColumn("tx_id");
			pk.addColumn("instance_id");
		}
		
		
		Iterator<TsdColumn>ite = tsdPrimaryKey.getColumnsIterator();
		while (ite.hasNext()) {
			TsdColumn column = ite.next();
			pk.addColumn(column.getColumnNameInDB());
		}
	}
	
	protected boolean isHV() {
		return false;
	}

	protected boolean isRp() {
		return false;
	}
	
	

	/**
	 * Delegates column type and nullability to the context, passing this script along.
	 */
	private final DdlColumn createFunctionalColumn(TsdColumn aColumn) {		
		return context.createDdlColumn(aColumn,this);
	}

	
	// ---------------------------------------------------------------------
	private void dropTechnicalIndexInvolvingPK(TsdTable aTsdTable, SqmScript aScriptContext) {
		
	}

	private void addTechnicalIndexInvolvingPK() {
		
	}

	/**
	 * Subclass hook; collectPrimaryKeyColumnsFromMaster calls it before the master key columns are
	 * added.
	 */
	protected abstract void addTechnicalColumnsToPkForAuxTable(DdlTable aDdlTable,DdlTableConstraintPrimaryKey aPk);
	protected abstract void addTechnicalColumns(DdlTable aDdlTable);
	protected abstract void addOpColumn(TsdObjectNamedInDb aObject,DdlTable aDdlTable);
	
	
	// ---------------------------------------------------------------------
	
	

	protected final void collectPrimaryKeyColumnsFromMaster(DdlTable aDdlTable) {
		// Creates a single key constraint named after this table. It then fills the key by walking
		// up to the first non-auxiliary master table.
		DdlTableConstraintPrimaryKey pk = aDdlTable.addPKConstraint(getTargetTableName(getTsdTable()));
		collectPrimaryKeyColumnsFromMaster_recursive(aDdlTable, getTsdTable(), pk);
	}
	/**
	 * At the non-auxiliary master, adds the subclass's technical key columns, then copies each
	 * master key column into this table and into the key, then appends IDX. For example, a master
	 * key (ID) gives columns ID and IDX and the key (ID, IDX), plus whatever technical columns the
	 * subclass adds.
	 */
	private void collectPrimaryKeyColumnsFromMaster_recursive(DdlTable aDdlTable,TsdTable aTsdTable,DdlTableConstraintPrimaryKey pk) {
		if (!aTsdTable.isAuxiliaryTable()) {
			addTechnicalColumnsToPkForAuxTable(aDdlTable,pk);
			Iterator<TsdColumn>ite = aTsdTable.getPrimaryKey().getColumnsIterator();
			while (ite.hasNext()) {
				TsdColumn c = ite.next();
				DdlColumn ddlColumn = createFunctionalColumn(c);
				aDdlTable.addColumn(ddlColumn);
				
				pk.addColumn(ddlColumn.getName());
			}
			// Uses the same IDX name that SqmAggregatedListMapper inserts into and orders by.
			String index = SqmAggregatedListMapper.ITEM_IDX;			
			aDdlTable.addColumn(index,DbmType.getInt());
			pk.addColumn(index);
			return;
		}
		collectPrimaryKeyColumnsFromMaster_recursive(aDdlTable, aTsdTable.getMasterTable(), pk);
	}

	
	
	
	protected abstract void addFunctionalIndex(String aTableName,TsdIndex aIndex);

	@Override
	protected void toStringHeader(StringBuilder aStringBuilder) {
		aStringBuilder.append(ClassUtils.getShortName(getClass()));
		// The header tells a first installation from an update by whether a diff is present.
		aStringBuilder.append(tableDiff==null?" first installation: ":" update: ");
		aStringBuilder.append(tsdTable.toDisplayString());		
		
	}
	
	
	


}
