/*
 * Mutable options for serializing predicates: product info and indentation both start as true and
 * can be turned off with setters, while the comment text is fixed at construction.
 */
package com.daldador.adaptation.xpath;

public final class XPathPredicateSerializationSpec
{
  /**
   * Package-private, so same-package code can change it without the setter.
   */
  boolean generateProductInfo = true;

  boolean makeIndentation = true;

  // ------------ constructor, access --------------
  private final String commentInfo;

  public final boolean isGenerateProductInfo()
    {
      return generateProductInfo;
    }

  public void setGenerateProductInfo(final boolean generateProductInfo)
    {
      this.generateProductInfo = generateProductInfo;
    }

  public final boolean isMakeIndentation()
    {
      return makeIndentation;
    }

  public void setMakeIndentation(final boolean makeIndentation)
    {
      this.makeIndentation = makeIndentation;
    }

  public final String getCommentInfo()
    {
      return commentInfo;
    }

  public XPathPredicateSerializationSpec(final String commentInfo)
    {
      super();
      this.commentInfo = commentInfo;
    }

}
