/*
 * Iterates a result set and skips every result that the permission check returns as the hidden
 * marker, so callers only see results they may access. next() first uses a held-back result if one
 * is set. Otherwise it moves the position forward, loading top docs as needed, until it finds a
 * visible result or runs out. computeSize counts by walking next() and then puts the position
 * back.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.valbenia.search.Result;

public final class LxsResultIterator_AccessRule extends LxsResultIterator
{
    LxsResultIterator_AccessRule(LxsResultSet aResultSet)
    {
        super(aResultSet);
    }

    @Override
    int computeSize()
    {
        computeTopDocsIfNeeded();
        int size = 0;
        int initialPos = positionOfLastAccess;
        Result next;
        while ((next = next()) != null)
        {
            size++;
        }
        // Puts the cursor back so that counting does not use up the position that later next()
        // calls continue from.
        positionOfLastAccess = initialPos;
        return size;
    }

    public Result next()
    {
        // Starting from the hidden marker makes the loop fetch at least one result, unless a
        // preserved result is waiting.
        Result candidate = LxsResult.HIDDEN;
        if (preservedResult != null)
        {
            candidate = preservedResult;
            preservedResult = null;
        }
        while (isNotValid(candidate))
        {
            positionOfLastAccess++;
            computeTopDocsIfNeeded();
            if (noMoreResult())
            {
                return null;
            }
            else
            {
                candidate = getResultAtCurrentPosition();
            }
        }
        return candidate;
    }

    Result getResultAtCurrentPosition()
    {
        if (positionOfLastAccess == 0)
        {
            // Blocks for the whole topDocs batch are preloaded only when the cursor is at position
            // zero, not for each result.
            resultSet.getSearcher().preloadBlocs(topDocs);
        }
        return resultSet.getSearcher().getResult_withPermissionCheck(getScoreDocAtCurrentPosition(), resultSet.getSession());

    }

    private boolean isNotValid(Result aCandidate)
    {
        return aCandidate.equals(LxsResult.HIDDEN);
    }
}
