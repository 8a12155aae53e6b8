package com.valbenia.schema.dynamic;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.schema.types.dataspace.DataspaceSetFilter;

/**
 * Facet on {@link BeanElement}.
 * @see BeanElement#addFacetDataspaceSet()
 */
@EBXPublicAPI
public interface BeanFacetDataspaceSet extends BeanFacet, DataspaceSet {
  /**
   * Defines the bean used to filter childSpaces in a hierarchy branch
   * @param aFilter the class of the bean used to filter childSpaces.
   */
  public abstract void setFilter(final Class<? extends DataspaceSetFilter> aFilter);
}
