package com.valbenia.dataservices.connector;

import com.valbenia.d3.communication.AbstractXMLBean;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;

import org.w3c.dom.Element;

/**
 * This interface defines an object used to send a SOAP request to another SOAP server.
 *
 *<p>
 * Each <code>send</code> method of this interface takes the {@link SOAPCommunicationLayer} holding the
 * connection parameters and the {@link AbstractXMLBean} object to send.
 * </p>
 *
 */
public interface SOAPClient {

	/**
	 * Synchronous invocation.
	 *
	 * @param aSOAPCommunicationLayer Defines the communication layer for SOAP.
	 * @param aXMLBean The object to be sent.
	 * @throws DataServicesException in case of failure.
	 * @return The resulting DOM element.
	 *
	 */
	Element send(SOAPCommunicationLayer aSOAPCommunicationLayer, AbstractXMLBean aXMLBean) throws DataServicesException;

	 /**
	 * Synchronous invocation using a timeout.
	 *
	 * @param aSOAPCommunicationLayer Defines the communication layer for SOAP.
	 * @param aXMLBean The object to be sent.
	 * @param  timeout The timeout.
	 * @throws DataServicesException in case of failure.
	 * @return The resulting DOM element.
	 *
	 */
	Element send(SOAPCommunicationLayer aSOAPCommunicationLayer, AbstractXMLBean aXMLBean, long timeout) throws DataServicesException;

	/**
	 * Synchronous invocation using an infinite timeout.
	 *
	 * @param aSOAPCommunicationLayer Defines the communication layer for SOAP.
	 * @param aXMLBean The object to be sent.
	 * @throws DataServicesException in case of failure.
	 * @return The resulting DOM element.
	 *
	 */
	Element sendWithInfiniteTimeOut(SOAPCommunicationLayer aSOAPCommunicationLayer, AbstractXMLBean aXMLBean) throws DataServicesException;

}
