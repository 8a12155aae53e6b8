package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.FlatServiceProvider;

/**
 * Class to be provided in the addon for one type of element.
 *
 * @param <F>
 *            = Java class that represents an instance of the function.
 *            
 */
@EBXAddonAPI
public interface FlatStagingServiceProvider<F> extends FlatServiceProvider<F> {


  /**
   * Entry point for the stagingFactory. Provides a specific service for the specified
   * stagingFactory.
   * 
   * @param stagingFactory
   *            the staging factory
   * 
   * @return a specific service for stagingFactory
   */
  FlatStagingService<F> getService(StagingFactory stagingFactory);



}
