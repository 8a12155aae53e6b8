/*
 * An unchecked conversion failure that carries a plain message with an optional cause, a message
 * built from a format and the rejected input, or a user-facing message.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public class ConversionException extends RuntimeException {
	
	/**
	 * Set only by the UserMessage constructor and null for all the others.
	 */
	private UserMessage conversionMessage;	

	public ConversionException(String aMsg) {
		super(aMsg);
	}
	
	public ConversionException(String aMsg, Throwable aCause) {
		super(aMsg,aCause);
	}

	protected ConversionException(OFormat aFormat,String inputString) {
		// The format's log text is followed directly by the quoted input, with no separator added
		// here.
		super(aFormat.toStringForLog()
			+ "conversion error while handling input string '" + inputString +"'");
	}
	
	protected ConversionException(UserMessage aConversionMessage,String aMsg) {
		super(aMsg);
		this.conversionMessage = aConversionMessage;
	}
	
	public UserMessage getConversionMessage() {
		return conversionMessage;
	}
}
