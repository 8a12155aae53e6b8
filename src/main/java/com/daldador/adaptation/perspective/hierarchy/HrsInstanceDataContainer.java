/*
 * Holds an instance's table root nodes and creates a join-table container and a select-node
 * container on first request, then returns that same object on later calls. Only the select-node
 * container receives the stored root list.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.perspective.hierarchy.dependency.HrsJoinTableContainer;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;

import java.util.List;

/**
 * This is the child container of the instance node table root.
 */
public final class HrsInstanceDataContainer 
{
	private final List<TNodeRootForOccurrence> instanceTableRootNodes;
	
	private HrsJoinTableContainer joinTableContainer;
	
	private HrsSelectNodeContainer selectNodeContainer;

	public HrsInstanceDataContainer(List<TNodeRootForOccurrence> instanceTableRootNodes)
	{
		this.instanceTableRootNodes = instanceTableRootNodes;
	}

	public HrsJoinTableContainer getHrsJoinTableContainer()
	{
		if( this.joinTableContainer == null )
		{
			this.joinTableContainer = new HrsJoinTableContainer( );
		}
		return joinTableContainer;
	}


	public HrsSelectNodeContainer getHrsSelectNodeContainer()
	{
		if (this.selectNodeContainer == null)
		{
			this.selectNodeContainer = new HrsSelectNodeContainer(instanceTableRootNodes);
		}
		return selectNodeContainer;
		
	}
}
