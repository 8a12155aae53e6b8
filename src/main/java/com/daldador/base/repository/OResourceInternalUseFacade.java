/*
 * Lets a rule declare, during compilation, the operations it uses. Each operation must be defined
 * in the compiler's services library, and the library then records the current rule as its user.
 */
package com.daldador.base.repository;

import com.daldador.base.rule.Rule;
import com.daldador.base.service.OperationName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

@EBXInternalAPI
public class OResourceInternalUseFacade extends OResourceUseFacadeAbstract implements OResourceInternalUseInterface
{
	// current rule
	protected Rule currentRule=null;
	
	/**
	 * Constructor
	 * @param aCompiler
	 */
	public OResourceInternalUseFacade(CompilationContext aCompiler)
	{
		super(aCompiler);
	}
	/**
	 * Constructor
	 * @param aCompiler
	 * @param newCurrentRule
	 */
	public OResourceInternalUseFacade(CompilationContext aCompiler,Rule newCurrentRule)
	{
		super(aCompiler);
		this.currentRule=newCurrentRule;
	}
	/**
	 * Declare the use of an operation
	 * @param operationName
	 */
	public void useOperation(OperationName operationName) throws OCompilationError
	{
		// An undefined operation fails before anything is recorded.
		if (!this.compiler.getServicesLibrary().isOperationDefined(operationName))
		{
			throw new OCompilationError(CompilationMessages.get_Operation_NotDefinedByService(Severity.ERROR,operationName));
		}
		this.compiler.getServicesLibrary().addDeclarationOfRuleUsingOperation(this.currentRule,operationName);
	}

}
