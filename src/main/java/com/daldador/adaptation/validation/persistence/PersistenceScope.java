/*
 * Identifies where validation results are stored: a table, or the dataset when the table path is
 * null.
 */
package com.daldador.adaptation.validation.persistence;

import com.valbenia.schema.Path;

public interface PersistenceScope
{
    Path getTablePath();
    String getCompiledObjectStringForLog();
    
    default String getPersistenceKey()
    {
        Path p = getTablePath();
        // A null table path maps to the key "/".
        return p == null ? "/" : p.format();
    }
}
