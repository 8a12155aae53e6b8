/*
 * Specializes InvalidModelException, adding only a constructor that forwards the message to the
 * parent.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.InvalidModelException;

/** @exclude */
public final class LoadingSchemaException extends InvalidModelException
{
    public LoadingSchemaException(String msg) {super(msg);}
}
