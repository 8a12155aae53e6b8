/*
 * Offers ERROR, WARNING and INFO as choices for a severity threshold field, shows them under
 * localized severity names and validates stored values. parseFlagOrNull maps both null and
 * unparsable strings to null, so validation and display share one notion of a valid value. An
 * unknown value raises an error. A threshold of ERROR or more severe is accepted but flagged with
 * a warning.
 */
package com.valbenia.d3.master.constraint;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration used for the [Severity Threshold] field.
 */
@EBXReflection
public final class SeverityThresholdConstraintEnumeration implements ConstraintEnumeration<String> {

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {
        // For example, an unparsable value gives null and an error naming it, ERROR gives a
        // warning, and WARNING or INFO gives no message.
        final Severity severity = parseFlagOrNull(aValue);
        if (severity == null) {
            UserMessageRef message =
                    CoreMessages.get_D3_Constraint_Master_DeliveryBranch_SeverityThresold_Unknown(aValue);
            // The message severity is set explicitly so the unknown value is reported as an error.
            message.setSeverity(Severity.ERROR);
            aValidationContext.addMessage(message);
        } else if (severity.isEqualOrMoreSevereThan(Severity.ERROR)) {
            // Raise a warning when the threshold is ERROR or more severe.
            UserMessageRef message =
                    CoreMessages.get_D3_Constraint_Master_DeliveryBranch_SeverityThresold_Warning(
                            severity.getLabel());
            message.setSeverity(Severity.WARNING);
            aValidationContext.addMessage(message);
        }
    }

    private Severity parseFlagOrNull(String aValue) {
        // Null is caught before parseFlag is called, so an empty field counts as unknown and gets
        // the unknown-value error.
        if (aValue == null) {
            return null;
        }
        try {
            return Severity.parseFlag(aValue);
        } catch (IllegalArgumentException ex) {
            // Value is not a severity
            return null;
        }
    }

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
            throws InvalidSchemaException {
        final Severity severity = parseFlagOrNull(aValue);
        if (severity != null) {
            // The checks run error, warning, then info; a severity matching none of them, or an
            // unparsable value, falls through to the raw stored value.
            if (severity.isError()) {
                return CoreMessages.get_Severity_Type_Error().formatMessage(aLocale);
            }
            if (severity.isWarning()) {
                return CoreMessages.get_Severity_Type_Warning().formatMessage(aLocale);
            }
            if (severity.isInfo()) {
                return CoreMessages.get_Severity_Type_Info().formatMessage(aLocale);
            }
        }
        return aValue;
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
        List<String> list = new ArrayList<>();
        // Each choice is stored in its parsable form, the form that parseFlag reads back in the
        // two methods above.
        list.add(Severity.ERROR.toParsableString());
        list.add(Severity.WARNING.toParsableString());
        list.add(Severity.INFO.toParsableString());
        return list;
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext)
            throws InvalidSchemaException {
        return null;
    }

    @Override
    public void setup(ConstraintContext aContext) {
        aContext.setDependencyToLocalNode();
    }
}
