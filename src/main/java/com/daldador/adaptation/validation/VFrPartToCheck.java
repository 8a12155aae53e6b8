/*
 * Lets a validator ask which constraints and which tables' records to check, with optional hooks
 * called around checking a facet. The hooks do nothing by default.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;

	public interface VFrPartToCheck
	{
		public boolean needToCheck(ConstraintKey aConstraint, TNode aNode);
		public boolean needToCheckTableRecords(TNode aTableNode);
		default public void preCheckFacet(VFrValidator aValidator) {}
		default public void postCheckFacet(VFrValidator aValidator) {}
	}
