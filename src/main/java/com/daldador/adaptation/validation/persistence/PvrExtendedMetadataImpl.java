/*
 * Extended metadata for a functional scope. It builds on the base metadata of the validation
 * dataspace and keeps the scope so that it can look up the last functional snapshot. That lookup
 * searches the inherited snapshots map by the scope and the scope's home key.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.ValidationScope;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;

/**
 * <em>I18N:NO</em>
 * <p>
 * Extended metadata of a validation dataspace for a functional scope.
 */
public final class PvrExtendedMetadataImpl extends PvrMetadataImpl implements PvrExtendedMetadata {

  private final ValidationScope functionalScope;

  PvrExtendedMetadataImpl(DspDataspace valDataspace, ValidationScope scope) {
    super(valDataspace, scope);
    this.functionalScope = scope;
  }

  @Override
  public HomeKey getLastFunctionalSnapshot() {
    // The scope's home key is the source key under which its functional snapshot is recorded.
    HomeKey aSourceKey = this.functionalScope.getHomeKey();
    return snapshots.lookup(functionalScope, aSourceKey);
  }

}
