package com.daldador.test;

import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;

import java.util.Collections;
import java.util.List;

/**
 * Defines the local environment for tests: the repository used,
 * the repositories targeted by inter-database migration and the standard output logging.
 */
abstract class LocalDevEnvironment {

	/**
	 * Sets up the given context for this environment.
	 */
	protected abstract void setup(LocalDevEnvironmentContext aContext);


	/**
	 * @return the repository implementation used for tests.
	 */
	protected abstract CfpRdbStoreFactory getRepository();

	/**
	 * Simply returns an empty list by default.
	 * 
	 * @return the list of target repositories to test the inter-database migration.
	 */
	protected List<CfpRdbStoreFactory> getTargetRepositoriesForInterDatabaseMigration() {
		// Immutable empty list: subclasses override the method instead of adding to it.
		return Collections.emptyList();
	}

	/**
	 * Whether, during test setup, the test folder on the local filesystem must be deleted.
	 */
	protected abstract boolean mustDeletePreviousTestFolder();

	/**
	 * 
	 * @return true if System.out should log several tests.
	 */
	public boolean isLoggingOnMultiTests() {
		// Off by default, and subclasses override it to enable logging.
		return false;
	}

	/**
	 * 
	 * @return true if there is some log on std.out when a test starts. By default,
	 * no.
	 */
	protected boolean isLoggingTestStart() {
		// Off by default, and subclasses override it to log test starts.
		return false;
	}
	
	/**
	 * 
	 * @return true if all the details should be logged at the end of a test, that is to
	 * say, additionally to resource usage.
	 * By default, no.
	 */
	protected boolean isResourceMonitorLoggingDetails() {
		// Off by default, so only resource usage is logged at the end of a test.
		return false;
	}
}
