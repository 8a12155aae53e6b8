/*
 * Persists and serves the validation report of one functional scope inside a separate validation
 * dataspace. PvrExtendedMetadata supplies the validation dataset reference, the status and the
 * snapshot keys, and the constructor resets the report when that metadata asks for it. A
 * PvrDatasetImpl wrapping the stored dataset is built lazily and cached in pvrDataset;
 * resetLocalCache drops it before writes, rollback and reset, so later reads rebuild it. Reads
 * fall back to the empty dataset and copy iterator results into in-memory reports. Writes run as a
 * Procedure, either in the caller's context or in a new unit of work.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.LazyValidationReport;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonAdaptationTableUtil;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableContainer;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.comparison.merge.FourPointsMergeSpec;
import com.valbenia.service.comparison.merge.MergeSpecHelper;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnInstance;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionState;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Implementation of the {@link PvrDataspace} interface.
 * </p>
 */
public final class PvrDataspaceImpl implements PvrDataspace
{
	public static final Path DATASET_ROOT_PATH = Path.parse("/");

	/**
	 * Dataspace holding the validation dataset and its metadata. It is package-visible, and this
	 * object is handed to PvrDatasetImpl and PvrValidationReportUpdateProcedure.
	 */
	final DspDataspace validationDataspace;
	private final ValidationScope functionalScope;
	/**
	 * Metadata bound to the same dataspace and scope, built once in the constructor. It is the
	 * source of the validation dataset reference, the status and the snapshot keys used
	 * throughout.
	 */
	final PvrExtendedMetadata metadata;
	/**
	 * Lazy cache of the wrapper around the validation dataset. Null means it has not been built
	 * yet or was discarded by resetLocalCache.
	 */
	private PvrDatasetImpl pvrDataset = null;
	/**
	 * Set when initPvrDatasetIntern had to create the validation dataset. While it is true,
	 * resetValidationReport() returns without clearing anything.
	 */
	private boolean validationDatasetIsNew = false;

	/**
	 * @param aValidationDataspace
	 *            the dataspace that contains the validation report
	 * @param aFunctionalScope
	 *            the functional scope the validation report belongs to
	 */
	public PvrDataspaceImpl(final DspDataspace aValidationDataspace,
			final ValidationScope aFunctionalScope)
	{
		// Both arguments are required, because the metadata lookup below and later methods
		// dereference them. The error is logged before the IllegalArgumentException is thrown.
		if (aFunctionalScope == null || aValidationDataspace == null)
		{
			final String info = "valdation dataspace is not initialized correctly, got arguments '"
					+ aFunctionalScope + "' and '" + aValidationDataspace + "'.";
			VM.log.validationError(info);
			throw new IllegalArgumentException(info);
		}
		this.functionalScope = aFunctionalScope;
		this.validationDataspace = aValidationDataspace;
		this.metadata = PvrExtendedMetadata.of(aValidationDataspace, aFunctionalScope);
		// The metadata is read first so that a report flagged for reset is emptied while the
		// object is being built. The flag is still false here, so the reset is not skipped.
		if (this.metadata.needsReset())
		{
			resetValidationReport();
		}
	}

	public ValidationScope getScope()
	{
		return functionalScope;
	}

	private void resetLocalCache()
	{
		// After this, the next getPvrDatasetOrNull rebuilds the wrapper from stored data, and a
		// later resetValidationReport() is no longer skipped.
		this.pvrDataset = null;
		this.validationDatasetIsNew = false;
	}

	private AdaptationReference getValidationDatasetRef()
	{
		return this.metadata.getValidationDatasetRef();
	}

