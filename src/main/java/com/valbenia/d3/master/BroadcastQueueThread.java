/*
 * Runs one broadcast handler on a daemon thread named after its branch. The thread always gives
 * its pool slot back to `BroadcastQueue` when it ends, even when the broadcast throws.
 */
package com.valbenia.d3.master;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.BranchKey;

final class BroadcastQueueThread implements Runnable {
	private final BranchKey branchKey;
	private final BroadcastQueue broadcastQueue;
	private final BroadcastHandlerForBroadcast broadcastHandler;

	private final Thread thread;

	protected BroadcastQueueThread(BranchKey aBranchKey, BroadcastQueue broadcastQueue, BroadcastHandlerForBroadcast broadcastHandler) {
		this.branchKey = aBranchKey;
		this.broadcastQueue = broadcastQueue;
		this.broadcastHandler = broadcastHandler;

		Thread threadPoolItem = ThreadUtils.newDaemonThread( "ebx-d3-master-broadcastPoolItem-" + branchKey.getName( ), this);
		this.thread = threadPoolItem;
	}

	protected  Thread getThread() {
		return this.thread;
	}

	@Override
	public void run ( )	{
		try {
			broadcastHandler.performBroadcast ();
		} catch (Exception ex) {
			String message = "Error when broadcasting the delivery dataspace '" + branchKey.getName () + "'";
			VM.log.d3Error(message,ex);
			AckQueue.getInstance().handleGlobalAck(broadcastHandler);
		} finally {
			// Releasing here removes the handler from the queue and frees the branch for the next
			// broadcast. When this thread is the last in the pool, it also wakes a pending
			// initialization.
			broadcastQueue.releasePoolItem(this.branchKey, this.broadcastHandler);
		}
	}
}
