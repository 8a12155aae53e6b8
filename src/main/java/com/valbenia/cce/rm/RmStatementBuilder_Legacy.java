/*
 * Statement builder that projects no technical columns and sizes the table with an exact COUNT
 * over all rows.
 */
package com.valbenia.cce.rm;

import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;

public abstract class RmStatementBuilder_Legacy extends RmStatementBuilder
{

  protected RmStatementBuilder_Legacy(
    RmDatabaseTable aDatabaseTable)
  {
    super(aDatabaseTable);
  }

  @Override
  protected final TableSizeEstimation getSizeEstimation(
    XtbTableImpl aTableImpl)
  {
    // The start time is taken before the count runs, and the result is marked accurate but not
    // synched.
    long startTime = System.currentTimeMillis();
    int size = this.getSizeUsingCountStatement(aTableImpl);
    boolean synched = false;
    return TableSizeEstimation.newAccurate(synched, startTime, size);
  }

  @Override
  protected final void feedTechnicalColumns(
    RqeQueryBuilder qb)
  {
    // No technical columns are projected.
  }

}
