package com.daldador.adaptation;

import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyAndScoreFilter;
import com.daldador.base.misc.OToString;

import java.util.Objects;

/**
 * A simple filter composed of a start filter and an optional specific filter.
 * @param <T> The filter type to be encapsulated by this wrapper.
 */
final class TablePageBoundaryFilter< T extends PredicateAcceptingVisitor & AdaptationFilter > 
// ===================================================================
    implements
    AdaptationFilter,
    PredicateAcceptingVisitor
    // ===================================================================
    {

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Members
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  /** The unique filter. */
  private final T boundaryFilter;

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Static constructor
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  /**
   * Factory that creates an instance with at least one instance of XPathFilter.
   * @param startFilter
   *          (obligatory) a boundaryFilter.
   * @param specificFilter
   *          a second filter, can be null.
   * @return An instance that matches both filters.
   * @throws NullPointerException
   *           when startFilter is null.
   */
  static TablePageBoundaryFilter< ? extends AdaptationFilter > of(final XPathPredicateFilter startFilter,
                                                                  final AdaptationFilter specificFilter) {
    // The start filter is mandatory even when a specific filter is given. A null start filter
    // throws NullPointerException.
    Objects.requireNonNull(startFilter);
    if( specificFilter != null) {
     	// With a specific filter, both go into one PipeFilter, start filter first, and that pipe
     	// is the single wrapped filter.
     	final PipeFilter combined = new PipeFilter(startFilter, specificFilter);
      return new TablePageBoundaryFilter<>(combined);
    }
    // Without a specific filter, the start filter is wrapped directly with no PipeFilter around
    // it.
    return new TablePageBoundaryFilter<XPathPredicateFilter>(startFilter);
  }

  /**
   * Factory that creates an instance with at least one instance of PrimaryKeyAndScoreFilter.
   * @see #of(XPathPredicateFilter, AdaptationFilter)
   */
  static TablePageBoundaryFilter< ? extends AdaptationFilter > of(final PrimaryKeyAndScoreFilter startFilter,
                                                                  final AdaptationFilter specificFilter) {
    // Same rule as the XPath variant: a null start filter throws even if a specific filter is
    // present.
    Objects.requireNonNull(startFilter);
    if( specificFilter != null) {
      // The start filter is passed first and the specific filter second, matching the XPath
      // variant.
      final PipeFilter combined = new PipeFilter(startFilter, specificFilter);
      return new TablePageBoundaryFilter<>(combined);
    }
    return new TablePageBoundaryFilter< PrimaryKeyAndScoreFilter >(startFilter);
  }

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  /**
   * Private constructor : use {@link #of(PrimaryKeyAndScoreFilter, AdaptationFilter)}
   * or {@link #of(XPathPredicateFilter, AdaptationFilter)}.
   * @param aBoundaryFilter  the wrapped filter
   */
  private TablePageBoundaryFilter(final T aBoundaryFilter) {
    super();
    // T must implement both AdaptationFilter and PredicateAcceptingVisitor. That lets accept and
    // acceptVisitor each delegate to this one object.
    this.boundaryFilter = aBoundaryFilter;
  }

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Implementing AdaptationFilter
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  /** True if matches the boundary filter. */
  @Override
  public boolean accept(Adaptation aRecord) {
    // The wrapper adds no logic, so the result is exactly that of the wrapped filter or pipe.
    return this.boundaryFilter.accept(aRecord);
  }

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // acceptVisitor
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  @Override
  public void acceptVisitor(XPathPredicateVisitor aVisitor) {
    // The visitor is handed to the wrapped filter unchanged.
    this.boundaryFilter.acceptVisitor(aVisitor);
  }

  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------
  // Misc
  // --------------------------------------------------------------------------
  // --------------------------------------------------------------------------

  @Override
  public String toString() {
    final OToString oto = new OToString(this);
    oto.appendKeyValue("boundaryFilter", this.boundaryFilter); //$NON-NLS-1$
    return oto.finishWithHashCode();
  }
}
