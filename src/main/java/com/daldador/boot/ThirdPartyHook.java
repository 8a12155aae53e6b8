/*
 * Supplies XML parser, transformer, SAX, JDOM builder and SOAP factories through
 * XMLInternalProvider. It instantiates the JAXP implementations reflectively from class names held
 * in a static string table instead of using the platform lookup. The static initializer rebuilds
 * that nine-entry table from two encoded blocks with decodeString and prepareChars, then creates
 * the single shared instance, so getXMLInternalProvider and every getter read state built during
 * class initialization. Each factory method returns a new object per call and wraps any reflective
 * failure in a RuntimeException whose message also comes from the table.
 */
package com.daldador.boot;

import com.daldador.org.jdom2.input.SAXBuilder;
import com.valbenia.build.EBXInternalAPI;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.transform.TransformerFactory;

import org.xml.sax.XMLReader;

/**
 * Hook to redirect the instantiation of XML types.
 */
public final class ThirdPartyHook implements XMLInternalProvider
{

  // TECHNICAL METHODS

  @EBXInternalAPI
  public static XMLInternalProvider getXMLInternalProvider()
  {
    // Assigned in the static initializer after the string table, so callers see it only once the
    // class names are ready.
    return instance;
  }

  // INTERFACE

  @Override
  public XMLReader createXMLReader()
  {
    try
    {
      // Loads the class named by getSAXParser and calls its public no-argument constructor; a
      // missing class, wrong type or failing constructor all end in the RuntimeException below.
      final Class readerClass = Class.forName(getSAXParser());
      return (XMLReader) readerClass.newInstance();
    }
    catch (Exception e)
    {
      throw new RuntimeException(strings[7], e);
    }
  }

  @Override
  public TransformerFactory newTransformerFactory()
  {
    try
    {
      final Class factoryClass = Class.forName(getTransformerFactoryClassName());
      return (TransformerFactory) factoryClass.newInstance();
    }
    catch (Exception e)
    {
      throw new RuntimeException(strings[5], e);
    }
  }

  @Override
  public DocumentBuilderFactory newDocumentBuilderFactory()
  {
    try
    {
      final Class builderClass = Class.forName(getDocumentBuilderFactoryClassName());
      DocumentBuilderFactory factory = (DocumentBuilderFactory) builderClass.newInstance();
      // Namespace awareness is switched on only here; the SAX factory and reader are returned with
      // their defaults.
      factory.setNamespaceAware(true);
      return factory;
    }
    catch (Exception e)
    {
      throw new RuntimeException(strings[0], e);
    }
  }

  @Override
  public SAXParserFactory newSAXParserFactory()
  {
    try
    {
      final Class parserClass = Class.forName(getSAXParserFactoryClassName());
      return (SAXParserFactory) parserClass.newInstance();
    }
    catch (Exception e)
    {
      throw new RuntimeException(strings[8], e);
    }
  }

  @Override
  public SAXBuilder newSAXBuilder()
  {
    try
    {
      return new SAXBuilder(XMLReaderFactoryHolder.getReaderFactory());
    }
    catch (Exception e)
    {
      throw new RuntimeException(strings[6], e);
    }
  }

  @Override
  public MessageFactory newMessageFactory() throws SOAPException
  {
    // Uses the standard SAAJ lookup rather than the string table, and lets SOAPException reach the
    // caller unwrapped.
    return MessageFactory.newInstance();
  }

  private static String getTransformerFactoryClassName()
  {
    return strings[1];
  }

  private static String getDocumentBuilderFactoryClassName()
  {
    return strings[4];
  }

  private static String getSAXParserFactoryClassName()
  {
    return strings[2];
  }

  @EBXInternalAPI
  public static String getSAXParser()
  {
    return strings[3];
  }

  // VARIABLES
  static
  {
    final String[] decoded = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '8';
    int offset = -1;
    outer:
    while (true)
    {
      // Chunks of the first block are decoded with key 35; after the switch below, the second
      // block uses key 41 and pass 0.
      int key = 35;
      offset++;
      // Each later chunk's length is the character just before it, read as a number, and offset++
      // skips that length character.
      String chunk = data.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true)
      {
        final String value = decodeString(key, prepareChars(chunk));
        switch (pass)
        {
        case 0:
          decoded[count++] = value;
          if ((offset += chunkLength) < dataLength)
          {
            chunkLength = data.charAt(offset);
            break;
          }
          break outer;
        default:
          decoded[count++] = value;
          if ((offset += chunkLength) < dataLength)
          {
            chunkLength = data.charAt(offset);
            continue outer;
          }
          // second block of encoded data
          data = "";
          // When the first block runs out, data, its length, the first chunk length and offset are
          // reset before the second block is read.
          dataLength = "".length();
          chunkLength = '%';
          offset = -1;
          break;
        }
        key = 41;
        offset++;
        chunk = data.substring(offset, offset + chunkLength);
        pass = 0;
      }
    }
    strings = decoded;
    instance = new ThirdPartyHook();
  }

  private static final String[] strings;
  private static final XMLInternalProvider instance;

  private static char[] prepareChars(String chars)
  {
    char newChars[] = chars.toCharArray();
    // A chunk shorter than two characters also gets its first character XORed with 0x5e.
    if (newChars.length < 2)
      newChars[0] = (char) (newChars[0] ^ 0x5e);
    return newChars;
  }

  private static String decodeString(int randomInt, char[] decodeChars)
  {
    for (int i = 0; i < decodeChars.length; i++)
    {
      int k = 0;
      switch (i % 7)
      {
      case 0:
        k = 90;
        break;
      case 1:
        k = 2;
        break;
      case 2:
        k = 44;
        break;
      case 3:
        k = 14;
        break;
      case 4:
        k = 93;
        break;
      case 5:
        k = 23;
        break;
      case 6:
        k = 94;
        break;
      }
      // Each character is XORed with key ^ k, where k cycles through seven values by index; for
      // key 35 at index 0 the mask is 35 ^ 90 = 121.
      decodeChars[i] = (char) (decodeChars[i] ^ (randomInt ^ k));
    }
    return new String(decodeChars).intern();
  }


}
