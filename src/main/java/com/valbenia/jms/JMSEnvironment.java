/*
 * Reads the JMS settings from the properties once, at construction, and turns them into fixed
 * flags, limits and JNDI-resolved queues that the accessors then return. The constructor works in
 * three tiers. When JMS is off, everything is null or default. When it is on, the connection
 * factory, the inbound queue and the optional failure queue are resolved. Only when D3 over JMS is
 * also enabled and the D3 mode is not single node are the D3 queues, timeout, expiration and
 * archive limits read and checked, and any invalid value throws. Queues left over after the
 * standard lookups are kept in a set, so that physical queue names can be mapped back to queue
 * objects. Apart from that set, which is filled once in the constructor, the only mutable state is
 * the shutdown flag.
 */
package com.valbenia.jms;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot.VM;
import com.daldador.boot.jndi.JNDIIntrospectorForJMSQueues;
import com.daldador.boot.jndi.JNDI_DeploymentEntries;
import com.valbenia.d3.D3Repository;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.naming.NamingException;

final class JMSEnvironment
{
    // Command
    private static final String JMS_ACTIVATE                                 = "ebx.jms.activate";
    
    // Queue manager
    private static final String JMS_ACTIVATE_QUEUE_FAILURE                   = "ebx.jms.activate.queueFailure";
    /**
     * A value of 64 or more is not clamped but replaced by the default of 3, so 100 gives 3 while
     * 63 is kept.
     */
    private static final String JMS_LISTENER_THREADS_COUNT                   = "ebx.jms.listeners.count";
    private static final int    JMS_LISTENER_THREADS_COUNT_DEFAULT_VALUE     = 3;
    private static final int    JMS_LISTENER_THREADS_MAX_VALUE               = 64;
    
    /** The prefix of the physical name for destination  */
    private static final String QUEUE_PROTOCOL = "queue://";
    
    // D3
    private static final String JMS_D3_ACTIVATE                              = "ebx.jms.d3.activate";
    private static final String JMS_D3_REPLY_TIMEOUT                         = "ebx.jms.d3.reply.timeout";
    private static final String JMS_D3_EXPIRATION                            = "ebx.jms.d3.expiration";
    private static final String JMS_D3_ARCHIVE_MAX_SIZE                      = "ebx.jms.d3.archiveMaxSizeInKB";
    private static final String JMS_D3_MASTER_REPOSITORY_ID                  = "ebx.jms.d3.master.repositoryId"; 
    /**
     * The reply timeout default and maximum are held as strings and parsed with Integer.parseInt
     * wherever they are used.
     */
    private static final String JMS_D3_REPLY_TIMEOUT_DEFAULT_VALUE           = "10000";
    private static final String JMS_D3_REPLY_TIMEOUT_MAX_VALUE               = "3600000";
    
    /**
     * An expiration of 0 counts as undefined and skips the rule that the expiration must be at
     * least the reply timeout.
     */
    private static final long JMS_D3_EXPIRATION_UNDEFINED                    = 0;
    private static final long JMS_D3_EXPIRATION_DEFAULT_VALUE                = 60 * 60 * 1000; // 1 heure
    
    /** Unbounded busy archive list. */
    protected static final int JMS_D3_ARCHIVE_MAX_SIZE_UNBOUNDED             = 0;
    /** The minimum size of a busy archive before it is considered as full */
    private static final int JMS_D3_ARCHIVE_MAX_SIZE_MIN_VALUE               = 100;
    
    private final boolean activateJMS;
    private final ConnectionFactory connectionFactory;
    private final Queue queueIn;
    private final Queue queueFailure; 
    private final boolean activateDataServicesJMS;
    private final boolean activateQueueFailure;
    private final int listenerThreadsJMSCount;
    private final boolean activateD3JMS;
    private final Queue  d3MasterQueue;
    private final Queue  d3ReplyQueue;
    private final Queue  d3ArchiveQueue;
    private final Queue  d3CommunicationQueue;
    private final int replyTimeOut;
    private final long d3Expiration;
    private final int archiveMaxSize;
    private final String masterRepositoryId;
    
    /** Specific queues remaining after the standard queues are resolved */ 
    private final Set<Queue> specificQueues = new HashSet<Queue>();
    
