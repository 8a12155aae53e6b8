/*
 * Looks up or adds the history profile row for one profile name. The lookup goes through
 * PREPARED_REQUEST, which matches on the name column. The same name is the only lookup parameter
 * and the only value written into a new row, and a null name turns off both the lookup and the
 * insert.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;

final class WhcProfile extends WhcAbstractCommand
{
  private static final Path TABLE_PATH =
    WfiHPaths._Profile.getPathInSchema();

  private static final WfiPreparedRequest PREPARED_REQUEST =
    new WfiPreparedRequest(TABLE_PATH, WfiHPaths._Profile._Name);

  private final String profileName;

  WhcProfile(
    String aProfileName,
    DstDataset theHistoryDataset)
  {
    super(theHistoryDataset, TABLE_PATH, PREPARED_REQUEST);
    this.profileName = aProfileName;
  }

  @Override
  boolean skipRead()
  {
    // A null name has nothing to match on, so the lookup is skipped; feedValueContextForInsert
    // also returns false in that case.
    return null == profileName;
  }

  @Override
  protected Object[] getQueryParameters()
  {
    return new Object[]
      {
        profileName
      };
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    if (null == profileName)
    {
      return false;
    }
    aValueContext.setValue(this.profileName,  WfiHPaths._Profile._Name);
    return true;
  }

}
