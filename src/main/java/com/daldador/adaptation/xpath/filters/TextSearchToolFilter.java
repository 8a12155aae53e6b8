/*
 * Combines one filter per searchable node, found from the given field paths, into an OR over
 * records. For each node the constructor asks the predicate factory for a filter, which is either
 * a text-search predicate or an optimized replacement. It sets the search locale on XPath
 * predicates and records whether any replacement occurred. accept and acceptVisitor both treat the
 * list as a disjunction, and toString joins the filters' XPath expressions.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.adaptation.xpath.XPpAtomicStringEnhancedTextSearch;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A filter with access to the filters.
 *
 */
public final class TextSearchToolFilter implements AdaptationFilter, PredicateAcceptingVisitor {
  /**
   * Keeps the node order returned by getSearchNodesForFieldPaths. getFilters returns this same
   * list, so changes made through it affect accept.
   */
  private final List<AdaptationFilter> filters;
  /**
   * Becomes true once any node gets a filter other than XPpAtomicStringEnhancedTextSearch. It
   * stays false when no nodes are found.
   */
  private boolean optimized;

  /**
   * Constructor.
   *
   * @param root
   * @param listFieldPathToTell
   *          &nbsp;
   * @param valueToSeek
   * @param textSearchContext
   */
  public TextSearchToolFilter(final SchemaNode root,
      final List<String> listFieldPathToTell,
      final String valueToSeek,
      final SearchFilterContext textSearchContext) {
    this.filters = new ArrayList<>();
    this.optimized = false;

    final List<TNode> visibleAndSearchableNodesList = TextSearchUtils
        .getSearchNodesForFieldPaths(root, listFieldPathToTell);

    AdaptationFilter filter = null;
    for (final TNode node : visibleAndSearchableNodesList) {

      filter = XPathPredicateFactory.createStringEnhancedTextSearchOrOptimizedFilter(
          node,
          valueToSeek, textSearchContext);

      if (!(filter instanceof XPpAtomicStringEnhancedTextSearch)) {
        this.optimized = true;
      }

      // Only XPath predicate filters take a locale here; other filter kinds are added unchanged.
      if (filter instanceof XPathPredicateFilter) {
        final XPathPredicateFilter filter2 = (XPathPredicateFilter) filter;
        filter2.setDisplayPolicyGivenLocale(textSearchContext.getLocale());
      }

      this.filters.add(filter);
    }
  }

  // ----------------------------------------------------------------------
  /**
   * Gets the filters.
   *
   * @return
   *         &nbsp;
   */
  public List<AdaptationFilter> getFilters() {
    return this.filters;
  }

  // ------------------------------------------------------------------------
  // Interface AdaptationFilter
  // -------------------------------------------------------------------------
  @Override
  public boolean accept(final Adaptation rec) {
    // With no searchable nodes every record is accepted, unlike an empty disjunction, which would
    // accept none.
    if (this.filters.size() == 0) {
      return true;
    }

    // Stops at the first accepting filter, so later filters are not evaluated for that record.
    for (final AdaptationFilter filter : this.filters) {
      if (filter.accept(rec)) {
        return true;
      }
    }

    return false;
  }

  // -------------------------------------------------------------------------
  // Interface PredicateAcceptingVisitor
  // -------------------------------------------------------------------------
  @Override
  public void acceptVisitor(final XPathPredicateVisitor visitor) {
    if (this.filters.size() == 0) {
      return;
    }

    final AdaptationFilter disjunction = OrFilter.build(this.filters);
    // If OrFilter.build returns a filter that cannot take visitors, the visitor is never called.
    if (disjunction instanceof PredicateAcceptingVisitor) {
      ((PredicateAcceptingVisitor) disjunction).acceptVisitor(visitor);
    }
  }

  /**
   * Indicates if is optimized filter.
   *
   * @return
   *         &nbsp;
   */
  public boolean isOptimizedFilter() {
    return this.optimized;
  }

  /**
   * Both entries are built once, at class load. Entry 0 is returned for an empty filter list, and
   * entry 1 stands in for each filter that is not an XPath predicate.
   */
  @SuppressWarnings("nls")
  private final static String[] decodedLabels = new String[]{
      xorDecode(toKeyChars("")),
      xorDecode(toKeyChars("")),
      };

  // ------------------------------------------------------------------------
  // Object methods
  // ------------------------------------------------------------------------
  @Override
  public String toString() {
    if (this.filters.size() == 0) {
      return decodedLabels[0];
    }

    String str = ""; // $NON-NLS-1$

    final Iterator<AdaptationFilter> iter = this.filters.iterator();

    while (iter.hasNext()) {
      final AdaptationFilter f = iter.next();

      if (f instanceof XPathPredicateFilter) {
        final XPathPredicateFilter fw = (XPathPredicateFilter) f;
        str = str + fw.toXPathExpression();
      } else {
        str = str + decodedLabels[1];
      }

      if (iter.hasNext()) {
        str = str + ""; // $NON-NLS-1$
      }
    }
    return str + ""; // $NON-NLS-1$
  }

  private static char[] toKeyChars(final String key) {
    final char[] charKey = key.toCharArray();
    if (charKey.length < 2) {
      charKey[0] = (char) (charKey[0] ^ 0x63);
    }
    return charKey;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5. Indices 0 and 5 use 100,
   * and index 7 uses 113. The result is interned.
   */
  private static String xorDecode(final char[] encrypted) {
    for (int i = 0; i < encrypted.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 100;
          break;
        case 1:
          key = 68;
          break;
        case 2:
          key = 113;
          break;
        case 3:
          key = 85;
          break;
        default:
          key = 99;
          break;
      }
      encrypted[i] = (char) (encrypted[i] ^ key);
    }
    return new String(encrypted).intern();
  }

}
