/*
 * Holds waiting and running broadcast handlers keyed by UUID, and drives them from one daemon
 * manager thread that starts when a handler is added and stops when the queue empties. Broadcast
 * handlers each run on their own thread, one per branch and at most three at a time.
 * Initialization handlers run inline on the manager thread only after every pool thread has been
 * released. On shutdown, waiting handlers are aborted and their UUIDs are written to a temporary
 * file. `startBroadcastQueue` reads that file back and re-broadcasts the versions it lists.
 */
package com.valbenia.d3.master;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.d3.D3Utils;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class BroadcastQueue implements Runnable {

	private static final BroadcastQueue SINGLETON = new BroadcastQueue();

	protected static BroadcastQueue getInstance() {
		return SINGLETON;
	}

	/**
	 * Insertion order is kept, so the first waiting handler that fits is always the oldest one. A
	 * handler stays in this map while it runs and leaves in `releasePoolItem`, or just before an
	 * inline initialization starts.
	 */
	private final Map<String, BroadcastHandlerAbstract> queue = new LinkedHashMap< > ();

	/**
	 * The manager loop runs while this is true. It is cleared by `getNextHandler` when the queue
	 * is empty and by `interruptBroadcastQueue`.
	 */
	private boolean isRunning = false;

	private Thread thread;

	private boolean isPausedForTesting = false;

	/**
	 * Holds one running pool thread per branch; its size caps parallel broadcasts.
	 */
	private final Map <BranchKey, BroadcastQueueThread> threadsPool = new HashMap< > ();

	private static final int DEFAULT_POOL_MAX_SIZE = 3;

	private BroadcastQueue() {
	}

	/**
	 * A missing or unreadable file yields an empty list, which still runs through recreation and
	 * logs a count of zero.
	 */
	protected synchronized void startBroadcastQueue(MasterRepository aMasterRepository) {
		List<String> uuids=new ArrayList<> ();
		try {
			uuids.addAll ( BroadcastQueueSerializationHelper.retrievePersistedQueueByUUID (getPersistedFile (aMasterRepository)) );
		} catch (Exception ex) {
			VM.log.d3Error("Unable to retrieve the persisted broadcast queue.", ex);
		}
		BroadcastQueueSerializationHelper.recreateBroadcastHandlersFromUUIDList(uuids, aMasterRepository);
	}

	protected synchronized boolean isContains(String anUUID) {
		return queue.containsKey ( anUUID );
	}

	protected synchronized void interruptBroadcastQueue(MasterRepository aMasterRepository) {
		isRunning = false;
		if (thread != null) {
			thread.interrupt ();
		}

		// An empty queue ends here, so neither the pool threads are interrupted nor a file
		// written.
		if (queue.isEmpty ( )) {
			VM.log.d3Info("The broadcast queue is empty, so we do not persist the content.");
			return;
		}

		// Running handlers are still in `queue`, so they are aborted and persisted together with
		// the waiting ones.
		threadsPool.values ( ).forEach (t -> {	t.getThread ().interrupt ();});
		Collection<BroadcastHandlerAbstract> broadcastHandlers = queue.values ();
		BroadcastQueueSerializationHelper.switchOperationsAndDependentsToAborted(broadcastHandlers);
		BroadcastQueueSerializationHelper.persistBroadcastQueue(getPersistedFile(aMasterRepository), broadcastHandlers);
	}

	/**
	 * A handler with a UUID already in the queue replaces the earlier one. A new manager thread is
	 * created whenever the loop has stopped or its thread has died.
	 */
	protected synchronized void addBroadcastHandler(BroadcastHandlerAbstract aHandler) {

		queue.put ( aHandler.getUUID (), aHandler );

		//If the thread is not running, start it now
		if (!isRunning || thread == null || !thread.isAlive ()) {
			isRunning = true;
			thread = new Thread ( this, "ebx-d3-master-broadcastPoolManager" );
			thread.setDaemon ( true );
			thread.start ( );
		}
	}


	protected synchronized void setPauseForTesting(boolean isPaused) {
		this.isPausedForTesting = isPaused;
	}




	/**
	 * Only the first branch key of the handler is used. If that branch already has a pool thread,
	 * or the pool holds three threads, the handler is left waiting and is offered again on a later
	 * pass of the loop.
	 */
	private void startThreadOnValidPoolConditions(BroadcastHandlerForBroadcast aHandler) {
		Set<BranchKey> branchKeys = aHandler.getBranchKeys();
		// Operation on only one datad space by operation
		BranchKey branchKey = branchKeys.iterator ().next ();

		if (isBranchRunning ( branchKey )) {
			return;
		}

		synchronized (this) {
			// Pool size check
			if (threadsPool.size () >= getMaxPoolSize ()) {
				return;
			}
		}

		// Running thread creation
		BroadcastQueueThread newQueueThread = new BroadcastQueueThread(branchKey,this,aHandler);

		// The handler is registered for acknowledgments and marked working before its thread
		// starts, so it stops counting as waiting right away.
		AckQueue.getInstance ().addAckHandler(aHandler);

		aHandler.setWorking ();
		reservePoolItem ( branchKey, newQueueThread );
		newQueueThread.getThread ().start (  );
	}

	private synchronized int getMaxPoolSize() {return DEFAULT_POOL_MAX_SIZE;}

	/**
	 * Removing the UUID ends the handler's presence in the queue. When the last pool thread
	 * leaves, `notify` wakes the manager thread blocked in `waitUntilPoolPurged`.
	 */
	protected synchronized void releasePoolItem(BranchKey aBranchKey, BroadcastHandlerAbstract aBroadcastHandler) {
		queue.remove ( aBroadcastHandler.getUUID () );
		this.threadsPool.remove ( aBranchKey );
		if (this.threadsPool.isEmpty ( )) {
			notify ( );
		}
	}

	protected synchronized boolean isQueueEmpty() {
		return queue.isEmpty ( );
	}

	private synchronized void reservePoolItem(BranchKey aBranchKey, BroadcastQueueThread broadcastQueueThread) {
		threadsPool.put(aBranchKey,broadcastQueueThread);
	}


	private synchronized Collection<BroadcastHandlerAbstract> getWorkingHandlers() {
		return queue.values ( ).stream ( ).filter (	BroadcastHandlerAbstract::isWorking	).collect (	Collectors.toList ( ));
	}

	private synchronized Collection<BroadcastHandlerAbstract> getWaitingHandlers() {
		return queue.values ( ).stream ( ).filter (	h -> !h.isWorking ()).collect (	Collectors.toList ( ));
	}


	/**
	 * Returns null while paused or when nothing fits. An empty queue also stops the manager loop.
	 */
	private synchronized BroadcastHandlerAbstract getNextHandler() {
		if (isPausedForTesting ) {
			return null;
		}

		if (queue.isEmpty ( )) {
			isRunning = false;
			return null;
		}

		Collection<BroadcastHandlerAbstract> workingHandlers = getWorkingHandlers ();

		// A waiting handler is chosen when every working handler passes its
		// `isAcceptedForParallelProcessing` test. With nothing working, the empty-list match is
		// true, so the oldest waiting handler is returned.
		for (BroadcastHandlerAbstract waitingHandler : getWaitingHandlers () ) {
			// Si ce waiteur peut etre lancé en parallele des handlers en cours,
			// on le retourne
			if (isAcceptedWithCurrentWorking ( waitingHandler, workingHandlers )) {
				return waitingHandler;
			}
		}
		return null;
	}

	private synchronized boolean isAcceptedWithCurrentWorking(BroadcastHandlerAbstract aWaitingHandler, Collection<BroadcastHandlerAbstract> workingHandlersList) {
		return workingHandlersList.stream().allMatch(aWaitingHandler::isAcceptedForParallelProcessing);
	}

	protected synchronized boolean isBranchRunning(HomeKey aHomeKey) {
		BranchKey branchKeyToCheck = D3Utils.getBranchKeyFromHomeKey(aHomeKey);
		if (branchKeyToCheck==null) {
			return false;
		}
		BroadcastQueueThread broadcastQueueThread;
		broadcastQueueThread = threadsPool.get(branchKeyToCheck);
		return broadcastQueueThread != null;
	}

	/**
	 * Each pass takes the next handler and dispatches it under the queue lock, sleeping one second
	 * when nothing can start. `isRunning` is checked again under the lock because
	 * `interruptBroadcastQueue` may have cleared it since the handler was chosen.
	 */
	@Override
	public void run() {
		while (isRunning) {
			BroadcastHandlerAbstract current;
			if ((current = getNextHandler ( )) != null) {
				synchronized (this) {
					if (!isRunning) {
						return;
					}

					// An initialization runs inline only after the pool is empty. It is removed
					// from the queue before it starts, so it is neither re-picked nor persisted on
					// shutdown.
					if (current.isForInitialization()) {
						waitUntilPoolPurged ();
						queue.remove ( current.getUUID () );
						AckQueue.getInstance().addAckHandler(current);
						current.performBroadcast();

					} else if (current.isForBroadcast()) {
						startThreadOnValidPoolConditions((BroadcastHandlerForBroadcast) current);
					}
				}
			} else {
				ThreadUtils.sleepCatchingInterrupt(1000);
			}
		}
	}

	//Wait until all broadcast threads of the pool have been released
	@SuppressFBWarnings(value="WA_NOT_IN_LOOP", justification="Loop is managed by caller.")
	private synchronized void waitUntilPoolPurged() {
		// `wait` releases the queue lock even though `run` holds it reentrantly, which lets pool
		// threads call `releasePoolItem` and send the `notify`. An interrupt ends the wait without
		// a further pool check.
		if (threadsPool.isEmpty ()) {
			return;
		}
		try {
			wait();
		} catch (InterruptedException e) {
		}
	}



	/**
	 * The file lives in the temporary root and is named with the repository id in hex, so each
	 * repository keeps its own file.
	 */
	private static File getPersistedFile(MasterRepository aMasterRepository) {
		return new File(FileUtils.getTemporaryRoot(false) + File.separator + "broadcastQueueUUIDs_"+aMasterRepository.getRepository().getDeclaration().getRepositoryId().formatToHexString()+".data");
	}

}
