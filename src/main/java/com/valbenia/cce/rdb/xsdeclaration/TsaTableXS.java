/*
 * Maps schema names to numeric ids in the XS table through three statement controllers, built once
 * per instance from the table name and the database policy. insertSchema writes a row, getSchemaId
 * reads its id back by name, and getSchemaName does the reverse lookup. Each method runs on the
 * caller's connection and closes its statement through the mapper in every case.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.SQLWrappingException;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract_WithSequence;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Access to the XS table: one row per schema, keyed by xs_id. A schema is recorded by its
 * canonical unique name in xs_path, which is unique.
 */
public final class TsaTableXS extends DbrTableStatements_Abstract_WithSequence
{
	public static final String XS_ID = "xs_id";
	public static final String XS_PATH = "xs_path";
	public static final String STATE = "state";
	public static final String LAST_WRITE = "last_write";

	/**
	 * The VALUES list is positional with no column list: the sequence expression fills xs_id, then
	 * xs_path, state and last_write follow.
	 */
	private final DbrPreparedStatementController pstINSERT = new DbrPreparedStatementController("INSERT  INTO " + getTableName() + " VALUES (" + getDatabasePolicy().getFunctionNextValInParamSequence(getSequenceName()) + "?, ?, ?)");
	/**
	 * xs_path is unique, so this lookup returns at most one row.
	 */
	private final DbrPreparedStatementController pstREAD_XsId_BY_XsPath = new DbrPreparedStatementController("SELECT  " + XS_ID + " FROM " + getTableName() + " WHERE  " + XS_PATH + "=?");
	private final DbrPreparedStatementController pstREAD_XsPath_BY_XsId = new DbrPreparedStatementController("SELECT  " + XS_PATH + " FROM " + getTableName() + " WHERE  " + XS_ID + "=?");

	protected TsaTableXS(DbmDatabase aDatabase)
	{
		super(aDatabase.getNamingPolicyV5().getTableXS(), aDatabase);
	}

	/**
	 * Inserts a LIVING row for the schema; its id comes from the sequence and is read back with
	 * getSchemaId. Any failure is rethrown as SQLWrappingException.
	 */
	protected void insertSchema(SchemaName aSchemaName, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		try
		{
			pst = pstINSERT.getPreparedStatement(aConnection);
			// The positions follow the VALUES list: 1 is xs_path, 2 is state and 3 is last_write,
			// because the id slot takes no parameter.
			pst.setString(/* 1 */1, aSchemaName.getCanonicalUniqueName());
			pst.setInt(/* 2 */2, TsdObjectState.LIVING.getId());
			// last_write holds the time in epoch milliseconds.
			pst.setLong(/* 3 */3, System.currentTimeMillis());
			pst.executeUpdate();
		}
		catch (Exception ex)
		{
			// Runtime exceptions are caught as well, so every failure reaches the caller as an
			// SQLWrappingException.
			throw new SQLWrappingException("Could not insert schema information into database.", ex);
		}
		finally
		{
			// The statement is closed even when the insert failed and was wrapped.
			mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * Returns -1 when no row holds the schema.
	 */
	protected int getSchemaId(SchemaName aSchemaName, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_XsId_BY_XsPath.getPreparedStatement(aConnection);
			pst.setString(1, aSchemaName.getCanonicalUniqueName());
			result = pst.executeQuery();
			boolean defined = result.next();
			if (!defined)
			{
				return -1;
			}
			// Column 1 is xs_id, the only column the query selects.
			return result.getInt(/* 1 */1);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}

	/**
	 * Returns the canonical unique name recorded for the schema id, or null when no row has this
	 * id.
	 */
	protected String getSchemaName(int xsId, Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		try
		{
			pst = pstREAD_XsPath_BY_XsId.getPreparedStatement(aConnection);
			pst.setInt(1, xsId);
			result = pst.executeQuery();
			boolean defined = result.next();
			if (!defined)
			{
				return null;
			}
			// Column 1 is xs_path, the canonical unique name stored by insertSchema.
			return result.getString(/* 1 */1);
		}
		finally
		{
			mapper.closeResultSetAndStatement(result, pst);
		}
	}
}
