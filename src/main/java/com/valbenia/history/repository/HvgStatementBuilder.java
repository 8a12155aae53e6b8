/*
 * Builds the query structure for the history transactions view, where each transaction row is
 * joined to its data space, user, action and session rows. createQueryBuilder roots the query on
 * the transaction table and adds four inner joins on id columns. getQueryTable then tells callers
 * which of these tables holds the column for a given schema node, so each value is read from the
 * right table. Both resolve tables by the names the history facade supplies, through
 * getOrRegisterTableByName.
 */
package com.valbenia.history.repository;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.history.HvmAccessToDatabase;
import com.valbenia.cce.history.HvmTable_Action;
import com.valbenia.cce.history.HvmTable_Hom;
import com.valbenia.cce.history.HvmTable_Tx;
import com.valbenia.cce.history.HvmTable_User;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeJoinFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.XtbRequestResult;
import com.valbenia.schema.Path;

import java.sql.SQLException;

final class HvgStatementBuilder extends HvAbstractStatementBuilder
{
  HvgStatementBuilder(
      RmDatabaseTable xtfDatabaseTable)
  {
    super(
        xtfDatabaseTable);
  }

  @Override
  protected RqeQueryBuilder getQueryBuilder(
      XtbRequestResult aRequestResult)
      throws SQLException
  {
    // Reuses the query builder already held by the request result instead of building a fresh one.
    return aRequestResult.getQueryBuilder();
  }

  @Override
  protected RqeQueryBuilder createQueryBuilder(
      TblTableInTransaction aTableImpl)
  {
    HvmAccessToDatabase hvmAccess = getHvmFacade();

    // The transaction table is the query's main table; the other four are attached only through
    // the joins below.
    RqeQueryBuilder qb = new RqeQueryBuilder(
        hvmAccess.getTableTxName());

    // tx columns used for the joins
    RqeTable tx = qb
        .getOrRegisterTableByName(hvmAccess.getTableTxName());
    // These column names are fixed strings and must match the columns of the history tables.
    RqeColumn txUserId = tx.getColumn("user_id");
    RqeColumn txHomeId = tx.getColumn("home_id");
    RqeColumn txActId = tx.getColumn("action_id");
    RqeColumn txSesId = tx.getColumn("session_id");

    // inner join hom
    RqeTable hom = getHomTable(qb);
    RqeColumn homHomeId = hom
        .getColumn("home_id");
    // inner join usr
    RqeTable usr = getUsrTable(qb);
    RqeColumn usrUserId = usr
        .getColumn("user_id");
    // inner join act
    RqeTable act = qb
        .getOrRegisterTableByName(hvmAccess.getTableActionName());
    RqeColumn actActId = act
        .getColumn("action_id");
    // inner join ses
    RqeTable ses = qb
        .getOrRegisterTableByName(hvmAccess.getTableSessionName());
    RqeColumn sesSesId = ses
        .getColumn("session_id");

    // tx inner join usr
    qb.addJoin(RqeJoinFactory
        .innerJoin(usr,
            RqeRestrictionFactory.eq(
                txUserId,
                usrUserId)));

    // tx inner join hom
    qb.addJoin(RqeJoinFactory
        .innerJoin(hom,
            RqeRestrictionFactory.eq(
                txHomeId,
                homHomeId)));

    // tx inner join act
    qb.addJoin(RqeJoinFactory
        .innerJoin(act,
            RqeRestrictionFactory.eq(
                txActId,
                actActId)));

    // tx inner join ses
    qb.addJoin(RqeJoinFactory
        .innerJoin(ses,
            RqeRestrictionFactory.eq(
                txSesId,
                sesSesId)));

    // All four joins are inner, so a transaction lacking a matching user, home, action or session
    // row is left out of the results.
    return qb;
  }

  /**
   * Returns the table of the query holding the column of the given node,
   * or <code>null</code> for performed modifications.
   */
  @Override
  public RqeTable getQueryTable(
      TNode aTnode,
      RqeQueryBuilder aQueryBuilder)
  {
    // The order of the checks settles overlaps: a name that is a column of the transaction table
    // and also of another table maps to the transaction table, because that test runs first.
    Path path = aTnode.getPathInAdaptation();
    if (path.equals(Path.ROOT))
    {
      // The root node maps to the transaction table.
      return getTxTable(aQueryBuilder);
    }

    final String lastStep = path.getLastStep().format();
    if (HvmTable_Tx.hasColumn(lastStep))
    {
      return getTxTable(aQueryBuilder);
    }
    // homeName, userName, builtInActionName and procedureName are matched by name as well as
    // through the columns each table declares.
    if (lastStep.equals("homeName")
        || (HvmTable_Hom.hasColumn(lastStep)))
    {
      return getHomTable(aQueryBuilder);
    }
    if (lastStep.equals("userName")
        || (HvmTable_User.hasColumn(lastStep)))
    {
      return getUsrTable(aQueryBuilder);
    }
    if (lastStep.equals("builtInActionName")
        || lastStep.equals("procedureName")
        || (HvmTable_Action.hasColumn(lastStep)))
    {
      return getActTable(aQueryBuilder);
    }

    // Any node whose first step is sessionInfo maps to the session table, whatever its last step,
    // unless an earlier check already matched.
    if (path.getFirstStep().format().equals("sessionInfo"))
    {
      // Sub sessions
      return getSessTable(aQueryBuilder);
    }

    if (lastStep.equals("performedModifications"))
    {
      // Null tells callers that performed modifications have no column in any of these tables.
      return null;
    }

    // Every other node falls back to the transaction table.
    return getTxTable(aQueryBuilder);
  }

  /**
   * Finds the action table by the facade's name, registering it if the builder lacks it.
   */
  private RqeTable getActTable(
      RqeQueryBuilder aQueryBuilder)
  {
    return aQueryBuilder
        .getOrRegisterTableByName(getHvmFacade()
            .getTableActionName());
  }

}
