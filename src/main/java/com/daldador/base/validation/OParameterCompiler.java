/*
 * Child compiler for one OParameter, created by CompilationContext.setupExpression; every context
 * query goes to the parent, and its toString detail shows the parameter.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path.OParameter;

public final class OParameterCompiler extends ChildCompiler {
	
	protected final OParameter parameter;
	
	public OParameterCompiler (CompilationContext aParentCompiler, OParameter aParameter) {
		super (aParentCompiler);
		parameter= aParameter;
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#toStringDetail(com.daldador.base.misc.OToString)
	 */
	@Override
  public void toStringDetail (OToString anOToString) {
		anOToString. appendItem (parameter);
	}
}
