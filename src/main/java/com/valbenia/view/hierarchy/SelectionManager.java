/*
 * Declares selection operations addressed by MemberPath positions in a hierarchy rather than by
 * record, with the selection read back as a Request, a count or an array of CfOccurrence records.
 */
package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Request;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.hierarchy.MemberPath;

/**
 * <b>Internal API</b>.
 * Manager of selection management.
 *
 */
public interface SelectionManager
{
  public void selectLeaves(MemberPath _memberPath);

  public Request getRequestOnSelectedRecords();

  public void select(MemberPath _memberPath);

  public void unselect(MemberPath _memberPath);

  public void selectAll();

  public void deselectAll();

  public int selectCount();

  public CfOccurrence[] getSelectedRecords();
}
