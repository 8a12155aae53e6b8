/*
 * Statement builder that points every query at one fixed table name, mnpTableName, instead of the
 * table of the transaction, and that reports no technical columns.
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmStatementBuilder_Legacy;
import com.valbenia.cce.rm.XtbRequestResult;

import java.sql.SQLException;

final class DmsStatementBuilder extends RmStatementBuilder_Legacy
	{
	private final String mnpTableName;

	protected DmsStatementBuilder( RmDatabaseTable aDatabaseTable, String aMnpTableName)
		{
		super(aDatabaseTable);
		mnpTableName=aMnpTableName;
		}

	@Override
	protected RqeQueryBuilder getQueryBuilder(XtbRequestResult aRequestResult) throws SQLException
		{
		// Reuses the query builder already held by the request result rather than creating a new
		// one.
		return aRequestResult.getQueryBuilder();
		}



	@Override
	protected RqeQueryBuilder createQueryBuilder(TblTableInTransaction aTableImpl)
		{
		// The table argument is ignored; every new builder is rooted at mnpTableName.
		return new RqeQueryBuilder(mnpTableName);
		}




	@Override
	public   RqeTable getQueryTable(TNode aPath, RqeQueryBuilder aQueryBuilder)
		{
		// The path is ignored; the same named table is returned or registered for any node.
		return aQueryBuilder.getOrRegisterTableByName(mnpTableName);
		}




	@Override
	protected int getNbTechnicalColumns()
		{
		// Zero, so no technical columns are counted in the table layout.
		return 0;
		}
	
	
	}
