/*
 * Sends an archive's bytes to a communication layer's archive queue. It uses either one message
 * tagged with a JMSCorrelationID or a numbered series tagged with JMSXGroupID and JMSXGroupSeq,
 * with the mode fixed by the factory used. send first checks that the shared JMSConnector is
 * connected, then calls a write method. That method opens its own session and producer, copies the
 * archive's input stream into messages through a 1024-byte buffer, and releases the stream,
 * producer and session through close. Every failure reaches the caller as a DataServicesException.
 */
package com.valbenia.jms;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.boot.VM;
import com.valbenia.d3.communication.JMSCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.service.Archive;

import java.io.IOException;
import java.io.InputStream;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

final class D3JMSMessageSender
{
    /**
     * Supplies the destination queue, and in correlation mode also the protocol label written to
     * the info log.
     */
    private final JMSCommunicationLayer commLayer;
    
    private final boolean useJMSXGroupId;
    
    private final String correlId;
    
    private final String groupId;
    
    /**
     * The exact number of group messages sent. The receiver reads the same count of sequence
     * numbers, so both sides must agree on it.
     */
    private final int sequenceCount;
    

    
    protected static final D3JMSMessageSender createByCorrelId (JMSCommunicationLayer aJMSCommunicationLayer, String aCorrelId)
    {
        return new D3JMSMessageSender(aJMSCommunicationLayer, false, aCorrelId, null,  1);
    }
    
    protected static final D3JMSMessageSender createByGroupID (JMSCommunicationLayer aJMSCommunicationLayer, String aGroupId, int aSequenceCount)
    {
        return new D3JMSMessageSender(aJMSCommunicationLayer, true, null, aGroupId,  aSequenceCount);
    }

