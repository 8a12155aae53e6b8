/*
 * Validation result node that adds nothing to ValidationResultImpl beyond being attached to a
 * container.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.validation.ValidationResultImpl;

	final class VFrNode
	extends ValidationResultImpl
	{

		protected VFrNode(AbstractValidationResult container)
		{
			super(container);
		}

	}
