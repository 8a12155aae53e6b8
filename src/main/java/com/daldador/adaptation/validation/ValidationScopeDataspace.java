package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.Path;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * {@inheritDoc}
 * <ul>
 * <li>Regarding {@code containerScope}: none.</li>
 * <li>Regarding {@code subScopes}: scopes of all datasets in the dataspace.</li>
 * </ul>
 * 
 */
public final class ValidationScopeDataspace extends ValidationScope
{
	private final DspDataspace home;

	/**
	 * Creates a validation at the level of the given dataspace.
	 * 
	 * @param aHome
	 *            a dataspace.
	 */
	public ValidationScopeDataspace(DspDataspace aHome)
	{
		Objects.requireNonNull(aHome);
		home = aHome;
	}

	@Override
	public DspDataspace getHome()
	{
		return home;
	}

	@Override
	public DstDataset getDatasetOrNull()
	{
		return null;
	}

	@Override
	public String getCompiledObjectStringForLog()
	{
		return "dataspace " + getHomeKey();
	}

	@Override
	protected void collectSubScopes(List<ValidationScope> anAccumulator)
	{
		// The dataspace comes first, then each dataset followed by its tables, in the order
		// findAllDatasets returns them.
		anAccumulator.add(this);
		Collection<DstDataset> datasets = DstBridge.findAllDatasets(this.home);
		for (DstDataset instance : datasets)
		{
			new ValidationScopeDataset(instance).collectSubScopes(anAccumulator);
		}
	}

	@Override
	public boolean containsTable(AdaptationReference datasetName, Path tablePathOrNull)
	{
		// Only datasets of this dataspace are searched; an unknown dataset name gives false.
		DstDataset dst = this.home.lookupDataset(datasetName);
		if (dst==null)
		{
			return false;
		}
		return dst.getTable(tablePathOrNull)!=null;
	}

}
