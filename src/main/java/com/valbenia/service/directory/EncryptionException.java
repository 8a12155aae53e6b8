/*
 * Unchecked exception whose three constructors only pass a message, a cause, or both to
 * RuntimeException.
 */
package com.valbenia.service.directory;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class EncryptionException extends RuntimeException {

    public EncryptionException(final String msg) {
        super(msg);
    }

    public EncryptionException(final String aMessage, Throwable t) {
        super(aMessage, t);
    }

    public EncryptionException(final Throwable t) {
        super(t);
    }

}
