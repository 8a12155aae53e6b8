package com.daldador.core.fsm;

import com.valbenia.build.EBXInternalAPI;

/**
 * Rule without parameter used by a transition to make a decision.
 */
@EBXInternalAPI
public interface Condition extends FSMRule
{
    /**
     * Returning true makes ConditionalTransition follow transitionIfTrue, otherwise
     * transitionIfFalse.
     */
    public abstract boolean execute( ConditionContext context);
}
