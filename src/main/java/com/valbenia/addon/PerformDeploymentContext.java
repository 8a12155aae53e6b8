package com.valbenia.addon;

import com.valbenia.build.EBXAddonAPI;

/**
 * A context on the deployment in progress.
 */
@EBXAddonAPI
public interface PerformDeploymentContext {

  /**
   * Returns the public release of the deploying product.
   *
   * @return The release number of the deploying product.
   */
  public String getProductPublicRelease();
}
