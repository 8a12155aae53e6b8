/*
 * Runtime exception for a value that failed validation, optionally carrying the ValueWrapper whose
 * own message forms the exception text; the String constructor leaves that wrapper null.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.EbxRuntimeException;

public final class CannotValidateException extends EbxRuntimeException {
	
	protected ValueWrapper valueWrapper;
	
	public CannotValidateException (ValueWrapper vw) {
		super(vw + " is in Error : " + vw.getMessage ());
		valueWrapper= vw;
	}
	
	public CannotValidateException (String msg) {
		super (msg);
	}
	
	public ValueWrapper getValueWrapper () {
		return valueWrapper;
	}
}
