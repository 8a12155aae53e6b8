/*
 * Looks up the history process row of a sub-workflow instance, reusing WhcProcess.PREPARED_REQUEST
 * with the publication command's table ref and the instance id as parameters. It never supplies
 * values for a new row, because feedValueContextForInsert always returns false.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

class WhcSubworkflow extends WhcAbstractCommand
{
  private final static Path TABLE_PATH =
    WfiHPaths._Process.getPathInSchema();


  private final WhcAbstractCommand publication;
  private final WfiProcessInstance process;

  WhcSubworkflow(
    DstDataset theHistoryDataset,
    WfiProcessInstance aProcess,
    WhcAbstractCommand aPublication
    )
  {
    // TABLE_PATH is the process table, so this command matches the same rows as WhcProcess.
    super(theHistoryDataset, TABLE_PATH, WhcProcess.PREPARED_REQUEST);
    this.publication = aPublication;
    this.process = aProcess;
  }

  @Override
  Object[] getQueryParameters()
  {
    return new Object[]
      {
        publication.getTableRefOrNull(),
        process.getId()
      };
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    return false;
  }

}
