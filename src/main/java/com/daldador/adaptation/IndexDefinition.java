package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;

/**
 * 
 * Constants related to index definitions.
 * 
 * 
 */
@EBXInternalAPI
public final class IndexDefinition
{

    /*
     * Length of the prefix of index short names.
     */
    public static final int INDEX_SHORT_NAME_PREFIX_LENGTH = 2;
}
