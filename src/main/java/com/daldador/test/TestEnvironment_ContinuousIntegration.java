/*
 * Turns a database selector string, read from the ebx.test.db system property or from the
 * comma-separated targetdbs environment variable, into a store factory for a matching CI database.
 * The private dispatcher picks a per-database builder by exact name or by prefix. Each builder
 * either fixes user, password, JDBC URL and database policy and passes them to
 * TestEnvironment.newStoreFactoryForTest, or delegates to TestEnvironment_DBForDev with the "ic"
 * credentials. An unknown selector ends in an IllegalStateException. Separately,
 * computePrefixFromEnvironment derives a short table prefix from the NODE_NAME and EXECUTOR_NUMBER
 * values.
 */
package com.daldador.test;

import com.daldador.boot.VM;
import com.daldador.org.apache.commons.lang3.StringUtils;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.rdbms.RdpHana;
import com.valbenia.cce.rdb.rdbms.RdpOracle;
import com.valbenia.cce.rdb.rdbms.RdpPostgresql;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and is package-private, so only classes in this package reach these
 * builders.
 */
final class TestEnvironment_ContinuousIntegration
{
    private static final String DN_SUFFIX = ".corp.example";
    private static final String TESTS_DB_PROPERTY = "ebx.test.db";
    private static final String TEST_DESTINATIONS_PROPERTY = "targetdbs";
    /**
     * The lazy first group stops at the first digit, so group 2 is the first run of digits. For
     * example, "agent07-b" gives group 2 "07".
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile("(.*?)(\\d+)(.*)");
    private static final String JENKINS_TABLE_FIRST_LETTER_PREFIX = "I";
    /**
     * Fifteen is the largest value one hex digit can show ("f").
     */
    private static final int MAX_SLAVE_IDENTIFIERS = 15;

    /**
     * The property is read again on each call. If it is unset, null reaches the dispatcher, and
     * its first equals call throws NullPointerException.
     */
    static CfpRdbStoreFactory getRepositoryForTestProperty()
    {
        String testDB = System.getProperty(TESTS_DB_PROPERTY);

        return getDestinationRepositoryForTestProperty(testDB);
    }

    /**
     * Builds one factory per extra target. An entry is skipped when it is blank or equals the
     * toString() of the factory built for ebx.test.db, and that factory is rebuilt for every
     * entry.
     */
    static List<CfpRdbStoreFactory> getTargetRepositories()
    {
        List<CfpRdbStoreFactory> result = new ArrayList<>();

        String targets = System.getenv(TEST_DESTINATIONS_PROPERTY);
        VM.log.kernelInfo("Destination target repository for tests:" + targets);

        if (targets == null)
        {
            // An unset variable yields an empty, mutable list rather than an error.
            return result;
        }
        // For example, "oracle19c, postgresql13,,h2" splits into four pieces. Trimming turns "
        // postgresql13" into "postgresql13", and the empty piece is then dropped.
        String[] dbs = targets.split(",");

        for (String testDB : dbs)
        {
            testDB = testDB.trim();
            if (!testDB.isEmpty() && !getRepositoryForTestProperty().toString().equals(testDB))
            {
                result.add(getDestinationRepositoryForTestProperty(testDB));
            }
        }
        return result;
    }

    /**
     * Checks run in this order and the first match wins. Only "h2" must match exactly; the rest
     * match on prefix. Aurora and gcloud ignore anything after their prefix, while the other
     * builders validate or parse the remainder themselves.
     */
    private static CfpRdbStoreFactory getDestinationRepositoryForTestProperty(String databasePropertyValue)
    {
        // h2
        if (databasePropertyValue.equals("h2"))
        {
            return  TestEnvironment_DBForDev.getRepository_H2_StandaloneInMemory();
        }
        // hana
        if (databasePropertyValue.startsWith("hana"))
        {
            return getHanaRepository(databasePropertyValue);
        }
        // postgres
        if (databasePropertyValue.startsWith("postgresql"))
        {
            return getPostgresqlRepository(databasePropertyValue);
        }
        // oracle
        if (databasePropertyValue.startsWith("oracle"))
        {
            return getOracleRepository(databasePropertyValue);
        }
        // sql server
        if (databasePropertyValue.startsWith("mssql"))
        {
            return getSqlServerRepository(databasePropertyValue);

        }
        // azure sql server
        if (databasePropertyValue.startsWith("azuresql"))
        {
            return getAzureSqlServerRepository(databasePropertyValue);
        }
        // aurora - simple name, no version
        if (databasePropertyValue.startsWith("aurora")) {
            return getAuroraRepository();
        }
        // gcloud - simple name, no version
        if (databasePropertyValue.startsWith("gcloud")) {
            return getRepository_Postgresql13x_GoogleCloudSQL();
        }

        throw new IllegalStateException("The database for TEST [" + databasePropertyValue + "] is not known");
    }

