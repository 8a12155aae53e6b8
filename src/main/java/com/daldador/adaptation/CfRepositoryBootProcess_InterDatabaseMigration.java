/*
 * Migrates repository tables from another database instead of booting. The first-steps hook
 * installs a fresh schema under a random declaration, copies the tables through
 * RepositoryMigrator, and then aborts start-up. Workflows are disabled, and
 * isMigrationInterdatabase answers true.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.BootException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.rdb.interdatabasemigration.RepositoryMigrator;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;

public final class CfRepositoryBootProcess_InterDatabaseMigration extends CfRepositoryBootProcess_Default
{
	/**
	 * Name of the system property whose value is passed unchanged to RepositoryMigrator as its
	 * source settings.
	 */
	public final static String MIGRATION_PROPERTIES = "ebx.migration.source.properties";

	protected CfRepositoryBootProcess_InterDatabaseMigration(final RroConfiguration aConfiguration)
	{
		super(aConfiguration, false);
	}

	@Override
	protected RepositoryDeclaration performInstallationFirstSteps(
			final CfRepositoryStorage aStorage)
			throws CfpConnectionException, CfpRepositoryNotInstalledException,
			CfpInconsistentRepositoryException
	{
		final RepositoryDeclaration declaration = RepositoryDeclarationBridge.createRandomly("interdatabase migration");
		// The target schema is installed before migrateAllDatabaseTables copies into it.
		aStorage.boot_performDatabaseInstallation(declaration);

		final String migrationProperty = System.getProperty(MIGRATION_PROPERTIES);
		final RepositoryMigrator migrationEngine = new RepositoryMigrator(aStorage.getRdbStore(), migrationProperty);

		try
		{
			migrationEngine.migrateAllDatabaseTables();
		}
		catch (final Exception e)
		{
			// A migration failure goes through ExceptionUtils.rethrowException; should that call
			// return, control still reaches the BootException below.
			ExceptionUtils.rethrowException(e);
		}

		// Start-up is stopped even after a successful migration, so the boot never continues on
		// the migrated data; the message asks for a restart without the migration property.
		throw new BootException(
				"The repository migration has been completed. Please restart the repository without the ebx.migration.source.properties property.");
	}

	@Override
	protected boolean isMigrationInterdatabase()
	{
		return true;
	}
}
