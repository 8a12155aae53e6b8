/*
 * Provides the choice list and the localized labels for a field that holds a slave state code,
 * both taken from D3SlaveStateImpl. Stored values are not validated here, and setup declares no
 * dependency.
 */
package com.valbenia.d3.master.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class D3SlaveStateConstraintEnumeration implements ConstraintEnumeration<String> {

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException {
        // Unlike the delivery mode enumeration, this method catches nothing from parse, so the
        // outcome for a null or unknown value depends entirely on D3SlaveStateImpl.
        final D3SlaveStateImpl d3SlaveState = D3SlaveStateImpl.parse(aValue);
        return d3SlaveState.getLabel().formatMessage(aLocale);
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
        // The choices are the string forms given by D3SlaveStateImpl, the same form
        // displayOccurrence parses back.
        return D3SlaveStateImpl.getEnumerationListInString();
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {
        // Nothing to do
    }

    @Override
    public void setup(ConstraintContext aContext) {
        // Nothing to do
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
            throws InvalidSchemaException {
        // Returning null supplies no user documentation.
        return null;
    }

}
