/*
 * Leaf text node holding a fixed string, which visitors receive through visitAtomicText. It
 * answers false to both composite queries, marking it as a node without children.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
 * Plain text without elements. The document builder creates it from the characters it collects,
 * already processed for typography, and never from an element.
 */
public final class XdbAtomicText extends XdbText
{
  private final String content;

  public XdbAtomicText(String aContent)
  {
    this.content = aContent;
  }

  public String getContent()
  {
    return this.content;
  }

  @Override
  public void accept(XdbVisitor aVisitor)
  {
    aVisitor.visitAtomicText(this);
  }

  @Override
  public boolean isCompositeText()
  {
    return false;
  }

  @Override
  public boolean isComposite()
  {
    return false;
  }

  /**
   * No tag maps to an atomic text, so the document builder never calls this.
   */
  @Override
  public XdbObject buildFromXML(ElementContext anElementContext, XdbGenerationReport aReport,
      Location aLocation, String aFileName)
  {
    // The message names the element, so a wrong tag mapping points at the tag that reached this
    // builder.
    throw new IllegalStateException("An atomic text is built from characters, not from the element '"
        + anElementContext.localName() + "'.");
  }
}
