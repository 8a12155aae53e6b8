/*
 * Builds the relational store factory used at boot from persistence properties. It reads the
 * factory name, picks a database policy for it, then builds a connection supplier and wraps it
 * with the table prefix and the policy. The PropertiesFacade entry point uses a JNDI lookup when
 * no URL is set and a DBCP pool otherwise. The Properties entry point matches factory names
 * exactly, ignoring case, and always builds the pooled supplier. For "h2.standalone" both entry
 * points replace the URL with an H2 file database under the base directory.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.PropertiesFacade;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.rdbms.RdpH2;
import com.valbenia.cce.rdb.rdbms.RdpHana;
import com.valbenia.cce.rdb.rdbms.RdpOracle;
import com.valbenia.cce.rdb.rdbms.RdpPostgresql;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer_Azure;
import com.valbenia.cce.rdb.resource.DbrConnectionSupplier;

import java.io.File;
import java.util.Properties;

public final class CfpStoreFactoryHelper {
	/**
	 * Default factory name, so an unconfigured install gets the embedded H2 database whose URL is
	 * derived from the base directory.
	 */
	public static final String FACTORY_DEFAULT_VALUE="h2.standalone";
	/**
	 * Compared ignoring case and rejected with a BootException by both entry points.
	 */
	private static final String FACTORY_FS="FileSystem";
	private static final String FACTORY_ORACLE="oracle";
	private static final String FACTORY_SQL_SERVER="sqlserver";
	private static final String FACTORY_AZURE_SQL= "azure.sql";
	private static final String FACTORY_POSTGRE_SQL = "postgresql";
	private static final String FACTORY_HANA="hana";
	/**
	 * newRdpPolicy accepts any name with this prefix (for example "h2.foo"), while resolveDbPolicy
	 * accepts only the server and standalone forms.
	 */
	private static final String FACTORY_H2_PREFIX="h2.";
	private static final String FACTORY_H2_STANDALONE=FACTORY_H2_PREFIX+"standalone";
	private static final String FACTORY_H2_SERVER=FACTORY_H2_PREFIX+"server";
	public static final String PREFIX="ebx.persistence.table.prefix";
	private static final String DEFAULT_USER_VALUE="sa";
	private static final String DEFAULT_PASSWORD_VALUE="";
	private static final String TIMEOUT="ebx.persistence.timeout";
	/**
	 * Milliseconds as text; it is parsed with Long.parseLong, so a non-numeric property value
	 * throws NumberFormatException.
	 */
	private static final String DEFAULT_TIMEOUT_VALUE="10000";

	public static CfpRdbStoreFactory getBootStoreFactory(final File baseDirectory, final PropertiesFacade props) throws BootException {
		final String factory = props.getPropertyOrDefault("ebx.persistence.factory",
				CfpStoreFactoryHelper.FACTORY_DEFAULT_VALUE);
		// The FileSystem check must come before newRdpPolicy, which would otherwise report it as
		// an unknown factory.
		if(factory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_FS)) {
			throw new BootException("File system is no longer supported in this version." );
		}
		final RdpDatabasePolicy dbPolicy = newRdpPolicy(factory);
		String driver = dbPolicy.getDefaultDriver();
		// The policy's default driver applies only when the driver property is absent.
		driver = props.getPropertyOrDefault(CfpStoreInternalProperties.DRIVER, driver);
		final String repositoryPrefix =
				props.getPropertyOrDefault(CfpStoreFactoryHelper.PREFIX, "").trim();
		String url= props.getPropertyOrDefault(CfpStoreInternalProperties.URL, "");
		// The configured URL is discarded for standalone H2; a base directory /opt/app gives
		// jdbc:h2:/opt/app/h2/repository;NON_KEYWORDS=KEY,VALUE.
		if(factory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_H2_STANDALONE) ) {
			url = String.format("jdbc:h2:%s;" + "NON_KEYWORDS=KEY,VALUE",
					baseDirectory.getAbsolutePath()+"/h2/repository");
		}
		final String timeoutStr = props.getPropertyOrDefault(CfpStoreFactoryHelper.TIMEOUT, CfpStoreFactoryHelper.DEFAULT_TIMEOUT_VALUE);
		final long timeout = Long.parseLong(timeoutStr);
		final String user = props.getPropertyOrDefault("ebx.persistence.user", CfpStoreFactoryHelper.DEFAULT_USER_VALUE);
		// A null or blank URL selects a JNDI-provided connection, and the password property is not
		// read on this path.
		if( null == url || url.trim().isEmpty() ) {
			final DbrConnectionSupplier ds = DbrConnectionSupplier.newJndiSupplier(timeout, user);
			return new CfpRdbStoreFactory(repositoryPrefix, ds, dbPolicy);
		}
		final String password =
				props.getPropertyOrDefault("ebx.persistence.password", CfpStoreFactoryHelper.DEFAULT_PASSWORD_VALUE);
		return newRdbStoreFactoryOnDbcp(dbPolicy, driver, repositoryPrefix, url, timeout, user, password);
	}



	private static CfpRdbStoreFactory newRdbStoreFactoryOnDbcp(final RdpDatabasePolicy dbPolicy, final String driver,
			final String repositoryPrefix, final String url, final long timeout, final String user, final String password) {
		final DbrConnectionSupplier ds = DbrConnectionSupplier.newDbcpSupplier(dbPolicy, url, driver, user, password, timeout, true);
		return new CfpRdbStoreFactory(repositoryPrefix,ds,dbPolicy);
	}

	/**
	 * Lowercases the name before switching, so "Oracle" and "ORACLE" both match. Here "sqlserver"
	 * and "azure.sql" share RdpSqlServer. A name matching no case and lacking the H2 prefix falls
	 * out of the switch to the exception.
	 */
	private static RdpDatabasePolicy newRdpPolicy(final String aFactory) {
		String factory = aFactory.toLowerCase();
		switch(factory) {
			case FACTORY_ORACLE:
				return new RdpOracle();
			case FACTORY_SQL_SERVER:
			case FACTORY_AZURE_SQL:
				return new RdpSqlServer();
			case FACTORY_HANA:
				return new RdpHana();
			case FACTORY_POSTGRE_SQL :
				return new RdpPostgresql();
			default:
				if(factory.startsWith(CfpStoreFactoryHelper.FACTORY_H2_PREFIX)) {
					return new RdpH2();
				}
		}

		throw new BootException("Invalid " + _ProductInfo.getProductName(For.LOG) + " store factory: [ebx.persistence.factory]"
				+ " must refer to a supported repository (see ebx.properties file).");
	}

	/**
	 * For "h2.standalone" it overrides the URL, creates a fresh RdpH2 policy and takes that
	 * policy's default driver. This replaces any driver passed in, including one read from the
	 * driver property.
	 */
	private static CfpRdbStoreFactory newStoreFactory(final File aBaseDirectory,
			final String aFactory,
			final String aPrefix,
			String aUrl,
			final String aUser,
			final String aPassword, final long aTimeout, RdpDatabasePolicy aPolicy, String aDriver) {

		if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_H2_STANDALONE) ) {
			aUrl = String.format("jdbc:h2:%s;" + "NON_KEYWORDS=KEY,VALUE", aBaseDirectory.getAbsolutePath()+"/h2/repository");
			aPolicy = new RdpH2();
			aDriver = aPolicy.getDefaultDriver();
		}
		return newRdbStoreFactoryOnDbcp(aPolicy,aDriver,aPrefix,aUrl,aTimeout,aUser,aPassword);
	}

	/**
	 * Here "azure.sql" yields RdpSqlServer_Azure. Names are compared ignoring case, and anything
	 * besides the listed names and the two H2 forms throws BootException.
	 */
	private static RdpDatabasePolicy resolveDbPolicy(final String aFactory) {

		if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_FS)) {
			throw new BootException("File system is no longer supported in this version. " );
		} else {
			if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_ORACLE)) {
				return new RdpOracle();
			} else if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_SQL_SERVER)) {
				return new RdpSqlServer();
			} else if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_AZURE_SQL)) {
				return new RdpSqlServer_Azure();
			} else if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_POSTGRE_SQL)) {
				return new RdpPostgresql();
			} else if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_HANA)) {
				return new RdpHana();
			} else {
				if(aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_H2_SERVER)
						|| aFactory.equalsIgnoreCase(CfpStoreFactoryHelper.FACTORY_H2_STANDALONE)) {
					return new RdpH2();
				} else {
					throw new BootException("Invalid " + _ProductInfo.getProductName(For.LOG) + " store factory: [ebx.persistence.factory]"
							+ " must be refer to a supported repository (see ebx.properties file).");
				}
			}
		}

	}

	/**
	 * Reads every value before resolving the policy, using the same property keys as the facade
	 * variant for user and password. The URL it read, even an empty one, goes to the pooled
	 * supplier unless the factory is "h2.standalone".
	 */
	public static final CfpRdbStoreFactory getBootStoreFactory(final File baseDirectory, final Properties aProps) throws BootException {

		final String factory =
				aProps.getProperty("ebx.persistence.factory", CfpStoreFactoryHelper.FACTORY_DEFAULT_VALUE);
		final String repositoryPrefix =
				aProps.getProperty(CfpStoreFactoryHelper.PREFIX, "").trim();
		final String url= aProps.getProperty(CfpStoreInternalProperties.URL, "");
		final String user =
				aProps.getProperty(CfpStoreInternalProperties.USER, CfpStoreFactoryHelper.DEFAULT_USER_VALUE);
		final String password =
				aProps.getProperty(CfpStoreInternalProperties.PASSWORD, CfpStoreFactoryHelper.DEFAULT_PASSWORD_VALUE);
		final long timeout = Long.parseLong(
				aProps.getProperty(CfpStoreFactoryHelper.TIMEOUT, CfpStoreFactoryHelper.DEFAULT_TIMEOUT_VALUE));

		final RdpDatabasePolicy policy = resolveDbPolicy(factory);
		// The default driver comes from the resolved policy; newStoreFactory may still replace it
		// for standalone H2.
		final String driver = aProps.getProperty(CfpStoreInternalProperties.DRIVER, policy.getDefaultDriver());
		return newStoreFactory(baseDirectory, factory,repositoryPrefix,url,user,password, timeout,policy, driver);
	}

}
