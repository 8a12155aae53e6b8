/*
 * Declares a final InvalidModelException subtype that only passes its message to the superclass
 * constructor.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.InvalidModelException;

public final class FsmConstructionException extends InvalidModelException
{

    public FsmConstructionException(final String msg)
    {
        super(msg);
    }

}
