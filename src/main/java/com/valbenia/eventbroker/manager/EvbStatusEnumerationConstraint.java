/*
 * Supplies the allowed values of a string field as the keys of every EventStatus constant, and
 * shows each stored key as its localized label by parsing it back into an EventStatus. The
 * validation hook accepts every value, including null. So the enumeration only drives the offered
 * choices and their display, and never reports a value as invalid.
 */
package com.valbenia.eventbroker.manager;

import com.valbenia.build.EBXReflection;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint checking that publisher status is part of {@link EventStatus} enumeration
 */
@EBXReflection
public final class EvbStatusEnumerationConstraint implements ConstraintEnumeration<String>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // Keys are collected in the order values() returns the constants, so the choice list
        // follows declaration order. A new list is built on each call.
        final EventStatus[] values = EventStatus.values();
        final List<String> keys = new ArrayList<>();

        for(int i = 0; i < values.length; i ++)
        {
            final EventStatus status = values[i];
            keys.add(status.getKey());
        }

        return keys;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        // Reverses getValues: the stored key is turned back into its constant before the label for
        // the given locale is read.
        return EventStatus.parse(aValue).getLabel(aLocale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        // All values, including null, are OK
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setup(ConstraintContext aContext)
    {
    }

    @Override
    public final String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }
}