    /**
     * Set only by doShutdown and never cleared.
     */
    private boolean shutdown = false;

    
    /**
     * Every final field is assigned on each branch. A non-numeric listener count, timeout,
     * expiration or archive size makes Integer.parseInt throw NumberFormatException out of the
     * constructor.
     */
    protected JMSEnvironment(PropertiesFacade properties)
    {
        // Check if JMS is activated
        String activateJMSString = properties.getPropertyOrNull(JMS_ACTIVATE);
        
        // Only a value that Boolean.valueOf reads as true, case-insensitively, enables JMS;
        // anything else, such as "yes", leaves it off.
        if(StringUtils.isEmpty(activateJMSString) || !Boolean.valueOf(activateJMSString).booleanValue())
        {
            activateJMS                 = false;
            
            activateDataServicesJMS     = false;
            activateQueueFailure        = false;
            this.listenerThreadsJMSCount = 0;
            
            connectionFactory           =  null;
            queueIn                     =  null;
            queueFailure                =  null;
            
            activateD3JMS               =  false;
            d3MasterQueue               =  null;
            d3ReplyQueue                =  null;
            d3ArchiveQueue              =  null;
            d3CommunicationQueue        =  null;
            // Even with JMS off, the D3 numeric settings keep their defaults rather than zero, so
            // the getters still return 10000 and one hour.
            replyTimeOut                =  Integer.parseInt(JMS_D3_REPLY_TIMEOUT_DEFAULT_VALUE);
            d3Expiration                =  JMS_D3_EXPIRATION_DEFAULT_VALUE;
            archiveMaxSize              =  JMS_D3_ARCHIVE_MAX_SIZE_UNBOUNDED;
            masterRepositoryId          =  null;
            archiveSegmentationMode = ArchiveSegmentationMode.AUTOMATIC;
            
        }
        else
        {
           	activateJMS                 = true;
            
            String activateQueueFailureString = properties.getPropertyOrNull(JMS_ACTIVATE_QUEUE_FAILURE);
            // An empty string is not special-cased here, but Boolean.valueOf turns it into false,
            // so the result matches the null case.
            if(activateQueueFailureString == null)
            {
                activateQueueFailure = false;
            }
            else
            {
                activateQueueFailure = Boolean.valueOf(activateQueueFailureString).booleanValue();
            }            
            
            String listenerThreadsJMSCountString = properties.getPropertyOrNull(JMS_LISTENER_THREADS_COUNT);
            if(StringUtils.isEmpty(listenerThreadsJMSCountString))
            {
                this.listenerThreadsJMSCount = JMS_LISTENER_THREADS_COUNT_DEFAULT_VALUE;
            }
            else
            {
            	// A negative value is kept as is and later disables data services over JMS, in the
            	// same way as 0.
            	int listenerThreadsJMSCount = Integer.parseInt(listenerThreadsJMSCountString);
            	if(listenerThreadsJMSCount >= JMS_LISTENER_THREADS_MAX_VALUE)
            	{
            		VM.log.dataServicesWarn("Configured JMS listeners count cannot exceed ("+JMS_LISTENER_THREADS_MAX_VALUE+"), automaticaly set default listeners count ("+JMS_LISTENER_THREADS_COUNT_DEFAULT_VALUE+")");
            		this.listenerThreadsJMSCount = JMS_LISTENER_THREADS_COUNT_DEFAULT_VALUE;
            	}
            	else
            		this.listenerThreadsJMSCount = listenerThreadsJMSCount;
            }
            
            // The factory is looked up whether or not the inbound queue is found.
            connectionFactory = JNDI_DeploymentEntries.getJMSConnectionFactory("jms/EBX_JMSConnectionFactory");
            
            JNDIIntrospectorForJMSQueues queuesIntrospector = new JNDIIntrospectorForJMSQueues();
            
            queueIn = queuesIntrospector.getJMSQueue("jms/EBX_QueueIn");
            // A missing inbound queue is not fatal: only a warning is logged and data services
            // keep HTTP.
            if(queueIn == null)
            {
            	activateDataServicesJMS = false;
            	VM.log.kernelWarn("JMS Queue for relative resource environment name 'jms/EBX_QueueIn' cannot be retrieved."
            			+" Data services uses HTTP(s) protocol to receive SOAP requests.");
            }
            else
            {
                // With a count of 0 or less, the queue is still kept but data services over JMS
                // are disabled.
                if(this.listenerThreadsJMSCount > 0)
                {
                    activateDataServicesJMS = true;
                }
                else
                {
                    activateDataServicesJMS = false;
                    VM.log.dataServicesWarn("Configured JMS listeners count by property 'ebx.jms.listeners.count' is set to 0.");
                }
            }
            
            if(activateQueueFailure)
            {
                // The lookup may still return null; JMSFacade.isActivatedQueueFailure reports
                // whether this queue resolved, not what the property said.
                queueFailure = queuesIntrospector.getJMSQueue("jms/EBX_QueueFailure");
            }
            else
            {
                queueFailure = null;
            }
            
            final D3Repository.Mode d3Mode = properties.getD3Properties().getMode();
            String activateD3JMSString = properties.getPropertyOrNull(JMS_D3_ACTIVATE);
            
            // SINGLE_NODE mode forces the disabled branch even when the D3 JMS property is true.
            if(StringUtils.isEmpty(activateD3JMSString) || 
                    !Boolean.valueOf(activateD3JMSString).booleanValue() ||
                    D3Repository.Mode.SINGLE_NODE.equals(d3Mode))
            {
                activateD3JMS        = false;
                d3MasterQueue        = null;
                d3ReplyQueue         = null;
                d3ArchiveQueue       = null;
                d3CommunicationQueue = null;
                replyTimeOut         = Integer.parseInt(JMS_D3_REPLY_TIMEOUT_DEFAULT_VALUE);
                d3Expiration         = JMS_D3_EXPIRATION_DEFAULT_VALUE;
                archiveMaxSize       = JMS_D3_ARCHIVE_MAX_SIZE_UNBOUNDED;
                masterRepositoryId   = null;
                archiveSegmentationMode = ArchiveSegmentationMode.AUTOMATIC;
            }
            else
            {
                activateD3JMS = true;
                String timeOutString = properties.getPropertyOrNull(JMS_D3_REPLY_TIMEOUT);
                if(StringUtils.isEmpty(timeOutString))
                {
                    replyTimeOut = Integer.parseInt(JMS_D3_REPLY_TIMEOUT_DEFAULT_VALUE);
                }
                else
                {
                	int timeOut = Integer.parseInt(timeOutString);
                	// As with the listener count, a value at or above the maximum falls back to
                	// the default, so 3600000 gives 10000 while 3599999 is kept.
                	if(timeOut >= Integer.parseInt(JMS_D3_REPLY_TIMEOUT_MAX_VALUE))
                	{
                		VM.log.dataServicesWarn("Configured JMS D3 reply timeout cannot exceed ("+JMS_D3_REPLY_TIMEOUT_MAX_VALUE+"), automaticaly set default listeners count ("+JMS_D3_REPLY_TIMEOUT_DEFAULT_VALUE+")");
                		replyTimeOut = Integer.parseInt(JMS_D3_REPLY_TIMEOUT_DEFAULT_VALUE);
                	}
                	else
                		replyTimeOut = timeOut;
                }
                
                final String expirationString = properties.getPropertyOrNull(JMS_D3_EXPIRATION);
                if(StringUtils.isEmpty(expirationString))
                {
                    d3Expiration = JMS_D3_EXPIRATION_DEFAULT_VALUE;
                }
                else
                {
                    // replyTimeOut must already be set because this check uses it. With a timeout
                    // of 10000, an expiration of 5000 throws, while 0 and 20000 are accepted. The
                    // property is parsed as an int even though the field is a long.
                    int expiration = Integer.parseInt(expirationString);
                    if (expiration != JMS_D3_EXPIRATION_UNDEFINED && expiration < replyTimeOut)
                    {
                        throw new EbxRuntimeException("The value of the property '"+JMS_D3_EXPIRATION+"' must be equals to ("+JMS_D3_EXPIRATION_UNDEFINED+") or higher than ("+replyTimeOut+").");
                    }
                    d3Expiration = expiration;
                }
                
                final String archiveMaxSizeString = properties.getPropertyOrNull(JMS_D3_ARCHIVE_MAX_SIZE);
                if(StringUtils.isNotEmpty(archiveMaxSizeString))
                {
                    int value = Integer.parseInt(archiveMaxSizeString);
                    // 0 means unbounded; any other value must be at least 100, so 50 or a negative
                    // value throws and 100 is accepted.
                    if (value != JMS_D3_ARCHIVE_MAX_SIZE_UNBOUNDED && value < JMS_D3_ARCHIVE_MAX_SIZE_MIN_VALUE)
                    {
                        throw new EbxRuntimeException("The value of the property '"+JMS_D3_ARCHIVE_MAX_SIZE+"' must be equals to ("+JMS_D3_ARCHIVE_MAX_SIZE_UNBOUNDED+") or higher than ("+JMS_D3_ARCHIVE_MAX_SIZE_MIN_VALUE+").");
                    }
                    archiveMaxSize = value;
                }
                else
                {
                    archiveMaxSize = JMS_D3_ARCHIVE_MAX_SIZE_UNBOUNDED;
                }

                final String archiveSegmentationMode = properties.getPropertyOrNull(HIDDEN_D3_ARCHIVE_SEGMENTATION_MODE);
                if(StringUtils.isEmpty(archiveSegmentationMode))
                {
                	this.archiveSegmentationMode = ArchiveSegmentationMode.AUTOMATIC;
                }
                else
                {
                	// The property must match "correlid", "groupid" or "automatic" exactly and
                	// case-sensitively; any other value makes parse throw.
                	this.archiveSegmentationMode = ArchiveSegmentationMode.parse(archiveSegmentationMode);
                }

                // Only the master-slave and slave modes need a master repository id and the master
                // queue; other D3 modes leave both null.
                if (D3Repository.Mode.MASTER_SLAVE == d3Mode || D3Repository.Mode.SLAVE == d3Mode)
                {
                    masterRepositoryId = properties.getPropertyRequired(JMS_D3_MASTER_REPOSITORY_ID);
                    d3MasterQueue = queuesIntrospector.getJMSQueue("jms/EBX_D3MasterQueue");
                    if(d3MasterQueue == null)
                    {
                        throw new EbxRuntimeException("The JMS queue for relative resource name 'jms/EBX_D3MasterQueue' cannot be null if D3 JMS activated on D3 slave or hub mode.");
                    }
                }
                else
                {
                    masterRepositoryId = null;
                    d3MasterQueue = null;
                }
                
                // The reply, archive and communication queues are mandatory in every D3 mode that
                // reaches this point, and each missing one throws.
                d3ReplyQueue = queuesIntrospector.getJMSQueue("jms/EBX_D3ReplyQueue");
                if(d3ReplyQueue == null)
                {
                    throw new EbxRuntimeException("The JMS queue for relative resource name 'jms/EBX_D3ReplyQueue' cannot be null if D3 JMS activated.");
                }
                d3ArchiveQueue = queuesIntrospector.getJMSQueue("jms/EBX_D3ArchiveQueue");
                if(d3ArchiveQueue == null)
                {
                    throw new EbxRuntimeException("The JMS queue for relative resource name 'jms/EBX_D3ArchiveQueue' cannot be null if D3 JMS activated.");
                }
                d3CommunicationQueue = queuesIntrospector.getJMSQueue("jms/EBX_D3CommunicationQueue");
                if(d3CommunicationQueue == null)
                {
                	throw new EbxRuntimeException("The JMS queue for relative resource name 'jms/EBX_D3CommunicationQueue' cannot be null if D3 JMS activated.");
                }
                // This runs after all standard D3 lookups, so the set gets the queues left over
                // from them, which the physical-name lookups fall back to.
                queuesIntrospector.feedRemainingQueuesToMap(this.specificQueues);
            }
        }
    }

