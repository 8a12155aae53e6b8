/*
 * Lists the refresh modes a replication may use and shows each one in the user's locale. getValues
 * returns the flag strings of the on-commit and on-demand policies, in that order.
 * displayOccurrence parses a stored flag back to its policy to read its label. checkOccurrence
 * adds nothing, and setup declares no dependency, because the list does not depend on the record.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumération des modes de rafraichissement d'une réplication.
 */
@EBXReflection
public final class ReplicationRefreshEnumeration implements ConstraintEnumeration<String>
{
    /** Constructeur */
    public ReplicationRefreshEnumeration()
    {
        // EMPTY
    }

    @Override
    public void setup(
        final ConstraintContext aContext)
    {
        // Nothing
    }

    @Override
    public List<String> getValues(
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        final List<String> values = new ArrayList<>();

        // Mode OnCommit
        //
        values.add(RpRefreshPolicy.ON_COMMIT.getFlag());

        // Mode OnDemand
        //
        values.add(RpRefreshPolicy.ON_DEMAND.getFlag());

        return values;
    }

    @Override
    public String displayOccurrence(
        final String aValue,
        final ValueContext aContext,
        final Locale aLocale)
        throws InvalidSchemaException
    {
        final String refresh = aValue;
        try
        {
            // parse throws IllegalArgumentException for an unknown flag; the catch then returns
            // the raw string, so an unrecognised stored value is still shown.
            final RpRefreshPolicy policy = RpRefreshPolicy.parse(refresh);
            return policy.getLabel().formatMessage(aLocale);
        }
        catch (final IllegalArgumentException e)
        {
            // Corruption
            //
            return refresh;
        }
    }

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        // Rien
    }

    @Override
    public String toUserDocumentation(
        final Locale userLocale,
        final ValueContext aContext)
        throws InvalidSchemaException
    {

        return null;
    }
}
