package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;

/**
 * Abstract {@link VFrValidator_TNode} for a {@link TNode} which is a terminal node.
 * 
 */
abstract class VFrValidator_TerminalAbstract extends VFrValidator_TNode
{

	protected VFrValidator_TerminalAbstract(TNode tnode, SchemaCompiler aCompiler, VFrValidatorMode aValidationMode)
	{
		// A terminal node is its own terminal, so the same node is passed twice.
		super(tnode, tnode, aCompiler, aValidationMode);
	}

	/**
	 * Checks the terminal node, in a special context.
	 *
	 * @param aContent : the content holding the value
	 * @param aContext : the validation context.
	 * @throws UnavailableContentError if the {@link CfContent} becomes unavailable during the check
	 */
	protected abstract void check(final CfContent aContent, VciContext.VciForContent aContext) throws UnavailableContentError;
	
	/**
	 * Final, so subclasses customise only check(). Direct checks always go through check().
	 */
	@Override
	public final void checkDirectly(CfContent aContent, VciContext.VciForContent aContext) throws UnavailableContentError
	{
		check(aContent, aContext);
	}
}
