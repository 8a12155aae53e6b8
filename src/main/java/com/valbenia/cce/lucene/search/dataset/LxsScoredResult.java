/*
 * A result that also carries the score given at construction; getScore returns that score
 * unchanged.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.Score;
import com.valbenia.cce.cache.table.CfOccurrence;

class LxsScoredResult extends LxsResult
{
    private final Score score;

    LxsScoredResult(CfOccurrence aCfOccurrence, Score aScore)
    {
        super(aCfOccurrence);
        score = aScore;
    }


    @Override
    public final Score getScore()
    {
        return score;
    }


}
