/*
 * Builds a filter sized for a given expected number of elements.
 */
package com.valbenia.probabilistic_filters;

interface DecorableFilterFactory
{
  public DecorableFilter newFilter(int elementCount);
}
