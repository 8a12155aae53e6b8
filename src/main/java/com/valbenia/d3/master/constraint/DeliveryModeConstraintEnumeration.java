/*
 * Lists, labels and validates delivery mode codes through DeliveryModeImpl, whose parse method
 * alone decides what is valid. displayOccurrence falls back to the raw value when parse throws
 * IllegalArgumentException. checkOccurrence turns that same exception's message into a validation
 * error.
 */
package com.valbenia.d3.master.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DeliveryModeConstraintEnumeration implements ConstraintEnumeration<String> {

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException {
        try {
            final DeliveryModeImpl deliveryMode = DeliveryModeImpl.parse(aValue);
            return deliveryMode.getLabel(aLocale);
        } catch (IllegalArgumentException ex) {
            return aValue;
        }
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
        // The choices come from DeliveryModeImpl, the same source parse checks against.
        return DeliveryModeImpl.getValuesForEnumeration();
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {
        try {
            DeliveryModeImpl.parse(aValue);
        } catch (IllegalArgumentException ex) {
            // The exception's message becomes the error text shown to the user.
            aValidationContext.addError(ex.getMessage());
        }
    }

    @Override
    public void setup(ConstraintContext aContext) {
        aContext.setDependencyToLocalNode();
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
        // Returning null supplies no user documentation.
        return null;
    }
}
