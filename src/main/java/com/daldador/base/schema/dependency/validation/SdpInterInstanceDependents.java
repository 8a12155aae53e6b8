/*
 * Combined view over two inter-instance registries: one for dependents in the same home, one for
 * dependents in other homes. Either registry may be null and is then skipped. Lookups return
 * intra-home results first, then inter-home ones, with no duplicate removal between them.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.List;

public final class SdpInterInstanceDependents
{
	private final SdpInterInstanceDependencies intraHomeDependencies;
	private final SdpInterInstanceDependencies interHomeDependencies;

	public SdpInterInstanceDependents(SdpInterInstanceDependencies intraHomeDependents,
			SdpInterInstanceDependencies interHomeDependents)
	{
		this.intraHomeDependencies = intraHomeDependents;
		this.interHomeDependencies = interHomeDependents;
	}

	/**
	 * Reports empty only when each registry is null or itself empty.
	 */
	public boolean isEmpty()
	{
		if ((this.intraHomeDependencies != null) && (!this.intraHomeDependencies.isEmpty()))
			return false;
		if ((this.interHomeDependencies != null) && (!this.interHomeDependencies.isEmpty()))
			return false;
		return true;
	}

	/**
	 * Each registry already hands back a copy, so the caller gets a new list it may change. An
	 * unknown node yields an empty list, never null.
	 */
	public List<VdpDependencyInterDataset> getDependentsOnNode(TNode sourceNode)
	{
		List dependentsOnNode = new ArrayList();
		if (this.intraHomeDependencies != null)
			dependentsOnNode.addAll(this.intraHomeDependencies.getDependentsOnNode(sourceNode));
		if (this.interHomeDependencies != null)
			dependentsOnNode.addAll(this.interHomeDependencies.getDependentsOnNode(sourceNode));
		return dependentsOnNode;
	}

	/**
	 * Flattens both registries into one new list, in the same intra-home then inter-home order.
	 */
	public List<VdpDependencyInterDataset> getDependents()
	{
		List dependents = new ArrayList();
		if (this.intraHomeDependencies != null)
			dependents.addAll(this.intraHomeDependencies.getDependencies());
		if (this.interHomeDependencies != null)
			dependents.addAll(this.interHomeDependencies.getDependencies());
		return dependents;
	}

	public SdpInterInstanceDependencies getInterHomeDependencies()
	{
		return this.interHomeDependencies;
	}

	public SdpInterInstanceDependencies getIntraHomeDependencies()
	{
		return this.intraHomeDependencies;
	}
}
