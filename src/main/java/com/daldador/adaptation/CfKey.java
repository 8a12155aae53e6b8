/*
 * Names one occurrence in cache by its container dataset reference, table id, primary key and
 * content type. One implementation reads these parts from a live CfOccurrence and another stores
 * them. format writes 'o', the dataset name, the table id, the encoded primary key (or "R" for the
 * technical root) and the content flag, separated by ':'. parse reads that form back into a
 * portable key and also accepts 'i'-prefixed dataset references. equals and hashCode leave out the
 * content type, so keys differing only in content type are equal.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtilsForJava;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.Objects;

/** 
 * Identifies an occurrence in cache by its dataset, table, primary key and content type. 
 * Its string form can be read back with parse(String). 
 * This class can be used as a HashMap key. 
 */
@EBXInternalAPI
public abstract class CfKey extends AdaptationName 
{
    /** Factory */
    public static AdaptationName forRecord(CfOccurrence aRecord)
    {
        return new CfKeyOnCfOccurrence(aRecord);
    }
    
    public static CfKey createForSlotOccurrence(AdaptationReference containerKey, int tableIndex, PrimaryKey pkey, CfContentType contentType)
    {
        return new CfKeyPortable(containerKey,tableIndex,pkey,contentType);
    }
    
    /**
     * Returns null for null, empty, an unknown prefix, a missing separator or any exception. An
     * 'i' prefix yields a plain AdaptationReference rather than a CfKey. For example, "oX:3:R:V"
     * gives container from "X", table 3, PrimaryKey.VOID_KEY and VALUES.
     */
    public static AdaptationName parse(String aString)
    {
        if (aString==null) return null;
        if (aString.length()==0) return null;
        char prefix=aString.charAt(0);
        if (prefix==INSTANCE) return parseKeyInstance(aString);
        if (prefix!=OCCURRENCE) return null;
        try
        {
            // The first ':' ends the dataset segment, which keeps its prefix character because
            // parseKeyInstance drops it.
            int sepIndex1=aString.indexOf(':');
            if (sepIndex1==-1) return null;
            String keyInstanceString=aString.substring(0,sepIndex1);
            AdaptationReference keyInstance=parseKeyInstance(keyInstanceString);

            int sepIndex2=aString.indexOf(':',sepIndex1+1);
            if (sepIndex2==-1) return null;
            String tableIndex=aString.substring(sepIndex1+1,sepIndex2);            
            
            int sepIndex3=aString.indexOf(':',sepIndex2+1);
            if (sepIndex3==-1) return null;            
            String pkeyString=aString.substring(sepIndex2+1,sepIndex3);
            String pkeyStringPiped=StringUtilsForJava.parseJavaName(pkeyString);
            // The root marker is compared against the raw segment before decoding, and becomes the
            // VOID_KEY singleton that isTechnicalRootKey checks by identity.
            PrimaryKey pkey=ROOT_SLOT_ID_STRING.equals(pkeyString)?PrimaryKey.VOID_KEY:PrimaryKey.parseString(pkeyStringPiped);
            
            String contentType=aString.substring(sepIndex3+1);
            // Everything after the third ':' is the content segment, of which parseFlag reads only
            // the first character; a bad table number or flag throws and is caught below.
            return new CfKeyPortable(keyInstance,Integer.parseInt(tableIndex),pkey,CfContentType.parseFlag(contentType));
        }
        catch(Throwable ex)
        {
            // Every failure, including errors thrown, ends as a logged kernel warning and a null
            // result instead of propagating.
            VM.log.kernelWarn("Error when parsing CfKey ["+aString+"], exception is:"+ex);
            return null;
        }
    }
    
    /**
     * Drops the first character (the prefix) and decodes the rest with parseJavaName before
     * building a persistent-name reference.
     */
    private static AdaptationReference parseKeyInstance(String aString)
    {
        String formattedReference=aString.substring(1);
        String backToReference=StringUtilsForJava.parseJavaName(formattedReference);
        return AdaptationReference.forPersistentName(backToReference);
    }
    
    private static final String ROOT_SLOT_ID_STRING="R";
    
    private static final char INSTANCE='i';
    private static final char OCCURRENCE='o';
    
    public CfKey() {
        super();
    }

    public abstract int getTableId();

    public abstract PrimaryKey getPrimaryKey();

    public abstract CfContentType getContentType();

    public final boolean isCfKeyOccurence()
    {
        // Returns true unconditionally, for every subclass.
        return true;
    }

    /** Just a facade. */
    @Override public final String getStringName()
    {
        return this.format();
    }

    @Override public final CfContent basicLookupContent(AdaptationHome aHome)
    {
        // Hands this key to the home's _lookupOccurrence, so the home decides where the occurrence
        // is found.
        return aHome._lookupOccurrence(this);
    }

    public abstract CfOccurrence lookupContent(DspDataspace aDataspace);

    final CfOccurrence lookupByPrimaryKey(DspDataspace aDataspace)
    {
        // Finds the container dataset in the dataspace and asks it for the occurrence with this
        // key. It returns null when the dataset is absent.
        DstDataset dst = aDataspace.lookupDataset(true, this.getContainerKey());
        if (null==dst) return null;
        return dst.lookupOccurrence(this);
    }

    public abstract AdaptationReference getContainerKey();

    private boolean isTechnicalRootKey()
    {
        // Identity check against the VOID_KEY singleton; parse stores that singleton for "R", so a
        // round trip keeps the root recognised.
        return this.getPrimaryKey()==PrimaryKey.VOID_KEY;
    }

    public final String toStringDetailWithoutUUID()
    {
        
        // Display form only: it has no 'o' prefix or content flag and shows "ROOT" instead of "R",
        // so parse cannot read it back.
        return  this.getContainerKey().getStringName()+":"+this.getTableId()+":"+(this.isTechnicalRootKey()?"ROOT":getPrimaryKey().format());
    }

    @Override protected final void toStringDetail(OToString oto)
    {
        oto.appendItem(this.toStringDetailWithoutUUID());
    }

    /** Parsable form, see parse(String). */
    public final String format()
    {
        // Format must not be localized since it is interprated when deserialized.
        return this.OCCURRENCE+this.getContainerKey().getStringName()+":"+this.getTableId()+":"+(this.isTechnicalRootKey()?ROOT_SLOT_ID_STRING:StringUtilsForJava.formatToJavaName(getPrimaryKey().format()))+":"+this.getContentType().format();
    }

    @Override public final int hashCode()
    {
        // Hashes the container and primary key with Objects.hash and adds the table id; the
        // content type is left out, matching equals.
        return Objects.hash(this.getContainerKey(),this.getPrimaryKey())+this.getTableId();
    }

    @Override public final boolean equals(Object x)
    {
        if (x==this) return true;
        if (x==null) return false;
        if (!(x instanceof CfKey)) return false;
        CfKey other=(CfKey)x;
        // The cheap table id check comes first, then null-safe comparisons of container and
        // primary key. Any CfKey subclass qualifies, so a key on an occurrence can equal a
        // portable one.
        if (this.getTableId()!=other.getTableId()) return false;
        return Objects.equals(this.getContainerKey(), other.getContainerKey())
        && Objects.equals(this.getPrimaryKey(), other.getPrimaryKey());
    }
}
