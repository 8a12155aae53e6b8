package com.valbenia.userservice.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.ObjectKey;

/**
 * @see UserServiceObjectContextBuilderBridge
 */
@EBXInternalAPI
public interface UserServiceObjectContextBuilderInternal
{
  /**
   * Internal method to register a new record for creation in {@code aCurrentTable}.
   *
   * @param aCurrentObjectKey the current {@link ObjectKey} type
   * @param aCurrentTable the current table
   */
  void registerNewCurrentRecord(
    ObjectKey aCurrentObjectKey,
    AdaptationTable aCurrentTable);

  /**
   * Internal method to register a record
   *
   * @param anObjectKey {@code com.valbenia.userservice.ObjectKey} defined for the record
   * @param aCurrentRecord current record
   */
  void registerCurrentRecord(
    ObjectKey anObjectKey,
    Adaptation aCurrentRecord);
}
