/*
 * Lets code outside the package read the package-private configuration of a StagingFactory.
 */
package com.valbenia.staging.element;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class StagingFactoryBridge {
  
  public static StgConfiguration getStagingConfiguration(StagingFactory stagingFactory) {
    return stagingFactory.getConfiguration();
  }

}
