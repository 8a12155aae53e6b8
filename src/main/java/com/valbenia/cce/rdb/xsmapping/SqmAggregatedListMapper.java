/*
 * Maps one list-valued terminal node onto its own table, which holds one row per list item keyed
 * by the master record's primary key plus an item index. The constructor fixes the column order
 * once: history columns (only for an HvmMapping master), then the master key columns, then IDX,
 * then the item mapper's own columns. It also builds a single INSERT statement whose parameter
 * positions follow that order. For reads, createQueryBuilder projects the item columns and orders
 * by the key columns, and feedRestrictionForLookupOnPrimaryKey then narrows the query to one
 * master record. The batch insert and delete entry points all throw UnsupportedOperationException
 * at this level.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.history.HvmMapping;
import com.valbenia.cce.icc.IccListHelper;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.rqe.RqeOrderFactory;
import com.valbenia.cce.rdb.rqe.RqeProjectionFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmMappingToQuery;
import com.valbenia.cce.rm.XtbTupleData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Mapper implementation for managing items within an aggregated list node of 
 * the current xs element's table.
 * <p>
 * Note that the aggregated list table features one row per item value.
 *
 */
public abstract class SqmAggregatedListMapper implements RmMappingToQuery {
	
	
	private final TNode tnode;
	protected final SqmTNodesMapping masterRecordMapping;
	protected final String tableName;
	private final SqaValueMapper itemMapper;
	protected final DbrPreparedStatementController pstInsert;
	/**
	 * Filled by walking up to the first non-auxiliary master table, so it starts with tx_id,
	 * instance_id and op when the master mapping is an HvmMapping.
	 */
	protected final List<String>masterPrimaryKeyNames = new ArrayList<String>();
	/**
	 * The master key names followed by IDX; these are used only for ordering, never projected.
	 */
	private final List<String>technicalColumnsNames = new ArrayList<String>();
	private final List<String>specificColumnsNames = new ArrayList<String>();
	/**
	 * Technical names first, then specific names; this order is both the INSERT column list and
	 * the order of its ? parameters.
	 */
	private final List<String>allColumnNames = new ArrayList<String>();
	/**
	 * The same constant names the index column that SqmScript adds to the list table's DDL, so the
	 * two must agree.
	 */
	public final static String ITEM_IDX = "IDX";
	
	protected SqmAggregatedListMapper(String aTableName,SqaTerminalNodeAdapter aListAdapter,SqmTNodesMapping aRecordMapping) {
		masterRecordMapping = aRecordMapping;
		itemMapper = aListAdapter.getValueMapper();
		tnode = aListAdapter.getTerminalNode();
		tableName = aTableName;
		// Checked before any SQL text is built, because the INSERT below would otherwise embed
		// "null" as the table name.
		if (tableName==null) {
			throw new IllegalStateException ("Unset table name for node: "+tnode.toStringId()+".");
		}
		
		// Order matters: createTechnicalColumnNames copies masterPrimaryKeyNames, so the master
		// key names must be collected first, and allColumnNames must be complete before the SQL is
		// built.
		createMasterPrimaryKeyNames();
		createTechnicalColumnNames();
		createSpecificColumnNames();
		allColumnNames.addAll(technicalColumnsNames);
		allColumnNames.addAll(getSpecificColumnNames());
		
		// For a master key (ID) and one item column VAL, this gives "INSERT  INTO T (ID, IDX, VAL)
		// VALUES (?,?,?)".
		String sql = "INSERT  INTO "+tableName+" ("+getAllColumnNamesAsCommaSeparatedString()+") VALUES "+getTemplateForInsertValues();
		pstInsert = new DbrPreparedStatementController(sql,1);
	}
	public final DbrPreparedStatementController getPstInsert() {
		return pstInsert;
	}
	
	private void createTechnicalColumnNames() {
		technicalColumnsNames.addAll(masterPrimaryKeyNames);
		technicalColumnsNames.add(ITEM_IDX);
	}
	private void createMasterPrimaryKeyNames() {
		collectPrimaryKeyColumnsFromMaster_recursive(masterRecordMapping.getTsdTable(),masterPrimaryKeyNames);		
	}
	/**
	 * Recurses through getMasterTable() while the table is auxiliary. At the first non-auxiliary
	 * table it adds the history columns and then that table's key columns by their database names,
	 * and stops.
	 */
	private void collectPrimaryKeyColumnsFromMaster_recursive(TsdTable aTsdTable,Collection<String>aCollector) {
		if (!aTsdTable.isAuxiliaryTable()) {
			
			addTechnicalColumns(aCollector);
			Iterator<TsdColumn>ite = aTsdTable.getPrimaryKey().getColumnsIterator();
			while (ite.hasNext()) {
				TsdColumn c = ite.next();
				aCollector.add(c.getColumnNameInDB());
			}
			return;
		}
		collectPrimaryKeyColumnsFromMaster_recursive(aTsdTable.getMasterTable(), aCollector);
	}
	
	private final void addTechnicalColumns(Collection<String> aCollector) {
		// The three history columns are added only for an HvmMapping master and precede the key
		// columns.
		if (masterRecordMapping instanceof HvmMapping) {
			aCollector.add("tx_id");
			aCollector.add("instance_id");
			aCollector.add("op");
		}
	}
	protected final List<String>getSpecificColumnNames() {
		return specificColumnsNames;
	}
	private void createSpecificColumnNames() {
		// The item mapper fills a local list, and its contents are then appended to the field.
		List<String> $specificColumnNames = new ArrayList<String>();
		itemMapper.collectColumnNames($specificColumnNames);
		specificColumnsNames.addAll($specificColumnNames);
	}
	
	
	
	
	
