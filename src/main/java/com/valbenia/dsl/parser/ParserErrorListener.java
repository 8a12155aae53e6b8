/*
 * ANTLR error listener that turns every syntax error reported during a parse into a ParserError
 * stored in an internal list.
 */
package com.valbenia.dsl.parser;

import com.daldador.base.text.UserMessage;
import com.daldador.org.antlr.v4.runtime.BaseErrorListener;
import com.daldador.org.antlr.v4.runtime.RecognitionException;
import com.daldador.org.antlr.v4.runtime.Recognizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser errors are collected, not thrown: parsing goes on after each one, and the caller checks
 * hasErrors once the parse is over. Unlike LexerErrorListener, each error keeps its line and
 * column.
 */
public final class ParserErrorListener extends BaseErrorListener
{
    /**
     * Only the line, the column and the message are kept; the recognizer, the symbol and the
     * exception are not stored.
     */
    @Override
    public final void syntaxError(
      final Recognizer<?, ?> aRecognizer,
      final Object anOffendingSymbol,
      final int aLine,
      final int aCharPositionInLine,
      final String aMessage,
      final RecognitionException anException)
    {
        // The message is the one built by the error strategy, for example "Unexpected token 'x'".
        errors.add(new ParserError(aLine, aCharPositionInLine, UserMessage.createError(aMessage)));
    }

    /**
     * True as soon as one error has been reported.
     */
    public boolean hasErrors()
    {
        return !errors.isEmpty();
    }

    /**
     * Returns the live list, in the order the errors were reported, not a copy.
     */
    public List<ParserError> getErrors()
    {
        return errors;
    }

    /**
     * Shared state behind hasErrors and getErrors; within this class it only grows, by one entry
     * per syntaxError call.
     */
    private final List<ParserError> errors = new ArrayList<>();
}
