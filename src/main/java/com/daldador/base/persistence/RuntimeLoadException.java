/*
 * Loading-failure exception on the EbxRuntimeException base, with message, message-and-cause and
 * cause-only constructors.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.EbxRuntimeException;

public final class RuntimeLoadException extends EbxRuntimeException {
    
	public RuntimeLoadException(String msg) {
		super(msg);
	}
	
    public RuntimeLoadException(String aMessage, Throwable t) {
        super(aMessage, t);
    }
    
    public RuntimeLoadException(Throwable t) {
        super(t);
    }
}
