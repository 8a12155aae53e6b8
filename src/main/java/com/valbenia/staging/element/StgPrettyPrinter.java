/*
 * Re-serializes XML or JSON bodies with indentation and writes them to a caller's stream.
 * prettyPrint dispatches on the media type. JSON is read fully as UTF-8 text, parsed with Gson and
 * written back pretty-printed in UTF-8. XML is streamed through a SAX reader into an indenting
 * identity transformer. Callers test canPrettyPrint first, since any other type throws
 * StagingException, and parse or configuration failures are also rethrown as StagingException.
 */
package com.valbenia.staging.element;

import com.daldador.com.google.gson.Gson;
import com.daldador.com.google.gson.GsonBuilder;
import com.daldador.com.google.gson.JsonElement;
import com.daldador.com.google.gson.JsonParser;
import com.daldador.com.google.gson.JsonSyntaxException;
import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.StagingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.MediaType;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Internal class for pretty printing XML and JSON content.
 */
@EBXInternalAPI
public class StgPrettyPrinter {

  public boolean canPrettyPrint(MediaType mediaType) {
    // MediaType.equals compares type, subtype and parameters, so a type carrying parameters such
    // as a charset doesn't match.
    return MediaType.APPLICATION_XML_TYPE.equals(mediaType)
            || MediaType.APPLICATION_JSON_TYPE.equals(mediaType);
  }

  public void prettyPrint(InputStream inputStream, MediaType mediaType, OutputStream outputStream) throws IOException {
    if (MediaType.APPLICATION_XML_TYPE.equals(mediaType)) {
      prettyPrintXml(inputStream, outputStream);
    } else if (MediaType.APPLICATION_JSON_TYPE.equals(mediaType)) {
      Gson gson = new GsonBuilder().setPrettyPrinting().create();
      JsonElement je;
      try {
        // The whole stream is buffered as one string before parsing, so memory grows with the body
        // size.
        je = JsonParser.parseString(IOUtils.toString(inputStream, StandardCharsets.UTF_8));
      } catch (JsonSyntaxException e) {
        throw new StagingException(e);
      }
      outputStream.write(gson.toJson(je).getBytes(StandardCharsets.UTF_8));
    } else {
      throw new StagingException("Unable to pretty print, must not occur.");
    }
  }

  private static void prettyPrintXml(InputStream sourceXml, OutputStream output) {
    Transformer serializer = null;
    try {
      // A new transformer is built per call; with no stylesheet it copies the parsed input
      // unchanged apart from the output properties set below.
      serializer =
              SAXTransformerFactory.newInstance().newTransformer();
    } catch (TransformerConfigurationException e) {
      throw new StagingException(e);
    }
    // Setup indenting to "pretty print"
    serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    // The indent amount is set under both vendor-qualified keys so it takes effect whichever
    // transformer implementation is loaded, as a transformer ignores qualified keys it doesn't
    // recognize.
    serializer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    serializer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
    serializer.setOutputProperty(OutputKeys.INDENT, "yes");
    serializer.setOutputProperty(OutputKeys.METHOD, "xml");

    Source xmlSource;
    try {
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      parserFactory.setNamespaceAware(true);
      // Do not resolve external entities or DTDs
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      // Wrapping this reader in a SAXSource makes the transform parse with the features set above
      // rather than with a default parser.
      XMLReader reader = parserFactory.newSAXParser().getXMLReader();
      xmlSource = new SAXSource(reader, new InputSource(sourceXml));
    } catch (ParserConfigurationException | SAXException e) {
      throw new StagingException(e);
    }
    StreamResult
            res = new StreamResult(output);

    try {
      // Written by hand before transform so it lands first in the output, because
      // OMIT_XML_DECLARATION suppresses the transformer's own declaration; it always declares
      // UTF-8.
      res.getOutputStream().write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes(StandardCharsets.UTF_8));
      serializer.transform(xmlSource, res);
    } catch (TransformerException | IOException e) {
      throw new StagingException(e);
    }
  }
}
