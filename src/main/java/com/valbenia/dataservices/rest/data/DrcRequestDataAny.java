package com.valbenia.dataservices.rest.data;

/**
 * A request that combines all data request kinds
 *
 */
public interface DrcRequestDataAny extends DrcRequestDataDuplicateRecord,
        DrcRequestDataSelectField,
        DrcRequestDataSelectInstance,
        DrcRequestDataSelectInstanceNode,
        DrcRequestDataSelectTable,
        DrcRequestDataSelectRecord,
        DrcRequestDataInsertRecord,
        DrcRequestDataInsertMultipleRecords,
        DrcRequestDataDeleteRecord,
        DrcRequestDataDeleteMultipleRecords,
        DrcRequestDataUpdateInstanceNode,
        DrcRequestDataUpdateRecord,
        DrcRequestDataUpdateField,
        DrcRequestDataDuplicateField
{
}
