package com.daldador.base.misc;

import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;

@EBXInternalAPI
public abstract class SAXSerializer extends Serializer implements XMLReader
{
  private ContentHandler contentHandler;
  private final AttributesImpl attributes = new AttributesImpl();

  private boolean omitXmlDeclaration = false;

  private int startLevel = 0;
  private int elementDepth = 0;

  protected static final char[] END_OF_LINE = { 10 };

  protected SAXSerializer()
  {
  }

  private boolean isAtStartLevel()
  {
    return (this.elementDepth >= this.startLevel);
  }

  public final void writeToStream(OutputStream aDestinationStream) throws Exception
  {
    SAXSource source = new SAXSource(this, new InputSource());
    StreamResult result = new StreamResult(aDestinationStream);

    Transformer transformer = XMLUtils.newTransformerFactory().newTransformer();
    transformer.setOutputProperty(strings[11], strings[8]);
    if (isContentIndented())
    {
      transformer.setOutputProperty(strings[6], strings[3]);
    }
    else
    {
      transformer.setOutputProperty(strings[4], strings[14]);
    }
    transformer.setOutputProperty(strings[12], strings[9]);
    if (isOmitXmlDeclaration())
    {
      transformer.setOutputProperty(strings[0], strings[13]);
    }
    transformer.transform(source, result);
  }

  private boolean isOmitXmlDeclaration()
  {
    return this.omitXmlDeclaration;
  }

  protected final void setOmitXMLDeclaration(boolean omitXMLDeclaration)
  {
    this.omitXmlDeclaration = omitXMLDeclaration;
  }

  protected final void setStartLevel(int aStartLevel)
  {
    if (aStartLevel < 0)
    {
      throw new IllegalArgumentException(strings[7]);
    }
    this.startLevel = aStartLevel;
  }

  public abstract boolean isContentIndented();

  public boolean isForAssociation()
  {
    return false;
  }

  protected String getAssociationName()
  {
    return null;
  }

  protected String getAssociationNamespace()
  {
    return null;
  }

  public final ContentHandler getContentHandler()
  {
    return this.contentHandler;
  }
  public final void setContentHandler(ContentHandler handler)
  {
    if ((this.contentHandler != null) && (isForAssociation()))
    {
      return;
    }
    this.contentHandler = handler;
  }

  public final void parse(String systemId) throws IOException, SAXException
  {
  }
  public final DTDHandler getDTDHandler()
  {
    return null;
  }
  public final void setDTDHandler(DTDHandler handler)
  {
  }
  public final EntityResolver getEntityResolver()
  {
    return null;
  }
  public final void setEntityResolver(EntityResolver resolver)
  {
  }
  public final ErrorHandler getErrorHandler()
  {
    return null;
  }
  public final void setErrorHandler(ErrorHandler handler)
  {
  }
  public final boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException
  {
    return false;
  }
  public final void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException
  {
  }
  public final Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException
  {
    return null;
  }
  public final void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException
  {
  }

  public final void writeStart(String eltName, String namespaceURI) throws SAXException
  {
    if (isAtStartLevel())
    {
      getContentHandler().startElement(namespaceURI, eltName, eltName, this.attributes);
    }
    this.attributes.clear();
    this.elementDepth += 1;
  }

  public final void writeEnd(String eltName, String namespaceURI) throws SAXException
  {
    this.elementDepth -= 1;
    if (isAtStartLevel())
    {
      getContentHandler().endElement(namespaceURI, eltName, eltName);
    }
  }

  public final void writeStartQualified(String localName, String qName, String namespaceURI) throws SAXException
  {
    if (isAtStartLevel())
    {
      getContentHandler().startElement(namespaceURI, localName, qName, this.attributes);
    }
    this.attributes.clear();
    this.elementDepth += 1;
  }

  public final void writeEndQualified(String localName, String qName, String namespaceURI) throws SAXException
  {
    this.elementDepth -= 1;
    if (isAtStartLevel())
    {
      getContentHandler().endElement(namespaceURI, localName, qName);
    }
  }

  public final void addAttribute(String attName, String attValue)
  {
    this.attributes.addAttribute("", attName, attName, "", attValue);
  }

