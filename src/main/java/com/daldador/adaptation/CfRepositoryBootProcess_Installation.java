/*
 * Installs from properties prepared by getBootForInstalling, inheriting the wizard strategy's
 * steps and differing only in returning false from isWizardInstallation.
 */
package com.daldador.adaptation;

import com.daldador.boot.WizardProperties;
import com.valbenia.cce.rdb.rro.RroConfiguration;

/**
 * A StartSteps abstraction for the installation.
 */

final class CfRepositoryBootProcess_Installation extends CfRepositoryBootProcess_WizardInstallation
{
	protected CfRepositoryBootProcess_Installation(final RroConfiguration aConfiguration, final WizardProperties properties)
	{
		super(aConfiguration, properties);
	}

	@Override
	protected boolean isWizardInstallation()
	{
		return false;
	}

}
