/*
 * Selects and runs the start-up strategy for a repository. Static factories build one concrete
 * subclass per scenario: opening an existing repository, installing from installation or wizard
 * properties, inter-database migration, and several test modes. Each subclass supplies two hooks:
 * performInstallationFirstSteps works on the CfRepositoryStorage and yields the
 * RepositoryDeclaration to boot with, and performInstallationLastSteps works on the CfCache.
 * newRepository hands the strategy itself to the CfRepository constructor, where the hooks and the
 * boolean queries are consumed. Every instance holds a consistency-checked RroConfiguration and a
 * workflow flag, both fixed at construction.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.InstallationProperties;
import com.daldador.boot.VM;
import com.daldador.boot.WizardProperties;
import com.daldador.test.TestEnvironment;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryId;
import com.valbenia.service.directory.DirectoryDefault;

import java.io.File;

/**
 * A StartSteps abstraction.
 */

abstract public class CfRepositoryBootProcess
{
	/**
	 * Opens an already installed repository. The one-argument constructor chain leaves workflows
	 * enabled, and a missing declaration table surfaces as CfpRepositoryNotInstalledException.
	 */
	static CfRepositoryBootProcess getBootOnExistingRepository(final RroConfiguration aConfiguration)
	{
		return new CfRepositoryBootProcess_Default(aConfiguration);
	}

	/**
	 * The migration strategy forces workflows off and never completes a normal boot; see its
	 * first-steps hook.
	 */
	static CfRepositoryBootProcess getBootForInterDatabaseMigration(final RroConfiguration aConfiguration)
	{
		return new CfRepositoryBootProcess_InterDatabaseMigration(aConfiguration);
	}

	protected static CfRepositoryBootProcess getBootForInstallingFromProperties(final RroConfiguration aConfiguration,
	        final WizardProperties properties)
	{
		return new CfRepositoryBootProcess_WizardInstallation(aConfiguration, properties);
	}

	/**
	 * Builds WizardProperties from InstallationProperties and validates them before any storage is
	 * touched, so a bad setting fails here as a BootException. Example: with no repository id and
	 * no label configured, a random id is formatted as hex, and that same string also becomes the
	 * label.
	 */
	protected static CfRepositoryBootProcess getBootForInstalling(final RroConfiguration aConfiguration)
	{
		final WizardProperties properties = new WizardProperties();

		String repositoryId = InstallationProperties.getRepositoryId();
		if (StringUtils.isEmpty(repositoryId))
		{
			final RepositoryId id = RepositoryId.createRandomly();
			repositoryId = id.formatToHexString();
		}
		properties.setRepositoryId(repositoryId);

		final String repositoryLabel = InstallationProperties.getRepositoryLabel();
		if (StringUtils.isEmpty(repositoryLabel))
		{
			properties.setRepositoryLabel(repositoryId);
		}
		else
		{
			properties.setRepositoryLabel(repositoryLabel);
		}

		final String adminLogin = InstallationProperties.getAdminLogin();
		final String adminPassword = InstallationProperties.getAdminPassword();
		final String adminEncryptedPassword = InstallationProperties.getAdminEncryptedPassword();

		// Check if we use an external directory.
		if (VM.properties.getDirectoryProperties().getFactoryClassName() == null)
		{
			// Administrator credentials are checked only when no directory factory class is
			// configured; with an external directory, an empty login or password is accepted here.
			if (StringUtils.isEmpty(adminLogin))
			{
				throw new BootException("Cannot install repository because the administrator login is not specified");
			}
			// Outside the cloud mode reported by VM, exactly one password form is required: giving
			// neither or both raises a BootException.
			if (!VM.isCloudTIBCO())
			{
				if (StringUtils.isEmpty(adminPassword) && StringUtils.isEmpty(adminEncryptedPassword))
				{
					throw new BootException(
							"Cannot install repository because the administrator password is not specified");
				}
				else if (!StringUtils.isEmpty(adminPassword) && !StringUtils.isEmpty(adminEncryptedPassword))
				{
					throw new BootException(
							"Cannot install repository because the administrator password is specified simultaneously encrypted and in clear format. Please select only one format");
				}
			}
		}
		properties.setAdminLogin(adminLogin);

		// The encrypted form wins and is stored unchanged. A clear password is hashed together
		// with the login, e.g. login admin and password s3cret store
		// DirectoryDefault.hashPassword("admin", "s3cret"). With neither set, no admin password is
		// put into the properties.
		if (!StringUtils.isEmpty(adminEncryptedPassword))
		{
			properties.setAdminPassword(adminEncryptedPassword);
		}
		else if (!StringUtils.isEmpty(adminPassword))
		{
			properties.setAdminPassword(DirectoryDefault.hashPassword(adminLogin, adminPassword));
		}

		properties.setAdminLastName(InstallationProperties.getAdminLastName());
		properties.setAdminFirstName(InstallationProperties.getAdminFirstName());
		properties.setAdminEmail(InstallationProperties.getAdminEmail());

		// The returned subclass reuses the wizard strategy's hooks but reports itself as not a
		// wizard installation.
		return new CfRepositoryBootProcess_Installation(aConfiguration, properties);
	}

	/**
	 * Shorthand that keeps workflows disabled.
	 */
	public static CfRepositoryBootProcess getBootForTestStartingOnNewRepository(final String aRepositoryLabel)
	{
		return getBootForTestStartingOnNewRepository(aRepositoryLabel, false);
	}

