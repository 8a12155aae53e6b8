package com.daldador.boot.jndi;

import com.daldador.boot.BootException;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.Queue;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;

/**
 * This class is only for JMS queue(s)-type resources.
 * 
 * Verify if the queue resource is defined in the deployment.
 * 
 * Scan the initial context or web application context looking for Queue.
 */
public final class JNDIIntrospectorForJMSQueues {

  /**
   * Keyed by path relative to the scanned root. A second binding under the same path replaces the
   * first.
   */
  private final Map<String, Queue> queueByWebappContext = new HashMap<String, Queue>();

  /**
   * Initialized before the constructor body runs, so a BootException from the initial context
   * aborts construction.
   */
  private final JNDIContextAccessor contextAccessor = new JNDIContextAccessor();

  /**
   * Constructor.
   */
  public JNDIIntrospectorForJMSQueues() {
    // try to scan within the deployment descriptor.
    collectDeclaredQueues(null, true);

    // try to scan within the initial context
    if (this.queueByWebappContext.isEmpty()) {
      // The initial-context scan runs only when the webapp scan found no queue.
      collectDeclaredQueues(null, false);
    }

    VM.log.kernelDebug("JNDI: Declared relative queue resource reference names in webapp context: "
        + this.queueByWebappContext.keySet() + ".");
  }

  /**
   * Look at the web application contexts java:comp/env or the initial context,
   * this will apply to the queue classes that implement the Queue interface.
   * 
   * @param aRelativeNameInWebAppContext
   *          relative name is the the name in the webapp context.
   * @param isFromWebAppContext
   *          indicate if should search in initial or webapp context.
   */
  private void collectDeclaredQueues(String aRelativeNameInWebAppContext, boolean isFromWebAppContext) {

    // A null enumeration means the path could not be listed. The scan of this branch then ends
    // quietly.
    NamingEnumeration<Binding> namingList = getNamingEnumeration(aRelativeNameInWebAppContext, isFromWebAppContext);
    if (namingList == null) {
      return;
    }

    List<String> dirs = new ArrayList<String>();

    while (namingList.hasMoreElements()) {
      Binding element;
      try {
        element = namingList.nextElement();
      } catch (Exception ignore) {
        // A binding that fails to be read is skipped, and the rest of the enumeration is still
        // read.
        continue;
      }
      if (element == null) {
        continue;
      }

      handleBinding(aRelativeNameInWebAppContext, element, dirs);
    }

    try {
      namingList.close();
    } catch (NamingException ignore) {
      // no op
    }

    // Recursion runs after the enumeration is closed, so only one enumeration is open at a time.
    Iterator<String> ite = dirs.iterator();
    while (ite.hasNext()) {
      String subDir = ite.next();
      collectDeclaredQueues(subDir, isFromWebAppContext);
    }
  }

  /**
   * Get an enumeration of the JNDI bindings.
   * 
   * @param aRelativeNameInWebAppContext
   *          relative name is the the name in the webapp context.
   * @param isFromWebAppContext
   *          indicate if should search in initial or webapp context.
   * @return the list of JNDI bindings.
   */
  private NamingEnumeration<Binding> getNamingEnumeration(String aRelativeNameInWebAppContext,
      boolean isFromWebAppContext) {

    // The webapp scan lists its root in the initial context and its sub-paths in the webapp
    // context. The initial-context scan lists every level in the initial context.
    if (aRelativeNameInWebAppContext == null || !isFromWebAppContext) {
      // look in initial context
      String path = null;
      if (isFromWebAppContext) {
        path = JNDIContextAccessor.JAVA_COMP_ENV;
      } else if (aRelativeNameInWebAppContext != null) {
        path = aRelativeNameInWebAppContext;
      } else {
        path = JNDIContextAccessor.ITSELF;
      }

      try {
        return this.contextAccessor.getInitialContext().listBindings(path);
      } catch (Throwable ex) {
        VM.log.kernelInfo("JNDI: cannot list " + path + " in initial context. Error: " + ex);
        return null;
      }
    }

    // look in webapp context
    Context webAppContext = this.contextAccessor.getWebAppContext();
    if (webAppContext == null) {
      // Reached when recursing below the root while 'java:comp/env' could not be resolved at
      // construction.
      throw new IllegalStateException("This application server does not have access to 'java:comp/env' context.");
    }

    try {
      return webAppContext.listBindings(aRelativeNameInWebAppContext);
    } catch (Throwable ex) {
      VM.log.kernelInfo("JNDI: cannot list " + aRelativeNameInWebAppContext + " in webapp context. Error: " + ex);
      return null;
    }
  }

