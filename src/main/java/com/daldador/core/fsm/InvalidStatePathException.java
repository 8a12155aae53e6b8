/*
 * Unchecked exception raised with a message when a state path is invalid.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.EbxRuntimeException;

public final class InvalidStatePathException extends EbxRuntimeException {
    public InvalidStatePathException(String msg) {
        super(msg);
    }
}
