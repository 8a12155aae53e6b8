/*
 * Combines two filters with logical OR, and evaluates the right filter only when the left one
 * rejects the record. The static helpers fold a list into a left-leaning chain and drop null
 * operands. The visitor hook and the left and right getters let predicate visitors walk the
 * resulting tree.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.DisjunctionFilter;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.base.misc.OToString;

import java.util.List;

/*
 * Filter implements the logical disjunction
 * of a pair of filters.
 * 
 * @see PipeFilter
 */
public final class OrFilter implements AdaptationFilter, PredicateAcceptingVisitor, DisjunctionFilter
{
  private final AdaptationFilter leftFilter;
  private final AdaptationFilter rightFilter;

  /**
   * Null stands for an absent operand: if one side is null the other filter is returned unchanged,
   * and if both are null the result is null.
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
    return new OrFilter(leftFilterOrNull, rightFilterOrNull);
  }

  public OrFilter(AdaptationFilter leftFilter, AdaptationFilter rightFilter)
  {
    this.leftFilter = leftFilter;
    this.rightFilter = rightFilter;
  }

  /**
   * Construit une chaine de filtre implémentant l'opérateur logique de disjonction '.or.'.
   * 
   * @return le filtre combinaison des filtres ou null si vide...
   */
  public static AdaptationFilter build(List<AdaptationFilter> filters)
  {
    // An empty list yields null rather than a filter.
    if (filters.isEmpty())
    {
      return null;
    }

    AdaptationFilter leftFilter = filters.get(0);
    if (filters.size() == 1)
    {
      return leftFilter;
    }

    // Folds to the left, so [a, b, c] builds Or(Or(a, b), c). Null entries are skipped through
    // createFilter, so [a, null] gives a itself.
    AdaptationFilter filter = leftFilter;
    for (int i = 1; i < filters.size(); i++)
    {
      AdaptationFilter rightFilter = filters.get(i);
      filter = createFilter(filter, rightFilter);
    }
    return filter;
  }

  @Override
  public boolean accept(Adaptation adaptation)
  {
    // Short-circuits: when the left filter accepts, the right filter is never evaluated.
    if (leftFilter.accept(adaptation))
    {
      return true;
    }
    return rightFilter.accept(adaptation);
  }

  @Override
  public void acceptVisitor(XPathPredicateVisitor aVisitor)
  { aVisitor.handleOrFilter(this);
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

  @Override
  public String toString()
  {
    return new OToString(this).appendKeyValue("left filter", this.leftFilter)
                              .appendKeyValue("right filter", this.rightFilter)
                              .finishWithHashCode();
  }
}
