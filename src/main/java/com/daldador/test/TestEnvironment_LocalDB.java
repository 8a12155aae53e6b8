/*
 * Names local database setups, each tied to a non-null TestEnvironment_DBType whose simple name it
 * exposes. Several constants share one type, such as ORACLE_18 and ORACLE_21, or both HANA
 * entries.
 */
package com.daldador.test;

import java.util.Objects;

public enum TestEnvironment_LocalDB
{
    H2(TestEnvironment_DBType.H2),
    MSSQL_2019(TestEnvironment_DBType.MSSQL),
    POSTGRESQL_13(TestEnvironment_DBType.POSTGRESQL),
    ORACLE_18(TestEnvironment_DBType.ORACLE),
    ORACLE_21(TestEnvironment_DBType.ORACLE),
    HANA_2_SP4(TestEnvironment_DBType.HANA),
    HANA_2_SP5(TestEnvironment_DBType.HANA);

    private final TestEnvironment_DBType type;

    TestEnvironment_LocalDB(TestEnvironment_DBType aType)
    {
        this.type = Objects.requireNonNull(aType);
    }

    public String getDatabaseSimpleName()
    {
        return this.type.getDatabaseSimpleName();
    }

    public TestEnvironment_DBType getDBType()
    {
        return this.type;
    }

    /**
     * Matches exact, case-sensitive constant names in declaration order, so "H2" succeeds but "h2"
     * fails. Unknown input, including null, throws IllegalArgumentException.
     */
    public static TestEnvironment_LocalDB parse(String aName)
    {
        for (TestEnvironment_LocalDB db : values())
        {
            if (db.name().equals(aName))
            {
                return db;
            }
        }
        throw new IllegalArgumentException("Cannot parse '" + aName + "' for LocalDB");
    }
}
