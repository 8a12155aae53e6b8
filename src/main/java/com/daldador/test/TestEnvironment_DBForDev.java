/*
 * Builds store factories for fixed developer and CI databases, with one small builder per database
 * version or deployment. Most builders take user and password from dbUserAndPasswordForTests and
 * hand the URL and a matching database policy to TestEnvironment.newStoreFactoryForTest. Shared
 * helpers assemble the H2, PostgreSQL and SQL Server URLs. TestEnvironment_ContinuousIntegration
 * and TestEnvironment_ReservedDBForBench reuse the package-visible H2, SQL Server URL, Docker and
 * Azure builders, some with their own credentials.
 */
package com.daldador.test;

import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.rdb.rdbms.RdpH2;
import com.valbenia.cce.rdb.rdbms.RdpHana;
import com.valbenia.cce.rdb.rdbms.RdpOracle;
import com.valbenia.cce.rdb.rdbms.RdpPostgresql;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer_Azure;

import java.io.File;

final class TestEnvironment_DBForDev
{
	private static final String DN_SUFFIX = ".corp.example";
	/**
	 * Used as user and password by most builders, and also as the SQL Server database name in the
	 * no-argument port and Docker builders.
	 */
	private static final String dbUserAndPasswordForTests = "ebx";

	@Deprecated
	protected static CfpRdbStoreFactory getRepository_Oracle_11g()
	{
		String url = "jdbc:oracle:thin:@db-oracle.corp.example:41523:XE";
		return TestEnvironment.newStoreFactoryForTest(dbUserAndPasswordForTests,
													  dbUserAndPasswordForTests,
													  url,
													  new RdpOracle());
	}

	@Deprecated
	protected static CfpRdbStoreFactory getRepository_Oracle_12c()
	{
		String url = "jdbc:oracle:thin:@oracle12db.cloud.example:1521:ORCL";
		return TestEnvironment.newStoreFactoryForTest("ebx",
													  "<AWS_DB_PASSWORD>",
													  url,
													  new RdpOracle());
	}

	@Deprecated
	protected static CfpRdbStoreFactory getRepository_Oracle_18c()
	{
		String url = "jdbc:oracle:thin:@db-oracle.corp.example:41523/XEPDB1";
		return TestEnvironment.newStoreFactoryForTest(dbUserAndPasswordForTests,
													  dbUserAndPasswordForTests,
													  url,
													  new RdpOracle());
	}

	protected static CfpRdbStoreFactory getRepository_Oracle_19c()
	{
		String url = "jdbc:oracle:thin:@oracle19db.cloud.example:1521:ORCL";
		return TestEnvironment.newStoreFactoryForTest("ebx",
													  "<AWS_DB_PASSWORD>",
													  url,
													  new RdpOracle());
	}

	@Deprecated
	protected static CfpRdbStoreFactory getRepository_Oracle_21c()
	{
		String url = "jdbc:oracle:thin:@db-oracle.corp.example:41524/XEPDB1";
		return TestEnvironment.newStoreFactoryForTest(dbUserAndPasswordForTests,
													  dbUserAndPasswordForTests,
													  url,
													  new RdpOracle());
	}

	protected static CfpRdbStoreFactory getRepository_Oracle_23c()
	{
		String url = "jdbc:oracle:thin:@db-oracle.corp.example:41524/FREEPDB1";  
		return TestEnvironment.newStoreFactoryForTest(dbUserAndPasswordForTests,
													  dbUserAndPasswordForTests,
													  url,
													  new RdpOracle());
	}

	protected static CfpRdbStoreFactory getRepository_Hana()
	{
		return TestEnvironment.newStoreFactoryForTest(dbUserAndPasswordForTests,
													  "<HANA_DEV_PASSWORD>",
													  "jdbc:sap://db-hana.corp.example:39041",  
													  new RdpHana());
	}

