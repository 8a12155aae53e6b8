/*
 * Base for repository table classes. It resolves the fully prefixed physical table name once, at
 * construction. It also offers a helper that seeds a sequence handler from the current maximum of
 * one column.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("restriction")
@EBXInternalAPI
abstract class GrsTableAbstract
{
	protected final GrsDatabaseAccess database;
	private final String tableName;

	protected GrsTableAbstract(
		String aRawTableNameWithNoPrefix,
		GrsDatabaseAccess aDatabaseMapper)
	{
		this.database = aDatabaseMapper;
		// The store adds its prefix, so subclasses pass only the bare name and getTableName
		// returns the physical one.
		this.tableName = aDatabaseMapper.getStore().getDatabaseObjectNameWithFullPrefix(aRawTableNameWithNoPrefix);
	}

	final String getTableName()
	{
		return tableName;
	}

	final void initSequenceWithMaxFromThisTable(
		DbrTableHandler<?, ?, ?> aSequenceToInit,
		Connection aCx,
		String aColumnFromThisTable)
			throws SQLException
	{
		DbrPreparedStatementController ctlr =
			new DbrPreparedStatementController("SELECT MAX(" + aColumnFromThisTable + ") FROM " + getTableName());
		DbrPreparedStatement pst = null;
		ResultSet rs = null;
		try
		{
			pst = ctlr.getPreparedStatement(aCx);
			rs = pst.executeQuery();
			// An empty table gives MAX as SQL NULL, which getInt reads as 0. A missing row also
			// leaves 0, so the sequence then starts from 0.
			int seq = 0;
			if (rs.next())
				seq = rs.getInt(1);
			aSequenceToInit.setActualMaxId(seq);
		}
		finally
		{
			// Runs even when the query fails, so the result set and statement are never leaked.
			database.closeResultSetAndStatement(rs, pst);
		}
	}
}
