/*
 * Deletes every item in the table-items table of a validation dataset, with no filter on
 * constraint, record or predicate. execute resolves the transactional table implementation once,
 * iterates over all table items with a closeable iterator, and deletes each one through that
 * implementation.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.base.misc.IteratorUtils;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

final class PvrActionDeleteForTableConstraints extends PvrActionDeleteValidationItem
{
	PvrActionDeleteForTableConstraints(PvrAbstractPersistenceScope aPersistence, SchemaNode aTableNode)
	{
		super(aPersistence);
	}

	@Override
	void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws OperationException
	{
		PvrDataForTableItems table_TableItems = aPvrDataset.getTable_TableItems();
		TblTableInTransaction tttTableItems = AdaptationTableBridge.getTableImpl(table_TableItems.getTable());
		// The iterator is closed by try-with-resources even if a delete throws.
		try (IteratorUtils.AutoIterator<PvrDataForTableItems.PvrTableItem> iterator = table_TableItems.iteratorForTable())
		{
			while (iterator.hasNext())
			{
				PvrDataForTableItems.PvrTableItem pvrTableItem = iterator.next();
				table_TableItems.delete(pvrTableItem, aContext, tttTableItems);
			}
		}
	}
}
