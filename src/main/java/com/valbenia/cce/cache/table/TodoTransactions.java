package com.valbenia.cce.cache.table;

import com.valbenia.build.EBXInternalAPI;

/**
 * Tracing hooks for the cache transactions; they currently do nothing.
 */
@EBXInternalAPI
public final class TodoTransactions {
    /**
     * Every hook ignores its argument, so a call costs only evaluating that argument.
     */
    public static void logComment(String comment) {
    }

    public static void logText(String text) {
    }

    public static void logMessage(String text) {
    }
}
