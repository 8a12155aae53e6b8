package com.valbenia.dataservices.rest.data;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.json.DrjJSONObject;

/**
 * Extension of {@link DrcRequestDataSelectRecord} for services selecting a field.
 * 
 *
 *
 */
public interface DrcRequestDataSelectField extends DrcRequestDataSelectRecord
{

  /**
   * Return the node used as data selector.
   * 
   * @return the node used as data selector
   */
  public TNode getTNode();

  /**
   * Return the JSON content associated to the request.
   * 
   * @return the JSON content, or <code>null</code> if no content was uploaded
   */
  DrjJSONObject getRecordContent();

}
