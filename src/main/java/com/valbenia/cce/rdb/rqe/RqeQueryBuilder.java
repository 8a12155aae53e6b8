/*
 * Fluent front end that records tables, projections, restrictions, joins, orders, grouping, CTEs,
 * unions, a fetch size and a limit into one query spec. getStatement hands that spec to a query
 * writer, prepares the resulting SQL on the given connection, and binds the writer's parameters in
 * order. The copy constructor builds a new spec from the source builder's spec. A builder used as
 * a CTE body or union member is rendered through getWriterForSubQuery with the parent spec.
 */
package com.valbenia.cce.rdb.rqe;

import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public final class RqeQueryBuilder
{
    private final RqeQuerySpec querySpec;

    public RqeQueryBuilder(String aTableName)
    {
        this(new RqeQuerySpec(aTableName));
    }

    public RqeQueryBuilder(RqeQueryBuilder aBuilder)
    {
        this(new RqeQuerySpec(aBuilder.querySpec));
    }

    private RqeQueryBuilder(RqeQuerySpec aQuerySpec)
    {
        querySpec = aQuerySpec;
    }

    public RqeTable getOrRegisterTableByName(String aTableName)
    {
        // Same lookup as getOrRegisterTableByAlias, but with a null alias.
        return querySpec.getOrRegisterTable(null, aTableName);
    }

    public RqeTable getOrRegisterTableByAlias(String anAlias, String aTableName)
    {
        return querySpec.getOrRegisterTable(anAlias, aTableName);
    }

    public RqeTable getTableByAlias(String anAlias)
    {
        return querySpec.getTableByAlias(anAlias);
    }

    public RqeQueryBuilder addProjection(RqeProjection aProj)
    {
        querySpec.addProjection(aProj);
        return this;
    }

    public RqeQueryBuilder clearProjections()
    {
        // Clears the list the spec returns, so later addProjection calls start from empty.
        querySpec.getProjection().clear();
        return this;
    }

    public RqeQueryBuilder setDistinct()
    {
        querySpec.setDistinct();
        return this;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot be chained; the value is applied
     * when getStatement runs.
     */
    public void setFetchSize(int aFetchSize)
    {
        querySpec.setFetchSize(aFetchSize);
    }

    /**
     * Adds a restriction to the selection of rows to return in a query.
     */
    public RqeQueryBuilder addRestriction(RqeRestriction aRestr)
    {
        querySpec.addRestriction(aRestr);
        return this;
    }

    public RqeQueryBuilder addJoin(RqeJoin aJoin)
    {
        querySpec.addJoin(aJoin);
        return this;
    }

    public RqeQueryBuilder addOrder(RqeOrder anOrder)
    {
        querySpec.addOrder(anOrder);
        return this;
    }
    
    public RqeQueryBuilder removeOrderBy()
    {
        querySpec.getOrders().clear();
        return this;
    }
    
    public RqeQueryBuilder addGroupBy(RqeProjection aProjection)
    {
        querySpec.addGroupBy(aProjection);
        return this;
    }
    
    public RqeQueryBuilder addHaving(RqeRestriction aRestriction)
    {
        querySpec.addHaving(aRestriction);
        return this;
    }
    
    public RqeTable addCte(String aCteName, RqeQueryBuilder aBuilder, boolean aRecursive)
    {
        // The CTE is returned as a table so that callers can select from it or join it in this
        // query.
        RqeCte cte = new RqeCte(aCteName, aBuilder, aRecursive);
        querySpec.addCte(cte);
        return cte;
    }
    
    public RqeQueryBuilder addUnion(RqeQueryBuilder aBuilder, boolean all)
    {
        RqeUnion union = new RqeUnion(aBuilder, all);
        querySpec.addUnion(union);
        return this;
    }

    public RqeQueryBuilder setLimit(int aLimit)
    {
        // Zero and negative values are rejected, e.g. setLimit(0) throws instead of meaning no
        // limit.
        if (aLimit <= 0)
        {
            throw new IllegalArgumentException("Limit must be a positive integer");
        }
        querySpec.setLimit(aLimit);
        return this;
    }
    
    public DbrPreparedStatement getStatement(Connection aCx, RdpDatabasePolicy aDbPolicy) throws SQLException
    {
        // A new writer is built on each call, so the SQL and parameters always reflect the spec as
        // it stands now.
        RqeQueryWriter writer = new RqeQueryWriter(aDbPolicy, querySpec);
        DbrPreparedStatementController pstCtlr = new DbrPreparedStatementController(writer.getQueryString());
        DbrPreparedStatement pst = pstCtlr.getPreparedStatement(aCx);
        List<Object> allParams = writer.getParameters();
        // JDBC parameter indexes start at 1, so writer parameter i (counting from 0) binds at
        // index i+1; three parameters go to 1, 2 and 3, matching the placeholder order the same
        // writer produced.
        int i = 0;
        for(Object param : allParams){
            pst.setObject(i+1, param);
            i++;
        }
        // Applied on every call, including the spec's default when setFetchSize was never called.
        pst.setFetchSize(querySpec.getFetchSize());
        return pst;
    }

    protected RqeQueryWriter getWriterForSubQuery(RdpDatabasePolicy aDbPolicy, RqeQuerySpec parentSpec)
    {
        // Renders this builder's spec together with the parent spec, for use when this builder is
        // embedded in another query.
        return new RqeQueryWriter(aDbPolicy, querySpec, parentSpec);
    }
}