	/**
	 * create a query builder for retrieving all items linked to a master record
	 * (to feed a ccp content), ordered by the technical columns.
	 */
	protected final RqeQueryBuilder createQueryBuilder() {
		// Only the item-specific columns are selected. Ordering by every technical column, ending
		// with IDX, returns rows grouped by master key and in item order within each master
		// record.
		RqeQueryBuilder qb = new RqeQueryBuilder(tableName);
		RqeTable qt = qb.getOrRegisterTableByName(tableName);		
		
		{
			Iterator<String>ite = specificColumnsNames.iterator();
			while (ite.hasNext()) {
				String colName = ite.next();
				qb.addProjection(RqeProjectionFactory.column(qt.getColumn(colName)));			
			}
		}
		{
			Iterator<String>technicalIte = technicalColumnsNames.iterator();
			while(technicalIte.hasNext()) {
				String colName = technicalIte.next();
				qb.addOrder(RqeOrderFactory.asc(qt.getColumn(colName)));
			}
		}
		return qb;	
	}
	
	/**
	 * For each master key adapter, this reads the key value from the tuple, flattens it into as
	 * many values as the adapter has columns, and adds one equality restriction per column against
	 * this list table. The list table carries those key columns through the names gathered in the
	 * constructor.
	 */
	protected final void feedRestrictionForLookupOnPrimaryKey(XtbTupleData aTupleData, RqeQueryBuilder qb) {
		SqaTerminalNodeAdapter[] pkAdapters = masterRecordMapping.getPrimaryKeyAdapters();
		for (int i = 0; i < pkAdapters.length; i++) {
			SqaTerminalNodeAdapter pkAdapter = pkAdapters[i];
			Object [] flatArray = new Object[pkAdapter.getNumberOfColumns()];
			Object iccInternalValue = aTupleData.getValueForTerminalNode(true, pkAdapter.getTerminalNode());
			pkAdapter.getValueMapper().extractFinalValuesToFlatArray(iccInternalValue, 0, flatArray);
			SqlRestrictionColumnVisitor v = new SqlRestrictionColumnVisitor(
					qb.getOrRegisterTableByName(tableName), 
					flatArray, 
					SqlRestrictionColumnFactory.EQ);
			pkAdapter.visitColumns(v);		
			qb.addRestriction(v.getRestriction());
		}
	}
	
	
	/**
	 * Delegates to the item mapper, which writes the item value starting at parameterIndex.
	 */
	protected final void feedStatementWithIccInternalValue(Object iccInternalValue,int parameterIndex, DbrPreparedStatement pst) throws SQLException {
		itemMapper.feedStatementWithIccInternalValue(iccInternalValue, parameterIndex, pst);
	}
	/**
	 * Delegates to the item mapper, which reads one item value starting at columnIndex.
	 */
	protected final Object readIccInternalValue(int columnIndex, ResultSet rs) throws SQLException {
		return itemMapper.readIccInternalValue(columnIndex, rs);
	}

	private final String getAllColumnNamesAsCommaSeparatedString() {
		return String.join(", ", allColumnNames);
	}
	public final TNode getTNode() {
		return tnode;
	}
	/**
	 * <code>(?,?,?)</code>
	 */
	private final String getTemplateForInsertValues() {
		// There is always at least one column, because IDX is always present. With 4 columns this
		// gives "(?" plus three ",?" plus ")", that is "(?,?,?,?)".
		int nbColumns = allColumnNames.size();		
		return "(?"+TextUtils.times(nbColumns -1, ",?")+")";
	}
	
	/**
	 * Reads this mapper's node value from the content and passes it through IccListHelper to get
	 * the item list.
	 */
	protected final List<Object> getIccInternalArrayOrNull(ICfContent content) {
		return IccListHelper.castToExpectedType(content.getValueForTerminalNode(true, tnode));
	}
	
	/**
	 * Returns the registered table for this mapper's name whatever aPath is, because every item
	 * column lives in that one table.
	 */
	@Override
	public RqeTable getQueryTable(TNode aPath, RqeQueryBuilder aQueryBuilder) {
		return aQueryBuilder.getOrRegisterTableByName(tableName);
	}
	/**
	 * Intentionally a no-op; ordering already uses the technical columns in createQueryBuilder.
	 */
	@Override
	public final void optimizeOrderWithTechnicalColumn(RCpOrderingSpec spec, RqeQueryBuilder aQueryBuilder) {
		//nothing
	}
	

	//----------------------------
	//
	//RP only
	
	public void addAggregatedListInsertsToBatch(CfOccurrence aRecord, DbrPreparedStatement aPst) throws SQLException {
		throwRpOnly();
	}
	/**
	 * Shared by the three entry points below, each of which always throws here.
	 */
	private static void throwRpOnly() {
		throw new UnsupportedOperationException ("For RP only");
	}
	public DbrPreparedStatementController getPstCtlrDelete() {
		throwRpOnly();
		// Never reached, because throwRpOnly always throws.
		return null;
		
	}
	public void addAggregatedListDeleteToBatch(Object aIccRecordKey, DbrPreparedStatement aPst) throws SQLException {
		throwRpOnly();
	}
	
}
