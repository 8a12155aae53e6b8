/*
 * Signals that a label could not be rendered, carrying the UserMessage whose default-locale text
 * becomes the exception message.
 */
package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

/**
 * An internal exception.
 * Raised when a label cannot be rendered.
 * 
 */
@EBXInternalAPI
public final class LabelRendererException extends RuntimeException {
	private final UserMessage userMessage;

	public LabelRendererException(UserMessage userMessage) {
		// The text is fixed at construction in the VM's default locale; getUserMessage returns the
		// unformatted message.
		super(userMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
		this.userMessage = userMessage;
	}

	public final UserMessage getUserMessage() {
		return userMessage;
	}
}
