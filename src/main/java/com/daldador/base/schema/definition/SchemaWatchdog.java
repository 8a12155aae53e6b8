package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

/**
 * This class is used to automatically detect changes in the data model.
 */
@EBXInternalAPI
public abstract class SchemaWatchdog
{
    /**
     * Check if the corresponding data model has changed.
     *
     * @return <code>true</code> if it has changed, <code>false</code> otherwise.
     */
    public abstract boolean isSchemaObsolete();
}
