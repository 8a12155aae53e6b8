package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.adaptation.validation.persistence.PvrDatasetImpl;
import com.daldador.adaptation.validation.persistence.PvrDataspace;
import com.daldador.adaptation.validation.persistence.PvrDataspaceEmptyValidationReport;
import com.daldador.adaptation.validation.persistence.PvrDataspaceImpl;
import com.daldador.adaptation.validation.persistence.PvrMetadata;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.adaptation.validation.persistence.PvrRepositoryMetadataUpdateProcedure;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.thread.LockType;
import com.daldador.base.misc.thread.ReadWriteLockSequenceBuilder;
import com.daldador.base.misc.thread.ReentrantReadWriteLockInSequence;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

/**
 * Superclass of classes that are responsible for one validation scope (dataset or table).<br>
 * The violations are stored in validation dataspaces.<br>
 * <br>
 * These classes only implement the loading of the dataspace.
 * The affectation of the violations or the reset of the dataspace have to be
 * done in the children classes.
 */
public abstract class PvrAbstractPersistenceScope extends PvrAbstractScope implements ValidationManager {
	
	/*******************************************************************************************
	 * 															*
	 * 								FIELDS													* 
	 * 															*
	 *******************************************************************************************/
	
	/**
	 * The manager of the validation dataspace of the underlying functional dataspace.
	 * For a table scope, it is shared with the scope of the containing dataset.
	 */
	private final PvrValidationDataspaceManager valDspMgr;
	/**
	 * The read-write persistence manager on the validation dataspace.
	 * null means that the instance must be reinitialized.
	 */
	private PvrDataspaceImpl readWriteAccessor;
	/**
	 * A read-only persistence manager, used especially for exception reports.
	 * null means that the instance must be reinitialized.<br>
	 * This is either a validation snapshot or an empty validation report.
	 */
	private volatile PvrDataspace readOnlyAccessor;
	
	/** The read write lock for modifying the validation dataspace ({@link #valDspMgr}). */
	private final ReentrantReadWriteLockInSequence ccy_readWriteLock;
	
	/** Local lock guarding the updates of {@link #readOnlyAccessor}, decoupled from the other locks.
	 * The usage of this lock should always be very quick. */
	private final ReentrantLock informalReportLock = new ReentrantLock();
	
	/** The context of the validation currently running on this scope, if any. */
	private volatile PvrPlanContext currentValidation = null;
	
	/*******************************************************************************************
	 * 														*
	 * 								INITIALIZATION											* 
	 * 														*
	 *******************************************************************************************/
	/**
	 * Sets up the validation dataspace manager for the scope.
	 * @param aScope The scope of the validation for which this object is validating.
	 */
	PvrAbstractPersistenceScope(ValidationScope aScope) {
		super(aScope);
		String label = "lock for " + aScope.getCompiledObjectStringForLog();
		this.ccy_readWriteLock = new ReentrantReadWriteLockInSequence(label);
		if (aScope.isDatasetScope()) {
			this.valDspMgr = new PvrValidationDataspaceManager((ValidationScopeDataset)aScope);
		} else if (aScope.isTableScope()) {
			// A table scope shares the validation dataspace manager of its dataset. A dataset
			// without one fails here instead of later.
			final DstDataset dataset = aScope.getDatasetOrNull();
			final DatasetValidationManager dstMgr = dataset.vfrGetValidation();
			this.valDspMgr = Objects.requireNonNull(dstMgr.getDataspaceManager());
		} else {
			// Only dataset and table scopes have a validation dataspace.
			throw new PreconditionFailure("This scope can only be used for datasets or tables");
		}
	}
	
	
	/*******************************************************************************************
	 * 															*
	 * 								CONCURRENCY												* 
	 * 															*
	 *******************************************************************************************/
	/** Acquire the write lock on the validation dataspace.
	 * This method does not include the internal lock of the manager. */
	protected final void ccy_acquireWriteLock() {
		this.ccy_readWriteLock.writeLock().lock();
	}
	
