/*
 * Enforces a fixed lower bound read from the schema, where an accepted value must be strictly
 * greater than the bound. At compilation, setupLastFeatures_stepG_core first lets the parent store
 * the internal bound. It then reports a clash with a minInclusive facet, or with a maxInclusive
 * bound on the same node. During validation, checkOccurrence compares each occurrence with that
 * stored bound and adds a message when it fails. convertToFacetOnSet and toDisplayString_core
 * supply the set-level predicate and the readable rule.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.schema.definition.FacetBoundaryMinExclusive;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxInclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinInclusive;

/**
 * Constraint with a static value from the schema.
 * Example : minExclusive value="100"
 * field must be strictly greater than value
 */
final class RtcFacetBoundaryMinExclusive_static extends RtcFacetBoundary_static
{
    public RtcFacetBoundaryMinExclusive_static(FacetBoundaryMinExclusive facet, TNode tnode, SchemaCompiler aCompiler)
    {
        super(facet, tnode, aCompiler);
    }

    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
    {
        // Must run first: the parent converts and stores the internal bound that checkOccurrence
        // reads, and that bound stays stored even when an error below returns early.
        super.setupLastFeatures_stepG_core(aCompiler);

        TNode tnode = getTNode();

        // minExclusive and minInclusive may not both be defined
        SchemaFacetBoundaryMinInclusive minInclusive = tnode.getFacetMinBoundaryInclusive();
        if (minInclusive != null)
        {
            aCompiler.addSpecificCompilationError(tnode, "Facet minExclusive and minInclusive cannot be both defined.");
            // Returning here skips the maxInclusive check, so a node with both min facets reports
            // only this error.
            return;
        }

        // Test consistency between minExclusive (this facet) and maxInclusive
        SchemaFacetBoundaryMaxInclusive maxInclusive = tnode.getFacetMaxBoundaryInclusive();
        if (maxInclusive != null)
        {
            Object maxInclusiveBound = maxInclusive.getBound();
            // Flags an empty range: with minExclusive 100 and maxInclusive 100, no value is both
            // above 100 and at most 100, so this errors, while maxInclusive 101 passes.
            if ((maxInclusiveBound != null) && tnode.isValueLessOrEqualTo(maxInclusiveBound, getBound()))
            {
                aCompiler.addSpecificCompilationError(
                    tnode,
                    "Facet minExclusive value '"
                        + tnode.formatToXsString(getBound())
                        + "' must be less than facet maxInclusive value. Facet maxInclusive value is '"
                        + tnode.formatToXsString(maxInclusiveBound)
                        + "'.");
                return;
            }
        }

    }

    @Override
    protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler) {
        // Less-or-equal is the complement of the strictly-greater test that checkOccurrence
        // accepts.
        XPathPredicateInterface predicate = XPathPredicateFactory.createLessOrEqual(getBound(), getTNode());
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
        // With no internal bound there is nothing to compare, so the occurrence passes with no
        // message.
        if (actualBound == null)
        {
            return;
        }

        // Test value
        if (getComparator().isStrictlyGreaterThanForBasicValues(anOccurrence, actualBound))
        {
            // With bound 100, the value 101 passes here, while 100 itself falls through to the
            // error message.
            return;
        }

        // If we reach here, the value is incorrect
        UserMessage msg = createValidationMessage(convertToExternalValue(anOccurrence), getValidationMessage(), aContext);

        aContext.addMessage(msg);
    }

    /**
     * Renders as prefix, greater-than operator and bound; toDisplayStringValue shows numeric
     * bounds bare (> 100) and others quoted (> 'abc').
     */
    @Override
    public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aContext)
    {
        // $1 > value
        return toDisplayStringPrefix(displayPolicy)
            + " "
            + displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_GreaterThan())
            + " "
            + toDisplayStringValue(displayPolicy, aContext);
    }

}
