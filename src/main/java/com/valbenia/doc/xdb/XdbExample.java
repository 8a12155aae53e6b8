/*
 * Models a programlisting sample, holding its xlink:href file reference and its role language. The
 * shared builder, whose fields are null, acts as the factory. buildFromXML reads both attributes,
 * reports each missing one as an error with the current line and file name, and still returns a
 * new immutable example. The example is never composite and dispatches to the visitor's
 * visitExample.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

public final class XdbExample extends XdbElement
{
  // Fields:

  private final String href;

  private final String language;

  // Builders
  public static final XdbExample builder = new XdbExample(null, null);

  // Getters & Setters:
  // ---------------------------------------------------------------------------
  public String getHref()
  {
    return this.href;
  }

  public String getLanguage()
  {
    return this.language;
  }

  @Override
  public void accept(XdbVisitor aVisitor)
  {
    aVisitor.visitExample(this);
  }

  @Override
  public boolean isComposite()
  {
    return false;
  }

  // Constructors
  private XdbExample(String aHref, String aLanguage)
  {
    this.href = aHref;
    this.language = aLanguage;
  }

  // Queries
  @Override
  public XdbObject buildFromXML(ElementContext anElementContext, XdbGenerationReport aReport, Location aLocation,
      String aFileName)
  {
    String sample = anElementContext.attributeValue("http://www.w3.org/1999/xlink", "xlink:href");
    String language = anElementContext.attributeValue("role");

    // Missing attributes are reported but not fatal, so the result can carry a null href or
    // language.
    if (sample == null)
    {
      aReport.appendError(new XdbErrorMessage("Programlisting must indicate a  file through xlink:href",
          aLocation.getLineNumber(), aFileName));
    }

    if (language == null)
    {
      aReport.appendError(new XdbErrorMessage(
          "A language type must be indicated for a sample using the role attribute: role=\"xml\"\nAvailable languages are xml, java, text.",
          aLocation.getLineNumber(), aFileName));
    }

    return new XdbExample(sample, language);
  }

}
