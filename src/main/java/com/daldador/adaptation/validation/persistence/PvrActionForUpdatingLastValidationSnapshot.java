/*
 * Records which snapshot holds the scope's last validation, storing it in the metadata dataset of
 * the validation dataspace together with the scope's persistence key and the functional dataset's
 * name. execute first picks the snapshot key, then finds the metadata dataset. If the dataset is
 * absent, it initializes the validation dataspace once and fails if the dataset is still missing.
 * It then writes the three values in one insertOrUpdate. getSnapshotKey returns the fixed key,
 * reuses or lazily creates a spec kept in a caller-supplied array, or falls back to the
 * empty-report snapshot when no items are counted.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.PvrHomeCreationSpec;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.SeverityBridge;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PvrActionForUpdatingLastValidationSnapshot extends PvrActionForValidationDataset
{
	private final HomeKey snapshotKey;
	/**
	 * May be null. When present, slot 0 is a lazily filled holder shared with the caller's array,
	 * so the caller sees any spec created here.
	 */
	private final PvrHomeCreationSpec[] spec;

	public PvrActionForUpdatingLastValidationSnapshot(PvrAbstractPersistenceScope persistenceScope, HomeKey aSnapshotKey, PvrHomeCreationSpec[] aSpecOrNull)
	{
		super(persistenceScope);

		this.snapshotKey = aSnapshotKey;
		this.spec = aSpecOrNull;
	}

	@Override
	void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws ConstraintViolationException, OperationException
	{
		// Resolved before the metadata lookup, so a spec may already be created and stored even if
		// initialization later fails.
		HomeKey key = getSnapshotKey(aPvrDataset);
		VM.log.validationDebug("Update last validation snapshot of " + this + " to " + key.format());
		AdaptationReference ref = PvrSchemaBuilderForValidationReportMetadata.METADATA_DATASET;
		AdaptationHome dataspace = aContext.getAdaptationHome();
		Adaptation metadata = dataspace.findAdaptationOrNull(ref);
		if (metadata == null)
		{
			// The cast is needed because the initializer takes a DspDataspace; any other home
			// implementation makes it throw ClassCastException.
			DspDataspace dsp = (DspDataspace) dataspace;

			// Initialize the validation dataspace when the metadata dataset does not exist
			PvrDataspaceInitializer.initializeValidationDataspace(dsp, aContext);

			// Looked up again after initialization. A second miss means the dataset was not
			// created, and the action fails with ValidationException.
			metadata = dataspace.findAdaptationOrNull(ref);
			if (metadata == null)
				throw ValidationException.createAndThrow("Validation dataspace " + dataspace.getKey().format() + " has not been initialized correctly. The metadata dataset is missing.");
		}
		PvrMetadataForScope metadataTable = new PvrMetadataForScope(metadata);
		// Each pair maps a metadata column path to its new value, and all three pairs are written
		// in a single insertOrUpdate call.
		List<Map.Entry<Path, Object>> updates = new ArrayList<>();
		updates.add(PvrTable.pair(PvrMetadataForScope.SCOPE, getPersistence().getScope().getPersistenceKey()));
		updates.add(PvrTable.pair(PvrMetadataForScope.LAST_VALIDATION_SNAPSHOT, key.format()));
		updates.add(PvrTable.pair(PvrMetadataForScope.LAST_FUNCTIONAL_DATASET_NAME, aPvrDataset.getFunctionalDataset().getReference().getStringName()));
		metadataTable.insertOrUpdate(aContext, updates);
	}

	/**
	 * Precedence: with no array, the constructor key is returned. A filled slot 0 is reused.
	 * Otherwise, zero counted items returns SNAPSHOT_EMPTY_REPORT without filling the slot, so a
	 * later call checks the count again. In every other case a new spec is created and stored. For
	 * example, with an empty array and 3 counted items, the first call creates the spec and the
	 * second call returns its key.
	 */
	private HomeKey getSnapshotKey(PvrDatasetImpl aPvrDataset)
	{
		if (this.spec == null)
		{
			return this.snapshotKey;
		}
		if (this.spec[0] != null)
		{
			return this.spec[0].getKey();
		}
		if (aPvrDataset.getTable_Statistics().getCount(SeverityBridge.getAllSeveritiesBitset()) == 0)
		{
			return PvrRootHomeSpec.SNAPSHOT_EMPTY_REPORT;
		}
		// The created spec is stored in the array so that later calls reuse it.
		this.spec[0] = getPersistence().getDataspaceManager().createValidationSnapshotSpec();
		return this.spec[0].getKey();
	}

	@Override
	public String toString()
	{
		return new OToString(this).appendBasic(getPersistence().getScope().getCompiledObjectStringForLog()).finish();
	}

	@Override
	public boolean needsStatusUpdateAsFirstAction()
	{
		return false;
	}

	@Override
	public boolean mayAvoidValidationDataspaceCreation()
	{
		return true;
	}

}
