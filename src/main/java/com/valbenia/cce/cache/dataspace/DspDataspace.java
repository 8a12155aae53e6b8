/*
 * Represents one dataspace or snapshot by its fixed identity: cache, id, key and parent. Every
 * state query goes through getDataspaceCache, which looks up this object's entry in the cache's
 * dataspace registry. Most methods require that entry and throw UnavailableHomeException when it
 * is gone, while the state tests return DELETED, false or null instead. Record information comes
 * from the entry's info cache, and datasets come from the dataset bridge and cache, with the
 * dataspace loaded first where asked. A unit of work holds ccy_unitOfWorkLock, calls
 * npa_ensureReadyForRunningUnitOfWork, runs, then calls npa_ensureReadyAfterUnitOfWorkRun before
 * releasing the lock.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateInstance;
import com.daldador.adaptation.validation.DataspaceValidationReport;
import com.daldador.adaptation.validation.DataspaceValidationReportImpl;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.RandomGenerator;
import com.daldador.base.misc.thread.LockType;
import com.daldador.base.misc.thread.ReadWriteLockSequenceBuilder;
import com.daldador.base.misc.thread.ReentrantReadWriteLockInSequence_onHome;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Profile;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A dataspace (branch) or snapshot (version) of the repository cache.
 * <p>
 * This object only holds what never changes for a dataspace: its cache, id, key and parent. Its
 * state (load flag, open or closed, validation report, record info) lives in the
 * {@link DspDataspaceCache} registered for it in the {@link DspCache} of the current transaction
 * context, so that a unit of work sees its own changes before they are committed.
 */
@EBXInternalAPI
public final class DspDataspace extends AdaptationHome
{
	/** Random digits added to a generated dataset name on the first try. */
	private static final int GENERATED_NAME_MIN_DIGITS = 4;

	/**
	 * Used in place of a parent name when a root dataset name is generated, giving names made of
	 * this prefix, an underscore and random digits.
	 */
	private static final String GENERATED_NAME_ROOT_PREFIX = "dataset";

	/**
	 * Shared by every dataspace and seeded from the clock when the class loads;
	 * npa_generateRandomNameFromParent locks it for each draw.
	 */
	private static final RandomGenerator NAME_GENERATOR = new RandomGenerator(System.nanoTime());

	/** The cache holding this dataspace. */
	private final CfCache cache;

	/** The persistent id, unique in the repository. */
	private final long id;

	/**
	 * The parent: the branch of a version, the initial version of a branch, null for the
	 * reference branch.
	 */
	private final DspDataspace parent;

	/** Locked by every unit of work that updates this dataspace. */
	private final ReentrantReadWriteLockInSequence_onHome ccy_unitOfWorkLock;

	/** The unit of work running on this dataspace, null when none. */
	private volatile UnitOfWork uowCurrentlyRunning;

	/**
	 * Constructor.
	 * @param aCache
	 *            the cache holding the dataspace
	 * @param aId
	 *            the persistent id
	 * @param aKey
	 *            the key
	 * @param aParent
	 *            the parent, null for the reference branch
	 */
	DspDataspace(
		final CfCache aCache,
		final long aId,
		final HomeKey aKey,
		final DspDataspace aParent)
	{
		super(aKey);
		this.cache = aCache;
		this.id = aId;
		this.parent = aParent;
		// The label of the lock is built from the key, which the super constructor has set.
		this.ccy_unitOfWorkLock = new ReentrantReadWriteLockInSequence_onHome(this);
	}

	//
	// Identity
	//

	public long getId()
	{
		return this.id;
	}

	public CfCache getCache()
	{
		return this.cache;
	}

	@Override
	public CfRepository getRepository()
	{
		return this.cache.getRepository();
	}

	@Override
	public DspDataspace getParent()
	{
		return this.parent;
	}