    private D3JMSMessageSender (JMSCommunicationLayer aJMSCommunicationLayer, boolean useJMSXGroupId, String aCorrelId, String aGroupId, int aSequenceCount)
    {
        this.commLayer = aJMSCommunicationLayer;
        this.useJMSXGroupId = useJMSXGroupId;
        this.correlId = aCorrelId;
        
        this.groupId = aGroupId;
        this.sequenceCount = aSequenceCount;
    }
    
    
    protected void send(Archive archive) throws DataServicesException
    {
        if (!JMSConnector.getConnector().isConnected())
        {
            // Refused before any session is opened. Connection creation happens elsewhere, through
            // the listener path in JMSConnector.
            throw new DataServicesException("The broker is not connected.", true);
        }
        
        try
        {
            if (useJMSXGroupId) 
            {
                writeByGroupID(archive);
            }
            else
            {
                writeByCorrelId(archive);
            }
        }
        catch (JMSException jmsEx)
        {
            // JMS failures are logged with their vendor code first, while I/O and other failures
            // are only wrapped.
            JMSConnector.getConnector().logJMSException(jmsEx);
            throw new DataServicesException("Send archive abort.", jmsEx);
        }
        catch (Exception ex)
        {
            throw new DataServicesException("Send archive abort.", ex);
        }
    }
    
    
    private void writeByCorrelId(Archive archive)
            throws JMSException, IOException
    {
        Session session = null;
        MessageProducer queueProducerOut = null;
        InputStream in = null;
        
        try
        {
            session = JMSConnector.getConnector().createSession();
            queueProducerOut = session.createProducer(commLayer.getArchiveQueue());
            // Messages carry the environment's expiration as their time to live, so a message
            // nobody consumes expires on the broker.
            queueProducerOut.setTimeToLive(VM.getJMSEnvironment().getD3Expiration());
            if (VM.log.d3IsDebug())
            {
                VM.log.d3Debug("Create " + JMSLogHelper.buildLogFor(queueProducerOut));
            }
            
            BytesMessage messageOut = session.createBytesMessage();
            
            // Put JMSCorrelationID
            messageOut.setJMSCorrelationID(this.correlId);
            
            in = archive.computeInputStream();
            byte[] buffer = new byte[1024];
            int l;
            // The whole archive goes into this one message body before it is sent, so message size
            // grows with archive size.
            while ((l = in.read(buffer)) != -1)
            {
                messageOut.writeBytes(buffer, 0, l);
            }
            queueProducerOut.send(messageOut);
            if (VM.log.d3IsDebug())
            {
                VM.log.d3Debug("Sent " + JMSLogHelper.buildLogFor(messageOut));
            }
            
            StringBuilder sb = new StringBuilder();
            sb.append("(").append(commLayer.getProtocol()).append(") ");
            sb.append("The archive has been sent [");
            sb.append("JMSCorrelationID").append(": ").append(this.correlId);
            sb.append("]");
            VM.log.d3Info(sb.toString());
        }
        finally
        {
            close(session, queueProducerOut, in);
        }
    }
    
    
    private void writeByGroupID(Archive archive)
            throws JMSException, IOException
    {
        Session session = null;
        MessageProducer queueProducerOut = null;
        // The stream is opened before the try block. If session or producer creation then fails,
        // the finally block still closes it.
        InputStream in = archive.computeInputStream();
        
        try
        {
            session = JMSConnector.getConnector().createSession();
            queueProducerOut = session.createProducer(commLayer.getArchiveQueue());
            queueProducerOut.setTimeToLive(VM.getJMSEnvironment().getD3Expiration());
            if (VM.log.d3IsDebug())
            {
                VM.log.d3Debug("Create " + JMSLogHelper.buildLogFor(queueProducerOut));
            }
            
            int l;
            byte[] buffer = new byte[1024];
            BytesMessage msg;
            int lSum = 0;
            // The configured maximum is in kilobytes. For example, a setting of 64 gives 65536
            // bytes per message.
            int maxSizeInByte = VM.getJMSEnvironment().getArchiveMaxSize() * 1024;
            for (int i = 0 ; i < this.sequenceCount ; i++)
            {
                int seq = i + 1;
                msg = session.createBytesMessage();
                msg.setStringProperty("JMSXGroupID", this.groupId);
                msg.setIntProperty("JMSXGroupSeq", seq);
                // Fills the current message until the stream ends or the size limit is reached.
                // The limit is checked after each write, so a message can exceed it by up to 1023
                // bytes.
                while ((l = in.read(buffer)) != -1)
                {
                    // A zero-length read adds nothing, so it is skipped without touching the
                    // counter.
                    if (l == 0)
                    {
                        continue;
                    }
                    msg.writeBytes(buffer, 0, l);
                    lSum += l;
                    // start the next sequence message once the configured max size is reached
                    if ( (lSum >= maxSizeInByte)
                      && (VM.getJMSEnvironment().hasArchiveMaxSize()))
                    {
                        break;
                    }
                }
                // The byte counter restarts for each message, so the limit applies per message,
                // not per archive.
                lSum = 0;
                
                // Sent even when its body is empty. For example, with a count of 3 and the stream
                // used up by message 1, messages 2 and 3 go out empty, so the receiver still finds
                // all three sequence numbers.
                queueProducerOut.send(msg);
                if (VM.log.d3IsDebug())
                {
                    VM.log.d3Debug("Sent " + JMSLogHelper.buildLogFor(msg));
                }
                
                StringBuilder sb = new StringBuilder();
                sb.append("(").append(SOAPMessageHelper.Protocol.JMS.toString()).append(") ");
                sb.append("The archive sequence has been sent [");
                sb.append("JMSXGroupSeq").append(": ").append(seq).append(", ");
                sb.append("JMSXGroupID").append(": ").append(this.groupId);
                sb.append("]...");
                VM.log.d3Info(sb.toString());
            }
        }
        finally
        {
            close(session, queueProducerOut, in);
        }
    }
    
    
    /**
     * Each argument may be null because setup can fail part way. Resources are released in reverse
     * order of use: stream, then producer, then session.
     */
    private void close(Session session, MessageProducer queueProducerOut, InputStream in)
            throws IOException, JMSException
    {
        if (in != null)
        {
            in.close();
        }
        if (queueProducerOut != null)
        {
            queueProducerOut.close();
        }
        if (session != null)
        {
            session.close();
        }
    }
}
