package com.daldador.base.service;

import com.daldador.base.rule.ExpressionContext;

/** 
 * Abstract argument of a {@link OperationInvocation}
 */
abstract class OperationArgument
{
    /**
     * Resolves this argument against the context of the invocation being executed.
     */
    public abstract Object getArgumentValue(ExpressionContext aContext);
}
