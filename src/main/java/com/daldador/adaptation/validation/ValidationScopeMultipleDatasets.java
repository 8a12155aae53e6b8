package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Objects;

/**
 * A special scope that covers a list of datasets of a single dataspace.
 * 
 * This scope is to validate an ORDERED list of datasets. Direct calls to
 * {@link #getSubScopes()} need to be also sorted, just the way it lists the
 * validation jobs. This is done using an ordered accumulator.
 * 
 * This scope supports neither {@code equals} nor {@code hashCode}.
 */
public final class ValidationScopeMultipleDatasets extends ValidationScope
{
	private final DspDataspace home;
	private final List<CfContent> datasetsToValidate;

	/**
	 * Creates a validation scope for the given datasets of a dataspace.
	 * <p>
	 * The constructor of this class does not check the contents of
	 * <code>someDatasets</code>.
	 * 
	 * @param aHome
	 *            a dataspace.
	 * @param someDatasets
	 *            a set of datasets (ordered or not depending on the validation
	 *            call)
	 */
	protected ValidationScopeMultipleDatasets(DspDataspace aHome, List<CfContent> someDatasets)
	{
		// Only non-null is checked; the list is kept as given, not copied, and its order drives
		// the order of subscopes.
		Objects.requireNonNull(aHome);
		Objects.requireNonNull(someDatasets);
		home = aHome;
		datasetsToValidate = someDatasets;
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
		// Example: datasets A and B in a dataspace whose key formats as K give "dataset A, dataset
		// B in dataspace K"; an empty list gives " in dataspace K".
		StringBuilder sb = new StringBuilder();
		for (CfContent instance : datasetsToValidate)
		{
			if (sb.length() > 0)
			{
				sb.append(", ");
			}
			sb.append("dataset ").append(instance.getAdaptationName().getStringName());
		}
		sb.append(" in dataspace ");
		sb.append(getHome().getKey().format());
		return sb.toString();
	}

	@Override
	protected void collectSubScopes(List<ValidationScope> anAccumulator)
	{
		anAccumulator.add(this);
		for (CfContent instance : datasetsToValidate)
		{
			new ValidationScopeDataset(instance.getDataset()).collectSubScopes(anAccumulator);
		}
	}

	/**
	 * Both methods throw, so this scope must not be put in hash-based collections or compared with
	 * equals.
	 */
	@Override
	public int hashCode()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean equals(Object obj)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsTable(AdaptationReference datasetName, Path tablePathOrNull)
	{
		// True at the first listed dataset with the same reference that contains the table;
		// duplicate entries in the list do not change the result.
		for (CfContent dst:datasetsToValidate)
        {
        	AdaptationReference dstName = dst.getDatasetReference();
        	if (Objects.equals(dstName, datasetName))
        	{
        		if (dst.getTable(tablePathOrNull)!=null)
        		{
        			return true;
        		}
        	}
        }
        return false;
	}
}
