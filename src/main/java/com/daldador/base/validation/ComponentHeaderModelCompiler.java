/*
 * Child compiler for a component header model: every context query goes to the parent compiler,
 * and the stored header adds nothing to toString.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.core.ui.ComponentResourceModel;

public final class ComponentHeaderModelCompiler extends ChildCompiler {
	
	protected final ComponentResourceModel header;
	
	public ComponentHeaderModelCompiler (CompilationContext aParentCompiler, ComponentResourceModel aHeader) {
		super (aParentCompiler);
		header= aHeader;
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#toStringDetail(com.daldador.base.misc.OToString)
	 */
	@Override
  public void toStringDetail (OToString anOToString) {
	}
}