	public void rollback()
	{
		VM.log.validationDebug("Rollback " + functionalScope.getCompiledObjectStringForLog()
				+ " to the last consistent state.");
		// Restores the report from the previous validation snapshot recorded in the metadata. If
		// that snapshot cannot be found, the report is reset to its initial state and nothing is
		// merged.
		final HomeKey key = this.metadata.getPrevValidationSnapshot();
		final DspDataspace validDsp = this.validationDataspace.getRepository().lookupHome(key);
		if (validDsp == null)
		{
			resetValidationReport();
			return;
		}
		final AdaptationHome validDspHome = validDsp;
		// A single procedure deletes the current validation dataset, then merges it back in from
		// the snapshot using a decision marked APPLY for an added instance. Finally it copies the
		// snapshot's metadata into this dataspace's metadata.
		final Procedure proc = ctx -> {
			final AdaptationName valDstName = getValidationDatasetRef();
			ctx.doDelete(valDstName, false);
			final MergeDecisions decisions = new MergeDecisions();
			final MergeDecisionOnInstance dec = new MergeDecisionOnInstance(valDstName);
			dec.changeState(MergeDecisionState.APPLY);
			decisions.addAddedInstance(dec);
			final FourPointsMergeSpec mergeSpec = MergeSpecHelper.createMergeSpecForValidation(
					validDspHome, PvrDataspaceImpl.this.validationDataspace);

			// The cast expects the context supplied by UnitOfWork to be a ProcedureContextImpl,
			// which exposes doMerge.
			final ProcedureContextImpl impl = ((ProcedureContextImpl) ctx);
			impl.doMerge(mergeSpec, decisions);
			final PvrExtendedMetadata snapshotMetadata = PvrExtendedMetadata.of((DspDataspace) validDspHome,
					functionalScope);
			metadata.importFrom(snapshotMetadata, ctx);
		};
		final String info = "Import validation report";
		final OperationException result = UnitOfWork.execute(proc, info,
				this.validationDataspace);
		// The cache is dropped before the result is checked, so even a failed import does not
		// leave the old wrapper in place.
		this.resetLocalCache();
		if (result != null)
		{
			// A failure is raised as a ValidationException that names the source and target
			// dataspaces and carries the OperationException.
			throw ValidationException.createAndThrow("Could not import datasets from "
					+ ValidationHelper.toLogStr(validDsp) + " to "
					+ ValidationHelper.toLogStr(this.validationDataspace), result);
		}
	}

	/**
	 * Creates the validation dataset in the given context if it is missing and flags it as new.
	 * The wrapper returned here is not stored in pvrDataset, so the next getPvrDatasetOrNull
	 * builds its own.
	 */
	private PvrDataset initPvrDatasetIntern(final ProcedureContext aContext)
			throws OperationException
	{
		if (this.pvrDataset != null)
			return this.pvrDataset;
		final AdaptationReference valDstRef = getValidationDatasetRef();
		Adaptation validationDataset = this.validationDataspace.findAdaptationOrNull(valDstRef);
		if (validationDataset == null)
		{
			PvrDataspaceInitializer.PvrInitDataspaceProcedure.createValidationDataset(valDstRef, aContext);
			this.validationDatasetIsNew = true;
		}
		// The functional dataset may be null when the scope has none, and it is passed to the
		// wrapper as is.
		final DstDataset functionalDataset = functionalScope.getDatasetOrNull();
		return new PvrDatasetImpl(this, valDstRef, functionalDataset,
				functionalScope.getTablePath());
	}

	private Adaptation getValidationDatasetOrNull()
	{
		final Adaptation validationDataset = this.validationDataspace
				.findAdaptationOrNull(getValidationDatasetRef());
		if (validationDataset == null)
		{
			return null;
		}
		return validationDataset;
	}

	/**
	 * @return the cached validation dataset, or <code>null</code> if no validation dataset exists
	 */
	@Override
	public PvrDatasetImpl getPvrDatasetOrNull()
	{
		// Answers from the cache when possible. Otherwise it builds and caches a wrapper only if
		// the validation dataset already exists. It never creates anything, so a missing dataset
		// gives null.
		if (this.pvrDataset != null)
			return this.pvrDataset;
		final Adaptation validationDataset = getValidationDatasetOrNull();
		if (validationDataset == null)
		{
			return null;
		}
		final DstDataset functionalDataset = functionalScope.getDatasetOrNull();
		this.pvrDataset = new PvrDatasetImpl(this, getValidationDatasetRef(), functionalDataset,
				functionalScope.getTablePath());
		return this.pvrDataset;
	}

	/**
	 * The read path comes first. A dataset is created inside the caller's procedure context only
	 * when none is stored.
	 */
	PvrDataset getOrCreatePvrDataset(final ProcedureContext aContext) throws OperationException
	{
		final PvrDataset validationDataset = getPvrDatasetOrNull();
		if (validationDataset == null)
		{
			return initPvrDatasetIntern(aContext);
		}
		return validationDataset;
	}

	/**
	 * Lets read methods always query some dataset: when nothing is stored, the shared empty
	 * dataset answers, so an absent report reads as one with no messages.
	 */
	private PvrDataset getPvrDatasetOrEmpty()
	{
		final PvrDataset result = getPvrDatasetOrNull();
		if (result == null)
		{
			return PvrDatasetEmptyValidationReport.empty();
		}
		return result;
	}

