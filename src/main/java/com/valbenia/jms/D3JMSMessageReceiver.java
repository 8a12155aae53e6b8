/*
 * Receives an archive from the JMS environment's archive queue and writes its bytes to a temporary
 * file. The mode is fixed when the object is created: either one message matched by
 * JMSCorrelationID, or a numbered series matched by JMSXGroupID and JMSXGroupSeq. receiveArchive
 * takes one session from the shared JMSConnector, reads the messages in sequence order and appends
 * each body to the same file, then closes the file and the session. Each message lookup opens its
 * own selector-bound consumer and closes it before returning.
 */
package com.valbenia.jms;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Utils;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.service.Archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;

/**
 * Callers must use the two factory methods to choose a mode, because the constructor is private.
 */
final class D3JMSMessageReceiver
{
    /**
     * When true, groupId and sequenceCount drive the receive and correlId is null. When false,
     * only correlId is used.
     */
    private final boolean useJMSXGroupId;
    
    private final String correlId;
    
    private final String groupId;
    
    /**
     * The number of group messages read, with sequence numbers 1 through this value. The
     * correlation path never reads it.
     */
    private final int sequenceCount;

    
    protected static final D3JMSMessageReceiver createByCorrelId (String aCorrelId)
    {
        return new D3JMSMessageReceiver(false, aCorrelId, null,  1);
    }
    
    protected static final D3JMSMessageReceiver createByGroupId (String aGroupId, int aSequenceCount)
    {
        // The count is not validated. A count of zero or less skips the loop, so the result wraps
        // an empty temp file.
        return new D3JMSMessageReceiver(true, null, aGroupId,  aSequenceCount);
    }

