/*
 * Maps a test database key to the matching CfpRdbStoreFactory supplied by
 * TestEnvironment_DBForDev, and fails on any key it does not know.
 */
package com.daldador.test;

import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;

final class TestEnvironment_ReservedDBForTest
{
    /**
     * Keys are compared exactly and case-sensitively, so "H2" matches nothing; the literal is on
     * the left, so a null testDB skips every branch instead of throwing NullPointerException.
     */
    protected static CfpRdbStoreFactory getRepositoryForTestProperty(String testDB)
    {
        if ("oracle".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_Oracle_12c();
        }
        else if ("h2".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_H2_StandaloneInMemory();
        }
        else if ("sqlserver2008R2".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_SQLServer_2008R2();
        }
        else if ("sqlserver2012".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_SQLServer_2012();
        }
        else if ("sqlserver2014".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_SQLServer_2014();
        }
        else if ("sqlserver2016".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_SQLServer_2016();
        }
        else if ("postgresql".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_Postgresql11();
        }
        else if ("azuresql".equals(testDB))
        {
            // "azuresql" resolves to the Azure SQL Server factory, not to one of the versioned SQL
            // Server entries above.
            return TestEnvironment_DBForDev.getRepository_SQLServer_Azure();
        }
        else if ("hana".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_Hana();
        }
        else if ("aurora".equals(testDB))
        {
            return TestEnvironment_DBForDev.getRepository_Aurora();
        }
        else
        {
            // Null and unknown keys end here, and the value is echoed in the message, for example
            // "[null]".
            throw new IllegalStateException("The database for TEST [" + testDB + "] is not known");
        }
    }
}
