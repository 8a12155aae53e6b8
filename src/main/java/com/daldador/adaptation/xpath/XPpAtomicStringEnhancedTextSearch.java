/*
 * Implements a text search on a string field. At construction, the literal right-hand criterion is
 * split into words, and double-quoted phrases are kept together as one piece. Each piece becomes a
 * TextSearcher that uses the predicate's case rule. At evaluation, the field string passes only if
 * every searcher finds its piece, so the pieces combine with AND. The searcher list is built once
 * and is exposed to visitors through getSearchers.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.filters.TextSearcher;
import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides the &quot;with text&quot; operator. 
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes" })
public final class XPpAtomicStringEnhancedTextSearch extends XPpAtomicStringEnhanced {

    private final List<TextSearcher> searchers = new ArrayList<>();

    XPpAtomicStringEnhancedTextSearch(XPxPath leftExpression, XPoAtomic operator, XPxExpression rightExpression, boolean caseSensitive) {
        super(leftExpression, operator, rightExpression, false, caseSensitive, false);

        // The cast needs a literal right expression whose value is a String; any other expression
        // fails here with a ClassCastException.
        String searchCriterion = (String) ((XPxLiteralWithValue) rightExpression).getLiteralValue();
        String[] criterions = splitByPreservingQuotedString(searchCriterion);
        for (int i = 0; i < criterions.length; i++) {
            String criterion = criterions[i];
            searchers.add(new TextSearcher(criterion, isCaseSensitive()));
        }
    }

    public List<TextSearcher> getSearchers() {
        return this.searchers;
    }

    @Override
    protected boolean evaluateForDefinedStringAndContext(String fieldLabel, ValueContext aContext) {
        for (Iterator it = searchers.iterator(); it.hasNext();) {
            TextSearcher searcher = (TextSearcher) it.next();
            // Stops at the first searcher that fails. With an empty list the loop never runs and
            // the method returns true.
            if (!searcher.search(fieldLabel)) {
                return false;
            }
        }
        return true;
    }

    // Rejoins quoted phrases that whitespace splitting broke apart. Example: a "b c" d gives the
    // tokens a, "b, c", d; "b opens a quote, c" closes it, and the result is a, b c, d. A token
    // that is a lone quote has length 1 and is kept as is. If a quote is opened but never closed,
    // the raw tokens are returned, quote marks included.
    private String[] splitByPreservingQuotedString(String s) {
        String[] cs = StringUtils.splitByWhitespace(s);
        int length = cs.length;
        String quoted = "";
        boolean inQuote = false;
        List<String> criterions = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            String c = cs[i];
            int l = c.length();
            if (!inQuote) {
                if (c.charAt(0) == '"' && l > 1) {
                    if (c.charAt(l - 1) == '"') {
                        quoted = c.substring(1, l - 1);
                        criterions.add(quoted);
                    } else {
                        // starting quoted string
                        inQuote = true;
                        quoted = c.substring(1);
                    }
                } else {
                    criterions.add(c);
                }
            } else {
                // continue quoted string
                if (c.charAt(l - 1) == '"') {
                    // end of quoted string
                    inQuote = false;
                    // The parts of a phrase are joined by one space, whatever whitespace stood
                    // between them in the input.
                    quoted = (quoted + " " + c.substring(0, l - 1));
                    criterions.add(quoted);
                } else {
                    quoted = (quoted + " " + c);
                }
            }
        }
        // " was opened but not closed, add cs normal
        if (inQuote) {
            return cs;
        } else {
            return criterions.toArray(new String[criterions.size()]);
        }
    }

    @Override
    public final void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleAtomicStringEnhancedTextSearch(this, displayPolicy);
    }
}
