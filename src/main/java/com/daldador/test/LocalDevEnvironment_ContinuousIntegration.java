/*
 * Continuous integration environment with no setup steps and a standalone in-memory H2 repository.
 * It keeps the previous test folder.
 */
package com.daldador.test;

import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;

final class LocalDevEnvironment_ContinuousIntegration extends LocalDevEnvironment {

	@Override
	protected void setup(LocalDevEnvironmentContext aContext) {
	}

	@Override
	protected CfpRdbStoreFactory getRepository() {
		return TestEnvironment_DBForDev.getRepository_H2_StandaloneInMemory();
	}

	@Override
	protected boolean mustDeletePreviousTestFolder() {
		return false;
	}
}
