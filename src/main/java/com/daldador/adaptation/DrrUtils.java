package com.daldador.adaptation;

import com.daldador.boot.BootException;
import com.daldador.boot.InvalidLicenseException;
import com.daldador.boot.VM;
import com.daldador.boot.WizardProperties;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.ui.ManagerHomeSpec;

@EBXInternalAPI
public final class DrrUtils // NOSONAR java:S1118
{
	private DrrUtils()
	{
		// do not instantiate
	}

	/**
	 * Performs the installation of the default repository.
	 * 
	 * <p>
	 * The given properties are passed to
	 * {@link CfRepositoryEnvelope#setInstallationProperties(WizardProperties)} without validation.
	 * If the repository is not yet installed, it is installed from these properties.
	 * 
	 * <p>
	 * The repository is then checked with {@link CfRepository#checkRepositoryIsReady()}, and the
	 * {@link ManagerHomeSpec#BRANCH} must be available.
	 * 
	 * @param aProperties
	 *        installation properties
	 * @throws InvalidLicenseException
	 *         if the license does not allow the installation
	 * @throws BootException
	 *         if the installation fails or the branch is not available afterwards
	 * @throws CfpConnectionException
	 *         in case of connection error
	 * @throws CfpInconsistentRepositoryException
	 *         if the repository is not in a valid state
	 */
	public static void performRepositoryInstallation(WizardProperties aProperties) 
			throws InvalidLicenseException, CfpConnectionException, CfpInconsistentRepositoryException
	{
		final CfRepositoryEnvelope defaultEnvelope = VM.getDefaultRepositoryEnvelope();
		
		// The properties are set before the installed-state check, so they are in place for the
		// installation call below.
		defaultEnvelope.setInstallationProperties(aProperties); // no property validation here
		
		// An already installed repository skips installation, but it is still checked below.
		if (defaultEnvelope.isRepositoryNotYetInstalled())
		{
			// A false result gives only a generic BootException. The cause is in the server log.
			if (defaultEnvelope.initializeDefaultRepositoryByInstallingItIfPropertiesSpecified() == false)
			{
				throw new BootException("Repository installation failed, see server log for details."); // NO I18N_ needed
			}
		}
		
		final CfRepository repository = defaultEnvelope.getDefaultRepository();
		
		// This may throw the declared Cfp exceptions, even for a repository installed earlier.
		repository.checkRepositoryIsReady();
		
		// Passing the readiness check is not enough: a missing branch home still fails the
		// installation.
		if (repository.lookupHome(ManagerHomeSpec.BRANCH) == null)
		{
			throw new BootException("Repository installation failed, the " // NO I18N_ needed
					+ ManagerHomeSpec.BRANCH.format() + " is not available."); // NO I18N_ needed
		}
		
		// the repository is initialized
	}
}
