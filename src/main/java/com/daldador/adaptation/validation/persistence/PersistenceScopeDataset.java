/*
 * Dataset-level persistence scope with no table, shared as a single instance. Its null table path
 * makes the inherited persistence key "/".
 */
package com.daldador.adaptation.validation.persistence;

import com.valbenia.schema.Path;

public final class PersistenceScopeDataset implements PersistenceScope
{
    private static final PersistenceScopeDataset INSTANCE = new PersistenceScopeDataset();

    /**
     * Private: callers use instance().
     */
    private PersistenceScopeDataset()
    {
    }
    
    @Override
    public Path getTablePath()
    {
        return null;
    }
    
    @Override
    public String getCompiledObjectStringForLog()
    {
        return "(dataset)";
    }
    
    public static PersistenceScopeDataset instance()
    {
        return INSTANCE;
    }
}
