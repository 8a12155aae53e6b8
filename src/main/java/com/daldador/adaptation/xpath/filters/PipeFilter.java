/*
 * Combines two filters with logical AND, and evaluates the right filter only when the left one
 * accepts. The static builders turn lists or arrays into chains. build folds to the left and skips
 * nulls, while createFilter(array) nests to the right and keeps them. The getters and the visitor
 * hook expose the two operands to predicate visitors walking the tree.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ConjunctionFilter;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;

/**
 * Filter implements the logical conjunction
 * of a pair of filters.
 * 
 * @see OrFilter
 */
@EBXInternalAPI
public final class PipeFilter implements AdaptationFilter, PredicateAcceptingVisitor, ConjunctionFilter
{
  private final AdaptationFilter leftFilter;
  private final AdaptationFilter rightFilter;

  /**
   * If one operand is null the other is returned as it is, and if both are null the result is
   * null.
   */
  public static AdaptationFilter createFilter(AdaptationFilter leftFilterOrNull, AdaptationFilter rightFilterOrNull)
  {
    if (leftFilterOrNull == null)
    {
      return rightFilterOrNull;
    }
    if (rightFilterOrNull == null)
    {
      return leftFilterOrNull;
    }
    return new PipeFilter(leftFilterOrNull, rightFilterOrNull);
  }

  public static AdaptationFilter createFilter(AdaptationFilter[] filters)
  {
    // Builds from the end of the array. For [a, b, c] the tail starts as c, then becomes Pipe(b,
    // c), then Pipe(a, Pipe(b, c)). A single element is returned alone. An empty array makes index
    // -1, and the array access then throws.
    final int index = filters.length - 1;
    return createFilter_recursively(filters[index], index - 1, filters);
  }

  private static AdaptationFilter createFilter_recursively(AdaptationFilter tailFilter, int index, AdaptationFilter[] filters)
  {
    if (index < 0)
    {
      return tailFilter;
    }

    // Uses the constructor directly to put filters[index] in front of the tail, so null elements
    // stay inside the chain instead of being skipped.
    return createFilter_recursively(new PipeFilter(filters[index], tailFilter), index - 1, filters);
  }

  public PipeFilter(AdaptationFilter leftFilter, AdaptationFilter rightFilter)
  {
    this.leftFilter = leftFilter;
    this.rightFilter = rightFilter;
  }

  @Override
  public boolean accept(Adaptation adaptation)
  {
    // A rejection by the left filter returns false without calling the right filter.
    if (!this.leftFilter.accept(adaptation))
    {
      return false;
    }
    return this.rightFilter.accept(adaptation);
  }

  @Override
  public AdaptationFilter getLeftFilter()
  {
    return this.leftFilter;
  }

  @Override
  public AdaptationFilter getRightFilter()
  {
    return this.rightFilter;
  }

  /**
   * Construit une chaine de filtre implémentant l'opérateur logique de conjonction.
   * 
   * @return le filtre combinaison des filtres ou null si vide...
   */
  public static AdaptationFilter build(List<AdaptationFilter> filters)
  {
    if (filters.isEmpty())
    {
      return null;
    }

    AdaptationFilter leftFilter = filters.get(0);
    if (filters.size() == 1)
    {
      return leftFilter;
    }

    // Left fold, so [a, b, c] gives Pipe(Pipe(a, b), c). Null entries are skipped through
    // createFilter.
    AdaptationFilter filter = leftFilter;
    for (int i = 1; i < filters.size(); i++)
    {
      AdaptationFilter rightFilter = filters.get(i);
      filter = createFilter(filter, rightFilter);
    }
    return filter;
  }

  /**
   * Construit une chaine de filtre implémentant l'opérateur logique de conjonction.
   * 
   * @return le filtre combinaison des filtres ou null si vide...
   */
  public static AdaptationFilter build(AdaptationFilter... filters)
  {
    // Same as the list version. An empty array, including a call with no arguments, yields null.
    if (filters.length == 0)
    {
      return null;
    }

    AdaptationFilter leftFilter = filters[0];
    if (filters.length == 1)
    {
      return leftFilter;
    }

    AdaptationFilter filter = leftFilter;
    for (int i = 1; i < filters.length; i++)
    {
      AdaptationFilter rightFilter = filters[i];
      filter = createFilter(filter, rightFilter);
    }
    return filter;
  }

  @Override
  public void acceptVisitor(XPathPredicateVisitor aVisitor)
  { aVisitor.handlePipeFilter(this);
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendKeyValue("left filter", this.leftFilter)
                              .appendKeyValue("right filter", this.rightFilter)
                              .finishWithHashCode();
  }
}