	/**
	 * A version belongs to its parent branch. A branch is created under an initial version, so its
	 * parent branch is the parent of that version.
	 */
	@Override
	public DspDataspace getParentBranch()
	{
		// Examples: a version whose parent is branch B gives B; a branch created under version V
		// of branch B also gives B; the reference branch gives null.
		if (this.parent == null)
		{
			return null;
		}
		if (this.parent.isBranch())
		{
			return this.parent;
		}
		return this.parent.getParent();
	}

	/**
	 * Returns the children (versions of a branch, branches of a version), open or closed, in the
	 * order of their ids.
	 */
	public List<DspDataspace> getChildren()
	{
		return this.cache.getDspCache().getChildren(this);
	}

	@Override
	public List<AdaptationHome> getBranchChildren()
	{
		// Keeps the id order of getChildren and drops the versions; getVersionChildren below does
		// the reverse.
		final List<AdaptationHome> result = new ArrayList<AdaptationHome>();
		for (final DspDataspace child : getChildren())
		{
			if (child.isBranch())
			{
				result.add(child);
			}
		}
		return result;
	}

	@Override
	public List<AdaptationHome> getVersionChildren()
	{
		final List<AdaptationHome> result = new ArrayList<AdaptationHome>();
		for (final DspDataspace child : getChildren())
		{
			if (child.isVersion())
			{
				result.add(child);
			}
		}
		return result;
	}

	//
	// State, held by the dataspace cache of the current transaction context
	//

	/**
	 * Returns the state of this dataspace as seen from the current transaction context.
	 * @param aMustExist
	 *            if true, an {@link UnavailableHomeException} is thrown when this dataspace is no
	 *            longer registered; otherwise null is returned
	 */
	DspDataspaceCache getDataspaceCache(final boolean aMustExist)
	{
		// Looked up on every call rather than stored, so the entry returned is the one seen by the
		// current transaction context.
		final DspDataspaceCache dataspaceCache = this.cache.getDspCache().getDataspace(this);
		if (dataspaceCache == null && aMustExist)
		{
			throw new UnavailableHomeException(this);
		}
		return dataspaceCache;
	}

	/**
	 * A dataspace that is no longer registered has been deleted.
	 */
	public CfHomeState _getHomeState()
	{
		final DspDataspaceCache dataspaceCache = getDataspaceCache(false);
		if (dataspaceCache == null)
		{
			// An object that outlives its registration reports DELETED instead of throwing.
			return CfHomeState.DELETED;
		}
		return dataspaceCache.getHomeState();
	}

	public boolean isDeleted()
	{
		return this.cache.getDspCache().isDeleted(this);
	}

	@Override
	public boolean isOpen()
	{
		final DspDataspaceCache dataspaceCache = getDataspaceCache(false);
		if (dataspaceCache == null)
		{
			// A dataspace that is no longer registered is reported as not open.
			return false;
		}
		return dataspaceCache.isOpen();
	}

	public boolean _isLoaded()
	{
		final DspDataspaceCache dataspaceCache = getDataspaceCache(false);
		return dataspaceCache != null && dataspaceCache.isHomeLoaded();
	}

	public void ensureLoaded()
	{
		getDataspaceCache(true).ensureLoaded();
	}

	void _finalizeInitializationFromRepositoryCacheInitialization(final CfHomeInitializer anInitializer)
	{
		getDataspaceCache(true).finalizeInitializationFromRepositoryCacheInitialization(anInitializer);
	}

	/**
	 * Makes a newly created dataspace available.
	 */
	void setAvailable()
	{
		// Requires the dataspace to be registered already; otherwise UnavailableHomeException is
		// thrown.
		getDataspaceCache(true).setState(CfHomeState.AVAILABLE);
	}

