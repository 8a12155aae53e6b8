package com.daldador.core.xml.stax;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

/**
 * <p>
 * SPI used by {@link XmlReader} to process the content of an {@link XMLEvent}.
 * </p>
 * <p>
 * Every method in {@code ContentHandler}'s implementation will be called on
 * every {@code XMLEvent} found in the parsed XML by the
 * {@link XmlReader XmlReader}.
 * </p>
 */
public interface ContentHandler {

	/** @return the current processed {@link Location} by this instance */
	Location getCurrentLocation();

	/**
	 * @param aCurrentLocation
	 *            the {@link Location} to know at which part of an XML document
	 *            this instance is
	 */
	void setCurrentLocation(Location aCurrentLocation);

	/**
	 * Called when every StartElement event is met.
	 *
	 * @param anElementContext
	 *            the current StartElement.
	 * @throws XMLStreamException
	 *             when an exception occurs while processing the xml data.
	 */
	default void startElement(ElementContext anElementContext) throws XMLStreamException {
		// noop
	}

	/**
	 * Called when every EndElement event is met.
	 *
	 * @param anElementContext
	 *            the current EndElement.
	 * @throws XMLStreamException
	 *             when an exception occurs while processing the xml data.
	 */
	default void endElement(ElementContext anElementContext) throws XMLStreamException {
		// noop
	}

	/**
	 * Called when a character data event is met.
	 *
	 * @param aData
	 *            the character data.
	 * @throws XMLStreamException
	 *             when an exception occurs while processing the xml data.
	 */
	default void characters(String aData) throws XMLStreamException {
		// noop
	}

	/**
	 * Called as soon as the start-of-document is met.
	 * 
	 * @throws XMLStreamException
	 *             when an exception occurs while processing the xml data.
	 */
	default void startDocument() throws XMLStreamException {
		// noop
	}

	/**
	 * Called as soon as the end-of-document is met.
	 *
	 * @throws XMLStreamException
	 *             when an exception occurs while processing the xml data.
	 */
	default void endDocument() throws XMLStreamException {
		// noop
	}
}
