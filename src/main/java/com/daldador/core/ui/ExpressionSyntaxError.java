package com.daldador.core.ui;

import com.daldador.base.misc.InvalidModelException;

/**
 * Exception thrown when the syntax of an expression is not correct.
 */
public final class ExpressionSyntaxError extends InvalidModelException {
    /** Constructor. */
    public ExpressionSyntaxError(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure as the cause so it shows in stack traces.
     */
    public ExpressionSyntaxError(String msg, Throwable aThrowable) {
        super(msg, aThrowable);
    }

}