	/**
	 * Applies the given state at the given unit of work time and returns the dataspace cache that
	 * holds it.
	 */
	DspDataspaceCache resetHomeCache(final CfHomeState aState, final long aUowTime)
	{
		final DspDataspaceCache dataspaceCache = getDataspaceCache(true);
		// The state object applies itself to the entry, stamped with the unit of work time.
		aState.resetHome(dataspaceCache, aUowTime);
		return dataspaceCache;
	}

	/**
	 * Drops the cached record info, which is read again from the dataspaces table on next access.
	 */
	public void resetCachedAttributes()
	{
		getDataspaceCache(true).resetCachedInfo();
	}

	public long getCreationDateAsLong()
	{
		return getDataspaceCache(true).getCreationDateAslong();
	}

	@Override
	public Date getCreationDate()
	{
		return new Date(getCreationDateAsLong());
	}

	/**
	 * Returns null while this dataspace is not terminated.
	 */
	@Override
	public Date getTerminationDate()
	{
		final long terminationDate = getDataspaceCache(true).getTerminationDate();
		// -1 marks a dataspace that is not terminated; any other value is used as a time in
		// milliseconds for the Date.
		if (terminationDate == -1L)
		{
			return null;
		}
		return new Date(terminationDate);
	}

	//
	// Validation report
	//

	public CfHomeValidationReport _getHomeValidationReport(
		final boolean updateValidationReport,
		final boolean logValidationResult)
	{
		return getDataspaceCache(true).getHomeValidationReport(updateValidationReport, logValidationResult);
	}

	public void _resetHomeValidationReport()
	{
		getDataspaceCache(true).resetHomeValidationReport();
	}

	/**
	 * Only the datasets whose report has items of the given severity or more are in the map.
	 */
	@Override
	@Deprecated
	public Map<AdaptationName, ValidationReport> getValidationReportsMap(final Severity aMinimalSeverity)
	{
		// Insertion order keeps the order of the datasets, and one default ValidationSpec is used
		// for all of them.
		final Map<AdaptationName, ValidationReport> reports = new LinkedHashMap<AdaptationName, ValidationReport>();
		final ValidationSpec spec = new ValidationSpec();
		for (final DstDataset dataset : getAllDatasets())
		{
			final ValidationReport report = dataset.getValidationReport(spec);
			if (report.hasItemsOfSeverityOrMore(aMinimalSeverity))
			{
				reports.put(dataset.getReference(), report);
			}
		}
		return reports;
	}

	@Override
	public DataspaceValidationReport getValidationReport(final ValidationSpec aValidationSpec)
	{
		// Unlike the deprecated map, every dataset is present, with no filtering by severity.
		final Map<AdaptationName, ValidationReport> reports = new LinkedHashMap<AdaptationName, ValidationReport>();
		for (final DstDataset dataset : getAllDatasets())
		{
			reports.put(dataset.getReference(), dataset.getValidationReport(aValidationSpec));
		}
		return new DataspaceValidationReportImpl(reports);
	}

	@Override
	@SuppressWarnings("deprecation")
	public DataspaceValidationReport getValidationReport(final Severity aMinimalSeverity)
	{
		return new DataspaceValidationReportImpl(getValidationReportsMap(aMinimalSeverity));
	}

	//
	// Information of the dataspaces table
	//

	/**
	 * Returns null while the repository resources are not initialized.
	 */
	DspResources getDataspaceResources()
	{
		// Null before the resources exist. _getCurrentSafeMergeBranch and getPermissions use the
		// result directly, so they need the resources initialized.
		return getRepository().getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
	}

	DspInfoCache getInfoCache()
	{
		return getDataspaceCache(true).getInfoCache();
	}

	/**
	 * Returns the record of this dataspace in the dataspaces table, null while it is not set.
	 */
	public Adaptation getEbxDataspaceRecord()
	{
		return getInfoCache().getDataspaceRecord();
	}

	public RtaStatusBean getStatusBean()
	{
		return getInfoCache().getHomeStatus();
	}

	@Override
	public boolean isLockedBranch()
	{
		// A version is never reported as locked, whatever its status.
		return isBranch() && getStatusBean().isLocked();
	}