    protected Queue getCommunicationQueueFromPhysicalName(String aPhysicalQueueName) throws NamingException
    {
        Queue sharedQueue = this.getD3CommunicationQueue();
        try
        {
            if(sharedQueue != null && sharedQueue.getQueueName().equals(aPhysicalQueueName))
            {
                return sharedQueue;
            }
        }
        catch (JMSException ex)
        {
            VM.log.dataServicesError("JMS internal error when getting communication queue name.", ex);
        }
        Queue specificQueue = this.getSpecificQueueFromPhysicalName(aPhysicalQueueName);
        if(specificQueue != null)
        {
            return specificQueue;
        }
        // Not found
        throw new NamingException("JNDI: Communication queue for physical name '"+ aPhysicalQueueName+"' is not declared in 'ebx' context " +
                " 'jms/EBX_D3CommunicationQueue' or among specific contexts, please update 'web.xml' in webapp and assure the mapping " +
                "is correcly made in the application server.");
    }
    
    /**
     * The same two-stage search as the communication lookup, starting from the shared archive
     * queue.
     */
    protected Queue getArchiveQueueFromPhysicalName(String aQueue) throws NamingException
    {
        Queue sharedQueue = this.getD3ArchiveQueue();
        try
        {
            if(sharedQueue != null && sharedQueue.getQueueName().equals(aQueue))
            {
                return sharedQueue;
            }
        }
        catch (JMSException ex)
        {
            VM.log.dataServicesError("JMS internal error when getting queue name.", ex);
        }
        Queue specificQueue = this.getSpecificQueueFromPhysicalName(aQueue);
        if(specificQueue != null)
        {
            return specificQueue;
        }
        // Not found
        throw new NamingException("JNDI: Archive queue for physical name '"+ aQueue+"' is not declared in 'ebx' context " +
                " 'jms/EBX_D3ArchiveQueue' or among specific context, please update 'web.xml' in webapp and assure the mapping is correcly " +
                "made in the application server.");
    }
    
