/*
 * Checked exception whose single constructor passes its message straight to Exception.
 */
package com.daldador.base.schema.definition;

/** @exclude */
public final class InvalidXMLException extends Exception
{
    public InvalidXMLException(String msg) {super(msg);}
}
