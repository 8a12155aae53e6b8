package com.daldador.core.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * Content type strings for HTTP responses. The charset constants below are built once, when the
 * class is initialized.
 */
@EBXInternalAPI
public final class ContentTypeUtils {

    // prevent instantiation
    private ContentTypeUtils() {
    }

    /**
     * Delivers a content type equipped with a charset definition.
     *
     * @param mimeType the MIME type the content type is created for
     * @param encoding the character encoding
     * @return the MIME type followed by the charset definition
     */
    public static String getContentType(final String mimeType, final String encoding) {
        // Plain concatenation with no validation. For example, ("text/css", "UTF-8") gives
        // "text/css; charset=UTF-8", and a null argument shows up as the text "null".
        return mimeType + "; charset=" + encoding;
    }

    /**
     * Finds the known MIME type matching the passed value.
     *
     * @param contentType to be looked up for finding a matching MIME type (please see {@link MimeType})
     * @return the matching MIME type, or null if none was found
     */
    public static String parseMimeTypeOrNull(final String contentType) {
        // Matching is by exact string equality. A value with parameters, such as "text/css;
        // charset=UTF-8", or with different case, yields null, and so does null input.
        if (MimeType.CSS.equals(contentType)) {
            return MimeType.CSS;
        }
        // CSV and MAIL share "text/plain", and XML and XSD share "text/xml". The earlier branch
        // always answers for both, but the returned string is the same either way.
        if (MimeType.CSV.equals(contentType)) {
            return MimeType.CSV;
        }
        if (MimeType.FORM_URLENCODED.equals(contentType)) {
            return MimeType.FORM_URLENCODED;
        }
        if (MimeType.HTML.equals(contentType)) {
            return MimeType.HTML;
        }
        if (MimeType.XHTML.equals(contentType)) {
            return MimeType.XHTML;
        }
        if (MimeType.JAVASCRIPT.equals(contentType)) {
            return MimeType.JAVASCRIPT;
        }
        if (MimeType.JSON.equals(contentType)) {
            return MimeType.JSON;
        }
        if (MimeType.MAIL.equals(contentType)) {
            return MimeType.MAIL;
        }
        if (MimeType.XML.equals(contentType)) {
            return MimeType.XML;
        }
        if (MimeType.XSD.equals(contentType)) {
            return MimeType.XSD;
        }
        return null;
    }

    @EBXInternalAPI
    public interface MimeType {

        String CSS = "text/css";
        String CSV = "text/plain";
        String HTML = "text/html";
        String XHTML = "text/xhtml";
        String JAVASCRIPT = "application/javascript";
        String JSON = "application/json";
        String FORM_URLENCODED = "application/x-www-form-urlencoded";
        String MAIL = "text/plain";
        String XML = "text/xml";

        String XSD = "text/xml";

    }

    /**
     * This is a compile-time constant, so it is already set when the derived constants below are
     * computed.
     */
    public static final String ENCODING_DEFAULT = "UTF-8";

    public static final String CSS = getContentType(MimeType.CSS, ENCODING_DEFAULT);

    public static final String JAVASCRIPT = getContentType(MimeType.JAVASCRIPT, ENCODING_DEFAULT);

    public static final String JSON = getContentType(MimeType.JSON, ENCODING_DEFAULT);

    public static final String HTML = getContentType(MimeType.HTML, ENCODING_DEFAULT);

    public static final String XHTML = getContentType(MimeType.XHTML, ENCODING_DEFAULT);

    public static final String MAIL = getContentType(MimeType.MAIL, ENCODING_DEFAULT);

    public static final String XML = getContentType(MimeType.XML, ENCODING_DEFAULT);

}
