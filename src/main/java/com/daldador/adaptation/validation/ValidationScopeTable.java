/*
 * Describes validation of one table in one dataset, identified by a dataset reference and a table
 * path, and finds the dataspace, dataset and table objects only when they are asked for. Each of
 * the three constructors starts from something different: a live table, a repository plus a
 * dataspace key, or a dataspace. The fields a constructor cannot fill stay null until getHome,
 * getDatasetOrNull and getTable resolve them. These getters chain: the table needs the dataset,
 * and the dataset needs the dataspace. getDatasetOrNull, getTable and getHomeKey store what they
 * resolve in their fields, so later calls skip the lookup.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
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
 * Validation scope consisting of a single table in a dataset.
 */
@EBXInternalAPI
public final class ValidationScopeTable extends ValidationScope
{
	/**
	 * Null until resolved: each constructor fills only what it can derive from its arguments, and
	 * the getters below fill the rest on demand.
	 */
	private TblTableInTransaction table; // Possibly lazy
	private DstDataset dataset; // Possibly lazy
	private DspDataspace home; // Possibly lazy
	/**
	 * Set only by the repository-and-key constructor. getHome reaches it only when no dataspace,
	 * dataset or table is already held.
	 */
	private final CfRepository repo;
	private final Path tablePath;
	private final AdaptationReference datasetKey;
	private HomeKey homeKey; // Possibly lazy
	
	/**
	 * @param aTable The table being validated
	 */
	public ValidationScopeTable(TblTableInTransaction aTable)
	{
		// From a live table, the dataset and its reference are derived at once; the dataspace and
		// its key stay null until getHome or getHomeKey derive them from that dataset.
		Objects.requireNonNull(aTable);
		this.table = aTable;
		this.tablePath = aTable.getTablePath();
		this.dataset = aTable.getContainer();
		this.datasetKey = dataset.getReference();
		this.home = null;
		this.homeKey = null;
		this.repo = null;
	}
	
	/**
	 * Builds a scope from keys alone, so nothing is looked up here. aRepo must be a CfRepository,
	 * or the cast below throws ClassCastException.
	 */
	public ValidationScopeTable(Repository aRepo, HomeKey aHomeKey, AdaptationReference aDatasetKey, 
			Path aTablePath)
	{
		Objects.requireNonNull(aRepo);
		Objects.requireNonNull(aHomeKey);
		Objects.requireNonNull(aDatasetKey);
		Objects.requireNonNull(aTablePath);
		this.repo = (CfRepository) aRepo;
		this.homeKey = aHomeKey;
		this.datasetKey = aDatasetKey;
		this.tablePath = aTablePath;
	}
	
	/**
	 * Starts from a known dataspace, whose key getHomeKey reads later on. aHome must be a
	 * DspDataspace, as the cast requires.
	 */
	public ValidationScopeTable(AdaptationHome aHome, AdaptationReference aDatasetKey, Path aTablePath)
	{
		Objects.requireNonNull(aHome);
		Objects.requireNonNull(aDatasetKey);
		Objects.requireNonNull(aTablePath);
		this.repo = null;
		this.home = (DspDataspace) aHome;
		this.datasetKey = aDatasetKey;
		this.tablePath = aTablePath;
	}

	@Override
	public boolean isTableScope()
	{
		return true;
	}

	@Override
	public AdaptationReference getDatasetKey()
	{
		return datasetKey;
	}

	@Override
	public DstDataset getDatasetOrNull()
	{
		if(this.dataset!=null)
			return this.dataset;
		// Goes through getHome, so a keys-only scope first looks up the dataspace and then the
		// dataset in it. A null result leaves the field null, so the next call tries the lookup
		// again.
		this.dataset = getHome().lookupDataset(this.getDatasetKey());
		return this.dataset;
	}

	@Override
	public Path getTablePath()
	{
		return this.tablePath;
	}

	/**
	 * The table being validated
	 * @return The table
	 */
	public TblTableInTransaction getTable()
	{
		if(this.table!=null)
			return this.table;
		// When the dataset resolves, the table is then looked up in it by path.
		DstDataset dst = getDatasetOrNull();
		// If the dataset cannot be resolved, the table cannot be either; null is returned and
		// nothing is cached.
		if(dst==null)
			return null;
		this.table = dst.getTable(this.tablePath);
		return this.table;
	}

	@Override
	public DspDataspace getHome()
	{
		// Resolution order: cached dataspace, then the held dataset's dataspace, then the table's
		// container's dataspace, then a repository lookup by key.
		if(this.home!=null)
			return this.home;
		if(this.dataset!=null)
		{
			this.home =  this.dataset.getDataspace();
			return this.home;
		}
		if(this.table!=null)
			return this.table.getContainer().getDataspace();
		this.home = repo.lookupHome(this.homeKey);
		return this.home;
	}

	@Override
	public HomeKey getHomeKey()
	{
		// For scopes built from a table or a dataspace, the key is read from the resolved
		// dataspace, so this may trigger that resolution.
		if(this.homeKey!=null)
			return this.homeKey;
		this.homeKey = getHome().getKey();
		return this.homeKey;
	}

	@Override
	protected void collectSubScopes(List<ValidationScope> anAccumulator)
	{
		// A table scope is a leaf and contributes only itself.
		anAccumulator.add(this);
	}

	@Override
	public String getCompiledObjectStringForLog()
	{
		// Calls getHomeKey, so logging a keys-only or table-built scope may resolve its dataspace
		// as a side effect.
		return "dataspace "+this.getHomeKey().format()+" dataset "+this.getDatasetKey().getStringName()+" table "+this.getTablePath().format();
	}

	@Override
	public boolean containsTable(AdaptationReference datasetName, Path tablePathOrNull)
	{
		// The dataset reference and the table path must both be equal, so another table of the
		// same dataset does not match.
		if(!Objects.equals(this.getDatasetKey(),datasetName))
			return false;
		return Objects.equals(this.getTablePath(), tablePathOrNull);
	}

	@Override
	public boolean isDiffCompatible(ValidationScope scope)
	{
		if(!(scope instanceof ValidationScopeTable))
			return false;
		ValidationScopeTable other=(ValidationScopeTable)scope;
		TblTableInTransaction tab1=getTable(); // Directly called instead of this.table because
		// table might not be resolved yet
		TblTableInTransaction tab2=other.getTable();
		// If either table cannot be resolved, the two scopes are not diff compatible. Resolving
		// them also caches each scope's table and dataset.
		if(tab1==null||tab2==null)
			return false;
		// Table paths are not compared, only the containing datasets' root nodes, so two different
		// tables can be compatible.
		DstDataset dst1=tab1.getContainer();
		DstDataset dst2=tab2.getContainer();
		
		// Tables are diff compatible when their datasets share the same root node.
		if(Objects.equals(dst1.getRootNode(), dst2.getRootNode()))
			return true;
		return false;
	}
	
}