	/** Release the write lock on the validation dataspace.
	 * This method does not include the internal lock of the manager. */
	protected final void ccy_releaseWriteLock() { this.ccy_readWriteLock.writeLock().unlock(); }
	
	/**
	 * Check that the current thread currently holds the write lock.
	 * @throws PreconditionFailure The current thread is not holding the lock.
	 */
	public final void ccy_assertThreadHoldsWriteLock() {
		// Checks the write lock only; holding the read lock is not enough.
		if (!this.ccy_readWriteLock.writeLock().isHeldByCurrentThread()) 
			throw new PreconditionFailure("The thread must hold the update lock in order to modify a validation dataspace.");
	}
	
	/** Add the write lock of this scope's validation dataspace to the builder. */
	final void ccy_addWriteLockToBuilder(ReadWriteLockSequenceBuilder aBuilder) {
		aBuilder.addLock(LockType.WRITE, this.ccy_readWriteLock);
	}
	
	
	/** Sets #currentValidation. */
	final void setPlanContext(PvrPlanContext planContext) {
		// Volatile, so updateUsedDataspacesForConcurrentValidation sees the latest context from
		// another thread; null means no validation is running.
		this.currentValidation = planContext;
	}
	
	/*******************************************************************************************
	 * 															*
	 * 								VALIDATION MANAGEMENT									* 
	 * 															*
	 *******************************************************************************************/
	
	/**
	 * Manager of the validation dataspace corresponding to the functional dataspace.
	 */
	public final PvrValidationDataspaceManager getDataspaceManager() {
		return this.valDspMgr;
	}
	
	/**
	 * Clears internal caches.<br>
	 * The write lock is taken while the read-write accessor is cleared.
	 */
	protected final void clearCache() {
		this.ccy_acquireWriteLock();
		try {
			this.readWriteAccessor = null;
			this.resetExceptionReport();
		} finally {
			this.ccy_releaseWriteLock();
		}
		// The read-only accessor is cleared after the write lock is released, under its own short
		// lock, so the two locks are never held together here.
		this.updateReadOnlyAccessor(null);
	}
	
	
	/**
	 * Creates a persistence manager on the validation dataspace, creating that dataspace if required.<br>
	 * The lock must have already been taken, as the method may create the validation dataspace.
	 * @return Manager for querying and updating the validation dataspace.
	 */
	public final PvrDataspaceImpl getPersistenceManagerForUpdate(PvrRepositoryMetadataUpdateProcedure anUpdate) {
		// A new manager is built on each call and is not stored in readWriteAccessor.
		return new PvrDataspaceImpl(this.valDspMgr.getOrCreateValidationDataspace(anUpdate), this.getScope());
	}
	
	/**
	 * Gets the read-only persistence manager.<br>
	 * It usually wraps the last validation snapshot, or the one of a parent dataspace,
	 * or an empty validation report.
	 * @return The persistence manager on the dataspace.
	 */
	public final PvrDataspace getPersistenceManagerForReadOnly() {
		// Fast path on the volatile field without locking; the synchronized method repeats the
		// check.
		final PvrDataspace pvrDataspace = this.readOnlyAccessor;
		if (pvrDataspace != null) return pvrDataspace;
		return this.getPersistenceManagerForReadOnly_core(this.scope);
	}
	
