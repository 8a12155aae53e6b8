package com.daldador.front;

import com.daldador.base.misc.EbxDeclaredException;

/**
 * The only constructor takes just a message, so no cause can be attached.
 */
public final class InvalidParameterException extends EbxDeclaredException
{

    /**
     * The public constructor.
     *
     * @param aMessage
     *            the detail message
     */
    public InvalidParameterException(final String aMessage)
    {
        super(aMessage);
    }

}
