package com.valbenia.rest.internal;

import com.daldador.boot.TechnicalPropertiesHandler;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/*
 * Utility class that provides built-in encoding and decoding methods.
 */
@EBXInternalAPI
public final class UrlEncoding
{

    /**
     * Base rule: a byte may stay unescaped unless it is one of the forced characters. Each
     * subclass adds its own allowed set on top.
     */
    private abstract static class CustomEncodingStrategy
    {

        private final String enforceEncoding;

        CustomEncodingStrategy(char[] anEnforceEncoding)
        {
            super();
            this.enforceEncoding = new String(anEnforceEncoding);
        }

        public boolean isAllowed(int c)
        {
            // Bytes arrive as signed values; a negative one, from a multi-byte character, is never
            // found here, and the subclasses' ASCII tests then reject it, so it is always escaped.
            return enforceEncoding.indexOf(c) == -1;
        }
    }

    private static final class CustomFragmentEncodingStrategy extends CustomEncodingStrategy
    {

        private CustomFragmentEncodingStrategy(char[] anEnforceEncoding)
        {
            super(anEnforceEncoding);
        }

        @Override
        public boolean isAllowed(int c)
        {
            if (!super.isAllowed(c))
            {
                return false;
            }
            // A fragment allows pchar plus '/' and '?'.
            return isPchar(c) || '/' == c || '?' == c;
        }
    }

    private static final class CustomPathEncodingStrategy extends CustomEncodingStrategy
    {

        private CustomPathEncodingStrategy(char[] anEnforceEncoding)
        {
            super(anEnforceEncoding);
        }

        @Override
        public boolean isAllowed(int c)
        {
            // ':' is escaped in paths even though it is a pchar.
            if (':' == c)
            {
                return false;
            }
            if (!super.isAllowed(c))
            {
                return false;
            }
            return isPchar(c) || '/' == c;
        }
    }

    private static final class CustomPathSegmentEncodingStrategy extends CustomEncodingStrategy
    {

        private CustomPathSegmentEncodingStrategy(char[] anEnforceEncoding)
        {
            super(anEnforceEncoding);
        }

        @Override
        public boolean isAllowed(int c)
        {
            // Within a segment ':' and ';' are escaped, and '/' is not allowed either, so it is
            // escaped too.
            if (':' == c || ';' == c)
            {
                return false;
            }
            if (!super.isAllowed(c))
            {
                return false;
            }
            return isPchar(c);
        }
    }

    private static final class CustomQueryParamEncodingStrategy extends CustomEncodingStrategy
    {
        private CustomQueryParamEncodingStrategy(char[] anEnforceEncoding)
        {
            super(anEnforceEncoding);
        }

        @Override
        public boolean isAllowed(int c)
        {
            // '&' and '=' would otherwise split a key or value into separate parameters.
            if ('&' == c || '=' == c)
            {
                return false;
            }
            // Form decoding reads '+' as a space, so it is escaped to survive a round trip.
            if ('+' == c)
            {
                return false;
            }
            if (!super.isAllowed(c))
            {
                return false;
            }
            return isPchar(c) || '/' == c || '?' == c;
        }
    }

    /**
     * No character whose encoding is forced.
     */
    private static final char[] EMPTY_FORCE_ENCODING_CHARS = new char[0];

    /**
     * The percent character, <code>'%'</code>.
     */
    static final byte PERCENT_SYMBOL = 0x25;

    private final byte encodingSymbol;
    private final Charset charset;
    private final char[] forceEncodingChars;
    private final Set<String> preservedSegments;

    /**
     * Get the configuration's UriEncoding. Can be any encoding symbol provided in the configuration.
     * Can be used for decoding or encoding.
     * 
     * @return the UriEncoding from the configuration
     * 
     * @see TechnicalPropertiesHandler#getUriEncodingSymbol()
     */
    public static UrlEncoding fromConfiguration()
    {
        TechnicalPropertiesHandler technicalSettings = VM.getTechnicalSettings();
        // The symbol is narrowed to one byte; only an ASCII symbol compares equal to the
        // characters and bytes seen in decode and encode.
        return new UrlEncoding((byte) technicalSettings.getUriEncodingSymbol(), VM.ENCODING_CHARSET, technicalSettings.getUriEnforceEncodingChars(), technicalSettings.getEncodingPreservedSegments());
    }

    /**
     * Internal use only. For the configured encoding, use fromConfiguration().
     */
    public static UrlEncoding forPercentEncoding()
    {
        // The '%' symbol with no forced characters and no preserved segments gives plain
        // percent-encoding.
        return new UrlEncoding(PERCENT_SYMBOL, VM.ENCODING_CHARSET, EMPTY_FORCE_ENCODING_CHARS, null);
    }
    
    /*
     * Specific UrlEncoding for use of http headers Content-Disposition (" and ; are always encoded)
     */
    public static UrlEncoding forHttpHeaderContentDisposition()
    {
        // UTF-8 whatever the configuration; '"' and ';' are forced so a value can neither end a
        // quoted header parameter nor start a new one.
        return new UrlEncoding(PERCENT_SYMBOL, StandardCharsets.UTF_8, new char[] {'\"' , ';'}, null);
    }  
    

