/*
 * Looks up the history publication row of a sub-workflow's publication. It matches on the home key
 * and the adaptation name exactly as WhcPublication does, through that class's shared request.
 * Unlike WhcPublication, it writes nothing: feedValueContextForInsert always returns false.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

class WhcSubworkflowPublication extends WhcAbstractCommand
{

  private final static Path TABLE_PATH =
    WfiHPaths._Publication.getPathInSchema();


  private final WfiProcessPublication publication;

  WhcSubworkflowPublication(
    DstDataset theHistoryDataset,
    WfiProcessPublication aPublication
    )
  {
    super(theHistoryDataset, TABLE_PATH, WhcPublication.PREPARED_REQUEST);
    this.publication = aPublication;
  }

  @Override
  Object[] getQueryParameters()
  {
    // Uses the same order as WhcPublication.getQueryParameters, because both feed one request.
    return new Object[]
      {
        publication.getHomeKeyString(),
        publication.getAdaptationNameString()
      };
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    return false;
  }

}
