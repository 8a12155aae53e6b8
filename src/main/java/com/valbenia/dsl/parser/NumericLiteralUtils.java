/*
 * Parses a numeric literal's text exactly into a BigDecimal, which accepts exponent forms such as
 * 1.5E3.
 */
package com.valbenia.dsl.parser;

import java.math.BigDecimal;

public final class NumericLiteralUtils
{
    public static BigDecimal parse(final String aValue) throws InvalidFormatException
    {
        try
        {
            return new BigDecimal(aValue);
        }
        catch (final NumberFormatException e)
        {
            // Only the message is carried over, not the original exception.
            throw new InvalidFormatException(e.getMessage());
        }
    }
}
