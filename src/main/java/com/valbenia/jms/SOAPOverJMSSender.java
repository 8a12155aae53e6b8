/*
 * Sends one SOAP request over JMS and blocks until the matching reply arrives or a time-out
 * expires. Each call opens its own session and posts the request as a text message tagged with the
 * layer's JMS type and the shared reply queue. It then listens on that reply queue with a selector
 * matching the correlation id to the sent message's id. The producer, consumer and session are
 * closed in a finally block before the parsed reply is returned or an exception leaves. Every
 * failure reaches the caller as a DataServicesException.
 */
package com.valbenia.jms;

import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.boot.VM;
import com.valbenia.d3.communication.JMSCommunicationLayer;
import com.valbenia.d3.communication.SOAPCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.d3.SOAPOverProtocolSender;

import java.io.InputStream;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.soap.SOAPMessage;

/**
 * Implementation used to send SOAPOverJMS from a DSA.
 */
public final class SOAPOverJMSSender implements SOAPOverProtocolSender
{
   /** The queue where all SOAP reply messages will be send **/
  private final Queue replyToQueue = VM.getJMSEnvironment().getD3ReplyQueue();
  
  private static final String ERROR_CANNOT_SEND_PREFIX = "JMS: Can not send SOAP message";
  private static final String ERROR_CANNOT_RECEIVE_PREFIX = "JMS: Can not receive SOAP message";

  private static final String ERROR_CANNOT_SEND_MSG = 
    ERROR_CANNOT_SEND_PREFIX + '.';
  /**
   * Reasons are appended to these prefixes, e.g. "JMS: Can not send SOAP message, for reason: The
   * broker is not connected."
   */
  private static final String ERROR_CANNOT_SEND_MSG_FOR_REASON = 
    ERROR_CANNOT_SEND_PREFIX + ", for reason: ";
  private static final String ERROR_CANNOT_RECEIVE_MSG_FOR_REASON = 
    ERROR_CANNOT_RECEIVE_PREFIX + ", for reason: ";
  
  @Override
  public SOAPMessage sendAndWaitReply(
    SOAPCommunicationLayer aCommunicationLayer,
    SOAPMessage aRequest,
    long aTimeOut) throws DataServicesException
  {
    // Compute the time-out
    final long messageTimeToLive = VM.getJMSEnvironment().getD3Expiration();
    // 0 maps to the message time-to-live, -1 to the configured default reply time-out, and any
    // other value is used as given, e.g. 5000 waits up to 5000 ms for the reply.
    long timeOut;
    if (aTimeOut == 0L)
    {
      // no specific time-out: wait as long as the message lives
      timeOut = messageTimeToLive;
    }
    else if (aTimeOut == -1L)
    {
      // Indicates that the service should be called with the default timeout.
      timeOut = VM.getJMSEnvironment().getReplyTimeOut();
    }
    else
    {
      // means specific
      timeOut = aTimeOut;
    }
    
    try
    {
      // check if the EBX Broker runs
      // if not, send immediately an error
      if (JMSConnector.getConnector().isConnected() == false)
      {
    	  // Fails before any session is opened; being a DataServicesException, it is rethrown
    	  // unchanged by the first catch below.
    	  throw new DataServicesException(
            ERROR_CANNOT_SEND_MSG_FOR_REASON + "The broker is not connected.",
            true);
        }
      
      // Create a session. Must be closed after having handle the received message.
      final Session session = JMSConnector.getConnector().createSession();
      
      // the consumer on the ReplyTo Queue. Must be closed!
      MessageConsumer queueConsumerIn = null;
      
      // the producer on the destination Queue. Must be closed!
      MessageProducer queueProducerOut = null;

      try
      {
        // A layer of another type fails this cast with ClassCastException, which the last catch
        // wraps.
        final JMSCommunicationLayer communicationLayer = (JMSCommunicationLayer) aCommunicationLayer;
        final Queue queue = communicationLayer.getCommunicationQueue();     
        final String jmsType = communicationLayer.getMessageType();
        final TextMessage requestMessage = JMSConnector.getConnector().getTextMessage(session, aRequest); 
        // The JMS type lets a listener filter requests by selector, as the D3 listener does with
        // its repository id.
        requestMessage.setJMSReplyTo(this.replyToQueue);
        requestMessage.setJMSType(jmsType);

        queueProducerOut = session.createProducer(queue);
        // The request expires after the same time-to-live that a zero time-out waits for.
        queueProducerOut.setTimeToLive(messageTimeToLive);
        if (VM.log.d3IsDebug())
        {
          VM.log.d3Debug("Create " + JMSLogHelper.buildLogFor(queueProducerOut));
        }
        queueProducerOut.send(requestMessage);
        if (VM.log.d3IsDebug())
        {
          VM.log.d3Debug("Sent " + JMSLogHelper.buildLogFor(requestMessage));
        }
        
        // Get the response
        final String messageId = requestMessage.getJMSMessageID();
        // The id is read after send, once the provider has assigned it; only a reply whose
        // correlation id equals it is selected, so callers sharing the reply queue each receive
        // their own answer.
        final String selector = JMSMessageSelectorUtils.buildSelectorByJMSCorrelationId(messageId);
        queueConsumerIn = session.createConsumer(this.replyToQueue, selector);
        if (VM.log.d3IsDebug())
        {
          VM.log.d3Debug("Create " + JMSLogHelper.buildLogFor(queueConsumerIn, this.replyToQueue));
        }
        
        // A reply that is not a TextMessage raises ClassCastException, wrapped by the last catch.
        TextMessage responseMessage = (TextMessage)queueConsumerIn.receive(timeOut);
        if (responseMessage == null) 
        {
          final String message = ERROR_CANNOT_RECEIVE_MSG_FOR_REASON + "Timed-out (" + timeOut + ").";
          if (VM.log.d3IsDebug())
          {
            VM.log.d3Debug(message);
          }
          // E.g. with timeOut 5000: "JMS: Can not receive SOAP message, for reason: Timed-out
          // (5000)."
          throw new DataServicesException(message, true);
        }
        if (VM.log.d3IsDebug())
        {
          VM.log.d3Debug("Received " + JMSLogHelper.buildLogFor(responseMessage));
        }
        
        final String responseText = responseMessage.getText();
        // The stream is closed right after parsing, before the finally block closes the JMS
        // objects.
        try(final InputStream is = EncodingUtils.stringToByteArrayInputStream(responseText))
        {
          return SOAPMessageHelper.fromInputStreamToSoap(is);
        }
      }
      finally
      {
        // Producer and consumer stay null if the failure came before they were created, while the
        // session always exists here because it was opened before this try.
        if (queueProducerOut != null)
        {
          queueProducerOut.close();
        }
        if (queueConsumerIn != null)
        {
          queueConsumerIn.close();
        }
        session.close();
      }
    }
    catch(DataServicesException ex)
    {
      // That's a normal exception, rethrow it immediately
      throw ex;
    }
    catch(JMSException aJme)
    {
      // JMS failures are logged through the connector, then wrapped with the send message even
      // when the failure happened while receiving.
      JMSConnector.getConnector().logJMSException(aJme);
      throw new com.valbenia.dataservices.DataServicesException(ERROR_CANNOT_SEND_MSG, aJme);
    }
    catch(Exception anEx)
    {
      // Any other exception, such as a failed cast or a parse failure of the reply text, gets the
      // same wrapping.
      throw new com.valbenia.dataservices.DataServicesException(ERROR_CANNOT_SEND_MSG, anEx);
    }
  }
}
