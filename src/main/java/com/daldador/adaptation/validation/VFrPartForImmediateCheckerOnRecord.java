/*
 * Immediate-checker part for one record that skips constraints the table context reports as
 * already checked at table level. Table records are still all selected by the inherited method.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;

	final class VFrPartForImmediateCheckerOnRecord
	extends VFrPartForImmediateChecker
	{
		private final VcvOnTable contextOnTable;

		VFrPartForImmediateCheckerOnRecord(VcvOnTable tableFacet) {
			this.contextOnTable = tableFacet;
		}

		@Override
		public boolean needToCheck(ConstraintKey aConstraint, TNode aTNode)
		{
			return !this.contextOnTable.facetAlreadyCheckedAtTableLevel(aConstraint);
		}


	}
