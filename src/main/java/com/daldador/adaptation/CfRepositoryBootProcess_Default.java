/*
 * Boots on a repository that must already exist: the declaration is read from storage, and nothing
 * is installed or completed afterwards.
 */
package com.daldador.adaptation;

import com.daldador.boot.BootException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.RepositoryDeclarationTableProbablyNotExistingException;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.instance.RepositoryDeclaration;

class CfRepositoryBootProcess_Default extends CfRepositoryBootProcess
{
	protected CfRepositoryBootProcess_Default(final RroConfiguration aConfiguration)
	{
		super(aConfiguration);
	}

	protected CfRepositoryBootProcess_Default(final RroConfiguration aConfiguration,
			final boolean isWorkflowEnabled)
	{
		super(aConfiguration, isWorkflowEnabled);
	}

	@Override
	protected RepositoryDeclaration performInstallationFirstSteps(final CfRepositoryStorage aStorage)
			throws CfpRepositoryNotInstalledException, CfpConnectionException, CfpInconsistentRepositoryException
	{
		try
		{
			// Only the missing-table case is translated, into CfpRepositoryNotInstalledException
			// carrying the storage location; other read failures propagate as declared.
			return aStorage.readDeclaration();
		}
		catch (final RepositoryDeclarationTableProbablyNotExistingException ex)
		{
			throw new CfpRepositoryNotInstalledException(
					"No repository found. Store location=" + aStorage.getLocationInfo());
		}
	}

	/**
	 * Final no-op: an existing repository gets no cache-level setup, and subclasses cannot add
	 * any.
	 */
	@Override
	protected final void performInstallationLastSteps(final CfCache aCache)
			throws BootException
	{
	}

	/**
	 * These final answers are shared by the migration and existing-repository test subclasses.
	 */
	@Override
	final protected boolean isWizardInstallation()
	{
		return false;
	}

	@Override
	final protected boolean isNewInstallation()
	{
		return false;
	}
}
