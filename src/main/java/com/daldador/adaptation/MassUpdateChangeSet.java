package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;

/**
 * A class that hold the last changes of a record and its identifier
 */
@EBXInternalAPI
public final class MassUpdateChangeSet
{
    private final PrimaryKey occurrencePK;
    private final CfnChangeSet lastChangeSet;

    public MassUpdateChangeSet(final PrimaryKey occurrencePK, final CfnChangeSet lastChangeSet)
    {
        // Both values are stored as given, with no null check.
        this.occurrencePK = occurrencePK;
        this.lastChangeSet = lastChangeSet;
    }

    public CfnChangeSet getLastChangeSet()
    {
        return lastChangeSet;
    }

    public PrimaryKey getOccurrencePK()
    {
        return occurrencePK;
    }
    
    
}
