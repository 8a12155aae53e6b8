/*
 * Runs one background thread that keeps JMS listener threads alive until JMS shutdown. Every two
 * seconds run calls manage, which first joins listener threads that have removed themselves. It
 * then asks JMSConnector for the listener connection and builds any missing listener threads: one
 * for the D3 queue when that is activated, and enough for the general data services queue to reach
 * the configured count. It starts those threads outside the lock. All shared state (status, the
 * listener list, the D3 slot and the join list) is guarded by this instance's monitor. Once
 * isShutdown reports true, stop closes the connection and waits for the data services listeners to
 * drain before the manager thread ends.
 */
package com.valbenia.jms;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.naming.NamingException;

/**
 * The JMS manager is the JMS main thread.<br>
 * It is responsible of the JMS listeners threads management.
 * 
 */
public final class JMSManagerThread
  implements Runnable
{
    private static final String THREAD_NAME = "ebx-jmsManager";

    /**
     * Created eagerly so that getInstance always returns the same object, which serves as both the
     * Runnable and the lock for all the state below.
     */
    private static final JMSManagerThread INSTANCE = new JMSManagerThread();

    /**
     * Non-null from startThreadsIfActivatedJMS until the end of run; it is how a second start
     * request is detected and refused.
     */
    private Thread jmsManagerThread;

    private Status status = Status.STOP;
    
    /**
     * Shared by both queues, so thread name suffixes are unique across all listeners, e.g. 0 for
     * the D3 listener and then 1, 2 for data services listeners.
     */
    private final AtomicInteger listenerIndex = new AtomicInteger(0);

    /** One or more threads for general purpose queue. */
    private final List<Thread> threadsListenersForDataServices = new ArrayList<Thread>();

    /**
     * Resource names whose queue was found undeclared and already warned about, so the two-second
     * retry loop logs the warning once rather than on every pass.
     */
    private final Set<String> unavailableQueuesByResourceName = new HashSet<String>();

    /** the D3 listener */
    private Thread d3CommunicationQueueThreadListener;
    
    /**
     * Listener threads that have called removeListener and still have to be joined by the manager
     * thread.
     */
    private final List<Thread> threadsToJoin = new ArrayList<Thread>();
    
    /**
     * Initialize a new instance of <i>JMSManagerThread</i>.
     */
    private JMSManagerThread() {
    }

    // ***************************************************
    // Life cycle
    // ***************************************************

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
      // Each pass rechecks shutdown first, so a shutdown flagged by the JMS environment ends the
      // loop within one sleep period.
      for(;;) {
          if (isShutdown()) {
              break;  // for(;;)
          }
         // Any failure, including an Error, is logged and the loop keeps going, so a broker outage
         // only delays listener creation until a later pass.
         try {
             this.manage(); 
         } 
         catch (JMSException jmsEx) {
             JMSConnector.getConnector().logJMSException(jmsEx);
             VM.log.dataServicesError("JMS manager abort, for reason:", jmsEx);
         } 
         catch (Throwable t) {
             VM.log.dataServicesError("JMS manager abort, for reason:", t);
         }
         // An interrupt only logs a warning; the loop does not use interruption to stop, only the
         // shutdown status.
         try {
           Thread.sleep(2000L);
         }
         catch (InterruptedException e) {
           VM.log.dataServicesWarn("JMS manager catch not authorized interruption !");
         }
      }
     // SHUTDOWN:
     this.stop();
     // Cleared under the lock so that startThreadsIfActivatedJMS sees a consistent null once this
     // thread is about to end.
     synchronized (this) {
       this.jmsManagerThread = null;
     }
     VM.log.dataServicesInfo("JMS manager is stopped.");
    }
    
    /**
     * Takes the head of the list under the lock but joins without it, because the listener being
     * joined may itself need the lock in removeListener while it finishes. The thread is removed
     * only after join returns, so it stays listed until it has fully ended.
     */
    private void manageJoinList() {
        for (;;) {
            Thread tid;
            synchronized (this) {
                if (this.threadsToJoin.isEmpty()) {
                    return;
                }
                tid = this.threadsToJoin.get(0);
            }
            try {
                tid.join();
            } catch (InterruptedException e) { /* Ignored */ }
            synchronized (this) {
                this.threadsToJoin.remove(tid);
            }
        }
    }

    /**
     * Runs under the lock so that the listener list and the D3 slot cannot change while they are
     * being filled. The returned threads are registered but not started. An empty list means
     * nothing was missing, creation failed, or shutdown began.
     */
    private synchronized List<Thread> buildListenersToStart(Connection connection, long connectionTS) {
        List<Thread> listeners = new ArrayList<>();
        try {
            // The D3 slot is null until a listener exists, and again after that listener has
            // called removeListener, so a dead D3 listener is replaced on a later pass.
            if (this.d3CommunicationQueueThreadListener == null && VM.getJMSEnvironment().isActivatedD3JMS()) {
                Thread d3Thread = this.addListener(connection,
                                                 connectionTS,
                                                 VM.getJMSEnvironment().getD3CommunicationQueue(), "jms/EBX_D3CommunicationQueue", true);
                if(d3Thread != null) {
                    listeners.add(d3Thread);
                }
            }
            final int numberOfThreads = VM.getJMSEnvironment().getListenerThreadsJMSCount();
            // Example: with a configured count of 3 and 1 live data services listener, the loop
            // below adds 2 threads. With 3 or more live, it adds none.
            if (this.threadsListenersForDataServices.size() >= numberOfThreads) {
                return listeners;
            }
            while (!this.isShutdown() && this.threadsListenersForDataServices.size() < numberOfThreads) {
                Thread dataServicesThread = this.addListener(connection,
                                                 connectionTS,
                                                 VM.getJMSEnvironment().getQueueIn(), "jms/EBX_QueueIn", false);
                // addListener returns null when shutdown starts, when there is no connection, or
                // when the queue is undeclared. Looping on would then never end, so the loop
                // returns what it has.
                if (dataServicesThread == null) {
                    // If we cannot create more listeners then stop now.
                    return listeners;
                }
                listeners.add(dataServicesThread);
            }
        }
        catch (javax.jms.IllegalStateException ex) {
            // An IllegalStateException from the provider is taken as a broken connection, and the
            // connection matching this timestamp is reset so that a later pass can use a fresh
            // one.
            if (!this.isShutdown()) {
                VM.log.dataServicesError("Start JMS connections aborted (reset connection done), for reason:", ex);
                this.resetConnection(connectionTS);
            }
        }
        catch (JMSException ex) {
            JMSConnector.getConnector().logJMSException(ex);
            if (!this.isShutdown()) {
                VM.log.dataServicesError("Start JMS connections aborted, for reason:", ex);
            }
        }
        return listeners;
    }

    /**
     * Listener threads are started only after buildListenersToStart has released the lock, so a
     * new listener that calls back into synchronized methods does not wait on the manager.
     */
    private void manage()
      throws NamingException, JMSException {

        // Joining first reclaims listeners that ended since the last pass; their removal from the
        // list is what lets buildListenersToStart create replacements.
        this.manageJoinList();
        Connection connection = JMSConnector.getConnector().getConnectionForListener();
        long connectionTS = JMSConnector.getConnector().getConnectionTS();

        // Do not continue if the thread is shutdown
        if (this.isShutdown()) {
            // Fetching the connection may take time, so shutdown is checked again before any
            // thread is created.
            return;
        }
        
        List<Thread> listenersToStart = buildListenersToStart(connection, connectionTS);

        for (Thread listener : listenersToStart) {
            listener.start();
        }

        // Update status, start thread listeners
        if (this.changeStatus(Status.START)) {
            // changeStatus returns true only on a real transition, so this is logged once after
            // STOP (at startup or after a connection reset) rather than every two seconds.
            VM.log.dataServicesInfo("Start JMS connections done.");
        }
    }

    /** Creates a listener thread for the given queue, without starting it. */
    private synchronized Thread addListener(final Connection aConnection,
                                        final long aConnectionTS,
                                        final Queue aQueue,
                                        final String aResourceName, final boolean isD3Listener)
      throws JMSException {
        // Checked under the same lock as status changes, so no listener is registered once
        // shutdown has been latched.
        if (this.isShutdown()) {
            return null;
        }
        if (aConnection == null) {
            VM.log.dataServicesError("JMS listener creation aborts for reason: connection is undefined.");
            return null;
        }
        if (aQueue == null) {
            if (!this.unavailableQueuesByResourceName.contains(aResourceName)) {
                VM.log.dataServicesWarn("JMS listener creation aborts for reason: queue '" + aResourceName + "' is undeclared.");
                this.unavailableQueuesByResourceName.add(aResourceName);
            }
            return null;
        }

        // Memorized to display warning only one time
        if (this.unavailableQueuesByResourceName.contains(aResourceName)) {
            // Once the queue resolves again, the name is forgotten, so a later disappearance of
            // the queue is warned about again.
            this.unavailableQueuesByResourceName.remove(aResourceName);
        }
        
        SOAPMessageListenerThread runnable = new SOAPMessageListenerThread(this, aQueue, aConnection, aConnectionTS, isD3Listener);
        
        // The index is taken before the queue check below, so an unknown queue still uses up a
        // number.
        int index = listenerIndex.getAndIncrement();
        
        // Example: the first data services listener would be named
        // ebx-jmsListener-jms/EBX_QueueIn-0 if it took index 0.
        String threadName = "ebx-jmsListener-" + aResourceName + "-" + index;
        Thread listenerThread = ThreadUtils.newDaemonThread(threadName, runnable);
        
        // Queues are compared by reference with the environment's instances, so only those exact
        // objects are accepted; any other queue throws an exception before the thread is returned.
        if (VM.getJMSEnvironment().getQueueIn() == aQueue) {
            this.threadsListenersForDataServices.add(listenerThread);
        }
        else if (VM.getJMSEnvironment().getD3CommunicationQueue() == aQueue) {
            this.d3CommunicationQueueThreadListener = listenerThread; 
        } else {
            throw new IllegalArgumentException("The JMS manager cannot listen to the queue [" + aQueue.getQueueName() + "]");
        }
        listenerThread.setPriority(Thread.NORM_PRIORITY);
        return listenerThread;
    }

    /**
     * To close the connection and stop all listeners threads.
     */
    private void stop() {
        // Closing the listener connection comes first, presumably so that blocked listeners can
        // end and deregister themselves through removeListener.
        try {
            Connection qc = JMSConnector.getConnector().getConnectionForListener();
            if (qc != null) {
              qc.close();
            }
        } catch(Exception ex) {
            VM.log.dataServicesError("JMS manager close connection(s) aborted for reason:", ex);
        }
        // wait for all data services listener threads to be removed
        boolean wait = true;
        // Polls every 500 ms until removeListener has emptied the data services list; there is no
        // timeout, and the D3 listener is not waited for here.
        do {
           ThreadUtils.sleepCatchingInterrupt(500);
           synchronized (this) {
               if (this.threadsListenersForDataServices.size() == 0) {
                   wait = false;
               }
           }
        } while (wait);
        // Joins the threads that deregistered during the wait, so each of them has finished before
        // stop returns.
        this.manageJoinList();
        this.changeStatus(Status.STOP);
    }
    
    /**
     * SHUTDOWN is terminal: once set, every later call returns false and leaves it unchanged.
     * Otherwise the method returns true only when the status actually differs, e.g. STOP to START
     * gives true and START to START gives false.
     */
    private synchronized boolean changeStatus(Status aStatus) {
      if (this.status == Status.SHUTDOWN) {
        // Do not change status if shutdown
        return false;
      }
      boolean hasChanged = this.status != aStatus;
      if (hasChanged) {
        this.status = aStatus;
      }
      return hasChanged;
    }

    // ***************************************************
    // Public methods
    // ***************************************************

    /**
     * Gets the unique JMS manager instance.
     * 
     * @return the unique JMS manager instance
     */
    public static JMSManagerThread getInstance() {
      return INSTANCE;
    }

    /**
     * Starts all JMS listener threads if JMS is activated.
     */
    public synchronized void startThreadsIfActivatedJMS() {
        // When JMS is not activated, nothing is created and the manager stays idle.
        if (!VM.getJMSEnvironment().isActivatedJMS()) {
            return;
        }
        // Resets a START status to STOP; a SHUTDOWN status is left as it is by changeStatus.
        this.changeStatus(Status.STOP);
        // A manager that is still running is kept, and only a warning is logged.
        if (this.jmsManagerThread != null) {
            VM.log.dataServicesWarn("JMS Manager is already running !");
            return;
        }
        this.jmsManagerThread = ThreadUtils.newDaemonThread(THREAD_NAME, this);
        this.jmsManagerThread.setPriority(Thread.NORM_PRIORITY);
        this.jmsManagerThread.start();
    }

    // ***************************************************
    // Listener business
    // ***************************************************
    synchronized void removeListener(Thread aThread){
    	// Called with the calling listener's own thread. Removing it frees a slot in the count
    	// checked by buildListenersToStart, and clearing the D3 slot lets the next pass recreate
    	// that listener.
    	this.threadsListenersForDataServices.remove(aThread);
        if(this.d3CommunicationQueueThreadListener == aThread)
        	this.d3CommunicationQueueThreadListener = null;
        // Queued rather than joined here, because a thread cannot join itself and this runs under
        // the lock; the manager thread joins it later.
        this.threadsToJoin.add(aThread);
    }
    
    synchronized void resetConnection(long connectionTS) {
      // The timestamp lets the connector tell whether this reset concerns the connection it
      // currently holds; its answer decides whether the status drops back to STOP.
      boolean shallStop = JMSConnector.getConnector().resetConnection(connectionTS);
      if (shallStop && !this.isShutdown()) {
          this.changeStatus(Status.STOP);
      }
    }

    // ***************************************************
    // Status
    // ***************************************************
    synchronized boolean isShutdown() {
        // Besides the local status, the JMS environment's own shutdown flag is checked, and the
        // first time it is seen it is latched into SHUTDOWN, so later calls answer from the status
        // alone.
        if (Status.SHUTDOWN == this.status) {
          return true;
        }
        if (VM.getJMSEnvironment().isShutdown()) {
            this.shutdown();
            return true;
        }
        return false;
    }

    /**
     * Goes through changeStatus, so repeated calls have no further effect once SHUTDOWN is set.
     */
    private synchronized void shutdown() {
        this.changeStatus(Status.SHUTDOWN);
    }

    // ***************************************************
    // Inner class
    // ***************************************************

    static final class Status {
      /**
       * A fixed set of three instances compared by reference; the labels are used only by
       * toString.
       */
      public static final Status STOP = new Status("Stop");
      public static final Status START = new Status("Start");
      public static final Status SHUTDOWN = new Status("Shutdown");

      private final String label;

      private Status(String label) {
        this.label = label;
      }

      /**
       * {@inheritDoc}
       */
      @Override
      public final String toString() {
        return this.label;
      }
    }

}
