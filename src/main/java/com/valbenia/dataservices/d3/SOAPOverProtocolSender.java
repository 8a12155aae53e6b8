package com.valbenia.dataservices.d3;

import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;

import javax.xml.soap.SOAPMessage;

/**
 * <p>This interface is an abstraction (factory) to handle simultaneously HTTP(S) and JMS.</p>
 * <p>Implementations provide means to send SOAP messages and to wait a response synchronously.</p>
 */
public interface SOAPOverProtocolSender
{
  /**
   * Sends a SOAPMessage over the underlying protocol and wait for a SOAP response.
   * Does NOT handle SOAP headers nor security.
   * 
   * @param aCommunicationLayer a setup you have chosen to let the component 
   * know where and how to connect to the remote D3 instance.
   * 
   * @param aMessage The Message to send.
   *  
   * @param aTimeOut see SOAPClientImpl.java for details, or see several SOAPClientImpl constants
   *                 like TIME_OUT_UNSET for instance.
   * 
   * @return The response message.
   * 
   * @throws DataServicesException if the message cannot be sent or the response cannot be read.
   */
  public SOAPMessage sendAndWaitReply(SOAPCommunicationLayer aCommunicationLayer, SOAPMessage aMessage, long aTimeOut)
  throws DataServicesException;

}
