package com.valbenia.workflow.impl.history.purge;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.QueryBuilder;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.WfiHistoryPurge;
import com.valbenia.workflow.impl.history.WfiAdaptation;

/**
 * Deletes orphan records on the History dataset, i.e. dependent history records whose associated
 * record no longer exists.
 * 
 */
public final class WfiHistoryPurgeImpl implements WfiHistoryPurge
{
  /**
   * Execute the History Purge WHICH IS only a deletion of orphans.
   * 
   * @throws OperationException
   *           on any errors that occur during the delete procedure.
   */
  @Override
  public void executeHistoryPurge(CfRepositoryPurgeContext aContext) throws OperationException
  {
    final Repository repository = aContext.getRepository();

    Adaptation historyDataset = WfiAdaptation.get(repository);

    aContext.logInfo("Purging Workflow History Remnants ", 0);
    long start = System.currentTimeMillis();

    int nbrRecordsDeleted = 0;
    // The dataset is registered under HISTORY_DATASET so that FK_AS_STRING calls in the generated
    // queries can refer to it by name.
    QueryBuilder queryBuilder = historyDataset.createQueryBuilder()
        .addDataset(WfiHDeleteOrphansConstants.HISTORY_DATASET, historyDataset);

    // Loop on the different links to purge
    for (WfiHDeleteOrphansConstants.TableLink link : WfiHDeleteOrphansConstants.tableLinksList)
    {
      // Links run in array order, each in its own procedure, so records deleted by the process
      // links are already gone when the event links are queried and their children are purged in
      // the same run.
      aContext.logInfo("Delete orphan: tableToPurge [" + link.getTableDependantFrom()
      .toString() + "] " + "which is dependant of [" + link.getTableContainingRemovedRec()
      .toString() + "]", 0);
      Query<Adaptation> selection = WfiHDeleteOrphans.selectOrphansQuery(queryBuilder, link);
      // A failure on one link ends the loop; deletions done by earlier links are kept and the
      // final count is not logged.
      nbrRecordsDeleted += WfiHDeleteOrphans.removeOrphans(repository, selection);
    }

    long end = System.currentTimeMillis();
    aContext.logInfo(nbrRecordsDeleted + " Workflow History Remnants deleted " + "in " + (end - start) + " ms" + TextUtils.LINE_SEPARATOR, 0);

  }

}
