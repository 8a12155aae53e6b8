/*
 * Static XML helpers for a product's internals. They parse files, streams, readers and strings
 * into JDOM documents or through SAX readers, check and strip characters that XML does not allow,
 * and write JDOM elements to streams or module files, keeping a backup copy on request. Every
 * parser, reader and transformer factory comes from ThirdPartyHook's internal XML provider.
 * Message, feature and property texts are read from the table L, which the static initializer at
 * the end fills once when the class loads.
 */
package com.daldador.base.misc;

import com.daldador.base.repository.Module;
import com.daldador.boot.ThirdPartyHook;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.org.apache.xml.serializer.OutputPropertiesFactory;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Comment;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.JDOMException;
import com.daldador.org.jdom2.Namespace;
import com.daldador.org.jdom2.input.SAXBuilder;
import com.daldador.org.jdom2.output.Format;
import com.daldador.org.jdom2.output.XMLOutputter;
import com.valbenia.build.EBXInternalAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Holds only static methods; the private constructor stops instances from being made.
 */
@EBXInternalAPI
public final class XMLUtils
{
  private XMLUtils()
  { /* Nothing */
  }

  public static Document buildDocument(File aFile) throws JDOMException, IOException
  {
    // A new builder is taken from the provider on each call, so no builder state is shared between
    // calls.
    SAXBuilder builder = ThirdPartyHook.getXMLInternalProvider().newSAXBuilder();
    return builder.build(aFile);
  }

  public static Document buildDocument(InputStream anInputStream) throws JDOMException, IOException
  {
    SAXBuilder builder = ThirdPartyHook.getXMLInternalProvider().newSAXBuilder();
    return builder.build(anInputStream);
  }

  public static Document buildDocument(Reader aReader) throws JDOMException, IOException
  {
    SAXBuilder builder = ThirdPartyHook.getXMLInternalProvider().newSAXBuilder();
    // Only the Reader overload turns off the feature named by L[14]; the File and InputStream
    // overloads parse with the provider's defaults.
    builder.setFeature(L[14], false);
    return builder.build(aReader);
  }

  public static XMLReader createXMLReader(XMLConfigurationForSAX aConfiguration)
      throws com.daldador.base.persistence.PersistenceException
  {
    try
    {
      XMLReader reader = ThirdPartyHook.getXMLInternalProvider().createXMLReader();
      // The configuration is applied before the reader is returned, so callers only add handlers;
      // a SAXException from creation or configuration becomes a PersistenceException that keeps
      // its message and cause.
      aConfiguration.configureReader(reader);
      return reader;
    }
    catch (SAXException e)
    {
      throw new com.daldador.base.persistence.PersistenceException(e.getMessage(), e);
    }
  }

  public static String displayForLog(SAXParseException ex)
  {
    StringBuilder sb = new StringBuilder();
    // Joins line number, column number, public id and message, in that order, with separators from
    // L between them; a null public id is appended as the text "null".
    sb.append(L[10]).append(ex.getLineNumber()).append(L[15]).append(ex.getColumnNumber()).append(L[13])
        .append(ex.getPublicId()).append(L[5]).append(ex.getMessage());
    return sb.toString();
  }

  public static String cleanXMLString(String aString)
  {
    // Returns the same instance when nothing is invalid, so the copy below is only made when
    // something must be removed.
    if (!isInvalidXMLString(aString))
      return aString;

    char[] arr = aString.toCharArray();
    StringBuilder sb = new StringBuilder(arr.length);
    // Tests single chars, while isInvalidXMLString tests whole code points, so the two halves of a
    // surrogate pair are judged here one at a time.
    for (char x : arr)
    {
      if (!isInvalidChar(x))
        sb.append(x);
    }
    return sb.toString();
  }

