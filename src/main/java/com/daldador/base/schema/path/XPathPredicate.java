/*
 * Immutable holder of a primary-key predicate, normalized once at construction by
 * XPathPredicateMigrator; getValue returns the normalized text.
 */
package com.daldador.base.schema.path;

/**
 * The XPath predicate that identifies a record by its primary key, for example
 * <code>./id=3 and ./name='a'</code>. A predicate in the former format of date equalities is
 * rewritten to the current one.
 */
public final class XPathPredicate {

    private final String value;

    /**
     * @param aPredicate the predicate, or null when the content has no table
     */
    public XPathPredicate(String aPredicate) {
        // A null predicate skips the migrator and stays null, so callers must check getValue for
        // null.
        if (aPredicate == null) {
            this.value = null;
        } else {
            this.value = XPathPredicateMigrator.INSTANCE.migratePrimaryKeyExpressionIfNeeded(aPredicate);
        }
    }

    /**
     * Returns the predicate, without the enclosing brackets, or null.
     */
    public String getValue() {
        return this.value;
    }
}
