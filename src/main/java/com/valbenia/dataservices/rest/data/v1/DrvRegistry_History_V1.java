/*
 * Resolves the two history operations, HISTORY_SELECT and HISTORY_COUNT, to handlers by operation
 * scope. Both maps cover FIELD, INSTANCE, RECORD and TABLE with the same handler objects. INSTANCE
 * maps to the history instance handler rather than the plain instance handler. The registry is
 * built once, lazily, behind a synchronized getInstance.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.DrvOperationHandler;
import com.valbenia.dataservices.rest.DrvRegistry;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.data.DrcRequestDataAny;
import com.valbenia.rest.internal.util.OperationScope;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>History API registry for version 1</p>
 */
public final class DrvRegistry_History_V1 implements DrvRegistry
{
    /**
     * @see DrvRegistry_History_V1#getInstance()
     */
    private static DrvRegistry_History_V1 LAZY_SINGLETON;
    /**
     * Gets (lazily) the unique instance of the History API registry for version 1
     * @return the registry for version 1 of History API
     */
    public static synchronized DrvRegistry_History_V1 getInstance()
    {
        // Synchronized on the class, so concurrent first calls create the maps only once.
        if (LAZY_SINGLETON == null)
        {
            LAZY_SINGLETON = new DrvRegistry_History_V1();
        }
        return LAZY_SINGLETON;
    }

    /**
     * There is no INSTANCE_NODE entry, so a history request at that scope resolves to null.
     */
    private final Map<OperationScope, DrvUnitaryExportOperationHandler<? super DrcRequestDataAny>> select = new HashMap<>(4);
    private final Map<OperationScope, DrvUnitaryExportOperationHandler<? super DrcRequestDataAny>> count = new HashMap<>(4);

    private DrvRegistry_History_V1()
    {
        this.select.put(OperationScope.FIELD, DrvSelectFieldOperationHandler.SINGLETON);
        // The instance scope uses a history-specific handler, while field, record and table reuse
        // the data select handlers.
        this.select.put(OperationScope.INSTANCE, DrvSelectHistoryInstanceOperationHandler.SINGLETON);
        this.select.put(OperationScope.RECORD, DrvSelectRecordOperationHandler.SINGLETON);
        this.select.put(OperationScope.TABLE, DrvSelectTableOperationHandler.SINGLETON);
        this.count.put(OperationScope.FIELD, DrvSelectFieldOperationHandler.SINGLETON);
        // The history instance handler rejects counts in createCountDto with HTTP 400.
        // HISTORY_COUNT at INSTANCE scope therefore resolves to a handler but fails when it
        // counts.
        this.count.put(OperationScope.INSTANCE, DrvSelectHistoryInstanceOperationHandler.SINGLETON);
        this.count.put(OperationScope.RECORD, DrvSelectRecordOperationHandler.SINGLETON);
        this.count.put(OperationScope.TABLE, DrvSelectTableOperationHandler.SINGLETON);
    }

    @Override
    public final DrvOperationHandler<? super DrcRequestDataAny> getOperationHandlerFromRequest(final DrcDataOperation anOperation, final OperationScope aScope)
    {
        // A null operation makes this switch throw NullPointerException.
        switch (anOperation)
        {
            case HISTORY_SELECT:
                return this.select.get(aScope);
            case HISTORY_COUNT:
                return this.count.get(aScope);
            default:
                // Every non-history operation, such as SELECT or UPDATE, returns null from this
                // registry.
                return null;
        }
    }

    @Override
    public final DrcCategory getCategory()
    {
        // This class is final and has no Compact variant, so HISTORY is the only category it
        // reports.
        return DrcCategory.HISTORY;
    }

    @Override
    public final DrcCategoryVersion getCategoryVersion()
    {
        return DrcCategoryVersion.V1;
    }

}
