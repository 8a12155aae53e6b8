/*
 * Declares the contract for a selection of CfOccurrence records that is refreshed from a Request,
 * changed one record or all at a time, counted, and read back as a Request or PrimaryKeyFilter.
 */
package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * <b>Internal API</b>. Encapsulates information about the current selection.
 * 
 */
@EBXInternalAPI
public interface Selection
{
  public void refresh(Request _request);
  
  public boolean select(CfOccurrence _occurrence);

  public boolean unselect(CfOccurrence _occurrence);

  public void unselectAll();

  public void selectAll();

  public int getCount();

  public boolean isOneRecordSelected();

  public int getViewCount();

  public int performRefresh();

  public boolean underlyingRequestContainsRow(CfOccurrence _row);

  public boolean isSelected(CfOccurrence _occ);

  public Request getRequestOnSelectedRecords();

  public PrimaryKeyFilter getPrimaryKeyFilter();

  /**
   * Redeclaring toString adds nothing to the contract, since every object already inherits it from
   * Object.
   */
  public String toString();
}
