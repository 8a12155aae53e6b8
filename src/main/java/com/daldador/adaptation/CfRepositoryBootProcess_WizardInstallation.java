/*
 * Installs a repository from WizardProperties or, if storage already holds a declaration, adopts
 * that declaration unchanged. performInstallationFirstSteps records in the properties which case
 * applied, and performInstallationLastSteps reads that flag to decide whether to run the
 * new-repository installation. The two hooks therefore must run in that order on the same
 * instance.
 */
package com.daldador.adaptation;

import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.daldador.boot.WizardProperties;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.RepositoryDeclarationTableProbablyNotExistingException;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;

/**
 * A StartSteps abstraction for the installation.
 */

class CfRepositoryBootProcess_WizardInstallation extends CfRepositoryBootProcess
{
	protected CfRepositoryBootProcess_WizardInstallation(final RroConfiguration aConfiguration,
			final WizardProperties properties)
	{
		super(aConfiguration);
		this.properties = properties;
	}

	@Override
	protected RepositoryDeclaration performInstallationFirstSteps(final CfRepositoryStorage aStorage)
			throws CfpConnectionException, CfpInconsistentRepositoryException
	{
		RepositoryDeclaration declaration;
		try
		{
			// A missing declaration table counts the same as no declaration: both lead to a fresh
			// install.
			declaration = aStorage.readDeclaration();
		}
		catch (final RepositoryDeclarationTableProbablyNotExistingException ex)
		{
			declaration = null;
		}

		if (declaration != null)
		{
			properties.setRepositoryAlreadyDefined(true);
			return declaration;
		}

		// Id and label come from the properties, e.g. as filled in by getBootForInstalling.
		final RepositoryDeclaration newRepositoryDeclaration = RepositoryDeclarationBridge.createFromStrings(
				properties.getRepositoryId(),
				properties.getRepositoryLabel());
		return aStorage.boot_performDatabaseInstallation(newRepositoryDeclaration);
	}

	@Override
	protected void performInstallationLastSteps(final CfCache aCache)
			throws BootException
	{
		if (properties.isRepositoryAlreadyDefined())
		{
			return;
		}

		try
		{
			CfRepositoryInstallation.performInstallationForNewRepository(properties, aCache);
		}
		catch (final Exception ex)
		{
			// On any failure, the tables just installed are dropped before a BootException wraps
			// the cause, so a half-installed repository is not left in place.
			VM.log.kernelError("Error encountered during repository installation, tries to drop the database tables.");
			aCache.getRepository().getStorage().boot_performDatabaseDrop();
			throw new BootException("Could not terminate repository installation.", ex);
		}
	}

	@Override
	protected boolean isWizardInstallation()
	{
		return true;
	}

	@Override
	protected boolean isNewInstallation()
	{
		return true;
	}

	private final WizardProperties properties;
}
