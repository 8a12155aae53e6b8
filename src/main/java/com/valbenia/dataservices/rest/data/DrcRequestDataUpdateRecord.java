package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;

/**
 * Extension of {@link DrcRequestDataUpdate} for services updating a record.
 * 
 *
 *
 */
public interface DrcRequestDataUpdateRecord extends DrcRequestDataUpdate,
    DrcRequestDataOptimisticLocking
{

  /**
   * Record used as data modifier.
   * 
   * @return record used as data modifier
   */
  public Adaptation getRecord();

}
