package com.daldador.base.service;

import com.daldador.base.misc.OToString;
import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

/**
 * Implementation of the basics tasks for all services EBX can deal with.
 */
@EBXInternalAPI
public abstract class AbstractService
  implements
  Service
{
  public AbstractService() {
  }



  /**
   * By default no resources are declared. Services that use resources override this method.
   */
  @Override
  public void declareResourcesUsed(OResourceInternalUseFacade resourceFacade) throws OCompilationError
  {

  }



  /**
   * Creates a human-readable representation using common informations.
   * 
   * @return the human-readable representation.
   */
  @Override
  public final String toString() {
    // The text depends only on the concrete class name, so two instances of the same class print
    // the same. The method is final, so subclasses cannot change it.
    return new OToString(
      "Service")
        .appendBasic(getClass().getName())
        .finish();

  }

}