	@Override
	public boolean isMarkedForHistoryPurge()
	{
		return RtaFilterOnStatus.acceptStatusForHistoryPurge(getStatusBean());
	}

	@Override
	public boolean isUsedByValidation()
	{
		return getInfoCache().isUsedByValidation();
	}

	@Override
	public Profile getOwner()
	{
		return getInfoCache().getOwner();
	}

	@Override
	public Profile getCreator()
	{
		return getInfoCache().getHomeCreator();
	}

	DspSortPolicy _getBranchChildrenSortPolicy()
	{
		return getInfoCache().getBranchChildrenSortPolicy();
	}

	/**
	 * Returns the key of the branch registered to be merged safely into this one, or null.
	 */
	public BranchKey _getBranchToBeMergedSafely()
	{
		return getInfoCache().getBranchToBeMergedSafely();
	}

	/**
	 * Returns this dataspace if it is an open branch, otherwise the open branch registered for a
	 * safe merge of it, or null.
	 */
	public DspDataspace _getCurrentSafeMergeBranch()
	{
		return getDataspaceResources().getHomeTable().getCurrentSafeMergeBranch(this);
	}

	/**
	 * Returns the permission records of this dataspace.
	 */
	public Request getPermissions()
	{
		return getDataspaceResources().getPermissionsTable().getPermissions(this);
	}

	RtaAutoIncrementAdaptation getAutoIncrementAdaptation()
	{
		return this.cache.getDspCache().getAutoIncrements();
	}

	//
	// Documentation
	//

	public LabelDescription _getHomeDocumentation()
	{
		return getInfoCache().getHomeDocumentation(this);
	}

	@Override
	public UserMessage getLabel()
	{
		final LabelDescription documentation = _getHomeDocumentation();
		if (documentation == null)
		{
			return null;
		}
		return documentation.getLabelAsUserMessage();
	}

	@Override
	public String getLabel(final Locale aLocale)
	{
		return getInfoCache().getLabel(this, aLocale);
	}

	@Override
	public String getLabelOrName(final Locale aLocale)
	{
		final String label = getLabel(aLocale);
		if (label == null)
		{
			// Falls back to the key name when no label exists for the locale.
			return getKey().getName();
		}
		return label;
	}

	@Override
	public UserMessage getLabelOrNameAsUserMessage()
	{
		final UserMessage label = getLabel();
		if (label == null)
		{
			// Without documentation, the key name is wrapped in an info message.
			return UserMessage.createInfo(getKey().getName());
		}
		return label;
	}

	@Override
	public UserMessage getDescription()
	{
		final LabelDescription documentation = _getHomeDocumentation();
		if (documentation == null)
		{
			return null;
		}
		return documentation.getDescriptionAsUserMessage();
	}

	@Override
	public String getDescription(final Locale aLocale)
	{
		return getInfoCache().getHomeDescription(this, aLocale);
	}

	//
	// Datasets
	//

	/**
	 * Returns the root datasets, without loading this dataspace.
	 */
	public List<DstDataset> _findAllRootDatasets()
	{
		return DstBridge.findAllRootDatasets(this);
	}

	/**
	 * Returns the root datasets.
	 * @param aEnsureLoaded
	 *            false when called while this dataspace is being loaded
	 */
	public List<DstDataset> getRootDatasets(final boolean aEnsureLoaded)
	{
		if (aEnsureLoaded)
		{
			// When the flag is false, the root datasets are read as they stand, without triggering
			// a load.
			ensureLoaded();
		}
		return _findAllRootDatasets();
	}

	private List<DstDataset> getAllDatasets()
	{
		ensureLoaded();
		// Loads the dataspace first and copies the datasets into a new list that belongs to the
		// caller.
		return new ArrayList<DstDataset>(DstBridge.findAllDatasets(this));
	}

