/*
 * Wraps a JMSEnvironment built at construction and exposes it as a public API. If building it
 * fails with NoClassDefFoundError, the environment stays null. In that case the activation queries
 * and archive-size methods answer false or unbounded, while the queue, factory, settings and
 * isShutdown getters throw IllegalStateException. Other exceptions from the environment
 * constructor, such as invalid D3 settings, are not caught and leave the facade constructor.
 */
package com.valbenia.jms;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;

import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.naming.NamingException;

/** Facade to the JMS environment. */
public final class JMSFacade
{
	// Catches a NoClassDefFoundError raised when the JMS runtime classes are missing: null is returned
	// so that the accessors can answer an expected value instead of crashing.
	private static JMSEnvironment createJMSEnvironment(PropertiesFacade aProperties)
	{
		try 
		{
	        return new JMSEnvironment(aProperties);
		} 
		catch (NoClassDefFoundError t)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Could not initialize JMS environment, reason: ");
			sb.append(ExceptionUtils.toStringForLogWithCauses(t));
			VM.log.kernelWarn(sb.toString());
			return null;
		}
	}
	
	/**
	 * Null only when the JMS classes could not be loaded; never reassigned.
	 */
	private final JMSEnvironment jmsEnvironment;
    public JMSFacade(PropertiesFacade properties)
    {
    	jmsEnvironment = createJMSEnvironment(properties);
    }
    
    private void throwIfNotInitialized()
    {
		if(jmsEnvironment == null)
		{
			throw new IllegalStateException("JMS environment not yet initialized through web application init.");
		}
    }
    
	private boolean isInitialized()
	{
		if(jmsEnvironment == null)
		{
			return false;
		}
		return true;
	}
    
	/**
	 * Does nothing when the environment is missing, so callers can call it unconditionally.
	 */
	public void doShutdown()
	{
		if (isInitialized())
		{
			jmsEnvironment.doShutdown();
		}
	}
	
    public ConnectionFactory getConnectionFactory()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getConnectionFactory();
    }

    public Queue getD3MasterQueue()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getD3MasterQueue();
    }

    public Queue getD3ReplyQueue()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getD3ReplyQueue();
    }

    public Queue getD3ArchiveQueue()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getD3ArchiveQueue();
    }

    public Queue getD3CommunicationQueue()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getD3CommunicationQueue();
    }
	
    public int getListenerThreadsJMSCount()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getListenerThreadsJMSCount();
    }
    
    public Queue getCommunicationQueueFromPhysicalName(String aQueue)throws NamingException
    {
    	throwIfNotInitialized();
        return jmsEnvironment.getCommunicationQueueFromPhysicalName(aQueue);
    }
    
    public Queue getArchiveQueueFromPhysicalName(String aQueue)throws NamingException
    {
    	throwIfNotInitialized();
        return jmsEnvironment.getArchiveQueueFromPhysicalName(aQueue);
    }
    
    public Queue getQueueFailure()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getQueueFailure();
    }

    public Queue getQueueIn()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getQueueIn();
    }
    
    public int getReplyTimeOut()
    {
    	throwIfNotInitialized();
        return jmsEnvironment.getReplyTimeOut();
    }
    
    public long getD3Expiration()
    {
        throwIfNotInitialized();
        return jmsEnvironment.getD3Expiration();
    }

    /**
     * True only for a positive configured size; the unbounded value 0 and a missing environment
     * both give false.
     */
    public boolean hasArchiveMaxSize()
    {
    	if(isInitialized())
    	{
    		return jmsEnvironment.getArchiveMaxSize() > 0;
    	}
    	return false;
    }
    
    /**
     * Returns 0, meaning unbounded, both when no limit is set and when the environment is missing,
     * and never throws.
     */
    public int getArchiveMaxSize()
    {
    	if(hasArchiveMaxSize())
    	{
    		return jmsEnvironment.getArchiveMaxSize();
    	}
    	return JMSEnvironment.JMS_D3_ARCHIVE_MAX_SIZE_UNBOUNDED;
    }

    public boolean shallUseJMSXGroupId(boolean isArchiveExceedLimit)
    {
    	if(isInitialized())
    	{
    		return jmsEnvironment.shallUseJMSXGroupId(isArchiveExceedLimit);
    	}
    	return false;
    }

    public String getMasterRepositoryId()
    {
    	throwIfNotInitialized();
        return jmsEnvironment.getMasterRepositoryId();
    }
    
    /**
     * Needs the environment even though the id comes from the default repository declaration,
     * formatted as hex.
     */
    public String getCurrentRepositoryId()
    {
    	throwIfNotInitialized();
    	return Repository.getDefault().getDeclaration().getRepositoryId().formatToHexString();
    }
    
    public boolean isActivatedJMS()
    {
    	if(isInitialized())
    	{
    		return jmsEnvironment.isActivatedJMS();
    	}
    	return false;
    }
    
    public boolean isActivatedDataServicesJMS()
    {
    	if(isInitialized())
    	{
    		return jmsEnvironment.isActivatedDataServicesJMS();
    	}
    	return false;
    }
    
    public boolean isActivatedD3JMS()
    {
    	if(isInitialized())
    	{
    		return jmsEnvironment.isActivatedD3JMS();
    	}
    	return false;
    }
    
    /**
     * Reflects the resolved failure queue rather than the property, so a true property whose
     * lookup returned null gives false. getQueueFailure cannot throw here because initialization
     * is checked first.
     */
    public boolean isActivatedQueueFailure()
    {
    	if(isInitialized())
    	{
    		return getQueueFailure() != null;
    	}
    	return false;
    }
    
    /**
     * Unlike the activation flags, this throws when the environment is missing.
     */
    public boolean isShutdown()
    {
    	throwIfNotInitialized();
        return jmsEnvironment.isShutdown();
    }
}
