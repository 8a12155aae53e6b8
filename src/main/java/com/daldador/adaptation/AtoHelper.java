package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.AdaptationTreeOptimizerIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AtoHelper
{
	/**
	 * Procedure to remove duplicates.
	 * @param aSession The session currently in use
	 * @param adaptation The dataset in which to remove duplicates
	 * @param includeAllDescendants Whether to also deduplicate child instances
	 * @return The iterator doing the deduplication procedure
	 */
	public AdaptationTreeOptimizerIterator createOptimizerForRemovingDuplicates(
		Session aSession,
		Adaptation adaptation,
		boolean	includeAllDescendants)
	{
		DstDataset	dst			= AdaptationBridge.getDataset(adaptation);
		TNode		root		= (TNode) adaptation.getSchemaNode();
		List<DstDataset>	instances	= this.getAdaptationsToHandle(dst, includeAllDescendants);
		// Same inputs as refactoring, but built on the dataset's home with a final argument of 1
		// instead of 0.
		return new AtoIterator(aSession, adaptation.getHome(), instances, root, includeAllDescendants, 1);
	}

	/**
	 * Procedure to refactor data.
	 * @param aSession The session currently in use
	 * @param adaptation The dataset in which to refactor data
	 * @param includeAllDescendants Whether to also factorize among all child instances
	 * @return The iterator doing the refactoring procedure
	 */
	public AdaptationTreeOptimizerIterator createOptimizerForRefactoring(
		Session aSession,
		Adaptation adaptation,
		boolean	includeAllDescendants)
	{
		DstDataset	dst			= AdaptationBridge.getDataset(adaptation);
		TNode		root		= (TNode) adaptation.getSchemaNode();
		List<DstDataset>	instances	= this.getAdaptationsToHandle(dst, includeAllDescendants);
		return new AtoIterator(aSession, dst.getDataspace(), instances, root, includeAllDescendants, 0);
	}

	/**
	 * Singleton instance.
	 */
	private static final AtoHelper	instance	= new AtoHelper();

	/**
	 * Private constructor for the singleton.
	 */
	private AtoHelper()
	{
	}

	/**
	 * Provides the singleton instance.
	 *
	 * @return the only instance of this class
	 */
	public static AtoHelper getInstance()
	{
		return instance;
	}

	/**
	 * The root is always included. The ascending sort by depth is then reversed, so the deepest
	 * datasets come first. For example, depths 0, 1, 2 are processed as 2, 1, 0, and each level is
	 * factored before its parent.
	 */
	private List<DstDataset> getAdaptationsToHandle(final DstDataset rootInstance, final boolean includeAllDescendants)
	{
		List<DstDataset> instances = new ArrayList<DstDataset>();
		instances.add(rootInstance);

		if (includeAllDescendants)
			this.addAllChildrenFactorizable(instances, rootInstance, includeAllDescendants);

		// Sorts the list by depth
		InstanceComparatorByDepth comparator = new InstanceComparatorByDepth();
		Collections.sort(instances, comparator);

		// Reverses the depth: processes instances from the deepest to closest root.
		Collections.reverse(instances);

		return instances;
	}

	/**
	 * Only datasets that have children of their own are added. A leaf dataset never becomes a
	 * processing root; it is handled only as a child of its parent.
	 */
	private void addAllChildrenFactorizable(final List<DstDataset> children, final DstDataset rootInstance, final boolean includeAllDescendants)
	{
		for (DstDataset child : rootInstance.getChildren())
		{
			if (!child.getChildren().isEmpty())
			{
				children.add(child);
				this.addAllChildrenFactorizable(children, child, includeAllDescendants);
			}
		}
	}
	
	/**
	 * Compares two instances by depth.
	 */
	private static final class InstanceComparatorByDepth implements Comparator<DstDataset>
	{
		@Override
		public int compare(final DstDataset first, final DstDataset second)
		{
			// preconditions
			if (first == null || second == null)
				throw new IllegalArgumentException("Cannot compare with null difference");

			// Ascending by depth. Null datasets are rejected with an exception rather than
			// ordered.
			return first.getDepth() - second.getDepth();
		}
	}
}
