/*
 * Sends a SOAP message over an HTTP or HTTPS connection and parses the reply into a SOAPMessage. A
 * MessageFactory created once in the constructor parses every reply. sendAndWaitReply narrows the
 * layer to HTTPCommunicationLayer, then send writes the request, picks the normal or error stream
 * by status code and returns the parsed reply.
 */
package com.valbenia.dataservices.d3;

import com.daldador.boot.VM;
import com.valbenia.d3.communication.HTTPCommunicationLayer;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * {@link SOAPOverProtocolSender} implementation, based on {@link HTTPCommunicationLayer}.
 */
final class SOAPOverHTTPSender implements SOAPOverProtocolSender
{
  private static final String ERROR_CANNOT_SEND_PREFIX ="HTTP(S): Can not send SOAP message";
  private static final String ERROR_CANNOT_SEND_MSG ="HTTP(S): Can not send SOAP message.";
  private static final String ERROR_CANNOT_SEND_MSG_FOR_REASON ="HTTP(S): Can not send SOAP message, for reason: ";

  private MessageFactory factory;

  public SOAPOverHTTPSender()
  {
    try
    {
      // If creation fails, the error is only logged and factory stays null, so the sender is still
      // built but every send on it throws.
      this.factory = MessageFactory.newInstance();
    }
    catch(SOAPException ex)
    {
      VM.log.d3Error("Cannot initialized message factory for D3 SOAP over HTTP sender, reason: "+ ex.getMessage());
    }
  }

  public SOAPMessage sendAndWaitReply(SOAPCommunicationLayer aCommunicationLayer, SOAPMessage aMessage, long aTimeOut)
  throws DataServicesException
  {
    // The layer must be an HTTPCommunicationLayer. The cast runs outside send's try block, so a
    // mismatch surfaces as a ClassCastException rather than a DataServicesException.
    return send((HTTPCommunicationLayer)aCommunicationLayer, aMessage, aTimeOut);
  }

  private SOAPMessage send(HTTPCommunicationLayer aCommunicationLayer, SOAPMessage aRequest, long aTimeOut)
    throws DataServicesException
  {
    if(factory == null)
    {
      throw new DataServicesException(ERROR_CANNOT_SEND_PREFIX+", for reason: Message factory is not initialized!");
    }

    try
    {
      HttpURLConnection connection = (HttpURLConnection) aCommunicationLayer.getUrl().openConnection();
      int timeOut;
      if(aTimeOut ==  SOAPClientImpl.TIME_OUT_UNSET)
      {
        timeOut = 0; // 0 == infinite timeout, no other way
      }
      else
      {
        // A value outside int range throws NumberFormatException, which the catch below wraps. For
        // example, 3000 gives 3000 ms, while a negative value other than -1 is rejected by
        // setConnectTimeout.
        timeOut = Integer.parseInt(Long.toString(aTimeOut));
      }
      connection.setConnectTimeout(timeOut);
      connection.setReadTimeout(timeOut);
      // With output enabled, HttpURLConnection sends the request as a POST once getOutputStream is
      // called.
      connection.setDoOutput(true);
      connection.setDoInput(true);
  
      OutputStream out = connection.getOutputStream();
      SOAPMessage response;
      aRequest.setProperty("javax.xml.soap.character-set-encoding", "UTF-8");
      aRequest.setProperty("javax.xml.soap.write-xml-declaration", "true");
      aRequest.writeTo(out);
      // Statuses of 400 and above are read from the error stream, so a SOAP fault sent with such a
      // status is parsed and returned as a message instead of failing with an IOException.
      if (connection.getResponseCode() >= 400)
      {
        response = factory.createMessage(null, connection.getErrorStream());
      }
      else
      {
        response = factory.createMessage(null, connection.getInputStream());
      }
      response.setProperty("javax.xml.soap.character-set-encoding", "UTF-8");
      return response;
    }
    catch (Exception ex)
    {
      throw new DataServicesException(ERROR_CANNOT_SEND_MSG, ex);
    }
  }


}
