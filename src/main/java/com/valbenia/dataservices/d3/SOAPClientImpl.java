/*
 * Sends a request Document or XML bean to a remote D3 node and returns the single element of the
 * reply body. buildSOAPMessage wraps the Document in a SOAP envelope whose header carries a
 * WS-Security UsernameToken with the layer's user name and password. The protocol sender picked by
 * SOAPClientBridge then sends it and waits for the reply. The Document-based send then rejects
 * null replies, SOAP faults and bodies that do not hold exactly one element, reporting every
 * failure as a DataServicesException.
 */
package com.valbenia.dataservices.d3;

import com.daldador.base.misc.PrefixedQName;
import com.valbenia.d3.communication.AbstractXMLBean;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.connector.SOAPClient;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SOAPClientImpl implements SOAPClient
{
  /**
   * Timeout sentinels passed down to the protocol sender. The HTTP sender turns UNSET into 0, so
   * over HTTP both mean no timeout.
   */
  public static final int TIME_OUT_UNSET  = -1;
  public static final int TIME_OUT_INFINITE =  0;

  private SOAPMessage buildSOAPMessage(SOAPCommunicationLayer communicationLayer, Document document)
  throws SOAPException
  {
    final MessageFactory factory = MessageFactory.newInstance();
    final SOAPMessage message = factory.createMessage();
    message.setProperty("javax.xml.soap.character-set-encoding", "UTF-8");
    final SOAPPart part = message.getSOAPPart();

    // SOAP Envelope
    SOAPEnvelope envelope = part.getEnvelope();

    // SOAP Header
    SOAPHeader header = envelope.getHeader();

    // Header Element : wsse:Security
    Name name = new PrefixedQName(
      "http://schemas.xmlsoap.org/ws/2002/04/secext",
      "Security", "wsse");
    SOAPElement securityElement = header.addHeaderElement(name);

    // Header Sub-Element : wsse:UsernameToken
    SOAPElement usernameToken =
      securityElement.addChildElement("UsernameToken", "wsse");

    // SOAP Element wsse:Username
    SOAPElement username =
      usernameToken.addChildElement("Username", "wsse");
    // Credentials are read from the communication layer each time a message is built.
    username.setValue(communicationLayer.getUserName());

    // SOAP Element wsse:Password
    SOAPElement password =
      usernameToken.addChildElement("Password", "wsse");
    password.setValue(communicationLayer.getPassword());

    // SOAP Body
    SOAPBody body = envelope.getBody();
    // Per SAAJ, addDocument moves the Document's root element into the body and invalidates the
    // Document, so callers must not reuse it afterwards.
    body.addDocument(document);

    return message;
  }


  public SOAPMessage send(SOAPCommunicationLayer aCommunicationLayer,
                          SOAPMessage aMessage)
    throws DataServicesException
  {
    // A raw SOAPMessage is sent as given, without the security header that buildSOAPMessage adds,
    // and its reply is returned unchecked.
    return send(aCommunicationLayer, aMessage, TIME_OUT_UNSET);
  }

  private SOAPMessage send(SOAPCommunicationLayer aCommunicationLayer,
                           SOAPMessage aMessage,
                           long aTimeOut)
    throws DataServicesException
  {
    // The sender is resolved from the layer's protocol on each send.
    final SOAPOverProtocolSender sender = SOAPClientBridge.getSOAPOverProtocolSender(aCommunicationLayer);
    return sender.sendAndWaitReply(aCommunicationLayer, aMessage, aTimeOut);
  }
  
  public Element send(SOAPCommunicationLayer aCommunicationLayer,
                      AbstractXMLBean aBean)
    throws DataServicesException
  {
    return send(aCommunicationLayer, aBean, TIME_OUT_UNSET);
  }

  public Element send(SOAPCommunicationLayer aCommunicationLayer,
                      AbstractXMLBean aBean,
                      long aTimeOut)
    throws DataServicesException
  {
    try
    {
      // The bean becomes a fresh Document and goes through the same envelope, send and payload
      // checks as a caller-supplied Document.
      return send(aCommunicationLayer,
                  aBean.toDocument(),
                  aTimeOut);
    }
    catch (ParserConfigurationException ex)
    {
      throw new DataServicesException("Unable to generate XML document from request.", ex);
    }
  }

  public Element send(SOAPCommunicationLayer aCommunicationLayer, Document aDocument)
    throws DataServicesException
  {
    return send(aCommunicationLayer, aDocument, TIME_OUT_UNSET);
  }

  private Element send(SOAPCommunicationLayer aCommunicationLayer, Document aDocument, long aTimeOut)
    throws DataServicesException
  {
    try
    {
      final SOAPMessage request = buildSOAPMessage(aCommunicationLayer, aDocument);
      final SOAPMessage response = send(aCommunicationLayer, request, aTimeOut);
      if (response == null)
      {
        // A null reply is reported as an IOException, so the catch below wraps it with the
        // send-failure message.
        throw new IOException("The soap response is null");
      }

      final SOAPBody soapBody = response.getSOAPBody();
      if (soapBody.getFault() != null)
      {
        // The fault string becomes the exception message. Being a DataServicesException, it passes
        // through the catch clauses below unchanged.
        throw new DataServicesException(soapBody.getFault().getFaultString());
      }

      // Exactly one child element is required. Text nodes such as whitespace around the payload
      // are not counted.
      final NodeList children = soapBody.getChildNodes();
      Element payload = null;
      int length = 0;
      for (int i = 0; i < children.getLength(); i++)
      {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
        {
          payload = (Element)children.item(i);
          length++;
        }
      }
      if (length == 0)
      {
        throw new DataServicesException("Void SOAP Message.");
      }
      // Example: a body with two sibling elements gives a length of 2 and fails here, even if one
      // of them is the expected response.
      if (length > 1)
      {
        throw new DataServicesException("Too many content is response.");
      }

      // The single child element is the payload.
      return payload;

    }
    catch (SOAPException soapException)
    {
      throw new DataServicesException("Unable to build SOAP Message request.", soapException);
    }
    catch (IOException ioException)
    {
      throw new DataServicesException("Unable to send SOAP Message request due to IOException.", ioException);
    }
    catch(DataServicesException ex)
    {
      // Rethrown as is, so faults and payload errors keep their own message instead of being
      // wrapped by the generic catch that follows.
      throw ex;
    }
    catch (Exception ex)
    {
      throw new DataServicesException("Unable to send SOAP Message request.", ex);
    }
  }

  /**
   * Caution use it only on async sendings.
   */
  public Element sendWithInfiniteTimeOut(
    SOAPCommunicationLayer aCommunicationLayer, AbstractXMLBean aBean)
    throws DataServicesException
  {
    // Passes 0, which the HTTP sender applies as both connect and read timeout, so the call can
    // block until the peer answers or the connection drops.
    return send(aCommunicationLayer, aBean, TIME_OUT_INFINITE);
  }
}
