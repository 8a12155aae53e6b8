/*
 * Statement builder for the RRO table. Query builders and query tables always use the RRO table
 * name, resolved through the database's store delegate, whatever node path is requested. Queries
 * reuse the builder already held by a request result, and the table declares zero technical
 * columns.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmStatementBuilder_Legacy;
import com.valbenia.cce.rm.XtbRequestResult;

import java.sql.SQLException;

final class RrvStatementBuilder
extends RmStatementBuilder_Legacy
{
    protected RrvStatementBuilder(RmDatabaseTable xtfDatabaseTable)
    {
        super(xtfDatabaseTable);
    }
    
    @Override
    protected RqeQueryBuilder getQueryBuilder(XtbRequestResult aRequestResult)
    throws SQLException
    {
        return aRequestResult.getQueryBuilder();
    }

    @Override
    protected RqeQueryBuilder createQueryBuilder(TblTableInTransaction aTableImpl)
    {
        return new RqeQueryBuilder(getRroTableName());
    }

    /**
     * Resolved on every call through the database, its store and the delegate; this builder keeps
     * no copy of the name.
     */
    private String getRroTableName()
    {
        final DbmDatabase db=this.getDatabaseTable().getDatabase();
        final RroDatabaseAccess rcrDelegate=db.getStore().getRcrDelegate();
        return rcrDelegate.getTableRRO().getTableName();
    }
    
    @Override
    public RqeTable getQueryTable(TNode aPath, RqeQueryBuilder aQueryBuilder)
    {
        return aQueryBuilder.getOrRegisterTableByName(this.getRroTableName());
    }
    
    @Override
    protected int getNbTechnicalColumns()
    {
        return 0;
    }

}
