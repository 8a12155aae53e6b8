/*
 * Unchecked exception for lexer failures; its message always starts with a fixed tag, and the
 * cause is kept.
 */
package com.valbenia.dsl.parser;

public final class LexerInternalException extends RuntimeException
{
    public LexerInternalException(final String aMessage, final Throwable aCause)
    {
        super(MESSAGE_PREFIX + aMessage, aCause);
    }

    private static final String MESSAGE_PREFIX = "[Lexer Internal Error] ";
}
