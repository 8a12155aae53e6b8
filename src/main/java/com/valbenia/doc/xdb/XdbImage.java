/*
 * Turns an image element into an immutable image node and hands it to visitors through visitImage.
 * The shared builder instance only parses: buildFromXML reads the fileref, width, depth, role,
 * align and annotations attributes and returns a new node. Problems with the dimensions or the
 * alignment go into the generation report, and the image is still built. The node has no children.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

public final class XdbImage extends XdbElement
{

  private final String fileRef;
  private final String annotation;
  private final String role;
  private final int width;
  private final int depth;
  private final XdbConstants alignment;
  
  /**
   * Prototype used only to call buildFromXML; its own fields are placeholders: empty role,
   * dimensions of -1, and null for everything else.
   */
  public static final XdbImage builder = new XdbImage(null);

  private XdbImage(
    String aFile,
    String aRole,
    int w,
    int d,
    XdbConstants align,
    String alt)
  {
    this.fileRef = aFile;
    this.role = aRole;
    this.width = w;
    this.depth = d;
    this.alignment = align;
    this.annotation = alt;
  }

  /**
   * The argument is not read.
   */
  private XdbImage(Object anObject)
  {
    this.fileRef = null;
    this.role = "";
    this.width = -1;
    this.depth = -1;
    this.alignment = null;
    this.annotation = null;
  }

  @Override
  public XdbObject buildFromXML(
    ElementContext anElementContext,
    XdbGenerationReport aReport,
    Location aLocation,
    String aFileName)
  {
    String file = anElementContext.attributeValue("fileref");
    // -1 means the dimension was not given or could not be parsed.
    int w = -1;
    int d = -1;
    // One try covers both parses. A bad width, such as "12px", skips the depth read, so both stay
    // -1. A valid width of 200 followed by a bad depth keeps w at 200 and d at -1.
    try
    {
      String value = anElementContext.attributeValue("width");
      if (value != null)
        w = Integer.parseInt(value);

      value = anElementContext.attributeValue("depth");
      if (value != null)
        d = Integer.parseInt(value);
    }
    catch (NumberFormatException nfe)
    {
      // The error is only recorded, so the build goes on with the defaults.
      aReport.appendError(
        new XdbErrorMessage(
          "Error parsing image dimensions. " + nfe.getMessage(),
          aLocation.getLineNumber(),
          aFileName));
    }

    String role = anElementContext.attributeValue("role");

    // Stays null when the attribute is absent or parseAlignment rejects it; the rejection is
    // reported rather than thrown.
    XdbConstants align = null;
    String value = anElementContext.attributeValue("align");
    if (value != null)
    {
      try
      {
        align = XdbConstants.parseAlignment(value);
      }
      catch (XdbException anEx)
      {
        aReport.appendError(
          new XdbErrorMessage(
            anEx.getMessage(),
            aLocation.getLineNumber(),
            aFileName));
      }
    }

    String alt = anElementContext.attributeValue("annotations");
    // Without annotations, the text from the last '/' onward, slash included, is used, or the
    // whole reference when it has no slash: "img/logo.png" gives "/logo.png".
    if (alt == null && file != null)
      alt = file.substring(Math.max(0, file.lastIndexOf('/')));

    return new XdbImage(file, role, w, d, align, alt);
  }

  public XdbConstants getAlignment()
  {
    return alignment;
  }

  public String getRole()
  {
    return role;
  }

  public String getFileRef()
  {
    return fileRef;
  }

  public String getAnnotation()
  {
    return annotation;
  }

  public int getWidth()
  {
    return width;
  }

  public int getDepth()
  {
    return depth;
  }

  @Override
  public void accept(XdbVisitor aVisitor)
  {
    // Double dispatch: the visitor picks its image handling through this call.
    aVisitor.visitImage(this);
  }

  @Override
  public boolean isComposite()
  {
    return false;
  }

}
