/*
 * Decodes a quoted string literal into its value by stripping the matching outer quotes and
 * expanding backslash escapes one at a time. Supported escapes are b, t, n, f, r, both quote
 * characters, backslash, and u followed by four hex digits. Any other escaped character, or a
 * non-hex digit, raises UnsupportedEscapeSequence. Bad quoting raises ParserInternalException.
 */
package com.valbenia.dsl.parser;

public final class StringLiteralUtils
{
    public static final class UnsupportedEscapeSequence extends InvalidFormatException
    {
        public UnsupportedEscapeSequence()
        {
            super("Unsupported escape sequence");
        }
    }

    /* The string must be either surrounded by simple quotes ('abc') or double quotes ("abc") */
    public static String parse(final String aValue) throws UnsupportedEscapeSequence
    {
        int i = 0;
        final int lastIndex = aValue.length() - 1;

        // At least two characters are needed, one for each quote, so an empty string or a lone
        // quote fails here.
        if (lastIndex < 1)
            throw new ParserInternalException(STRING_LITERAL_QUOTE_ERROR);

        final char quote = aValue.charAt(i);
        // The first character must be a quote and the last must be the same one, so 'abc" is
        // rejected.
        if (quote != '\'' && quote != '"' || quote != aValue.charAt(lastIndex))
        {
            throw new ParserInternalException(STRING_LITERAL_QUOTE_ERROR);
        }

        ++i;

        final StringBuilder sb = new StringBuilder();

        while (i < lastIndex)
        {
            final char c = aValue.charAt(i++);

            if (c != '\\')
            {
                sb.append(c);
                continue;
            }

            // A backslash right before the closing quote has nothing to escape, and the method
            // returns null instead of throwing.
            if (i >= lastIndex)
                return null;

            switch (aValue.charAt(i++))
            {
                case 'b':
                    sb.append('\b');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case '"':
                    sb.append('"');
                    break;
                case '\'':
                    sb.append('\'');
                    break;
                case '\\':
                    sb.append('\\');
                    break;
                case 'u':
                    if (i + 4 > lastIndex)
                        return null;
                    int code = hexDigitToInteger(aValue.charAt(i++));
                    code = (code * 16) + hexDigitToInteger(aValue.charAt(i++));
                    code = (code * 16) + hexDigitToInteger(aValue.charAt(i++));
                    code = (code * 16) + hexDigitToInteger(aValue.charAt(i++));
                    sb.append((char) code);
                    break;
                default:
                    throw new UnsupportedEscapeSequence();
            }
        }

        return sb.toString();
    }

    private static int hexDigitToInteger(final char aValue) throws UnsupportedEscapeSequence
    {
        if ('0' <= aValue && aValue <= '9')
            return aValue - '0';
        else if ('A' <= aValue && aValue <= 'F')
            return aValue - 'A' + 10;
        else if ('a' <= aValue && aValue <= 'f')
            return aValue - 'a' + 10;
        else
            throw new UnsupportedEscapeSequence();
    }

    private static final String STRING_LITERAL_QUOTE_ERROR =
      "Incorrect string literal format: value is not surrounded either by simple quotes (') or double quotes (\")";
}
