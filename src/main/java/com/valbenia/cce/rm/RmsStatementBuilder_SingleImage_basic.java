/*
 * Statement builder for a single main table. It projects the four technical columns before the
 * mapped ones, reuses a request result's own query builder, and leaves size estimation to the
 * database policy. A node's columns resolve to the table registered under the alias of its table
 * path, or to the main table when no such alias exists.
 */
package com.valbenia.cce.rm;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.rqe.RqeProjectionFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeTable;

import java.sql.SQLException;

public abstract class RmsStatementBuilder_SingleImage_basic extends RmStatementBuilder {

  /**
   * Same order as RmMapping's technical column list, so the leading projections line up with
   * getAllColumnNamesAsList.
   */
  private static final String[] RM_TECHNICAL_COLUMNS = {
    RmMapping.LAST_USER_ID,
    RmMapping.CREATOR_ID,
    RmMapping.CREATION_DATE,
    RmMapping.LAST_WRITE
  };

  protected RmsStatementBuilder_SingleImage_basic(
    RmDatabaseTable aDatabaseTable)
  {
    super(aDatabaseTable);
  }

  @Override
  protected final TableSizeEstimation getSizeEstimation(
    XtbTableImpl aTableImpl)
  {
    DbmDatabase database = this.getDatabaseTable().getDatabase();
    boolean synched = true;
    // The estimate is requested as synched, unlike the legacy builder's count-based one.
    return this.getDatabasePolicy().getSizeEstimation(synched, this.getTableName(), database);
  }

  @Override
  protected final RqeQueryBuilder getQueryBuilder(
    XtbRequestResult aRequestResult) throws SQLException
  {
    return aRequestResult.getQueryBuilder();
  }

  @Override
  protected final RqeQueryBuilder createQueryBuilder(
    TblTableInTransaction aTableImpl)
  {
    return this.newQueryBuilder();
  }

  private RqeQueryBuilder newQueryBuilder()
  {
    return new RqeQueryBuilder(this.getTableName());
  }

  @Override
  protected final void feedTechnicalColumns(
    RqeQueryBuilder qb)
  {
    // We get the main table
    RqeTable tab = qb.getOrRegisterTableByName(this.getTableName());

    // Adds the projections for technical columns
    for (String colName : RmsStatementBuilder_SingleImage_basic.RM_TECHNICAL_COLUMNS)
    {
      qb.addProjection(RqeProjectionFactory.column(tab.getColumn(colName)));
    }
  }

  /**
   * Returns the table registered under the alias of the node's table path,
   * otherwise the main table.
   */
  @Override
  public final RqeTable getQueryTable(
    TNode aTNode,
    RqeQueryBuilder aQueryBuilder)
  {
    // The alias is the formatted path of the node's table node, so nodes that share a table node
    // resolve to the same registered table.
    String alias = aTNode.getTableNode().getPathInAdaptation().format();
    RqeTable qt = aQueryBuilder.getTableByAlias(alias);
    if (null != qt)
    {
      return qt;
    }
    return aQueryBuilder.getOrRegisterTableByName(this.getTableName());
  }
}