	@Override
	public List<Adaptation> findAllRoots()
	{
		final List<Adaptation> result = new ArrayList<Adaptation>();
		for (final DstDataset dataset : getRootDatasets(true))
		{
			result.add(dataset.getAdaptation());
		}
		return result;
	}

	@Override
	public List<Adaptation> findAllChildren(final Adaptation aDataset)
	{
		// The dataset must be a CfContent or the cast throws; the children are returned in a fresh
		// copy.
		return new ArrayList<Adaptation>(((CfContent) aDataset).getChildren());
	}

	/**
	 * The children come before their own descendants.
	 */
	@Override
	public List<Adaptation> findAllDescendants(final Adaptation aLeafInstance)
	{
		// Depth-first: for A with children B (which has child C) and D, the result is B, C, D; A
		// itself is left out.
		final List<Adaptation> result = new ArrayList<Adaptation>();
		collectDescendants((CfContent) aLeafInstance, result);
		return result;
	}

	private static void collectDescendants(final CfContent aContent, final List<Adaptation> aCollector)
	{
		// Recursion goes one call deeper per level of the dataset tree.
		for (final CfContent child : aContent.getChildren())
		{
			aCollector.add(child);
			collectDescendants(child, aCollector);
		}
	}

	@Override
	public DstDataset lookupDataset(final AdaptationReference aReference)
	{
		return lookupDataset(true, aReference);
	}

	/**
	 * @param aEnsureLoaded
	 *            false when called while this dataspace is being loaded or compiled
	 */
	public DstDataset lookupDataset(final boolean aEnsureLoaded, final AdaptationReference aReference)
	{
		if (aEnsureLoaded)
		{
			ensureLoaded();
		}
		return this.cache.getDstCache().lookupDataset(this, aReference);
	}

	@Override
	protected CfOccurrence _lookupOccurrence(final CfKey aKey)
	{
		return aKey.lookupContent(this);
	}

	/**
	 * Finds a dataset or a record. A record key carries its own content type; a dataset reference
	 * is looked up with the given one.
	 */
	public CfContent _findContentOrNull(final AdaptationName aName, final CfContentType aContentType)
	{
		if (aName == null)
		{
			return null;
		}
		// A dataset reference yields that dataset's content of the requested type; any other name,
		// such as a record key, goes to findContentOrNull without aContentType.
		if (aName instanceof AdaptationReference)
		{
			final DstDataset dataset = lookupDataset((AdaptationReference) aName);
			if (dataset == null)
			{
				return null;
			}
			return dataset.getAdaptation(aContentType);
		}
		return findContentOrNull(aName);
	}

	/**
	 * Generates a dataset name not used in this dataspace, derived from the parent dataset name for
	 * a child dataset.
	 */
	public AdaptationReference npa_generateFreeName(final UowCfCreateInstance aCreation)
	{
		return AdaptationBridge.generateFreeNameFromParent(aCreation.getParentName(), this);
	}

	/**
	 * Returns a candidate dataset name: the parent name (or a fixed prefix for a root dataset), an
	 * underscore and random base 36 digits, one more digit on each try. The name fits the
	 * reference pattern and its maximum length.
	 */
	public String npa_generateRandomNameFromParent(final AdaptationReference aParentName, final int aTryCount)
	{
		// Digits grow by one per try, starting at 4 on try 1, so try 3 gives 6. They are capped at
		// half of MAX_LENGTH so that room is left for the prefix.
		final int digits = Math.min(GENERATED_NAME_MIN_DIGITS + aTryCount - 1, AdaptationReference.MAX_LENGTH / 2);
		final String suffix;
		synchronized (NAME_GENERATOR)
		{
			suffix = NAME_GENERATOR.nextBase36String(digits);
		}
		String prefix = (aParentName == null) ? GENERATED_NAME_ROOT_PREFIX : aParentName.getStringName();
		// The prefix is cut so that prefix, underscore and suffix together are at most MAX_LENGTH
		// characters; the random part is never shortened.
		final int maxPrefixLength = AdaptationReference.MAX_LENGTH - 1 - digits;
		if (prefix.length() > maxPrefixLength)
		{
			prefix = prefix.substring(0, maxPrefixLength);
		}
		return prefix + "_" + suffix;
	}

