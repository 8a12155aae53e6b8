/*
 * Updates the mapping from source home keys to snapshot home keys kept in the validation dataspace
 * metadata. The map given at construction is passed to updateSourceKeyToSnapshotMap unchanged when
 * the action runs.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.misc.OToString;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Map;

public final class PvrActionUpdateSnapshotMap implements PvrActionForValidationDataspace
{
	/**
	 * Holds the caller's map by reference, not a copy, so changes made to it before execute runs
	 * are included.
	 */
	private final Map<HomeKey, HomeKey> sourceToSnapshot;

	public PvrActionUpdateSnapshotMap(Map<HomeKey, HomeKey> aSourceKeyToSnapshotMap)
	{
		this.sourceToSnapshot = aSourceKeyToSnapshotMap;
	}

	@Override
	public void execute(PvrDataspaceImpl pvrDataspaceImpl, ProcedureContext aContext) throws OperationException
	{
		pvrDataspaceImpl.metadata.updateSourceKeyToSnapshotMap(this.sourceToSnapshot, aContext);
	}

	@Override
	public String toString()
	{
		return new OToString(this).appendBasic(this.sourceToSnapshot).finish();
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
