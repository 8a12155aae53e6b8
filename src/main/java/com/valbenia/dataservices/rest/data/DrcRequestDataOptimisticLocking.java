package com.valbenia.dataservices.rest.data;

import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.rest.internal.util.OperationScope;

import java.util.Date;

/**
 * Common request definition for data services.
 * 
 *
 *
 */
public interface DrcRequestDataOptimisticLocking
{

  /**
   * Return <code>true</code> if the record should not be updated if it has changed. This option
   * allows optimistic locking.
   * 
   * @return <code>true</code> if the record should be compared to the data source, otherwise
   *         <code>false</code>.
   */
  boolean isCheckNotChangedDeprecated();

  /**
   * Get the last update date of the record. This is used for optimistic locking.
   * 
   * @return The last update date to check against.
   */
  Date checkNotChangedSinceLastUpdateTime();

  /**
   * Return the JSON content of the request.
   * 
   * @return A representation of the data object which is uploaded. This element is
   *         never <b>null</b>.
   */
  DrjJSONElement getDataContent();

  /**
   * Get the action associated to the web method which is executed.
   * 
   * @return the action associated to the operation.
   */
  DrcDataOperation getOperation();

  /**
   * Get the operation-scope associated to the web method which is executed.
   * 
   * @return the operation scope associated to the operation.
   */
  OperationScope getOperationScope();

  /**
   * Get the category corresponding to the request.
   * 
   * @return A constant in {@link DrcCategory} enumeration.
   */
  DrcCategory getCategory();

}