	private synchronized PvrDataspace getPersistenceManagerForReadOnly_core(ValidationScope validationScope) {
		final PvrDataspace pvrDataspace = this.readOnlyAccessor;
		if (pvrDataspace != null) return pvrDataspace;
		if (VM.log.validationIsDebug())
			VM.log.validationDebug("Loading validation dataspace "+this.getScope().getCompiledObjectStringForLog()+" for reading.");
        PvrDataspace newReadOnly;
        // Without a validation dataspace, the report is inherited from the parent of the
        // functional dataspace, or else empty.
        if (this.valDspMgr.getValidationDataspaceOrNull(null) == null) {
        	// No validation dataspace: we look at the parent of the functional dataspace.
        	newReadOnly = this.getPvrDataspaceOfInitialSnapshotOrEmpty();
        } else {
        	final DspDataspace validationSnapshot = this.getLastValidationSnapshot();
        	if (validationSnapshot == null) {
        		newReadOnly = this.getPvrDataspaceOfInitialSnapshotOrEmpty();
        	} else if (PvrRootHomeSpec.isRootSnapshot(validationSnapshot)) {
        		newReadOnly = PvrDataspaceEmptyValidationReport.empty();
        	} else {
	        	// Found one good validation snapshot
	            newReadOnly = new PvrDataspaceImpl(validationSnapshot, validationScope);
        	}
        }
        // Only cache the result when it was computed for this object's own scope.
        if (!Objects.equals(this.getScope(), validationScope)) return newReadOnly;
        try {
        	this.informalReportLock.lock();
        	// Another thread may have stored an accessor since the check at the top; that value
        	// wins so all readers share one instance.
        	if (this.readOnlyAccessor != null) return this.readOnlyAccessor;
        	this.readOnlyAccessor = newReadOnly;
        	return newReadOnly;
        } finally {
        	this.informalReportLock.unlock();
        }
	}
	
	/** Gets the read-only persistence manager of the parent of the underlying dataspace. Failing that, an empty-validation-report dataspace. */
	private final PvrDataspace getPvrDataspaceOfInitialSnapshotOrEmpty() {
		// An initial version has no earlier state to inherit a report from.
		if (this.getFunctionalDataspace().isInitialVersion()) {
			return PvrDataspaceEmptyValidationReport.empty();
		}
        final DspDataspace parent = this.getFunctionalDataspace().getParent();
        // With no parent, there is no earlier report to inherit.
        if (parent == null) return PvrDataspaceEmptyValidationReport.empty();
        // Found potential parent
        PvrAbstractPersistenceScope parentScope = PvrAbstractPersistenceScope.resolvePersistenceScope(this.getScope(), parent);
        // The dataset or table may not exist in the parent dataspace.
        if (parentScope == null) return PvrDataspaceEmptyValidationReport.empty();
        // The child's own scope is passed, not the parent's, so the parent builds the report for
        // the child's scope and does not cache it as its own accessor. A parent accessor already
        // cached is still returned as is. The parent's monitor is taken while this one is held, so
        // the chain locks child first, then each base in turn.
        return parentScope.getPersistenceManagerForReadOnly_core(this.getScope());
	}
	
	/**
	 * Gets the persistence manager for modifying the validation dataspace of a dataset or a table,
	 * without creating that dataspace.
	 * @return Manager for the validation dataspace or <b>null</b> if it does not exist or is not modifiable.
	 */
	protected final PvrDataspaceImpl getPersistenceManagerForReadWriteOrNull() {
		// Only a modifiable validation dataspace is cached. Otherwise null is returned, and the
		// lookup is repeated on each call until one exists.
		if (this.readWriteAccessor != null) return this.readWriteAccessor;
		final DspDataspace valDsp = this.valDspMgr.getValidationDataspaceOrNull(null);
		if (valDsp != null && ValidationHelper.isModifiableValidationDataspace(valDsp)) {
			this.readWriteAccessor = new PvrDataspaceImpl(valDsp, this.getScope());
		}
		return this.readWriteAccessor;
	}
	
	/** Returns the dataspace manager that can be used to edit the current state of the validation dataspace,
	 * creating that dataspace if required. (This manager can also be used to read.) */
	protected final PvrDataspaceImpl getPersistenceManagerForReadWrite(final PvrRepositoryMetadataUpdateProcedure anUpdate) {
		// Unlike getPersistenceManagerForReadWriteOrNull, this creates the validation dataspace if
		// needed and never returns null: it either returns a manager or throws.
		if (this.readWriteAccessor != null) return this.readWriteAccessor;
		final DspDataspace valDataspace = this.valDspMgr.getOrCreateValidationDataspace(anUpdate);
		if (valDataspace == null) {
			throw ValidationException.createAndThrow("The validation dataspace for "+this.getScope().getCompiledObjectStringForLog()
					+" could not be accessed. Please check the logs.");
		}
		this.readWriteAccessor = new PvrDataspaceImpl(valDataspace, this.getScope());
		return this.readWriteAccessor;
	}
	
