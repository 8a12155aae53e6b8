package com.daldador.base.service;

import com.valbenia.build.EBXInternalAPI;

/**
 * Implemented by components that define back-end services.
 */
@EBXInternalAPI
public interface BackEndServicesEnabled {
  /**
   * The implementer declares its back-end services through the given facade.
   */
  void defineServices(ServicesDefinitionFacade services);
}
