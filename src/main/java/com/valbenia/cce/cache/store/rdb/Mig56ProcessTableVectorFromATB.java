package com.valbenia.cce.cache.store.rdb;

import com.daldador.boot.VM;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Go through all table revisions from ATB, and call {@link #processTableVector(int, CtvTableVector)}
 * for each of them.
 */
abstract class Mig56ProcessTableVectorFromATB<R>
    extends Mig56ResultSetReader<Mig56MigrateStructures, R>
{

  Mig56ProcessTableVectorFromATB(Mig56MigrateStructures aMigration)
  {
    super(aMigration);
  }

  @Override
  final DbrPreparedStatementController getStatement()
  {
    Mig56GrsAccess migFacade = getMig56Access();
    String atb = migFacade.getAtbTableName();
    String mig = migFacade.getMigTableName();
    String dtr = migFacade.getGrsAccess().getTableDTR().getTableName();

    // Rows come ordered by tar_id, then bloc_id, so all blocks of one table revision are
    // contiguous. loadTableVectorFromATB relies on this grouping to find where a revision ends.
    // The EXISTS clause keeps only tar_id values that appear as trv_id in DTR.
    String sql = "SELECT atb.tar_id, atb.revision_id, " + "mig.bloc_id, mig.shr_cnt" + " FROM "
        + atb + " atb"   // all revisions of all table vectors 
        + " INNER JOIN " + mig + " mig" // all blocks of all revisions of all table vectors
        + " ON atb.revision_id= mig.revision_id" 
        + " WHERE "
        + " EXISTS (SELECT 1 FROM " + dtr + " dtr WHERE dtr.trv_id=atb.tar_id)" // only for table
                                                                                // vectors present in
                                                                                // DTR
        + " ORDER BY atb.tar_id, mig.bloc_id";
    return new DbrPreparedStatementController(sql);
  }

  @Override
  final int getFetchSize()
  {
    // The whole join is streamed in one pass, so a large fetch size cuts round trips to the
    // database.
    return 100000;
  }

  @Override
  final boolean advanceOnInit()
  {
    // processAll reads the current row before any call to next(), so the cursor must already be on
    // the first row.
    return true;
  }

  /**
   * @return a natural language phrase to be used in logging statements
   */
  abstract String purposeForLog();

  @Override
  final R processAll() throws SQLException
  {
    String msg = "Processing table revisions from ATB for " + purposeForLog();
    VM.log.persistenceInfo(msg + ". This may take a while");

    ResultSet rst = getResult();
    int count = 0;
    try
    {
      // Each iteration consumes every row of one tar_id. On return, loadTableVectorFromATB has
      // left the cursor on the first row of the next revision or past the last row, so there is no
      // next() here.
      while (!rst.isAfterLast())
      {
        int tarId = rst.getInt(Mig56TableATB.TAR_ID);
        CtvTableVector ctv = loadTableVectorFromATB(tarId, rst);
        processTableVector(tarId, ctv);
        count++;
        // Progress is logged every 1000 revisions. Manager batches are executed every 10000, for
        // example at 10000 and 20000.
        if (0 == count % 1000)
        {
          VM.log.persistenceInfo(count + " table revisions processed.");
          if (0 == count % 10000)
          {
            getMigration().executeManagerBatches(false);
          }
        }
      }
      VM.log.persistenceInfo(msg + " complete (" + count + " table revisions processed).");
      return getProcessedResult();
    }
    finally
    {
      // Runs even when processing throws. The reader's own result set and statement are released
      // by close(), not here.
      closeExtraResource();
    }

  }

  /**
   * @return the accumulated result, after all table revisions were processed
   */
  abstract R getProcessedResult();

  void closeExtraResource()
  {
    // nothing by default
  }

  /**
   * 
   * @param aTarId
   *          a table revision
   * @param aTableVector
   *          the {@link CtvTableVector} corresponding to this table revision
   * @throws SQLException
   */
  abstract void processTableVector(int aTarId, CtvTableVector aTableVector)
      throws SQLException;

  /**
   * Starts on the current row and gathers consecutive rows with aTarId. It stops on the first row
   * with another tar_id and leaves the cursor there, or it stops when the rows run out.
   */
  private CtvTableVector loadTableVectorFromATB(int aTarId, ResultSet aRst)
      throws SQLException
  {
    CtvTableVector ctv = CtvTableVector.newTableVector();

    do
    {
      int tarId = aRst.getInt(Mig56TableATB.TAR_ID);
      if (tarId != aTarId)
      {
        // we changed tableRev
        return ctv;
      }
      long revId = aRst.getLong(Mig56TableATB.REVISION_ID);
      int blocId = aRst.getInt(Mig56TableMIG.BLOC_ID);
      // A shr_cnt of 0 or 1 counts as unshared and 2 or more as shared. The third setBloc argument
      // is the negation of this.
      boolean shr = aRst.getInt(Mig56TableMIG.SHR_COUNT) > 1;
      if (0 == blocId % 1024) // a block on a 1024 boundary first gets an empty entry
      {
        ctv.setBloc(blocId, 0L, false, false);
      }
      ctv.setBloc(blocId, revId, !shr, true);
    }
    while (aRst.next());
    return ctv;
  }
}
