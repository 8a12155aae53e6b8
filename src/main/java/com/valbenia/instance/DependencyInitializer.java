/*
 * Declares one no-argument hook, init, that sets up dependencies.
 */
package com.valbenia.instance;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public interface DependencyInitializer
{
  /**
   * Initializes the dependencies.
   */
  void init();
}
