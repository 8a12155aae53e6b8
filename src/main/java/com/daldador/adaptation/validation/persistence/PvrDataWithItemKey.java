/*
 * Serves as the base for tables whose rows each belong to one validation item through an item key
 * column. lookup first tries to read the row from the validation item's own tuple, when that tuple
 * already carries this table's fields. Otherwise it looks the row up by primary key from the
 * item's key. delete removes the linked validation item before the row itself.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.TupleBridge;
import com.valbenia.query.Tuple;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

class PvrDataWithItemKey<EntityT extends PvrEntity & PvrEntityWithItemKey> extends PvrData<EntityT> {

    protected PvrDataWithItemKey(PvrDatasetImpl aPvrDataset, PvrSchema.PvrSchemaTable aTable,
            PvrEntity.EntityFactory<EntityT> factory) {
        super(aPvrDataset, aTable, factory);

    }

    /**
     * The scan notes the index of this table's primary key field and stops at the first field
     * carrying this table's prefix. A primary key field that comes later than that field leaves
     * pkFieldIdx at -1.
     */
    protected final EntityT lookup(PvrDataForValidationItems.PvrValidationItem aPvrItem) {
        Tuple tuple = aPvrItem.getTuple();
        if (tuple != null) {
            // if the field has been read from the persistent dataset then let's try to use it
            int pkFieldIdx = -1;
            boolean containedInTuple = false;
            {
                int idx = -1;
                for (String field : TupleBridge.getFieldNames(tuple)) {
                    idx++;
                    if (field.equals(this.getTableSchema().getPKFieldName())) {
                        pkFieldIdx = idx;
                    }
                    if (field.startsWith(getTableSchema().getFieldNamePrefix())) {
                        containedInTuple = true;
                        break;
                    }
                }
            }
            if (containedInTuple) {
                return this.getEntity(tuple, pkFieldIdx);
            } else {
                VM.log.validationDebug("Could not load entity for "
                        + this.getTableSchema().getName() + " from tuple " + ValidationHelper.debugTuple(tuple));
            }
        }

        // The fallback turns the item key into text with string concatenation, so a null key is
        // parsed as "null".
        return this.lookupEntityByPK(PrimaryKey.parseString("" + aPvrItem.getKey()));
    }

    /**
     * Deletes the entity together with its validation item.
     * 
     * @param aPvrEntityWithItemKey
     *            the entity to delete.
     * @param aContext
     *            the ProcedureContext
     * @param tbl
     *            the TblTableInTransaction of this table.
     * @throws OperationException
     */
    protected void delete(EntityT aPvrEntityWithItemKey, ProcedureContext aContext, TblTableInTransaction tbl) throws OperationException {
        // If no validation item is found, the method returns without deleting this entity's row.
        PvrDataForValidationItems.PvrValidationItem item = pvrDataset.getTable_ValidationItems().lookup(aPvrEntityWithItemKey);

        if (item == null) {
            if (VM.log.validationIsDebug()) {
                VM.log.validationDebug("An entry has not been found in the validation item table: " + aPvrEntityWithItemKey.getKey());
            }
            return;
        }

        // Deleting the validation item also lowers the statistics count and removes its localized
        // messages.
        pvrDataset.getTable_ValidationItems().delete(item, aContext, null);

        super.deleteEntity(aPvrEntityWithItemKey, aContext, tbl);
    }
}
