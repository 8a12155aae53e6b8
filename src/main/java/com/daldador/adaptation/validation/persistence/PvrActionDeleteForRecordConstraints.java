/*
 * Removes every node item stored for one record from the node-items table of a validation dataset.
 * execute builds a record handle from the stored primary key and resolves the transactional table
 * implementation once. It then walks the record's node items with a closeable iterator and deletes
 * each one through that same implementation.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

final class PvrActionDeleteForRecordConstraints extends PvrActionDeleteValidationItem
{
    /**
     * Key of the record whose node items are removed; it is wrapped in a PvrRecord each time
     * execute runs.
     */
    private final PrimaryKey recordKey;

    PvrActionDeleteForRecordConstraints(PvrAbstractPersistenceScope aPersistence, SchemaNode aTableNode, PrimaryKey aRecordKey)
    {
        super(aPersistence);
        recordKey = aRecordKey;
    }

    @Override
    void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws OperationException
    {
        PvrRecord pvrRecord = new PvrRecord(recordKey);
        PvrDataForNodeItems table_NodeItems = aPvrDataset.getTable_NodeItems();
        // Resolved once before the loop and reused by every delete call, rather than resolved
        // again per item.
        TblTableInTransaction tttNodeItems = AdaptationTableBridge.getTableImpl(table_NodeItems.getTable());
        // try-with-resources closes the iterator even when a delete throws OperationException
        // partway through the loop.
        try (IteratorUtils.AutoIterator<PvrDataForNodeItems.PvrNodeItem> iterator = table_NodeItems.iteratorForRecord(pvrRecord))
        {
            while (iterator.hasNext())
            {
                PvrDataForNodeItems.PvrNodeItem pvrNodeItem = iterator.next();
                table_NodeItems.delete(pvrNodeItem, aContext, tttNodeItems);
            }
        }
    }

    @Override
    public String toString()
    {
        return new OToString(super.toString()).appendKeyValue("record", recordKey).finish();
    }
}
