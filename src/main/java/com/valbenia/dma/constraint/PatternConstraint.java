/*
 * Checks that a string field holds a regular expression that the pattern facet can compile.
 * checkOccurrence hands the value to checkXsPattern, which tries to build a FacetPattern from it
 * and turns any failure into a single validation message. setup declares a dependency on the local
 * node.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.definition.FacetPattern;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Contrôle un pattern.
 */
@EBXReflection
public final class PatternConstraint implements Constraint<String>
{
    /** Constructeur */
    public PatternConstraint()
    {
        // Nothing
    }

    @Override
    public void setup(
        final ConstraintContext aContext)
    {
        aContext.setDependencyToLocalNode();
    }

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        // Exécution du contrôle XsPattern
        //
        checkXsPattern(aValue, aValidationContext);
    }

    @Override
    public String toUserDocumentation(
        final Locale aLocale,
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        return null;
    }

    /** Vérification de Pattern */
    protected static void checkXsPattern(
        final String aValue,
        final ValueContextForValidation aValidationContext)
    {
        try
        {
            // The built pattern is discarded, because building it serves only as a syntax check.
            // Any exception is caught, not only syntax errors, and each is reported as the same
            // invalid-pattern message.
            FacetPattern.createFromStandardRegExp(aValue, false, false);
        }
        catch (final Exception ex)
        {
            aValidationContext.addMessage(DMAErrorMessages.get_Dma_Facet_Pattern_Invalid());
        }
    }
}
