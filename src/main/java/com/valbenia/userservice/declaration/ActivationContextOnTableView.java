package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.TableViewEntitySelection;

/**
 * Defines the conditions for activating a user service on a table view selection.
 * <p>
 * The number of selected records can be limited with {@link #limitRecordSelection(int)}, and an
 * empty record selection can be forbidden with {@link #forbidEmptyRecordSelection()}.
 * </p>
 *
 * @see com.valbenia.userservice.declaration.ActivationContextWithSchemaNodeSet
 */
@EBXPublicAPI
public interface ActivationContextOnTableView extends ActivationContextWithSchemaNodeSet<TableViewEntitySelection>
{
  /**
   * Only a limited number of records is eligible for selection using this method.
   *
   * @param aMaximumEligibleRecords The maximum number of records that can be selected at one time.
   *
   */
  public void limitRecordSelection(int aMaximumEligibleRecords);

  /**
   * Forces the user to select at least one record, otherwise the service is disabled.
   */
  public void forbidEmptyRecordSelection();
}
