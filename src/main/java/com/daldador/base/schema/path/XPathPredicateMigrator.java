/*
 * Rewrites a primary-key predicate only when it contains the date-equality token followed by a
 * space. The predicate is split on " and ", each atomic part holding that token is rebuilt through
 * XPaExpressionHelper.format, and the parts are joined again with " and ". Parts without the token
 * pass through unchanged.
 */
package com.daldador.base.schema.path;

import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.adaptation.xpath.XPoAtomic;

import java.util.StringTokenizer;

/** Rewrites old-format date equality atomic expressions found in primary key predicates.
 */
final class XPathPredicateMigrator {

    protected static final XPathPredicateMigrator INSTANCE = new XPathPredicateMigrator();

    /** If the expression contains some date equality tokens, its atomic expressions are reformatted.
     */
    protected String migratePrimaryKeyExpressionIfNeeded(String primaryKeyExpression){
        // This check lets predicates with no date equality return the very same string, without
        // splitting or rebuilding.
        if(primaryKeyExpression.indexOf(XPoAtomic.DATE_EQUAL.xpathToken + " ") == -1)
            return primaryKeyExpression;

        final StringBuilder predicate = new StringBuilder();
        String token = " and ";
        // String.split drops trailing empty strings, so a predicate ending in " and " loses that
        // separator on rejoin.
        final String[] atomics = primaryKeyExpression.split(token);
        for(int i = 0; i < atomics.length; i++){
            if(i > 0)
                predicate.append(" and ");
            final String nextToken = atomics[i];
            final String atomicExpression = convertOldPrimaryKeyAtomicExpressionToValidOneIfNeeded(nextToken);
            predicate.append(atomicExpression);
        }
        return predicate.toString();
    }

    private String convertOldPrimaryKeyAtomicExpressionToValidOneIfNeeded(String atomicExpression){
        if(atomicExpression.indexOf(XPoAtomic.DATE_EQUAL.xpathToken + " ") == -1)
            return atomicExpression;

        final StringTokenizer st = new StringTokenizer(atomicExpression);
        // The part must have exactly three whitespace-separated tokens: path, operator, value. A
        // value containing a space gives four tokens and is rejected.
        if(st.countTokens() != 3)
            throw new IllegalStateException("atomicExpression malformed:" + atomicExpression);
        final String pathString = st.nextToken();
        // The old operator token is discarded, because format writes DATE_EQUAL itself between
        // path and value.
        st.nextToken();
        final String valueString = st.nextToken();
        return XPaExpressionHelper.format(pathString, XPoAtomic.DATE_EQUAL, valueString);
    }
}
