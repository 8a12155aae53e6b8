package com.daldador.adaptation;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.daldador.core.xml.XmlUtils;
import com.daldador.core.xml.stax.DummyContentHandler;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.core.xml.stax.XmlReader;
import com.daldador.org.codehaus.stax2.XMLReporter2;
import com.daldador.org.codehaus.stax2.validation.XMLValidationProblem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

/**
 * Keeps a single XmlReader for all documents read through this holder; each deserialization swaps
 * its handler with replaceContentHandler.
 */
public final class CfxReaderHolderImpl implements CfxReaderHolder
{
  /** 8kb buffer size for the GZIP input stream
   */
  private static final int BUF_SIZE = 8 * 1024;
  private XmlReader parser = null;

  private static final class CfxXmlReporter implements XMLReporter2
  {
    @Override
    public void report(String aMessage, String aTypageError, Object aSource, Location aLocation)
    {
      // Parser errors reported here are only logged as persistence warnings and do not stop
      // parsing.
      VM.log.persistenceWarn("In [" + this + "], error of type ["
        + aTypageError + "] raised by Stax2 parser : "
        + XmlUtils.formatLocationForLog(aLocation) + ": " + aMessage);
    }

    @Override
    public void report(XMLValidationProblem aProblem) throws XMLStreamException
    {
      // only warnings are logged, any other problem is raised
      if (aProblem.getSeverity() != XMLValidationProblem.SEVERITY_WARNING)
        throw aProblem.toException();

      VM.log.persistenceWarn("In [" + this + "], warning of type ["
        + aProblem.getType() + "] raised by Stax2 parser : "
        + XmlUtils.formatLocationForLog(aProblem.getLocation()) + ": "
        + aProblem.getMessage());
    }
  }

  private XmlReader getReader()
  {
    // Created on first use, with the reporter attached once.
    if (parser == null)
      parser = XmlFactory.newXmlReader().setXmlReporter(new CfxXmlReporter());
    return parser;
  }

  @Override
  public void releaseReader()
  {
    // The dummy handler drops the reference to the last deserializer; events parsed afterwards are
    // discarded.
    getReader().replaceContentHandler(new DummyContentHandler());
  }

  @Override
  public CfxContentDeserializer setHandlerForInstance(TNodeRootForInstance aRootNode)
  {
    // The handler is given the same reader it is installed on.
    final CfxContentDeserializerValues_Instance handler
      = new CfxContentDeserializerValues_Instance(aRootNode, getReader());
    getReader().replaceContentHandler(handler);
    return handler;
  }

  /**
   * Set xml handler to deserialize a {@link BlkBloc} of the data cube
   * from a full document.
   *
   * @param aHelper the helper class used to access to {@link TNodeRoot} and to {@link BlkBloc}
   */
  public void setHandlerForBlocInFullDocument(CfxReaderHelper aHelper)
  {
    getReader().replaceContentHandler(
      new CfxContentDeserializerValues_TableBlocInFullDocument(aHelper, getReader()));
  }

  /**
   * Set xml handler to deserialize a {@link BlkBloc} of the data cube
   * from a document specific to the bloc.
   *
   * @param aRegister the helper class used to access to {@link TNodeRoot} and to {@link BlkBloc}
   */
  public void setHandlerForBlocInSpecificDocument(CfxReaderHelper aRegister)
  {
    final XmlReader reader = getReader();
    reader.replaceContentHandler(new CfxContentDeserializerValues_TableBlocInSpecificDocument(aRegister, reader));
  }

  @Override
  public void readFile(File aFile) throws XMLStreamException
  {
    getReader().parse(aFile);
  }

  @Override
  public void readInputStreamAndClose(InputStream anInputStream) throws XMLStreamException, IOException
  {
    // The caller's stream is closed on return and on exception.
    try (InputStream managedZippedStream = anInputStream)
    {
      getReader().parse(managedZippedStream);
    }

  }

  @Override
  public void readZippedStreamAndClose(InputStream aZippedStream) throws IOException, XMLStreamException
  {
    // Resources close in reverse order: character reader, gzip stream, then the caller's stream.
    try(InputStream managedZippedStream = aZippedStream;
        GZIPInputStream zipInStream = new GZIPInputStream(managedZippedStream, BUF_SIZE);
        Reader characterStream = new InputStreamReader(zipInStream, "UTF-8");)
    {
      getReader().parse(characterStream);
    }
  }
  
  /**
   * Matches character entities of C0 control characters that are not allowed in XML
   * (TAB, LF and CR are allowed).
   */
  private static final Pattern INVALID_XML_CHARS;

