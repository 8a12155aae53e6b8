package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.PropertyEntryOnString;
import com.daldador.boot.PropertiesFacade;
import com.valbenia.build.EBXInternalAPI;

/**
 * Properties used to configure the 5 to 6 migration.
 */
@EBXInternalAPI
public final class Mig56Migration5to6Properties
{
    /**
     * Names the data models whose datasets are all left out of the migration.
     */
    static final String PROPERTY = "ebx.migration.5to6.excludeAllDatasetsOnDataModels";
    private final PropertyEntryOnString excludedSchemas = new PropertyEntryOnString(null, PROPERTY);
    
    /**
     * Updates properties.
     * @param isInitialization <code>true</code> for initialization phase, <code>false</code> for update phase
     * @param properties the new properties
     */
    public void updateProperties(boolean isInitialization, PropertiesFacade properties)
    {
        // isInitialization is not used; the value is reread in both phases.
        excludedSchemas.updateValue(properties);
    }

    /* package */ String getExcludedSchemas()
    {
        return excludedSchemas.getStringValue();
    }
}
