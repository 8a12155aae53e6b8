/*
 * Abstract adaptation name: forName builds an AdaptationReference, and subclasses supply lookup in
 * a home and the details that toString wraps with the hash code.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract class AdaptationName  {

    public static AdaptationName forName(final String aName) {
        return AdaptationReference.forPersistentName(aName);
    }

    /**
     * AdaptationHome.findContentOrNull calls this only after rejecting a null name.
     */
    protected abstract CfContent basicLookupContent(final AdaptationHome aHome);

    protected AdaptationName() {
    }

    public abstract String getStringName();

    /**
     * For a small description that depends on sub class.
     */
    @Override
    public String toString() {
        final OToString oto= new OToString(this);
        toStringDetail(oto);
        return oto.finishWithHashCode();
    }
    
    
    protected abstract void toStringDetail(OToString aToStringUtil);

}