  /**
   * Records a queue binding, or a sub-context to scan later.
   */
  private void handleBinding(String aPath, Binding anElement, List<String> dirs) {

    if (anElement == null) {
      return;
    }

    Object value = anElement.getObject();
    if (value == null) {
      return;
    }

    // Example: path "jms" and name "EBX_QueueIn" give "jms/EBX_QueueIn". At the root the name
    // stands alone.
    StringBuilder relativeNameInWebAppContext = new StringBuilder();
    if (aPath != null) {
      relativeNameInWebAppContext.append(aPath);
      if (!aPath.endsWith("/")) {
        relativeNameInWebAppContext.append("/");
      }
    }
    relativeNameInWebAppContext.append(anElement.getName());

    if (value instanceof Context) {
      dirs.add(relativeNameInWebAppContext.toString());
    }

    else if (value instanceof Reference) {
      Reference ref = (Reference) value;
      if (isResourceImplementInterface(ref, Queue.class)) {
        String relativeName = relativeNameInWebAppContext.toString();
        // The queue is looked up again by its relative name. A BootException from that lookup ends
        // the whole scan and the constructor.
        Queue queue = JNDI_DeploymentEntries.getJMSQueue(relativeName);
        this.queueByWebappContext.put(relativeName, queue);
      }
    }

    else if (value instanceof Queue) {
      String relativeName = relativeNameInWebAppContext.toString();
      Queue queue = JNDI_DeploymentEntries.getJMSQueue(relativeName);
      this.queueByWebappContext.put(relativeName, queue);
    }
  }

  /**
   * Verifies if the reference fits with a given interface.
   * 
   * @param aReference
   *          a reference object
   * @param anInterface
   *          anInterface the interface which the reference should implement.
   * @return true if the reference implements the given interface.
   */
  private boolean isResourceImplementInterface(Reference aReference, Class<Queue> anInterface) {
    String referenceClassName = aReference.getClassName();
    Class<?> referenceClass;
    try {
      // Class.forName resolves with this class's loader. A class that loader cannot see makes the
      // reference count as not a queue.
      referenceClass = Class.forName(referenceClassName);
    } catch (ClassNotFoundException ignore) {
      return false;
    }

    if (anInterface.isAssignableFrom(referenceClass)) {
      return true;
    }
    return false;
  }

  /**
   * @param aRelativeResourceName
   *          the relative name of the queue.
   * @return the queue object instance
   * @throws BootException
   *           when the resource is not accessible in the deployment entries.
   */
  public Queue getJMSQueue(String aRelativeResourceName) throws BootException {
    // Returns null for a name never collected, and for every name once feedRemainingQueuesToMap
    // has run.
    return this.queueByWebappContext.get(aRelativeResourceName);
  }

  /**
   * Add all remaining queues in the specific queue set.<br>
   * But do not add those queues with reserved relative names:<br>
   * jms/EBX_QueueIn<br>
   * jms/EBX_QueueFailure<br>
   * jms/EBX_D3MasterQueue<br>
   * jms/EBX_D3CommunicationQueue<br>
   * jms/EBX_D3ReplyQueue<br>
   * jms/EBX_D3ArchiveQueue<br>
   * 
   * @param specificQueues
   *          the set.
   * 
   * @see #getJMSQueue(String)
   */
  public void feedRemainingQueuesToMap(Set<Queue> specificQueues) {

    // Removal is by exact key, so reserved names are dropped only when collected at exactly those
    // relative paths.
    JNDI_DeploymentEntries.removeJMSReservedQueueNames(this.queueByWebappContext);

    if (this.queueByWebappContext.isEmpty()) {
      VM.log
          .kernelInfo("JNDI: Deployment entries does not contain additional relative queue resource reference names in webapp context.");
      return;
    }

    VM.log.kernelInfo("JNDI: Deployment entries contain " + this.queueByWebappContext.size()
        + " additional relative queue resource reference names in webapp context: "
        + this.queueByWebappContext.keySet() + ".");

    // The Set drops a queue it already holds by equals.
    for (Queue queue : this.queueByWebappContext.values()) {
      specificQueues.add(queue);
    }

    // Cleared after feeding, so a second call adds nothing.
    this.queueByWebappContext.clear();
  }
}
