/*
 * Part-to-check policy that selects everything: any constraint on any node, and the records of any
 * table, must be checked. It holds no state, so one shared instance serves all callers.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;

	public final class VFrPartCheckAll
	implements VFrPartToCheck
	{
		public static final VFrPartCheckAll SINGLETON = new VFrPartCheckAll();

		private VFrPartCheckAll()
		{
			super();
		}

		@Override
		public boolean needToCheck(ConstraintKey aConstraint, TNode aNode)
		{
			return true;
		}

		@Override
		public boolean needToCheckTableRecords(TNode aTableNode)
		{
			return true;
		}

	}
