package com.daldador.core.ui;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.valbenia.build.EBXInternalAPI;

/**
*
* <p>
* Helper class to build rich and meanfull objects in this UI package.
* </p>
*
* <p>
* Some of these rich components can generate HTML, JS or both together. This
* class is useful to accumulate both result at the same time thanks to both
* {@link #appendHTML(String)} & {@link #appendJS(String)} methods. Then storing
* these two streams separately improves the style of the code and avoid some
* confusion in the HTML grammar.
* </p>
*
*/
@EBXInternalAPI
public class UIRichComponentAppender
{

  // ~ Instance fields --------------------------------------------------------

  private final StringBuilder sbHTML = new StringBuilder();
  /**
   * Script is kept apart from sbHTML. Nothing in this class clears or truncates either buffer;
   * they only grow.
   */
  private final StringBuilder sbJS = new StringBuilder();

  // ~ Constructors -----------------------------------------------------------

  public UIRichComponentAppender(
    )
  {
  }

  // ~ Methods ----------------------------------------------------------------

  /**
   *
   * <p>
   * Append <u><i>unsafe</i></u> HTML in the resulting HTML stream.
   * </p>
   *
   * <p>
   * However, <u>avoid</u> this method when the <b>htmlCode</b> parameter
   * contains some harmfull characters of HTML - such as < and > - unless you
   * know what you are doing.<br>
   * This method is not meant to be called on non-trusted data because it is
   * really easy to to open a security hole like XSS.<br>
   * Instead, use {@link #appendSafeHTML(String)} or
   * {@link #appendSafeHTML(String, boolean)} that are designed for this job
   * </p>
   *
   * @param htmlCode unsafe HTML to append.
   *
   */
  public final UIRichComponentAppender appendHTML(
    String htmlCode)
  {
    this.sbHTML.append(htmlCode);
    return this;
  }

  /**
   * Appends the <u><b>HTML-escaped</b></u> value of htmlCode.
   *
   */
  public final UIRichComponentAppender appendSafeHTML(
    String htmlCode)
  {
    return appendSafeHTML(htmlCode, false);
  }

  /**
   *
   * Similar as {@link #appendSafeHTML(String)} but can also escape the
   * ampersand character.
   *
   */
  public final UIRichComponentAppender appendSafeHTML(
    String htmlCode,
    boolean alsoEscapeAmpersand)
  {
    // The flag only picks the escaping mode. A null htmlCode goes to the escaper the same way in
    // both branches.
    if (alsoEscapeAmpersand)
    {
      this.sbHTML.append(ValueToHTMLEscaping.INNER_HTML_WITH_AMPERSAND.escape(htmlCode));
    }
    else
    {
      this.sbHTML.append(ValueToHTMLEscaping.INNER_HTML.escape(htmlCode));
    }
    return this;
  }

  /**
   * Writes ` name="value"` with a leading space, so it can follow a tag name or another attribute.
   * Only the value is escaped; the name is appended as is.
   */
  public final UIRichComponentAppender appendSafeAttribute(
    String aName,
    String aValue)
  {
    this.sbHTML.append(" ")
      .append(aName)
      .append("=\"")
      .append(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES.escape(aValue))
      .append("\"");
    return this;
  }

  /**
   * Same output shape as appendSafeAttribute, but the value goes through the
   * ATTRIBUTE_WITH_DOUBLE_QUOTES_ENTITIES_INTENDED escaping mode.
   */
  public final UIRichComponentAppender appendSafeAttributeWithHTMLEntitiesIntended(
    String aName,
    String aValue)
  {
    this.sbHTML.append(" ")
      .append(aName)
      .append("=\"")
      .append(ValueToHTMLEscaping.ATTRIBUTE_WITH_DOUBLE_QUOTES_ENTITIES_INTENDED.escape(aValue))
      .append("\"");
    return this;
  }

  /**
   * No escaping, same as appendHTML(String).
   */
  public final UIRichComponentAppender appendHTML(
    StringBuilder htmlCode)
  {
    this.sbHTML.append(htmlCode);
    return this;
  }

  /**
   * Copies the other appender's current HTML and JS into the matching buffers, keeping the two
   * streams apart. Later changes to that appender are not carried over.
   */
  public final UIRichComponentAppender append(
    UIRichComponentAppender appender)
  {
    this.sbHTML.append(appender.sbHTML);
    this.sbJS.append(appender.sbJS);
    return this;
  }

  public final String getHTML()
  {
    return this.sbHTML.toString();
  }

  /**
   * Returns the live buffer, not a copy. Text written through it skips the escaping methods and
   * changes what hasHTML reports.
   */
  public final StringBuilder getHTMLStringBuilder()
  {
    return this.sbHTML;
  }

  public final boolean hasHTML()
  {
    return this.sbHTML.length() != 0;
  }

  public final UIRichComponentAppender appendJS(
    String jsCode)
  {
    this.sbJS.append(jsCode);
    return this;
  }

  public final UIRichComponentAppender appendJS(
    StringBuilder jsCode)
  {
    this.sbJS.append(jsCode);
    return this;
  }

  public final String getJS()
  {
    return this.sbJS.toString();
  }

  /**
   * Live buffer, same as getHTMLStringBuilder; changes through it affect hasJS and getJS.
   */
  public final StringBuilder getJSStringBuilder()
  {
    return this.sbJS;
  }

  public final boolean hasJS()
  {
    return this.sbJS.length() != 0;
  }

  /**
   * True only when neither buffer holds any character.
   */
  public boolean isEmpty()
  {
    return !hasHTML() && !hasJS();
  }

}
