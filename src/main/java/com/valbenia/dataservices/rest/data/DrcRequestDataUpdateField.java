package com.valbenia.dataservices.rest.data;

import com.daldador.base.schema.definition.TNode;

/**
 * Extension of {@link DrcRequestDataUpdateRecord} for services updating a field.
 * 
 *
 *
 */
public interface DrcRequestDataUpdateField extends DrcRequestDataUpdateRecord
{

  /**
   * Node used as data selector.
   * 
   * @return node used as data selector
   */
  public TNode getTNode();

}
