/*
 * Serves a SOAP request that arrived as a JMS message and sends the answer back over JMS using one
 * JMS session. handleMessage authenticates the request, runs the operation through
 * EBXSOAPConnector into a temporary XML file, and records the session and the response file on the
 * JMSHandleMessage. On failure, replyForErrorSafely replaces that response with a SOAP fault and,
 * when a failure queue is configured, forwards the original request there. replyToIncomingMessage
 * then sends the content held by the handle to the request's reply-to destination, setting the
 * correlation ID and the message type.
 */
package com.valbenia.jms;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.daldador.boot.VM;
import com.daldador.front.Connector;
import com.daldador.front.ConnectorLayer;
import com.valbenia.dataservices.connector.EBXSOAPConnector;
import com.valbenia.dataservices.connector.SessionConnectorUtils;
import com.valbenia.dataservices.util.DsaLogHelper;
import com.valbenia.service.UserReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.NamingException;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * <code>JMSSOAPConnector</code> is the SOAP connector via JMS.
 * 
 */
final class JMSSOAPConnector
  implements ConnectorLayer
{
  /**
   * The JMS session is used to create every producer and outgoing message in both reply paths.
   */
  private final Session session;
  
  /**
   * @param aSession the session
   */
  protected JMSSOAPConnector(Session aSession) {
    this.session = aSession;
  }
  
  protected void handleMessage(JMSHandleMessage aHandleMessage) {
    // The performance entry covers the whole request; its error message is set in both failure
    // branches before the fault reply is built.
    PerformanceEntry perfEntry = PerformanceLogHelper.startDataService();
    SessionImpl session = null;
    try {
          // SOAP Request
          // ****************************
          // Build the SOAP request.
          SOAPMessage soapRequest = aHandleMessage.getSoapRequest();
          
          // Authentication
          // ****************************
          // Handle authentication
          session = (SessionImpl)SessionConnectorUtils.handleAuthentication(this, soapRequest);
          // Stored early so that a later failure can build the fault, and log the user, with the
          // authenticated session.
          aHandleMessage.setSession(session);
          
          // Log Debug
          // ****************************
          // Log the SOAP request content
          if (VM.log.dataServicesIsDebug()) {
            VM.log.dataServicesDebug(aHandleMessage.getSoapRequestText(), null, session.getUserReference());
          }
          
          // SOAP Response
          // ****************************
          // Execute operation and manage the response
          perfEntry.setInfo1(session.getTrackingInfo());
          // The response is written to a temporary file rather than held in memory; the file
          // reference is stored on the handle only after the stream is closed.
          File soapResponseFile = File.createTempFile("soapResponse_JMS", ".xml", FileUtils.getTemporaryRoot(false));
          FileOutputStream fos = new FileOutputStream(soapResponseFile);
          EBXSOAPConnector.getInstance().onSOAPMessage(fos, aHandleMessage.getSoapRequestOperation(), session, null, perfEntry, SOAPMessageHelper.Protocol.JMS); 
          fos.close();
          aHandleMessage.setSOAPResponseFile(soapResponseFile);
    } catch (Error ex) {
        // **************************************
        // Reply to error
        VM.log.kernelError("JMS SOAP connector abort on error.", ex);
        // Building the fault reply is attempted, and an Error raised by that attempt is swallowed,
        // so the original Error is the one rethrown below.
        try {
          perfEntry.setErrorMessage(ex.toString());
          this.replyForErrorSafely(aHandleMessage, ex);
        } catch (Error e) {       
          // **************************************
          // No more error catch !
        }
        // **************************************
        // Rethrow the original error
        ExceptionUtils.rethrowException(ex);          
    }
    catch (Exception ex) {
        // **************************************
        // Reply to error
        perfEntry.setErrorMessage(ex.toString());
        // Ordinary exceptions are turned into a fault response and not propagated, so the caller
        // can still reply to the sender.
        this.replyForErrorSafely(aHandleMessage, ex);        
    }
    perfEntry.endMeasureAndLog();
  }
  
  /**
   * Never throws a checked exception: JMS failures and other failures are logged, so it can be
   * called from a catch block. The session on the handle may still be null if authentication
   * failed; the fault is then built with a null session, and no user is logged.
   */
  protected void replyForErrorSafely(JMSHandleMessage aHandleMessage, Throwable exception) {
    try {
        // **************************************
        // Clear any temporary SOAP response file
        aHandleMessage.deleteTempFileIfExists();

        // **************************************
        // Build a SOAP with an exception
        SOAPMessage response = SOAPMessageHelper.addFaultToSoap(SOAPMessageHelper.Protocol.JMS, null, aHandleMessage.getSession(), exception);
        // Asks the SAAJ message to write the leading XML declaration when it is serialized.
        response.setProperty("javax.xml.soap.write-xml-declaration", "true");
        aHandleMessage.setSOAPResponseFile(response);
        
        // **************************************
        // Send the request message, if a queue failure is defined, to the queue failure
        Queue queueFailure = VM.getJMSEnvironment().getQueueFailure();
        // Without a configured failure queue only the fault response is prepared, and the request
        // message is not kept anywhere.
        if (queueFailure != null) {
          // Create the message producer
          MessageProducer queueProducerFailure = this.session.createProducer(queueFailure);
          if (DsaLogHelper.isLogDebug(aHandleMessage.isD3Message())) {
            DsaLogHelper.logDebug(aHandleMessage.isD3Message(), "Create " + JMSLogHelper.buildLogFor(queueProducerFailure));
          }
 
          // Send the request message
          Message message = aHandleMessage.getJMSRequest();
          // Sends the original request message unchanged, so the failure queue holds what was
          // received rather than the fault.
          queueProducerFailure.send(message);
          if (DsaLogHelper.isLogDebug(aHandleMessage.isD3Message())) {
            DsaLogHelper.logDebug(aHandleMessage.isD3Message(), "Sent " + JMSLogHelper.buildLogFor(message));
          }
          // Reached only when send succeeds; if send throws, the producer is left to the JMS
          // session.
          queueProducerFailure.close();
        }
    } catch (JMSException jms) {
      JMSConnector.getConnector().logJMSException(jms);
      DsaLogHelper.logError(aHandleMessage.isD3Message(), "Unable to send back the request message to the queue failure", jms);
    } catch (Exception soap) {
      UserReference userReference = aHandleMessage.getSession() != null ? aHandleMessage.getSession().getUserReference() : null;
      VM.log.dataServicesError("Unable to handle SOAP Error message", soap, null, userReference);    
    }
  }
  
  protected void replyToIncomingMessage(JMSHandleMessage handleMessage) throws NamingException, JMSException, SOAPException, IOException {
    Destination jmsReplyTo = handleMessage.getJMSRequest().getJMSReplyTo();
    // Without a reply-to destination nothing is sent, and only an error is logged.
    if (jmsReplyTo == null) {
        DsaLogHelper.logError(handleMessage.isD3Message(), "Incoming JMS message has no 'replyTo'. Cannot answer to the message.");
    } else {
        // **************************************
        // Create the producer.
        MessageProducer queueProducerOut = this.session.createProducer(jmsReplyTo);
        TextMessage messageOut = this.session.createTextMessage();
        String jmsCorrelationId;
        boolean isD3 = handleMessage.isD3Message();
        // D3 replies carry the request's message ID as their correlation ID and expire after the
        // D3 expiration time. Other replies echo the request's own correlation ID, which may be
        // null.
        if(isD3) {
          jmsCorrelationId = handleMessage.getJMSRequest().getJMSMessageID();
          queueProducerOut.setTimeToLive(VM.getJMSEnvironment().getD3Expiration());
        }else {
          jmsCorrelationId = handleMessage.getJMSRequest().getJMSCorrelationID();
        }
        if (DsaLogHelper.isLogDebug(isD3)) {
          DsaLogHelper.logDebug(isD3, "Create " + JMSLogHelper.buildLogFor(queueProducerOut));
        }
        
        // **************************************
        // Build the response
        if (jmsCorrelationId != null) {
          messageOut.setJMSCorrelationID(jmsCorrelationId);
        }
        
        // Message type
        String jmsType = handleMessage.getJMSRequest().getJMSType();
        // The request's JMS type is copied so that a consumer filtering with a JMSType selector
        // gets the matching reply.
        if (jmsType != null) {
            messageOut.setJMSType(jmsType);
        }

        // Message content
        messageOut.setText(handleMessage.getSOAPResponseContent());
        
        // **************************************
        // Send the response
        try {
          // The producer is closed in the finally block whether or not the send succeeds.
          queueProducerOut.send(messageOut);
          if (DsaLogHelper.isLogDebug(isD3)) {
            DsaLogHelper.logDebug(isD3, "Sent " + JMSLogHelper.buildLogFor(messageOut));
          }
        } finally {
          queueProducerOut.close();
        }
    }
   
  }
  
  @Override
  public Connector getConnector() {
    // Identifies this layer as the SOAP over JMS connector.
    return Connector.SOAP_JMS;
  }

}