	//
	// Units of work
	//

	/**
	 * Adds the unit of work lock of this dataspace, with the given type, to the lock sequence of a
	 * unit of work.
	 */
	public void ccy_collectUnitOfWorkReadWriteLock(final ReadWriteLockSequenceBuilder aBuilder, final LockType aLockType)
	{
		aBuilder.addLock(aLockType, this.ccy_unitOfWorkLock);
	}

	/**
	 * Checks that the current thread holds the unit of work write lock of this dataspace.
	 */
	void ccy_assertThreadHoldsUnitOfWorkWriteLock()
	{
		// Only checked when assertions are enabled.
		assert (this.ccy_unitOfWorkLock.isWriteLockedByCurrentThread());
	}

	/**
	 * Tells whether the current thread already holds the unit of work write lock of this
	 * dataspace, so that locking it again from a nested operation must be refused.
	 */
	public boolean npa_isWriteLockAlreadyLocked()
	{
		return this.ccy_unitOfWorkLock.isWriteLockedByCurrentThread();
	}

	/**
	 * Called with the unit of work locks held, before the unit of work runs. A deleted or shut down
	 * dataspace is refused; a closed one is loaded.
	 */
	public void npa_ensureReadyForRunningUnitOfWork(final UnitOfWork aUnitOfWork)
	{
		// The state is checked before the load, so a deleted or shut down dataspace is never
		// loaded; if either step throws, uowCurrentlyRunning keeps its previous value.
		final CfHomeState state = _getHomeState();
		if (state.isDeleted() || state.isShutDown())
		{
			throw new UnavailableHomeException(this);
		}
		ensureLoaded();
		// The field is volatile, so other threads that call npa_getUnitOfWorkCurrentlyRunning see
		// the new value.
		this.uowCurrentlyRunning = aUnitOfWork;
	}

	/**
	 * Called before the unit of work locks are released, whether the unit of work succeeded or not.
	 */
	public void npa_ensureReadyAfterUnitOfWorkRun()
	{
		// Must also run after a failure, or the dataspace would keep reporting a unit of work that
		// has ended.
		this.uowCurrentlyRunning = null;
	}

	/**
	 * Returns the unit of work running on this dataspace, null when none.
	 */
	public UnitOfWork npa_getUnitOfWorkCurrentlyRunning()
	{
		return this.uowCurrentlyRunning;
	}

	//
	// Object
	//

	@Override
	public int hashCode()
	{
		// Folds the 64-bit id into 32 bits; equal dataspaces share an id, so they also share a
		// hash code.
		return (int) (this.id ^ (this.id >>> 32));
	}

	/**
	 * Dataspaces are equal when they have the same id and key in the same repository.
	 */
	@Override
	public boolean equals(final Object anObject)
	{
		if (this == anObject)
		{
			return true;
		}
		if (!(anObject instanceof DspDataspace))
		{
			return false;
		}
		final DspDataspace other = (DspDataspace) anObject;
		// The repository is compared by identity, so the same id and key in two repository
		// instances are not equal.
		return this.id == other.id
			&& getKey().equals(other.getKey())
			&& getRepository() == other.getRepository();
	}

	/**
	 * For example "dataspace Reference" or "snapshot V1".
	 */
	public String _toStringId()
	{
		return (isBranch() ? "dataspace " : "snapshot ") + getKey().getName();
	}

	@Override
	public String toString()
	{
		final OToString oto = new OToString(this);
		oto.appendItem(_toStringId());
		return oto.finishWithHashCode();
	}
}
