package com.valbenia.dataservices.rest.data;

import com.daldador.base.schema.definition.TNode;

/**
 * Extension of {@link DrcRequestDataSelect} for services selecting an instance-node.
 * 
 *
 *
 */
public interface DrcRequestDataSelectInstanceNode extends DrcRequestDataSelect
{

  /**
   * Return the node used as data selector.
   * 
   * @return the node used as data selector
   */
  public TNode getTNode();

}
