/*
 * Implements CfKey by reading its parts from a held CfOccurrence each time they are asked for,
 * rather than copying them. lookupContent first tries a fast path through the occurrence's
 * revision reference and otherwise falls back to the dataset lookup by primary key.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;

final class CfKeyOnCfOccurrence extends CfKey
{
    /**
     * Every getter reads through this record, so the key reflects the occurrence's current
     * dataset, table, primary key and content type.
     */
    private final CfOccurrence record;
    
    CfKeyOnCfOccurrence(CfOccurrence aRecord)
    {
        this.record=aRecord;
    }
    
    @Override public AdaptationReference getContainerKey()
    {
        return this.record.getDatasetReference();
    }
    @Override public int getTableId()
    {
        return this.record.getTableImpl().getTableId();
    }
    @Override public PrimaryKey getPrimaryKey()
    {
        return this.record.getOccurrencePrimaryKey();
    }

    @Override public CfContentType getContentType()
    {
        return this.record.getContentType();
    }

    @Override public CfOccurrence lookupContent(DspDataspace aDataspace)
    {
        // The fast path applies only when the record belongs to this very dataspace instance and
        // to a root dataset that is not a virtual root.
        if (this.record.getDataspace()==aDataspace && this.record.getDataset().isRoot() && !this.record.isVirtualRoot())
        {
            CfTableCache tc = this.record.getAdaptationTable().getTableCache_onlyInFullJava();
            OcRDefined reference = this.record.getOcRReference();
            CfrOccurrence rev = reference.lookupOccurrence(tc);
            if (null!=rev) 
            {
                CfOccurrence fresh=reference.createView(rev,tc);
                // A fresh view is accepted only if its primary key still equals this key's;
                // otherwise, or when no revision is found, the dataset lookup below is used.
                if (fresh.getOccurrencePrimaryKey().equals(this.getPrimaryKey())) 
                    return fresh;
            }
        }
        return this.lookupByPrimaryKey(aDataspace);
    }
    
    void debugBlocBosition(DspDataspace aDataspace)
    {
        // Applies the same guard as the fast path in lookupContent and only then asks the
        // reference to inspect its position in the table cache; otherwise it does nothing.
        if (this.record.getDataspace()==aDataspace && this.record.getDataset().isRoot() && !this.record.isVirtualRoot())
        {
            CfTableCache tc = this.record.getAdaptationTable().getTableCache_onlyInFullJava();
            OcRDefined reference = this.record.getOcRReference();
            reference.inspectPosition(tc);
        }
    }
}
