/*
 * Class-based base for state path functions; it declares no resources to the facade and leaves
 * getStatePath to subclasses.
 */
package com.daldador.core.fsm;

import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.rule.RuleInClass;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class StatePathFunctionInClass extends RuleInClass implements StatePathFunction
{
  @Override
  public void declareResourcesUsed(OResourceInternalUseFacade resourceFacade)
    throws OCompilationError
  {}
}
