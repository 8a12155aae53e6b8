package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;

/**
 * Extension of {@link DrcRequestDataSelectTable} for services selecting a record.
 * 
 *
 *
 */
public interface DrcRequestDataSelectRecord extends DrcRequestDataSelectTable
{

  /**
   * Return the record gotten with its identifier.
   * 
   * @return record gotten with its identifier.
   */
  public Adaptation getRecord();

}