    private Queue getSpecificQueueFromPhysicalName(String aPhysicalQueueName)
    {
        if(aPhysicalQueueName == null)
            return null;
        for(Iterator<Queue> it = specificQueues.iterator(); it.hasNext();)
        {
            try
            {
                Queue current = it.next();
                String paramWithoutProtocol = aPhysicalQueueName.replaceFirst("^"+QUEUE_PROTOCOL, "");
                String currentWithoutProtocol = current.getQueueName().replaceFirst("^"+QUEUE_PROTOCOL, "");
                if(!paramWithoutProtocol.equals(currentWithoutProtocol))
                    continue;
                return current;
            }
            catch (JMSException ex)
            {
                VM.log.dataServicesError("JMS internal error when getting queue name.", ex);
            }
        }
        return null;
    }
    
    protected boolean isActivatedJMS()
    {
        return this.activateJMS;
    }
    
    protected boolean isActivatedDataServicesJMS()
    {
        return this.activateDataServicesJMS;
    }
    
    protected int getListenerThreadsJMSCount()
    {
        return this.listenerThreadsJMSCount;
    }
    
    protected ConnectionFactory getConnectionFactory()
    {
        return this.connectionFactory;
    }

    protected Queue getQueueIn()
	{
		return this.queueIn;
	}
    
