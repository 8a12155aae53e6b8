/*
 * Keeps one row per threshold validation item, linking the item key in ITEM_FK to the formatted
 * path of the node in NODE. Rows are written through the inherited insertOrUpdate and read back by
 * getNodePathStr for THRESHOLD items. They are removed through the inherited delete, which also
 * deletes the linked validation item.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.List;

/**
 * Persists the threshold items, each one identified by its node.
 */
@EBXReflection
final class PvrDataForThresholdItems extends PvrDataWithItemKey<PvrDataForThresholdItems.PvrThresholdItem> {
    @Override
    protected List<PvrSchema.PvrSchemaColumn> getDebugColumns() {
        return Arrays.asList(PvrSchema.ThresholdItems.ITEM_FK, PvrSchema.ThresholdItems.NODE);
    }

    static final class PvrThresholdItem extends PvrEntity implements PvrEntityWithItemKey {
        private PvrThresholdItem(PvrEntity aTemplate) {
            super(aTemplate, PvrSchema.ThresholdItems._TABLE);
        }

        @Override
        public PvrSchema.PvrSchemaColumn internItemColumn() {
            return PvrSchema.ThresholdItems.ITEM_FK;
        }
    }

    PvrDataForThresholdItems(PvrDatasetImpl aPvrDataset) {
        super(aPvrDataset, PvrSchema.ThresholdItems._TABLE, PvrThresholdItem::new);
    }

    /**
     * Stores only the item key and the node path formatted as a string. Whether a row is added or
     * replaced is left to the inherited insertOrUpdate.
     */
    protected void insertOrUpdate(PvrDataForValidationItems.PvrValidationItem aPvrItem, Path aNodePath, Severity anOriginalSeverity, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException {
        insertOrUpdate(aContext,pair(PvrSchema.ThresholdItems.ITEM_FK,aPvrItem.getKey()),pair(PvrSchema.ThresholdItems.NODE, aNodePath.format()));
       
    }
}
