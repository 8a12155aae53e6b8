/*
 * Removes orphan messages from a dataset's validation report: every row of the Messages table
 * whose id matches no message key of any validation item. Nothing is done when the dataset has no
 * validation dataset. The rows are selected with an anti-join built through a relational builder.
 * The matches are then read back as message objects and deleted one by one in the given procedure
 * context.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.base.misc.IteratorUtils;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.function.Consumer;

public final class PvrActionCleanupBeforeSnapshot extends PvrActionForValidationDataset
{
    public PvrActionCleanupBeforeSnapshot(PvrAbstractPersistenceScope aPersistence)
    {
        super(aPersistence);
    }
    
    @Override
    void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException
    {
        DstDataset dst = aPvrDataset.getValidationDatasetOrNull();
        if (dst == null)
            return;
        // Only messages are removed; the validation items themselves are kept.
        cleanupMessages(aPvrDataset, aContext);
    }
    
    private void cleanupMessages(PvrDatasetImpl pvrDataSet, ProcedureContext aContext)
            throws OperationException
    {
        // Messages no longer referenced by any validation item
        Consumer<CteRelBuilder> consumer = b ->
        {
            // Scan order matters: Messages is the left input, so the anti-join returns Messages
            // rows.
            PvrSchema.Messages._TABLE.addTableScan(b);
            PvrSchema.ValidationItems._TABLE.addTableScan(b);
            // An anti-join keeps a left row only if no right row matches. A message with id M
            // stays in the result, and is later deleted, when no validation item has messageFk M.
            b.antiJoin(
                    b.equals(
                            PvrSchema.Messages.ID.addJoinField(b),
                            PvrSchema.ValidationItems.MESSAGE_FK.addJoinField(b)));
        };

        PvrDataForMessages tblMessages = pvrDataSet.getTable_Messages();
        CteQuery<Tuple> query = tblMessages.createQuery(consumer);
        // Try-with-resources closes the iterator even when a delete throws.
        try (IteratorUtils.AutocloseIterator<PvrDataForMessages.PvrMessage> it = tblMessages.iterator(query, 0))
        {
            // Looked up once, outside the loop, and reused to resolve each message's record name.
            TblTableInTransaction tttMessages =
                    AdaptationTableBridge.getTableImpl(
                                                       tblMessages.getTable());
            while (it.hasNext())
            {
                PvrDataForMessages.PvrMessage msg = it.next();
                // Each row is deleted individually through the procedure context, one delete per
                // orphan message.
                aContext.doDelete(msg.getAdaptationName(tblMessages, tttMessages), false);
            }
        }
    }
    
    @Override
    public boolean needsStatusUpdateAsFirstAction()
    {
        return true;
    }
    
    @Override
    public boolean mayAvoidValidationDataspaceCreation()
    {
        return true;
    }
}
