/*
 * Finds and deletes orphan history records one table link at a time. selectOrphansQuery turns a
 * TableLink into a NOT EXISTS SQL query over the dependant table, and removeOrphans runs that
 * query and deletes each returned record inside one procedure on the history dataset. The SQL text
 * comes from the templates in WfiHDeleteOrphansConstants: columnProjection builds the two sides of
 * the join condition, and fkAsString wraps the dependant side when the link asks for it.
 */
package com.valbenia.workflow.impl.history.purge;

import static com.valbenia.workflow.impl.history.purge.WfiHDeleteOrphansConstants.FK_AS_STRING;
import static com.valbenia.workflow.impl.history.purge.WfiHDeleteOrphansConstants.HISTORY_DATASET;
import static com.valbenia.workflow.impl.history.purge.WfiHDeleteOrphansConstants.SQL_ORPHAN_QUERY;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.QueryBuilder;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.history.WfiAdaptation;
import com.valbenia.workflow.impl.history.purge.WfiHDeleteOrphansConstants.TableDesc;
import com.valbenia.workflow.impl.history.purge.WfiHDeleteOrphansConstants.TableLink;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Selection and purging of orphans records on History Dataset.
 * 
 */
final class WfiHDeleteOrphans
{

  /**
   * Fills SQL_ORPHAN_QUERY with {0} the dependant table, {1} the linked table, {2} the linked side
   * L.<key field> and {3} the dependant side, either T.<link column>.<key field> or FK_AS_STRING
   * around T.<link column>.
   */
  static Query<Adaptation> selectOrphansQuery(QueryBuilder aQueryBuilder, TableLink aTableLink)
  {
    final TableDesc orphanFromTablePath = aTableLink.getTableDependantFrom();
    final TableDesc removedTablePath = aTableLink.getTableContainingRemovedRec();
    // Selects the records of the dependant table whose link matches no record of the linked table

    final String orphanFromTable = orphanFromTablePath.getTablePath().format();
    final String removedTable = removedTablePath.getTablePath().format();
    final String deleteOnCascadeSqlQuery =
        MessageFormat.format(SQL_ORPHAN_QUERY,
            orphanFromTable,
            removedTable,
            columnProjection("L", aTableLink, Boolean.TRUE),
            columnProjection("T", aTableLink, Boolean.FALSE));
    VM.log.workflowDebug("Orphan Selection Query for [" + orphanFromTable +"] :" + deleteOnCascadeSqlQuery);
    return aQueryBuilder.build(deleteOnCascadeSqlQuery, Adaptation.class);
  }

  private static String fkAsString(String aDatasetName, final Path aTablePath, final String aColumnProjection)
  {
    // Each argument ends up in the SQL text, so a null one fails here with all three values in the
    // message.
    if (aDatasetName == null || aTablePath == null || aColumnProjection == null)
    {
      throw new IllegalArgumentException("Arguments for SQL method FK_AS_STRING have to be not null. " + "Arguments passed : Dataset[" + aDatasetName + "] " + "TablePath[" + aTablePath
          + "] " + "ColumnProjection[" + aColumnProjection + "]");
    }
    // For the history dataset, a table path and T.<column>, the doubled quotes of the template
    // give FK_AS_STRING('WorkflowHistory','<table path>',T.<column>).
    return MessageFormat.format(FK_AS_STRING, aDatasetName, aTablePath.format(), aColumnProjection);
  }

  private static String append(String leftPart, String rightPart)
  {
    StringBuilder projectionBuilder = new StringBuilder();
    return projectionBuilder.append(leftPart)
        .append(".")
        .append(rightPart)
        .toString();
  }

  /**
   * With isPk TRUE this gives the linked side, <alias>.<last step of the linked table's first key
   * field>. With FALSE it gives the dependant side. isPk is unboxed, and so is the link's
   * usesFkAsString value, so neither may be null.
   */
  private static String columnProjection(final String aTableAlias, final TableLink aTableLink, Boolean isPk)
  {
    if (!isPk)
    {
      String projectedColumn = append(aTableAlias, aTableLink.getProjectionColumn()
          .getLastStep()
          .format());
      if (aTableLink.usesFkAsString())
      {
        return fkAsString(HISTORY_DATASET, aTableLink.getTableContainingRemovedRec()
            .getTablePath(), projectedColumn);
      }
      projectedColumn = append(projectedColumn, aTableLink.getTableContainingRemovedRec()
          .getPkPath()
          .getLastStep()
          .format());
      return projectedColumn;
    }

    return append(aTableAlias, aTableLink.getTableContainingRemovedRec()
        .getPkPath()
        .getLastStep()
        .format());
  }

  /**
   * Runs the query and deletes every record it returns as the system user, inside one
   * ProgrammaticService procedure on the history dataset, and returns how many were deleted; the
   * repository only serves to locate that dataset.
   */
  static int removeOrphans(Repository aRepository, final Query<Adaptation> aQuery) throws OperationException
  {
    Adaptation historyDataset = WfiAdaptation.get(aRepository);
    Session session = SessionImpl.createSessionForSystem(historyDataset.getHome()
        .getRepository());
    ProgrammaticService ps = ProgrammaticService.createForSession(session, historyDataset.getHome());
    // A one-element array lets the anonymous Procedure hand the count back, since a captured local
    // must be effectively final.
    int[] allRemovedCount = new int[1];
    ps.execute(new Procedure()
    {
      public void execute(ProcedureContext aContext) throws OperationException
      {
        // try-with-resources closes the result even when a delete throws.
        try (QueryResult<Adaptation> result = aQuery.getResult())
        {
          int removedCount = 0;
          // Records are collected first so that deletion does not interfere with the iteration
          List<Adaptation> records = new ArrayList<Adaptation>();
          Iterator<Adaptation> iter = result.iterator();
          while (iter.hasNext())
            records.add(iter.next());
          for (Adaptation aRow : records)
          {
            aContext.doDelete(aRow.getAdaptationName(), false);
            removedCount++;
          }
          allRemovedCount[0] = allRemovedCount[0] + removedCount;
        }
      }
    });
    return allRemovedCount[0];
  }
}
