package com.daldador.base.misc;

import com.valbenia.build.EBXAddonAPI;

import java.util.LinkedList;
import java.util.List;

/**
 * This class allows escaping strings used in HTML (innerHTML, attributes with double or single
 * quotes, JavaScript code in double quotes, etc.).
 * <p>
 * This class contains several built-in instances but you can implement specific escaping by
 * extending this class and overriding the {@link #escape(String)} method.
 * </p>
 *
 * @see Appender
 * @see #NONE
 * @see #INNER_HTML
 * @see #ATTRIBUTE_WITH_DOUBLE_QUOTES
 * @see #ATTRIBUTE_WITH_SINGLE_QUOTES
 * @see #JS_WITH_DOUBLE_QUOTES
 */
@EBXAddonAPI
public abstract class ValueToHTMLEscaping
{
  /**
   * Performs escaping of a string.
   *
   * @param aString
   *          the string to be escaped
   *
   * @return the corresponding escaped string
   */
  public abstract String escape(String aString);

  /**
   * Performs escaping of string parts, to be concatenated.
   *
   * @param fragments
   *          the parts to be escaped and appended together
   *
   * @return the corresponding concatenated string
   */
  public String escape(final String... fragments)
  {
    // Each fragment goes through escape(String) one by one. Unlike Appender, nulls are not
    // skipped, so NONE would yield the text "null".
    final StringBuilder sb = new StringBuilder();
    for (final String fragment : fragments)
    {
      sb.append(escape(fragment));
    }
    return sb.toString();
  }

  /**
   * It is also possible to escape string parts by appending strings to an Appender object and get
   * back the concatenation in turn.
   *
   */
  public final class Appender
  {
    /**
     * Appender is an inner class, so every fragment is escaped by the enclosing instance. The list
     * holds escaped text, in append order.
     */
    private final List<String> fragments = new LinkedList<>();

    /**
     * Escapes aString and appends it to this Appender.
     * <p>
     * If aString is null, do nothing.
     * </p>
     *
     * @param aString
     *          The string to be escaped.
     * @return this Appender with aString escaped content appended to it.
     */
    public Appender append(final String aString)
    {
      // Null strings are dropped silently and add nothing to the result.
      if (aString != null)
      {
        fragments.add(escape(aString));
      }
      return this; // To allow append chaining
    }

    /**
     * Convenience method allowing to call {@link #append(String)} with several strings at once.
     * 
     * @param fragments
     *          The strings to be escaped and appended to this Appender.
     * @return this Appender with all aString escaped content appended to it.
     */
    public Appender append(final String... fragments)
    {
      for (final String fragment : fragments)
      {
        // Delegates one by one so that the null skip applies to each element.
        append(fragment);
      }
      return this; // To allow append chaining
    }

    /**
     * Retrieves fragments list composing this Appender.
     * 
     * @return the sequence of string fragments appended to this Appender since its creation.
     */
    public List<String> getFragments()
    {
      // This is the internal list itself, so changes made by the caller show in toString.
      return fragments;
    }

    /**
     * Concatenates all string values collected in this appender.
     * 
     * @return the concatenation of all string values.
     */
    @Override
    public String toString()
    {
      return String.join("", fragments);
    }
  }

  /**
   * Appends aString to a new Appender and returns it.
   * <p>
   * This method is useful to start with content for the Appender object to be retrieved.
   * </p>
   *
   * @param aString
   *          The String to be appended.
   * @return a new Appender with aString appended to it.
   */
  public Appender append(final String aString)
  {
    // The new Appender is bound to this escaping instance.
    return new Appender().append(aString);
  }

  /**
   * Starts a new Appender bound to this escaping, filled with the given fragments. Null elements
   * are skipped.
   */
  public Appender append(final String... fragments)
  {
    return new Appender().append(fragments);
  }

