/*
 * Holds one replication of a TsdTable: the replication unit's name, dataspace, dataset and refresh
 * policy, the replicated table's name in the database, and one database table name per aggregated
 * list path for its auxiliary tables. It is built either from replication beans, with every field
 * filled and state LIVING, or field by field through the path constructor and the setters. The
 * owning TsdTableReplications links it back to its TsdTable, and the name check and message
 * builders read the stored names.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.OToString;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableBean;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;
import com.valbenia.cce.rm.rp.RpSchemaReplicationUnitBean;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Definition of a replicated table.
 */
public final class TsdTableReplication {

	private final TsdTableReplications container;
	private final Path							tablePath;
	private String						replicationName;
	private String						tableNameInDb;
	/**
	 * Keyed by aggregated list path; one name per path, so a later put for the same path
	 * overwrites the earlier name.
	 */
	private final Map<Path, String>	auxTableNamesInDbByPath = new HashMap<>();
	private TsdObjectState				state;
	private HomeKey						dataspace;
	private AdaptationName				dataset;
	private RpRefreshPolicy				refreshPolicy;

	/**
	 * Leaves names, state, dataspace, dataset and refresh policy null until the setters fill them.
	 */
	protected TsdTableReplication(Path aPath, TsdTableReplications aContainer) {
		container = aContainer;
		tablePath = aPath;
	}

	public TsdTableReplication(RpSchemaReplicationTableBean aTableBean, DbmDatabase aDatabase, TsdTableReplications aContainer) {
		container = aContainer;
		tablePath = aTableBean.getPath();
		refreshPolicy = aTableBean.getRefreshPolicy();
		tableNameInDb = aTableBean.getNameInDatabaseWithPrefix(aDatabase);
		state = TsdObjectState.LIVING;

		// Name, dataspace and dataset come from the replication unit, not from the table bean
		// itself.
		RpSchemaReplicationUnitBean rpu = aTableBean.getReplicationUnit();
		replicationName = rpu.getName();
		dataspace = rpu.getDataSpace();
		dataset = rpu.getDataSet();

		// Each element definition's string path is parsed into a Path key, so two definitions with
		// the same path keep only the last name.
		Iterator<RpSchemaReplicationTableElementBean> aggregatedListDefinitions = aTableBean.getElementDefinitions();
		while (aggregatedListDefinitions.hasNext()) {
			RpSchemaReplicationTableElementBean aggregatedList = aggregatedListDefinitions.next();
			auxTableNamesInDbByPath.put(Path.parse(aggregatedList.getPath()), aggregatedList.getNameInDatabaseWithPrefix(aDatabase));
		}
	}

	// copy without the auxiliary table names
	TsdTableReplication(TsdTableReplication aRep, TsdTableReplications aTableReplications) {
		// The container is the new owner passed in, not that of aRep, so getTsdTable returns the
		// copy's table.
		container = aTableReplications;
		tablePath = aRep.tablePath;
		refreshPolicy = aRep.refreshPolicy;
		tableNameInDb = aRep.tableNameInDb;
		state = aRep.state;
		replicationName = aRep.replicationName;
		dataspace = aRep.dataspace;
		dataset = aRep.dataset;
	}

	public TsdTable getTsdTable() {
		return container.getContainer();
	}

	public void setReplicationName(String aReplicationName) {
		replicationName = aReplicationName;
	}

	public void setNameInDatabase(String aNameInDb) {
		tableNameInDb = aNameInDb;
	}

	/**
	 * For a replicated table, the replicated element names form the OSOA data replication must be stored : the names in
	 * database of the list.
	 * 
	 * @param aPath
	 *            the path of an aggregated list of the replicated table.
	 * @param aNameInDb
	 *            the name in database of the replicated element.
	 */
	public void setAuxTableNameInDbForAggregatedList(Path aPath, String aNameInDb) {
		auxTableNamesInDbByPath.put(aPath, aNameInDb);
	}

	/**
	 * For a listed aPath, return the NameInDatabase.
	 * 
	 * @param aPath
	 *            the ListPath.
	 */
	public String getAuxTableNameInDbByPathForAggregatedList(Path aPath) {
		return auxTableNamesInDbByPath.get(aPath);
	}

	/**
	 * Return the names in database of all auxiliary tables.
	 * 
	 */
	public List<String> getAuxTableNamesInDb() {
		// A fresh list is returned, so callers may change it without touching this replication's
		// map.
		return new ArrayList<>(auxTableNamesInDbByPath.values());
	}

