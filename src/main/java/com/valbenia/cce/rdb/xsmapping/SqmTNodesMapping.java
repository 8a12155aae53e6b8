package com.valbenia.cce.rdb.xsmapping;

import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeOrder;
import com.valbenia.cce.rdb.rqe.RqeOrderFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rm.RmExternalizationSpec;
import com.valbenia.cce.rm.RmMappingToQuery;
import com.valbenia.schema.Path;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This abstract class is the parent of the object which performs a mapping between a set of TNodes into several SQL columns,
 * for example in order to perform:
 * <ul>
 * <li>SELECT statements</li>
 * <li>INSERT statements</li>
 * <li>UPDATE statements</li>
 * </ul>
 * 
 */
abstract public class SqmTNodesMapping {
	// ===============================================================================
	// PRIVATE ATTRIBUTES
	// ===============================================================================
	
	private final SqsSchemaTableSynchronizer synchronizer;
	private final TsdTable tsdTableFromDB;
	private final String tableName;
	// the specification
	private final RmExternalizationSpec spec;
	// Local data for better perfs
	private final Map<Path, SqaTerminalNodeAdapter> allTerminalNodeAdaptersByPath = new HashMap<Path, SqaTerminalNodeAdapter>();
	private final SqaTerminalNodeAdapter[] allTerminalNodesAdapters; // hence accountable
	private final SqaTerminalNodeAdapter[] localTerminalNodesAdapters; // without accountable

	private final SqlColumn[] allColumns; // without accountable
	private final SqlColumn[] primaryKeyColumns;
	private final SqaTerminalNodeAdapter[] primaryKeyAdapters;
	
	private final SqaSimpleNodesValueMapping simpleNodesValueMapping = new SqaSimpleNodesValueMapping();
	private final Map<Path, SqmAggregatedListMapper> aggregatedListMappersByPath = new HashMap<Path, SqmAggregatedListMapper>();
	private final SqmAggregatedListMapper[] aggregatedListMappers;

	// ===============================================================================
	// PROTECTED CONSTRUCTOR
	// ===============================================================================
	protected SqmTNodesMapping(
		String aTableName,
		RmExternalizationSpec anExternalizationSpec,
		SqsSchemaTableSynchronizer aSynchronizer){
		this.synchronizer = aSynchronizer;
		this.spec = anExternalizationSpec;

		this.tsdTableFromDB = aSynchronizer.getTsdTable();
		this.tableName = aTableName;
		// inits
		SqmTNodesMappingFactory mappingFactory = new SqmTNodesMappingFactory(this);
		// The order of the steps below matters: each later field is computed from the ones filled
		// before it.
		this.allTerminalNodesAdapters = mappingFactory.buildAdaptersTree();
		// Reads allTerminalNodesAdapters, so it must run after that field is assigned.
		this.aggregatedListMappers = buildAggregatedListMappers();
		// map the adapters by their path of their terminal node into the adaptation record
		int length = allTerminalNodesAdapters.length;
		int i;
		for (i = 0; i < length; i++) {
			SqaTerminalNodeAdapter adapter = allTerminalNodesAdapters[i];
			Path path = adapter.getTerminalNode().getPathInAdaptation(); // performance optim
			// If two adapters share a path, the later one replaces the earlier one in this map.
			this.allTerminalNodeAdaptersByPath.put(path, adapter);
			adapter.feedSimpleNodesMapping(this.simpleNodesValueMapping);
		}
		// locate the adapters ON the main record
		List<SqaTerminalNodeAdapter> localAdapters = new ArrayList<SqaTerminalNodeAdapter>(length);
		for (i = 0; i < length; i++) {
			SqaTerminalNodeAdapter adapter = allTerminalNodesAdapters[i];
			// Adapters at or below a multi-occurrenced node are left out of the main-record
			// adapters, and therefore out of allColumns and the INSERT columns.
			if (!adapter.getTerminalNode().isAncestorOrSelfMultiOccurrenced()) {
				localAdapters.add(adapter);
			}
		}
		this.localTerminalNodesAdapters = new SqaTerminalNodeAdapter[localAdapters.size()];
		localAdapters.toArray(this.localTerminalNodesAdapters);
		// allColumns depends on localTerminalNodesAdapters; primaryKeyAdapters needs the path map
		// filled above, and primaryKeyColumns needs primaryKeyAdapters.
		this.allColumns = computeAllColumns();
		this.primaryKeyAdapters = computePrimaryKeyAdapters();
		this.primaryKeyColumns = computePrimaryKeyColumns();
	}

