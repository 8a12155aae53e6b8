/*
 * Bundles the builder and the invoking rule into the context handed to Condition.execute, adding
 * nothing to ExpressionContext itself.
 */
package com.daldador.core.fsm;

import com.daldador.base.rule.ExpressionContext;
import com.daldador.base.rule.Rule;
import com.daldador.core.session.AbstractBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * The context of a condition invocation.
 */
@EBXInternalAPI
public final class ConditionContext extends ExpressionContext
{
    public ConditionContext( AbstractBuilder aBuilder, Rule anInvokingRule)
    {
        super( aBuilder, anInvokingRule);
    }
}
