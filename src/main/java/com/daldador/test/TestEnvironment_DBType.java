/*
 * Lists database families. Each constant's simple name is its own name in lower case, so MSSQL
 * gives "mssql".
 */
package com.daldador.test;

public enum TestEnvironment_DBType {
    AURORA,
    AZURESQL,
    HANA,
    H2,
    MSSQL,
    POSTGRESQL,
    ORACLE,
    GCLOUD;

    private final String databaseSimpleName;

    TestEnvironment_DBType() { this.databaseSimpleName = name().toLowerCase(); }

    public String getDatabaseSimpleName() {
        return databaseSimpleName;
    }
}
