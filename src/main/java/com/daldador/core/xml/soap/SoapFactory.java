package com.daldador.core.xml.soap;

import com.daldador.com.sun.xml.messaging.saaj.soap.MessageFactoryImpl;
import com.daldador.core.xml.XmlUtils;
import com.daldador.core.xml.stax.XmlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.stream.XMLStreamException;

/** Instantiate {@link SOAPMessage}s. */
public final class SoapFactory {

	/**
	 * <p>
	 * Creates a new SOAPMessage object from the contents of the InputStream.
	 * </p>
	 * <p>
	 * This version only accept {@literal text/xml Content-Type}.
	 * </p>
	 * <p>
	 * The reading of the message body is deferred until it is required.
	 * </p>
	 * 
	 * @param anInputStream
	 *            the {@code InputStream} to read the SOAP message from.
	 * @param aCharacterEncoding
	 *            the SOAP message character type encoding.
	 * @return an {@code SOAPMessage} object.
	 * @throws XMLStreamException
	 *             in case of the SOAP message could not be parsed.
	 * @throws SOAPException
	 *             in case of a SOAP message could not be created based on the
	 *             parameters of this method.
	 * @throws IOException
	 *             in case of an I/O problem occurred while creating the
	 *             {@code SOAPMessage} instance.
	 * @see SOAPMessage#setProperty(String, Object)
	 */
	public static SOAPMessage newSoapMessage(final InputStream anInputStream, final String aCharacterEncoding)
			throws XMLStreamException, SOAPException, IOException {
		final MimeHeaders headers = new MimeHeaders();
		// The content type is fixed to text/xml whatever the stream holds, so this only builds
		// text/xml messages.
		headers.setHeader("Content-Type", "text/xml");

		// The first registered MessageFactory must be MessageFactoryImpl, otherwise this cast
		// throws ClassCastException. The XMLStreamReader overload of createMessage used below
		// belongs to that class.
		final MessageFactoryImpl messageFactory = (MessageFactoryImpl) XmlUtils.findServiceProvider(MessageFactory.class);

		// The provider lookup runs before the null check, so a missing provider is reported even
		// when anInputStream is null.
		final SOAPMessage soapMessage = messageFactory.createMessage(headers, XmlFactory.newXmlStreamReader(Objects.requireNonNull(anInputStream,
				"The InputStream to read the SOAP Message from is mandatory.")));
		// Lazy loading of the SOAP body from the InputStream at hand.
		soapMessage.setProperty("saaj.lazy.soap.body", Boolean.TRUE);

		// The encoding is checked only after the message exists. A null encoding therefore fails
		// after the stream reader was created.
		soapMessage.setProperty("javax.xml.soap.character-set-encoding", Objects.requireNonNull(aCharacterEncoding,
				"The character type encoding for the SOAP Message is mandatory."));
		return soapMessage;
	}

	private SoapFactory() {
		// Prevents this class to be instantiated
	}
}
