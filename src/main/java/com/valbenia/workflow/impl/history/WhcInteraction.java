/*
 * Looks up or inserts an interaction row identified only by its key. Lookup filters on the key
 * column, and the factories keep one command per key.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;

final class WhcInteraction extends WhcAbstractCommand
{

  private static final Path TABLE_PATH = WfiHPaths._Interaction.getPathInSchema();

  /**
   * The request has a single parameter path; getQueryParameters must return values in the same
   * order as these paths.
   */
  private static final WfiPreparedRequest PREPARED_REQUEST = new WfiPreparedRequest(
      TABLE_PATH, new Path[]
      { WfiHPaths._Interaction._Key });

  private final String key;

  WhcInteraction(String aKey, DstDataset theHistoryDataset)
  {
    super(theHistoryDataset, TABLE_PATH, PREPARED_REQUEST);
    this.key = aKey;
  }

  @Override
  Object[] getQueryParameters()
  {
    // FOR PATH (_Key)
    return new String[]
    { this.key };
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    aValueContext.setValue(this.key, WfiHPaths._Interaction._Key);
    return true;
  }

}
