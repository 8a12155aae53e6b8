/*
 * Base part for immediate checkers. It selects every constraint and every table, and remembers the
 * validation mode of the validator currently checking a facet so subclasses can read it.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;

/** Super type for call backs to immediate checkers
 */
	class VFrPartForImmediateChecker
	implements VFrPartToCheck
	{
		/**
		 * Set in preCheckFacet and cleared in postCheckFacet, so it is null outside a facet check.
		 */
		private VFrValidatorMode validatorMode;

		protected VFrPartForImmediateChecker()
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

		final VFrValidatorMode getValidatorMode()
		{
			return this.validatorMode;
		}

		@Override
		public void preCheckFacet(VFrValidator aValidator)
		{
			this.validatorMode = aValidator.getValidationMode();
		}

		@Override
		public void postCheckFacet(VFrValidator aValidator)
		{
			this.validatorMode = null;
		}

	}
