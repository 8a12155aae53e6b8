/*
 * Gives a test a brand-new repository each time by dropping the database and installing the
 * declaration fixed at construction. The cache-level installation and the reuse bookkeeping come
 * from CfRepositoryBootProcess_Test.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.instance.RepositoryDeclaration;

final class CfRepositoryBootProcess_TestStartingOnNewRepository extends CfRepositoryBootProcess_Test
{
	protected CfRepositoryBootProcess_TestStartingOnNewRepository(
			final String aRepositoryLabel, final boolean isWorkflowEnabled)
	{
		super(aRepositoryLabel, isWorkflowEnabled);
	}

	@Override
	protected RepositoryDeclaration performInstallationFirstSteps(
			final CfRepositoryStorage aStorage)
			throws CfpConnectionException, CfpInconsistentRepositoryException
	{
		// Dropping first means leftovers from earlier runs never survive into the new repository.
		aStorage.boot_performDatabaseDrop();

		return aStorage.boot_performDatabaseInstallation(repositoryDeclarationToInstall);
	}

	// Hook for tests
	@Override
	final protected boolean isNewInstallation()
	{
		return true;
	}
}
