package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.validation.persistence.PersistenceScope;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class that represents a scope of validation.
 * <ul>
 * <li>At minimum, it identifies a dataspace
 * {@link DspDataspace}).</li>
 * <li>Additionally, it may identify a dataset
 * {@link ValidationScopeDataset} or a specific
 * table {@link ValidationScopeTable}.</li>
 * </ul>
 */
@EBXInternalAPI
public abstract class ValidationScope implements PersistenceScope
{
	/**
	 * Constructor for subclasses only.
	 */
	protected ValidationScope()
	{
		// NOP
	}

	/**
	 * The dataspace in which the scope if valid.
	 * 
	 * @return the dataspace in which the scope if valid.
	 */
	public abstract DspDataspace getHome();

	/**
	 * The dataset on which validation applies or {@code null} if scope is at
	 * dataspace level.
	 * 
	 * @return the dataset on which validation applies or {@code null} if scope
	 *         is at dataspace level.
	 */
	public abstract DstDataset getDatasetOrNull();

	/**
	 * The {@link com.valbenia.instance.HomeKey} of the scoped
	 * dataspace.
	 * 
	 * @return the {@link com.valbenia.instance.HomeKey} of the scoped
	 *         dataspace.
	 */
	public HomeKey getHomeKey()
	{
		// Derived from the dataspace on every call; subclasses may cache it.
		return getHome().getKey();
	}

	/**
	 * The {@link AdaptationReference} of the scoped dataset or {@code null} if
	 * scope is at dataspace level.
	 * 
	 * @return the {@link AdaptationReference} of the scoped dataset or
	 *         {@code null} if scope is at dataspace level.
	 */
	public AdaptationReference getDatasetKey()
	{
		// Together with getTablePath, isDatasetScope and isTableScope, these defaults describe a
		// dataspace-level scope; dataset and table scopes override them.
		return null;
	}

	/**
	 * The {@link Path} of the scoped table or {@code null} if scope is at
	 * dataset or dataspace level.
	 * 
	 * @return the {@link Path} of the scoped table or {@code null} if scope is
	 *         at dataset or dataspace level.
	 */
	@Override
	public Path getTablePath()
	{
		return null;
	}

	/**
	 * A string formatted for its use in EBX logs and exception messages.
	 * 
	 * @return a string formatted for its use in EBX logs and exception
	 *         messages.
	 */
	@Override
	public abstract String getCompiledObjectStringForLog();

	/**
	 * A string formatted for its use in a key such as table name.
	 * 
	 * @return a string formatted for its use in a key such as table name.
	 */
	final String getCompiledObjectStringForKey()
	{
		// Slashes become underscores first, so "_root_" then matches and collapses. Example:
		// dataset D with table /root/T appends "_D_T" after the home key. Every "_root_" in the
		// path is replaced, not only the first.
		StringBuilder sb = new StringBuilder();
		sb.append(getHomeKey().format());
		if (getDatasetKey() != null)
		{
			sb.append("_").append(getDatasetKey().getStringName());
		}
		if (getTablePath() != null)
		{
			sb.append(getTablePath().format().replace("/", "_").replace("_root_", "_"));
		}
		return sb.toString();
	}

	/**
	 * Tell if scope gives access to a dataset.
	 * 
	 * @return if scope is at dataset level or below (table level).
	 */
	public boolean isDatasetScope()
	{
		return false;
	}

	/**
	 * Tell if scope gives access to a table.
	 * 
	 * @return if scope is at table level.
	 */
	public boolean isTableScope()
	{
		return false;
	}

	@Override
	public final String toString()
	{
		return getCompiledObjectStringForLog();
	}

	@Override
	public int hashCode()
	{
		// Uses the same three keys as equals, so equal scopes hash alike; subclasses with lazy
		// getters resolve those keys here.
		return Objects.hash(getHomeKey(), getDatasetKey(), getTablePath());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Exact class comparison: scopes of different subclasses never compare equal, even with
		// identical keys.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		ValidationScope other = (ValidationScope) obj;
		return Objects.equals(getHomeKey(), other.getHomeKey())
				&& Objects.equals(getDatasetKey(), other.getDatasetKey())
				&& Objects.equals(getTablePath(), other.getTablePath());
	}

	/**
	 * Returns a list of all subscope of this scope.
	 * 
	 * @return a list of all subscope of this scope.
	 */
	public final List<ValidationScope> getSubScopes()
	{
		// Order of the list is the order in which the subclass adds scopes.
		List<ValidationScope> result = new ArrayList<>();
		collectSubScopes(result);
		return result;
	}

	/**
	 * Adds this scope and its subscopes to the given accumulator.
	 * 
	 * @param anAccumulator
	 *            the list that receives the scopes.
	 */
	protected abstract void collectSubScopes(List<ValidationScope> anAccumulator);

	/**
	 * Create a scope object out of a table.
	 * 
	 * @param aDataset
	 *            a dataset.
	 * @param aTablePath
	 *            a table path.
	 * @return a scope object out of a given table.
	 */
	public final static ValidationScopeTable getScope(DstDataset aDataset, Path aTablePath)
	{
		// The table found for the path goes straight to the constructor, so the path must name a
		// table of the dataset.
		return new ValidationScopeTable(aDataset.getTable(aTablePath));
	}

	/**
	 * Create a scope object out of a dataset.
	 * 
	 * @param dataset
	 *            a dataset.
	 * @return a scope object out of a given dataset.
	 */
	public final static ValidationScopeDataset getScope(DstDataset dataset)
	{
		return new ValidationScopeDataset(dataset);
	}
	
	/**
	 * Tell if a scope (or subscope) relates to a table.
	 * @param datasetName a dataset name.
	 * @param tablePathOrNull a table path.
	 * @return if a scope (or subscope) relates to a table.
	 */
	public abstract boolean containsTable(AdaptationReference datasetName,Path tablePathOrNull);

	/**
	 * Tells if a scope can be compared safely to another scope.
	 * @param scope another scope.
	 * @return if a scope can be compared safely to another scope.
	 */
	public boolean isDiffCompatible(ValidationScope scope)
	{
		// By default no scope is diff-compatible; only subclasses that can compare their content
		// override this.
		return false;
	}
}