	/**
	 * @return Map from the key of a functional dataspace to its snapshot key.
	 */
	protected final Map<HomeKey, HomeKey> getSourceKeyToSnapshotKeyMap(PvrRepositoryMetadataUpdateProcedure repositoryMetadata) {
		final DspDataspace valDsp = this.valDspMgr.getValidationDataspaceOrNull(repositoryMetadata);
		// A validation dataspace that is a version is not read directly; the lookup walks up to
		// the nearest base, one level per recursion.
		if (valDsp != null && !valDsp.isVersion()) {
	        return this.tryReadMetadata(pvrDataspace -> pvrDataspace.getSourceKeyToSnapshotKeyMap(), repositoryMetadata);
		} else {
			// No validation dataspace, or the existing one is a version:
			// we recursively look in the base dataspace.
			final Map.Entry<HomeKey, PvrAbstractPersistenceScope> base = this.searchBaseValidationDataspace();
			final PvrAbstractPersistenceScope baseScope = base.getValue();
			if (baseScope != null) {
				// The base's map is extended with this dataspace's key mapped to the base's
				// snapshot key. For example, if the base B maps B to S1, this dataspace C gets C
				// to S1. If the base has no entry, C is mapped to null.
				final Map<HomeKey, HomeKey> map = baseScope.getSourceKeyToSnapshotKeyMap(repositoryMetadata);
				final HomeKey parentSnapshot = map.get(base.getKey());
				map.put(this.getFunctionalDataspace().getKey(), parentSnapshot);
				return map;
			} else {
				return new HashMap<>();
			}
		}
	}
	
	
	/**
	 * Executes an operation on the metadata and, if the structure was incompatible,
	 * clears the caches and tries once again.
	 */
	protected final <T> T tryReadMetadata(Function<PvrDataspaceImpl, T> fn, final PvrRepositoryMetadataUpdateProcedure repositoryMetadata) {
		PvrDataspaceImpl pvrDataspace = this.getPersistenceManagerForReadWrite(repositoryMetadata);
		try {
			return fn.apply(pvrDataspace);
		} catch (final IncompatibleChangeError e) {
			if (!ValidationProbeForTest.isIgnoringOneExceptionInLog())
				VM.log.validationError("The metadata could not be accessed. Trying again.", e);
			// Dropping the read-write accessor forces a new PvrDataspaceImpl on the retry. Only
			// one retry is made; a second IncompatibleChangeError propagates to the caller.
			this.clearCache();
			pvrDataspace = this.getPersistenceManagerForReadWrite(repositoryMetadata);
			return fn.apply(pvrDataspace);
		}
	}
	
	/**
	 * @param aDataset
	 * @return is it forbidden to validate a dataset
	 */
	protected final boolean isForbiddenToValidateDataset(final DstDataset aDataset) {
		final SchemaExtensionsForAdvancedIntegration extension = aDataset.getSchema().getExtensionsForBuiltInDataModel();
		// With no extension for the built-in data model, validation is allowed.
		if (extension != null) {
			if (extension.isForbiddenToValidateDataSet(aDataset.getAdaptation())) return true;
		}
		return false;
	}
	