  /**
   * This property is a ValueToHTMLEscaping for all cases and can be used to force a non escaping.
   */
  public static final ValueToHTMLEscaping NONE                                   =                    new ValueToHTMLEscaping ()
                                                                                                        {
              @Override
              public String escape(String aString)
              {
                // Returns the input unchanged, null included.
                return aString;
              }

              @Override
              public String toString()
              {
                OToString ots = new OToString(this);
                ots.appendBasic("NONE");
                return ots.finishWithHashCode();
              }
            }
, /**
   * This property is a ValueToHTMLEscaping for the content between html tags.
   */
                                                             INNER_HTML =                    new ValueToHTMLEscaping ()
                                                                                                      {
              @Override
              public String escape(String aString)
              {
                return TextUtils.formatToSafeHTML(aString);
              }

              @Override
              public String toString()
              {
                OToString ots = new OToString(this);
                ots.appendBasic("INNER_HTML");
                return ots.finishWithHashCode();
              }
            }
, /**
   * Like INNER_HTML, but also escaping the ampersand character.
   */
                                                             INNER_HTML_WITH_AMPERSAND =                    new ValueToHTMLEscaping ()
                                                                                                                            {
              @Override
              public String escape(String aString)
              {
                // Ampersands are replaced before formatToSafeHTML runs, so that step receives text
                // that already contains entities.
                return TextUtils.formatToSafeHTML(TextUtils.replaceAmpersandByHtmlEntity(aString));
              }

              @Override
              public String toString()
              {
                OToString ots = new OToString(this);
                ots.appendBasic("INNER_HTML");
                return ots.finishWithHashCode();
              }
            }
, /**
   * This property is a ValueToHTMLEscaping for values inside an HTML attribute double-quoted value.
   * It replaces line separators by spaces and escapes ampersands and double quotes.
   */
                                                             ATTRIBUTE_WITH_DOUBLE_QUOTES =
            new ValueToHTMLEscaping()
            {
              @Override
              public String escape(final String aString)
              {
                // Line separators are replaced first, then ampersands, then double quotes.
                // Ampersands must come before quotes, so any ampersand introduced by the quote
                // replacement is not escaped again.
                return TextUtils.replaceDoubleQuoteByHtmlQuote(
                    TextUtils.replaceAmpersandByHtmlEntity(
                        TextUtils.replaceAllLineSeparatorsBySpace(aString)));
              }

              @Override
              public String toString()
              {
                final OToString ots = new OToString(this);
                ots.appendBasic("ATTRIBUTE_WITH_DOUBLE_QUOTES");
                return ots.finishWithHashCode();
              }
            }
, /**
   * This property is a ValueToHTMLEscaping for values inside an HTML attribute single-quoted value.
   * It replaces line separators by spaces and escapes ampersands and single quotes.
   */
                                                             ATTRIBUTE_WITH_SINGLE_QUOTES =
            new ValueToHTMLEscaping()
            {
              @Override
              public String escape(final String aString)
              {
                return TextUtils.replaceSingleQuoteByHtmlApostrophe(
                    TextUtils.replaceAmpersandByHtmlEntity(
                        TextUtils.replaceAllLineSeparatorsBySpace(aString)));
              }

              @Override
              public String toString()
              {
                final OToString ots = new OToString(this);
                ots.appendBasic("ATTRIBUTE_WITH_SINGLE_QUOTES");
                return ots.finishWithHashCode();
              }
            }
, /**
   * This property is the same as {@link #ATTRIBUTE_WITH_DOUBLE_QUOTES} except than existing entity
   * (like &nbsp;) are not escaped.
   */
                                                             ATTRIBUTE_WITH_DOUBLE_QUOTES_ENTITIES_INTENDED =
            new ValueToHTMLEscaping()
            {
              @Override
              public String escape(final String aString)
              {
                // Skips the ampersand step, so entities already in the text pass through
                // unchanged.
                return TextUtils.replaceDoubleQuoteByHtmlQuote(
                    TextUtils.replaceAllLineSeparatorsBySpace(aString));
              }

              @Override
              public String toString()
              {
                final OToString ots = new OToString(this);
                ots.appendBasic("ATTRIBUTE_WITH_DOUBLE_QUOTES");
                return ots.finishWithHashCode();
              }
            }
, /**
   * This property is a ValueToHTMLEscaping for javaScript string inside an html string. Line
   * separators are replaced by spaces, then the value is made HTML safe and double quotes are
   * escaped.
   */
                                                             JS_WITH_DOUBLE_QUOTES =
            new ValueToHTMLEscaping()
            {
              @Override
              public String escape(final String aString)
              {
                // Line separators are replaced, then the text is made HTML safe, and double quotes
                // are replaced last.
                return TextUtils.replaceDoubleQuoteByHtmlQuote(TextUtils.formatToSafeHTML(
                    TextUtils.replaceAllLineSeparatorsBySpace(aString)));
              }

              @Override
              public String toString()
              {
                final OToString ots = new OToString(this);
                ots.appendBasic("JS_WITH_DOUBLE_QUOTES");
                return ots.finishWithHashCode();
              }
            }
, /**
   * This property is a ValueToHTMLEscaping for javaScript string inside a JavaScript buffer.
   * 
   * <p>
   * It escape all occurrences <code>&lt;script</code> and <code>&lt;/script></code> to prevent from
   * having these sequences interpreted as script delimiters.
   * </p>
   */
                                                             JS_IN_JS_BUFFER =
            new ValueToHTMLEscaping()
            {
              @Override
              public String escape(final String aString)
              {
                // Matching ignores case and allows whitespace before the closing bracket.
                // A null aString throws.
                String safeScript = aString.replaceAll("(?i)<(script)", "&lt;$1");
                safeScript = safeScript.replaceAll("(?i)</(script)(\\s*)>", "&lt;/$1$2&gt;");
                return safeScript;
              }

              @Override
              public String toString()
              {
                final OToString ots = new OToString(this);
                ots.appendBasic("JS_IN_JS_BUFFER");
                return ots.finishWithHashCode();
              }
            };

}
