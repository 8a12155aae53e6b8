/*
 * Runs a request against a relational table by turning as much of its filter and ordering as
 * possible into an SQL query, and applying the rest (a leftover filter and the access rule) in
 * Java while rows are read. The constructor builds the query: order-by, the SQL restriction and,
 * in full-SQL mode, a row limit. The result set is opened on the first fetch and kept until close.
 * Each fetched row is wrapped in an XtbTuple and skipped when the Java filter rejects it or the
 * access rule hides it. Size checks go through the database table; the package-level core methods
 * take the result set from their caller. close releases the statement and returns the transaction
 * manager to the state recorded at construction.
 */
package com.valbenia.cce.rm;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.xsmapping.SqmPredicateBuilder;
import com.valbenia.instance.RepositoryAccessException;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * In case of full SQL, it's a simple wrapper to the {@link ResultSet}. Otherwise, it's the Java implementation.
 */
public class XtbRequestResult extends RequestResultImpl
{
    private final RmDatabaseTable databaseTable;
    private final TxmTransactionManager txManager;
    /**
     * Recorded in the constructor so that close can hand connection handling back to the state
     * that held before this result ran.
     */
    private final TxmTransactionManager.State initialState;    
    /**
     * Null when no filter was given or when the whole filter became an SQL restriction; otherwise
     * it holds the part that must be checked on each row.
     */
    private final AdaptationFilter  javaFilter; // remaining filter
    private final AccessRule  javaAccessRule; // access rule
    private final Session session; // when access rule is used.
    /**
     * Both stay null until the first fetch opens the query, and are set back to null by close.
     */
    private       DbrPreparedStatement statement;
    private       ResultSet  resultSet;
    private final RqeQueryBuilder queryBuilder;

    XtbRequestResult(Request aRequest)
    {
        this(aRequest, null);
    }

    /**
     * @param aTableImpl if not null, it uses it instead of the one in the Request , aRequest.
     */
    protected XtbRequestResult(Request aRequest, TableImpl aTableImpl)
    {
        super(aRequest);
        resetState();
        // A non-null override wins; otherwise the table comes from the request itself.
        TableImpl tableImpl=(null==aTableImpl)?getXtbTableImpl():aTableImpl;
                
        this.databaseTable = tableImpl.getDatabaseDelegate();
        RmStatementBuilder statementBuilder=databaseTable.getStatementBuilder();
        this.queryBuilder= statementBuilder.createQueryBuilder(tableImpl);
        // Must run after queryBuilder is assigned, because the ordering specs are fed into that
        // builder.
        computeOrderBy(statementBuilder);
        
        this.txManager=getTransactionManager();
        this.initialState=txManager.getState();
        this.javaAccessRule=RequestBridge.getAccessRule(aRequest);
        this.session=RequestBridge.getSession(aRequest); // used as query context of the access rule.
        AdaptationFilter requestFilter = aRequest.getSpecificFilter();
        // When the filter is a visitable predicate, its SQL-translatable part becomes a
        // restriction and any rest is kept as javaFilter; otherwise the whole filter is kept for
        // Java.
        PredicateAcceptingVisitor filter = PredicateAcceptingVisitor.getVisitablePredicateOrNull(requestFilter);
        
        if (filter!=null)
        {
            SqmPredicateBuilder visitor=SqmPredicateBuilder.handleFilter(filter, queryBuilder, databaseTable);
            RqeRestriction qr=visitor.getRestriction();
            if (null!=qr) queryBuilder.addRestriction(qr); 
            this.javaFilter=visitor.getJavaFilter();
        }
        else
        {
            this.javaFilter=requestFilter;
        }

        // The limit is applied only in full-SQL mode, because when rows are also filtered in Java,
        // an SQL LIMIT would cut rows before filtering and return too few accepted rows.
        if (isFullSQL()) RequestBridge.getMaxRows(aRequest).ifPresent(queryBuilder::setLimit);
    }

    protected TxmTransactionManager getTransactionManager()
    {
        // By default this uses the request's own table, even when the constructor was given an
        // override table.
        return getDatabase().getTxManager(getXtbTableImpl());
    }

    protected final DbmDatabase getDatabase() {
        return this.databaseTable.getDatabase();
    }

    /**
     * Take the ordering aspect of the data set, and convert it to RQ columm for SQL.
     */
    private void computeOrderBy(RmStatementBuilder statementBuilder)
    {
        RCpOrderingSpec[] specs=RequestSortCriteriaBridge.getOrderingSpecOrNull(getRequest());
        statementBuilder.feedOrderBy(specs, queryBuilder );
    }

    protected XtbTableImpl getXtbTableImpl()
    {
        return (XtbTableImpl) getTableImpl();
    }

    final boolean isFullSQL() 
    {
        return javaFilter==null 
                && javaAccessRule==null;
    }

