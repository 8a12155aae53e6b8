package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;

/**
 * Exception thrown with the cause of the invalid
 * modification (schema validation, constraint violation...)
 * 
 * This exception have a context reference so the location
 * of the error can be highlighted.
 */
public final
class IllegalContentException extends EbxRuntimeException
{
    /**
     * Constructor
     * @param adaptationId the identifier of the adaptation that didn't pass a constraint
     */
    public IllegalContentException(String adaptationId, TNode aTNode, String msg, Throwable ex)
    {
        // aTNode must not be null: the message is built from it before the superclass is reached.
        // The node prefixes the message with location context, so the error can be pointed at.
        super(aTNode.toFullMessage(adaptationId, msg), ex);
    }

    /**
     * Constructor
     * @param adaptationId the identifier of the adaptation that didn't pass a constraint
     */
    IllegalContentException(String adaptationId, TNode aTNode, String msg)
    {
        // Package-private variant without a cause, for callers inside this package only.
        super(aTNode.toFullMessage(adaptationId, msg));
    }    
}