	// ===============================================================================
	// PUBLIC COMMON METHODS
	// ===============================================================================
	final public CfTableFunction getTableFunction(){
		return this.synchronizer.getTableFunction();
	}

	final public Path getTablePath(){
		return getTableFunction().getTablePath();
	}

	final public TsdTable getTsdTable(){
		return this.tsdTableFromDB;
	}

	final public String getTableName(){
		return this.tableName;
	}

	final SqsSchemaTableSynchronizer getSynchronizer(){
		return this.synchronizer;
	}

	final protected RmExternalizationSpec getExternalizationSpec(){
		return this.spec;
	}
	
	abstract public boolean isHVM();
	abstract public boolean isRP();
	
	private SqmAggregatedListMapper[] buildAggregatedListMappers() {
		// build the aggregated list
		for(int i=0;i<this.allTerminalNodesAdapters.length ; i++){
			SqaTerminalNodeAdapter adp = this.allTerminalNodesAdapters[i];
			if(adp.getTsdAggregatedList()!=null){
				SqmAggregatedListMapper listMapper = createAggregatedListMapper(adp);
				// Keyed by path, so a second adapter with the same path replaces the first.
				this.aggregatedListMappersByPath.put(listMapper.getTNode().getPathInAdaptation(),
							listMapper);
			}
		}
		// The resulting array follows HashMap iteration order, not adapter order.
		Collection<SqmAggregatedListMapper> values = this.aggregatedListMappersByPath.values();
		SqmAggregatedListMapper[] mappers = new SqmAggregatedListMapper[values.size()];
		values.toArray(mappers);
		return mappers;
	}

	protected abstract SqmAggregatedListMapper createAggregatedListMapper(
		SqaTerminalNodeAdapter anAdapter);
	
	final public SqmAggregatedListMapper getAggregatedListMapper(TNode aNode) {
		return aggregatedListMappersByPath.get(aNode.getPathInAdaptation());
	}

	final public SqmAggregatedListMapper[] getAggregatedListMappers() {
		return aggregatedListMappers;
	}
	// ===============================================================================
	// PRIVATE METHODS: INIT
	// ===============================================================================
	private SqaTerminalNodeAdapter[] computePrimaryKeyAdapters(){
		TNode[] pkeyNodes = getTableFunction().getPrimaryKeyNodes();
		SqaTerminalNodeAdapter[] adapters = new SqaTerminalNodeAdapter[pkeyNodes.length];
		for(int i=0;i<pkeyNodes.length;i++){
			TNode pkeyNode = pkeyNodes[i];
			adapters[i] = getAdapter(pkeyNode);
		}
		return adapters;
	}

	private final static class ColumnsCollector implements SqlColumnsVisitor
		{
		private final List<SqlColumn> result = new ArrayList<SqlColumn>();
		@Override
		public void visitColumn(
			SqlColumn aColumn){
			this.result.add(aColumn);
		}
		}

	private SqlColumn[] computePrimaryKeyColumns(){
		ColumnsCollector visitor = new ColumnsCollector();
		for(int i=0;i<this.primaryKeyAdapters.length;i++){
			SqaTerminalNodeAdapter adapter = this.primaryKeyAdapters[i];
			adapter.visitColumns(visitor);
		}
		SqlColumn[] columns = new SqlColumn[visitor.result.size()];
		visitor.result.toArray(columns);
		return columns;
	}
	
	private SqlColumn[] computeAllColumns(){
		ColumnsCollector visitor = new ColumnsCollector();
		for(int i=0;i<this.localTerminalNodesAdapters.length;i++){
			SqaTerminalNodeAdapter adapter = this.localTerminalNodesAdapters[i];
			adapter.visitColumns(visitor);
		}
		SqlColumn[] columns = new SqlColumn[visitor.result.size()];
		visitor.result.toArray(columns);
		return columns;
	}

