/*
 * Applies the effect of deleting or occulting a record to descendant datasets. The constructor
 * captures the record's key, table function, table path and dataset. Work is done only when the
 * table function asks for occulting children to be deleted; privileges are then raised for the
 * walk and restored in a finally block. The walk goes through child datasets: inheriting records
 * lead deeper, occulting records are deleted through nested UowCfDelete units, and overwriting
 * records are left unchanged.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

final class UowCfDeleteRecord_ImpactOnInheritance {
    private final UnitOfWork unitOfWork;
    private final PrimaryKey deletedRecordKey;
    private final CfTableFunction tableFunction;
    private final Path tablePath;
    private final DstDataset dataSet;

    protected final static void impactChildren(CfOccurrence aRecord, UnitOfWork aUnitOfWork)
            throws OperationException {
        new UowCfDeleteRecord_ImpactOnInheritance(aRecord, aUnitOfWork).impactChildren();
    }

    private UowCfDeleteRecord_ImpactOnInheritance(CfOccurrence aRecord, UnitOfWork aUnitOfWork) {
        this.unitOfWork = aUnitOfWork;
        this.deletedRecordKey = aRecord.getOccurrencePrimaryKey();
        TblTable table = aRecord.getContainerTable();
        this.tableFunction = AdaptationTableBridge.getTableFunction(table);
        this.tablePath = table.getTablePath();
        this.dataSet = table.getDataset();
    }

    private void impactChildren() throws OperationException {
        // Returns before touching privileges when the table does not ask for occulting children to
        // be deleted.
        boolean deleteOccultingChildren=this.tableFunction.isOnDelete_deleteOccultingChildren();
        if (deleteOccultingChildren==false)
            return;

        // The previous privilege flag is restored even when a nested deletion throws.
        boolean allPrivilegesToReset = this.unitOfWork.getRun().isAllPrivileges();
        try {
            this.unitOfWork.getRun().setAllPrivileges(true);
            impactChildren_recursively(dataSet);
        } finally {
            this.unitOfWork.getRun().setAllPrivileges(allPrivilegesToReset);
        }
    }

    private void impactChildren_recursively(DstDataset aDataSet) throws OperationException {
        // Example: parent P has child C inheriting the key, and C has child G occulting it. C is
        // inherit, so the walk goes into C; G is occulting and gets deleted. The walk stops at
        // occulting and overwriting levels.
        Iterable<DstDataset> children = aDataSet.getChildren();
        for (DstDataset child : children) {
            AdaptationTable table = child.getTable(tablePath).getAdaptationTable();
            Adaptation childRecord = table.lookupAdaptationByPrimaryKey(this.deletedRecordKey, true);

            DefinitionMode definitionMode = childRecord.getOccurrenceDefinitionMode();
            if (definitionMode.isInherit()) {
                impactChildren_recursively(child);
                continue;
            } else if (definitionMode.isOcculting()) {
                impactOccultingChild(childRecord);
                continue;
            } else if (definitionMode.isOverwriting()) {
                impactOverwritingChild(childRecord);
                continue;
            }
        }
    }

    // Overwriting children are left unchanged.
    private void impactOverwritingChild(Adaptation aChildRecord) throws OperationException {
    }

    private void impactOccultingChild(Adaptation aChildRecord) throws OperationException {
        // The nested deletion runs as a child of the unit of work that triggered this impact.
        UowCfDelete subAction = new UowCfDelete();
        subAction.setTargetName(aChildRecord.getAdaptationName());
        subAction.executeAsChildOf(this.unitOfWork);

    }

}
