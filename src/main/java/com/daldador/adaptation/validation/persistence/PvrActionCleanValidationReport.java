/*
 * Empties the validation report of one persistence scope and can also mark it as reset. Nothing
 * happens when no validation dataspace exists, or when the stored status is already RESET.
 * Otherwise the action either creates the validation dataset if it is absent, or truncates every
 * table of the existing one. After that it sets the status to RESET when the flag was given.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.valbenia.addon.AddonAdaptationTableUtil;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

public final class PvrActionCleanValidationReport extends PvrActionForValidationDataset 
{
    private final boolean setStatusReset;
    
    /** @param setStatusReset sets status to {@link PvrDatasetImpl.ValidationStatus#RESET} */
    public PvrActionCleanValidationReport(PvrAbstractPersistenceScope aPersistence, boolean setStatusReset)
    {
        super(aPersistence);
        
        this.setStatusReset = setStatusReset;
    }
    
    @Override
    public boolean needsStatusUpdateAsFirstAction()
    {
        return true;
    }
    
    @Override
    void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext)
            throws ConstraintViolationException, OperationException
    {
        PvrRepositoryManager.setupProcedureContext(aContext);
        
        PvrAbstractPersistenceScope persistence = getPersistence();
        // Without a validation dataspace there is no report to clean, so the action ends early.
        DspDataspace valDsp =
                persistence.getDataspaceManager().getValidationDataspaceOrNull(null);
        
        if (valDsp == null)
            return;

        PvrMetadata metadata = PvrMetadata.of(valDsp, persistence.getScope(), aContext);
        PvrDatasetImpl.ValidationStatus status = metadata.getStatus();
        // A report that is already reset is left untouched, so repeated runs do no further work.
        if (status == PvrDatasetImpl.ValidationStatus.RESET)
            return;

        DstDataset validationDataset = aPvrDataset.getValidationDataset();
        // A missing validation dataset is created instead of truncated.
        if (validationDataset == null)
            validationDataset = AdaptationBridge
                    .getDataset(PvrDataspaceInitializer.PvrInitDataspaceProcedure
                            .createValidationDataset(aPvrDataset.getRef(), aContext));
        else
            for (TblTableInTransaction table : validationDataset.getTables())
                AddonAdaptationTableUtil.truncateTable(table.getAdaptationTable(), aContext);

        // When the flag is false, the tables are emptied but the stored status keeps its previous
        // value.
        if (setStatusReset)
            metadata.setValidationStatus(PvrDatasetImpl.ValidationStatus.RESET, aContext);
    }
    
    @Override
    public boolean mayAvoidValidationDataspaceCreation()
    {
        // True fits the early return in execute when no validation dataspace exists.
        return true;
    }
}