  public static String getDebugStringForInvalidXMLChars(char[] chars)
  {
    StringBuilder sb = new StringBuilder(chars.length);
    for (char x : chars)
    {
      // Each invalid char is written as the L[11] prefix followed by its decimal value; valid
      // chars are kept as they are.
      if (isInvalidChar(x))
        sb.append(L[11]).append((int) x).append("");
      else
        sb.append(x);
    }
    return sb.toString();
  }

  public static String getDebugStringForInvalidXMLString(String aString)
  {
    return getDebugStringForInvalidXMLChars(aString.toCharArray());
  }

  private static boolean isInvalidChar(int aChar)
  {
    return XMLChar.isInvalid(aChar);
  }

  public static boolean isInvalidXMLChars(char[] chars)
  {
    for (char x : chars)
      if (isInvalidChar(x))
        return true;
    return false;
  }

  public static boolean isInvalidXMLString(String aString)
  {
    int codePoint = 0;
    int offset = 0;
    final int max = aString.length();
    while (offset < max)
    {
      // Reads a whole code point, so a surrogate pair is tested as one supplementary value and
      // offset moves on by 2 for it, by 1 otherwise.
      codePoint = Character.codePointAt(aString, offset);
      if (isInvalidChar(codePoint))
        return true;
      offset += Character.charCount(codePoint);
    }
    return false;
  }

  public static boolean isValidNCName(String aName)
  {
    return XMLChar.isValidNCName(aName);
  }

  public static boolean isValidUri(String anUri)
  {
    try
    {
      // The URI is parsed only for its side effect; a MalformedURIException means invalid and any
      // other outcome means valid.
      new XmlURI(anUri);
    }
    catch (XmlURI.MalformedURIException e)
    {
      return false;
    }
    return true;
  }

  public static SAXException newSAXException(String aMessage, Exception aCause)
      throws TransformerFactoryConfigurationError
  {
    // Logs the message and cause to the kernel log, then returns the exception instead of throwing
    // it, so callers write throw newSAXException(...).
    VM.log.kernelError(aMessage, aCause);
    return new SAXException(aMessage + L[0], aCause);
  }

  public static TransformerFactory newTransformerFactory()
  {
    TransformerFactory factory = ThirdPartyHook.getXMLInternalProvider().newTransformerFactory();
    // Reads the L[12] property from the serializer's default output properties for method L[16]
    // and sets it as factory attribute L[1].
    String property = OutputPropertiesFactory.getDefaultMethodProperties(L[16]).getProperty(L[12]);

    factory.setAttribute(L[1], property);
    return factory;
  }

  public static void output(Element rootElt, OutputStream aDestinationStream, boolean closeStreamWhenFinished,
      com.daldador.adaptation.xpath.XMLOutputSpec specs) throws IOException
  {
    // The comment is added after the root element, so it is written after the root in the output.
    Document document = new Document(rootElt);
    if (specs.isCommentEnabled())
    {
      if (specs.getComment() != null)
        document.addContent(new Comment(" " + specs.getComment() + " "));
    }

    OutputStreamWriter writer = null;
    try
    {
      String encoding = L[8];
      writer = new OutputStreamWriter(aDestinationStream, encoding);
      XMLOutputter outputter = new XMLOutputter();
      // Raw format keeps whitespace as it is; a tab indent is added only when specs asks for
      // indenting, and the encoding given to the format matches the writer's.
      Format format = Format.getRawFormat();
      if (specs.isIndented())
        format.setIndent("\t");
      format.setEncoding(encoding);
      outputter.setFormat(format);
      outputter.output(document, writer);
    }
    finally
    {
      // When the flag is false the caller's stream stays open and is the caller's to close.
      if (closeStreamWhenFinished && (writer != null))
        writer.close();
    }
  }