	// ===============================================================================
	// PUBLIC/PRIVATE METHODS: TNODES
	// ===============================================================================
	/**
	 * List of the columns that has in charge
	 **/
	final public SqlColumn[] getSpecificColumns(){
		return this.allColumns;
	}

	final public SqaTerminalNodeAdapter getAdapter(TNode aNode){
		final Path pathInAdaptation = aNode.getPathInAdaptation();
		return getAdapterRecursive(pathInAdaptation);
	}
	
	final SqaTerminalNodeAdapter getAdapterOrNullIfNotMapped(TNode aNode){
		// Association, value-function and multi-occurrenced nodes yield null instead of an
		// adapter.
		if(checkCannotBeHandledInSQL(aNode)){
			return null;
		}
		return getAdapter(aNode);
	}
	
	private SqaTerminalNodeAdapter getAdapterRecursive(Path pathInAdaptation){
		// Reaching the root means no ancestor of the requested node has an adapter.
		if(pathInAdaptation.equals(Path.ROOT)){
			throw new IllegalStateException();
		}
		
		SqaTerminalNodeAdapter ada = this.allTerminalNodeAdaptersByPath.get(pathInAdaptation);
		if(ada==null){
			// Walks up one step at a time; for /a/b/c with no adapter, /a/b is tried next, then
			// /a.
			ada = getAdapterRecursive(pathInAdaptation.getPathWithoutLastStep());
		}
		return ada;
	}
	
	final boolean checkCannotBeHandledInSQL(TNode node){
		if (node.isAssociationNode()) {
			// association nodes are not handled in SQL
			return true;
		}

		if (node.isValueFunction()) {
			// value functions are not handled in SQL
			return true;
		}

		if (node.isAncestorOrSelfMultiOccurrenced()) {
			// multi-occurrenced nodes (or nodes below one) are not handled in SQL
			return true;
		}
		return false;
	}

	final public SqaTerminalNodeAdapter[] getAllTerminalNodesAdapters(){
		return this.allTerminalNodesAdapters;
	}
	
	final private SqaTerminalNodeAdapter[] getLocalTerminalNodesAdapters(){
		return this.localTerminalNodesAdapters;
	}
	
	private SqaSimpleNodesValueMapping getSimpleNodesMapping(){
		return this.simpleNodesValueMapping;
	}

	final public SqlColumn[] getPrimaryKeyColumns(){
		return this.primaryKeyColumns;
	}
	final public SqaTerminalNodeAdapter[] getPrimaryKeyAdapters(){
		return this.primaryKeyAdapters;
	}
	
	final public String getPredicateOverKeyFields(){
		// Columns ID and LANG give "ID=?  AND LANG=? ", with a double space before AND and a
		// trailing space.
		return joinArray(getPrimaryKeyColumns(), null, "=? ", " AND ");
	}

	/**
	 * Stack a list of keys into the statement
	 **/
	final public void feedStatementWithIccRecordKey( 
			Object anIccRecordKey, 
			int offsetParameterIndex,
			DbrPreparedStatement pst)
			throws SQLException {
		SqaTerminalNodeAdapter[] primaryKeyAdapters = getPrimaryKeyAdapters();
		int length = primaryKeyAdapters.length;
		int parameterIndex = offsetParameterIndex ;
		// A single-column key is passed as the raw value; a compound key must be an Object[] in
		// primary-key adapter order.
		if(length==1){// single key
			SqaTerminalNodeAdapter adapter = primaryKeyAdapters[0];
			adapter.feedStatementWithIccInternalValue(anIccRecordKey, parameterIndex, pst) ;
		} else { // compound key
			Object[] values = (Object[])anIccRecordKey;
			for(int i=0;i<length;i++){
				SqaTerminalNodeAdapter adapter = primaryKeyAdapters[i];
				Object iccValue = values[i];
				// An adapter may bind several parameters, so the next index comes from the
				// adapter.
				parameterIndex= adapter.feedStatementWithIccInternalValue(iccValue, parameterIndex, pst) ;
			}
		}
	}

