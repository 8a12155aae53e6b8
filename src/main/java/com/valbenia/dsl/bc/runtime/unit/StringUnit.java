package com.valbenia.dsl.bc.runtime.unit;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.runtime.ScriptRuntimeException;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

/**
 * String methods
 */
@Unit("core.string")
@EBXReflection
public final class StringUnit
{
    /**
     * <p>
     * This function indicates whether the specified string is empty or not.
     * </p>
     *
     * @param value the value to check
     * @return true if the given value is null or empty
     */
    @UnitMethod(isPure = true)
    public static Boolean isEmpty(final String value)
    {
        // Null and "" both give TRUE. A string of spaces such as " " is not empty and gives FALSE.
        return value == null || value.isEmpty() ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function returns the last characters from position onwards.
     * If the index is greater than the size of the string, an error is thrown.
     * </p>
     *
     * @param value    the value to process. The size of the string must be greater than or equal to the index.
     *                 If null is provided, the function returns null.
     * @param index the position to start from. If null is provided, the function returns null.
     * @return the substring of the given text starting at the given index. Return null if index is null.
     * @throws ScriptRuntimeException if the index is greater than the size of the string
     */
    @UnitMethod(isPure = true)
    public static String right(final String value, final Integer index)
    {
        // The null checks come first, so a null index returns null even for a non-null string.
        if (index == null) { return null; }
        if (value == null) { return null; }
        try
        {
            // Returns everything from index to the end: "abcde" with 2 gives "cde" and with 5
            // gives "". An index of 6 or -1 raises the error.
            return value.substring(index);
        }
        catch (final IndexOutOfBoundsException ex)
        {
            // The message carries both the string and the offending index.
            throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_StringIndexOutOfBounds(value, index));
        }
    }

