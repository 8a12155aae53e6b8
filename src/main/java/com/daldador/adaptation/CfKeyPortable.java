/*
 * Implements CfKey with its four parts stored as fields, as built by CfKey.parse and
 * createForSlotOccurrence; holding no occurrence, lookupContent always goes through the dataset
 * lookup by primary key.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;

final class CfKeyPortable extends CfKey
{
    private final AdaptationReference containerKey;
    private final int tableId;
    private final PrimaryKey primaryKey;
    private final CfContentType contentType;
    
    /**
     * No argument is checked here; equals and hashCode still tolerate a null container or primary
     * key because they compare through Objects.
     */
    CfKeyPortable(AdaptationReference containerKey, int tableIndex,PrimaryKey pkey, CfContentType contentType)
    {
        this.primaryKey=pkey;
        this.tableId=tableIndex;
        this.containerKey=containerKey;
        this.contentType=contentType;
    }
    
    @Override public AdaptationReference getContainerKey()
    {
        return this.containerKey;
    }
    @Override public int getTableId()
    {
        return this.tableId;
    }
    @Override public PrimaryKey getPrimaryKey()
    {
        return this.primaryKey;
    }
    @Override public CfContentType getContentType()
    {
        return this.contentType;
    }
    @Override public CfOccurrence lookupContent(DspDataspace aDataspace)
    {
        return this.lookupByPrimaryKey(aDataspace);
    }
}
