/*
 * Keeps a column's facets in a LinkedHashMap keyed by facet name, so lookups are by name and
 * iteration follows the order in which names were first added.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Facets of one column, keyed by facet name, in the order they were added.
 */
public final class TsdFacetMap
{
  private final Map<String, TsdFacet> facetsByName = new LinkedHashMap<>();


  /**
   * A facet with the name of a facet already in the map replaces it.
   */
  void addFacet(final TsdFacet aFacet)
  {
    // Putting an existing name replaces the value but keeps the name's original position, as
    // LinkedHashMap does.
    facetsByName.put(aFacet.getName(), aFacet);
  }


  public boolean containsFacet(final String aFacetName)
  {
    return facetsByName.containsKey(aFacetName);
  }


  /**
   * @return the facet with the given name, or null if there is none.
   */
  public TsdFacet getFacetByName(final String aFacetName)
  {
    return facetsByName.get(aFacetName);
  }


  public Iterator<TsdFacet> getFacetsIterator()
  {
    // Iterates a live view of the map's values, not a copy.
    return facetsByName.values().iterator();
  }
}
