/*
 * Maps a benchmark selector to a store factory on a reserved database. An exact "h2" gives a
 * file-based H2 under a temporary root. The postgresql, oracle and mssql prefixes each give one
 * fixed server, whatever version text follows. The Oracle builder passes explicit credentials,
 * while the PostgreSQL and SQL Server builders go through TestEnvironment.getRepositoryFactory
 * with only a URL and a policy.
 */
package com.daldador.test;

import com.daldador.base.misc.FileUtils;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.rdb.rdbms.RdpOracle;
import com.valbenia.cce.rdb.rdbms.RdpPostgresql;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;

final class TestEnvironment_ReservedDBForBench
{
	private static final String DN_SUFFIX = ".corp.example";

	/**
	 * Checks run in the order h2, postgresql, oracle, mssql. A null selector throws
	 * NullPointerException at the first equals call, and any unmatched value throws
	 * IllegalStateException.
	 */
	protected static CfpRdbStoreFactory getRepositoryForBenchmarkProperty(String benchmarkDB)
	{
		//------------------------------------------------------------------------------------------------
		// H2 STANDALONE
		//------------------------------------------------------------------------------------------------
		if (benchmarkDB.equals("h2"))
		{
			// Passes a null prefix and does not close the database with the repository.
			// FileUtils.getTemporaryRoot(true) supplies the root directory, under which the data
			// lands in h2/repository.
			return TestEnvironment_DBForDev.getRepository_H2_Standalone(null, FileUtils.getTemporaryRoot(true), false);
		}
		//------------------------------------------------------------------------------------------------
		// POSTGRESQL
		//------------------------------------------------------------------------------------------------
		if (benchmarkDB.startsWith("postgresql"))
		{
		  return getRepository_PostgresqlBench();
		}
		//------------------------------------------------------------------------------------------------
		// ORACLE
		//------------------------------------------------------------------------------------------------
		if (benchmarkDB.startsWith("oracle"))
		{
		  return getRepository_OracleBench();
		}
		//------------------------------------------------------------------------------------------------
		// SQLSERVER
		//------------------------------------------------------------------------------------------------
		if (benchmarkDB.startsWith("mssql"))
		{
		  return getRepository_SQLServerBench();
		}
		//------------------------------------------------------------------------------------------------
		// NO DATABASE INSTANCE WANTED
		//------------------------------------------------------------------------------------------------
		throw new IllegalStateException("The database for TEST [" + benchmarkDB + "] is not known");
	}

	/**
	 * Unlike the other two bench builders it is protected and passes user and password itself,
	 * using the service-name URL form "@//host:port/EBX".
	 */
	protected static CfpRdbStoreFactory getRepository_OracleBench()
	{
		String user = "user1";
		String pw = "password";
		String url = "jdbc:oracle:thin:@//db-srv09.corp.example:1521/EBX";
		return TestEnvironment.newStoreFactoryForTest(user,
													  pw,
													  url,
													  new RdpOracle());
	}

	private static CfpRdbStoreFactory getRepository_SQLServerBench()
	{
		String url = "jdbc:sqlserver://db-mss09.corp.example:1234;databasename=ebx";
		// No credentials are given here. Only the URL, with database ebx, and the SQL Server
		// policy reach TestEnvironment.getRepositoryFactory.
		return TestEnvironment.getRepositoryFactory(url, new RdpSqlServer());
	}

	private static CfpRdbStoreFactory getRepository_PostgresqlBench()
	{
		String url = "jdbc:postgresql://db-pgsql09.corp.example:5432/ebx";
		return TestEnvironment.getRepositoryFactory(url, new RdpPostgresql());
	}

}
