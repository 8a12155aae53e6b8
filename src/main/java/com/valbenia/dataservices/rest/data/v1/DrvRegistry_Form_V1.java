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
 * <p>Form API registry for version 1</p>
 */
public class DrvRegistry_Form_V1 implements DrvRegistry
{
    /**
     * <p>Form API registry for version 1 for Compact Data category</p>
     */
    public static final class Compact extends DrvRegistry_Form_V1
    {
        /**
         * @see DrvRegistry_Form_V1#getInstance()
         */
        private static Compact LAZY_SINGLETON;

        /**
         * {@inheritDoc}
         */
        @Override
        public final DrcCategory getCategory()
        {
            return DrcCategory.FORM_DATA_COMPACT;
        }

        /**
         * Gets (lazily) the unique instance of the Form API registry for version 1 for Compact Data category
         * @return the registry for version 1 of Form API for Compact Data category
         */
        public static synchronized DrvRegistry getInstance()
        {
            // Compact has its own instance, kept apart from the Form registry's. Synchronized, so
            // only one is created.
            if (Compact.LAZY_SINGLETON == null)
            {
                DrvRegistry_Form_V1.Compact.LAZY_SINGLETON = new DrvRegistry_Form_V1.Compact();
            }
            return DrvRegistry_Form_V1.Compact.LAZY_SINGLETON;
        }
    }

    /**
     * @see DrvRegistry_Form_V1#getInstance()
     */
    private static DrvRegistry_Form_V1 LAZY_SINGLETON;

    /**
     * Gets (lazily) the unique instance of the Form API registry for version 1
     * @return the registry for version 1 of Form API
     */
    public static synchronized DrvRegistry getInstance()
    {
        if (LAZY_SINGLETON == null)
        {
            LAZY_SINGLETON = new DrvRegistry_Form_V1();
        }
        return LAZY_SINGLETON;
    }

    /**
     * The Form registry supports only INSERT and UPDATE. It uses the same handler singletons as
     * the Data registry for the same scopes.
     */
    private final Map<OperationScope, DrvImportOperationHandler<? super DrcRequestDataAny>> insert = new HashMap<>(1);
    private final Map<OperationScope, DrvUnitaryImportOperationHandler<? super DrcRequestDataAny>> update = new HashMap<>(3);

    private DrvRegistry_Form_V1()
    {
        this.insert.put(OperationScope.TABLE, DrvInsertOnTableOperationHandler.SINGLETON);
        this.update.put(OperationScope.FIELD, DrvUpdateFieldOperationHandler.SINGLETON);
        this.update.put(OperationScope.RECORD, DrvUpdateRecordOperationHandler.SINGLETON);
        this.update.put(OperationScope.INSTANCE_NODE, DrvUpdateInstanceNodeOperationHandler.SINGLETON);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DrvOperationHandler<? super DrcRequestDataAny> getOperationHandlerFromRequest(final DrcDataOperation anOperation, final OperationScope aScope)
    {
        // These are plain == comparisons, so a null operation returns null here instead of
        // throwing.
        if (anOperation == DrcDataOperation.INSERT)
        {
            return this.insert.get(aScope);
        }
        if (anOperation == DrcDataOperation.UPDATE)
        {
            return this.update.get(aScope);
        }
        // Any other operation returns null, and so does a scope with no entry in insert or update.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DrcCategory getCategory()
    {
        // Not final, so Compact can override it with FORM_DATA_COMPACT.
        return DrcCategory.FORM_DATA;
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
