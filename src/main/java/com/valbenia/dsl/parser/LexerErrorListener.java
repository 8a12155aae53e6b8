/*
 * Turns the first lexer syntax error into an unchecked LexerInternalException, so lexing stops at
 * once instead of collecting errors.
 */
package com.valbenia.dsl.parser;

import com.daldador.org.antlr.v4.runtime.BaseErrorListener;
import com.daldador.org.antlr.v4.runtime.RecognitionException;
import com.daldador.org.antlr.v4.runtime.Recognizer;

public final class LexerErrorListener extends BaseErrorListener
{
    @Override
    public final void syntaxError(
      final Recognizer<?, ?> aRecognizer,
      final Object anOffendingSymbol,
      final int aLine,
      final int aCharPositionInLine,
      final String aMessage,
      final RecognitionException anException)
    {
        // Line and column are dropped here; only the message text and any recognition exception
        // are kept.
        throw new LexerInternalException(aMessage, anException);
    }
}
