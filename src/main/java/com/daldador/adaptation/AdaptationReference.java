package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

@EBXPublicAPI
public final class AdaptationReference extends AdaptationName {

    private final String adaptationName;

    /**
     * Maximum number of characters that can be used to define a adaptation reference. 
     */
    @TypeScriptConstant
    public static final int MAX_LENGTH = 64;
    
    /**
     * Regular expression pattern that defines a adaptation reference. 
     */
    @TypeScriptConstant
    public static final String REFERENCE_PATTERN = "[a-zA-Z_][-a-zA-Z0-9_.]*";

    /**
     * Length is checked before the pattern. For example, a 65-character name is rejected even if
     * it matches the pattern. A null argument throws NullPointerException.
     */
    public static void checkAdaptationReferenceStringName(String stringName){
        if (stringName.length() > MAX_LENGTH){
            throw new IllegalArgumentException("Adaptation reference [" + stringName + "] is more than the maximum characters allowed (" + MAX_LENGTH + " characters).");
        }
        // matches() requires the whole string to fit the pattern. The first character must be a
        // letter or underscore.
        if (!stringName.matches(REFERENCE_PATTERN)){
            throw new IllegalArgumentException("Adaptation reference [" + stringName + "] does not conform to regular expression \"" + REFERENCE_PATTERN + "\".");
        }    
    }
    
    /**
     * Retrieves the AdaptationReference from its persistent name.
     * The string should be coming from a {@link AdaptationReference#getStringName()}
     * @param aPublicName string persistent name coming from {@link AdaptationReference#getStringName()}
     * @return an AdaptationReference corresponding to this name
     */
    public static AdaptationReference forPersistentName(final String aPublicName) {
        // Performs no length or pattern check. Only null is rejected, by the constructor.
        return new AdaptationReference(aPublicName);
    }

    private AdaptationReference(final String aName) {
        if (null==aName) {
            throw new IllegalArgumentException("A null reference is not accepted.");
        }
        
        this.adaptationName=aName;
    }

    @Override
    protected CfContent basicLookupContent(AdaptationHome aHome) {
        // Returns null when the dataspace has no dataset with this reference.
        final DstDataset dst= aHome.lookupDataset(this);
        return null!=dst? dst.getAdaptation(): null;
    }

    @Override
    public boolean equals(final Object aObject) {

        if (aObject == this)
            return true;

        if (aObject == null)
            return false;

        // Equality depends only on the name string, which keeps it consistent with hashCode.
        if (aObject instanceof AdaptationReference) {
            final AdaptationReference other = (AdaptationReference) aObject;
            if (adaptationName.equals(other.adaptationName))
                return true;
        }

        return false;

    }

    @Override
    public String getStringName() {
        return adaptationName;
    }

    @Override
    public int hashCode() {
        // Derived from the name alone, matching equals.
        return this.adaptationName.hashCode();
    }

    @Override
    protected void toStringDetail(OToString oto) {
        oto.appendItem(adaptationName);
    }

}
