/*
 * Unchecked error that carries a UserMessage; the Throwable message is that text formatted in
 * Locale.US, while getUserMessage lets callers format it for another locale.
 */
package com.valbenia.dsl.bc.runtime;

import com.daldador.base.text.UserMessage;

import java.util.Locale;

public final class ScriptRuntimeException extends RuntimeException {

    private final UserMessage message;

    public ScriptRuntimeException(UserMessage message) {
        this(message, null);
    }


    public ScriptRuntimeException(UserMessage message, Throwable cause) {
        super(message.formatMessage(Locale.US), cause);
        this.message = message;
    }

    public final UserMessage getUserMessage() {
        return message;
    }
}
