/*
 * Provides the choice list and localized labels for delivery status keys taken from
 * DeliveryStatus. Stored values are not validated here, and setup declares no dependency.
 */
package com.valbenia.d3.master.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DeliveryStatusConstraintEnumeration implements ConstraintEnumeration<String> {

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException {
        // No guard surrounds parse, so a value it cannot handle gets no raw-value fallback, unlike
        // the delivery mode enumeration.
        return DeliveryStatus.parse(aValue).getLabel(aLocale);
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
        // The choices are the status keys, the same form that parse reads in displayOccurrence.
        return DeliveryStatus.getKeysEnumerationList();
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {
        // Nothing to do
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
            throws InvalidSchemaException {
        // Returning null supplies no user documentation.
        return null;
    }

    @Override
    public void setup(ConstraintContext aContext) {
        // Do nothing.
    }
}
