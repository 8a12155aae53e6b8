package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.AdaptationTable;

/**
 * Extension of {@link DrcRequestDataSelect} for services selecting a table.
 * 
 *
 *
 */
public interface DrcRequestDataSelectTable extends DrcRequestDataSelect
{

  /**
   * Return the table actually used for the request.
   * 
   * @return table actually used for the request. May be null if not defined.
   */
  public AdaptationTable getTable();

}
