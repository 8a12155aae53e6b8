package com.valbenia.service;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.Map;

/**
 * Result of an import procedure.
 */
@EBXPublicAPI
public interface ImportResult
{

  /**
   * Return table path and import result associated of all imported tables.
   * @return map of Path and ImportResult
   */
  public Map<Path, ImportResult> getImportResults();

  /**
   * Return created records.
   * @deprecated use {@link ImportResult#getCreatedRecordsPredicatesStrings()} instead
   */
  @Deprecated
  public Iterator getCreatedRecords();

  /**
   * Return created records predicates strings.
   * @return an iterator of String.
   */
  public Iterator<String> getCreatedRecordsPredicatesStrings();

  /**
   * Return deleted records predicates strings.
   * @return an iterator of String.
   */
  public Iterator<String> getDeletedRecordsPredicatesStrings();

  /**
   * @return created records quantity.
   */
  public int getCreationQty();

  /**
   * @return updated records quantity.
   */
  public int getUpdateQty();

  /**
   * @return records quantity not updated because value was the same.
   */
  public int getUnchangeQty();

  /**
   * @return deleted records quantity.
   */
  public int getDeletionQty();

}
