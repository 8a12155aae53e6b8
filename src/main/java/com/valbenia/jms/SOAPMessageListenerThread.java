/*
 * Runs one consumer loop that takes SOAP requests off a JMS queue, hands each one to a
 * JMSSOAPConnector built on the same session, and sends a reply when the handled message asks for
 * one. The constructor opens an auto-acknowledge session and, in D3 mode, limits the consumer to
 * messages whose JMS type matches the current repository id. run() loops until the owning
 * JMSManagerThread reports shutdown. A closed consumer or an IllegalStateException makes it ask
 * the manager for a connection reset and exit, while other receive failures are retried with
 * growing pauses. When the loop ends, the thread unregisters itself from the manager.
 */
package com.valbenia.jms;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.dataservices.util.DsaLogHelper;
import com.valbenia.service.UserReference;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;

public final class SOAPMessageListenerThread implements Runnable
{
 /** The name of the thread **/ 
  protected static final String THREAD_NAME = "ebx-jmsListener-";

 /** The consumer **/ 
  private final MessageConsumer consumer;
  
 /** The listener **/ 
  private final JMSSOAPConnector messageListener;
  
  private final JMSManagerThread jmsManagerThread;
  /**
   * Connection timestamp handed back to the manager with every resetConnection call made by this
   * thread.
   */
  private final long connectionTS;
  
  /** Is it the D3 usage **/
  private final boolean isD3;
  
  protected SOAPMessageListenerThread(
    JMSManagerThread jmsManagerThread,
    Queue aQueue,
    Connection aConnection,
    long aConnectionTS,
    boolean isD3)
    throws JMSException
  {
    this.jmsManagerThread = jmsManagerThread;
    this.connectionTS = aConnectionTS;
	this.isD3 = isD3;
    
    // Non-transacted with automatic acknowledgement, so a message is acknowledged when receive
    // returns, before it is handled or answered.
    final Session session = aConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    if (this.isD3)
    {

      final String jmsType = VM.getJMSEnvironment().getCurrentRepositoryId();
        consumer = session.createConsumer(aQueue, JMSMessageSelectorUtils.buildSelectorByJMSType(jmsType));
    }
    else
    {
      consumer = session.createConsumer(aQueue);
    }

    if (DsaLogHelper.isLogDebug(this.isD3))
    {
      DsaLogHelper.logDebug(this.isD3,"Create " + JMSLogHelper.buildLogFor(consumer, aQueue));
    }

    
    this.messageListener = new JMSSOAPConnector(session);
  }


  
  @Override
  public void run()
  {
	// Counts receive failures in a row; any successful receive sets it back to zero, and it drives
	// the pause length in handleErrorInReceiveMessage.
	int consecutiveReceiveErrorsCount = 0;
    while(!this.jmsManagerThread.isShutdown()) // tant que le manager tourne...
    {
      Message message = null;
      try
      {
        // Blocks with no time-out, so shutdown is only noticed once a message arrives, a receive
        // fails or the consumer is closed.
        message = this.consumer.receive();
        if (DsaLogHelper.isLogDebug(this.isD3))
        {
          DsaLogHelper.logDebug(this.isD3,"Received " + JMSLogHelper.buildLogFor(message));
        }
        consecutiveReceiveErrorsCount = 0;
      }
      catch (final Throwable ex)
      {
    	consecutiveReceiveErrorsCount++;
    	// True after a reset request or after the fourth failure in a row, which ends the loop;
    	// otherwise the next iteration tries receive again.
    	boolean shallStopThread = this.handleErrorInReceiveMessage(consecutiveReceiveErrorsCount, ex);
    	if (shallStopThread)
    	{
    		break;
    	}
        continue;
      }
      
      // A blocking receive returns null when the consumer has been closed, so the thread requests
      // a new connection and stops instead of spinning on null.
      if (message == null)
      {
        // reset the connection
        DsaLogHelper.logWarn(this.isD3,"JMS MessageConsumer has been apparently closed. Thread is terminated, reset connection necessary.");
        this.jmsManagerThread.resetConnection(this.connectionTS);
        break;
      }
      
      final JMSHandleMessage handleMessage = new JMSHandleMessage(message);
      
      // Ex: CreateUser
      this.handleMessageSafely(handleMessage);
      
      // Read only after handleMessageSafely has run, so the handling step decides whether a reply
      // is sent.
      if (handleMessage.doReply() == true)
      {
        try
        {
          // Send the SOAP Response
          this.messageListener.replyToIncomingMessage(handleMessage);
        }
        catch (final Throwable ex)
        {
          // When sending the reply fails, JMS failures are first logged through the connector,
          // then an error reply is attempted for every kind of throwable, and only an Error is
          // thrown on.
          if (ex instanceof JMSException)
          {
            JMSConnector.getConnector().logJMSException((JMSException) ex);
          }
          // all other exception should go there
          this.messageListener.replyForErrorSafely(handleMessage, ex);
          if (ex instanceof Error)
          {
          // dedicated RUNTIME Error... to Indicate that the component will be broken...
          ExceptionUtils.rethrowException(ex);
          }
        }
        
        // Log the reply
        if (DsaLogHelper.isLogDebug(this.isD3))
        {
            UserReference userReference = null;
            if (handleMessage.getSession() != null)
            {
              userReference = handleMessage.getSession().getUserReference();
            }
            try
            {
              DsaLogHelper.logDebug(this.isD3,handleMessage.getSOAPResponseContent(), null, userReference);
            }
            catch (final Exception e)
            {
              DsaLogHelper.logError(this.isD3,"Unable to log the SOAP response", e);
            }
         }
      }
        
      // Reached for every received message, whether or not a reply was due, unless an Error was
      // rethrown above.
      handleMessage.deleteTempFileIfExists();
    }
    this.jmsManagerThread.removeListener(Thread.currentThread());
  }



