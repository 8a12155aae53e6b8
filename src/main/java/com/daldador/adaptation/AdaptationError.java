/*
 * Base unchecked exception for adaptation errors; subclasses must pass a message to the protected
 * constructor.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
@SuppressWarnings("javadoc")
public abstract class AdaptationError extends RuntimeException {

    protected AdaptationError(String msg) {
        super(msg);
    }
    
}
