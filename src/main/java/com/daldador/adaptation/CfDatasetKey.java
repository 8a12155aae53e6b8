/*
 * Identifies a dataset in cache by the pair of its reference and its dataspace key, both required
 * to be non-null. The three factories build it from a DstDataset, from an Adaptation through
 * AdaptationBridge, or from the two parts directly. Equality and hashing use both parts, so the
 * key can index a hash map.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.HomeKey;

/** Utility class for a key used to index in cache a Dataset. */
@EBXInternalAPI
public final class CfDatasetKey
{
    /** 
     * Factory. 
     **/
    public static CfDatasetKey forDataset(DstDataset anInstance)
    {
        // Only the dataset's reference and its dataspace's key are kept, so two dataset objects
        // with the same reference in the same dataspace give equal keys.
        return new CfDatasetKey(anInstance.getReference(),anInstance.getDataspace().getKey());
    }
    
    /** 
     * Factory. 
     **/
    public static CfDatasetKey forDataset(Adaptation aDataset)
    {
        // Converts the Adaptation to its DstDataset through AdaptationBridge, then builds the key
        // from that.
        return CfDatasetKey.forDataset(AdaptationBridge.getDataset(aDataset));
    }
    
    /**
     * Factory.
     */
    public static CfDatasetKey forDatasetNameInDataspace(AdaptationReference aDataset, HomeKey aDataspace)
    {
        return new CfDatasetKey(aDataset,aDataspace);
    }
    
    private final AdaptationReference datasetName;
    private final HomeKey dataspaceKey;
    
    private CfDatasetKey(AdaptationReference aDataset, HomeKey aDataspace)
    {
        super();
        // Rejecting nulls here lets equals, hashCode and toStringDetail dereference both fields
        // without guards.
        if (aDataset==null) 
            throw new IllegalArgumentException("a dataset reference must be specified.");
        if (aDataspace==null) 
            throw new IllegalArgumentException("a dataspace reference must be specified.");
        this.datasetName = aDataset;
        this.dataspaceKey=aDataspace;
    }

    public AdaptationReference getDatasetName()
    {
        return datasetName;
    }

    public HomeKey getDataspaceKey()
    {
        return this.dataspaceKey;
    }

    @Override public boolean equals(Object x)
    {
        if (x==this) return true;
        if (x==null) return false;
        if (x instanceof CfDatasetKey) 
        {
            CfDatasetKey other = (CfDatasetKey) x;
            // Both parts must match: the same dataset name in another dataspace is a different
            // key.
            if (!this.datasetName.equals(other.datasetName)) return false; 
            if (!this.dataspaceKey.equals(other.dataspaceKey)) return false; 
            return true;
        }
        else 
            return false;
    }

    @Override
    public int hashCode()
    {
        // Sums the two parts' hashes; both fields are also compared in equals, so equal keys
        // always hash alike, and overflow simply wraps.
        return datasetName.hashCode()+dataspaceKey.hashCode();
    }

    /**
     * Writes "name in dataspace", with the dataspace shown in the log locale; this form is for
     * logs and has no parser.
     */
    protected void toStringDetail(OToString oto)
    {
        oto.appendBasic(this.datasetName.getStringName());
        oto.appendBasic(" in ");
        oto.appendBasic(this.dataspaceKey.toDisplayString(VM.getLocalization().getLocaleForLog()));
    }
}