	/**
	 * @return the key of the nearest base dataspace having a validation dataspace, with the matching
	 * persistence scope; both null if there is none.
	 */
	protected Map.Entry<HomeKey, PvrAbstractPersistenceScope> searchBaseValidationDataspace() {
        final PvrValidationDataspaceManager base = this.valDspMgr.searchBaseOrNull();
        final AdaptationHome baseOrNull = base != null ? base.getFunctionalDataspace() : null;
		if (baseOrNull == null) {
			// Both key and value are null when no base has a validation dataspace; callers test
			// the value.
			return new AbstractMap.SimpleEntry<>(null, null);
		}
        final PvrAbstractPersistenceScope parentScope = PvrAbstractPersistenceScope.resolvePersistenceScope(this.getScope(), (DspDataspace) baseOrNull);
		return new AbstractMap.SimpleEntry<>(baseOrNull.getKey(), parentScope);
	}
	
	/**
	 * @return the last functional snapshot or null if it cannot be found.
	 */
	protected final AdaptationHome getLastFunctionalSnapshotOrNull() {
		final PvrDataspaceImpl pvrDataspace = this.getPersistenceManagerForReadWrite(null);
		if (pvrDataspace == null) return null;
		final HomeKey functionalSnapshotKey = pvrDataspace.getLastFunctionalSnapshot();
		if (functionalSnapshotKey == null) return null;
		return this.getFunctionalDataspace().getRepository().lookupHome(functionalSnapshotKey);
	}
	
	/**
	 * @return the last valid validation snapshot.
	 */
    private final DspDataspace getLastValidationSnapshot() {
    	final DspDataspace result = this.valDspMgr.getValidationDataspaceOrNull(null);
    	// When the validation dataspace cannot be modified, it is itself used as the snapshot.
    	if (!ValidationHelper.isModifiableValidationDataspace(result)) return result;
        final PvrDataspaceImpl pvrDataspace = this.getPersistenceManagerForReadWrite(null);
        if (pvrDataspace == null) return null;
        return pvrDataspace.getLastValidValidationSnapshot();
    }
    
    /** Sets #readOnlyAccessor. */
    void updateReadOnlyAccessor(PvrDataspace aReadOnlyPvrDataspace) {
    	try {
    		this.informalReportLock.lock();
    		this.readOnlyAccessor = aReadOnlyPvrDataspace;
    	} finally {
    		this.informalReportLock.unlock();
    	}
    }
	
	/**
	 * Drops the cached read-only accessor so that the next read loads the latest validation snapshot.
	 */
	final void refreshValidationSnapshot() {
		this.updateReadOnlyAccessor(null);
	}
	
	/**
     * Resets the validation report of the validation dataspace, unless it is already reset.
	 */
	protected final void resetValidationReport_core() {
		final DspDataspace valDsp = this.valDspMgr.getValidationDataspaceOrNull(null);
		// Checked without the write lock. A missing validation dataspace counts as reset, so
		// nothing is created just to be reset.
		if (isAlreadyReset(valDsp)) {
			// validation already reset, so we only refresh the state of the exception report.
			this.updateReadOnlyAccessor(null);
			return;
		}
		this.ccy_acquireWriteLock();
		try {
			PvrDataspaceImpl validationDataspace = getPersistenceManagerForReadWrite(null);
			validationDataspace.resetValidationReport();
			updateReadOnlyAccessor(null);
			this.resetExceptionReport();
		} finally {
			// Registered in the finally block, so the status is recorded even when the reset
			// fails.
			if (this.getScope().isTableScope()) ValidationProbeForTest.registerStatus(this.getScope());
			this.ccy_releaseWriteLock();
		}
	}
	
