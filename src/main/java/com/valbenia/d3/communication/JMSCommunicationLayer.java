/*
 * Provides the JMS flavour of the communication layer: a message type plus a communication queue
 * and an archive queue, next to the user name and password held by the parent. It is either built
 * from values or parsed from a jms-protocol element, in which case the physical queue names are
 * resolved through the VM's JMS environment. addCommunicationLayer writes a jms-protocol element
 * back. Queue names are read on demand through getQueueName, which turns a missing queue or a
 * JMSException into placeholder text. equals and hashCode work on those names and the message type
 * rather than on the Queue objects.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.ObjectUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.jms.JMSConnector;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.naming.NamingException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class JMSCommunicationLayer extends SOAPCommunicationLayer
{
    private final String messageType;
    private final Queue communicationQueue;
    private final Queue archiveQueue;

    public JMSCommunicationLayer(final String aUserName, final String aPassword, final String aMessageType, final Queue anCommunicationQueue, final Queue anArchiveQueue)
    {
        super(aUserName, aPassword);
        this.messageType = aMessageType;
        this.communicationQueue = anCommunicationQueue;
        this.archiveQueue = anArchiveQueue;
    }

    public JMSCommunicationLayer(final Element aProtocolElement) throws DataServicesException
    {
        // The parent reads the user name and password from the authentication element before the
        // JMS-specific children are read.
        super(aProtocolElement);
        this.messageType = D3XmlUtils.getElementText(aProtocolElement, "jms-message-type", true);
        try
        {
            // A NamingException from resolving either physical queue name is wrapped in a
            // DataServicesException, so callers handle a single checked exception type.
            this.communicationQueue = VM.getJMSEnvironment().getCommunicationQueueFromPhysicalName(D3XmlUtils.getElementText(aProtocolElement, "jms-communication-queue", false));

            this.archiveQueue = VM.getJMSEnvironment().getArchiveQueueFromPhysicalName(D3XmlUtils.getElementText(aProtocolElement, "jms-archive-queue", false));
        }
        catch (NamingException anEx)
        {
            throw new DataServicesException("Can not create JMS communication layer.", anEx);
        }
    }

    @Override
    public SOAPMessageHelper.Protocol getProtocol()
    {
        return SOAPMessageHelper.Protocol.JMS;
    }

    public String getCommunicationQueueName()
    {
        return getQueueName(communicationQueue);
    }

    public String getArchiveQueueName()
    {
        return getQueueName(archiveQueue);
    }

    public Queue getCommunicationQueue()
    {
        return communicationQueue;
    }

    public Queue getArchiveQueue()
    {
        return archiveQueue;
    }

    public String getMessageType()
    {
        return messageType;
    }

    @Override
    public void addCommunicationLayer(final Document aDocument, final Element aCommunicationLayerElement)
    {
        // Queue elements are built only for configured queues; a null queue is left out of the
        // output rather than written as a placeholder.
        final Element archiveQueueElement = (this.archiveQueue != null) ? D3XmlUtils.createElementWithText(aDocument, "jms-archive-queue", getArchiveQueueName()) : null;
        final Element communicationQueueElement = (this.communicationQueue != null) ? D3XmlUtils.createElementWithText(aDocument, "jms-communication-queue", getCommunicationQueueName()) : null;
        final Element jmsProtocolElement = aDocument.createElementNS(null, "jms-protocol");
        // Children are appended in a fixed order: authentication, archive queue, communication
        // queue, then message type.
        jmsProtocolElement.appendChild(getAuthenticationElement(aDocument));
        if (archiveQueueElement != null)
        {
            jmsProtocolElement.appendChild(archiveQueueElement);
        }
        if (communicationQueueElement != null)
        {
            jmsProtocolElement.appendChild(communicationQueueElement);
        }
        // The message-type text comes from the JMS environment's current repository ID, not from
        // the messageType field.
        jmsProtocolElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "jms-message-type", VM.getJMSEnvironment().getCurrentRepositoryId()));
        aCommunicationLayerElement.appendChild(jmsProtocolElement);
    }

    public String toString()
    {
        return "Communication queue: " + getQueueName(this.communicationQueue) + " Archive queue: " + getQueueName(this.archiveQueue);
    }

    /**
     * Returns "[Not configured]" for a null queue and "[Undefined]" after logging a JMSException.
     * These texts feed toString, equals and hashCode, so two layers whose archive queues both fail
     * compare equal on that field.
     */
    private String getQueueName(final Queue aQueue)
    {
        if (aQueue == null)
        {
            return "[Not configured]";
        }
        try
        {
            return aQueue.getQueueName();
        }
        catch (JMSException aJmsEx)
        {
            JMSConnector.getConnector().logJMSException(aJmsEx);
            return "[Undefined]";
        }
   }

    protected boolean isEquals(SOAPCommunicationLayer anObj)
    {
        if (!(anObj instanceof JMSCommunicationLayer))
        {
            return false;
        }
        final JMSCommunicationLayer jmsComm = (JMSCommunicationLayer) anObj;
        // Queue names are compared, not Queue instances, so two layers resolved separately from
        // the same physical names are equal; user name and password were already compared by the
        // parent's equals.
        if (ObjectUtils.notEquals(getArchiveQueueName(), jmsComm.getArchiveQueueName()))
        {
            return false;
        }
        if (ObjectUtils.notEquals(getCommunicationQueueName(), jmsComm.getCommunicationQueueName()))
        {
            return false;
        }
        return !ObjectUtils.notEquals(getMessageType(), jmsComm.getMessageType());
    }

    public boolean isHTTP()
    {
        return false;
    }

    public boolean isJMS()
    {
        return true;
    }

    /**
     * Only the communication queue is checked, and it must have a non-empty name; the archive
     * queue may be missing. A JMSException is logged and counted as invalid.
     */
    public boolean isValid()
    {
        if (communicationQueue == null)
        {
            return false;
        }
        try
        {
            return !StringUtils.isEmpty(communicationQueue.getQueueName());
        }
        catch (JMSException aJmsEx)
        {
            JMSConnector.getConnector().logJMSException(aJmsEx);
            return false;
        }
    }

    public int hashCode()
    {
        final StringBuilder sb = new StringBuilder();
        if (getArchiveQueueName() != null)
        {
            sb.append(getArchiveQueueName());
        }
        if (getCommunicationQueueName() != null)
        {
            sb.append(getCommunicationQueueName());
        }
        if (getMessageType() != null)
        {
            sb.append(getMessageType());
        }
        // Concatenates the same fields that equals compares, plus the credentials, so equal layers
        // produce the same string and therefore the same hash. A null user name or password is
        // appended as the text "null".
        return sb.append(getUserName()).append(getPassword()).toString().hashCode();
    }

}