	/**
	 * Data lives under aRootDirectory/h2/repository, addressed by absolute path. The prefix and
	 * close flag pass unchanged to getRepository_H2.
	 */
	protected static CfpRdbStoreFactory getRepository_H2_Standalone(String aPrefix,
																	File aRootDirectory,
																	boolean aCloseWithRepository)
	{
		File h2File = new File(aRootDirectory, "h2/repository");
		String url = String.format("jdbc:h2:%s;NON_KEYWORDS=KEY,VALUE", h2File.getAbsolutePath());
		return getRepository_H2(aPrefix, url, aCloseWithRepository);
	}

	/**
	 * The in-memory database is named "test". In H2, DB_CLOSE_DELAY=-1 keeps its contents for the
	 * life of the JVM after the last connection closes. The table prefix comes from
	 * TestEnvironment.getRepositoryPrefix(), and the database is not closed with the repository.
	 */
	protected static CfpRdbStoreFactory getRepository_H2_StandaloneInMemory()
	{
		String url = "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1";
		String repositoryPrefix = TestEnvironment.getRepositoryPrefix();
		return getRepository_H2(repositoryPrefix, "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1", false);
	}

	/**
	 * Connects to an H2 server on the local loopback address at port 9092, with the same prefix
	 * source and close flag as the in-memory variant.
	 */
	protected static CfpRdbStoreFactory getRepository_H2_Server()
	{
		String url = "jdbc:h2:tcp://127.0.0.1:9092/ebxdb;NON_KEYWORDS=KEY,VALUE";
		String repositoryPrefix = TestEnvironment.getRepositoryPrefix();
		return getRepository_H2(repositoryPrefix, "jdbc:h2:tcp://127.0.0.1:9092/ebxdb;NON_KEYWORDS=KEY,VALUE", false);
	}

	/**
	 * Uses the six-argument newStoreFactoryForTest with the fixed H2 user "sa". It appends the
	 * NON_KEYWORDS option to the given URL, and it is the only builder here that forwards a table
	 * prefix and a close-with-repository flag.
	 */
	private static  CfpRdbStoreFactory getRepository_H2(String aPrefix, String aURLOnH2, boolean aCloseWithRepository)
	{
		return TestEnvironment.newStoreFactoryForTest("sa", "", aURLOnH2+";;NON_KEYWORDS=KEY,VALUE", new RdpH2(), aPrefix, aCloseWithRepository);
	}

	/**
	 * Only the port varies. User, password and database are all "ebx", with autosave=conservative
	 * on the URL.
	 */
	private static CfpRdbStoreFactory getRepository_Postgresql(int port)
	{
		String url = "jdbc:postgresql://db-postgresql.corp.example:" + port + "/ebx?autosave=conservative";
		return TestEnvironment.newStoreFactoryForTest("ebx", "ebx", url, new RdpPostgresql());
	}

	protected static CfpRdbStoreFactory getRepository_Postgresql11()
	{
		return getRepository_Postgresql(5510);
	}

	protected static CfpRdbStoreFactory getRepository_Postgresql14()
	{
		return getRepository_Postgresql(5540);
	}

	protected static CfpRdbStoreFactory getRepository_Postgresql15()
	{
	    return getRepository_Postgresql(5550);
    }

	protected static CfpRdbStoreFactory getRepository_Aurora()
	{
		String userAndPw = "ebx";
		String url = "jdbc:postgresql://ci-aurora.cloud.example:5432/postgres" + "?autosave=conservative";
		return TestEnvironment.newStoreFactoryForTest(userAndPw,
													  "<AWS_DB_PASSWORD>",
													  "jdbc:postgresql://ci-aurora.cloud.example:5432/postgres?autosave=conservative",
													  new RdpPostgresql());
	}

	protected static CfpRdbStoreFactory getRepository_Postgresql13x_GoogleCloudSQL()
	{
		String userAndPw = "ebx";
		final String url = "jdbc:postgresql://db-postgresql13-gcloud.corp.example:5432/ebx?autosave=conservative";


		return TestEnvironment.newStoreFactoryForTest(userAndPw,
													  "<GCLOUD_DB_PASSWORD>",
													  "jdbc:postgresql://db-postgresql13-gcloud.corp.example:5432/ebx?autosave=conservative",
													  new RdpPostgresql());
	}

