package com.valbenia.dataservices.rest.data;

import com.valbenia.dataservices.rest.json.DrjJSONElement;

import java.util.List;

/**
 * A request to delete multiples records at once
 *
 */
public interface DrcRequestDataDeleteMultipleRecords extends DrcRequestDataDelete, DrcFilteredRequest
{
    /**
     * JSON content of the records to delete.
     */
    List<DrjJSONElement> getRecordListContent();
}
