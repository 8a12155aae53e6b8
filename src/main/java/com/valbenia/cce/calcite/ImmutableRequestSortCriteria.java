/*
 * Holds an immutable, comparable copy of request sort criteria so it can take part in the cache
 * key built by ImmutableRequest. The criterion list is copied into an immutable list, and the
 * relevancy settings are flattened to two booleans.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.RequestSortCriterion;
import com.daldador.com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

final class ImmutableRequestSortCriteria {
  private final List<RequestSortCriterion> elements;
  private final boolean sortedByRelevancy;
  private final boolean isRelevancyAscendant;

  ImmutableRequestSortCriteria(final RequestSortCriteria sortCriteria) {
    this.elements = ImmutableList.copyOf(RequestSortCriteriaBridge.getElements(sortCriteria));
    this.sortedByRelevancy = sortCriteria.isSortedByRelevancy();
    // The relevancy direction is read from the first position only when sorting by relevancy.
    // Otherwise it is fixed to false so that it cannot make otherwise equal criteria differ.
    if (sortedByRelevancy) {
      isRelevancyAscendant = sortCriteria.isAscendant(0);
    } else {
      isRelevancyAscendant = false;
    }
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares.
    return Objects.hash(elements, sortedByRelevancy, isRelevancyAscendant);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ImmutableRequestSortCriteria))
      return false;

    if (this == obj)
      return true;

    final ImmutableRequestSortCriteria o = (ImmutableRequestSortCriteria) obj;

    return sortedByRelevancy == o.sortedByRelevancy
        && isRelevancyAscendant == o.isRelevancyAscendant
        && Objects.equals(elements, o.elements);
  }
}
