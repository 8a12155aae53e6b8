package com.valbenia.dataservices.rest.data;

import com.daldador.base.schema.definition.TNode;

/**
 * Extension of {@link DrcRequestDataUpdate} for services updating an instance-node.
 * 
 *
 *
 */
public interface DrcRequestDataUpdateInstanceNode extends DrcRequestDataUpdate
{

  /**
   * Node used as data modifier.
   * 
   * @return node used as data modifier
   */
  public TNode getTNode();

}