    private D3JMSMessageReceiver (boolean useJMSXGroupId, String aCorrelId, String aGroupId, int aSequenceCount)
    {
        this.useJMSXGroupId = useJMSXGroupId;
        this.correlId = aCorrelId;
        
        this.groupId = aGroupId;
        this.sequenceCount = aSequenceCount;
    }

    
    protected Archive receiveArchive()
        throws DataServicesException
    {
        // Checked before the temp file or session is created, so a disconnected broker fails fast
        // without touching the file system.
        if (!JMSConnector.getConnector().isConnected())
        {
            throw new DataServicesException("The broker is not connected.", true);
        }
        
        Session session = null;
        FileOutputStream fos = null;
        File createTempFile = null;
        try
        {
            // All message bodies are appended to this file in arrival order. It is wrapped as the
            // result only after the finally block has closed the stream.
            createTempFile = D3Utils.createArchiveTempFile(D3Utils.ArchiveType.slave, "fromJMS");
            fos = new FileOutputStream(createTempFile);
            session = JMSConnector.getConnector().createSession();
            int l;
            byte[] buffer = new byte[1024];
            BytesMessage msg;
            if (useJMSXGroupId)
            {
                // Sequence numbers start at 1. For sequenceCount 3, the selectors ask for seq 1, 2
                // and 3 in turn, so the chunks the sender split are rejoined in order.
                for (int i = 0 ; i < this.sequenceCount ; i++)
                {
                    int seq = i + 1;
                    msg = receiveMessageByGroupId(session, seq);
                    // receive() waits without a timeout, so null means the consumer or connection
                    // was closed while waiting. The whole call then yields null, and the partly
                    // written file is not wrapped.
                    if (msg == null)
                    {
                        return null;
                    }
                    // readBytes returns -1 at the end of the body. For example, a 2500-byte body
                    // is copied as 1024, 1024 and 452 bytes.
                    while ((l = msg.readBytes(buffer)) != -1)
                    {
                        fos.write(buffer, 0, l);
                    }
                }
            }
            else 
            {
                msg = receiveMessageByCorrelId(session);
                if (msg == null)
                {
                    return null;
                }
                while ((l = msg.readBytes(buffer)) != -1)
                {
                    fos.write(buffer, 0, l);
                }
            }
            fos.flush();
        }
        catch (JMSException jmsEx)
        {
            // The vendor error code is logged before wrapping. Other failures are wrapped without
            // logging, such as an IOException or a ClassCastException when a message is not a
            // BytesMessage.
            JMSConnector.getConnector().logJMSException(jmsEx);
            throw new DataServicesException("Failure occurs when receiving archive.", jmsEx);
        }
        catch (Exception ex)
        {
            throw new DataServicesException("Failure occurs when receiving archive.", ex);
        }
        finally
        {
            // Runs on every exit, including the null returns. The stream is closed before the
            // session, and an exception thrown here replaces whatever the try or catch was
            // throwing.
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException ex)
                {
                    throw new DataServicesException("Receive archive abort for closing file output stream reason.", ex);
                }
            }
            if (session != null)
            {
                try
                {
                    session.close();
                }
                catch (JMSException jmsEx)
                {
                    JMSConnector.getConnector().logJMSException(jmsEx);
                    throw new DataServicesException("Receive archive abort for closing session reason.", jmsEx);
                }
            }
        }
        // Reached only when every expected message was written and both resources closed.
        return Archive.forFile(createTempFile);
    }
    
    /**
     * Opens a consumer whose selector matches the stored correlation id and returns the first
     * matching message as a BytesMessage.
     */
    private BytesMessage receiveMessageByCorrelId(Session aSession)
            throws DataServicesException, JMSException
    {
        MessageConsumer consumer = null;
        try
        {
            String selector = JMSMessageSelectorUtils.buildSelectorByJMSCorrelationId(this.correlId);
            Queue archiveQueue = VM.getJMSEnvironment().getD3ArchiveQueue();
            consumer = aSession.createConsumer(archiveQueue, selector);
            if (VM.log.d3IsDebug())
            {
                VM.log.d3Debug("Create " + JMSLogHelper.buildLogFor(consumer, archiveQueue));
            }
            // Blocks with no timeout until a matching message arrives. Under the AUTO_ACKNOWLEDGE
            // sessions from JMSConnector, the message is then consumed from the queue.
            BytesMessage message = ((BytesMessage) consumer.receive());
            if (VM.log.d3IsDebug())
            {
                VM.log.d3Debug("Received " + JMSLogHelper.buildLogFor(message));
            }
            StringBuilder sb = new StringBuilder();
            sb.append("(").append(SOAPMessageHelper.Protocol.JMS).append(") ");
            sb.append("The archive has been received [");
            sb.append("JMSCorrelationID").append(": ").append(this.correlId);
            sb.append("]");
            VM.log.d3Info(sb.toString());
            return message;
        }
        finally
        {
            // The consumer is closed on every exit so that no selector-bound consumer stays on the
            // queue. A close failure replaces the returned message with a DataServicesException.
            if (consumer != null)
            {
                try
                {
                    consumer.close();
                }
                catch (JMSException jmsEx)
                {
                    JMSConnector.getConnector().logJMSException(jmsEx);
                    throw new DataServicesException("Receive archive abort for closing consumer reason.", jmsEx);
                }
            }
        }
    }
    
    /**
     * Matches both the group id and the given sequence number, so each call takes exactly the
     * chunk with that number, whatever order the chunks reached the queue in.
     */
    private BytesMessage receiveMessageByGroupId(Session aSession, int aGroupSeq)
            throws DataServicesException, JMSException
    {
        MessageConsumer consumer = null;
        try
        {
            String selector = JMSMessageSelectorUtils.buildSelectorByGroupIdAndSeq(this.groupId, aGroupSeq);
            Queue archiveQueue = VM.getJMSEnvironment().getD3ArchiveQueue();
            consumer = aSession.createConsumer(archiveQueue, selector);
            if (VM.log.d3IsDebug())
            {
                VM.log.d3Debug("Create " + JMSLogHelper.buildLogFor(consumer, archiveQueue));
            }
            BytesMessage message = ((BytesMessage) consumer.receive());
            if (VM.log.d3IsDebug())
            {
                VM.log.d3Debug("Received " + JMSLogHelper.buildLogFor(message));
            }
            StringBuilder sb = new StringBuilder();
            sb.append("(").append(SOAPMessageHelper.Protocol.JMS.toString()).append(") ");
            sb.append("The archive sequence has been received [");
            sb.append("JMSXGroupSeq").append(": ").append(aGroupSeq).append(", ");
            sb.append("JMSXGroupID").append(": ").append(this.groupId);
            sb.append("]...");
            VM.log.d3Info(sb.toString());
            return message;
        }
        finally
        {
            if (consumer != null)
            {
                try
                {
                    consumer.close();
                }
                catch (JMSException jmsEx)
                {
                    JMSConnector.getConnector().logJMSException(jmsEx);
                    throw new DataServicesException("Receive archive abort for closing consumer reason.", jmsEx);
                }
            }
        }
    }
}