	/**
	 * <p>
	 * Sets the persistence validation report back to initial state.
	 * </p>
	 */
	public void resetValidationReport()
	{
		// Skipped while the validation dataset was created by this object and the cache has not
		// been dropped since. Otherwise the cache is cleared first so no wrapper built on the old
		// contents survives the reset.
		if (this.validationDatasetIsNew)
		{
			return;
		}
		resetLocalCache();
		resetValidationReport(this.validationDataspace, this.functionalScope);
	}

	public static PvrDatasetImpl.ValidationStatus getValidationDataspaceStatus(
			final AdaptationHome aValidationDataspace, final PersistenceScope aScope)
	{
		// Reads the status without building a PvrDataspaceImpl. The result is UNSET when the
		// metadata dataset is absent, otherwise whatever the metadata records.
		final AdaptationReference ref = PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET;
		final Adaptation metadata = aValidationDataspace.findAdaptationOrNull(ref);
		if (metadata == null)
		{
			return PvrDatasetImpl.ValidationStatus.UNSET;
		}
		final PvrMetadataImpl pvrMetadata = new PvrMetadataImpl(
				(DspDataspace) aValidationDataspace, aScope);
		return pvrMetadata.getStatus();
	}

	/**
	 * <p>
	 * Sets the persistence validation report back to initial state.
	 * </p>
	 */
	public static void resetValidationReport(final AdaptationHome aValidationDataspace,
			final PersistenceScope aScope)
	{
		final PvrMetadata metadata = PvrMetadata.of((DspDataspace) aValidationDataspace, aScope);
		final PvrDatasetImpl.ValidationStatus status = metadata.getStatus();
		// A report already marked RESET is left alone, so repeated resets start no unit of work.
		if (status == PvrDatasetImpl.ValidationStatus.RESET)
			return;
		final AdaptationReference valDstRef = metadata.getValidationDatasetRef();
		// Creates the validation dataset if it is missing, otherwise truncates each of its tables,
		// then records RESET in the metadata. All of this runs in one unit of work on the
		// validation dataspace.
		final Procedure proc = aContext -> {
			PvrRepositoryManager.setupProcedureContext(aContext);
			final Adaptation validationDataset = aValidationDataspace
					.findAdaptationOrNull(valDstRef);
			if (validationDataset == null)
			{
				PvrDataspaceInitializer.PvrInitDataspaceProcedure.createValidationDataset(valDstRef, aContext);
			}
			else
			{
				final DstDataset dataset = AdaptationBridge.getDataset(validationDataset);
				for (final TblTableInTransaction table : dataset.getTables())
				{
					AddonAdaptationTableUtil
							.truncateTable(table.getAdaptationTable(), aContext);
				}
			}
			metadata.setValidationStatus(PvrDatasetImpl.ValidationStatus.RESET, aContext);
		};
		final String info = "Reinitializing validation dataset of validation dataspace " + aValidationDataspace.getKey();
		final OperationException ex = UnitOfWork.execute(proc, info, aValidationDataspace);
		if (ex != null)
		{
			// Failures are rethrown, not returned to the caller.
			ExceptionUtils.rethrowException(ex);
		}
	}

	private ValidationReportInternal convertIteratorToInMemoryReport(
			final IteratorUtils.AutoIterator<ValidationItem> anIterator)
	{
		// Drains the iterator into a ValidationResultImpl. The finally block closes the iterator
		// even when reading or adding an item throws.
		try
		{
			final ValidationResultImpl inMemoryReport = new ValidationResultImpl();
			while (anIterator.hasNext())
			{
				final ValidationItem item = anIterator.next();
				inMemoryReport.addItem(item);
			}

			return inMemoryReport;
		}
		finally
		{
			anIterator.close();
		}
	}

	@Override
	public ValidationReportInternal getValidationReport(final ValidationSpec aSpec)
	{
		if (VM.log.validationIsDebug())
		{
			VM.log.validationDebug("Request validation report for " + functionalScope + " using "
					+ getCompiledObjectStringForLog());
		}
		final PvrDataset dataset = getPvrDatasetOrEmpty();
		final PvrValidationReport tableReport = new PvrValidationReport(dataset);
		// Severity counts in the statistics table are refreshed only when the report has items and
		// the spec's refresh policy is AS_IS.
		if (tableReport.hasItems()
				&& aSpec.getRefreshPolicy() == ValidationSpec.RefreshPolicy.AS_IS)
		{
			updateSeverityCount((PvrDatasetImpl) dataset);
		}

		// Unlike the record and node queries, this report is wrapped rather than copied into
		// memory.
		return new LazyValidationReport(tableReport);
	}

