package com.valbenia.workflow;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * An identifier for a work item.
 *
 */
@EBXPublicAPI
public final class WorkItemKey {
    private final PrimaryKey primaryKey;

    /**
     * Built lazily by getXPathPredicate and then reused; primaryKey is final, so the cached value
     * can never go stale.
     */
    private String predicate;

    /**
     * Package-private, so outside this package instances come only from parse or
     * WorkItemKeyBridge.getWorkItemKey.
     */
    WorkItemKey(PrimaryKey aWorkItemPrimaryKey) {
        primaryKey = aWorkItemPrimaryKey;
    }

    /**
     * Evaluate to a path predicate to bind to "Work_item::Pnode, Work_item::Token, "
     * Work_item::ItemIndex".
     *
     * @return A valid path predicate.
     */
    public String getXPathPredicate() {
        // cache predicate
        if (predicate == null) {
            predicate = buildPredicate();
        }
        return predicate;
    }

    /**
     * Splits the formatted key at the first and last '|', so the token part may itself contain '|'
     * but the pnode may not. For example, "p1|a|b|3" gives pnode "p1", token "a|b" and item index
     * "3".
     */
    private String buildPredicate() {
        String primaryKeyStr = primaryKey.format();
        int firstSeparatorIndex = primaryKeyStr.indexOf('|');
        // If there is no '|', or only one, the substring calls below throw
        // StringIndexOutOfBoundsException.
        int lastSeparatorIndex = primaryKeyStr.lastIndexOf('|');
        String pNode = primaryKeyStr.substring(0, firstSeparatorIndex);
        String token = primaryKeyStr.substring(firstSeparatorIndex + 1, lastSeparatorIndex);
        String itemIndex = primaryKeyStr.substring(lastSeparatorIndex + 1);
        StringBuilder predicate = new StringBuilder();
        // Pnode and token are compared as quoted strings, while the item index is left unquoted so
        // it compares as a number.
        predicate.append(WfiPaths._Execution_WorkItem._Pnode.format())
                .append("='")
                .append(pNode)
                .append("'")
                .append(" and ")
                .append(WfiPaths._Execution_WorkItem._Token.format())
                .append("='")
                .append(token)
                .append("'")
                .append(" and ")
                .append(WfiPaths._Execution_WorkItem._ItemIndex.format())
                .append("=")
                .append(itemIndex);
        return predicate.toString();
    }

    /**
     * Equality and hashing use only primaryKey; the cached predicate is left out, so it does not
     * matter whether it has been built yet.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((primaryKey == null) ? 0 : primaryKey.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        WorkItemKey other = (WorkItemKey) obj;
        if (primaryKey == null) {
            if (other.primaryKey != null) {
                return false;
            }
        } else if (!primaryKey.equals(other.primaryKey)) {
            return false;
        }
        return true;
    }

    /**
     * A specialized <code>String</code> representation for log purpose.
     * <p>
     * The detailed format is unstable, depends of the context, and could change without any notice.
     * <br>
     *
     * @return The <code>String</code> representation of this work item.
     */
    public String toStringForLog() {
        return primaryKey.format();
    }

    /**
     * Returns the String value of this <code>WorkItemKey</code>.
     * <p>
     * The detailed format is unstable, depends of the context, and could change without any notice.
     * <br>
     *
     * @return The <code>String</code> representation of this work item.
     */
    @Override
    public String toString() {
        OToString oto = new OToString(this);
        oto.appendItem(primaryKey.format());
        return oto.finishWithHashCode();
    }

    /**
     * Formats this work item to a string.
     * 
     * @return A string representing this work item.
     */
    public String format() {
        return primaryKey.format();
    }

    /**
     * Parses a <code>WorkItemKey</code>.
     * 
     * @param aString
     *            The string May not be <code>null</code>.
     * @return A valid <code>WorkItemKey</code>.
     */
    public static WorkItemKey parse(String aString) {
        if (StringUtils.isEmpty(aString)) {
            throw new IllegalArgumentException("String is undefined."); //$NON-NLS-1$
        }
        // Strings that StringUtils.isEmpty reports as empty are rejected here, before PrimaryKey
        // parsing is reached.
        return new WorkItemKey(PrimaryKey.parseString(aString));
    }
}
