package com.valbenia.search;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RecordHighlights;
import com.daldador.adaptation.Score;
import com.valbenia.build.EBXAddonAPI;

/**
 * A simple class basically composed of an adaptation to which is attached a score
 * and an optionnal record highlight.
 *
 * @see ResultSet
 */
@EBXAddonAPI
public interface Result {

    Adaptation getAdaptation();

    /**
     * MergedResultSet orders results by this score's float value, highest first.
     */
    Score getScore();

    /**
     * @return the record highlights
     */
    RecordHighlights getHighlights();
}