	final public Object[] extractIccRecordKey(
		Object anIccRecordKey){
			SqaTerminalNodeAdapter[] pkAdapters = getPrimaryKeyAdapters();
			if(pkAdapters.length==1){ // single key
				// Wrapping the single key lets both key shapes go through the same loop below.
				anIccRecordKey = new Object[]{anIccRecordKey};
			}
			// compound key
			Object[] nestedIccRecordKey = (Object[])anIccRecordKey;
			// Sized by columns rather than adapters, because one key adapter can span several
			// columns.
			Object[] flatArray = new Object[getPrimaryKeyColumns().length];
			int position = 0;
			for(int i=0;i<pkAdapters.length;i++){
				SqaTerminalNodeAdapter adapter = pkAdapters[i];
				// Each mapper writes its column values starting at position and returns the next
				// free slot.
				position = adapter.getValueMapper().extractFinalValuesToFlatArray(nestedIccRecordKey[i], position, flatArray);
			}
			return flatArray;
	 }

	// ===============================================================================
	// PUBLIC METHODS: READ
	// ===============================================================================
	/**
	 * List of all columns which will be used in a SELECT statement
	 **/
	final public void feedProjections(SqlColumnsVisitor aVisitor){
		SqlColumn[] array = getSpecificColumns();
		for (int i = 0; i < array.length; i++) {
			SqlColumn sqlColumn = array[i];
			aVisitor.visitColumn(sqlColumn);
		}
	}

	/**
	 * This method provide a content specifying the PK in order to perform a "SELECT PK "
	 * 
	 **/
	final public void feedRestrictionForLookupOnPrimaryKey(
		IccContent anIccContent,
		RqeQueryBuilder qb){
		RqeTable qt = qb.getOrRegisterTableByName(this.tableName);
		
		SqaTerminalNodeAdapter[] primaryKeyAdapters = getPrimaryKeyAdapters();
		for(int i=0;i<primaryKeyAdapters.length;i++){
			SqaTerminalNodeAdapter adapter = primaryKeyAdapters[i];
			adapter.feedRestriction(anIccContent, qb, qt);
		}
	}

	// ===============================================================================
	// PUBLIC METHODS: INSERT
	// ===============================================================================

	/**
	 * Stack the primary key values of a CfContent into the statement
	 **/
	final public int feedStatementWithPrimaryKey( 
		ICfContent anICfContent, 
		int offsetParameterIndex,
		DbrPreparedStatement pst)
		throws SQLException {
			int parameterIndex = offsetParameterIndex ;
			SqaTerminalNodeAdapter[] primaryKeyAdapters = getPrimaryKeyAdapters();
			for(int i=0;i<primaryKeyAdapters.length;i++){
				SqaTerminalNodeAdapter adapter = primaryKeyAdapters[i];
				// Returns the index after the last bound key parameter, so callers can keep
				// binding from there.
				parameterIndex = adapter.feedStatement(anICfContent, parameterIndex, pst) ;
			}
			return parameterIndex;
	}

	/**
	 * This method provide a content for creating a new SQL row. The Insert statement is expected to deal with the column names obtained by {@link #getSpecificColumns()}
	 **/
	final public void feedStatementForInsert(
		ICfContent aContent,
		int offsetParameterIndex,
		DbrPreparedStatement pst)
		throws SQLException{
			int parameterIndex = offsetParameterIndex ;
			// loop over the local terminal nodes adapters
			// !! CAUTION : order is pretty important here since the adapter are hierarchical
			SqaTerminalNodeAdapter[] adapters = getLocalTerminalNodesAdapters();
			// allColumns is collected from these same adapters in this same order, so parameters
			// line up with getSpecificColumns().
			for(int i=0;i<adapters.length;i++){
				SqaTerminalNodeAdapter adapter = adapters[i];
				parameterIndex = adapter.feedStatement(aContent, parameterIndex, pst);
			}
	}

