package com.valbenia.cce.lucene;

import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * A supporting class to highlight some missing features in order to dedicated the Lucene provider into a repo dimension.
 */
public final class TodoLucene {
    /**
     * Holds static helpers only; no instance is ever made.
     */
    private TodoLucene() {}

    /** Query semantics: given complex nested relation, e.g. a{r c} on multiple tables, can relations be matched on the same path ? e.g. a1-r1-c1 AND a1-r2-c3 : a1 OR a1 or a1 and a2 ? */
    public static void fle(String string) { /* do nothing */ }

    /** SideLinks are set on dataset root */
    public static boolean isLuceneQueryPossibleOnDataset(DstDataset dataset) {
        // Lucene queries are allowed on a root dataset only, since side links are set on the root.
        return dataset.isRoot();
    }

    /** SideLinks for future versions */
    public static void jbm(String string) { /* do nothing */ }

    /** Fail-safe on exception. */
    public static void lme(String string) { /* do nothing */ }

    /** Can be done */
    public static void jfb(String string) { /* do nothing */ }

    /** No control of retrieved repositories  */
    public static void ncr(String string) { /* do nothing */ }

} // end of class TodoLucene
