/*
 * Holds the flags that tell a diff what it is computed for: replication, replication at data-model
 * compilation, or validation restricted to a set of nodes.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;

import java.util.Set;

public final class DcsDiffSpec
{
	final boolean forReplication;
	final boolean forReplicationAtDataModelCompilation;
	final boolean forValidation;
	final Set<TNode> nodesToCompareForValidation;
	
	/**
	 * Shared spec with every flag false and no node set.
	 */
	private static final DcsDiffSpec DEFAULT_INSTANCE = new DcsDiffSpec(false, false);
		
	public DcsDiffSpec(boolean aForReplication, boolean aForReplicationAtDataModelCompilation)
	{
		// Public specs never enable validation and carry no node set.
		this(aForReplication, aForReplicationAtDataModelCompilation, false, null);
	}
	
	private DcsDiffSpec(boolean aForReplication, boolean aForReplicationAtDataModelCompilation, boolean aForValidation, Set<TNode> nodesToCompareForValidation)
	{
		this.forReplication = aForReplication;
		this.forReplicationAtDataModelCompilation = aForReplicationAtDataModelCompilation;
		this.forValidation = aForValidation;
		this.nodesToCompareForValidation = nodesToCompareForValidation;
	}
	
	static DcsDiffSpec getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}
	
	public static DcsDiffSpec getSpecForValidation(Set<TNode> nodesToCompareForValidation)
	{
		// Validation specs never enable the replication flags.
		return new DcsDiffSpec(false, false, true, nodesToCompareForValidation);
	}
}
