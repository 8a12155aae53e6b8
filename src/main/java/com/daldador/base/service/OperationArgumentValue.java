/*
 * Provides an operation argument fixed at construction; the context is ignored, so each evaluation
 * returns the same object.
 */
package com.daldador.base.service;

import com.daldador.base.rule.ExpressionContext;

/**
 * Argument of a {@link OperationInvocation} with a value
 */
final class OperationArgumentValue extends OperationArgument
{
    protected final Object value;

    protected OperationArgumentValue(Object aValue)
    {
        this.value = aValue;
        }

    @Override
    public Object getArgumentValue(ExpressionContext aContext)
    {
        return this.value;
    }
}
