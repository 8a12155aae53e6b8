package com.valbenia.dataservices.rest;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.URLUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.rest.internal.UrlEncoding;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 *
 * Utility class containing basic functions for encoding/decoding
 *
 * <ul>
 * <li>Encoding/decoding a String.
 * <li>Encoding/decoding a PrimaryKey (can contain composite values or list delimiters).
 * </ul>
 */
@EBXPublicAPI
@Deprecated
public final class RESTEncodingHelper {

    // Commmuns
    private static final String PERCENT_CHAR = "%";

    private static final String MINUS = "-";

    private static final char UNDERSCORE_CHAR = '_';

    private static final String UNDERSCORE =String.valueOf(UNDERSCORE_CHAR);

    // Encodeurs nommés quasi constants.
    private static final String ENCODED_UNDERSCORE = "%5F";

    private static final String ENCODED_SPACE = "%20";

    private static final String ENCODED_ASTERISK = "%2A";

    private static final String ENCODED_MINUS = "%2D";

    private static final String ENCODED_POINT = "%2E";

    // Patterns pour décodage alphanum
    private static final Pattern ENCODED_ASTERISK_PATTERN = Pattern.compile(ENCODED_ASTERISK);

    private static final Pattern ENCODED_MINUS_PATTERN = Pattern.compile(ENCODED_MINUS);

    private static final Pattern ENCODED_POINT_PATTERN = Pattern.compile(ENCODED_POINT);

    private static final Pattern ENCODED_UNDERSCORE_PATTERN = Pattern.compile(ENCODED_UNDERSCORE);

    // Divers pour encodage/décodage alphanum
    private static final Pattern ASTERISK_PATTERN = Pattern.compile("\\*");

    private static final Pattern MINUS_PATTERN = Pattern.compile(MINUS);

    private static final Pattern PERCENT_CHAR_PATTERN = Pattern.compile(PERCENT_CHAR);

    private static final Pattern POINT_PATTERN = Pattern.compile("\\.");

    private static final Pattern SPACE_PATTERN = Pattern.compile("\\+");

    private static final Pattern UNDERSCORE_PATTERN = Pattern.compile(UNDERSCORE);

    /**
     *
     * @param aCarac character to check
     * @return <code>true</code> if the character is allowed in an encoded value, else <code>false</code>.
     */
    private static boolean isEncodedChar(final char aCarac) {

        // Only ASCII letters, digits and '_' pass; accented letters and all punctuation are
        // rejected.
        if ((aCarac >= 'a' && aCarac <= 'z') || (aCarac >= 'A' && aCarac <= 'Z') || (aCarac >= '0' && aCarac <= '9')) {
            return true;
        } else {
            return aCarac == UNDERSCORE_CHAR;
        }
    }

    /**
     * Checks if a String can be encoded/decoded
     *
     * @param aString String to encode/decode
     * @throws UnsupportedEncodingException
     */
    static void checkEncodedChars(final String aString) throws UnsupportedEncodingException {

        checkEncodedChars(aString, true);
    }

    /**
     * Checks if a String can be encoded/decoded
     *
     * @param aString String to encode/decode
     * @param withFullMessage
     * @throws UnsupportedEncodingException
     */
    private static void checkEncodedChars(final String aString, final boolean withFullMessage) throws UnsupportedEncodingException {

        // Null is accepted without any check.
        if (aString == null) {
            return;
        }

        // Seuls les caractères autorisés sont acceptés
        for (int i = 0; i < aString.length(); i++) {
            final char c = aString.charAt(i);

            if (!isEncodedChar(c)) {
                if (withFullMessage) {
                    throw new UnsupportedEncodingException("Character '" + c + "' is not supported.");
                } else {
                    throw new UnsupportedEncodingException(String.valueOf(c));
                }
            }
        }
    }