    static UrlEncoding forTests(byte anEncodingSymbol, Charset aCharset, char[] forceEncodingChars, Set<String> preservedSegments)
    {
        // A null charset or a null forced-character array falls back to the defaults;
        // preservedSegments may stay null.
        return new UrlEncoding(anEncodingSymbol, aCharset != null ? aCharset : VM.ENCODING_CHARSET, forceEncodingChars != null ? forceEncodingChars : EMPTY_FORCE_ENCODING_CHARS, preservedSegments);
    }

    /**
     * @see TechnicalPropertiesHandler#getUriEnforceEncodingChars()
     */
    public static boolean cannotEnforce(int c)
    {
        return ':' == c || isHexadecimal(c) || '-' == c;
    }

    private static boolean isHexadecimal(int c)
    {
        return (c >= 0x30 && c <= 0x39) /* 0-9 */
                || ((c >= 0x61 && c <= 0x66) // a-f
                || (c >= 0x41 && c <= 0x46)); // A-F
    }

    private static boolean isAlpha(int c)
    {
        return (c >= 0x61 && c <= 0x7A) /* a-z */
                || (c >= 0x41 && c <= 0x5A); // A-Z
    }

    private static boolean isDigit(int c)
    {
        return c >= 0x30 && c <= 0x39; // 0-9
    }

    /**
     * Check if a character corresponds to a gen-delim character
     * as described in RFC 3986, section 2.2 Reserved Characters.
     * <p>
     * <pre>
     * gen-delims    = ":" / "/" / "?" / "#" / "[" / "]" / "@"
     * </pre>
     *
     * @param c the character.
     * @return true if the character corresponds to an gen-delim character.
     */
    public static boolean isGenericDelimiter(int c)
    {
        return ':' == c || // colon
                '/' == c || // slash
                '?' == c || // question mark
                '#' == c || // number sign
                '[' == c || // open square bracket
                ']' == c || // close square bracket
                '@' == c;   // at sign
    }

    /**
     * Check if a character corresponds to a sub-delim character
     * as described in RFC 3986, section 2.2 Reserved Characters.
     * <p>
     * <pre>
     * sub-delims    = "!" / "$" / "&amp;" / "'" / "(" / ")"
     *               / "*" / "+" / "," / ";" / "="
     * </pre>
     *
     * @param c the character.
     * @return true if the character corresponds to an sub-delim character.
     */
    public static boolean isSubDelimiter(int c)
    {
        return '!' == c || // exclamation mark
                '$' == c || // dollar sign
                '&' == c || // ampersand
                '\'' == c || // apostrophe
                '(' == c || // left parenthesis
                ')' == c || // right parenthesis
                '*' == c || // asterisk
                '+' == c || // plus sign
                ',' == c || // comma
                ';' == c || // semicolon
                '=' == c;   // equals sign
    }

    /**
     * Check if a character corresponds to a unreserved character
     * as described in RFC 3986, section 2.3 Unreserved Characters.
     * <p>
     * <pre>
     * unreserved  = ALPHA / DIGIT / "-" / "." / "_" / "~"
     *
     * ALPHA       = %x41-5A / %x61-7A
     * DIGIT       = %x30-39
     * </pre>
     *
     * @param c the character.
     * @return true if the character corresponds to an unreserved character.
     */
    private static boolean isUnreserved(int c)
    {
        return isAlpha(c)
                || isDigit(c)
                || '-' == c
                || '.' == c
                || '_' == c
                || '~' == c;
    }

    /**
     * Check if a character corresponds to a pchar
     * as described in RFC 3986, section 3.3 Path.
     * <p>
     * <pre>
     * pchar       = unreserved / pct-encoded / sub-delims / ":" / "@"
     * </pre>
     *
     * @param c the character.
     * @return true if the character corresponds to an pchar character.
     */
    private static boolean isPchar(int c)
    {
        return isUnreserved(c)
                || isSubDelimiter(c)
                || ':' == c
                || '@' == c;
    }

    private UrlEncoding(byte anEncodingSymbol, Charset aCharset, char[] forceEncodingChars, Set<String> preservedSegments)
    {
        this.encodingSymbol = anEncodingSymbol;
        this.charset = aCharset;
        this.forceEncodingChars = forceEncodingChars;
        this.preservedSegments = preservedSegments;
    }

    /**
     * Decode all the percent-encoded octets from aString
     * 
     * @param aString
     * @return the percent decoded String, or null if aString is null
     */
    public String percentDecode(String aString)
    {
        // This always decodes '%' escapes, whatever this instance's symbol is; only the charset
        // comes from the instance.
        return decode(aString, charset, PERCENT_SYMBOL);
    }

    /**
     * Decode all the ebx-encoded octets from aString
     * 
     * @param aString
     * @return the decoded String, or null if aString is null
     */
    public String decode(String aString)
    {
        return decode(aString, charset, encodingSymbol);
    }

