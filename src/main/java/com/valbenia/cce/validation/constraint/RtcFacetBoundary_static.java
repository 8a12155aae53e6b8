package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetBoundary;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;

/**
 * Constraint with a static value from the schema.
 * Example : minInclusive value="100"
 * field must be greater than or equal to 100
 */
abstract class RtcFacetBoundary_static extends RtcFacetBoundary
{
    /**
     * The internal object value for bound
     */
    private Object internalBound;

    protected RtcFacetBoundary_static(FacetBoundary facet, TNode tnode, SchemaCompiler aCompiler)
    {
        super(facet, tnode, aCompiler);
    }


    /**
     * This stays null until setupLastFeatures_stepG_core has run.
     */
    protected final Object getInternalBoundValues()
    {
        return internalBound;
    }

    /**
     * Compute the parameters of the validation message at the current node
     *
     * @param newValue
     *            the current value retrieved by XPath or not
     * @param aContext
     *            the context of validation
     * @return parameters
     */
    @Override
    protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext)
    {
        SchemaNode snode = aContext.getNode();
        // The message shows the bound as written in the schema, not the internal value used for
        // comparison.
        return new Object[]
        {
            SchemaNodeLabelToDisplay.forNode(snode),
            SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext),
            SchemaNodeValueToDisplay.forValueAndContext(getBound(), aContext)
        };
    }

    @Override
    protected Object[] computeMessageParametersForConstraintDescriptor(SchemaNode snode)
    {
        // The value slot is null because describing the constraint involves no occurrence.
        return new Object[]
        {
            SchemaNodeLabelToDisplay.forNode(snode),
            null,
            getBound()
        };
    }

    /**
     * @param policy
     * @return the facet bound displayed as a valid XS String
     */
    protected final String toDisplayStringValue(DisplayPolicyImpl policy, ValueContextAbstract context)
    {
        String rawString = getTNode().lookupFormat(policy.getDefaultLocale()).format(getBound(), context);
        // Numeric bounds are shown bare and all other types are quoted, for example 100 versus
        // '2020'.
        if (getTNode().isJavaTypeBigDecimal())
        {
            return rawString; // No apostrophe
        }
        if (getTNode().isJavaTypeInteger())
        {
            return rawString; // No apostrophe
        }
        return "'" + rawString + "'";
    }

    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
    {
        // Subclasses must call this first, because getInternalBoundValues reads the field it sets.
        internalBound = setupInternalValue(getBound(), aCompiler);
    }
}
