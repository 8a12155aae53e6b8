/*
 * Writes a FormattingPolicy to an XML file in a module. generateFormattingPolicy builds a
 * namespaced JDOM root element and stores it in rootElement. writeFormats then appends one child
 * per format through the shared FormatWriter, and XMLUtils.output writes the tree to
 * formatFileName. writeFormats appends to the field, so it needs rootElement to be set first.
 */
package com.daldador.base.text;

import com.daldador.base.misc.XMLUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.boot.VM;
import com.daldador.org.jdom2.Element;
import com.valbenia.persistence.MdpEntityOnOccurrence;

public class FormattingPolicyWriter
{
  /**
   * Root of the document being built; each call to generateFormattingPolicy sets it, and the next
   * call replaces it.
   */
  protected Element rootElement;
  /**
   * Visitor that turns each format object into an element; one instance serves every call on this
   * writer.
   */
  protected FormatWriter formatWriter = new FormatWriter();

  public void generateFormattingPolicy(Module module, String formatFileName, FormattingPolicy formats)
  {
    
    Element rootElement = new Element(literals[0]);
    
    // Relative path from the output file to a fixed location under the module root, used as the
    // schema location.
    String relPath = PathUtils.getRelativePathBetweenTwoPathsInModule(module, formatFileName, VM.moduleHome.getModuleRoot(), literals[2]);
    // Follows the xsi:schemaLocation form: the namespace URI, a space, then the location, here the
    // FMT URI plus the relative path.
    String schemaLocation = SchemaConstants.FMT_NAMESPACE.getURI() + " " + relPath;

    rootElement.addNamespaceDeclaration(SchemaConstants.XSI_NAMESPACE);
    rootElement.addNamespaceDeclaration(SchemaConstants.FMT_NAMESPACE);
    rootElement.setNamespace(SchemaConstants.FMT_NAMESPACE);
    rootElement.setAttribute(literals[1], schemaLocation, 
      SchemaConstants.XSI_NAMESPACE);
    
    // The field is assigned only after the namespaces and the attribute are in place, because
    // writeFormats appends to the field rather than to the local.
    this.rootElement = rootElement;
    
    writeFormats(formats);
    
    XMLUtils.output(module, formatFileName, rootElement, false);
  }

  protected void writeFormats(FormattingPolicy formats) {
    // The flag is read once, before any format is written, and controls only the counter update at
    // the end.
    int flag = UserMessage.flag;
    // Each visit is paired with getCurrentFormatElement and addContent, so the children appear in
    // this fixed order: date, date-time, time, string, decimal, integer, boolean, URI, locale,
    // resource, then list separator.
    this.formatWriter.visitODateFormat(formats.getDateFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitODateTimeFormat(formats.getDateTimeFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitOTimeFormat(formats.getTimeFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitOStringFormat(formats.getStringFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitOBigDecimalFormat(formats.getBigDecimalFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitOIntegerFormat(formats.getIntegerFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    // The cast throws ClassCastException if the policy returns a boolean format of another type.
    this.formatWriter.visitOBooleanFormat((OBooleanFormat) formats.getBooleanFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitOURIFormat(formats.getURIFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitOLocaleFormat(formats.getLocaleFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.formatWriter.visitOResourceFormat(formats.getResourceFormat());
    this.rootElement.addContent(this.formatWriter.getCurrentFormatElement());
    this.rootElement.addContent(this.formatWriter.visitListSeparator(formats.getListSeparator()));
    if (flag != 0)
    {
      // Reads, increments and writes back a static counter, only when the flag was non-zero.
      int counter = MdpEntityOnOccurrence.counter;
      counter++;
      MdpEntityOnOccurrence.counter = counter;
    }
  }

  private static String xorDecode(char[] xored) { 
    char[] notXored = xored;

    for (int i = 0; i < notXored.length; i++)
    {
      switch (i % 5) {
      case 0:
        notXored[i] = (char)((int)notXored[i] ^ 0x1);
        break;
      case 1:
        notXored[i] = (char)((int)notXored[i] ^ 0x6D);
        break;
      case 2:
        notXored[i] = (char)((int)notXored[i] ^ 0x14);
        break;
      case 3:
        notXored[i] = (char)((int)notXored[i] ^ 0x53);
        break;
      case 4:
        notXored[i] = (char)((int)notXored[i] ^ 0x5B);
        break;
      default:
        notXored[i] = (char)((int)notXored[i] ^ 0x5B);
      }

    }

    return new String(notXored).intern();
  }

  private static char[] toXorChars(String notXored) {
    char[] xored = notXored.toCharArray();
    if (xored.length < 2)
      xored[0] = (char)((int)xored[0] ^ 0x5B);
    return xored;
  }

  private static final String[] literals = { xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
}
