package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.ValidationScope;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;

/**
 * <em>I18N:NO</em>
 * <p>
 * Sometime the metadata must return more info: All methods that are
 * not accessed from the PvrDataspace must be in this sub-interface.
 */
public interface PvrExtendedMetadata extends PvrMetadata {

  /**
   * Snapshot recorded for the home key of the functional scope.
   */
  HomeKey getLastFunctionalSnapshot();

  /**
   * In case of root spec returns an empty instance; otherwise creates the metadata dataset
   * and returns the full instance.
   */
  static PvrExtendedMetadata of(DspDataspace validationDataspace, ValidationScope functionalScope) {
    // Root and root snapshots get empty metadata, and no dataset is created for them. For any
    // other dataspace, the metadata dataset is created before the full instance is built on it.
    if (PvrRootHomeSpec.isRootOrRootSnapshot(validationDataspace)) {
      return new PvrExtendedMetadataEmpty();
    }
    PvrMetadata.createMetadataDataset(validationDataspace, functionalScope, null);
    return new PvrExtendedMetadataImpl(validationDataspace, functionalScope);
  }

}
