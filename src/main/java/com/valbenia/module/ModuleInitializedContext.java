package com.valbenia.module;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.rest.RESTApplicationAbstract;

/**
 * Context containing the methods that can only be performed in the
 * {@link ModuleRegistrationListener#handleContextInitialized(ModuleInitializedContext)} callback method.
 *
 */
@EBXPublicAPI
public interface ModuleInitializedContext
{
  /**
   * Registers a new web services application (based on JAX-RS) for the current EBX instance.
   * For further information, see {@link RESTApplicationAbstract}.
   *
   * @param anApplication the {@link RESTApplicationAbstract} definition to load.
   */
  public void registerRESTApplication(Class<? extends RESTApplicationAbstract> anApplication);

}
