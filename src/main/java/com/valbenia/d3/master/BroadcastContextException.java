/*
 * Checked exception wrapping the cause of a failed archive preparation.
 */
package com.valbenia.d3.master;

final class BroadcastContextException extends Exception
{
    protected BroadcastContextException(String aMessage, Exception anException)
    {
        super(aMessage, anException);
    }

}
