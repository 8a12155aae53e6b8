/*
 * Keeps a replica table in line with its source table. The constructor builds insert, update and
 * delete statements for the replica's database table once. performRefresh compares the replica
 * with the source, queues deleted keys, changed records and new records into a batch manager that
 * receives this builder, and flushes them together; an empty comparison opens no batch manager.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.DcsDiffTable;
import com.daldador.adaptation.DcsDiffTableSpec;
import com.daldador.adaptation.DcsHelper;
import com.daldador.adaptation.UowPersistenceError;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsmapping.SqmUpdateContext;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmMapping;
import com.valbenia.cce.rm.RmsStatementBuilder_SingleImage_basic;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

import java.sql.SQLException;
import java.util.Iterator;

public final class RpStatementBuilder extends RmsStatementBuilder_SingleImage_basic {

	/**
	 * Each statement is built once per builder and reused on every refresh; the package reaches
	 * them through the getters below.
	 */
	private final DbrPreparedStatementController pstInsert;
	private final DbrPreparedStatementController pstUpdate;
	private final DbrPreparedStatementController pstDelete;

	private final TsdTableReplication replication;

	protected RpStatementBuilder(TsdTableReplication aReplication, RmDatabaseTable aDatabaseTable) {
		super(aDatabaseTable);
		replication = aReplication;

		RmMapping mapping = getMapping();

		// Column names come from the mapping, and the VALUES template must hold one placeholder
		// per column in the same order.
		String sql = "INSERT " + " INTO " + getTableName() + " (" + String.join(", ", mapping.getAllColumnNamesAsList(this)) + ") " + "VALUES "
				+ getTemplateForInsertValues();

		pstInsert = newController(sql);

		sql = mapping.getStatementForUpdate(SqmUpdateContext.EMPTY, RmMapping.newColumnsWriterForUpdateStatement(null));

		pstUpdate = newController(sql);

		// Rows are deleted by matching their key fields only.
		sql = "DELETE FROM " + getTableName() + " WHERE " + mapping.getPredicateOverKeyFields();

		pstDelete = newController(sql);
	}

	private static DbrPreparedStatementController newController(String aSql) {
		return new DbrPreparedStatementController(aSql, 1);
	}

	private String getTemplateForInsertValues() {
		// nbColumns is the 4 technical columns plus one per specific column, e.g. 7 with 3
		// specific ones; one leading ? is followed by nbColumns - 1 copies of ",?", giving one
		// placeholder per column.
		int nbColumns = getNbTechnicalColumns() + getMapping().getSpecificColumns().length;
		return "(?" + TextUtils.times(nbColumns - 1, ",?") + ")";
	}

	DbrPreparedStatementController getPstInsert() {
		return pstInsert;
	}

	DbrPreparedStatementController getPstUpdate() {
		return pstUpdate;
	}

	DbrPreparedStatementController getPstDelete() {
		return pstDelete;
	}

	@Override
	protected int getNbTechnicalColumns() {
		// This count sizes the insert template, so it has to agree with the column list the
		// mapping returns.
		return 4;
	}

	protected DcsDiffTable performRefresh(TblTableInTransaction aTable, RpRefreshPolicy aRefreshPolicy, boolean isDatamodelCompilation,
			TxmTransactionManager aTxManager) throws UowPersistenceError {
		// compare the replica with the source table and apply the differences
		AdaptationTable replica = RpBridge.getReplica(aRefreshPolicy, aTable.getAdaptationTable());
		// The replica is the left side and the source the right: extras on the left are rows to
		// delete, extras on the right are rows to insert.
		DcsDiffTableSpec spec = DcsDiffTableSpec.newDiffTableSpecForReplication(replica, aTable.getAdaptationTable(), isDatamodelCompilation);
		DcsDiffTable diff = DcsHelper.compareTables(spec, true);
		// The diff is returned either way, so the caller sees what changed even when nothing was
		// written.
		if (!diff.isEmpty()) {
			try (RpBatchManagerImpl mgr = new RpBatchManagerImpl(this, aTxManager)) {
				// deletions first, then updates, then insertions
				deleteRecords(diff, mgr);
				updateRecords(diff, mgr);
				insertRecords(diff, mgr);

				// Sends whatever is still batched; try-with-resources closes the manager even when
				// an SQLException is thrown.
				mgr.flushAll();
			} catch (SQLException ex) {
				throw new UowPersistenceError("Cannot refresh replica for table " + getTableName() + ".", ex);
			}
		}
		return diff;
	}

	private void updateRecords(DcsDiffTable aDiff, RpBatchManager mgr) throws SQLException {
		if (0 == aDiff.getDeltaOccurrencesSize()) {
			return;
		}
		Iterator<? extends DifferenceBetweenOccurrences> ite = aDiff.getDeltaOccurrencesIterator();
		while (ite.hasNext()) {
			DifferenceBetweenOccurrences diff = ite.next();
			// The right side is the source, so each update writes the source's current record.
			CfOccurrence record = (CfOccurrence) diff.getOccurrenceOnRight();
			mgr.add(RpBatchAction.UPDATE, record);
		}
	}

	private void insertRecords(DcsDiffTable aDiff, RpBatchManager aMgr) throws SQLException {
		if (0 == aDiff.getExtraOccurrencesOnRightSize()) {
			return;
		}
		Iterator<? extends ExtraOccurrenceOnRight> ite = aDiff.getExtraOnRightIterator();
		while (ite.hasNext()) {
			ExtraOccurrenceOnRight extra = ite.next();
			CfOccurrence record = (CfOccurrence) extra.getExtraOccurrence();
			aMgr.add(RpBatchAction.INSERT, record);
		}
	}

	private void deleteRecords(DcsDiffTable aDiff, RpBatchManagerImpl aMgr) throws SQLException {
		// Deletions need only the key, so the deleted keys are queued rather than the replica's
		// records.
		if (aDiff.getExtraOccurrencesOnLeftSize() == 0) {
			return;
		}
		Iterator<Object> ite = aDiff.getDeletedKeysIterator();
		while (ite.hasNext()) {
			aMgr.addDelete(ite.next());

		}
	}

	@Override
	public String toString() {
		return new OToString(this).appendItem(replication.toStringForCompilationMessage()).finishWithHashCode();
	}

}
