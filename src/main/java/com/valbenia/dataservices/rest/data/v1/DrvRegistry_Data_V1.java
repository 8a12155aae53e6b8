/*
 * Maps each version 1 data operation and operation scope to a shared handler singleton. The
 * constructor fills one HashMap per operation, keyed by scope. getOperationHandlerFromRequest
 * picks the map by operation, then looks up the scope, and gives null when the operation or the
 * scope is not registered. The nested Compact subclass reuses the same maps and only reports
 * another category. Compact and the outer class each keep their own lazily built instance, so the
 * first getInstance call of each builds a separate set of maps.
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
 * <p>Data API registry for version 1</p>
 */
public class DrvRegistry_Data_V1 implements DrvRegistry
{
    /**
     * <p>Data API registry for version 1 for Compact Data category</p>
     */
    public static final class Compact extends DrvRegistry_Data_V1
    {
        /**
         * @see DrvRegistry_Data_V1#getInstance()
         */
        private static Compact LAZY_SINGLETON;

        /**
         * {@inheritDoc}
         */
        @Override
        public final DrcCategory getCategory()
        {
            // Only the category differs from the outer registry, so Compact requests resolve to
            // exactly the same handlers as plain data requests.
            return DrcCategory.DATA_COMPACT;
        }

        /**
         * Gets (lazily) the unique instance of the Data API registry for version 1 for Compact Data category
         * @return the registry for version 1 of Data API for Compact Data category
         */
        public static synchronized DrvRegistry getInstance()
        {
            // The method is synchronized on Compact.class, not on the outer class. The two lazy
            // fields are therefore guarded by different locks, and each is created at most once.
            if (Compact.LAZY_SINGLETON == null)
            {
                DrvRegistry_Data_V1.Compact.LAZY_SINGLETON = new DrvRegistry_Data_V1.Compact();
            }
            return DrvRegistry_Data_V1.Compact.LAZY_SINGLETON;
        }
    }

    /**
     * @see DrvRegistry_Data_V1#getInstance()
     */
    private static DrvRegistry_Data_V1 LAZY_SINGLETON;

    /**
     * Gets (lazily) the unique instance of the Data API registry for version 1
     * @return the registry for version 1 of Data API
     */
    public static synchronized DrvRegistry getInstance()
    {
        // Being synchronized, two threads calling this first can't both see null and build two
        // registries with separate maps.
        if (LAZY_SINGLETON == null)
        {
            LAZY_SINGLETON = new DrvRegistry_Data_V1();
        }
        return LAZY_SINGLETON;
    }

    /**
     * Each map is filled once in the constructor and only read afterwards. A lookup for a scope
     * that was never put returns null, and that null is what getOperationHandlerFromRequest passes
     * back.
     */
    private final Map<OperationScope, DrvUnitaryExportOperationHandler<? super DrcRequestDataAny>> select = new HashMap<>(5);
    private final Map<OperationScope, DrvUnitaryExportOperationHandler<? super DrcRequestDataAny>> prepareForCreation = new HashMap<>(2);
    private final Map<OperationScope, DrvUnitaryExportOperationHandler<? super DrcRequestDataAny>> prepareForDuplication = new HashMap<>(2);
    private final Map<OperationScope, DrvImportOperationHandler<? super DrcRequestDataAny>> insert = new HashMap<>(1);
    private final Map<OperationScope, DrvUnitaryImportOperationHandler<? super DrcRequestDataAny>> update = new HashMap<>(3);
    private final Map<OperationScope, DrvDeleteOperationHandler<? super DrcRequestDataAny>> delete = new HashMap<>(2);
    /**
     * Holds the same handler objects as select for the same five scopes, so COUNT and SELECT reach
     * one handler per scope. Counting goes through the handler's own count path, such as
     * createCountDto in the field handler.
     */
    private final Map<OperationScope, DrvUnitaryExportOperationHandler<? super DrcRequestDataAny>> count = new HashMap<>(5);

