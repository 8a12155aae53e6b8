package com.valbenia.dma.navigation;

import com.valbenia.dma.persistence.DataModelExternalType;

/**
 * 
 * This class stores the navigation information for a named type
 *
 */
public final class DntNamedTypeExternal extends DntEntityExternal
{
    protected DntNamedTypeExternal(DataModelExternalType aType, DntNode aParent, String indexInTree)
    {
        super(aType, aParent, indexInTree);
    }

    /**
     * Always true, so DntHelper never treats this node as a key or unique field.
     */
    @Override
    public final boolean isNamedType()
    {
        return true;
    }

}
