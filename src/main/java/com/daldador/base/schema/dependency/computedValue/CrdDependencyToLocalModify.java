/*
 * Computed-value link that reacts only to local modification within the same dataset. It reports
 * no insert/delete and no global-modify dependency.
 */
package com.daldador.base.schema.dependency.computedValue;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.computedValue.ComputationRuleHolder;

final class CrdDependencyToLocalModify extends CrdDependencyIntraDataset
{
	protected CrdDependencyToLocalModify(TNode aSourceNode, ComputationRuleHolder aValueFunctionHolder)
	{
		super(aSourceNode, aValueFunctionHolder);
	}

	public boolean isDependencyToLocalModify()
	{
		return true;
	}

	public boolean isDependencyToInsertDelete()
	{
		return false;
	}

	public boolean isDependencyToGlobalModify()
	{
		return false;
	}

	public boolean isSameKindOfDependency(CrdDependencyLink otherLink)
	{
		if (otherLink == null)
			return false;
		// Any link that answers local-modify and is not inter-dataset counts as the same kind,
		// whatever its concrete class.
		return (otherLink.isDependencyToLocalModify()) && (!otherLink.isInterDatasetDependency());
	}

	public CrdDependencyToLocalModify copy(ComputationRuleHolder aValueFunctionHolder)
	{
		return new CrdDependencyToLocalModify(getTargetNode(), aValueFunctionHolder);
	}
}
