package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Request;

/**
 * To manage a selection on hierarchy view.
 */
public interface HiSelectionManager
{

  /**
   * Select all members.
   */
  public void selectAll();

  /**
   * Unselect all members of current selection.
   */
  public void unselectAll();

  /**
   * Permits to get the number of members selected.
   */
  public int getSelectionCount();

  /**
   * Permits to get the request of the selected records.
   */
  public Request getSelectionRequest();

}
