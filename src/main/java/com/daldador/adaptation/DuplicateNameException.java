/*
 * Checked exception that only passes a message to its superclass.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class DuplicateNameException extends Exception {

	public DuplicateNameException(String aMessage) {
		super(aMessage);
	}
}
