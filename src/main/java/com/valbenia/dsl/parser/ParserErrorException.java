/*
 * Checked exception holding an unmodifiable copy of parse errors; its text is the first error's
 * located message, formatted in Locale.US so it does not vary with the default locale.
 */
package com.valbenia.dsl.parser;

import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@EBXReflection
public class ParserErrorException extends Exception
{
    public ParserErrorException(final List<ParserError> aErrors)
    {
        this(getErrorMessage(aErrors), aErrors);
    }

    protected ParserErrorException(final String aMessage, final List<ParserError> aErrors)
    {
        super(aMessage);
        // The copy means later edits to the caller's list do not change the stored errors.
        errors = Collections.unmodifiableList(new ArrayList<>(aErrors));
    }

    public final List<ParserError> getErrors()
    {
        return errors;
    }

    protected static String getErrorMessage(final List<ParserError> errors)
    {
        // An empty list still gets a message instead of failing on get(0).
        if (errors.isEmpty())
            return "Unknown error";

        return errors.get(0).getMessageWithPosition().formatMessage(Locale.US);
    }

    private final List<ParserError> errors;
}