	@SuppressWarnings("boxing")
	static String getRepository_SQLServer_URL(int aPort, String aDatabasename)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("jdbc:sqlserver://");
		if(aPort == 2016)
		{
			sb.append("db-mssql-w10");
		}
		else
		{
			sb.append("db-mssql");
		}
		sb.append(DN_SUFFIX);
		sb.append(":").append(aPort);
		sb.append(";databasename=").append(aDatabasename);
		if (aPort == 2012 || aPort == 2014)
		{
			sb.append(";integratedSecurity=false;encrypt=false");
		}
		return sb.toString();
	}

	/**
	 * Fixed Azure host on port 1433. Unlike the other SQL Server URLs it uses "database=" rather
	 * than "databasename=" and turns encryption and certificate host checking on.
	 */
	private static String getRepository_SQLServer_Azure_URL(String aDatabasename)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("jdbc:sqlserver://azuresql.cloud.example:1433");
		sb.append(";database=").append(aDatabasename);
		sb.append(";encrypt=true;trustServerCertificate=false;hostNameInCertificate=*.database.windows.net;");

		return sb.toString();
	}

	/**
	 * Database name is always "ebx", and the host comes from getRepository_SQLServer_URL.
	 */
	private static CfpRdbStoreFactory getRepository_SQLServer(int port)
	{
		String url = getRepository_SQLServer_URL(port,"ebx");
		return TestEnvironment.newStoreFactoryForTest(dbUserAndPasswordForTests,
													  dbUserAndPasswordForTests,
													  url,
													  new RdpSqlServer());
	}

	@Deprecated
	protected static CfpRdbStoreFactory getRepository_SQLServer_2008R2()
	{
		return getRepository_SQLServer(20082);
	}

	protected static CfpRdbStoreFactory getRepository_SQLServer_2012()
	{
		return getRepository_SQLServer(2012);
	}

	protected static CfpRdbStoreFactory getRepository_SQLServer_2014()
	{
		return getRepository_SQLServer(2014);
	}

	protected static CfpRdbStoreFactory getRepository_SQLServer_2016()
	{
		return getRepository_SQLServer(2016);
	}

	protected static CfpRdbStoreFactory getRepository_SQLServer_2017()
	{
		return getRepository_SQLServer_Docker(1433);
	}

	protected static CfpRdbStoreFactory getRepository_SQLServer_2019()
	{
		return getRepository_SQLServer_Docker(1434);
	}

	protected static CfpRdbStoreFactory getRepository_SQLServer_2022() { return getRepository_SQLServer_Docker(1435); }

	/**
	 * Convenience overload that uses dbUserAndPasswordForTests as user, password and database
	 * name, leaving only the port to choose.
	 */
	private static CfpRdbStoreFactory getRepository_SQLServer_Docker(int port)
	{
		return getRepository_SQLServer_Docker(dbUserAndPasswordForTests,
											  dbUserAndPasswordForTests,
											  dbUserAndPasswordForTests,
											  port);
	}

	/**
	 * Caller-supplied credentials and database go to the db-mssql-linux host with encrypt=false.
	 * The CI class calls this with "ic" for all three strings.
	 */
	static CfpRdbStoreFactory getRepository_SQLServer_Docker(String user,
															 String password,
															 String databaseName,
															 int port)
	{
		String url = "jdbc:sqlserver://db-mssql-linux.corp.example:"+port+";database=" + databaseName + ";encrypt=false";
		return TestEnvironment.newStoreFactoryForTest(user,
													  password,
													  url,
													  new RdpSqlServer());
	}

	protected static CfpRdbStoreFactory getRepository_SQLServer_Azure()
	{
		return getRepository_SQLServer_Azure(dbUserAndPasswordForTests);
	}

	/**
	 * Login and password are fixed, and only the database name varies. It pairs the Azure URL with
	 * the Azure-specific SQL Server policy.
	 */
	static CfpRdbStoreFactory getRepository_SQLServer_Azure(String aDatabasename)
	{
		String url = getRepository_SQLServer_Azure_URL(aDatabasename);
		return TestEnvironment.newStoreFactoryForTest("ebx@ebx",
													  "<AZURE_DB_PASSWORD>",
													  url,
													  new RdpSqlServer_Azure());
	}

}
