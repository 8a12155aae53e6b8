package com.valbenia.d3.master;

import com.daldador.boot.VM;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Class managing the multi-thread broadcast communication in cluster mode.
 * It will be instantiated by ClusterDeliveryHandler.
 */

final class ClusterDeliveryThread implements Runnable{

	private static final String THREAD_NAME = "ebx-clusterDelivery-";
		
	private Thread clusterDeliveryThread;
	private final BroadcastContext broadcastContext;
	private final ClusterDeliveryHandler clusterDeliveryHandler;

	/**
	 * Constructor builds an instance for the broadcast operation towards one slave.
	 *
	 * @param broadcastContext the {@link BroadcastContext broadcast context} to be delivered
	 * @param clusterDeliveryHandler this {@link ClusterDeliveryHandler clusterDeliveryHandler}
	 */
    protected ClusterDeliveryThread(BroadcastContext broadcastContext,
								    ClusterDeliveryHandler clusterDeliveryHandler){
		this.broadcastContext = broadcastContext;
		this.clusterDeliveryHandler = clusterDeliveryHandler;
	}

	public void startClusterDeliveryThread() {
		// The thread name combines the slave's repository label and the branch name after the
		// prefix.
		String threadName = THREAD_NAME + broadcastContext.getSlave().getRepositoryLabel() + "-" + broadcastContext.getD3Key().getBranchKey().getName();

		this.clusterDeliveryThread = new Thread(this, threadName);
		this.clusterDeliveryThread.setPriority(Thread.NORM_PRIORITY);
		// Non-daemon, so the JVM does not exit while a broadcast is under way.
		this.clusterDeliveryThread.setDaemon(false);
		this.clusterDeliveryThread.start();
	}

	public void joinClusterDeliveryThread() {
		try {
			// The thread field is set only by startClusterDeliveryThread, which must be called
			// first.
			this.clusterDeliveryThread.join();
		} catch (InterruptedException ignore) {
		}
    }

	/**
	 * Method called when the thread is started
	 */
	@Override
	public void run() {

		BroadcastHandlerAbstract broadcastHandler = this.clusterDeliveryHandler.getBroadcastHandler();
		MasterRepository masterRepository = broadcastHandler.getMasterRepository();

		try {
			masterRepository.getMasterOutputServices().broadcastVersion(this.broadcastContext);
		} catch (Exception ex) {
			String message = "The master broadcast service for the slave '" + this.broadcastContext.getSlave().getRepositoryLabel() + "' raised an exception.";
			VM.log.d3Error(message, ex);
			// we call directly the handleAck to unlock the notify
			StringWriter errors = new StringWriter();
			ex.printStackTrace(new PrintWriter(errors));
			// Without this acknowledgment the failed slave would never be counted, and the handler
			// would wait until the time-out. Any nonzero status counts as KO.
			this.clusterDeliveryHandler.handleAck(99, this.broadcastContext, message, errors.toString());
		} finally {
			// update this slave BroadcastContext in DB
			broadcastHandler.persistDetailedHistory(this.broadcastContext);
		}
	}

}
