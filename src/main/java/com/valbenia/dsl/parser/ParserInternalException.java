/*
 * Unchecked exception for internal parser faults; each constructor prefixes the message with a
 * fixed tag.
 */
package com.valbenia.dsl.parser;

public final class ParserInternalException extends RuntimeException
{
    public ParserInternalException(final String aMessage)
    {
        super(MESSAGE_PREFIX + aMessage);
    }

    public ParserInternalException(final String aMessage, final Throwable aCause)
    {
        super(MESSAGE_PREFIX + aMessage, aCause);
    }

    public ParserInternalException(final Throwable aCause)
    {
        // If the cause has no message, string concatenation yields the tag followed by null.
        super(MESSAGE_PREFIX + aCause.getMessage(), aCause);
    }

    private static final String MESSAGE_PREFIX = "[Parser Internal Error] ";
}
