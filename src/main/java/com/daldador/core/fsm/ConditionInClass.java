package com.daldador.core.fsm;

import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.rule.RuleInClass;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

/**
 * Condition is a rule, without parameter, which returns a boolean value. It is used by a transition to decide
 * which transition to follow.
 */
@EBXInternalAPI
public abstract class ConditionInClass extends RuleInClass implements Condition
{
    /**
     * By default no resources are declared to the facade. A subclass that uses resources overrides
     * this to declare them.
     */
    @Override
    public void declareResourcesUsed(OResourceInternalUseFacade resourceFacade)
        throws OCompilationError
    {
        // Nothing to do by default.
    }
}
