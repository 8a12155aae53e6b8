/*
 * Immutable pair of settings for writing an XML document, fixed at construction and only read
 * afterwards.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXInternalAPI;

/**
 * How an XML document is written: with or without a leading comment, indented or raw.
 */
@EBXInternalAPI
public final class XMLOutputSpec
{
  private final String comment;
  private final boolean indented;

  /**
   * The document is indented, and starts with the comment if it is not null.
   */
  public XMLOutputSpec(String aComment)
  {
    // So new XMLOutputSpec(null) gives an indented document with no comment.
    this(aComment, true);
  }

  public XMLOutputSpec(String aComment, boolean isIndented)
  {
    this.comment = aComment;
    this.indented = isIndented;
  }

  public String getComment()
  {
    return this.comment;
  }

  /**
   * True when a comment is to be written before the root element.
   */
  public boolean isCommentEnabled()
  {
    // Only null disables the comment; any non-null string enables it.
    return this.comment != null;
  }

  public boolean isIndented()
  {
    return this.indented;
  }
}