	private boolean isAlreadyReset(final DspDataspace valDsp) {
		if (valDsp == null) return true;
		final PvrMetadata metadata = PvrMetadata.of(valDsp, this.scope);
		final PvrDatasetImpl.ValidationStatus status = metadata.getStatus();
		// Both RESET and UNSET mean there is no report to clear.
		return status == PvrDatasetImpl.ValidationStatus.RESET || status == PvrDatasetImpl.ValidationStatus.UNSET;
	}
	
	
    /**
     * @return the highest severity on the node, read from the read-only persistence manager
     */
	@Override
    public final Severity getHigherSeverityOnNode(TNode aNode, CfContent aContent, boolean includeDescendants, boolean waitForConcurrentValidationEnding) {
    	// Reads only from the read-only accessor and never takes the write lock.
    	final PvrDataspace persistence = this.getPersistenceManagerForReadOnly();
		return persistence.getHigherSeverityOnNode(aNode, aContent, includeDescendants);
    }
    
    
	/**
	 * Returns the persistence scope of the validation manager of aParentScope.
	 * @return scope for persisting the violations of the specified scope
	 */
	public static PvrAbstractPersistenceScope forScope(ValidationScope aParentScope) {
		if (aParentScope.isTableScope()) {
			TblTableInTransaction table = ((ValidationScopeTable) aParentScope).getTable();
			return (PvrAbstractPersistenceScope) AdaptationTableBridge.getTableValidationManager(table.getAdaptationTable());
		} else if (aParentScope.isDatasetScope()) {
        	// Table scopes are handled above, so only dataset scopes reach this cast.
        	return (PvrAbstractPersistenceScope) aParentScope.getDatasetOrNull().vfrGetValidation();
		} else throw new IllegalArgumentException();
    }
	
	
	/**
	 * Retrieves the equivalent of a scope in another dataspace (typically a snapshot).
	 * @param aScope The scope to relink.
	 * @param aFunctionalDataspace The dataspace to which the scope is relinked; not optional.
	 * @return The scope for the specified functional dataspace, or null if the dataset does not exist there.
	 */
	static final ValidationScope resolveScopeForPersistence(final ValidationScope aScope, final DspDataspace aFunctionalDataspace) {
    	DstDataset dataset = null;
    	if (aScope.getDatasetKey() == null) {
    		// no dataset specified in this scope
    		throw new IllegalArgumentException(aScope.toString());
    	}
    	if (Objects.equals(aFunctionalDataspace.getKey(), aScope.getHomeKey())) {
    		// Same dataspace: the scope is returned as is.
    		return aScope;
    	}
    	dataset = aFunctionalDataspace.lookupDataset(aScope.getDatasetKey());
    	// The dataset does not exist in the target dataspace.
    	if (dataset == null) return null;
    	// Found parent dataset
    	if (aScope.isDatasetScope()) {
    		return new ValidationScopeDataset(dataset);
    	} else if (aScope.isTableScope()) {
    		// A missing table path is not caught here, unlike in resolvePersistenceScope, which
    		// returns null for it.
    		final TblTableInTransaction table = dataset.getTable(aScope.getTablePath());
        	return new ValidationScopeTable(table);
    	} else throw new IllegalArgumentException(aScope.toString());
    }
    
    
    /**
	 * Same as #resolveScopeForPersistence, but returns the persistence scope of the resolved scope.
	 * Returns null if the dataset or table does not exist in the dataspace, or if the resolved scope is the scope itself.
	 */
    public static final PvrAbstractPersistenceScope resolvePersistenceScope(final ValidationScope aScope, final DspDataspace aFunctionalDataspace) {
    	DstDataset dataset = null;
    	if (aScope.getDatasetKey() == null) {
    		// no dataset specified in this scope
    		throw new IllegalArgumentException(aScope.toString());
    	}
    	// Same dataspace: no lookup is done, and the scope's own persistence scope is returned.
    	if (Objects.equals(aFunctionalDataspace.getKey(), aScope.getHomeKey())) {
    		// Same dataspace: the scope's own persistence scope is returned.
    		return PvrAbstractPersistenceScope.forScope(aScope);
    	}
    	dataset = aFunctionalDataspace.lookupDataset(aScope.getDatasetKey());
    	if (dataset == null) return null;
    	// Found parent dataset
    	final ValidationScope resolvedScope;
    	if (aScope.isDatasetScope()) {
    		resolvedScope = new ValidationScopeDataset(dataset);
    	} else if (aScope.isTableScope()) {
    		final TblTableInTransaction table;
    		try {
    			table = dataset.getTable(aScope.getTablePath());
    		} catch (final PathAccessException ex) {
    			VM.log.validationDebug("Table "+aScope.getTablePath()+" does not exist in dataset ["+dataset+"].");
    			return null;
    		}
    		resolvedScope = new ValidationScopeTable(table);
    	} else throw new IllegalArgumentException(aScope.toString());
    	// A scope that resolves to itself would make the walks through base dataspaces recurse
    	// forever, so null ends the chain.
    	if (Objects.equals(resolvedScope, aScope)) {
    		VM.log.persistenceError("Persistence errors detected. The following scope is its own parent: " + aScope);
    		return null;
    	}
    	return PvrAbstractPersistenceScope.forScope(resolvedScope);
    }
    