	/**
	 * Return the current aggregatedLists paths.
	 *
	 * @return a set of Path
	 */
	public Set<Path> getAggregatedListsPaths() {
		// The key set is a view of the map, so paths added later through
		// setAuxTableNameInDbForAggregatedList appear in it too.
		return auxTableNamesInDbByPath.keySet();
	}

	/**
	 * Check that main and auxiliary table names do not already exist in the database.
	 * 
	 * @throws IllegalStateException
	 *             when one of the table name is already in database.
	 */
	public void checkRPTablesDoNotExistOrThrow(DbmDatabase aDatabase, Connection cx) {
		String tableNameInDB = getTableNameInDB();
		Path tablePath = getTablePath();
		// The main table is checked before any auxiliary table, and the first name found in the
		// database throws, so later names are not checked.
		checkRPTableDoesNotExistOrThrow(tableNameInDB, tablePath, aDatabase, cx);
		for (Map.Entry<Path, String> entry : auxTableNamesInDbByPath.entrySet()) {
			Path auxPath = entry.getKey();
			String auxTableNameInDB = entry.getValue();
			checkRPTableDoesNotExistOrThrow(auxTableNameInDB, auxPath, aDatabase, cx);
		}
	}

	private void checkRPTableDoesNotExistOrThrow(String tableNameInDB, Path tablePath, DbmDatabase aDatabase, Connection cx) {
		if (aDatabase.isTableDefined(tableNameInDB, cx)) {
			throw new IllegalStateException("Cannot assign name " + tableNameInDB + " to replicated table " + tablePath
					+ ", as it already exists in the database.");
		}
	}

	public void setState(TsdObjectState aState) {
		state = aState;
	}

	public String getReplicationName() {
		return replicationName;
	}

	public String getTableNameInDB() {
		return tableNameInDb;
	}

	public String getTableNameInDBforHV() {
		throw new UnsupportedOperationException();
	}

	public TsdObjectState getState() {
		return state;
	}

	public HomeKey getDataSpace() {
		return dataspace;
	}

	public AdaptationName getDataSet() {
		return dataset;
	}

	public void setDataSpace(String aDataspace) {
		dataspace = HomeKey.parse(aDataspace);
	}

	public void setDataSet(String aDataset) {
		dataset = AdaptationReference.forName(aDataset);
	}

	public void setRefreshPolicy(String aRefresh) {
		refreshPolicy = RpRefreshPolicy.parse(aRefresh);
	}

	public RpRefreshPolicy getRefreshPolicy() {
		return refreshPolicy;
	}

	public Path getTablePath() {
		return tablePath;
	}

	@Override
	public String toString() {
		OToString oto = new OToString(this);
		oto.appendKeyValue("tablePath", tablePath);
		oto.appendKeyValue("tableNameInDb", tableNameInDb);
		oto.appendKeyValue("dataset", dataset);
		oto.appendKeyValue("dataspace", dataspace);
		oto.appendItem(replicationName);
		oto.appendItem(refreshPolicy);

		return oto.finishWithHashCode();
	}

	public String toStringForCompilationMessage() {
		// Dataspace, dataset and refresh policy are dereferenced, so all three must be set before
		// this is called.
		return "{name: " + getReplicationName() + ", dataSpace: " + getDataSpace().getName() + ", dataSet: " + getDataSet().getStringName()
				+ ", refresh: " + getRefreshPolicy().getFlag() + "}";
	}

	public String toStringForAuxiliaryTablesCompilationMessage() {
		// Returns null rather than an empty string when there are no auxiliary table names.
		if (auxTableNamesInDbByPath.isEmpty()) {
			return null;
		}

		StringBuilder msg = new StringBuilder(100);

		boolean isFirst = true;
		// Entries follow HashMap order; two entries give e.g. "T1 for path /a, T2 for path /b",
		// with the separator written before every entry but the first.
		for (Map.Entry<Path, String> entry : auxTableNamesInDbByPath.entrySet()) {
			if (isFirst) {
				isFirst = false;
			} else {
				msg.append(", ");
			}

			Path path = entry.getKey();
			String tableName = entry.getValue();

			msg.append(tableName).append(" for path ").append(path.format());
		}

		return msg.toString();
	}

}