	// ===============================================================================
	// PUBLIC METHODS: UPDATE
	// ===============================================================================
	/**
	 * Technical method to fill the SET part of a UPDATE statement with 
	 * both the mutable column AND the technical columns.
	 * Returns null when nothing has been written in the SET part.
	 **/
	final public String getStatementForUpdate(SqmUpdateContext aContext, SqmUpdate_ColumnsWriter aWriter){
		StringBuilder sqlBuilder = new StringBuilder(200);
		sqlBuilder.append("UPDATE ");
		sqlBuilder.append(this.tableName);
		sqlBuilder.append(" SET ");
		int lengthBeforeSetClause = sqlBuilder.length();

		// Technical columns are written first, then the adapters' columns, in the order
		// feedStatementForUpdate must bind them.
		writeSetClauseTechColumnsForUpdateStmt(sqlBuilder, aContext);
		SqaTerminalNodeAdapter[] adapters = getAllTerminalNodesAdapters();
		for(SqaTerminalNodeAdapter adapter : adapters){
			aWriter.write(sqlBuilder, adapter, aContext);
		}
		int len = sqlBuilder.length();
		// Returns null when neither the technical columns nor any adapter wrote into the SET
		// clause.
		if(len==lengthBeforeSetClause){ // case of local UPDATE while there is NO ROOT column
			return null ; // no changes 
		}
		// Removes the two characters just before the last character, so the text written last must
		// end with a separator laid out for this cut.
		sqlBuilder.delete(len-3, len-1);
		sqlBuilder.append(" WHERE ");
		writeWhereClause(sqlBuilder);
		return sqlBuilder.toString(); 
	}

	abstract protected void writeSetClauseTechColumnsForUpdateStmt(StringBuilder aSqlBuilder,
		SqmUpdateContext aContext);

	abstract protected void writeWhereClause(StringBuilder aSqlBuilder);

	/**
	 * Stack a content into an UPDATE statement. The statement is generated with
	 * {@link #getStatementForUpdate(SqmUpdateContext, SqmUpdate_ColumnsWriter)}
	 **/
	final public int feedStatementForUpdate(ICfContent aContent, CfnChangeSet aChangeSet, int offsetParameterIndex, DbrPreparedStatement pst) throws SQLException {
		// Binding order must match the SET clause, followed by the key parameters of the WHERE
		// clause.
		int parameterIndex = offsetParameterIndex;

		SqaTerminalNodeAdapter[] adapters = getAllTerminalNodesAdapters();
		for (int i = 0; i < adapters.length; i++) {
			SqaTerminalNodeAdapter adapter = adapters[i];
			TNode terminalNode = adapter.getTerminalNode();
			// Primary key and multi-occurrenced nodes are never bound in the SET part.
			if (!terminalNode.isPrimaryKey() && !terminalNode.isAncestorOrSelfMultiOccurrenced()) {
				// A null change set binds every eligible node; otherwise only nodes whose path
				// changed are bound.
				if(aChangeSet != null && !aChangeSet.containsChangeForPath(terminalNode.getPathInAdaptation())){
					// skipped
				} else {
					parameterIndex = adapter.feedStatement(aContent, parameterIndex, pst);
				}
			}
		}
		// PK stacking
		SqaTerminalNodeAdapter[] fastPk = getPrimaryKeyAdapters();
		for (int i = 0; i < fastPk.length; i++) {
			SqaTerminalNodeAdapter adapter = fastPk[i];
			parameterIndex = adapter.feedStatement(aContent, parameterIndex, pst);
		}
		return parameterIndex;
	}


	// ===============================================================================
	// PUBLIC METHODS: EXTRACT VALUES
	// ===============================================================================