    protected Queue getQueueFailure()
	{
		return this.queueFailure;
	}

    protected final boolean isActivatedD3JMS()
    {
        return this.activateD3JMS;
    }
    
    protected final Queue getD3MasterQueue()
    {
        return this.d3MasterQueue;
    }
    
    protected final Queue getD3ReplyQueue()
    {
        return this.d3ReplyQueue;
    }
    
    protected final Queue getD3ArchiveQueue()
    {
        return this.d3ArchiveQueue;
    }

    protected final Queue getD3CommunicationQueue()
    {
        return this.d3CommunicationQueue;
    }
    
    protected final int getReplyTimeOut()
    {
        return this.replyTimeOut;
    }
    
    protected final long getD3Expiration()
    {
        return this.d3Expiration;
    }
    protected final int getArchiveMaxSize()
    {
        return this.archiveMaxSize;
    }

    protected final String getMasterRepositoryId()
    {
        return this.masterRepositoryId;
    }

    /**
     * CORREL_ID never uses group ids and GROUP_ID always does, while AUTOMATIC returns the
     * argument. For example, AUTOMATIC with true gives true. When JMS or D3 is off, the mode is
     * AUTOMATIC, so the result follows the argument.
     */
    protected final boolean shallUseJMSXGroupId(boolean isArchiveExceedLimit)
    {
    	if(this.archiveSegmentationMode == ArchiveSegmentationMode.CORREL_ID)
    	{
    		return false;
    	}
    	if(this.archiveSegmentationMode == ArchiveSegmentationMode.GROUP_ID)
    	{
    		return true;
    	}
    	// else *automatic mode*, exclusive grouping if archive size limit reached
    	if(isArchiveExceedLimit)
    	{
    		return true;
    	}
    	return false;
    }

    protected final boolean isShutdown()
    {
        return this.shutdown;
    }
	/**
	 * Only sets the flag; nothing is closed or released here.
	 */
	protected void doShutdown()
	{
		this.shutdown = true;
	}

	/**
	 * Read only in the D3-enabled branch; on every other path the mode is AUTOMATIC.
	 */
	private final static String HIDDEN_D3_ARCHIVE_SEGMENTATION_MODE =  "ebx.jms.d3.archiveSegmentationMode";
    private final ArchiveSegmentationMode archiveSegmentationMode;
    /**
     * Each constant carries the lowercase property value that parse matches against.
     */
    private enum ArchiveSegmentationMode
    {
    	//{{ Keep same order of next declarations
		CORREL_ID   ("correlid"),
    	GROUP_ID    ("groupid"),
    	AUTOMATIC   ("automatic");
    	//}} 

		public static ArchiveSegmentationMode parse(String anArchiveSegmentationMode)
		{
			// Scans the constants in declaration order and returns the first exact match.
			for(ArchiveSegmentationMode m : ArchiveSegmentationMode.values())
			{
				if(m.value.equals(anArchiveSegmentationMode))
				{
					return m;
				}
			}
			throw new EbxRuntimeException("Unknown archive segmentation mode ["+anArchiveSegmentationMode+"]");
		}
		
		private final String value;
		
		private ArchiveSegmentationMode(String aValue)
		{
			this.value = aValue;
		}
    }

}