    /**
     * Private, so instances come only from getInstance and from the nested Compact class, which as
     * a nested class may call it through super().
     */
    private DrvRegistry_Data_V1()
    {
        this.select.put(OperationScope.FIELD, DrvSelectFieldOperationHandler.SINGLETON);
        this.select.put(OperationScope.INSTANCE_NODE, DrvSelectInstanceNodeOperationHandler.SINGLETON);
        this.select.put(OperationScope.INSTANCE, DrvSelectInstanceOperationHandler.SINGLETON);
        this.select.put(OperationScope.RECORD, DrvSelectRecordOperationHandler.SINGLETON);
        this.select.put(OperationScope.TABLE, DrvSelectTableOperationHandler.SINGLETON);
        this.prepareForCreation.put(OperationScope.FIELD, DrvPrepareForCreationSelectFieldOperationHandler.SINGLETON);
        this.prepareForCreation.put(OperationScope.RECORD, DrvPrepareForCreationSelectRecordOperationHandler.SINGLETON);
        this.prepareForDuplication.put(OperationScope.FIELD, DrvPrepareForDuplicationSelectFieldOperationHandler.SINGLETON);
        this.prepareForDuplication.put(OperationScope.RECORD, DrvPrepareForDuplicationSelectRecordOperationHandler.SINGLETON);
        this.count.put(OperationScope.FIELD, DrvSelectFieldOperationHandler.SINGLETON);
        this.count.put(OperationScope.INSTANCE_NODE, DrvSelectInstanceNodeOperationHandler.SINGLETON);
        this.count.put(OperationScope.INSTANCE, DrvSelectInstanceOperationHandler.SINGLETON);
        this.count.put(OperationScope.RECORD, DrvSelectRecordOperationHandler.SINGLETON);
        this.count.put(OperationScope.TABLE, DrvSelectTableOperationHandler.SINGLETON);
        // INSERT is registered for TABLE scope alone. An INSERT with FIELD or RECORD scope finds
        // no entry and yields null.
        this.insert.put(OperationScope.TABLE, DrvInsertOnTableOperationHandler.SINGLETON);
        this.update.put(OperationScope.FIELD, DrvUpdateFieldOperationHandler.SINGLETON);
        this.update.put(OperationScope.RECORD, DrvUpdateRecordOperationHandler.SINGLETON);
        this.update.put(OperationScope.INSTANCE_NODE, DrvUpdateInstanceNodeOperationHandler.SINGLETON);
        // RECORD removes a single record, while TABLE scope goes to the handler for several
        // records.
        this.delete.put(OperationScope.RECORD, DrvDeleteRecordOperationHandler.SINGLETON);
        this.delete.put(OperationScope.TABLE, DrvDeleteMultipleRecordsOperationHandler.SINGLETON);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final DrvOperationHandler<? super DrcRequestDataAny> getOperationHandlerFromRequest(final DrcDataOperation anOperation, final OperationScope aScope)
    {
        // Switching on a null operation throws NullPointerException before any map is read.
        switch (anOperation)
        {
            case SELECT:
                return this.select.get(aScope);
            case PREPARE_FOR_CREATION:
                return this.prepareForCreation.get(aScope);
            case PREPARE_FOR_DUPLICATION:
                return this.prepareForDuplication.get(aScope);
            case INSERT:
                return this.insert.get(aScope);
            case UPDATE:
                return this.update.get(aScope);
            case DELETE:
                return this.delete.get(aScope);
            case COUNT:
                return this.count.get(aScope);
            // Operations absent from the cases, such as HISTORY_SELECT and HISTORY_COUNT that the
            // history registry serves, give null here.
            default:
                return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DrcCategory getCategory()
    {
        // Left non-final so that Compact can override it, unlike the other two methods.
        return DrcCategory.DATA;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final DrcCategoryVersion getCategoryVersion()
    {
        return DrcCategoryVersion.V1;
    }
}
