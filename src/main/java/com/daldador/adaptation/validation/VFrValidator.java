/*
 * Base of validators bound to one validation mode. As each validator is constructed, it is handed
 * to its node together with that mode. buildValidators relies on this to give a dataset root node
 * one sequence validator per mode.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;

public abstract class VFrValidator
{
		private final VFrValidatorMode validationMode;

		protected VFrValidator(TNode tnode, VFrValidatorMode aValidationMode) {
			this.validationMode = aValidationMode;
			// Registration happens here in the constructor, so callers need not keep the created
			// object.
			tnode.setupValidator(this,aValidationMode);
		}

		public static final void buildValidators(
			TNodeRootForInstance tnode,
			SchemaCompiler aCompiler) {
			// Six modes get one validator each: explicit, on-the-fly, structural, blocking, user
			// inputs and transient. The created objects are discarded because their constructors
			// have already passed them to the node.
			new VFrValidator_Sequence(tnode,aCompiler,VFrValidatorMode.getExplicitValidation());
			new VFrValidator_Sequence(tnode,aCompiler,VFrValidatorMode.getOnTheFlyValidation());
			new VFrValidator_Sequence(tnode,aCompiler,VFrValidatorMode.getStructuralValidation());
			new VFrValidator_Sequence(tnode,aCompiler,VFrValidatorMode.getBlockingValidation());
			new VFrValidator_Sequence(tnode,aCompiler,VFrValidatorMode.getUserInputsValidation());
			new VFrValidator_Sequence(tnode,aCompiler,VFrValidatorMode.getTransientValidation());
		}

		protected final VFrValidatorMode getValidationMode()
		{
			return this.validationMode;
		}

	}
