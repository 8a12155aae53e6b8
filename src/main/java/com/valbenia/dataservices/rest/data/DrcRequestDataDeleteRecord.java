package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;

/**
 * A request to delete a record
 *
 */
public interface DrcRequestDataDeleteRecord extends DrcRequestDataDelete
{
    /**
     * Record targeted by the deletion.
     */
    Adaptation getRecord();
}