    /**
     * @return it caches the resultSet.
     */
    private ResultSet getResultSet()
    {
        // The fields are assigned only after executeQuery succeeds; on failure whatever was opened
        // is closed, the connection is closed, and the error is rethrown as a repository access
        // exception, so a later call tries again.
        if (resultSet==null) 
        {
            DbrPreparedStatement pst=null;
            ResultSet rst=null;
            try 
            {
                pst=databaseTable.createResultSet(this, txManager);
                rst=pst.executeQuery();
                this.statement=pst;this.resultSet=rst;
            }
            catch(Exception ex)
            {
                getDatabase().closeResultSetAndStatement(rst, pst);
                txManager.closeConnection();
                throw databaseTable.createRepositoryAccessExceptionOnRequest(getRequest(), ex);
            }
        }
        return resultSet;
    }

    @Override
    public final void close()
    {
        getDatabase().closeResultSetAndStatement(resultSet, statement);    
        // The result set was already closed on the line above, so only the connection step
        // remains, driven by the initial state.
        txManager.closeResultSetAndConnectionIfNeeded(null, initialState);
        // Clearing the fields means a later getResultSet opens a new query instead of reusing
        // closed objects.
        resultSet=null;
        statement=null;
        super.close();
    }

    @Override
    protected final void reset()
    {
        resetState();
    }

    private void resetState()
    {
    }

    @Override
    public final CfOccurrence nextOccurrence()
    {
        return moveForward(1);
    }

    /**
     * @param nbSteps 0=fetch current tuple
     */
    private CfOccurrence moveForward(int nbSteps)
    {
        try 
        {
            // With nbSteps 0 the current row is rebuilt without moving the cursor, but only if a
            // result set is already open; otherwise the query is opened, the loop does not run,
            // and null is returned.
            if (nbSteps==0 && resultSet!=null) return createNewTuple(this.resultSet);
            TNodeRoot rootTNode = getTableImpl().getRootTNode();
            CfOccurrence candidate = null;
            ResultSet rs=getResultSet();
            // The counter moves only on accepted rows: with rows A (rejected), B and C, nbSteps 2
            // reads all three and returns C.
            for (int i=0;i<nbSteps;)
            {
                if (!rs.next()) 
                {
                    // Running out of rows returns null even if some rows were accepted on the way.
                    return null;
                }
                candidate = createNewTuple(rs);
                if (verifyJavaPartsForRecord(candidate, rootTNode))
                {
                    i++;
                }
            }
            return candidate;
        }
        catch(SQLException ex)
        {
            throw new RepositoryAccessException(ex);
        }
    }

    private XtbTuple createNewTuple(ResultSet aResultSet) throws SQLException
    {
        return new XtbTuple(aResultSet, getXtbTableImpl());
    }

    private boolean verifyJavaPartsForRecord(CfOccurrence candidate, TNodeRoot rootTNode) 
    {
        if (javaFilter!= null && !javaFilter.accept(candidate)) 
        {
            return false;
        }
        if (javaAccessRule!=null) 
        {
            // Only a hidden permission drops the row; any other permission keeps it.
            AccessPermission perm = javaAccessRule.getPermission(candidate, session, rootTNode);
            if (perm.isHidden()) return false;
        }
        return true;
    }

    @Override
    public final int getSize()
    {
        return databaseTable.request_getSize(this);
    }
    
    final int getSize_coreJavaIteration(ResultSet aResultSet) throws SQLException
    {
        TNodeRoot rootTNode = getTableImpl().getRootTNode();
        CfOccurrence candidate = null;
        int count = 0;
        // Reads the whole result set from its current position and counts only the rows that pass
        // the Java checks.
        for(; aResultSet.next(); )
        {
            candidate = createNewTuple(aResultSet);
            if (verifyJavaPartsForRecord(candidate, rootTNode))
            {
                count++;
            }
        }
        return count;
    }

    @Override
    public final boolean isSizeGreaterOrEqual(int minimalSize)
    {
        if (minimalSize<0) 
        {
            throw new IllegalArgumentException("Specified minimal size is negative: "+minimalSize+".");
        }
        // Zero is always reached, so no query is run for it.
        if (minimalSize==0) return true;
        return databaseTable.request_isSizeGreaterOrEqual(minimalSize, this);
    }
    
    final boolean isSizeGreaterOrEqual_coreIterationNoJava(int minimalSize, ResultSet aResultSet) throws SQLException
    {
        // Counts raw rows with no Java check: with minimalSize 3 and only 2 rows, the third next()
        // fails and false is returned.
        for (int count=0;count<minimalSize; )
        {
            if (!aResultSet.next())
            {
                return false;
            }
            else
            {
                count++;
            }
        }
        return true;
    }

    final boolean isSizeGreaterOrEqual_coreJavaIteration(int minimalSize, ResultSet aResultSet) throws SQLException
    {
        TNodeRoot rootTNode = getTableImpl().getRootTNode();
        CfOccurrence candidate = null;
        // Stops as soon as minimalSize accepted rows are seen, without reading the remaining rows.
        for (int count=0; count<minimalSize; )
        {
            if (!aResultSet.next()) return false;
            candidate = createNewTuple(aResultSet);
            if (verifyJavaPartsForRecord(candidate, rootTNode))
            {
                count++;
            }
        }
        return true;
    }

    public final RqeQueryBuilder getQueryBuilder(){
        // Returns a new builder made from the internal one rather than the internal instance
        // itself.
        return new RqeQueryBuilder(this.queryBuilder);
    }
}