  private static void writeWithBackup(File file, Element element, boolean outputComment)
  {
    File save = null;
    // A backup is made only when the target exists and the flag is true; an older backup is
    // deleted first so the rename can take its name.
    if (file.exists() && outputComment)
    {
      save = new File(file.getAbsolutePath() + L[3]);
      if (save.exists())
        save.delete();
      file.renameTo(save);
    }
    try
    {
      output(element, new BufferedOutputStream(new FileOutputStream(file)), true,
          new com.daldador.adaptation.xpath.XMLOutputSpec(_ProductInfo.getGeneratedByLabelAndTime()));
    }
    catch (IOException e)
    {
      // After a failed write the backup, if one was made, is renamed back over the partly written
      // file before the error is raised.
      if (save != null)
        save.renameTo(file);
      throw new EbxRuntimeException(L[7] + file + L[2], e);
    }
  }

  public static void output(Module aModule, String pathInModule, Element aSchemaElement, boolean isBackup)
  {
    // The module's internal resources repository turns the module-relative path into a file; the
    // last argument decides whether a backup is kept.
    File f = aModule.getInternalResourcesRepository().getResourceFile(pathInModule);
    writeWithBackup(f, aSchemaElement, isBackup);
  }

  public static void sax_read(File aFile, ContentHandler aHandler, XMLConfigurationForSAX aConfiguration)
      throws IOException, SAXException, com.daldador.base.persistence.PersistenceException
  {
    // The file is passed as a URI system id, so the parser opens it and can resolve relative
    // references against it.
    String systemId = URLUtils.convertFileToURIString(aFile);
    sax_read(new InputSource(systemId), aHandler, aConfiguration);
  }

  public static void sax_read(File aFile, XMLReader parser) throws IOException, SAXException,
      com.daldador.base.persistence.PersistenceException
  {
    // Fails before parsing when the file is absent, with a message built from L[9] and L[6].
    if (!aFile.exists())
      throw new com.daldador.base.persistence.PersistenceException(L[9] + aFile + L[6]);
    String systemId = URLUtils.convertFileToURIString(aFile);
    InputSource source = new InputSource(systemId);
    try
    {
      parser.parse(source);
    }
    catch (SAXParseException e)
    {
      // This overload drops the original exception and keeps only the text from displayForLog;
      // other SAX and IO errors propagate unchanged.
      throw new com.daldador.base.persistence.PersistenceException(displayForLog(e));
    }
  }

  public static void sax_read(InputSource inputSource, ContentHandler aHandler, XMLConfigurationForSAX aConfiguration)
      throws SAXException, IOException, com.daldador.base.persistence.PersistenceException
  {
    XMLReader reader = createXMLReader(aConfiguration);
    reader.setContentHandler(aHandler);
    try
    {
      reader.parse(inputSource);
    }
    catch (SAXParseException e)
    {
      // Unlike the XMLReader overload, this one keeps the SAXParseException as the cause.
      throw new com.daldador.base.persistence.PersistenceException(displayForLog(e), e);
    }
  }

  public static Element getChildWithOrWithoutNS(String aChildName, Element anElement, Namespace aNamespace)
  {
    if (anElement == null)
      return null;
    // The lookup in the given namespace comes first; the fallback looks for a child with the same
    // name in no namespace.
    Element result = anElement.getChild(aChildName, aNamespace);
    if (result == null)
      return anElement.getChild(aChildName);
    return result;
  }

  public static List<Node> getChildElements(Node aNode)
  {
    NodeList nodeList = aNode.getChildNodes();
    // Keeps only element nodes, in document order, in a new list; text, comment and other nodes
    // are skipped.
    return IntStream.range(0, nodeList.getLength()).mapToObj(nodeList::item)
        .filter(nn -> Node.ELEMENT_NODE == nn.getNodeType()).collect(Collectors.toList());
  }

  public static Attribute getAttributeWithOrWithoutNS(String anAttributeName, Element anElement, Namespace aNamespace)
  {
    if (anElement == null)
      return null;
    // Same order as getChildWithOrWithoutNS: the namespaced attribute first, then the unqualified
    // one.
    Attribute result = anElement.getAttribute(anAttributeName, aNamespace);
    if (result == null)
      return anElement.getAttribute(anAttributeName);
    return result;
  }