    private static String decode(String aString, Charset aCharset, byte anEncodingChar)
    {
        if (null == aString)
        {
            return null;
        }

        final int length = aString.length();

        if (length == 0)
        {
            return aString;
        }

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream(length))
        {
            boolean needToChange = false;

            for (int i = 0; i < length;)
            {
                int ch = aString.charAt(i);

                if (ch == anEncodingChar)
                {
                    // An escape needs two more characters: in "ab%4" (length 4) the symbol is at
                    // index 2, and 2 + 2 >= 4 rejects it.
                    if (i + 2 >= length)
                    {
                        throw new IllegalArgumentException("Invalid encoded sequence \"" +
                                aString.substring(i) + "\"");
                    }

                    char hex1 = aString.charAt(i + 1);
                    char hex2 = aString.charAt(i + 2);

                    // Character.digit accepts both letter cases, so "%c3" and "%C3" decode alike.
                    int u = Character.digit(hex1, 16);
                    int l = Character.digit(hex2, 16);

                    if (u == -1 || l == -1)
                    {
                        throw new IllegalArgumentException("Invalid encoded sequence \"" +
                                aString.substring(i) + "\"");
                    }

                    // For "%C3": (12 << 4) + 3 = 195, written as one byte. The charset below
                    // rebuilds multi-byte characters from consecutive escapes.
                    baos.write((char) ((u << 4) + l));

                    i += 3;

                    needToChange = true;
                }
                else
                {
                    baos.write(ch);

                    i++;
                }
            }

            // When there is no escape, the input instance is returned as is; otherwise the bytes
            // are decoded with the charset, which replaces malformed sequences.
            return (needToChange) ? baos.toString(aCharset) : aString;
        }
        catch (IOException anException)
        {
            // ByteArrayOutputStream does no real I/O, so this branch is not expected to run.
            throw new RuntimeException(anException);
        }
    }

    /**
     * Performs ebx-encoding of a string representing a sequence of URI path segments, separated by '/'.
     * <p>
     * The escape character symbol used is the encoding symbol of this instance.
     * </p>
     *
     * @param aString
     *            the string to be URI encoded.
     * @return the URI encoded string
     */
    public String encodePath(String aString)
    {
        return encode(aString, new CustomPathEncodingStrategy(forceEncodingChars));
    }

    /**
     * Performs ebx-encoding of a string that shouldn't contain '/' character, i.e a single segment.
     *
     * The escape character symbol used is the encoding symbol of this instance.
     *
     * @param aString
     *            the string to be URI encoded.
     * @return the encoded string
     */
    public String encodeSegment(String aString)
    {

        // Preserved segments must match exactly and are returned unencoded, even when they hold
        // characters that would otherwise be escaped.
        if (null != preservedSegments && preservedSegments.contains(aString))
        {
            return aString;
        }

        return encode(aString, new CustomPathSegmentEncodingStrategy(forceEncodingChars));
    }

    /**
     * Performs ebx-encoding of a string representing query param tokens, split by '=' or '&amp;' characters.
     *
     * The escape character symbol used is the encoding symbol of this instance.
     *
     * @param aKeyOrValue
     *            the string to be URI encoded.
     * @return the URI encoded string
     */
    public String encodeQueryParam(String aKeyOrValue)
    {
        return encode(aKeyOrValue, new CustomQueryParamEncodingStrategy(forceEncodingChars));
    }

    /**
     * Performs ebx-encoding of a string representing the URI fragment, part after '#'.
     *
     * The escape character symbol used is the encoding symbol of this instance.
     *
     * @param aString
     *            the string to be URI encoded.
     * @return the encoded string
     */
    public String encodeFragment(String aString)
    {
        return encode(aString, new CustomFragmentEncodingStrategy(forceEncodingChars));
    }

    private String encode(String aString, CustomEncodingStrategy aStrategy)
    {
        if (null == aString)
        {
            return null;
        }

        // A first pass looks for any byte that needs escaping; if there is none, the same string
        // is returned without a copy.
        byte[] bytes = aString.getBytes(charset);
        boolean original = true;
        for (byte b : bytes)
        {
            // The symbol itself is always escaped so that a literal symbol cannot be read back as
            // an escape: with '%', "50%" becomes "50%25".
            if (!aStrategy.isAllowed(b) || b == encodingSymbol)
            {
                original = false;
                break;
            }
        }

        if (original)
        {
            return aString;
        }

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length))
        {
            for (byte b : bytes)
            {
                if (!aStrategy.isAllowed(b) || b == encodingSymbol)
                {
                    baos.write(encodingSymbol);
                    // The mask drops the sign: byte 0xC3 is -61, -61 >> 4 is -4, and -4 & 0xF is
                    // 12, giving 'C'. So 'é' in UTF-8 becomes "%C3%A9", with upper-case hex
                    // digits.
                    char hex1 = Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16));
                    char hex2 = Character.toUpperCase(Character.forDigit((b & 0xF), 16));
                    baos.write(hex1);
                    baos.write(hex2);
                }
                else
                {
                    baos.write(b);
                }
            }

            // The output holds only ASCII bytes and the symbol.
            return baos.toString(charset);
        }
        catch (IOException anEx)
        {
            throw new RuntimeException(anEx);
        }
    }

}
