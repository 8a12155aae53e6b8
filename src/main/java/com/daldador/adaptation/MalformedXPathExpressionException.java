/*
 * Reports an invalid XPath expression, with the message formatted in the VM's default locale and
 * the UserMessage kept for callers that need another locale.
 */
package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

/**
 * Thrown during the creation of an invalid XPath expression.
 */
@EBXPublicAPI
public class MalformedXPathExpressionException extends RuntimeException {
    private final UserMessage userMessage;

    public MalformedXPathExpressionException(final UserMessage userMessage) {
        super(userMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
        this.userMessage = userMessage;
    }

    /**
     * Same as the single-argument form, also recording the underlying cause.
     */
    public MalformedXPathExpressionException(final UserMessage userMessage, final Throwable aThrowable) {
        super(userMessage.formatMessage(VM.getLocalization().getDefaultLocale()), aThrowable);
        this.userMessage = userMessage;
    }

    public UserMessage getUserMessage() {
        return userMessage;
    }
}
