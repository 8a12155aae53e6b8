/*
 * Key identifying an instance by its AdaptationReference alone. equals and hashCode both rest on
 * that reference, so keys with equal references are interchangeable in hash maps. Content lookup
 * asks the home for the instance's VALUES content, and each textual form is built from the
 * reference's string name.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtilsForJava;

public final class CfKeyInstance extends CfKey
{
    protected CfKeyInstance(AdaptationReference reference)
    {
        this.reference = reference;
    }

    @Override
    protected CfContent lookupContent(CfHome home)
    {
        return home.lookupInstance(reference, CfContentType.VALUES);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (!(obj instanceof CfKeyInstance)) return false;
        final CfKeyInstance otherKey = (CfKeyInstance) obj;
        // Only the references are compared, which matches hashCode below.
        if (reference.equals(otherKey.reference)) return true;
        return false;
    }

    @Override
    public String format()
    {
        // format converts the reference name with formatToJavaName, while the detail forms below
        // use the raw name.
        String resourceAction = StringUtilsForJava.formatToJavaName(reference.getStringName());
        return ""+resourceAction;
    }

    @Override
    public String toStringDetailWithoutUUID()
    {
        return reference.getStringName();
    }

    @Override
    protected void appendDetails(OToString toString)
    {
        toString.appendItem(reference.getStringName());
    }

    @Override
    public int hashCode()
    {
        return reference.hashCode();
    }

    public AdaptationReference getReference()
    {
        return reference;
    }

    private final AdaptationReference reference;

}
