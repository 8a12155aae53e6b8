package com.daldador.core.ui;

import java.io.PrintWriter;
import java.io.Writer;

/** A <code>Writer</code> that escapes backslashes, double quotes and line feeds in written strings. */
public final class EscapedHtmlWriter extends UIWriter {

    public EscapedHtmlWriter() {
    }

    public EscapedHtmlWriter(PrintWriter printWriter) {
        out = printWriter;
    }

    /**
     * Modify the string passed in parameter by adding an escape character.
     *
     * @param inputString the string to escape
     * @return String the new input string
     */
    private static String modifyString(String inputString) {
        String escaped;
        // Backslashes are doubled first; doing this later would also double the backslashes added
        // for quotes and line feeds. In a replacement string, each literal backslash is written as
        // two.
        escaped = inputString.replaceAll("\\\\", "\\\\\\\\"); // NOSONAR  : Special chars should be escaped in regular expression.
        escaped = escaped.replaceAll("\\\"", "\\\\\\\""); // NOSONAR  : Special chars should be escaped in regular expression.
        // Example: a"b followed by a line feed becomes a\"b\n, with a literal backslash-n. Null
        // input throws NullPointerException.
        return escaped.replaceAll("\n", "\\\\n");
    }

    /** {@inheritDoc} */
    @Override
    public void flush() {
        out.flush();
    }

    /**
     * Escapes the specified string.
     *
     * @param s the string to escape
     * @return String the new string
     */
    public static String getHtmlEscaped(String s) {
        return modifyString(s);
    }

    /** {@inheritDoc} */
    @Override
    public void write(char[] buf, int off, int len) {
        // Character arrays are written as given; only write(String) escapes.
        out.write(buf, off, len);
    }

    /** {@inheritDoc} */
    @Override
    public void write(String s) {
        out.write(modifyString(s));
    }

    /** {@inheritDoc} */
    @Override
    protected Writer getWriter() {
        return out;
    }

    protected PrintWriter out;
}
