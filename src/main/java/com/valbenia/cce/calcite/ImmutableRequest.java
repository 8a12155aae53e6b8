/*
 * Turns a Request into a value object whose equals and hashCode can serve as a key for caching
 * request results. The factory pulls table, filters, access rule, session, locale, sort criteria
 * and row limit through RequestBridge. Comparison uses a derived table id, the specific filter's
 * cache key when one exists, and the XPath filter's predicate text rather than the filter objects.
 * The hash is computed on first use and memoized.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.PotentiallyCacheableAdaptationFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.util.Locale;
import java.util.Objects;
import java.util.OptionalInt;

/**
 * Provide canonical and constant view of Request, in order to cache request results.
 */
final class ImmutableRequest {

  private final TblTable table;
  private final String tableId;
  private final AdaptationFilter specificFilter;
  /**
   * Key supplied by a PotentiallyCacheableAdaptationFilter; when non-null it stands in for the
   * filter object in both equals and hashCode.
   */
  private final Object specificFilterKey;
  private final XPathFilter xpathFilter;
  private final AccessRule accessRule;
  private final SessionImpl session;
  private final Locale locale;
  private final ImmutableRequestSortCriteria sortCriteria;
  /**
   * A value of 0 means no row limit.
   */
  private final int maxRows;
  /**
   * The value 0 marks "not computed yet"; calculateHashCode never stores 0.
   */
  private int hashCode = 0;

  static ImmutableRequest of(final Request r) {
    // only one of the XPath filter and the specific filter is kept
    final XPathFilter xpath = RequestBridge.getXPathFilterOrNull(r);
    // When an XPath filter is present the specific filter is dropped, so two requests with the
    // same XPath predicate compare equal whatever their specific filters are.
    final AdaptationFilter specificFilter = xpath != null ? null : r.getSpecificFilter();

    // Sort criteria are copied into an immutable form, and an absent row limit is stored as 0.
    return new ImmutableRequest(
        RequestBridge.getTable(r),
        specificFilter,
        xpath,
        RequestBridge.getAccessRule(r),
        (SessionImpl) RequestBridge.getSession(r),
        r.getLocale(),
        r.getSortCriteria() == null ? null : new ImmutableRequestSortCriteria(r.getSortCriteria()),
        RequestBridge.getMaxRows(r).orElse(0));
  }

  private ImmutableRequest(
      final TblTable table,
      final AdaptationFilter specificFilter,
      final XPathFilter xpathFilter,
      final AccessRule accessRule,
      final SessionImpl session,
      final Locale locale,
      final ImmutableRequestSortCriteria sortCriteria,
      final int maxRows) {
    this.table = table;
    tableId = deriveId(table);
    this.specificFilter = specificFilter;
    if (specificFilter instanceof PotentiallyCacheableAdaptationFilter) {
      specificFilterKey = ((PotentiallyCacheableAdaptationFilter) specificFilter).getCacheKey();
    } else {
      specificFilterKey = null;
    }
    this.xpathFilter = xpathFilter;
    this.accessRule = accessRule;
    this.session = session;
    this.locale = locale;
    this.sortCriteria = sortCriteria;
    this.maxRows = maxRows;
  }

  public OptionalInt getMaxRows() {
    // Any non-positive limit, such as the 0 stored for "absent", is reported as empty.
    return maxRows > 0 ? OptionalInt.of(maxRows) : OptionalInt.empty();
  }

  public AccessRule getSessionAccessRule() {
    return accessRule;
  }

  public Session getSession() {
    return session;
  }

  public AdaptationFilter getSpecificFilter() {
    return specificFilter;
  }

  public Locale getLocale() {
    return locale;
  }

  public ImmutableRequestSortCriteria getSortCriteria() {
    return sortCriteria;
  }

  public TblTable getTable() {
    return table;
  }

  public XPathFilter getXPathFilter() {
    return xpathFilter;
  }

  @Override
  public int hashCode() {
    if (hashCode == 0) {
      calculateHashCode();
    }
    return hashCode;
  }

  private void calculateHashCode() {
    int r = 0;
    final String xpathPred = getPredicate(xpathFilter);

    r = 31 * r + hash(tableId);
    // Uses the same key-or-filter choice as equalsSpecificFilter, so objects that are equal also
    // hash equally.
    r = 31 * r + hash(specificFilterKey != null ? specificFilterKey : specificFilter);
    // Hashing the predicate text lets distinct XPath filter instances with the same expression
    // land on the same cache entry.
    r = 31 * r + hash(xpathPred);
    r = 31 * r + hash(accessRule);
    r = 31 * r + hash(session);
    r = 31 * r + hash(locale);
    r = 31 * r + hash(sortCriteria);
    r = 31 * r + maxRows;

    // A computed hash of 0 is stored as 1 so the sentinel keeps meaning "not computed" and the
    // hash is not recomputed on every call.
    r = r == 0 ? 1 : r;
    hashCode = r;
  }

  private int hash(final Object o) {
    return o == null ? 0 : o.hashCode();
  }

  private String getPredicate(final XPathFilter xpathFilter) {
    return xpathFilter == null ? null : xpathFilter.getPredicateExpression();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ImmutableRequest))
      return false;

    if (this == obj)
      return true;

    final ImmutableRequest o = (ImmutableRequest) obj;

    // Equality also compares the table nodes, which the hash leaves out; this only makes equals
    // stricter and keeps it consistent with hashCode.
    return maxRows == o.maxRows
        && Objects.equals(tableId, o.tableId)
        && Objects.equals(table.getTableNode(), o.table.getTableNode())
        && equalsSpecificFilter(o)
        && Objects.equals(getPredicate(xpathFilter), getPredicate(o.xpathFilter))
        && Objects.equals(accessRule, o.accessRule)
        && Objects.equals(session, o.session)
        && Objects.equals(locale, o.locale)
        && Objects.equals(sortCriteria, o.sortCriteria);
  }

  private boolean equalsSpecificFilter(final ImmutableRequest o) {
    // A keyed filter never equals an unkeyed one, because the other side's key is null.
    if (specificFilterKey != null) {
      return Objects.equals(specificFilterKey, o.specificFilterKey);
    } else {
      return Objects.equals(specificFilter, o.specificFilter);
    }
  }

  private static String deriveId(final TblTable aTable) {
    // The id is the dataset name derived from the schema, then "/", then the formatted table path.
    return CteDatasetSchema.deriveName(aTable) + "/" + aTable.getTablePath().format();
  }

}