    /**
     * <p>
     * This function returns the characters between two indexes of the given value.
     * The function throws an error if the start index is greater than the end index or if one of the index is
     * greater than the length of the string.
     * </p>
     * <p>
     * If value or an index is null, the function returns null. In case of an IndexOutOfBounds exception, the
     * function throws an error.
     * </p>
     *
     * @param value          The text for which to find the substring
     * @param startIndex     The index at which to start the substring
     * @param endIndex       The index at which to end the substring
     * @return the substring of the given text starting at the given index
     * and ending at the end index.
     * Return null if startIndex or endIndex are null.
     */
    @UnitMethod(isPure = true)
    public static String substring(final String value, final Integer startIndex, final Integer endIndex)
    {
        // Any null argument returns null before the bounds are checked.
        if (startIndex == null || endIndex == null) { return null; }
        if (value == null) { return null; }
        try
        {
            // The end index is exclusive: "abcde" with 1 and 3 gives "bc".
            return value.substring(startIndex, endIndex);
        }
        catch (final IndexOutOfBoundsException ex)
        {
            // The exception does not say which bound failed. A start within 0..length is treated
            // as valid and the end is reported. So "abc" with (1, 5) or (2, 1) reports the end,
            // while (-1, 2) or (4, 5) report the start.
            if (startIndex >= 0 && startIndex <= value.length())
            {
                throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_StringEndIndexOutOfBounds(value, endIndex));
            }
            throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_StringStartIndexOutOfBounds(value, startIndex));
        }
    }

    /**
     * <p>
     * Convert a given text to upper case.
     * </p>
     *
     * @param value a string
     * @return the given text converted in upper case. Return null if value is null
     */
    @UnitMethod(isPure = true)
    public static String toUpperCase(final String value)
    {
        if (value == null) { return null; }

        // The no-argument form uses the JVM default locale, so results vary with that setting. In
        // a Turkish locale, "i" becomes a dotted capital I.
        return value.toUpperCase();
    }

    /**
     * <p>
     * Convert a given text to lower case
     * </p>
     *
     * @param value a string
     * @return the given text converted in lower case. Return null if value is null
     */
    @UnitMethod(isPure = true)
    public static String toLowerCase(final String value)
    {
        if (value == null) { return null; }

        // Same default-locale rule as toUpperCase.
        return value.toLowerCase();
    }

    /**
     * <p>
     * Return a string resulting from replacing in the first string argument all the substrings whose content matches
     * the second string argument by the third string argument. See {@link java.util.regex.Pattern} for regular expression rules.
     * </p>
     * <p>
     * The third string may contain references to subsequences captured during the previous match: each occurrence of
     * ${name} or $g will be replaced by the result of evaluating the corresponding group(name) or group(g) respectively.
     * For $g, the first number after the $ is always treated as part of the group reference.
     * Subsequent numbers are included in g if they would form a legal group reference.
     * Only the numerals 0 through 9 are considered as potential components of the group reference.
     * If the second group matched the string "foo", for example, then passing the replacement string "$2 bar" would
     * cause "foobar" to appear in the result string.
     * The $ sign may be included as a literal in the replacement string by preceding it with a backslash ("\$").
     * Dollar signs in the replacement string may cause the results to be different than if it were being treated as a
     * literal replacement string. This function will propagate any exceptions encountered
     * while processing the replacement string.
     * If it is necessary to replace a literal character with a backslash within a replacement string, two backslash
     * characters must be used: "\\\\". Return null if value, pattern or replacement is null.
     * </p>
     *
     * @param value the string to process
     * @param pattern pattern to find
     * @param replacement value to substitute
     * @return returns a string with all matches of the specified pattern replaced by the given replacement value
     */
    @UnitMethod(isPure = true)
    public static String replaceAll(final String value, final String pattern, final String replacement)
    {
        if (value == null || pattern == null || replacement == null) { return null; }
        // pattern is a regular expression, not literal text: replacing "." with "-" in "a.b" gives
        // "---". An invalid pattern throws PatternSyntaxException, which is not converted here.
        return value.replaceAll(pattern, replacement);
    }

    /**
     * <p>
     * This function is similar to replaceAll but the substitution is only done on the first occurrence of regular expression.
     * Return null if value, pattern or replacement is null.
     * </p>
     *
     * @param value the string to process
     * @param pattern pattern to find
     * @param replacement value to substitute
     * @return returns a string with the first element matching the specified regular expression substituted
     * with the given replacement value
     */
    @UnitMethod(isPure = true)
    public static String replaceFirst(final String value, final String pattern, final String replacement)
    {
        if (value == null || pattern == null || replacement == null) { return null; }
        // Only the first match is replaced: "aaa" with pattern "a" and replacement "b" gives
        // "baa". The same regex and $ replacement rules as replaceAll apply.
        return value.replaceFirst(pattern, replacement);
    }

    /**
     * <p>
     * This function indicates whether this string starts with the given text. If the given text is empty, or if it is
     * exactly equal to the current string, then true is returned. If the current string is empty or if it is shorter
     * than the given string, then false is returned.
     * Return null if value or prefix is null.
     * </p>
     *
     * @param value the string to process
     * @param prefix the prefix to want to search
     * @return true if the current string starts with the given string
     */
    @UnitMethod(isPure = true)
    public static Boolean startsWith(final String value, final String prefix)
    {
        if (prefix == null || value == null) { return null; }
        // An empty prefix always gives TRUE.
        return value.startsWith(prefix) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function indicates whether this string ends with the given text.
     * Return null if value or suffix is null.
     * </p>
     *
     * @param value the string to process
     * @param suffix the suffix to search
     * @return true if the current string ends with the given text
     */
    @UnitMethod(isPure = true)
    public static Boolean endsWith(final String value, final String suffix)
    {
        if (suffix == null || value == null) { return null; }
        // An empty suffix always gives TRUE. "abc" ends with "bc" but not with "b".
        return value.endsWith(suffix) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function indicates whether the specified sequence is in the current string. The function returns true if
     * the sequence is empty.
     * Return null if value or searchString is null.
     * </p>
     *
     * @param value the string to process
     * @param searchString the sequence of characters to be searched for
     * @return true if the given sequence is contained in the current string, otherwise false
     */
    @UnitMethod(isPure = true)
    public static Boolean contains(final String value, final String searchString)
    {
        if (value == null || searchString == null) { return null; }
        // This is a plain text search, not a regular expression: "a.b" contains "." is TRUE, while
        // "abc" contains "." is FALSE.
        return value.contains(searchString) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * <p>
     * This function joins the given Texts using the separator String.
     * Return null if separator or substrings is null, or if substrings is empty.
     * </p>
     *
     * @param separator the separator text to join all given text sequences
     * @param substrings the text sequence
     * @return a string
     */
    @UnitMethod(isPure = true)
    public static String join(final String separator, final String... substrings)
    {
        // An empty array gives null rather than "". A null element inside the array is not
        // rejected, and String.join writes it as "null": ("-", "a", null) gives "a-null", while
        // ("-", "a", "b") gives "a-b".
        if (separator == null || substrings == null || substrings.length == 0) { return null; }
        return String.join(separator, substrings);
    }
}
