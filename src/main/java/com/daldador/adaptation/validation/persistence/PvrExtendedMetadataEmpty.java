/*
 * Fixed extended metadata for a validation dataspace that is the root or a root snapshot. Reads
 * return null, an empty map, false or VALIDATION_COMPLETED, and debug does nothing. Every write
 * method throws UnsupportedOperationException, because there is nothing stored to change.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Collections;
import java.util.Map;

/**
 * Empty extended metadata, used when the validation dataspace is the root
 * or a root snapshot. Write operations are not supported.
 */
public final class PvrExtendedMetadataEmpty implements PvrExtendedMetadata {

  @Override
  public HomeKey getLastFunctionalSnapshot() {
    // No functional snapshot is recorded, so this getter returns null, as does every snapshot and
    // reference getter below.
    return null;
  }

  @Override
  public HomeKey getSnapshotKey(PersistenceScope aScope, HomeKey aSrcKey) {
    return null;
  }

  @Override
  public Map<HomeKey,HomeKey> getSourceKeyToSnapshotMap() {
    // Collections.emptyMap is immutable, so callers cannot add entries to it.
    return Collections.emptyMap();
  }

  @Override
  public PvrDatasetImpl.ValidationStatus getStatus() {
    // Reports VALIDATION_COMPLETED regardless of content, since no validation state is stored
    // here.
    return PvrDatasetImpl.ValidationStatus.VALIDATION_COMPLETED;
  }

  @Override
  public AdaptationReference getValidationDatasetRef() {
    return null;
  }

  @Override
  public String getLastFunctionalDatasetName() {
    return null;
  }

  @Override
  public HomeKey getLastValidationSnapshot() {
    return null;
  }

  @Override
  public HomeKey getPrevValidationSnapshot() {
    return null;
  }

  @Override
  public void debug() {
  }

  @Override
  public boolean needsReset() {
    // This metadata never requests a reset.
    return false;
  }

  @Override
  public void copyFunctionalSnapshotMapEntries(HomeKey anOldSourceKey, HomeKey aNewSourceKey) {
    // Writes are refused here, and the three write methods below throw the same exception, so
    // callers must not try to change metadata of a root or root-snapshot dataspace.
    throw new UnsupportedOperationException();
  }
  
  @Override
  public void updateSourceKeyToSnapshotMap(Map<HomeKey,HomeKey> sourceToSnapshot,ProcedureContext aContext) throws ConstraintViolationException, OperationException {
    throw new UnsupportedOperationException();
  }

  @Override
  public void importFrom(PvrMetadata snapshotMetadata,ProcedureContext ctx) throws ConstraintViolationException, OperationException {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setValidationStatus(PvrDatasetImpl.ValidationStatus aStatus,ProcedureContext aContext) throws ConstraintViolationException, OperationException {
    throw new UnsupportedOperationException();
  }


}
