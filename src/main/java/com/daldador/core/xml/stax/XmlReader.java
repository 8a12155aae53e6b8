package com.daldador.core.xml.stax;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLReporter;
import javax.xml.stream.XMLStreamException;

/**
 * Thin wrapper for the easy use of {@code javax.xml.stream.XMLEventReader} API.
 */
public interface XmlReader {

	/**
	 * Allows the application to register a new content event handler.
	 *
	 * @param aContentHandler
	 *            the new content handler to use for parsing.
	 * @return the current updated {@link XmlReader XmlReader} in order to chain
	 *         the method's calls.
	 */
	XmlReader replaceContentHandler(ContentHandler aContentHandler);

	/**
	 * Allows the application to register an error event handler.
	 *
	 * @param anXmlReporter
	 *            the new error event handler to use for processing.
	 * @return the current updated {@link XmlReader XmlReader} in order to chain
	 *         the method's calls.
	 */
	XmlReader setXmlReporter(XMLReporter anXmlReporter);

	/**
	 * Parses an XML document from a random byte stream.
	 *
	 * @param anInputStream
	 *            an input stream containing an XML data to parse.
	 * @throws XMLStreamException
	 *             when an exception occurs while parsing the XML data.
	 */
	void parse(InputStream anInputStream) throws XMLStreamException;

	/**
	 * Parses an XML document from a random character stream.
	 *
	 * @param aReader
	 *            a Reader from which the XML is to be read.
	 * @throws XMLStreamException
	 *             when an exception occurs while parsing the XML data.
	 */
	void parse(Reader aReader) throws XMLStreamException;

	/**
	 * Parses an XML document from a {@link File}.
	 *
	 * @param aFile
	 *            the file to be parsed.
	 * @throws XMLStreamException
	 *             when an exception occurs while parsing the XML data.
	 */
	void parse(File aFile) throws XMLStreamException;
}
