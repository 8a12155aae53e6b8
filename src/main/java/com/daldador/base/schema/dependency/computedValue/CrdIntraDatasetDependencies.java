/*
 * Per-node store of intra-dataset computed-value links, kept free of duplicates and guarded by
 * synchronizing on the list itself. Links are accepted only for table, root, terminal-value or
 * terminal-value-descendant nodes. Readers get a snapshot copy.
 */
package com.daldador.base.schema.dependency.computedValue;

import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.List;

public final class CrdIntraDatasetDependencies
{
	private final TNode node;
	private final List<CrdDependencyIntraDataset> intraInstanceDependencies = new ArrayList(0);

	public CrdIntraDatasetDependencies(TNode aNode)
	{
		this.node = aNode;
	}

	/**
	 * The link is silently dropped when this node is not concerned or the link is inter-dataset.
	 * Otherwise it is cast to the intra-dataset type and added unless an isSameAs match is already
	 * stored, so adding the same link twice keeps one.
	 */
	public void addDependencyLink(CrdDependencyLink aDependency)
	{
		if (!isConcernedByDependencies())
			return;
		if (aDependency.isInterDatasetDependency())
			return;
		synchronized (this.intraInstanceDependencies)
		{
			for (CrdDependencyIntraDataset link : this.intraInstanceDependencies)
			{
				if (link.isSameAs(aDependency))
				{
					return;
				}
			}
			this.intraInstanceDependencies.add((CrdDependencyIntraDataset) aDependency);
		}
	}

	public List<CrdDependencyIntraDataset> getIntraDatasetDependencies()
	{
		List dependencies;
		synchronized (this.intraInstanceDependencies)
		{
			dependencies = new ArrayList(this.intraInstanceDependencies);
		}
		return dependencies;
	}

	private boolean isConcernedByDependencies()
	{
		return (this.node.isTableNode()) || (this.node.isRoot())
				|| (this.node.isTerminalValue()) || (this.node.isTerminalValueDescendant());
	}

	public boolean hasDependencies()
	{
		return !this.intraInstanceDependencies.isEmpty();
	}

	public final TNode getNode()
	{
		return this.node;
	}
}
