package com.daldador.core.ui;

import com.daldador.base.misc.InvalidModelException;

/**
 * Thrown if an invalid component syntax is detected.
 */
public final class InvalidComponentSyntaxException extends InvalidModelException {

    public InvalidComponentSyntaxException(String msg, String tagString) {
        // Example: msg "x" and tag "t" give "invalid component syntax : x (tag string format is :
        // 't')."
        super("invalid component syntax : " + msg + " (tag string format is : '"
                + tagString + "').");
    }

}