	/**
	 * Keeps a RuntimeException from the handler from ending the loop: it is logged and the message
	 * still goes through the reply check; Errors are not caught here.
	 */
	private void handleMessageSafely(final JMSHandleMessage aHandleMessage)
	{
		try
		{
	        this.messageListener.handleMessage(aHandleMessage);
		}
		catch (RuntimeException ex)
		{
            // Should never happen
			DsaLogHelper.logError(this.isD3,"Unexpected error in JMS error...", ex);
		}
	}



	private boolean handleErrorInReceiveMessage(
			int consecutiveReceiveErrorsCount, 
			final Throwable ex)
	{
		// Treated as an unusable connection: no pause, a reset is requested at once and the loop
		// is told to stop.
		if (ex instanceof javax.jms.IllegalStateException)
		{
          DsaLogHelper.logError(this.isD3,"JMS error in receive message, queue connection should be reset.");
		  this.jmsManagerThread.resetConnection(this.connectionTS);
		  return true;
		}
		
		if (ex instanceof JMSException)
		{
		  final JMSException jmsEx = (JMSException) ex;
		  JMSConnector.getConnector().logJMSException(jmsEx);
		  DsaLogHelper.logError(this.isD3,"JMS error in receive message.", jmsEx);
		}
		else
		{
		  DsaLogHelper.logError(this.isD3,"Unexpected error in JMS receive message...", ex);
		}
		// Pause in milliseconds grows by one second per failure: 1100, 2100, 3100 and 4100 for
		// counts 1 to 4, and after the 4100 ms pause the method returns true.
		final int duration = 100 + (consecutiveReceiveErrorsCount * 1000);
		try
		{
		  Thread.currentThread().sleep(duration);
		  return consecutiveReceiveErrorsCount > 3;
		}
		catch (final InterruptedException ex1)
		{
		  // An interrupt during the pause is wrapped and thrown out of run().
		  throw new RuntimeException(ex1);
		}
	}
}
