/*
 * Declares the RRO table to the inter-database migration registry by name, together with its full
 * column list. registerTables passes the fixed name "RRO", the flag false and an empty list
 * alongside the columns.
 */
package com.valbenia.cce.rdb.rro;

import com.valbenia.cce.rdb.interdatabasemigration.IdbMigrationTablesRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RroRegistrationForInterdatabaseMigration {

    private static final String RRO = "RRO";

    public static void registerTables(IdbMigrationTablesRegistry aRegistry) {

        aRegistry.registerTable(RRO, //
                                false,
                                RRO_COLUMN_NAMES,
                                Collections.<String> emptyList());

    }

    /**
     * Wraps the names in an unmodifiable list, so the shared column list cannot be altered through
     * the registry.
     */
    private static List<String> immutableList(String... aStrings) {

        return Collections.unmodifiableList(Arrays.asList(aStrings));

    }

    /**
     * The same nineteen columns that RroRegistration reads from a row, rro_flag included. Class
     * initialization fills this field before registerTables can run, even though the field is
     * declared after it.
     */
    private static final List<String> RRO_COLUMN_NAMES = //
            immutableList("id",
                          "mode_key",
                          "heart_beat_interval",
                          "host_name",
                          "host_address",
                          "product_version",
                          "insert_time",
                          "state",
                          "rro_flag",
                          "rro_request_time",
                          "rro_hold_time",
                          "heart_beat_time",
                          "heart_beat_count",
                          "heart_beat_max_interval",
                          "pre_commit_count",
                          "post_commit_count",
                          "marked_dead_time",
                          "marked_dead_origin",
                          "system_info");

}
