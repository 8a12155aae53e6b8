/*
 * Offers a fixed list of three association mode codes for a schema field and turns each code into
 * a localized label for display. getValues supplies the codes in a fixed order, and
 * displayOccurrence maps each known code to the label of the matching AssociationMode. setup and
 * checkOccurrence do nothing, and toUserDocumentation contributes no text.
 */
package com.valbenia.dma.association;

import com.daldador.base.schema.definition.AssociationMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class OsdAssociationModeEnumerationConstraint implements ConstraintEnumeration<String>
{
    @Override
    public void setup(ConstraintContext aContext)
    {
        /* no need to do anything */
    }

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException
    {
        // Codes are compared case-sensitively. Any other string is returned unchanged, so an
        // unknown code is shown as its raw value, and null gives null.
        if ("tableRefInverse".equals(aValue))
        {
            return AssociationMode.getTableRefInverse().getLabel().formatMessage(aLocale);
        }
        if ("linkTable".equals(aValue))
        {
            return AssociationMode.getLinkTable().getLabel().formatMessage(aLocale);
        }
        if ("xpathLink".equals(aValue))
        {
            // The "xpathLink" code is labelled with the XPath mode.
            return AssociationMode.getXPath().getLabel().formatMessage(aLocale);
        }
        return aValue;
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
            throws InvalidSchemaException
    {
        return null;
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException
    {
        /* no needs to check occurrence */
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        final List<String> values = new ArrayList<String>();

        values.add("tableRefInverse");
        values.add("linkTable");
        values.add("xpathLink");
        return values;
    }

}
