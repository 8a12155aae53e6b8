/*
 * Base for validation links whose source and dependent node are in the same dataset. It adds no
 * state and passes its arguments to the parent unchanged.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.SdpDependencyIntraDataset;

public abstract class VdpDependencyIntraDataset extends VdpDependencyLink implements SdpDependencyIntraDataset
{
	protected VdpDependencyIntraDataset(TNode aSourceNode, TNode dependentNode, ConstraintHolder aConstraintHolder)
	{
		super(aSourceNode, dependentNode, aConstraintHolder);
	}
}
