package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;

/**
 * A request to duplicate a record
 *
 */
public interface DrcRequestDataDuplicateRecord extends DrcRequestDataSelectRecord
{
    /**
     * Record used as the source of the duplication.
     */
    Adaptation getRecordToDuplicate();
}
