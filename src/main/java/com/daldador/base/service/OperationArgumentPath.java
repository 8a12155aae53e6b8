/*
 * Provides an operation argument that is read again from the expression context at its fixed path
 * on each evaluation.
 */
package com.daldador.base.service;

import com.daldador.base.rule.ExpressionContext;
import com.valbenia.schema.Path;

/**
 * Argument of a {@link OperationInvocation} with a path
 */
final class OperationArgumentPath extends OperationArgument
{
    protected final Path path;

    protected OperationArgumentPath(Path aPath)
    {
        this.path = aPath;
        }

    public Object getArgumentValue(ExpressionContext aContext)
    {
        return aContext.get(this.path);
    }
}