  static
  {
    final String or = "|";

    // regular expressions for character entities disallowed in XML:
    final String hexDigitRegexp = "[0-9A-Fa-f]";
    // Hex entities for 0x01-0x08, 0x0B, 0x0C, 0x0E, 0x0F (with one optional leading zero) and
    // 0x10-0x1F; 0x09, 0x0A and 0x0D are kept. The "x" must be lower case, e.g. "&#x0B;" matches
    // and "&#x09;" does not.
    final String vHexCharRegexp = String.join("|", "&#x0?[12345678BCEFbcef];", "&#x1" + hexDigitRegexp + ";");
    final String vDecCharRegexp = String.join("|",
      "&#0?[0-8];", // disallowed C0 (except TAB, 09)
      "&#1[12456789];", // disallowed C0 (except LF, 10 and CR, 13)
      "&#2[0-9];", // disallowed C0
      "&#3[01];" // disallowed C0
    );

    // Only entity references are matched; raw control characters in the text are not affected.
    INVALID_XML_CHARS = Pattern.compile(vDecCharRegexp + or + vHexCharRegexp);
  }

  /**
  * Matches a pair of decimal character entities holding the high and low surrogates
  * of a supplementary character, to be converted to a single codepoint value: the first
  * is a high surrogate (55296 to 56319), the second any five-digit entity.
  */
 private static final Pattern WRONGLY_PERSISTED_SUPPLEMENTARY_CHARS = Pattern.compile("&#(55(?:29[6-9]|[3-9]\\d\\d)|56(?:[0-2]\\d\\d|3[01]\\d));&#(\\d{5});");

 /**
  * Joins a high surrogate entity and the five-digit decimal entity after it into one. Example:
  * "&#55357;&#56832;" gives (55357 - 55296) * 1024 + 56832 - 56320 + 65536 = 128512, written as
  * "&#128512;". Other five-digit entities, such as "&#20013;&#25991;", are kept; a high surrogate
  * followed by a five-digit entity that is not a low surrogate, such as "&#55357;&#20013;", throws
  * IllegalArgumentException with the whole block.
  */
 private static String fixSupplementaryCharacters(String aToBeFiltered)
  {
    // The high and low surrogates persisted as two separate entities
    // are replaced by one entity representing the full Unicode codepoint:
    final Matcher matcher = WRONGLY_PERSISTED_SUPPLEMENTARY_CHARS.matcher(aToBeFiltered);
    final StringBuffer sb = new StringBuffer();
    while (matcher.find())
    {
      final int highSurrogate = Integer.parseInt(matcher.group(1), 10);
      final int lowSurrogate = Integer.parseInt(matcher.group(2), 10);
      if (lowSurrogate < 0xDC00 || lowSurrogate > 0xDFFF)
      {
        final String message = "Unexpected pattern when attempting to fix block."
          + String.format(" High surrogate was: %d. Low surrogate was: %d.", highSurrogate, lowSurrogate)
          + String.format("\nMatched pattern was:\n %s. Block content was:\n%s", matcher.group(0), aToBeFiltered);
        throw new IllegalArgumentException(message);
      }
      // Same formula as java.lang.Character#toCodePoint(char, char):
      final int codepoint = ((highSurrogate - 0xD800) * 0x400) + lowSurrogate - 0xDC00 + 0x10000;
      // The replacement holds only digits and entity markup, so appendReplacement inserts it
      // literally.
      final String replacement = "&#" + codepoint + ";";
      matcher.appendReplacement(sb, replacement);
    }
    matcher.appendTail(sb);
    return sb.toString();
  }

  /**
   * Loads the whole decompressed document into memory, strips disallowed control-character
   * entities, repairs split surrogate pairs, logs both texts at info level and then parses the
   * result.
   */
  public void filterZippedStreamAndClose(InputStream aZippedStream) throws Exception
  {
    try(InputStream managedZippedStream = aZippedStream;
        GZIPInputStream zipInStream = new GZIPInputStream(managedZippedStream, BUF_SIZE);
        Reader characterStream = new InputStreamReader(zipInStream, "UTF-8");)
    {
      // Read the whole serialized document into memory
      final StringBuilder buffer = new StringBuilder();
      for (int ch; (ch = characterStream.read()) != -1;)
      {
        buffer.append((char) ch);
      }
      final String originalString = buffer.toString();

      // Remove invalid character entities and fix surrogate pairs before parsing
      String replaced = INVALID_XML_CHARS.matcher(originalString).replaceAll("");
      replaced = fixSupplementaryCharacters(replaced);
      VM.log.persistenceInfo(
        String.join(TextUtils.LINE_SEPARATOR, "Replacing original XML:", originalString, " with:", replaced));

      // Parsing reads the filtered string, not the original stream.
      try (StringReader charStream = new StringReader(replaced))
      {
        getReader().parse(charStream);
      }
    }
  }
}
