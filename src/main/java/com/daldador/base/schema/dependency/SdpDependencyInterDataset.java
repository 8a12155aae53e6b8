package com.daldador.base.schema.dependency;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.instance.HomeKey;

/**
 * an inter dataset dependency representation
 */
public interface SdpDependencyInterDataset extends SchemaNodeDependencyLink {

  /**
   * @return true if the dependency go through a dataspace boundary
   */
  boolean isInterDataspaceDependency();

  /**
   * @return the container of the dependant node (null if the dependency is to global modify, i-e not a record node/field)
   */
  AdaptationReference getContainer();

  /**
   * @return the home key of the container (null if the dependency is to global modify or a same dataspace dependency)
   */
  HomeKey getContainerHomeKey();

  /**
   * Schema of the dependent side of a link that crosses the dataset boundary.
   */
  SchemaName getDependentSchema();
}