	/**
	 * Reads the current row of the result set and returns one value per terminal node adapter.
	 * List nodes are not read and get {@link VlnValueState#UNSET}.
	 * 
	 * @param offsetColumnIndex the index of the first column to read
	 * @param aResultSet the result set positioned on the row to read
	 * 
	 * @return the values read, in the order of {@link #getAllTerminalNodesAdapters()}
	 **/
	final public Object[] copyFullContentForCurrentRow(int offsetColumnIndex, ResultSet aResultSet)
			throws SQLException {
		SqaTerminalNodeAdapter[] adapters      = getAllTerminalNodesAdapters();
		
			Object[] values = new Object[adapters.length];
			int      columnIndex = offsetColumnIndex;

			for (int i = 0; i < adapters.length; i++) {
				SqaTerminalNodeAdapter adapter = adapters[i];
				TNode tnode = adapter.getTerminalNode();
				// A list node reads no column and does not advance columnIndex, but it still takes
				// a slot in the result.
				if (tnode.isList()) {
					values[i] = VlnValueState.UNSET;
				} else {
					try {
						values[i] = adapter.readIccInternalValue(columnIndex, aResultSet);
					} catch (Exception ex) {
						// The message names the field, its schema, the column when there is
						// exactly one, the raw database value and the values read so far.
						String msg = "Error reading value for field "+tnode.toStringId();
						msg += " of schema "+tnode.getSchemaLocation().format();
						msg += ", column ";
						SqlColumn column = adapter.getValueMapper().getUniqueColumnOrNull();
						if(null!=column) msg += column.getColumnName();
						msg += "("+i+") value in the database=";
						msg += tryReadValueAsObject(columnIndex, aResultSet);
						msg += " already read values="+Arrays.toString(values);				
						throw new SQLException(msg, ex);
					}
					// Multi-column adapters move the index past all of their columns.
					columnIndex += adapter.getNumberOfColumns();
				}
			}
		return values;
	}

	private String tryReadValueAsObject(
		int columnIndex,
		ResultSet aResultSet){
			try{
				// A null database value is shown as "null"; any failure while reading yields the
				// marker below instead of a second exception.
				return Objects.toString(aResultSet.getObject(columnIndex));
			} catch (Exception ex){
				return "*UNREADABLE*";
			}
	}

	/**
	 * Joins the column names, each one with the optional prefix and suffix, using the separator
	 **/
	private String joinArray(SqlColumn[] anArray, String aPrefix,
			String aSuffix, String separator) {
		StringBuilder w = new StringBuilder(50);
		// An empty array gives an empty string.
		for (int i = 0; i < anArray.length; i++) {
			String name = anArray[i].getColumnName();
			if (i > 0) {
				w.append(separator);
			}
			if(aPrefix!=null) w.append(aPrefix);
			w.append(name);
			if(aSuffix!=null) w.append(aSuffix);
		}
		return w.toString();
	}

	final public void feedSortCriteria(RCpOrderingSpec[] specs, RmMappingToQuery aMappingToQuery, RqeQueryBuilder aQueryBuilder) {
		for (int i=0 ; i<specs.length ; i++) {
			RCpOrderingSpec spec = specs[i];
			// Null entries in specs are skipped.
			if(null!=spec){
				Path path = spec.getTNode().getPathInAdaptation();
				SqaValueMapper mapper = getSimpleNodesMapping().getValueMapperForPath(path);
				// A path with no value mapper cannot be sorted on, so the request is rejected
				// rather than the criterion being silently dropped.
				if (mapper == null) {
					// Not expected: the sort criteria is invalid (wrong path), so an exception is thrown
					throw new IllegalStateException("Request has a wrong sort criteria: path '"+path+"' does not exist.");
				}
				List<String> colNames = new ArrayList<String>(mapper.getNumberOfColumns());
				mapper.collectColumnNames(colNames);
				RqeTable qt = aMappingToQuery.getQueryTable(spec.getTNode(), aQueryBuilder);
				// Every column of a multi-column node is ordered in the same direction, in the
				// mapper's column order.
				for (String name : colNames){
					RqeColumn qc = qt.getColumn(name);
					RqeOrder order = spec.isAscending()
						? RqeOrderFactory.asc(qc)
						: RqeOrderFactory.desc(qc);
					aQueryBuilder.addOrder(order);
				}
				// Runs after the node's own columns have been added as orders.
				aMappingToQuery.optimizeOrderWithTechnicalColumn(spec, aQueryBuilder);
			}
		}
	}
	

	final public void collectColumnNames(TNode aTnode, List<String> aColNames) {
		Path path = aTnode.getPathInAdaptation();
		SqaValueMapper mapper = getSimpleNodesMapping().getValueMapperForPath(path);
		mapper.collectColumnNames(aColNames);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final public String toString() {
		return new OToString(this).appendItem(this.synchronizer).finishWithHashCode();
	}
	

}
