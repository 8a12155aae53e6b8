package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.AdaptationTable;

/**
 * Deletion of one or more records in a table, with optimistic locking.
 */
public interface DrcRequestDataDelete extends DrcRequestData, DrcRequestDataOptimisticLocking
{
    /**
     * @return the modified table
     */
    AdaptationTable getTable();

    /**
     * @return info regarding blocking constraints
     */
    boolean isBlockingConstraintDisabled();

    /**
     * Whether occulting records are included in the deletion.
     */
    boolean isIncludeOcculting();

    /**
     * @return info regarding inheriting values
     */
    boolean isInheritIfInOccultingMode();

    /**
     * Whether the response is indented.
     */
    boolean isIndent();

    /**
     * @return <code>true</code> if multiple records are handled by this request
     */
    boolean isMultipleRecordRequest();
}
