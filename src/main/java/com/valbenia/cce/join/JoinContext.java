/*
 * Base for join contexts: it holds the join action and the left and right tables, and performJoin
 * asks the subclass for a strategy and runs it. Subclasses also supply the driving cursor, which a
 * cursor-driven strategy requests from its own constructor, and they share
 * createSortedRequestResult to open cursors sorted for merging.
 */
package com.valbenia.cce.join;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rm.XtbTableImpl;

@SuppressWarnings("rawtypes")
abstract class JoinContext<T extends JoinContext<?>>
{
    /**
     * With no sort node the request is ordered by primary key; otherwise it is ordered by the
     * given field. Relational tables, as detected by isRelational, get a fetch size of 200 rows.
     */
    static final RequestResultImpl createSortedRequestResult(TblTableInTransaction aTable, TNode aSortNode)
    {
        Request req = aTable.createRequest();
        if (null == aSortNode)
        {
            req.setOrderByPrimaryKey();
        }
        else
        {
            RequestSortCriteria sc = new RequestSortCriteria();
            RequestSortCriteriaBridge.addFieldNodeIfValid(aSortNode, sc, true);
            req.setSortCriteria(sc);
        }
        if (isRelational(aTable))
        {
            req.setFetchSize(200);
        }
        return (RequestResultImpl) req.execute();
    }
    
    static final boolean isRelational(TblTableInTransaction aTable)
    {
        return aTable instanceof XtbTableImpl;
    }

    private final JoinAction joinAction;

    private final TblTableInTransaction leftTable;

    private final TblTableInTransaction rightTable;

    JoinContext(JoinAction aJoinAction, //
            TblTableInTransaction aLeftTable, //
            TblTableInTransaction aRightTable)
    {
        this.joinAction = aJoinAction;
        this.leftTable = aLeftTable;
        this.rightTable = aRightTable;
    }

    final JoinAction getJoinAction()
    {
        return joinAction;
    }

    final TblTableInTransaction getLeftTable()
    {
        return leftTable;
    }

    final TblTableInTransaction getRightTable()
    {
        return rightTable;
    }

    /**
     * Returns the strategy whose performJoin does the whole join; a new one is built on each
     * performJoin call.
     */
    abstract JqsJoinQueryStrategy<T> chooseAndCreateStrategy();

    final void performJoin()
    {
        final JqsJoinQueryStrategy<?> jqs = chooseAndCreateStrategy();
        jqs.performJoin();
    }
    
    abstract OccurrenceCursorForJoin createDrivingCursor(JqsJoinQueryStrategy<T> aStrategy);

}
