package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContextForValidationOnRecord;

/**
 * A {@link ConstraintOnTable} which can also check a single record.
 *
 */
@EBXPublicAPI
public interface ConstraintOnTableWithRecordLevelCheck extends ConstraintOnTable {
    /**
     * Checks a single record of the table.
     */
    void checkRecord(ValueContextForValidationOnRecord vc);
}
