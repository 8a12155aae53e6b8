package com.valbenia.dataservices.rest.data;

import com.valbenia.dataservices.rest.json.DrjJSONObject;

/**
 * Extension of {@link DrcRequestDataInsert} for services inserting single records.
 * 
 *
 *
 */
public interface DrcRequestDataInsertRecord extends DrcRequestDataInsert
{

  /**
   * Return the JSON content associated to the request.
   * 
   * @return the JSON content, or <code>null</code> if no content was uploaded
   */
  DrjJSONObject getRecordContent();

}