    /*******************************************************************************************
	 * 															*
     *								UX 															*
     *															*
     *******************************************************************************************/
    public final boolean needsFullValidation() {
    	final PvrDataspaceImpl manager = this.getPersistenceManagerForReadWriteOrNull();
    	if (manager != null) return manager.needsFullValidation();
    	final PvrAbstractPersistenceScope parent = this.searchBaseValidationDataspace().getValue();
        // With no base holding a validation dataspace, a full validation is required.
        if (parent == null) return true;
        return parent.needsFullValidation();
    }
    
    public final boolean isSurelyEmpty() {
    	final PvrDataspaceImpl pvrDataspace = this.getPersistenceManagerForReadWriteOrNull();
    	// Any modifiable validation dataspace makes the answer false, even one holding no
    	// violations. Only the absence of every validation dataspace up the base chain gives true.
    	if (pvrDataspace != null) return false;
		final PvrAbstractPersistenceScope parent = this.searchBaseValidationDataspace().getValue();
        if (parent == null) return true;
        return parent.isSurelyEmpty();
    }

	@Override
	public final Date getTimeOfLastValidation() {
    	// Checked first because getLastFunctionalSnapshotOrNull goes through
    	// getPersistenceManagerForReadWrite, which would create the validation dataspace.
    	if (!this.valDspMgr.hasValidationDataspaceBeenCreated()) return null;
        final AdaptationHome lastSnapshot = this.getLastFunctionalSnapshotOrNull();
        if (lastSnapshot == null) return null;
		// A root or root snapshot's creation date does not reflect a validation, so the time of
		// linking is returned instead.
		if (!PvrRootHomeSpec.isRootOrRootSnapshot(lastSnapshot)) {
			return lastSnapshot.getCreationDate();
		}
		// root snapshot: the time of linking is used instead.
    	final PvrRepositoryManager pvrRepositoryManager = ValidationHelper.getRepositoryManager(this.getFunctionalDataspace());
		return pvrRepositoryManager.getTimeOfLinking(this.getScope());
	}


	protected final void rollback() {
		// The rollback and the cache clearing must happen under the write lock.
		this.ccy_assertThreadHoldsWriteLock();
		final PvrDataspaceImpl pvrDsp = this.getPersistenceManagerForReadWriteOrNull();
		if (pvrDsp == null) return;
		pvrDsp.rollback();
		// The caller already holds the write lock, and clearCache takes it again before clearing
		// both accessors.
		this.clearCache();
	}


	public final String getLastFunctionalDatasetNameOrNull() {
		final PvrDataspaceImpl pvr = this.getPersistenceManagerForReadWriteOrNull();
		if (pvr == null) return null;
    	return pvr.getLastFunctionalDatasetName();
	}
	
	
	public final void updateUsedDataspacesForConcurrentValidation(Set<String> usedDsp) {
		// The volatile field is read once, so the null check and the call see the same context
		// even if it is cleared concurrently.
		final PvrPlanContext curVal = this.currentValidation;
		if (curVal == null) return;
		curVal.updateUsedDataspacesForConcurrentValidation(usedDsp);
	}

	boolean hasValidationDataspace() { return this.valDspMgr.hasValidationDataspace(); }
	boolean hasValidationDataspaceBeenCreated() { return this.valDspMgr.hasValidationDataspaceBeenCreated(); }
	
}
