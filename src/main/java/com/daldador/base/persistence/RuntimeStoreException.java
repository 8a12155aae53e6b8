/*
 * Raised by WriteMapperHolder when a given mapper class can't be instantiated; the message-only
 * constructor is visible only within this package.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class RuntimeStoreException extends EbxRuntimeException {
    
	RuntimeStoreException(String msg) {
		super(msg);
	}
	
    public RuntimeStoreException(String aMessage, Throwable t) {
        super(aMessage, t);
    }
    
    public RuntimeStoreException(Throwable t) {
        super(t);
    }
}
