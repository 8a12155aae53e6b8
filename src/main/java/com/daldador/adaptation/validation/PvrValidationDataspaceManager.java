/*
 * Finds, caches, creates and reopens the validation dataspace that holds the validation results of
 * one dataset scope. Lookup tries a pending metadata update first, then the cached volatile field,
 * then the repository manager of the functional dataspace. Creation runs under the write lock. It
 * starts either from the validation dataspace of a diff-compatible base scope or with empty
 * content from the root validation branch. It then associates the new dataspace with the scope,
 * initializes it, may copy functional snapshots, and may snapshot it and record that snapshot in
 * the metadata dataset. clearCache drops the cached field so the next lookup goes back to the
 * repository manager.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.validation.persistence.PvrDataspaceImpl;
import com.daldador.adaptation.validation.persistence.PvrDataspaceInitializer;
import com.daldador.adaptation.validation.persistence.PvrMetadataForScope;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.adaptation.validation.persistence.PvrRepositoryMetadataUpdateProcedure;
import com.daldador.adaptation.validation.persistence.PvrSchemaBuilderForValidationReportMetadata;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.thread.ReentrantReadWriteLockInSequence;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.PathAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Session;

public final class PvrValidationDataspaceManager {
    /**
     * Lock guarding the creation and reset of the validation dataspace
     */
    private final ReentrantReadWriteLockInSequence ccy_readWriteLock;

    private volatile DspDataspace validationDataspace;

    private final ValidationScopeDataset dstScope;

    /**
     * The fields are assigned before the precondition check, so a scope that is not a dataset
     * scope fails with PreconditionFailure during construction.
     */
    PvrValidationDataspaceManager(ValidationScopeDataset aScope) {
        final String label = "lock for " + aScope.getCompiledObjectStringForLog();
        this.ccy_readWriteLock = new ReentrantReadWriteLockInSequence(label);
        this.dstScope = aScope;
        if (!aScope.isDatasetScope()) {
            throw new PreconditionFailure("PvrDataspaceManager can only be used for a dataset scope");
        }
    }

    private final void ccy_acquireWriteLock() {
        this.ccy_readWriteLock.writeLock().lock();
    }

    private final void ccy_releaseWriteLock() {
        this.ccy_readWriteLock.writeLock().unlock();
    }

    ValidationScope getScope() {
        return this.dstScope;
    }

    DspDataspace getFunctionalDataspace() {
        return this.dstScope.getHome();
    }

    /**
     * Resetting under the write lock keeps it from interleaving with a creation that holds the
     * lock; readers take no lock and rely on the field being volatile.
     */
    final void clearCache() {
        ccy_acquireWriteLock();
        try {
            this.validationDataspace = null;
        } finally {
            ccy_releaseWriteLock();
        }
    }

    /**
     * Looks for the referenced validation dataspace (if exists) only for scope of kind ValidationScopeDataset
     * @param anUpdateOrNull is the pending metadata update where we look first for the validation dataspace
     * @return the validation dataspace or null
     */
    public final DspDataspace getValidationDataspaceOrNull(final PvrRepositoryMetadataUpdateProcedure anUpdateOrNull) {
        DspDataspace dsp;
        // The pending update wins, so a dataspace registered inside an uncommitted metadata update
        // is seen before the cached one; that result is returned without being cached.
        if (anUpdateOrNull != null && (dsp = anUpdateOrNull.getValidationDataspace(this.dstScope)) != null) {
            return dsp;

        } else if (this.validationDataspace != null) {
            return this.validationDataspace;

        } else {
            // Without a repository manager for the functional dataspace the result is null, and
            // nothing is cached.
            final PvrRepositoryManager pvrRepositoryManager = ValidationHelper.getRepositoryManagerOrNull(getFunctionalDataspace());
            if (pvrRepositoryManager == null) return null;

            try {
                // Whatever the repository manager returns, possibly null, is cached; a null result
                // makes the next call query again.
                this.validationDataspace = pvrRepositoryManager.getAssociatedValidationDataspaceOrNull(this.dstScope);

            } catch (PathAccessException e) {
                return null;
            }

            return this.validationDataspace;
        }
    }

    /**
     * Gives true only when a validation dataspace is found and is modifiable; an existing but
     * non-modifiable one gives false.
     */
    protected final boolean hasValidationDataspaceBeenCreated() {
        DspDataspace valDsp = getValidationDataspaceOrNull(null);
        return valDsp != null && ValidationHelper.isModifiableValidationDataspace(valDsp);
    }

    protected final boolean hasValidationDataspace() {
        return getValidationDataspaceOrNull(null) != null;
    }

    protected final boolean isValidatedRootSnapshot() {
        DspDataspace dsp = getValidationDataspaceOrNull(null);
        if (dsp == null) {
            return false;
        }
        // True when the scope resolves to the shared root empty-report snapshot.
        return PvrRootHomeSpec.SNAPSHOT_EMPTY_REPORT.equals(dsp.getKey());
    }

    /**
     * Returns the manager of a base scope to start from, or null when none is found or its scope
     * is not diff-compatible with this one.
     */
    protected PvrValidationDataspaceManager searchBaseOrNull() {
        DspDataspace home =  getFunctionalDataspace();
        PvrRepositoryManager pvrRepo = ValidationHelper.getRepositoryManager(home);
        final HomeKey key = home.getKey();
        final ValidationScope scope = getScope();

        PvrAbstractPersistenceScope baseOrNull = pvrRepo.searchBaseForValidationOrNull(key, scope);

        if (baseOrNull == null) {
            return null;

        } else if (!scope.isDiffCompatible(baseOrNull.getScope())) {

            // Means that aBaseOrNull does not exactly match aScope
            // We can't start validation from the scope of aBaseOrNull
            return null;

        } else {
            return baseOrNull.getDataspaceManager();
        }
    }

    final DspDataspace getOrCreateValidationDataspace(final PvrRepositoryMetadataUpdateProcedure anUpdate) {
        DspDataspace dsp = getOrCreateValidationDataspace_core(anUpdate);
        // Null and open dataspaces are returned as they are; a closed one is reopened in a system
        // session, and a failure surfaces as a ValidationException.
        if (dsp == null || dsp.isOpen()) {
            return dsp;
        }

        // The dataspace is closed, it should be reopened

        CfRepository repo = getFunctionalDataspace().getRepository();
        SessionImpl session = SessionImpl.createSessionForSystem(repo);
        try {
            repo.reopenHome(dsp, session);

        } catch (OperationException ex) {
            throw ValidationException.createAndThrow("Could not open the validation dataspace of " + this.dstScope.getCompiledObjectStringForLog(), ex);
        }

        return dsp;
    }

    /**
     * Returns the modifiable validation dataspace of the scope, creating it when needed.
     */
    private final DspDataspace getOrCreateValidationDataspace_core(final PvrRepositoryMetadataUpdateProcedure anUpdate) {
        DspDataspace result;

        // Lock-free fast path: a modifiable dataspace found through the update or the cache is
        // returned directly.
        if ((result = getValidationDataspaceOrNull(anUpdate)) != null && ValidationHelper.isModifiableValidationDataspace(result)) {
            return result;
        }

        // A functional snapshot without any dataset roots shares the root empty-report snapshot
        // instead of getting its own validation dataspace, with no lock and no creation.
        if (getFunctionalDataspace().isVersion() && getFunctionalDataspace().findAllRoots().isEmpty()) {
            // functional dataspace is a snapshot without any dataset:
            // returns the root snapshot : ebx-validationReport-empty
            return getFunctionalDataspace().getRepository().lookupHome(PvrRootHomeSpec.SNAPSHOT_EMPTY_REPORT);
        }

        ccy_acquireWriteLock();
        try {
            // Double check under the lock: another thread may have created the dataspace while
            // this one waited. A cached dataspace that is not modifiable is dropped so that
            // creation proceeds.
            if (this.validationDataspace != null) {
                if (ValidationHelper.isModifiableValidationDataspace(this.validationDataspace)) {
                    // case where validation dataspace has been created while we were waiting on the lock
                    return this.validationDataspace;

                } else {
                    this.validationDataspace = null;
                }
            }

            if (VM.log.validationIsInfo()) {
                VM.log.validationInfo("A validation dataspace will be created for " + getScope().getCompiledObjectStringForLog());
            }

            DspDataspace baseFunctionalBranch = null;
            DspDataspace baseValidationBranch = null;
            boolean startWithEmptyContent = false;

            // Chooses the starting content. With no base, an empty branch starts from the root
            // validation branch. With a base, the base's field is read directly without a lookup,
            // so a base with nothing cached also leads to empty content.
            PvrValidationDataspaceManager base = this.searchBaseOrNull();
            if (base == null) {
                baseValidationBranch = this.getFunctionalDataspace().getRepository().lookupHome(PvrRootHomeSpec.BRANCH);
                startWithEmptyContent = true;

            } else {
                baseValidationBranch = base.validationDataspace;
                baseFunctionalBranch = base.getFunctionalDataspace();
                startWithEmptyContent = baseValidationBranch == null;
            }

            try {
                // A base that is the root branch or the root snapshot skips the validation
                // snapshot. For example, with no base, baseValidationBranch is the root branch, so
                // updateValidationSnapshot is false.
                final boolean updateValidationSnapshot = !PvrRootHomeSpec.isRootOrRootSnapshot(baseValidationBranch);

                DspDataspace newValidationDataspace = createNewValidationDataspace(baseValidationBranch, startWithEmptyContent);
                initNewValidationDataspace(newValidationDataspace, baseFunctionalBranch, updateValidationSnapshot, startWithEmptyContent, anUpdate);

            } catch (OperationException ex) {
                VM.log.validationError("Validation initialization process (of " + this.dstScope.getCompiledObjectStringForLog() + "') has been aborted because an error has been encountered, see stack trace :", ex);
            }

            // The new dataspace is not assigned to the field here, so it is read back through the
            // normal lookup after initNewValidationDataspace has passed it to
            // updateAssociatedValidationDataspaceForDatasetOrTable.
            return getValidationDataspaceOrNull(anUpdate);

        } finally {
            ccy_releaseWriteLock();
        }
    }

    private final DspDataspace createNewValidationDataspace(DspDataspace aBaseValidationDsp, boolean startWithEmptyContent) throws
            OperationException {
        return createValidationDataspaceForScope(this.dstScope, aBaseValidationDsp, startWithEmptyContent, getFunctionalDataspace().getRepository());
    }

    public static DspDataspace createValidationDataspaceForScope(
            ValidationScope aScope, DspDataspace aBaseValidationDspOrNull, boolean startWithEmptyContent, final CfRepository repository) throws
            OperationException {
        // Reusing content needs a base: when startWithEmptyContent is false and the base is null,
        // this throws before any dataspace is created.
        if (!startWithEmptyContent && aBaseValidationDspOrNull == null) {
            throw new IllegalArgumentException("Cannot reuse the provided validation dataspace '" + aBaseValidationDspOrNull + "'");
        }

        // The new branch is always created from a spec on the root validation branch, whatever the
        // base; base content is imported afterwards instead.
        DspDataspace root = repository.lookupHome(PvrRootHomeSpec.BRANCH);
        SessionImpl session = SessionImpl.createSessionForSystem(repository);
        PvrHomeCreationSpec spec = new PvrHomeCreationSpec(root, PvrHomeCreationSpec.PvrHomeType.VALIDATION_BRANCH, aScope);

        if (startWithEmptyContent) {
            HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
        }

        try {
            // Datasets are imported only when content is reused; a failure in createHome or in the
            // import is logged and rewrapped with the scope named in the message.
            DspDataspace newValDsp = repository.createHome(spec, session);
            if (!startWithEmptyContent) {
                PvrBridge.importDatasets(aBaseValidationDspOrNull, newValDsp);
            }
            return newValDsp;

        } catch (OperationException ex) {
            final String errorMessage = "An error occured when trying to create a new home with the given functional dataspace '" +
                    aScope.getCompiledObjectStringForLog() + "'.";
            VM.log.validationError(errorMessage);
            throw OperationException.createError(errorMessage, ex);
        }
    }

    /**
     * @param aParentDspOrNull is used to copy functional snapshot to the new validation dataspace
     */
    public final void initNewValidationDataspace(
            final DspDataspace aNewValidationDataspace, final AdaptationHome aParentDspOrNull, final boolean updateValidationSnapshot, final boolean startWithEmptyContent, final PvrRepositoryMetadataUpdateProcedure anUpdateOrNull) throws OperationException {
        // Takes the write lock; when called from getOrCreateValidationDataspace_core, the same
        // thread already holds it.
        ccy_acquireWriteLock();
        try {
            DspDataspace functionalDataspace = this.getFunctionalDataspace();
		
            //update the validation dataspace of the functional dataspace node
			PvrRepositoryManager pvrRepo = ValidationHelper.getRepositoryManager(functionalDataspace);
            // The association is updated before initialization so that later lookups through the
            // update or the repository manager find the new dataspace.
            pvrRepo.updateAssociatedValidationDataspaceForDatasetOrTable(this.dstScope, aNewValidationDataspace, anUpdateOrNull);
			
            PvrDataspaceInitializer.initializeValidationDataspace(aNewValidationDataspace, null);
                   
            // Functional snapshots are copied from the parent key to this functional dataspace's
            // key only when content was reused from a parent.
            if (!startWithEmptyContent && aParentDspOrNull != null) {
                PvrDataspaceImpl pvrDataspace = new PvrDataspaceImpl(aNewValidationDataspace, this.dstScope);
                pvrDataspace.copyFunctionalSnapshots(aParentDspOrNull.getKey(), functionalDataspace.getKey());
            }

            // Creations based on the root stop here, with no validation snapshot and no metadata
            // update.
            if (!updateValidationSnapshot) {
                return;
            }
			
            // create snapshot on validation dataspace
            DspDataspace snapshot = createSnapshot(aNewValidationDataspace, PvrHomeCreationSpec.PvrHomeType.VALIDATION_SNAPSHOT, null);

            // The instance createSnapshot returns null for the root validation branch, which makes
            // the recorded last snapshot key null.
            HomeKey lastValidationSnapshotKey = snapshot == null ? null : snapshot.getKey();

            // update last snapshot in the metadata table
            Adaptation metadata = aNewValidationDataspace.findAdaptationOrNull(
                    PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET);
            // Without the metadata dataset there is nothing to record the snapshot in.
            if (metadata == null) {
                return;
            }

            // Rewrites every metadata entry, keeping its last functional dataset name and setting
            // the new validation snapshot key, all in one unit of work on the new dataspace.
            Procedure proc = pVal -> {
                PvrMetadataForScope snapshots = new PvrMetadataForScope(metadata);
                try (IteratorUtils.AutoIterator<PvrMetadataForScope.PvrMetadataEntity> it = snapshots.iterateAll()) {
                    while (it.hasNext()) {
                        PvrMetadataForScope.PvrMetadataEntity e = it.next();
                        snapshots.insertOrUpdate(e, e.getLastFunctionalDatasetName(), lastValidationSnapshotKey, pVal);
                    }
                }
            };
            UnitOfWork.execute(proc,
                    "Uplade last snapshot for validation dataspace initalization",
                    aNewValidationDataspace);
        } finally {
            ccy_releaseWriteLock();
        }
    }

    /**
     * A version is returned as it is, and the root validation branch yields null; any other branch
     * gets a new snapshot of the given type for this scope.
     */
    final DspDataspace createSnapshot(DspDataspace aBranch, PvrHomeCreationSpec.PvrHomeType aType, HomeCreationSpec aSpecOrNull) throws OperationException {
        if (aBranch.isVersion()) {
            return aBranch;
        }

        if (PvrRootHomeSpec.BRANCH.equals(aBranch.getKey())) {
            //important : do not create any snapshot on root branch
            return null;

        } else {
            return createSnapshot(aBranch, aType, aSpecOrNull, this.dstScope);
        }
    }

    /**
     * Creates the creation spec of a snapshot of the validation dataspace
     */
    public final PvrHomeCreationSpec createValidationSnapshotSpec() {
        // May create or reopen the validation dataspace as a side effect before building a
        // VALIDATION_SNAPSHOT spec on it.
        DspDataspace valDsp = getOrCreateValidationDataspace(null);
        return new PvrHomeCreationSpec(valDsp, PvrHomeCreationSpec.PvrHomeType.VALIDATION_SNAPSHOT, this.dstScope);
    }

    /**
     * Unlike the instance overload, a version argument raises IllegalArgumentException. A null
     * spec is replaced by one built from the branch, type and scope. Creation runs in a system
     * session, and failures are logged and rewrapped.
     */
    protected static final DspDataspace createSnapshot(DspDataspace aBranch, PvrHomeCreationSpec.PvrHomeType aType, HomeCreationSpec aHomeSpec, ValidationScope aScope) throws OperationException {
        if (aBranch.isVersion()) {
            throw new IllegalArgumentException("Given dataspace must be a branch");
        }
        if (aHomeSpec == null) {
            aHomeSpec = new PvrHomeCreationSpec(aBranch, aType, aScope);
        }
        try {
            final CfRepository repository = aBranch.getRepository();
            final Session session = SessionImpl.createSessionForSystem(repository);
            return repository.createHome(aHomeSpec, session);

        } catch (OperationException ex) {
            final String errorMessage = "An error occured when calling the createHome procedure to create a snapshot with the given dataspace '" +
                    aBranch.getKey().format() + "'.";
            VM.log.validationError(errorMessage);
            throw OperationException.createError(errorMessage, ex);
        }
    }
}
