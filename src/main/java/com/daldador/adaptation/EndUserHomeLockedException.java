package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;

/**
 * Exception indicating that a home is locked for an operation initiated by the end user.
 *
 */
public final class EndUserHomeLockedException extends UowErrorWithUserMessage {

	/**
	 * Creates the exception with the given message.
	 * 
 	 * @param aMessage
     *      message to convey the reason of this exception.
	 */
	EndUserHomeLockedException(final UserMessage aMessage) {
		// The constructor is package-private, so only this package creates the exception, carrying
		// a user message.
		super(aMessage);
	}
}
