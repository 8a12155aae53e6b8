/*
 * Enforces an inclusive lower bound that is read at validation time from another node the facet
 * refers to. checkOccurrence reads and converts that node's value for each context. Set-level
 * checks go through the parent, which uses getSQLOperator when the referred node is a table field
 * and createAdaptationFilterForRcsFacet otherwise.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.FacetBoundaryMinInclusive;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;

/**
 * Constraint with a reference on another field (dynamic boundary).
 * Example : minInclusive value="#PATH../Path"
 * field must be greater than or equal to value
 */
final class RtcFacetBoundaryMinInclusive_dynamic extends RtcFacetBoundary_dynamic
{
    public RtcFacetBoundaryMinInclusive_dynamic(FacetBoundaryMinInclusive facet, TNode tnode, SchemaCompiler aCompiler)
    {
        super(facet, tnode, aCompiler);
    }

    @Override
    protected AdaptationFilter createAdaptationFilterForRcsFacet() {
        // Less-than is the complement of the greater-or-equal test that checkOccurrence accepts.
        return XPathPredicateFactory.createLessThan("$dstFieldValue", getTNode());
    }

    @Override
    protected final String getSQLOperator() {
        // The parent builds "T.ref IS NOT NULL and value < T.ref" from this; for example, value 5
        // against a referred 10 matches, which is the same case checkOccurrence rejects.
        return " < ";
    }

    @Override
    public void checkOccurrence(
        Object anOccurrence,
        ValueContextForValidation aContext)
        throws InvalidSchemaException
    {
        // Initialization
        Object actualBound = getInternalBoundValues(aContext); // Parameter is needed in case of dynamic facets
        // A null internal bound skips the check and adds no message.
        if (actualBound == null)
        {
            return;
        }

        // Test value
        if (getComparator().isGreaterOrEqualForBasicValues(anOccurrence, actualBound))
        {
            return;
        }

        // If we reach here, the value is incorrect
        UserMessage msg = createValidationMessage(convertToExternalValue(anOccurrence), getValidationMessage(), aContext);

        aContext.addMessage(msg);
    }

    /**
     * The bound is shown as the quoted referred node rather than a value, because its value is
     * read from each context.
     */
    @Override
    public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aContext)
    {
        // $1 >= value
        return toDisplayStringPrefix(displayPolicy)
            + " "
            + displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_GreaterOrEqualThan())
            + " '"
            + toDisplayStringOfReferredNode(displayPolicy, aContext)
            + "'";
    }

}
