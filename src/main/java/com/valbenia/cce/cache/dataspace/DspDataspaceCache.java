/*
 * Keeps the cached runtime state of one dataspace: its lifecycle state, a loaded flag, a
 * validation report built on demand and a lazily built info cache, plus creation and end times.
 * Most reads and writes of the mutable fields go through the instance monitor returned by
 * ccy_getLowLevelLock. ensureLoaded must run before datasets are accessed. It rejects shut-down or
 * deleted homes, loads closed dataspaces through the cache, runs the first schema compilation step
 * and marks the home loaded. It then runs the final steps and logs the dataset tree, except for a
 * branch reference while the repository is initializing. resetHomeCache clears the flag, info and
 * report, so the next access loads them again.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfCache;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.SchemaCompilationBridge;
import com.daldador.base.validation.CompilableObject;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.DBPersistent;
import com.valbenia.cce.cache.Snapshotable;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.HomeSpec;
import com.valbenia.instance.HomeSpecs;

import java.util.Collection;

public final class DspDataspaceCache implements CompilableObject, Snapshotable<DspDataspaceCache>, DBPersistent<DspDataspaceCache>
{
	/** The associated dataspace */
	final private DspDataspace adaptationHome;

	/** The creation time. */
	private final long creationTime;

	/** End time. */
	private long endTime;

	/** any access to dataset (even to get some information about schema must
	 * relies on the loading flag to proceed the loading in the right way and at the right time) */
	private boolean isLoaded;

	/**
	 * Built by getHomeValidationReport when absent or when an update is asked for, and set back to
	 * null by both reset methods.
	 */
	private CfHomeValidationReport homeValidationReport;

	/**
	 * Initial value is chosen in the constructor from isOpen; afterwards it is read and written
	 * only under the low-level lock.
	 */
	private CfHomeState homeState;

	/** Cached informations */
	private DspInfoCache infos;

	/**
	 * Constructor.
	 * @param aAdaHome
	 *            the dataspace
	 * @param aCreationTime
	 *            the creation time
	 * @param aTerminationTime
	 *            the end time
	 */
	DspDataspaceCache(
		final DspDataspace aAdaHome,
		final long aCreationTime,
		final long aTerminationTime)
	{
		adaptationHome = aAdaHome;
		creationTime = aCreationTime;
		endTime = aTerminationTime;
		// endTime must be assigned before this line because isOpen reads it. The state is
		// AVAILABLE only when no termination date is set and the parent chain reports open;
		// otherwise it is CLOSED.
		homeState = isOpen() ? CfHomeState.AVAILABLE : CfHomeState.CLOSED;
	}

	@Override
	public DspDataspaceCache snapshot()
	{
		// Returns the same mutable instance rather than a copy, so snapshot holders see later
		// changes.
		return this;
	}

	private CfCache getCache()
	{
		return adaptationHome.getCache();
	}

	boolean isHomeLoaded()
	{
		synchronized (ccy_getLowLevelLock())
		{
			return this.isLoaded;
		}
	}

	private Object ccy_getLowLevelLock()
	{
		// The lock is the cache object itself, so any other code synchronizing on this instance
		// contends for the same monitor.
		return this;
	}

	@Override
	public String toString()
	{
		final OToString oto = new OToString(this);
		oto.appendItem(this.adaptationHome._toStringId() + " in cache " + getCache().toStringHashCode());
		return oto.finishWithHashCode();
	}

	private void logInstanceTree()
	{
		final StringBuilder sb =
			new StringBuilder().append("Initialized ").append(this.adaptationHome._toStringId());
		final boolean fullDebug = VM.log.kernelIsDebug();
		// Each root dataset starts its block on a new line after the header naming the dataspace.
		for (final DstDataset slot : this.adaptationHome._findAllRootDatasets())
		{
			toStringSlotsTree(slot, 0, 0, fullDebug, sb.append(TextUtils.LINE_SEPARATOR));
		}
		VM.log.kernelInfo(sb.toString());
	}

	/**
	 * Appends the dataset and its children, indented by level.
	 */
	private StringBuilder toStringSlotsTree(
		final DstDataset aSlot,
		final int level,
		int index,
		final boolean fullDebug,
		StringBuilder sb)
	{
		// Only the root call writes the schema name line; children start directly with their
		// indented reference.
		if (level == 0)
		{
			sb = sb.append("\t");
			sb =
				sb.append(aSlot.getSchemaName().toStringInfo(VM.getLocalization().getLocaleForLog()));
			sb = sb.append(TextUtils.LINE_SEPARATOR);
		}
		sb = sb.append("\t");
		sb = sb.append(TextUtils.times(level, "->"));
		final String ref = aSlot.getReference().getStringName();
		sb = sb.append(ref);
		// Pads the reference toward a 32-character column: level 1 with a 3-character reference
		// gets 32-2-3=27 spaces. Math.abs turns an overflow into padding too, so a 40-character
		// reference at level 0 gets 8 spaces.
		sb =
			sb.append(TextUtils.times(
				Math.abs(32 - level * 2 - ref.length()),
				" "));
		sb = sb.append(TextUtils.LINE_SEPARATOR);
		for (final DstDataset child : aSlot.getChildren())
		{
			// Depth-first recursion; each child level adds one more "->" prefix.
			sb = toStringSlotsTree(child, level + 1, index++, fullDebug, sb);
		}
		return sb;
	}

	public DspDataspace getAdaptationHome()
	{
		return this.adaptationHome;
	}

	void setState(final CfHomeState aState)
	{
		synchronized (ccy_getLowLevelLock())
		{
			this.homeState = aState;
		}
	}

	void resetHomeCache(final CfHomeState aState)
	{
		synchronized (ccy_getLowLevelLock())
		{
			if (aState != null)
			{
				// A null state leaves the current state unchanged while the rest is still reset.
				setState(aState);
			}
			// Clearing the flag makes the next ensureLoaded run the full loading sequence again.
			this.isLoaded = false;
			resetCachedInfo();
			this.homeValidationReport = null;
		}
	}

	Collection<DstDataset> getAllInstances()
	{
		// Loads first so the dataset lookup sees an initialized dataspace.
		this.ensureLoaded();
		return DstBridge.findAllDatasets(this.adaptationHome);
	}

	void finalizeInitializationFromRepositoryCacheInitialization(final CfHomeInitializer anInitializer)
	{
		// entered in the context of the repository initialization
		synchronized (ccy_getLowLevelLock())
		{
			// Marks the home loaded without running the schema compilation steps of ensureLoaded.
			this.isLoaded = true;
		}
	}

	void ensureLoaded()
	{
		synchronized (ccy_getLowLevelLock())
		{
			// Fast path; the lock is released before the loading steps, so none of them runs while
			// holding the monitor.
			if (this.isLoaded)
			{
				return;
			}
		}
		final CfHomeState state = this.getHomeState();
		// Shut-down and deleted homes cannot be loaded; the exception reports the state label.
		if ((state.isShutDown()) || (state.isDeleted()))
		{
			throw new BootException(
				"The home ["
					+ this.adaptationHome._toStringId()
					+ "] is no longer available. Its current state is: "
					+ state.getLabel()
					+ ".");
		}
		if (state.isClosed())
		{
			final CfHomeInitializer loadContext = new CfHomeInitializer(adaptationHome);
			// For a closed dataspace, loading is delegated to the cache with a fresh initializer
			// for this home.
			getCache().loadDatasetsForClosedDataspace(loadContext);
		}
		// the loading of a closed dataspace may already have completed the loading
		synchronized (ccy_getLowLevelLock())
		{
			if (this.isLoaded)
			{
				return;
			}
		}
		SchemaCompilationBridge.SINGLETON.ensureSchemasCompilationForInitializingHome_firstStep(adaptationHome);
		synchronized (ccy_getLowLevelLock())
		{
			// Set after the first compilation step and before the final steps. A branch reference
			// during repository initialization therefore returns below marked loaded with only the
			// first step done.
			this.isLoaded = true;
		}
		// During repository initialization, branch references skip the final compilation steps and
		// the tree log.
		if ((this.getCache().getRepository().getCacheState().isInitializing())
			&& this.isBranchReference())
		{
			return;
		}
		SchemaCompilationBridge.SINGLETON.ensureSchemasCompilationForInitializingHome_finalSteps(adaptationHome);
		this.logInstanceTree();
	}

	private boolean isBranchReference()
	{
		return this.adaptationHome.isBranchReference();
	}

	boolean isOpen()
	{
		synchronized (ccy_getLowLevelLock())
		{
			// -1 means no termination date; any other value makes the home closed regardless of
			// its parent.
			if (getTerminationDate() != -1)
			{
				return false;
			}
			AdaptationHome parentHome = getAdaptationHome().getParent();
			if (parentHome == null)
			{
				return true;
			}
			// Recurses through the ancestors, so one closed ancestor makes this home report
			// closed.
			return parentHome.isOpen();
		}
	}

	public long getTerminationDate()
	{
		return this.endTime;
	}

	public long getCreationDateAslong()
	{
		return creationTime;
	}

	@Override
	public String toStringForLog()
	{
		return toString();
	}

	void resetHomeValidationReport()
	{
		synchronized (ccy_getLowLevelLock())
		{
			this.homeValidationReport = null;
		}
	}

	CfHomeValidationReport getHomeValidationReport(final boolean updateValidationReport,
		final boolean logValidationResult)
	{
		final CfHomeValidationReport report;
		synchronized (ccy_getLowLevelLock())
		{
			// The cached report is reused unless an update is requested; a new report replaces it
			// otherwise.
			if (updateValidationReport || (this.homeValidationReport == null))
			{
				this.homeValidationReport = new CfHomeValidationReport(this.adaptationHome);
			}
			report = this.homeValidationReport;
		}

		// validation runs outside the lock
		report.validateAllDatasets(
			updateValidationReport,
			logValidationResult);
		return report;
	}

	CfHomeState getHomeState()
	{
		synchronized (ccy_getLowLevelLock())
		{
			return homeState;
		}
	}

	DspInfoCache getInfoCache()
	{
		synchronized (ccy_getLowLevelLock())
		{
			// Once built, the same info object is returned until resetCachedInfo clears it.
			if (null != infos)
			{
				return infos;
			}

			final HomeSpec homeSpec = HomeSpecs.SINGLETON.getHomeSpec(adaptationHome.getKey());

			final DspResources dspResource = adaptationHome.getDataspaceResources();
			// While resources are missing or not ready, a new empty info is returned and not
			// stored. A later call after initialization then builds the real one.
			if (null == dspResource || !dspResource.isReady())
			{
				// repository not ready
				return new DspInfoCache();
			}

			final RtaTableHomes table = dspResource.getHomeTable();
			// The homes row is looked up by the formatted key. A missing row gives a null record,
			// which DspInfoCache treats like repository creation time.
			final Adaptation homeOccurrence = table.lookupByPk(adaptationHome.getKey().format());
			infos = new DspInfoCache(adaptationHome, homeOccurrence, homeSpec);
			return infos;
		}
	}

	void resetCachedInfo()
	{
		synchronized (ccy_getLowLevelLock())
		{
			infos = null;
		}
	}


	void setInfoCache(Adaptation homeRec)
	{
		final HomeSpec homeSpec = HomeSpecs.SINGLETON.getHomeSpec(adaptationHome.getKey());
		// Replaces the cached info with one built from the given record instead of a table lookup.
		infos = new DspInfoCache(adaptationHome, homeRec, homeSpec);
	}

	void setEndTime(long aUowTime)
	{
		// Changes what isOpen reports; homeState is not updated here.
		endTime = aUowTime;
	}

	@Override
	public long getId()
	{
		return this.getAdaptationHome().getId();
	}
	@Override
	public DspDataspaceCache get()
	{
		return this;
	}

}