	@Override
	public ValidationReportInternal getValidationReportForRecord(final CfOccurrence aRecord)
	{
		if (aRecord == null)
		{
			throw new IllegalArgumentException("A record must be specified.");
		}
		if (VM.log.validationIsDebug())
		{
			VM.log.validationDebug("Request validation report for record "
					+ aRecord.toPublicReference() + " using " + this);
		}
		// Only messages attached to this record are read, then copied into an in-memory report.
		final PvrDataset pvrDataset = getPvrDatasetOrEmpty();
		return convertIteratorToInMemoryReport(pvrDataset
				.getIteratorForRecord(aRecord));
	}

	@Override
	public ValidationReportInternal getValidationMessagesFromConstraintsOnTable(
			final CfOccurrence aRecord)
	{
		if (aRecord == null)
		{
			throw new IllegalArgumentException("A record must be specified.");
		}
		if (VM.log.validationIsDebug())
		{
			VM.log.validationDebug("Request validation report for record "
					+ aRecord.toPublicReference() + " using " + this);
		}
		// Collects the constraint keys of the table's facets that run without a record-level
		// check. When there are none, the empty report is returned without touching the validation
		// dataset.
		final TNode tableNode = aRecord.getContainerTable().getTableNode();
		final List<RtcFacetOnTableContainer> facets = tableNode.getFacetsValidationPlan()
				.getConstraintsOnTableWithoutRecordLevelCheck();
		if (facets.isEmpty())
		{
			return ValidationReportInternal.emptyReport();
		}
		final List<ConstraintKey> constraints = new ArrayList<>();
		for (final RtcFacetOnTableContainer facet : facets)
		{
			constraints.add(facet.getConstraintKey());
		}
		final PvrDataset pvrDataset = getPvrDatasetOrEmpty();
		// Record messages are filtered to those constraint keys, so messages from other
		// constraints on the same record are left out.
		return convertIteratorToInMemoryReport(
				pvrDataset.getIteratorForRecord(aRecord,
						PvrDatasetQuery.PvrQueryFilter.filter().constraints(constraints)));
	}

	@Override
	public ValidationReportInternal getValidationReportForNode(final Adaptation aContainer,
			final TNode aNode)
	{
		// The container is checked before the node, so a call with both null reports the missing
		// dataset.
		if (aContainer == null)
		{
			throw new IllegalArgumentException("A dataset must be specified.");
		}
		if (aNode == null)
		{
			throw new IllegalArgumentException("A node must be specified.");
		}
		if (VM.log.validationIsDebug())
		{
			VM.log.validationDebug("Request validation report for node "
					+ aNode.getPathInSchema() + " in container " + aContainer.toPublicReference()
					+ " using " + this);
		}
		final PvrDataset pvrDataset = getPvrDatasetOrEmpty();
		return convertIteratorToInMemoryReport(pvrDataset.getIteratorForNode(aContainer, aNode));
	}

	public void updateSeverityCount(final PvrDatasetImpl aPvrDataset)
	{
		// Does nothing for a null dataset. Otherwise the statistics table recomputes its
		// per-severity counts.
		if (aPvrDataset == null)
			return;
		aPvrDataset.getTable_Statistics().updateSeverityCount();
	}

	/**
	 * <p>
	 * Updates the given persistent validation report with the modifications the given actions
	 * represent.
	 * </p>
	 */
	public void updateValidationReport(final Iterable<PvrAction> actions,
			final ProcedureContext ctx)
	{
		// A null or empty set of actions returns before the cache is dropped or any procedure
		// starts.
		if (actions == null)
		{
			return;
		}
		if (!actions.iterator().hasNext())
		{
			return;
		}
		if (VM.log.validationIsDebug())
		{
			final StringBuilder sb = new StringBuilder();
			sb.append("--------------------------------------------------------------------------------\n");
			sb.append("actions for PVR dataset " + this + "\n");
			sb.append(" orders:  \n");
			actions.forEach(d -> sb.append("    " + d + "\n"));
			sb.append(" no orders\n");
			VM.log.validationDebug(sb.toString());
		}
		// The cache is dropped before the write, so later reads rebuild the wrapper from the
		// updated data.
		this.resetLocalCache();
		final String info = getTrackingInfo("Persisting validation report modifications");
		final Procedure proc = new PvrValidationReportUpdateProcedure(this, actions);
		// With a caller's context, the procedure runs inside it and any exception is rethrown
		// through ExceptionUtils. Without one, a new unit of work on the validation dataspace runs
		// it under the tracking label, and the returned OperationException is rethrown.
		if (ctx != null)
		{
			try
			{
				proc.execute(ctx);
			}
			catch (final Exception ex)
			{
				ExceptionUtils.rethrowException(ex);
			}
		}
		else
		{
			final OperationException ex = UnitOfWork.execute(proc, info, this.validationDataspace);
			if (ex != null)
			{
				ExceptionUtils.rethrowException(ex);
			}
		}
	}

