/*
 * Checked exception thrown by TableRecordsSelection.getSelectedRecordsArrayForExpectedSize when
 * the number of selected rows differs from the expected one.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class TableRecordsSelection_InvalidNumberOfSelectedRecords extends Exception
{
  public TableRecordsSelection_InvalidNumberOfSelectedRecords(String aMessage)
  {
    super(aMessage);
  }
}
