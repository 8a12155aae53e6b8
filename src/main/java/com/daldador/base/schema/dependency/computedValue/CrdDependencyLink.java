/*
 * Base for links from a computation rule to a node it reads. Each link is built from a rule
 * holder, which supplies the dependent node and the rule key. Subclasses decide the kind of
 * dependency and how to copy themselves onto another holder. This class supplies the identity text
 * and link equality.
 */
package com.daldador.base.schema.dependency.computedValue;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.SdpDependencyLinkAbstract;
import com.valbenia.cce.computedValue.ComputationRuleHolder;

public abstract class CrdDependencyLink extends SdpDependencyLinkAbstract<CrdDependencyLink, ComputationRuleKey>
{
	protected CrdDependencyLink(TNode aSourceNode, ComputationRuleHolder aValueFunctionHolder)
	{
		super(aSourceNode, aValueFunctionHolder.getNode(), aValueFunctionHolder.getKey());
	}

	public final ComputationRuleKey getPropertyKey()
	{
		return propertyKey;
	}

	public abstract CrdDependencyLink copy(ComputationRuleHolder aValueFunctionHolder);

	public String toStringId()
	{
		String stringId = "Dependent node [" + getDependentNode().getPathInSchema().format() + "]";
		stringId += "{value function:" + getPropertyKey().toStringId() + "}";
		if (getTargetNode() != null)
			stringId += "Source node [" + getTargetNode().getPathInSchema().format() + "]";
		return stringId;
	}

	/**
	 * Two links match when they are of the same kind and have equal dependent nodes and rule keys.
	 * Their target nodes must also agree: both null, or equal.
	 */
	public final boolean isSameAs(CrdDependencyLink otherLink)
	{
		if (otherLink == null)
			return false;
		if (!isSameKindOfDependency(otherLink))
			return false;
		if (!getDependentNode().equals(otherLink.getDependentNode()))
			return false;
		if (!getPropertyKey().equals(otherLink.getPropertyKey()))
			return false;
		if (getTargetNode() != null)
		{
			if (!getTargetNode().equals(otherLink.getTargetNode()))
				return false;
		}
		else if (otherLink.getTargetNode() != null)
			return false;
		return true;
	}
}