	String getTrackingInfo(final String anInfo)
	{
		// Appends this object's log label to a message. Here it labels the update unit of work.
		return anInfo + " for validation dataspace " + this.getCompiledObjectStringForLog();
	}

	private void debugValidationItems(final String aHeader)
	{
		// Logs the metadata and the stored items under a header, only when validation debug
		// logging is on.
		if (!VM.log.validationIsDebug())
			return;
		VM.log.validationDebug("--- " + aHeader);
		debugMetadata();
		final PvrDataset pvrDataset = getPvrDatasetOrEmpty();
		final StringBuilder sb = new StringBuilder();
		pvrDataset.debugContent(sb);
		VM.log.validationDebug(sb.toString());
	}

	private PvrDataset getPvrDatasetForDebugging()
	{
		// Builds a wrapper against the functional dataset as it was in the snapshot recorded for
		// the scope's home. It falls back to the live home when the metadata has no snapshot key.
		final Adaptation validationDataset = this.validationDataspace
				.findAdaptationOrNull(getValidationDatasetRef());
		HomeKey snapshotKey = this.metadata.getSnapshotKey(functionalScope,
				functionalScope.getHomeKey());
		if (snapshotKey == null)
		{
			snapshotKey = functionalScope.getHomeKey();
		}
		final DspDataspace snapshot = this.validationDataspace.getRepository()
				.lookupHome(snapshotKey);
		final DstDataset functionalDataset = snapshot.lookupDataset(functionalScope.getDatasetKey());
		// No functional dataset and no validation dataset gives null. A validation dataset without
		// its functional dataset logs the metadata and throws IllegalStateException.
		if (functionalDataset == null)
		{
			if (validationDataset != null)
			{
				debugMetadata();
				throw new IllegalStateException("Could not find the functional dataset for "
						+ this.getValidationDatasetRef());
			}
			return null;
		}
		return new PvrDatasetImpl(this, getValidationDatasetRef(), functionalDataset,
				functionalScope.getTablePath());
	}

	@Override
	public boolean needsFullValidation()
	{
		// Any status other than VALIDATION_COMPLETED, including RESET, UNSET and
		// VALIDATION_ABORTED, calls for a full validation.
		return metadata.getStatus() != PvrDatasetImpl.ValidationStatus.VALIDATION_COMPLETED;
	}

	@Override
	public PvrDatasetImpl.ValidationStatus getValidationStatus()
	{
		return this.metadata.getStatus();
	}

	public String getLastFunctionalDatasetName()
	{
		return this.metadata.getLastFunctionalDatasetName();
	}

	public boolean hasErrorsOrFatals(final ConstraintKey aConstraintKey)
	{
		final PvrDatasetImpl pvrDset = getPvrDatasetOrNull();
		// Without a stored dataset there are no messages, so the answer is false.
		if (pvrDset == null)
		{
			return false;
		}
		// The FATAL and ERROR bitset makes the iterator yield only items of those severities. One
		// item is enough, and try-with-resources closes the iterator after the check.
		final byte severities = SeverityBridge.getBitset(Arrays.asList(Severity.FATAL, Severity.ERROR));
		try (IteratorUtils.AutoIterator<ValidationItem> it = pvrDset.getIteratorForConstraint(aConstraintKey, severities))
		{
			return it.hasNext();
		}
	}

	public Collection<ConstraintKey> getThresholdReachedConstraints()
	{
		return getPvrDatasetOrEmpty().getThresholdReachedConstraints();
	}

	public HomeKey getLastFunctionalSnapshot()
	{
		return this.metadata.getLastFunctionalSnapshot();
	}