  public final void addAttribute(String attName, String type, String attValue)
  {
    this.attributes.addAttribute("", attName, attName, type, attValue);
  }

  public final void writeCharacters(char[] ch, int start, int length) throws SAXException
  {
    if (!isAtStartLevel()) {
      return;
    }
    getContentHandler().characters(ch, start, length);
  }

  public final void writeStartEnd(String eltName, String eltNamespace) throws SAXException
  {
    writeStart(eltName, eltNamespace);
    writeEnd(eltName, eltNamespace);
  }

  public final void writeStartEndWithValue(String xsdElementName, String elementValue, String namespaceURI) throws SAXException
  {
    if (StringUtils.isEmpty(xsdElementName)) {
      return;
    }
    if (StringUtils.isEmpty(elementValue)) {
      return;
    }
    writeStart(xsdElementName, namespaceURI);
    char[] cs = String.valueOf(elementValue).toCharArray();
    writeCharacters(cs, 0, cs.length);
    writeEnd(xsdElementName, namespaceURI);
  }

  public final void writeXSDocumentation(UserMessage doc) throws SAXException
  {
    writeStart(strings[1], "");
    Iterator localesIterator = VM.getLocalization().getLocalesIterator();
    while (localesIterator.hasNext())
    {
      Locale locale = (Locale) localesIterator.next();
      String strInLoc = UserMessageBridge.getRawStringOrNull(doc, locale);
      if (strInLoc != null)
      {
        addAttribute(SchemaConstants.XML_PREFIX + "" + SchemaConstants.XML_ATTR_LANG.getName(), LocaleUtils.xsFormat(locale));

        writeStart(strings[10], "");
        writeCharacters(strInLoc.toCharArray(), 0, strInLoc.length());
        writeEnd(strings[2], "");
      }
    }
    writeEnd(strings[5], "");
  }

  public final void writeComment(String aString) throws SAXException
  {
    if (!(getContentHandler() instanceof LexicalHandler)) {
      return;
    }
    if (!isAtStartLevel()) {
      return;
    }
    writeCharacters(END_OF_LINE, 0, END_OF_LINE.length);
    ((LexicalHandler)getContentHandler()).comment(aString.toCharArray(), 0, aString.length());
    writeCharacters(END_OF_LINE, 0, END_OF_LINE.length);
  }

  public final void writeCDATA(String text) throws SAXException
  {
    if (!(getContentHandler() instanceof LexicalHandler)) {
      return;
    }
    if (!isAtStartLevel()) {
      return;
    }
    LexicalHandler handler = (LexicalHandler)getContentHandler();
    handler.startCDATA();
    writeCharacters(text.toString().toCharArray(), 0, text.length());
    handler.endCDATA();
  }

  private static final String[] strings;

  // Decodes the string table from two encoded blobs, each with its own key.
  static
  {
    String[] decoded = new String[15];
    int count = decodeBlob(decoded, 0, "", '\u0014', 124);
    decodeBlob(decoded, count, "", '\u0003', 32);
    strings = decoded;
  }

  // Splits a blob into chunks (each next chunk length is stored as the char after the previous chunk) and decodes them.
  private static int decodeBlob(String[] target, int count, String blob, int firstLength, int key)
  {
    int chunkLength = firstLength;
    int offset = 0;
    while (true)
    {
      target[count++] = decode(key, toChars(blob.substring(offset, offset + chunkLength)));
      offset += chunkLength;
      if (offset >= blob.length())
      {
        return count;
      }
      chunkLength = blob.charAt(offset);
      offset++;
    }
  }

  private static char[] toChars(String s)
  {
    char[] cs = s.toCharArray();
    if (cs.length < 2)
    {
      cs[0] ^= 0x3a;
    }
    return cs;
  }

  private static String decode(int key, char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 7)
      {
        case 0:
          mask = 32;
          break;
        case 1:
          mask = 125;
          break;
        case 2:
          mask = 114;
          break;
        case 3:
          mask = 123;
          break;
        case 4:
          mask = 47;
          break;
        case 5:
          mask = 119;
          break;
        default:
          mask = 58;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
