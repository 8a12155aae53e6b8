package com.daldador.base.validation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * When a compilation error is thrown, then compilation may stop and the error added to the compiler
 */
@EBXInternalAPI
public final class OCompilationError extends EbxRuntimeException {
	
	protected final UserMessage message;
	
	protected final Throwable t;
	
	/**
	 * The exception message is the user message's internal id, not its text. The text is read
	 * through getUserMessage.
	 */
	public OCompilationError (UserMessage aMessage, Throwable aThrowable) {
		// the exception message is the internal id of the user message
		super(aMessage.getInternalId());
		message= aMessage;
		t= aThrowable;
	}
	
	public OCompilationError (UserMessage aMessage) {
    // Creates the error with no throwable.
    this (aMessage, null);
	}
	
	public final UserMessage getUserMessage () {
		return message;
	}
}
