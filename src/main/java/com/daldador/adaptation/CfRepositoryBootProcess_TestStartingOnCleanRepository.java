/*
 * Gives a test an emptied repository, preferring an in-place cleanup of existing tables over a
 * full drop and reinstall.
 */
package com.daldador.adaptation;

import com.daldador.test.TestEnvironment;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.instance.RepositoryDeclaration;

final class CfRepositoryBootProcess_TestStartingOnCleanRepository extends CfRepositoryBootProcess_Test
{
	protected CfRepositoryBootProcess_TestStartingOnCleanRepository(final String aRepositoryLabel, final boolean isWorkflowEnabled)
	{
		super(aRepositoryLabel, isWorkflowEnabled);
	}

	@Override
	protected RepositoryDeclaration performInstallationFirstSteps(final CfRepositoryStorage aStorage)
			throws CfpConnectionException, CfpInconsistentRepositoryException
	{
		// Unless the test environment demands a full installation, tables are cleaned against the
		// fixed declaration and the stored declaration is re-read. Any Throwable is printed and
		// falls through to the drop and reinstall.
		if (!TestEnvironment.isFullInstallationRequired())
		{
			try
			{
				aStorage.getRdbStore().boot_performDatabaseCleanup(repositoryDeclarationToInstall);

				return aStorage.readDeclaration();
			}
			catch (final Throwable ex)
			{
				System.err.println("Failed to startup on clean repository");
				ex.printStackTrace();
			}
		}

		// Fallback path, also taken directly when a full installation is required.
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
