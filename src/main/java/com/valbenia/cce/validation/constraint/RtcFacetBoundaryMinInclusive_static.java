/*
 * Enforces a fixed inclusive lower bound read from the schema, where an accepted value must be
 * greater than or equal to the bound. At compilation, setupLastFeatures_stepG_core lets the parent
 * store the internal bound, then rejects a maxExclusive bound that leaves no valid value.
 * checkOccurrence tests each occurrence against that stored bound. convertToFacetOnSet gives the
 * matching set-level predicate, and toDisplayString_core renders the rule.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.schema.definition.FacetBoundaryMinInclusive;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxExclusive;

/**
 * Constraint with a static value from the schema.
 * Example : minInclusive value="100"
 * field must be greater than or equal to value
 */
final class RtcFacetBoundaryMinInclusive_static extends RtcFacetBoundary_static
{
    public RtcFacetBoundaryMinInclusive_static(FacetBoundaryMinInclusive facet, TNode tnode, SchemaCompiler aCompiler)
    {
        super(facet, tnode, aCompiler);
    }

    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
    {
        // Must come first, because it stores the internal bound that checkOccurrence compares
        // against.
        super.setupLastFeatures_stepG_core(aCompiler);

        TNode tnode = getTNode();

        // Test consistency between minInclusive (this facet) and maxExclusive
        SchemaFacetBoundaryMaxExclusive maxExclusive = tnode.getFacetMaxBoundaryExclusive();
        if (maxExclusive != null)
        {
            Object maxExclusiveBound = maxExclusive.getBound();
            // With minInclusive 100 and maxExclusive 100, no value is at least 100 and below 100,
            // so this errors, while maxExclusive 101 leaves 100 valid. A clash with minExclusive
            // is reported by RtcFacetBoundaryMinExclusive_static, not here.
            if ((maxExclusiveBound != null) && tnode.isValueLessOrEqualTo(maxExclusiveBound, getBound()))
            {
                aCompiler.addSpecificCompilationError(
                    tnode,
                    "Facet minInclusive value '"
                        + tnode.formatToXsString(getBound())
                        + "' must be less than facet maxExclusive value. Facet maxExclusive value is '"
                        + tnode.formatToXsString(maxExclusiveBound)
                        + "'.");
                return;
            }
        }

    }

    @Override
    protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler) {
        // Less-than is the complement of the greater-or-equal test that checkOccurrence accepts.
        XPathPredicateInterface predicate = XPathPredicateFactory.createLessThan(getBound(), getTNode());
        return RcsFacet.buildRcsFacetForStaticFacet(predicate, this, false);
    }


    @Override
    public void checkOccurrence(
        Object anOccurrence,
        ValueContextForValidation aContext)
        throws InvalidSchemaException
    {
        // Initialization
        Object actualBound = getInternalBoundValues(); // No parameter
        // Without an internal bound there is nothing to compare, so no message is added.
        if (actualBound == null)
        {
            return;
        }

        // Test value
        if (getComparator().isGreaterOrEqualForBasicValues(anOccurrence, actualBound))
        {
            // Bound 100 accepts 100 itself, while 99 falls through to the error message.
            return;
        }

        // If we reach here, the value is incorrect
        UserMessage msg = createValidationMessage(convertToExternalValue(anOccurrence), getValidationMessage(), aContext);

        aContext.addMessage(msg);
    }

    /**
     * Same shape as the exclusive variant but with the greater-or-equal operator, for example ">=
     * 100" for a numeric bound.
     */
    @Override
    public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aContext)
    {
        // $1 >= value
        return toDisplayStringPrefix(displayPolicy)
            + " "
            + displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_GreaterOrEqualThan())
            + " "
            + toDisplayStringValue(displayPolicy, aContext);
    }

}
