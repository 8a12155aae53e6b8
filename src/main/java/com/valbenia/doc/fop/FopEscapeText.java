/*
 * Static helper that escapes the XML markup characters of a string in one pass and copies every
 * other character unchanged.
 */
package com.valbenia.doc.fop;

import java.util.regex.Pattern;

/**
 * Escapes text for the FO file, an XML document.
 */
public final class FopEscapeText
{
    /**
     * An entity or character reference starting at the matched position, such as "&nbsp;",
     * "&#8203;" or "&#x2022;".
     */
    private static final Pattern REFERENCE = Pattern.compile("&(?:[A-Za-z_][A-Za-z0-9._-]*|#[0-9]+|#x[0-9A-Fa-f]+);");

    private FopEscapeText()
    {
        // prevent instantiation
    }

    /**
     * Escapes the XML markup characters of a text or attribute value. References already present
     * are kept, because the text may carry the non-breaking spaces added by the typography
     * handling, and the document type of the FO file declares the XHTML entity sets. So
     * "a < b &nbsp;& c" becomes "a &lt; b &nbsp;&amp; c". A null text gives null.
     */
    public static String escapeFop(String text)
    {
        if (text == null)
            return null;

        // Sixteen extra characters of capacity leave room for a few escapes before the builder
        // grows.
        final StringBuilder b = new StringBuilder(text.length() + 16);
        final int length = text.length();
        for (int i = 0; i < length; i++)
        {
            final char c = text.charAt(i);
            switch (c)
            {
            case '&':
                // lookingAt anchors the pattern at this ampersand, so a full reference passes
                // through while "R&D" becomes "R&amp;D". A reference such as "&amp" with no
                // semicolon does not match and becomes "&amp;amp".
                if (REFERENCE.matcher(text).region(i, length).lookingAt())
                    b.append(c);
                else
                    b.append("&amp;");
                break;
            case '<':
                b.append("&lt;");
                break;
            case '>':
                b.append("&gt;");
                break;
            // Both quote characters are escaped, so the result fits in an attribute value
            // delimited by either kind of quote.
            case '"':
                b.append("&quot;");
                break;
            case '\'':
                b.append("&#39;");
                break;
            default:
                b.append(c);
            }
        }
        return b.toString();
    }
}