    /**
     * Encodes a string by escaping potential characters that are forbidden in urls. Space are encoded using '%20'.
     *
     * @param aString String to encode
     * @return <code>String</code> encoded
     */
    public static String encode(final String aString) {

        if (aString == null) {
            return null;
        }

        // After query-parameter encoding, any '+' becomes %20, and '*', '-', '.' and '_' get
        // percent escapes. Every '%' then turns into '_'. Example: "a-b" gives "a%2Db", then
        // "a_2Db".
        final String encoded = UrlEncoding.fromConfiguration().encodeQueryParam(aString);

        final String replacedSpace = SPACE_PATTERN.matcher(encoded).replaceAll(ENCODED_SPACE);
        final String replacedAsterisk = ASTERISK_PATTERN.matcher(replacedSpace).replaceAll(ENCODED_ASTERISK);
        final String replacedMinus = MINUS_PATTERN.matcher(replacedAsterisk).replaceAll(ENCODED_MINUS);
        final String replacedPoint = POINT_PATTERN.matcher(replacedMinus).replaceAll(ENCODED_POINT);

        final String replacedUnderscore = UNDERSCORE_PATTERN.matcher(replacedPoint).replaceAll(ENCODED_UNDERSCORE);

        // This step must run last. Mapping '%' to '_' can only be reversed because every original
        // '_' was already turned into %5F.
        return PERCENT_CHAR_PATTERN.matcher(replacedUnderscore).replaceAll(UNDERSCORE);
    }

    /**
     * Encodes the PrimaryKey and escape potential characters that are forbidden in urls.
     *
     * @param aPrimaryKey to encode
     * @return String encoded value.
     * @see #encode(String)
     */
    public static String encodePrimaryKey(final PrimaryKey aPrimaryKey) {

        if (aPrimaryKey == null) {
            return null;
        }

        final String formattedPK = aPrimaryKey.format();

        // Encodage : dans les URL uniquement
        return encode(formattedPK);
    }

    /**
     * Decoding a pre-encoded @see {@link #encodePrimaryKey(PrimaryKey)}
     *
     * @param anEncodedPrimaryKey
     * @return PrimaryKey
     * @throws UnsupportedEncodingException
     * @see PrimaryKey#parseString(String)
     * @see #decode(String)
     */
    public static PrimaryKey decodePrimaryKey(final String anEncodedPrimaryKey) throws UnsupportedEncodingException {

        if (anEncodedPrimaryKey == null) {
            return null;
        }

        // This uses the underscore scheme of decode(String, boolean), not decode(String), and
        // rejects any character outside ASCII letters, digits and '_'.
        final String decodedPKString = decode(anEncodedPrimaryKey, true);

        return PrimaryKey.parseString(decodedPKString);
    }

    /**
     * Decoding a pre-encoded @see {@link #encode(String)}.
     *
     * @param anEncoded
     *            the encoded String.
     *
     * @return the decoded String.
     *
     * @throws UnsupportedEncodingException
     *             if the encoded String cannot be decoded.
     *
     * @see #encode(String)
     */
    public static String decode(final String anEncoded) throws UnsupportedEncodingException {

        // This decodes with the configured UrlEncoding alone; the '_' scheme of encode(String) is
        // not applied here.
        return UrlEncoding.fromConfiguration().decode(anEncoded);
    }

    /**
     * Decodes a String where '_' stands for '%' and '*', '-', '.', '_' are themselves encoded.
     */
    static String decode(final String anEncoded, final boolean withFullMessage) throws UnsupportedEncodingException {

        if (anEncoded == null) {
            return null;
        }

        // Filtrage préalable des caractères non autorisés
        checkEncodedChars(anEncoded, withFullMessage);

        // These steps undo encode in reverse: every '_' goes back to '%', then %5F, %2A, %2D and
        // %2E are restored before the final percent-decoding. Example: "a_2Db" gives "a%2Db", then
        // "a-b".
        final String replacedPercent = UNDERSCORE_PATTERN.matcher(anEncoded).replaceAll(PERCENT_CHAR);

        final String replacedUnderscore = ENCODED_UNDERSCORE_PATTERN.matcher(replacedPercent).replaceAll(UNDERSCORE);

        final String replacedAsterisk = ENCODED_ASTERISK_PATTERN.matcher(replacedUnderscore).replaceAll("*");

        final String replacedMinus = ENCODED_MINUS_PATTERN.matcher(replacedAsterisk).replaceAll(MINUS);

        final String replacedPoint = ENCODED_POINT_PATTERN.matcher(replacedMinus).replaceAll(".");

        try {
            return URLUtils.decode(replacedPoint);
        } catch (final IllegalArgumentException ex) {
            // An invalid percent sequence surfaces as the checked exception that callers already
            // declare.
            throw new UnsupportedEncodingException(ex.getMessage());
        }
    }
}