  public static Element createXMLElementFromXMLString(String aRawXMLString)
  {
    Reader stringReader = new StringReader(aRawXMLString);
    Document doc;
    try
    {
      // Goes through the Reader overload, so feature L[14] is turned off; any failure, checked or
      // not, is wrapped with message L[4].
      doc = buildDocument(stringReader);
    }
    catch (Exception e)
    {
      throw new EbxRuntimeException(L[4], e);
    }
    return doc.getRootElement();
  }

  private static String decodeString(int mask, char[] keys)
  {
    // Changes the given array in place. Each char is XORed with mask XORed with one of seven
    // constants picked by index modulo 7, so index 7 reuses the constant for index 0. For example,
    // mask 18 at index 0 gives 0x12 ^ 0x6f = 0x7d.
    for (int i = 0; i < keys.length; i++)
    {
      int mod = i % 7;
      int rightKeysIdx = i;
      switch (mod)
      {
      case 0:
        keys[rightKeysIdx] = (char) (keys[rightKeysIdx] ^ (mask ^ 0x6f));
        break;
      case 1:
        keys[rightKeysIdx] = (char) (keys[rightKeysIdx] ^ (mask ^ 0x7d));
        break;
      case 2:
        keys[rightKeysIdx] = (char) (keys[rightKeysIdx] ^ (mask ^ 0x6b));
        break;
      case 3:
        keys[rightKeysIdx] = (char) (keys[rightKeysIdx] ^ (mask ^ 0x48));
        break;
      case 4:
        keys[rightKeysIdx] = (char) (keys[rightKeysIdx] ^ (mask ^ 0x1d));
        break;
      case 5:
        keys[rightKeysIdx] = (char) (keys[rightKeysIdx] ^ (mask ^ 0x2));
        break;
      default:
        keys[rightKeysIdx] = (char) (keys[rightKeysIdx] ^ (mask ^ 0x51));
        break;
      }
    }
    // The result is interned, so equal entries in L share one String instance.
    return new String(keys).intern();
  }

  private static char[] toDecodeChars(String str)
  {
    char[] array = str.toCharArray();
    // A one-char chunk gets an extra XOR with 81 before decodeString runs; longer chunks are
    // passed through unchanged.
    if (array.length < 2)
    {
      array[0] = (char) (array[0] ^ 81);
    }
    return array;
  }

  /** Initialize literals. */
  private static final String[] L;
  /**
   * Fills the 17 slots of L from two blocks in turn, and i runs on from the first block into the
   * second. In each block the first chunk length is fixed, and each later length is read from the
   * char just after the previous chunk. pos starts at -1, so pos++ first points at 0 and later
   * moves past each length char. With length 37, the first chunk is chars 0 to 36 and the next
   * length is read at 37.
   */
  static
  {
    String[] s = new String[17];
    int i = 0;

    // First block: length-prefixed chunks decoded with mask 18
    String encoded = "";
    int end = encoded.length();
    int chunkLength = 37;
    int pos = -1;
    while (true)
    {
      pos++;
      String chunk = encoded.substring(pos, pos + chunkLength);
      s[i++] = decodeString(18, toDecodeChars(chunk));
      pos += chunkLength;
      if (pos < end)
      {
        chunkLength = encoded.charAt(pos);
        continue;
      }
      break;
    }

    // Second block: length-prefixed chunks decoded with mask 61
    encoded = "";
    end = encoded.length();
    chunkLength = 9;
    pos = -1;
    while (true)
    {
      pos++;
      String chunk = encoded.substring(pos, pos + chunkLength);
      s[i++] = decodeString(61, toDecodeChars(chunk));
      pos += chunkLength;
      if (pos < end)
      {
        chunkLength = encoded.charAt(pos);
        continue;
      }
      break;
    }
    // L is assigned only after both blocks are decoded, so no method sees a partly filled table.
    L = s;
  }
}
