package com.valbenia.cce.join;

import com.valbenia.cce.cache.table.CfOccurrence;

// =============================
public interface OccurrenceCursorForJoin {
    /**
     * Reads the next occurrence from the data stream.
     *
     * @return the next record, or <code>null</code> if no more occurrence.
     */
    abstract CfOccurrence nextOccurrence();

    /**
     * Must close all acquired resources, especially the potential database connection through actual occurrence cursor and/or the SQL {@link java.sql.ResultSet
     * result set}.
     */
    abstract void close();

} // end of interface OccurrenceCursorForJoin
