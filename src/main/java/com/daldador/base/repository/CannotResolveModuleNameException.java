package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;

/**
 * Thrown when a module name cannot be resolved.
 * 
 */
public final class CannotResolveModuleNameException extends EbxRuntimeException
{
    /**
     * Creates an instance of <code>CannotResolveModuleNameException</code>.
     */
    public CannotResolveModuleNameException(String msg)
    {
        // Only the message is kept; no cause is attached to this unchecked exception.
        super(msg);
    }
}
