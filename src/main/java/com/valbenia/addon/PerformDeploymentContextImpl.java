/*
 * Answers the deployment context by reading the running product's public release from product
 * info.
 */
package com.valbenia.addon;

import com.daldador.boot._ProductInfo;

final class PerformDeploymentContextImpl implements PerformDeploymentContext {

  @Override
  public String getProductPublicRelease() {
    return _ProductInfo.getProductPublicRelease();
  }

}
