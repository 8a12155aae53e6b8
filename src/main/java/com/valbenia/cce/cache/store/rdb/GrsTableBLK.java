/*
 * Reads and writes bloc rows, made of an id and a byte content. loadBlocs fetches a loader's
 * requested revisions with queries whose parameter counts are powers of two, 1 to 1024. Each size
 * has one lazily built, cached statement controller, so at most 11 distinct SQL texts exist. Each
 * returned row is passed to the loader. The insert, lookup and update hooks fill parameters in the
 * order of the matching column arrays.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfrTableBlocLoader;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("restriction")
final class GrsTableBLK extends DbrTableHandler<GrsDatabaseAccess, BlkBloc, BlkBloc>
{
	static final String BLK_ID = "blk_id";
	static final String CONTENT = "content";

	private static final int BATCH_SIZE_COUNT = 10;
	private static final int MAX_BATCH_SIZE = 1 << BATCH_SIZE_COUNT; // 2^10 = 1024

	// pst_SELECT_BATCHES[n] = a prepared statement that loads
	// 2^n blocs
	private final DbrPreparedStatementController[] pst_SELECT_BATCHES = new DbrPreparedStatementController[11];

	GrsTableBLK(
		final GrsDatabaseAccess aDatabaseMapper)
	{
		super(aDatabaseMapper, "G_BLK", true);
	}

	void loadBlocs(
		CfrTableBlocLoader aLoader,
		Connection aCx)
			throws SQLException
	{
		// offset tracks how many references have been consumed and only grows.
		int offset = 0;
		final int nbBlocs = aLoader.getNumberOfBlocsToBeLoaded();
		// References are read from index 0 to nbBlocs-1 in order.
		long[] refs = aLoader.getRevisionsToLoad();
		if (nbBlocs >= MAX_BATCH_SIZE)
		{
			final DbrPreparedStatementController controller = getPstController(BATCH_SIZE_COUNT);
			// One prepared statement is reused for every full batch of 1024, and its parameters
			// are overwritten on each pass.
			try (DbrPreparedStatement pst = controller.getPreparedStatement(aCx))
			{
				for (int i = 0; i < nbBlocs / MAX_BATCH_SIZE; i++)
				{
					loadBlocs(aLoader, offset, MAX_BATCH_SIZE, refs, pst);
					offset += MAX_BATCH_SIZE;
				}
			}
		}
		// The low ten bits of nbBlocs equal the remainder after full batches. For 2500 blocs, two
		// batches of 1024 bring offset to 2048. The remaining 452 are loaded as batches of 4, 64,
		// 128 and 256, since bits 2, 6, 7 and 8 are set. Zero blocs runs no query.
		for (int shift = 0; shift < BATCH_SIZE_COUNT; shift++)
		{
			final int batchSize = 1 << shift;
			if (0 != (batchSize & nbBlocs))
			{
				// Passes the exponent shift, not the size. The overload below turns it into 1 <<
				// shift.
				loadBlocs(aLoader, offset, shift, refs, aCx);
				offset += batchSize;
			}
		}
	}

	/**
	 * Loads 2^aSize blocs with the statement prepared for that batch size.
	 * 
	 * @param aLoader
	 *            receives the loaded blocs
	 * @param aOffSet
	 *            offset from refs array
	 * @param aSize
	 *            power of two of the number of references used in this query
	 * @param aRefs
	 *            bloc references
	 * @param aCx
	 *            connection used to prepare the statement
	 * @throws SQLException
	 */
	private void loadBlocs(
		CfrTableBlocLoader aLoader,
		int aOffSet,
		int aSize,
		long[] aRefs,
		Connection aCx)
			throws SQLException
	{
		final DbrPreparedStatementController controller = getPstController(aSize);
		// A fresh statement is prepared and closed for each remainder batch.
		try (DbrPreparedStatement pst = controller.getPreparedStatement(aCx))
		{
			loadBlocs(aLoader, aOffSet, 1 << aSize, aRefs, pst);
		}
	}

	private void loadBlocs(
		CfrTableBlocLoader aLoader,
		int aOffSet,
		int aSize,
		long[] aRefs,
		DbrPreparedStatement pst)
			throws SQLException
	{
		int i;
		int j;
		// JDBC parameters are 1-based, so i starts at 1 while j walks the references from the
		// offset.
		for (i = 1, j = aOffSet; j < aOffSet + aSize; j++, i++)
		{
			pst.setLong(i, aRefs[j]);
		}
		// The fetch size equals the number of requested ids, the most rows this query can return.
		pst.setFetchSize(aSize);
		try (ResultSet rst = pst.executeQuery())
		{
			while (rst.next())
			{
				long revId = rst.getLong(BLK_ID);
				byte[] content = rst.getBytes(CONTENT);
				// Rows arrive ordered by blk_id, not in reference order. An id with no row
				// produces no call.
				aLoader.newBloc(revId, content);
			}
		}
	}

	private DbrPreparedStatementController getPstController(
		int aBatchSize)
	{
		// Controllers are created on first use and kept for the life of this handler.
		DbrPreparedStatementController cont = pst_SELECT_BATCHES[aBatchSize];
		if (cont != null)
		{
			return cont;
		}
		DbrPreparedStatementController newCont = createStatementController(aBatchSize);
		pst_SELECT_BATCHES[aBatchSize] = newCont;
		return newCont;
	}

	private DbrPreparedStatementController createStatementController(
		int aBatchSize)
	{
		final int blocksToLoad = 1 << aBatchSize;
		// For exponent 1 this builds "SELECT blk_id, content FROM <table> WHERE blk_id=?  OR
		// blk_id=?  ORDER BY blk_id". The capacity is only an estimate.
		StringBuilder query = new StringBuilder(100 + 12 * blocksToLoad);
		query = query.append("SELECT ");
		query = query.append(BLK_ID).append(", ").append(CONTENT);
		query = query.append(" FROM ").append(getTableName());
		query = query.append(" WHERE ");

		for (int i = 0; i < blocksToLoad; i++)
		{
			if (0 != i)
			{
				query = query.append(" OR ");
			}
			query = query.append(BLK_ID).append("=? ");
		}
		query = query.append(" ORDER BY ").append(BLK_ID);
		return new DbrPreparedStatementController(query.toString());
	}

	@Override
	protected void feedForInsert(
		DbrPreparedStatement aPst,
		long aId,
		BlkBloc aNotPersistent)
			throws SQLException
	{
		final long id;
		// -1 means no id was assigned by the caller, so the bloc's own id is stored.
		if (-1L == aId)
			id = aNotPersistent.getId();
		else
			id = aId;
		aPst.setLong(1, id);
		aPst.setBytes(2, aNotPersistent.getBytes());
	}

	@Override
	protected void feedForLookup(
		DbrPreparedStatement aPst,
		BlkBloc aNotPersistent)
			throws SQLException
	{
		aPst.setLong(1, aNotPersistent.getId());
	}

	@Override
	protected BlkBloc readFromDb(
		ResultSet aRst,
		BlkBloc aNotPersistent)
			throws SQLException
	{
		long id = aRst.getLong(BLK_ID);
		byte[] content = aRst.getBytes(CONTENT);
		// The row alone defines the bloc; the passed-in object is not used.
		return new BlkBloc(id, content);
	}

	@Override
	protected String[] getAllColumns()
	{
		return new String[]
		{
			BLK_ID,
			CONTENT };
	}

	@Override
	protected String[] getLookupColumns()
	{
		return new String[]
		{ BLK_ID };
	}

	@Override
	protected void feedForUpdate(
		DbrPreparedStatement pst,
		BlkBloc aPersistent)
			throws SQLException
	{
		// Content comes first and the id last, matching the update columns followed by the lookup
		// column.
		pst.setBytes(1, aPersistent.getBytes());
		pst.setLong(2, aPersistent.getId());
	}

	@Override
	protected String[] getUpdateColumns()
	{
		return new String[]
		{ CONTENT };
	}
}
