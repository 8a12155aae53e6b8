package com.daldador.boot.jndi;

import com.daldador.boot.BootException;

import java.util.Map;

import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.mail.Session;
import javax.sql.DataSource;

/**
 * Constant accessors to the web application deployment resources.
 */
public final class JNDI_DeploymentEntries {

  /*
   * data source
   */

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#SQL_DATA_SOURCE}) to the JNDI
   * resource. This name is relative to 'java:comp/env' in the deployment
   * context.
   */
  public static final String SQL_DATA_SOURCE = "jdbc/EBX_REPOSITORY";

  /*
   * Mail session
   */

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#MAIL_SESSION}) to the JNDI
   * resource.
   */
  public static final String MAIL_SESSION = "mail/EBX_MAIL_SESSION";

  /*
   * JMS Connection Factory
   */

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#JMS_CONNECTION_FACTORY}) to the
   * JNDI resource.
   */
  public static final String JMS_CONNECTION_FACTORY = "jms/EBX_JMSConnectionFactory";

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#JMS_QUEUE_IN}) to the JNDI
   * resource.
   */
  public static final String JMS_QUEUE_IN = "jms/EBX_QueueIn";

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#JMS_QUEUE_FAILURE}) to the JNDI
   * resource.
   */
  public static final String JMS_QUEUE_FAILURE = "jms/EBX_QueueFailure";

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#JMS_D3_MASTER_QUEUE}) to the
   * JNDI resource.
   */
  public static final String JMS_D3_MASTER_QUEUE = "jms/EBX_D3MasterQueue";

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#JMS_D3_REPLY_QUEUE}) to the JNDI
   * resource.
   */
  public static final String JMS_D3_REPLY_QUEUE = "jms/EBX_D3ReplyQueue";

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#JMS_D3_COMMUNICATION_QUEUE}) to
   * the JNDI resource.
   */
  public static final String JMS_D3_COMMUNICATION_QUEUE = "jms/EBX_D3CommunicationQueue";

  /**
   * Deployment entry relative JNDI name ({@value
   * com.daldador.boot.jndi.JNDI_DeploymentEntries#JMS_D3_ARCHIVE_QUEUE}) to the
   * JNDI resource.
   */
  public static final String JMS_D3_ARCHIVE_QUEUE = "jms/EBX_D3ArchiveQueue";

  /**
   * Get the datasource of the repository.
   * 
   * @param aRelativeResourceName
   *          the deployment resource's name.
   * @return the datasource of the repository.
   * @throws BootException
   *           on the following cases:
   * 
   *           <ul>
   *           <li>A problem in getting the initial JNDI context.
   *           <li>A problem in finding the data source at the standard location
   *           after an exception in getting the web application JNDI context
   *           "java:comp/env".
   *           </ul>
   */
  public static DataSource getDataSource(String aRelativeResourceName) throws BootException {
    // The cast relies on the bound object being a DataSource. Any other type raises
    // ClassCastException, not BootException.
    return (DataSource) JNDIContextAccessor.lookupResource(aRelativeResourceName, DataSource.class);
  }

  /**
   * Get the java mail session.
   * 
   * @param aRelativeResourceName
   *          the deployment resource's name.
   * @return the java mail session.
   * @throws BootException
   *           when the lookup fails.
   * @see #getDataSource(String)
   */
  public static Session getJavaMailSession(String aRelativeResourceName) throws BootException {
    // Same lookup path as getDataSource; a non-Session binding fails at this cast.
    return (Session) JNDIContextAccessor.lookupResource(aRelativeResourceName, Session.class);
  }

  /**
   * Get the JMS connection factory.
   * 
   * @param aRelativeResourceName
   *          the deployment resource's name.
   * @return the JMS configuration in the deployment entries.
   * @throws BootException
   *           when the lookup fails.
   * @see #getDataSource(String)
   */
  public static ConnectionFactory getJMSConnectionFactory(String aRelativeResourceName) throws BootException {
    // Same lookup path as getDataSource; a non-ConnectionFactory binding fails at this cast.
    return (ConnectionFactory) JNDIContextAccessor.lookupResource(aRelativeResourceName, ConnectionFactory.class);
  }

  /**
   * @param aRelativeResourceName
   *          the deployment resource's name.
   * @return the JMS Queue in the deployment entries.
   * @throws BootException
   *           when the lookup fails.
   * @see #getDataSource(String)
   */
  protected static Queue getJMSQueue(String aRelativeResourceName) throws BootException {
    // Called by the queue scan for each name it collects, so a failure here propagates out of that
    // scan.
    return (Queue) JNDIContextAccessor.lookupResource(aRelativeResourceName, Queue.class);
  }

  /**
   * Remove from list of new queues for webservice request handler all reserved
   * queue names:
   * 
   * <pre>
   * EBX_QueueIn
   * EBX_QueueFailure
   * EBX_D3MasterQueue
   * EBX_D3ReplyQueue
   * EBX_D3CommunicationQueue
   * EBX_D3ArchiveQueue
   * </pre>
   * 
   * @param queueByRelativeWebappContext
   *          all remaining relative queues.
   */
  protected static void removeJMSReservedQueueNames(Map<String, Queue> queueByRelativeWebappContext) {
    // Keys must match exactly. A reserved queue collected under another path, for example one with
    // a leading prefix, stays in the map.
    queueByRelativeWebappContext.remove(JMS_QUEUE_IN);
    queueByRelativeWebappContext.remove(JMS_QUEUE_FAILURE);
    queueByRelativeWebappContext.remove(JMS_D3_MASTER_QUEUE);
    queueByRelativeWebappContext.remove(JMS_D3_COMMUNICATION_QUEUE);
    queueByRelativeWebappContext.remove(JMS_D3_REPLY_QUEUE);
    queueByRelativeWebappContext.remove(JMS_D3_ARCHIVE_QUEUE);
  }

  /**
   * Display the whole tree in context (visible only of the appropriate
   * debugging level).
   * 
   */
  public static void logJNDIContextTree() {
    // A new display per call. It does nothing unless debug logging is enabled.
    new JNDIContextTreeDisplay().logJNDIContextTree();
  }
}
