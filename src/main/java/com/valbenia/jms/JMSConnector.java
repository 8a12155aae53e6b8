/*
 * Holds the one process-wide JMS connection that the archive sender, the archive receiver and
 * listeners share. Only getConnectionForListener creates the connection, lazily and under the
 * instance lock, retrying every six seconds while the failure has a socket cause, then starting
 * it. getConnection and createSession never connect and fail when no connection exists.
 * connectionTS identifies the current connection, so resetConnection closes only the one the
 * caller saw. doShutdown stops the retries and closes the connection.
 */
package com.valbenia.jms;

import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.communication.JMSCommunicationLayer;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.service.Archive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public final class JMSConnector
{
    /**
     * Pause between connection attempts, 6000 ms. It is logged as 6 seconds by dividing by 1000.
     */
    private static final long DURATION_IN_MS_FOR_RETRY_CONNECTION = 1000L * 6L;
    
    /**
     * Created eagerly when the class loads, so every caller shares one connection state.
     */
    private static final JMSConnector INSTANCE = new JMSConnector();

    public static JMSConnector getConnector()
    {
        return INSTANCE;
    }
    
    /**
     * The JMS connection
     */
    private Connection connection;
    
    /**
     * The JMS connection timestamp
     */
    private long connectionTS;
    
    /**
     * Must stop JMS connector
     */
    private boolean isShutdown = false;
    
    
    private JMSConnector()
    {
        
    }
    
    
    /**
     * A null group id selects correlation mode. Otherwise group mode sends aSequenceCount
     * messages, and aCorrelId is ignored.
     */
    public void sendArchive (JMSCommunicationLayer aCommunicationLayer, String aCorrelId, String aGroupId, int aSequenceCount, Archive archive) throws DataServicesException
    {
        if (aGroupId == null)
        {
            D3JMSMessageSender.createByCorrelId(aCommunicationLayer, aCorrelId).send(archive);
        }
        else
        {
            D3JMSMessageSender.createByGroupID(aCommunicationLayer, aGroupId, aSequenceCount).send(archive);
        }
    }
    
    /**
     * The mode comes from the flag rather than from which id is null, so a caller must pass the id
     * that matches the flag.
     */
    public Archive receiveArchive (boolean useJMSXGroupID, String aCorrelId, String aGroupId, int aSequenceCount)
        throws DataServicesException
    {
        if (useJMSXGroupID)
        {
            return D3JMSMessageReceiver.createByGroupId(aGroupId, aSequenceCount).receiveArchive();
        }
        return D3JMSMessageReceiver.createByCorrelId(aCorrelId).receiveArchive();
    }

    /**
     * Serializes the whole SOAP message into memory and sets it as the body of a text message. The
     * message is created by, and belongs to, the given session.
     */
    TextMessage getTextMessage(Session aSession, SOAPMessage aSoapMessage) 
    		throws SOAPException, IOException, JMSException
    {
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    aSoapMessage.writeTo(bos);
	    TextMessage textMessage = aSession.createTextMessage();
	    textMessage.setText(EncodingUtils.byteArrayOutputStreamToString(bos));
	    return textMessage;
    }

    /**
     * Only tests whether a connection reference is held. It never attempts to connect.
     */
    public boolean isConnected()
    {
        return this.connection != null;
    }
    
    /**
     * Unlike getInternalConnection, this never creates a connection. Before a listener has
     * connected, callers get a JMSException.
     */
    public Connection getConnection() 
            throws JMSException
    {
        if (this.connection == null)
        {
            throw new JMSException("Cannot get JMS connection for reason: the broker is not connected");
        }
        return this.connection;
    }

    Connection getConnectionForListener() 
            throws JMSException
    {
        try
        {
            // Errors are logged here and rethrown unchanged, so the caller sees the original
            // exception.
            return getInternalConnection();
        }
        catch (JMSException jmsEx)
        {
            getConnector().logJMSException(jmsEx);
            throw jmsEx;
        }
    }

    private Connection getInternalConnection()
            throws JMSException
    {
        /* get immediately connection */
        if (this.connection != null)
        {
            // Fast path without the lock: an existing connection is returned at once.
            return this.connection;
        }
        
        /* try to start connection */
        synchronized (this)
        {
            // Counts only socket failures, and only to throttle warnings. Attempts 1 and 2 log the
            // reason, attempt 3 announces silent mode, and later attempts just sleep.
            int connNo = 0;
            // Leaves the loop on success or shutdown, or by throwing. Socket failures retry with
            // no upper limit.
            while (true)
            {
                if (this.isShutdown)
                {
                    // If shutdown was requested before a connection was made, the method returns
                    // null.
                    break;
                }            
                try
                {
                    // The timestamp is taken right after creation. It becomes the identity that
                    // resetConnection compares against.
                    this.connection = VM.getJMSEnvironment().getConnectionFactory().createConnection();
                    this.connectionTS = System.currentTimeMillis();
                    VM.log.dataServicesDebug("Create JMS connection for timestamp [" 
                            + this.connectionTS + "] done.");
                    break;
                }
                catch (Exception ex)
                {
                    // A SocketException anywhere in the cause chain is treated as the broker being
                    // unreachable, so the attempt is retried.
                    SocketException socketException = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(ex, SocketException.class);
                    if (socketException != null)
                    {
                        connNo++;
                        if (connNo < 3)
                        {
                            VM.log.dataServicesWarn("Try to start JMS connections aborted, "
                                    + "retry in " + (JMSConnector.DURATION_IN_MS_FOR_RETRY_CONNECTION / 1000) + " second(s), for reason: " + socketException);
                        }
                        else if (connNo == 3)
                        {
                            VM.log.dataServicesWarn("Try to start JMS connections aborted, "
                                    + "retry in " + (JMSConnector.DURATION_IN_MS_FOR_RETRY_CONNECTION / 1000) + " second(s). Switch to silent mode !");
                        }
                        ThreadUtils.sleepCatchingInterrupt(JMSConnector.DURATION_IN_MS_FOR_RETRY_CONNECTION);
                        continue;
                    }
                    // Other failures end the loop. A JMSException is rethrown as is, otherwise the
                    // first JMSException in the cause chain. Anything else is logged as a kernel
                    // error and replaced by a generic JMSException that carries no cause.
                    if (ex instanceof JMSException)
                    {
                        throw (JMSException)ex;
                    }
                    JMSException jmsException = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(ex, JMSException.class);
                    if (jmsException != null)
                    {
                        throw jmsException;
                    }
                    String message = "Unauthorized exception on JMS connection creation.";
                    VM.log.kernelError(message, ex);
                    throw new JMSException(message + ": Please contact an administrator.");
                }
            }
            if (this.connection != null)
            {
                // Starting the connection lets its consumers receive messages. It is skipped when
                // the loop ended through shutdown with no connection.
                this.connection.start();
            }
            return this.connection;
        }
    }
    
    public Session createSession() 
            throws JMSException
    {
        // Sessions are non-transacted and AUTO_ACKNOWLEDGE, so a received message is acknowledged,
        // and leaves the queue, without any explicit call.
        return this.getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
    }
    
    public void doShutdown()
    {
        // The flag is set before closing, so a retry loop exits at its next check instead of
        // reconnecting.
        this.isShutdown = true;
        this.closeConnection();
        VM.getJMSEnvironment().doShutdown();
    }
    
    /**
     * Returns false when the caller's timestamp is stale or no connection exists. For example, a
     * listener holding timestamp 1000 after the connection was recreated at 2000 leaves the newer
     * connection alone. The first comparison runs outside the lock.
     */
    boolean resetConnection (long aConnectionTS)
    {
        if (this.connectionTS != aConnectionTS)
        {
            return false;
        }
        synchronized (this)
        {
            if (this.connection == null)
            {
                return false;
            }
            try
            {
                this.connection.close();
                VM.log.dataServicesDebug("Reset JMS connection for timestamp [" 
                        + aConnectionTS + "] done.");
            }
            catch (JMSException aE)
            {
                getConnector().logJMSException(aE);
                VM.log.dataServicesDebug("Reset JMS connection abort for timestamp [" 
                        + aConnectionTS + "]");
            }
            finally
            {
                // Cleared even if close failed, so the next getConnectionForListener creates a
                // fresh connection.
                this.connection = null;
                this.connectionTS = 0L;
            }
            return true;
        }
    }
    
    private synchronized void closeConnection ()
    {
        // Closing twice is harmless: once the connection is cleared, later calls return here.
        if (this.connection == null)
        {
            return;
        }
        try
        {
            this.connection.close();
            VM.log.dataServicesDebug("Close JMS connection for timestamp [" 
                    + this.connectionTS + "] done.");
        }
        catch (JMSException jmsEx)
        {
            getConnector().logJMSException(jmsEx);
            VM.log.dataServicesError("Cannot close JMS connection.", jmsEx);
        }
        finally
        {
            // Cleared whether or not close succeeded, which also resets the timestamp to 0.
            this.connection = null;
            this.connectionTS = 0L;
        }
    }
    
    /**
     * Callers capture this value to pass to resetConnection later. A value of 0 means no
     * connection.
     */
    long getConnectionTS ()
    {
        return this.connectionTS;
    }

    public void logJMSException(JMSException ex)
    {
        // Logs the vendor error code, or "unknown" when it is null, with the linked exception as
        // the cause when there is one. The JMSException itself is not logged.
        String errorCode = ex.getErrorCode();
        if (ex.getLinkedException() != null)
        {
            VM.log.dataServicesError("JMS exception with vendor-specific error code [" 
                    + (errorCode != null ? errorCode : "unknown")
                    + "]. Here is the linked exception: ", ex.getLinkedException());
        }
        else
        {
            VM.log.dataServicesError("JMS exception with vendor-specific error code [" 
                    + (errorCode != null ? errorCode : "unknown")
                    + "]. Linked exception does not exist.");
        }
    }
}
