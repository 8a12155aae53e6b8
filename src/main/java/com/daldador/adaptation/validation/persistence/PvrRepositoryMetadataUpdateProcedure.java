package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.ValidationScopeDataset;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Collects in a repository table the link to the PVR dataspace for each validation scope, and
 * removes the links registered for deletion.
 *
 */
public final class PvrRepositoryMetadataUpdateProcedure implements Procedure {

    private final PvrRepositoryManager repositoryManager;

    /**
     * Keys are always dataset scopes after normalize, so a later registration for the same dataset
     * replaces the earlier one. registerLink, the copy and removal in execute and
     * updateUsedDataspacesForConcurrentValidation lock on this map.
     */
    private final Map<ValidationScope, AdaptationHome> validationDataspaceLinks = new HashMap<>();
    private final List<ValidationScope> toDelete = new ArrayList<>();

    /**
     * Instantiates the {@link PvrRepositoryMetadataUpdateProcedure}.
     * 
     * The instance can be used to register a link between a validation scope and
     * the corresponding PVR dataspace.
     * 
     * The instance can be invoked using {@link UnitOfWork#execute} to update
     * the metadata table in the administration dataspace.
     * 
     */
    public PvrRepositoryMetadataUpdateProcedure(PvrRepositoryManager aManager) {
        this.repositoryManager = aManager;
    }

    /**
     * Register a validation dataspace for a given scope. The scope must be a dataset or a table
     * scope, the primary key will be extracted from aScope when the
     * procedure is executed. Table scopes are normalized to dataset scope.
     * 
     *
     */
    void registerLink(ValidationScope aScope, AdaptationHome aValidationDataspace) {
        // Null arguments are rejected here rather than when the procedure executes.
        Objects.requireNonNull(aScope);
        Objects.requireNonNull(aValidationDataspace);
        synchronized (validationDataspaceLinks) {
            validationDataspaceLinks.put(normalize(aScope), aValidationDataspace);
        }
    }

    /**
     * A table scope becomes the scope of its dataset; any scope that is neither dataset nor table
     * throws IllegalArgumentException.
     */
    private ValidationScope normalize(ValidationScope aScope) {
        if (aScope.isDatasetScope()) {
            return aScope;
        }

        if (aScope.isTableScope()) {
            return ValidationScopeDataset.getScope(aScope.getDatasetOrNull());
        }

        throw new IllegalArgumentException();
    }

    /**
     * Execute synchronously this procedure with {@link UnitOfWork#execute} when links are pending.
     * 
     * This updates the administration dataspace.
     * 
     */
    public void updateRepositoryMetaData() {
        // No unit of work is opened when nothing is pending.
        if (validationDataspaceLinks.isEmpty() && toDelete.isEmpty()) {
            return;
        }

        // The count covers registered links only, not deletions.
        String info = "Update " + validationDataspaceLinks.size() + " functional validation link(s)";
        OperationException result = UnitOfWork
                .execute(this, info, repositoryManager.getAdministrationDataspace());
        // Pending entries are cleared only at the end of execute, so after a failure they stay
        // registered.
        if (result != null) {
            String errorMessage = "An error occured during the update of the table  '"
                    + PvrFunctionalValidationLinks._TABLE.getName() + "'";
            throw ValidationException.createAndThrow(errorMessage, result);
        }
    }

    /**
     * Execute the procedure - API defined by {@link Procedure} - should execute in the
     * administration dataspace.
     * 
     */
    @Override
    public void execute(ProcedureContext aContext) throws Exception {
        PvrRepositoryManager.setupProcedureContext(aContext);

        Map<ValidationScope, AdaptationHome> links;
        synchronized (validationDataspaceLinks) {
            links = new HashMap<>(validationDataspaceLinks);
        }

        for (Map.Entry<ValidationScope, AdaptationHome> e : links.entrySet()) {
            List<Map.Entry<Path, Object>> pairs = PvrFunctionalValidationLinks
                    .getPairsForRef(e.getKey());
            // The lookup runs before VALIDATION_DATASPACE is added, while pairs holds only the key
            // fields.
            PvrLink previous = repositoryManager.getFunctionalValidationLinks()
                    .lookupEntityByPK(PvrFunctionalValidationLinks.convert(pairs));
            pairs.add(
                    PvrTable.pair(PvrFunctionalValidationLinks.VALIDATION_DATASPACE,
                            e.getValue().getKey().format()));
            repositoryManager.getFunctionalValidationLinks()
                    .insertOrUpdate(aContext, previous,
                            PvrFunctionalValidationLinks.convert(pairs));
        }

        // Resolved once and reused for every deletion.
        TblTableInTransaction tttLinks = AdaptationTableBridge
                .getTableImpl(repositoryManager.getFunctionalValidationLinks().getTable());

        // Deletions run after the upserts, so a scope both registered and deleted ends up deleted.
        for (ValidationScope scope : toDelete) {
            List<Map.Entry<Path, Object>> pairs = PvrFunctionalValidationLinks.getPairsForRef(scope);
            PvrLink previous = repositoryManager.getFunctionalValidationLinks()
                    .lookupEntityByPK(PvrFunctionalValidationLinks.convert(pairs));
            repositoryManager
                    .getFunctionalValidationLinks()
                    .deleteEntity(previous, aContext,
                            tttLinks);
        }

        synchronized (validationDataspaceLinks) {
            validationDataspaceLinks.entrySet().removeAll(links.entrySet());
        }

        toDelete.clear();
    }

    public void deleteLink(ValidationScope aScope) {
        // A table scope is logged as an error but still deleted as the scope of its dataset.
        if (aScope.isTableScope()) {
            VM.log.validationError("The argument should not be a table scope, it was "
                    + aScope.getCompiledObjectStringForLog());
        }

        toDelete.add(normalize(aScope));
    }

    public DspDataspace getValidationDataspace(ValidationScope aScope) {
        // Only links not yet written are seen; returns null when none is pending for the scope.
        AdaptationHome home = validationDataspaceLinks.get(normalize(aScope));
        return (DspDataspace) home;
    }

    public void updateUsedDataspacesForConcurrentValidation(Set<String> usedDsp) {
        synchronized (validationDataspaceLinks) {
            for (AdaptationHome home : validationDataspaceLinks.values()) {
                usedDsp.add(home.getKey().format());
            }
        }

    }

}
