/*
 * Adjusts ANTLR's default error strategy so input mismatches, missing viable alternatives and
 * extra tokens are all reported as "Unexpected token" plus the token's display text. Reports go
 * through the parser's error listeners, which decide whether errors are collected or thrown;
 * recovery stays with the default strategy.
 */
package com.valbenia.dsl.parser;

import com.daldador.org.antlr.v4.runtime.DefaultErrorStrategy;
import com.daldador.org.antlr.v4.runtime.InputMismatchException;
import com.daldador.org.antlr.v4.runtime.NoViableAltException;
import com.daldador.org.antlr.v4.runtime.Parser;
import com.daldador.org.antlr.v4.runtime.RecognitionException;
import com.daldador.org.antlr.v4.runtime.Token;

public final class ParserErrorStrategy extends DefaultErrorStrategy
{
    @Override
    protected void reportInputMismatch(final Parser recognizer, final InputMismatchException e)
    {
        reportUnexpectedToken(recognizer, e.getOffendingToken(), e);
    }

    @Override
    protected void reportNoViableAlternative(final Parser recognizer, final NoViableAltException e)
    {
        reportUnexpectedToken(recognizer, e.getOffendingToken(), e);
    }

    @Override
    protected void reportUnwantedToken(final Parser recognizer)
    {
        // DefaultErrorStrategy.reportError does the recovery-mode check before calling the two
        // overrides above, but this method is reached directly during single-token deletion, so it
        // must suppress repeat reports and enter recovery mode itself.
        if (inErrorRecoveryMode(recognizer))
            return;

        beginErrorCondition(recognizer);

        final Token t = recognizer.getCurrentToken();

        reportUnexpectedToken(recognizer, t, null);
    }

    private void reportUnexpectedToken(
      final Parser recognizer,
      final Token offendingToken,
      final RecognitionException exceptionOrNull)
    {
        final String msg = UNEXPECTED_TOKEN_ERROR_MESSAGE + getTokenErrorDisplay(offendingToken);
        recognizer.notifyErrorListeners(offendingToken, msg, exceptionOrNull);
    }

    private static final String UNEXPECTED_TOKEN_ERROR_MESSAGE = "Unexpected token ";
}
