package com.valbenia.dsl.log;

import com.daldador.adaptation.CfRepositoryListeners;
import com.valbenia.instance.RepositoryListener;

/**
 * This listener starts/shuts down the {@link ScriptLogger} on repository start/destroy.
 */
public final class ScripLoggerRepositoryListener implements RepositoryListener {

	/**
	 * Registers the RepositoryListener in the current Orchestra Entreprise VM.
	 */
	public static void register() {
		// The pool is started before the listener is added, so messages can be queued as soon as
		// this returns.
		ScriptLogger.start();
		CfRepositoryListeners.SINGLETON.addListener(new ScripLoggerRepositoryListener());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleRepositoryShutdown() {
		ScriptLogger.shutdown();
	}
}
