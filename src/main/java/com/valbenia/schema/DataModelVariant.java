package com.valbenia.schema;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXAddonAPI;

/**
 * A data model variant.
 *
 */
@EBXAddonAPI
public interface DataModelVariant {

  /**
   * Return the base schema associated to the variant data model
   *
   * @return the base schema location
   */
  SchemaLocation getBaseSchema();

  /**
   * Return the referred data set associated to the variant
   *
   * @return the referred data set
   */
  AdaptationReference getReferredDataset();
}