	public static CfRepositoryBootProcess getBootForTestStartingOnNewRepository(final String aRepositoryLabel,
			final boolean isWorkflowEnabled)
	{
		return new CfRepositoryBootProcess_TestStartingOnNewRepository(aRepositoryLabel, isWorkflowEnabled);
	}

	public static CfRepositoryBootProcess getBootForTestStartingOnCleanRepository(final String aRepositoryLabel,
			final boolean isWorkflowEnabled)
	{
		return new CfRepositoryBootProcess_TestStartingOnCleanRepository(aRepositoryLabel, isWorkflowEnabled);
	}

	public static CfRepositoryBootProcess getBootForTestStartingOnReusedRepository(final String aRepositoryLabel,
			final boolean isWorkflowEnabled,
			final RepositoryReuseForTests.RepositoryReuse aRepoReuse)
	{
		// With full integrity checking on, reuse is bypassed and aRepoReuse is ignored, so the
		// test gets a cleaned or reinstalled repository.
		if (TestEnvironment.isWithFullIntegrityCheck())
		{
			return getBootForTestStartingOnCleanRepository(aRepositoryLabel, isWorkflowEnabled);
		}
		return new CfRepositoryBootProcess_TestStartingOnReusedRepository(aRepositoryLabel, isWorkflowEnabled,
				aRepoReuse);
	}

	/**
	 * Unlike getBootOnExistingRepository, this overload disables workflows.
	 */
	public static CfRepositoryBootProcess getBootForTestOnExistingRepository(final RroConfiguration aConfiguration)
	{
		return new CfRepositoryBootProcess_TestOnExistingRepository(aConfiguration, false);
	}

	public static CfRepositoryBootProcess getBootForTestOnExistingRepository(final RroConfiguration aConfiguration,
			final boolean isWorkflowEnabled)
	{
		return new CfRepositoryBootProcess_TestOnExistingRepository(aConfiguration, isWorkflowEnabled);
	}

	/**
	 * Create a repository boot process with workflows enabled.
	 *
	 * @param aConfiguration The configuration; must not be null.
	 */
	protected CfRepositoryBootProcess(final RroConfiguration aConfiguration)
	{
		this(aConfiguration, true);
	}

	/**
	 * Validates eagerly: a null configuration throws IllegalArgumentException, and
	 * checkConsistency runs before the configuration is kept, so an inconsistent configuration
	 * stops the strategy from being built at all.
	 */
	protected CfRepositoryBootProcess(final RroConfiguration aConfiguration, final boolean isWorkflowEnabled)
	{
		if (aConfiguration == null)
		{
			throw new IllegalArgumentException();
		}
		aConfiguration.checkConsistency();
		exclusiveOwnershipConfiguration = aConfiguration;
		this.isWorkflowEnabled = isWorkflowEnabled;
	}

	/**
	 * Construct a repository instance with the boot configuration and the given root directory.
	 *
	 * @param aFactory The store factory.
	 * @param aRootDirectory The root directory for the repository.
	 * @return A new repository instance attached to the given root directory.
	 * @throws CfpRepositoryNotInstalledException if no repository is installed.
	 * @throws CfpConnectionException
	 * @throws CfpInconsistentRepositoryException
	 */
	public CfRepository newRepository(final CfpStoreFactory aFactory, final File aRootDirectory)
			throws CfpInconsistentRepositoryException, CfpConnectionException, CfpRepositoryNotInstalledException
	{
		// Test subclasses override this to add registry bookkeeping around construction or to
		// return an already built repository instead.
		return new CfRepository(
				aFactory, aRootDirectory, this);
	}

	/**
	 * Override to clean before boot, if necessary, and return the repository declaration.
	 *
	 * @throws CfpConnectionException
	 * @throws CfpRepositoryNotInstalledException if no repository is installed.
	 * @throws CfpInconsistentRepositoryException
	 */
	protected abstract RepositoryDeclaration performInstallationFirstSteps(final CfRepositoryStorage aStorage)
			throws CfpRepositoryNotInstalledException, CfpConnectionException, CfpInconsistentRepositoryException;

	/**
	 * Override to perform operations while creating a fresh repository.
	 *
	 * @throws BootException
	 */
	protected abstract void performInstallationLastSteps(final CfCache aCache)
			throws BootException;

	/**
	 * @return the RroConfiguration of the boot.
	 */
	protected final RroConfiguration getExclusiveOwnershipConfiguration()
	{
		return exclusiveOwnershipConfiguration;
	}

	protected final boolean isWorkflowEnabled()
	{
		return isWorkflowEnabled;
	}

	/**
	 * Both flags are fixed per subclass; for example, the wizard strategies answer true to
	 * isNewInstallation even when they find an existing declaration.
	 */
	protected abstract boolean isWizardInstallation();

	protected abstract boolean isNewInstallation();

	// Hook for repository migration
	protected boolean isMigrationInterdatabase()
	{
		// The inter-database migration strategy overrides this to answer true.
		return false;
	}

	/**
	 * Set once in the constructor after checkConsistency, so subclasses read an already validated
	 * configuration through the final getter.
	 */
	private final RroConfiguration exclusiveOwnershipConfiguration;

	private final boolean isWorkflowEnabled;
}
