package com.valbenia.cce.rdb;

import com.valbenia.cce.rdb.rdbms.RdpH2;
import com.valbenia.cce.rdb.rdbms.RdpOracle;
import com.valbenia.cce.rdb.rdbms.RdpPostgresql;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Help to retrieve some known configuration policy {@link RdpDatabasePolicy}.
 */
public final class RdpDatabaseHelper
{
    /**
     * List all supported databases:
     * <ul>
     *     <li>{@link RdpH2}</li>
     *     <li>{@link RdpOracle}</li>
     *     <li>{@link RdpPostgresql}</li>
     *     <li>{@link RdpSqlServer}</li>
     * </ul>
     */
    public static final List<RdpDatabasePolicy> SUPPORTED_DATABASES = Collections.unmodifiableList(
            Arrays.asList(new RdpDatabasePolicy[]{new RdpH2(),
                          new RdpOracle(),
                          new RdpPostgresql(),
                          new RdpSqlServer()}));
}
