package com.valbenia.dataservices.rest.data;

/**
 * A request to duplicate fields
 *
 */
public interface DrcRequestDataDuplicateField extends DrcRequestDataDuplicateRecord, DrcRequestDataSelectField
{
}