	/**
	 * <p>
	 * Returns the last validation snapshot if it is a root snapshot or has a
	 * {@link PvrDatasetImpl.ValidationStatus#isValidReport() valid validation report}, otherwise the
	 * previous validation snapshot.
	 * </p>
	 */
	public DspDataspace getLastValidValidationSnapshot()
	{
		// With no recorded key the result is null. A root or root snapshot is returned as is.
		final HomeKey lastValidationSnapshotKey = this.metadata.getLastValidationSnapshot();
		if (lastValidationSnapshotKey == null)
		{
			return null;
		}
		final CfRepository repo = functionalScope.getHome().getRepository();
		final DspDataspace lastValidationSnapshot = repo
				.lookupHome(lastValidationSnapshotKey);
		if (PvrRootHomeSpec.isRootOrRootSnapshot(lastValidationSnapshot))
		{
			return lastValidationSnapshot;
		}
		// Otherwise the snapshot is returned only if its own metadata status is a valid report. In
		// every other case, including a key that no longer resolves, the previous validation
		// snapshot is looked up.
		if (lastValidationSnapshot != null)
		{
			final PvrDatasetImpl.ValidationStatus status = PvrMetadata
					.of(lastValidationSnapshot, functionalScope).getStatus();
			if (status.isValidReport())
			{
				return lastValidationSnapshot;
			}
		}
		return repo.lookupHome(this.metadata.getPrevValidationSnapshot());
	}

	public Map<HomeKey, HomeKey> getSourceKeyToSnapshotKeyMap()
	{
		return metadata.getSourceKeyToSnapshotMap();
	}

	public void copyFunctionalSnapshots(final HomeKey anOldSourceKey, final HomeKey aNewSourceKey)
	{
		this.metadata.copyFunctionalSnapshotMapEntries(anOldSourceKey, aNewSourceKey);
	}

	public PvrThresholdStatistics getThresholdStatistics(final int threshold)
	{
		return getPvrDatasetOrEmpty().getThresholdStatistics(threshold);
	}

	@Override
	public String toString()
	{
		return getCompiledObjectStringForLog();
	}

	private String getCompiledObjectStringForLog()
	{
		// Log label made of the scope's log string and the validation dataspace key. toString
		// returns it too, so debug messages that append this show the same label.
		final OToString builder = new OToString(this);
		builder.appendKeyValue("scope", this.functionalScope.getCompiledObjectStringForLog());
		return builder.appendKeyValue("valDsp", this.validationDataspace.getKey()).finish();
	}

	@Override
	public Severity getHigherSeverityOnNode(final TNode aNode, final CfContent aContent,
			final boolean includeDescendants)
	{
		// The content is checked before the node, so a call with both null reports the missing
		// content.
		if (aContent == null)
		{
			throw new IllegalArgumentException("A dataset or a record must be specified.");
		}
		if (aNode == null)
		{
			throw new IllegalArgumentException("A node must be specified.");
		}
		if (VM.log.validationIsDebug())
		{
			VM.log.validationDebug("Request higher severity node (" + aNode.getPathInSchema().format()
					+ ") content '" + aContent.toPublicReference() + "' using " + this);
		}
		// Without a stored dataset, the empty dataset answers the query.
		final PvrDataset pvrDataset = getPvrDatasetOrEmpty();
		return pvrDataset.getHigherSeverityOnNode(aNode, aContent, includeDescendants);
	}

	@Override
	public void debugMetadata()
	{
		metadata.debug();
	}

	@Override
	public void debug()
	{
		// The dump is built only when validation debug logging is on. It reads through the
		// snapshot-based wrapper, not the cached one.
		if (!VM.log.validationIsDebug())
		{
			return;
		}
		final StringBuilder sb = new StringBuilder();
		sb.append("################################################################################\n");
		sb.append("debug content of " + this).append("\n");
		sb.append("################################################################################\n");
		final PvrDataset dset = getPvrDatasetForDebugging();
		if (dset != null)
		{
			dset.debugContent(sb);
		}
		else
		{
			sb.append("(no validation dataset)");
		}
		sb.append("################################################################################\n");
		VM.log.validationDebug(sb.toString());
	}

	@Override
	public boolean validationHasBeenAborted()
	{
		// True only for VALIDATION_ABORTED; every other status, RESET included, reads as not
		// aborted.
		return metadata.getStatus() == PvrDatasetImpl.ValidationStatus.VALIDATION_ABORTED;
	}


}
