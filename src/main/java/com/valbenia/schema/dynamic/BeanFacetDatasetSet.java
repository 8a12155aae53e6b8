package com.valbenia.schema.dynamic;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.schema.types.dataset.DatasetSetFilter;

/**
 * Facet on {@link BeanElement}.
 * @see BeanElement#addFacetDatasetSet(AdaptationHome)
 */
@EBXPublicAPI
public interface BeanFacetDatasetSet extends BeanFacet, DatasetSet {
  /**
   * Defines the bean used to filter the datasets.
   * @param aFilter the class of the bean used to filter the datasets.
   */
  public abstract void setFilter(final Class<? extends DatasetSetFilter> aFilter);
}
