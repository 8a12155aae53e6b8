/*
 * Lets consecutive tests share one repository held by RepositoryReuseForTests.INSTANCE.
 * newRepository returns the registered repository when one matches the requested reuse mode,
 * cleaning it first for CLEANED_REPOSITORY; otherwise it builds a new CfRepository and registers
 * it. The hooks consult the same registry: with a registered repository, storage is left alone;
 * storage created earlier is cleaned in place; and only as a last resort is the database dropped
 * and reinstalled.
 */
package com.daldador.adaptation;

import com.daldador.boot.BootException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.instance.RepositoryDeclaration;

import java.io.File;

final class CfRepositoryBootProcess_TestStartingOnReusedRepository extends CfRepositoryBootProcess_Test
{
	public CfRepositoryBootProcess_TestStartingOnReusedRepository(final String aRepositoryLabel, final boolean isWorkflowEnabled,
			final RepositoryReuseForTests.RepositoryReuse aTestReuse)
	{
		super(aRepositoryLabel, isWorkflowEnabled);
		this.reuse = aTestReuse;
	}

	@Override
	public CfRepository newRepository(final CfpStoreFactory aFactory, final File aRootDirectory)
			throws CfpInconsistentRepositoryException, CfpConnectionException,
			CfpRepositoryNotInstalledException
	{
		// Replaces the parent's version entirely, so the registration is not cleared before the
		// lookup.
		return provideRepository(aFactory, aRootDirectory);
	}

	@Override
	protected RepositoryDeclaration performInstallationFirstSteps(
			final CfRepositoryStorage aStorage)
			throws CfpConnectionException, CfpInconsistentRepositoryException
	{
		if (RepositoryReuseForTests.INSTANCE.hasRepositoryToBeReusedByCommonTests())
		{
			// With a repository registered, storage is left untouched and the fixed declaration is
			// returned as is.
			return repositoryDeclarationToInstall;
		}

		if (RepositoryReuseForTests.INSTANCE.hasRepositoryStorageHasBeenCreated())
		{
			try
			{
				// Same cleanup-then-read, with print-and-fall-through on failure, as the
				// clean-repository strategy.
				aStorage.getRdbStore().boot_performDatabaseCleanup(repositoryDeclarationToInstall);

				return aStorage.readDeclaration();
			}
			catch (final Throwable ex)
			{
				System.err.println("Failed to startup on clean repository");
				ex.printStackTrace();
			}
		}

		aStorage.boot_performDatabaseDrop();

		return aStorage.boot_performDatabaseInstallation(repositoryDeclarationToInstall);
	}

	@Override
	protected void performInstallationLastSteps(final CfCache aCache)
			throws BootException
	{
		// The cache-level installation runs only while a repository is registered for reuse;
		// otherwise this step does nothing.
		if (RepositoryReuseForTests.INSTANCE.hasRepositoryToBeReusedByCommonTests())
		{
			super.performInstallationLastSteps(aCache);
		}
	}

	// Hook for tests
	@Override
	final protected boolean isNewInstallation()
	{
		return true;
	}

	private CfRepository provideRepository(final CfpStoreFactory aFactory, final File aRootDirectory)
			throws CfpInconsistentRepositoryException, CfpConnectionException,
			CfpRepositoryNotInstalledException
	{
		// NEW_REPOSITORY clears the registration first, so the lookup below starts from an empty
		// registry.
		if (reuse == RepositoryReuseForTests.RepositoryReuse.NEW_REPOSITORY)
		{
			RepositoryReuseForTests.INSTANCE.unsetRepositoryToBeReusedByCommonTests();
		}

		final CfRepository repositoryForReuse = RepositoryReuseForTests.INSTANCE.getRepositoryToBeReusedByCommonTests(reuse);

		if (repositoryForReuse != null)
		{
			if (reuse == RepositoryReuseForTests.RepositoryReuse.CLEANED_REPOSITORY)
			{
				RepositoryReuseForTests.INSTANCE.cleanupRepository();
			}

			return repositoryForReuse;
		}

		// Registered after construction so that the next test asking for reuse can get it.
		final CfRepository repository = new CfRepository(aFactory, aRootDirectory, this);
		RepositoryReuseForTests.INSTANCE.setRepositoryToBeReusedByCommonTests(repository);

		return repository;
	}

	private final RepositoryReuseForTests.RepositoryReuse reuse;
}
