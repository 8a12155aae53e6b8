/*
 * Runs a repository purge on a new daemon thread and hands the caller that purge's logger at once.
 * startPurge builds the runnable, whose field initializer opens the purge log file, then starts
 * the thread and returns the same logger while the purge goes on in the background. run casts the
 * repository's purge delegate to CfRepositoryPurge and calls purgeAll with the stored session and
 * this logger, then logs the elapsed time. Any Throwable from the purge is logged and ends the
 * thread without being rethrown.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

/**
 * A dedicated thread that will purge a repository, using
 * {@link CfRepositoryPurge#purgeAll(com.valbenia.service.Session, CfRepositoryPurgeLogger)}
 */
final class CfRepositoryPurgeThread implements Runnable {

	private static final String THREAD_NAME = "ebx-purge-";
	/**
	 * Counter appended to each thread name through toBase10String with width argument 3; the first
	 * call to startPurge uses the value 1.
	 */
	private static volatile int threadIncrement = 0;

	private final Repository repository;
	private final Session session;
	
	/**
	 * Built when the runnable is constructed, so the log file is opened before the thread starts;
	 * an IOException there surfaces from startPurge as EbxRuntimeException and no thread is
	 * started.
	 */
	private final CfRepositoryPurgeLogger logger = new CfRepositoryPurgeLogger();
	
	public static CfRepositoryPurgeLogger startPurge(Repository repository, Session aSession) {
		String threadName = THREAD_NAME + StringUtils.toBase10String(++threadIncrement, 3);
		CfRepositoryPurgeThread runnable = new CfRepositoryPurgeThread(repository, aSession);
		Thread purgeThread = new Thread(runnable, threadName);
		purgeThread.setPriority(Thread.NORM_PRIORITY);
		purgeThread.setDaemon(true);
		purgeThread.start();
		return runnable.logger;
	}
	
	private CfRepositoryPurgeThread(Repository repository, Session aSession) {
		this.repository = repository;
		this.session = aSession;
	}
	
	@Override
	public void run() {
		VM.log.persistenceInfo("Purge thread started.");
		long timeStart = System.currentTimeMillis();
		try {
			CfRepositoryPurge purgeDelegate = (CfRepositoryPurge) this.repository.getPurgeDelegate();
			purgeDelegate.purgeAll(session, logger);
		} catch(Throwable ex) {
			VM.log.persistenceError("Purge has failed: ", ex);
			// This return skips the timing message, so "Purged all" is logged only when purgeAll
			// completes normally.
			return;
		}
		long timeEnd = System.currentTimeMillis();
		VM.log.persistenceInfo("Purged all in " + (timeEnd - timeStart) + " ms.");
	}
}
