package com.valbenia.cce.cache.ctv;

import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.service.OperationException;

import java.io.IOException;

/**
 * Visitor over table vectors, bloc references, blocs and occurrences.
 */
public abstract class CtvVisitor
{
    /**
     * Visit all revisions.
     * 
     * @param aTableVector reference to one revision.
     * 
     * @return {@code false} if the iteration should be interrupted and {@code true} if it should carry on.
     */
    protected abstract boolean visitTableVector(CtvTableVector aTableVector);

    /**
     * Visit a non-null bloc.
     * 
     * @param aBloc the bloc.
     * 
     * @return {@code false} if the iteration should be interrupted and {@code true} if it should carry on.
     */
    public abstract boolean visitBloc(BlkBloc aBloc);

    /**
     * Visit a non-empty (non-zero) reference.
     * 
     * @param aCount number of non-empty (non-zero) references visited so far.
     * @param aReference one revision.
     * 
     * @return {@code false} if the iteration should be interrupted and {@code true} if it should carry on.
     */
    protected abstract boolean visitBlocReference(int aCount, long aReference);

    /**
     * Visit an occurrence.
     * 
     * @param aOccurrence the occurrence to visit.
     * 
     * @throws OperationException several things can go wrong.
     * @throws IOException several things can go wrong reading the bloc content.
     */
    public abstract void visitOccurrence(CfrOccurrence aOccurrence) throws OperationException, IOException;

    /**
     * Returns the bloc registry used by this visitor.
     */
    protected abstract BlkCache getRegistry();
}
