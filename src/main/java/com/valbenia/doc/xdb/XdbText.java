package com.valbenia.doc.xdb;

/**
 * Base for text nodes; isCompositeText tells mixed content from plain text.
 */
public abstract class XdbText extends XdbElement
{
  /**
   * Returns whether this text is composite or not, depending on content: <br>
   * <ul>
   * <li>Atomic text: do not contains elements (only simple text).</li>
   * <li>Composite text: contains mixed content (elements and text).</li>
   * </ul>
   */
  public abstract boolean isCompositeText();
}
