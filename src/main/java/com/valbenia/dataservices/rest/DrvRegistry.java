/*
 * Declares a registry that reports its category and category version and maps a data operation and
 * scope to the handler that runs it.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.data.DrcRequestDataAny;
import com.valbenia.rest.internal.util.OperationScope;

public interface DrvRegistry {

    DrcCategory getCategory();

    DrcCategoryVersion getCategoryVersion();

    DrvOperationHandler<? super DrcRequestDataAny> getOperationHandlerFromRequest(DrcDataOperation anOperation, OperationScope aScope);
}
