/*
 * Holds the replications of one TsdTable in the order they were added, and answers lookups over
 * them by database table name or by matching definition. The owning table is fixed at construction
 * and each replication reaches its table through getContainer.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.OToString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TsdTableReplications {

	private final TsdTable container;
	private final List<TsdTableReplication>	replications = new ArrayList<>();

	public void addReplication(TsdTableReplication aReplication) {
		// Appends without checking for an existing entry, so duplicates are kept.
		replications.add(aReplication);
	}

	TsdTableReplications(TsdTable aContainer) {
		container = aContainer;
	}

	public TsdTable getContainer() {
		return container;
	}

	public Iterator<String> getReplicaTableNames() {
		// Builds a snapshot list, so replications added later are not seen by the returned
		// iterator.
		List<String> names = new ArrayList<>(replications.size());
		for (TsdTableReplication r : replications) {
			names.add(r.getTableNameInDB());
		}
		return names.iterator();
	}

	public TsdTableReplication getReplicationByTableNameInDB(String aTableNameInDB) {
		for (TsdTableReplication r : replications) {
			if (r.getTableNameInDB().equals(aTableNameInDB))
				return r;
		}
		// Unlike getReplicationOrNull, a missing name is an error here.
		throw new IllegalArgumentException("Could not find a replication with table name=" + aTableNameInDB + ".");
	}

	public Iterator<TsdTableReplication> getReplicationsIterator() {
		return replications.iterator();
	}

	/**
	 * Look for a replication of this table with the same definition as the given one.
	 *
	 * @param aReplication a theoretical Replication.
	 * @return the existing replication with same table path, refresh policy, dataset and dataspace, or null if none.
	 */
	public TsdTableReplication getReplicationOrNull(TsdTableReplication aReplication) {
		for (TsdTableReplication tableReplication : replications) {
			// Every stored replication must have a non-null path, refresh policy, dataset and
			// dataspace, since equals is called on them; the first replication matching all four,
			// in insertion order, is returned.
			boolean sameTablePath = tableReplication.getTablePath().equals(aReplication.getTablePath());
			boolean sameRefreshPolicy = tableReplication.getRefreshPolicy().equals(aReplication.getRefreshPolicy());
			boolean sameDataSet = tableReplication.getDataSet().equals(aReplication.getDataSet());
			boolean sameDataSpace = tableReplication.getDataSpace().equals(aReplication.getDataSpace());

			if (sameTablePath && sameRefreshPolicy && sameDataSet && sameDataSpace) {
				return tableReplication;
			}
		}
		return null;
	}

	public boolean isEmpty() {
		return replications.isEmpty();
	}

	@Override
	public String toString() {
		OToString oto = new OToString(this);
		oto.appendItem(container.getTablePath().format());
		Iterator<TsdTableReplication> ite = getReplicationsIterator();
		while (ite.hasNext()) {
			TsdTableReplication replication = ite.next();
			oto.appendItem("[");
			oto.appendBasic(replication.getReplicationName());
			oto.appendItem(replication.getTableNameInDB());
			oto.appendBasic("]");
		}

		return oto.finishWithHashCode();
	}

}
