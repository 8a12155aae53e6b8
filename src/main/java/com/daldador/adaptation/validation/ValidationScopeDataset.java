package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.IncompatibleChangeError;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Objects;

/**
 * {@inheritDoc}
 * <ul>
 * <li>Regarding {@code containerScope}: a dataspace {@link DspDataspace}
 * may be a container scope.</li>
 * <li>Regarding {@code subScopes}: scopes of all tables in the dataset.</li>
 * </ul>
 */
@EBXInternalAPI
public final class ValidationScopeDataset extends ValidationScope
{
	/**
	 * Each constructor sets only some of these fields; the getters derive the rest and cache them,
	 * which is why they are not final.
	 */
	private DstDataset dataset;
	private DspDataspace home;
	private final CfRepository repo;
	private AdaptationReference datasetKey;
	private HomeKey homeKey;

	/**
	 * Creates a validation scope applies to the given dataset.
	 * 
	 * @param aDataset
	 *            a dataset.
	 */
	public ValidationScopeDataset(DstDataset aDataset)
	{
		Objects.requireNonNull(aDataset);
		this.dataset = aDataset;
		this.repo = null;
	}

	/**
	 * Creates a validation scope applies to the given dataset.
	 * 
	 * @param aHome
	 *            the dataspace of the dataset.
	 * @param aDatasetKey
	 *            the dataset key.
	 */
	public ValidationScopeDataset(AdaptationHome aHome, AdaptationReference aDatasetKey)
	{
		Objects.requireNonNull(aHome);
		Objects.requireNonNull(aDatasetKey);
		this.datasetKey = aDatasetKey;
		this.home = (DspDataspace) aHome;
		this.repo = null;
	}

	/**
	 * Creates a scope for a dataset.
	 * 
	 * @param aRepo
	 *            the repository.
	 * @param aHomeKey
	 *            the home key.
	 * @param aDatasetKey
	 *            the dataset key.
	 */
	public ValidationScopeDataset(Repository aRepo, HomeKey aHomeKey, AdaptationReference aDatasetKey)
	{
		Objects.requireNonNull(aRepo);
		Objects.requireNonNull(aHomeKey);
		Objects.requireNonNull(aDatasetKey);
		this.datasetKey = aDatasetKey;
		this.homeKey = aHomeKey;
		this.repo = (CfRepository) aRepo;
	}

	/**
	 * Returns true: this scope is at dataset level.
	 */
	@Override
	public boolean isDatasetScope()
	{
		return true;
	}

	@Override
	public AdaptationReference getDatasetKey()
	{
		if (this.datasetKey != null)
		{
			return this.datasetKey;
		}
		// Reached only when built from a DstDataset, since the other constructors set the key.
		this.datasetKey = dataset.getReference();
		return this.datasetKey;
	}

	@Override
	public DstDataset getDatasetOrNull()
	{
		if (this.dataset != null)
		{
			return dataset;
		}
		// A null lookup result is not cached, so the lookup is repeated on each call until the
		// dataset exists.
		this.dataset = getHome().lookupDataset(datasetKey);
		return dataset;
	}

	@Override
	public HomeKey getHomeKey()
	{
		if (this.homeKey != null)
		{
			return homeKey;
		}
		this.homeKey = getHome().getKey();
		return this.homeKey;
	}

	@Override
	public DspDataspace getHome()
	{
		if (this.home != null)
		{
			return this.home;
		}
		// Resolution order: cached dataspace, then the dataset's dataspace, then lookup of the
		// home key in the repository.
		if (this.dataset != null)
		{
			this.home = this.dataset.getDataspace();
			return this.home;
		}
		this.home = this.repo.lookupHome(homeKey);
		return this.home;
	}

	@Override
	protected void collectSubScopes(List<ValidationScope> anAccumulator)
	{
		List<TblTableInTransaction> tables;
		try
		{
			tables = getDatasetOrNull().getTables();
		}
		catch (IncompatibleChangeError ex)
		{
			// When the tables cannot be read after an incompatible change, nothing is added, not
			// even this dataset scope.
			return;
		}
		// The dataset scope always precedes its table scopes in the accumulator.
		anAccumulator.add(this);
		for (TblTableInTransaction table : tables)
		{
			ValidationScopeTable scope = new ValidationScopeTable(table);
			scope.collectSubScopes(anAccumulator);
		}
	}

	@Override
	public String getCompiledObjectStringForLog()
	{
		return "dataspace " + getHomeKey().format() + " dataset " + ValidationHelper.toLogStr(getDatasetKey());
	}

	@Override
	public boolean containsTable(AdaptationReference datasetName, Path tablePathOrNull)
	{
		// The dataset key must match before any table is looked up.
		if (!Objects.equals(getDatasetKey(),datasetName))
		{
			return false;
		}
		DstDataset dst = getDatasetOrNull();
		if (dst==null)
		{
			return false;
		}
		return dst.getTable(tablePathOrNull)!=null;
	}

	@Override
	public boolean isDiffCompatible(ValidationScope scope)
	{
		if (!(scope instanceof ValidationScopeDataset))
		{
			return false;
		}
		ValidationScopeDataset other = (ValidationScopeDataset)scope;
		DstDataset dst1 = getDatasetOrNull();
		DstDataset dst2 = other.getDatasetOrNull();
		if (dst1==null || dst2==null)
		{
			return false;
		}
		// Identity comparison: both datasets must resolve and share the same root node instance.
		return dst1.getRootNode()==dst2.getRootNode();
	}
}