    /**
     * Four exact names map to fixed URLs. Any other "oracle…" name builds a SID of "EBX" plus the
     * text after the six-letter prefix, so "oracle18" gives "…:1521:EBX18" and a bare "oracle"
     * gives "…:1521:EBX".
     */
    private static CfpRdbStoreFactory getOracleRepository(String testDB)
    {
        final RdpDatabasePolicy policy = new RdpOracle();

        if ("oracle19c".equals(testDB)) {
            return TestEnvironment.newStoreFactoryForTest("ic",
                                                          "ic",
                                                          "jdbc:oracle:thin:@oracle19db.cloud.example:1521:ORCL",
                                                          policy);
        }
        if ("oracle12c".equals(testDB)) {
            return TestEnvironment.newStoreFactoryForTest("ic",
                                                          "ic",
                                                          "jdbc:oracle:thin:@oracle12db.cloud.example:1521:ORCL",
                                                          policy);
        }
        if ("oracle23c".equals(testDB))
        {
            return TestEnvironment.newStoreFactoryForTest("ic",
                                                          "ic",
                                                          "jdbc:oracle:thin:@db-oracle.corp.example:41524/FREEPDB1",
                                                          policy);
        }
        if ("oracle11g".equals(testDB))
        {
            return TestEnvironment.newStoreFactoryForTest("ic",
                                                          "ic",
                                                          "jdbc:oracle:thin:@db-oracle.corp.example:41521:XE",
                                                          policy);
        }
        return
            TestEnvironment.newStoreFactoryForTest("ic",
                                                   "ic",
                                                   "jdbc:oracle:thin:@db-oracle.corp.example:1521:EBX" + testDB.substring(6),
                                                   policy);
    }

    /**
     * "ic" serves as user, password and database name. The first four versions only choose a port
     * and fall through to the shared URL builder below. The last three return early through the
     * Docker builder. Any other "mssql…" name throws.
     */
    private static CfpRdbStoreFactory getSqlServerRepository(String testDB)
    {
        int port;
        String userAndpw = "ic";
        if ("mssql2008R2".equals(testDB))
        {
            port = 20082;
        }
        else if ("mssql2012".equals(testDB))
        {
            port = 2012;
        }
        else if ("mssql2014".equals(testDB))
        {
            port = 2014;
        }
        else if ("mssql2016".equals(testDB))
        {
            port = 2016;
        }
        else if ("mssql2017".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_SQLServer_Docker(userAndpw,
                                                                           userAndpw,
                                                                           userAndpw,
                                                                           1433);
        }
        else if ("mssql2019".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_SQLServer_Docker(userAndpw,
                                                                           userAndpw,
                                                                           userAndpw,
                                                                           1434);
        }
        else if ("mssql2022".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_SQLServer_Docker(userAndpw,
                                                                           userAndpw,
                                                                           userAndpw,
                                                                           1435);
        }
        else
        {
            throw new IllegalStateException("Unsupported SQL Server version");
        }
        // Reached only from the four port-setting branches, because every other branch returns or
        // throws, so port is always assigned here.
        String url = TestEnvironment_DBForDev.getRepository_SQLServer_URL(port, userAndpw);
        final RdpDatabasePolicy policy = new RdpSqlServer();
        return TestEnvironment.newStoreFactoryForTest(userAndpw, userAndpw, url, policy);
    }

    private static CfpRdbStoreFactory getAzureSqlServerRepository(String testDB)
    {
        // Only the exact name is accepted. "azuresql2" passes the dispatcher's prefix test but
        // throws here.
        if(!"azuresql".equals(testDB))
        {
            throw new IllegalStateException("Unsupported SQL Server Azure version");
        }
        return TestEnvironment_DBForDev.getRepository_SQLServer_Azure("ic");
    }

    private static CfpRdbStoreFactory getHanaRepository(String testDB)
    {
        // As with Azure, a longer name such as "hana2" passes the dispatcher but fails this exact
        // check.
        if(!"hana".equals(testDB))
        {
            throw new IllegalStateException("Unsupported HANA version");
        }
        String user = "ic";
        String pw = "<HANA_CI_PASSWORD>";
        String url = "jdbc:sap://db-hana.corp.example:39041";
        final RdpDatabasePolicy policy = new RdpHana();
        return TestEnvironment.newStoreFactoryForTest(user, pw, url, policy );
    }

