package com.daldador.core.fsm;

import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.rule.RuleInClass;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

/**
 * Action is a rule, defined by its Java class, executed by a transition before the transition that
 * follows it.
 */
@EBXInternalAPI
public abstract class ActionInClass extends RuleInClass implements Action
{
  /**
   * Declares no resources; subclasses that use resources must override this.
   */
  @Override
  public void declareResourcesUsed(OResourceInternalUseFacade resourceFacade)
    throws OCompilationError
  {}
}
