/*
 * Shared base for the test strategies that create their own repository. It ignores any caller
 * configuration by using RroConfiguration.getDisabled(), and fixes one randomly created
 * declaration, labelled with the given text, that the subclasses install or clean against.
 */
package com.daldador.adaptation;

import com.daldador.boot.BootException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;

import java.io.File;

abstract class CfRepositoryBootProcess_Test extends CfRepositoryBootProcess
{
	public CfRepositoryBootProcess_Test(final String aRepositoryLabel, final boolean isWorkflowEnabled)
	{
		super(RroConfiguration.getDisabled(), isWorkflowEnabled);
		this.repositoryDeclarationToInstall = RepositoryDeclarationBridge.createRandomly(aRepositoryLabel);
	}

	@Override
	protected void performInstallationLastSteps(final CfCache aCache)
			throws BootException
	{
		// Installs without wizard properties, unlike the wizard strategy.
		CfRepositoryInstallation.performInstallationForNewRepository(aCache);
	}

	@Override
	public CfRepository newRepository(final CfpStoreFactory aFactory, final File aRootDirectory)
			throws CfpInconsistentRepositoryException, CfpConnectionException,
			CfpRepositoryNotInstalledException
	{
		// Clears any repository registered for reuse, because a freshly built one takes its place.
		RepositoryReuseForTests.INSTANCE.unsetRepositoryToBeReusedByCommonTests();

		return super.newRepository(aFactory, aRootDirectory);
	}

	// Hook for tests
	@Override
	final protected boolean isWizardInstallation()
	{
		return false;
	}

	/**
	 * Created once per strategy, so both hooks refer to the same id and label.
	 */
	protected final RepositoryDeclaration repositoryDeclarationToInstall;
}