    private static CfpRdbStoreFactory getPostgresqlRepository(String testDB)
    {
        String userAndPw = "ic";
        // the version suffix, right-padded to 3 digits, gives the port offset
        int version = Integer.parseInt(StringUtils.rightPad(testDB.substring(10), 3, '0'));
        // Worked example: "postgresql13" has suffix "13", which is padded to "130", giving port
        // 5530. A bare "postgresql" pads to "000" and gives port 5400. A non-numeric suffix makes
        // parseInt throw NumberFormatException.
        int port = 5400 + version;
        String url = "jdbc:postgresql://db-postgresql.corp.example:" + port + "/ic?autosave=conservative";
        return getPostgresRepositoryFactory(userAndPw, url);
    }

    /**
     * Ignores any version text after "aurora". The URL is fixed and the credentials are "ic".
     */
    private static CfpRdbStoreFactory getAuroraRepository() {
        String userAndPw = "ic";
        String url = "jdbc:postgresql://ci-aurora.cloud.example:5432/postgres" +
                     "?autosave=conservative";
        return getPostgresRepositoryFactory(userAndPw,
                                            "jdbc:postgresql://ci-aurora.cloud.example" +
                                            ":5432/postgres?autosave=conservative");
    }

    /**
     * Builds directly with a new PostgreSQL policy instead of going through
     * getPostgresRepositoryFactory, with the same value for user and password.
     */
    private static CfpRdbStoreFactory getRepository_Postgresql13x_GoogleCloudSQL() {
        String userAndPw = "ic";
        final String url = "jdbc:postgresql://db-postgresql13-gcloud.corp.example:5432/ic?autosave=conservative";

        return TestEnvironment.newStoreFactoryForTest(userAndPw,
                                                      userAndPw,
                                                      "jdbc:postgresql://db-postgresql13-gcloud.corp.example:5432/ic?autosave=conservative",
                                                      new RdpPostgresql());
    }

    /**
     * Shared by the versioned and Aurora builders. The single argument becomes both user and
     * password, with a PostgreSQL policy.
     */
    private static CfpRdbStoreFactory getPostgresRepositoryFactory(String aUserAndPw, String aUrl)
    {
        final RdpDatabasePolicy policy = new RdpPostgresql();
        return TestEnvironment.newStoreFactoryForTest(aUserAndPw, aUserAndPw, aUrl, policy);
    }

    /**
     * Result is "I", then the first digit run of NODE_NAME in hex, then EXECUTOR_NUMBER in hex.
     * For example, "agent12" with executor "3" gives 12 → "c" and 3 → "3", so the prefix is "Ic3".
     * Missing values throw NullPointerException with the given messages. A node name with no
     * digit, or with an id above 15, throws Error rather than an exception.
     */
    @SuppressWarnings("SpellCheckingInspection")
    static String computePrefixFromEnvironment()
    {
        String executorNumberValue =
            Objects.requireNonNull(Jenkins.Environment.EXECUTOR_NUMBER_VALUE,
                                   "Environment variable 'EXECUTOR_NUMBER' is undefined.");
        String nodeNameValue =
            Objects.requireNonNull(Jenkins.Environment.NODE_NAME_VALUE,
                                   "Environment variable 'NODE_NAME' is undefined.");

        Matcher matcher = DIGITS_PATTERN.matcher(nodeNameValue);
        if (!matcher.find())
        {
            throw new Error("The environment variable 'NODE_NAME' ("
                            + nodeNameValue
                            + ") does not contain a digit - Failed to compute the prefix for the run");
        }

        // A digit run too long for an int makes parseInt throw NumberFormatException before the
        // range check runs.
        int jenkinsSlaveId = Integer.parseInt(matcher.group(2));
        // The slave id is written in hex in the prefix, so it must fit in a single hex digit.
        if (jenkinsSlaveId > MAX_SLAVE_IDENTIFIERS)
        {
            throw new Error("The 'NODE_NAME' environment variable '"
                            + nodeNameValue
                            + "' value has an id that is bigger than "
                            + MAX_SLAVE_IDENTIFIERS
                            + ". The scheme used to compute the table prefix works only with id <= "
                            + MAX_SLAVE_IDENTIFIERS
                            + ".");
        }
        String jenkinsSlaveIdInHex = Integer.toHexString(jenkinsSlaveId);
        // The executor number has no upper bound check, so 16 becomes "10" and the prefix grows
        // longer ("Ic10"). A non-numeric value throws NumberFormatException.
        String executorNumberInHex = Integer.toHexString(Integer.parseInt(executorNumberValue));
        return JENKINS_TABLE_FIRST_LETTER_PREFIX
               + jenkinsSlaveIdInHex
               + executorNumberInHex;
    }
}
