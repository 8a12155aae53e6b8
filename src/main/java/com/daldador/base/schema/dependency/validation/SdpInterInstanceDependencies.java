/*
 * Registry of inter-dataset validation links, indexed by the target node each link watches. Every
 * access goes through one named lock, and readers receive fresh lists, so callers never iterate
 * the shared map. Links can be added with duplicate suppression, looked up per node, flattened,
 * removed by dependent schema, or cleared all at once.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.misc.Lock;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SdpInterInstanceDependencies
{
	/**
	 * Each key is stored only together with a list holding at least one link.
	 */
	private final Map<TNode, List<VdpDependencyInterDataset>> interInstanceDependencies = new HashMap<>(0);
	private final Object ccy_lock = new Lock("InterInstanceDependentsLock");

	private Object ccy_getLowLevelLock()
	{
		return this.ccy_lock;
	}

	public void addInterInstanceDependency(VdpDependencyInterDataset dependency)
	{
		synchronized (ccy_getLowLevelLock())
		{
			// A null link is ignored, and so is a link whose target node is null; nothing is
			// stored for either.
			if (dependency == null)
				return;
			TNode sourceNode = dependency.getTargetNode();
			addDependencyForNode(sourceNode, dependency);
		}
	}

	private void addDependencyForNode(TNode aSourceNode, VdpDependencyInterDataset dependency)
	{
		if (aSourceNode == null)
			return;
		// Reuses the node's list or starts a new one. The put afterwards registers a new list, and
		// re-putting an existing list is harmless. A link that isSameAs a stored one is dropped,
		// so the list has no such duplicates.
		List<VdpDependencyInterDataset> nodeDependencies = this.interInstanceDependencies.get(aSourceNode);
		if (nodeDependencies == null)
			nodeDependencies = new ArrayList<>();
		for (Iterator<VdpDependencyInterDataset> it = nodeDependencies.iterator(); it.hasNext();)
		{
			VdpDependencyInterDataset dep = it.next();
			if (dep.isSameAs(dependency))
				return;
		}
		nodeDependencies.add(dependency);
		this.interInstanceDependencies.put(aSourceNode, nodeDependencies);
	}

	protected List<VdpDependencyInterDataset> getDependentsOnNode(TNode aNode)
	{
		synchronized (ccy_getLowLevelLock())
		{
			List<VdpDependencyInterDataset> dependentsOnNode = this.interInstanceDependencies.get(aNode);
			if (dependentsOnNode == null)
				return new ArrayList<>();
			return new ArrayList<>(dependentsOnNode);
		}
	}

	protected void resetInterInstanceDependencies()
	{
		synchronized (ccy_getLowLevelLock())
		{
			this.interInstanceDependencies.clear();
		}
	}

	/**
	 * Rebuilds each node's list, keeping only links whose dependent schema differs from aSchema.
	 * Replacing a value with put on an existing key is allowed while iterating, but removing keys
	 * is not, so emptied nodes are collected and removed after the loop. Example: node N holds
	 * links from schemas A, B, A; removing A leaves [B], and if all three were A, N is removed.
	 */
	public void removeDependencyForSchema(SchemaName aSchema)
	{
		synchronized (ccy_getLowLevelLock())
		{
			List<TNode> emptyDependents = new ArrayList<>();
			for (Iterator<Map.Entry<TNode, List<VdpDependencyInterDataset>>> it = this.interInstanceDependencies
					.entrySet().iterator(); it.hasNext();)
			{
				List<VdpDependencyInterDataset> newDependencies = new ArrayList<>();
				Map.Entry<TNode, List<VdpDependencyInterDataset>> entry = it.next();
				List<VdpDependencyInterDataset> dependents = entry.getValue();
				if ((dependents == null) || (dependents.isEmpty()))
					return;
				for (Iterator<VdpDependencyInterDataset> dependentIt = dependents.iterator(); dependentIt.hasNext();)
				{
					VdpDependencyInterDataset dependency = dependentIt.next();
					if (!aSchema.equals(dependency.getDependentSchema()))
					{
						newDependencies.add(dependency);
					}
				}
				if (newDependencies.isEmpty())
					emptyDependents.add(entry.getKey());
				else
				{
					this.interInstanceDependencies.put(entry.getKey(), newDependencies);
				}
			}
			for (TNode aNode : emptyDependents)
				this.interInstanceDependencies.remove(aNode);
		}
	}

	protected boolean isEmpty()
	{
		boolean empty;
		synchronized (ccy_getLowLevelLock())
		{
			empty = this.interInstanceDependencies.isEmpty();
		}
		return empty;
	}

	/**
	 * Concatenates every node's list into one new list built under the lock.
	 */
	public List<VdpDependencyInterDataset> getDependencies()
	{
		List<VdpDependencyInterDataset> dependencies = new ArrayList<>();
		synchronized (ccy_getLowLevelLock())
		{
			for (Iterator<Map.Entry<TNode, List<VdpDependencyInterDataset>>> it = this.interInstanceDependencies
					.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry<TNode, List<VdpDependencyInterDataset>> entry = it.next();
				dependencies.addAll(entry.getValue());
			}
		}
		return dependencies;
	}
}
