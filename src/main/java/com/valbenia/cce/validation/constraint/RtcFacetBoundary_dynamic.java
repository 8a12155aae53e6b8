package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.FacetBoundary;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;

/**
 * Constraint with a reference on another field (dynamic boundary).
 * Example : minInclusive value="#PATH../Path"
 * field must be greater than or equal to value
 */
abstract class RtcFacetBoundary_dynamic extends RtcFacetBoundary implements RtcFacetConvertibleToSQL
{
    protected RtcFacetBoundary_dynamic(FacetBoundary facet, TNode tnode, SchemaCompiler aCompiler)
    {
        super(facet, tnode, aCompiler);
    }

    /**
     * When the boundary value is dynamic, this value is retrieved from the referred node.
     *
     * @param aContext
     *            The validation context.
     * @return The boundary value.
     */
    protected final Object getActualBound(ValueContext aContext)
    {
        // The bound is read from the record under validation, so it can differ from one occurrence
        // to the next.
        return getReferredValue(aContext);
    }

    /**
     * Return the bound value converted to its internal representation.
     *
     * @param aContext
     *            The validation context.
     * @return the bound value in its internal representation
     */
    protected final Object getInternalBoundValues(ValueContext aContext)
    {
        return convertToInternalValue(getActualBound(aContext));
    }


    /**
     * Compute the parameters of the validation message at the current node.
     *
     * @param newValue
     *            the current value retrieved by XPath or not.
     * @param aContext
     *            the context of validation
     * @return parameters
     */
    @Override
    protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext)
    {
        SchemaNode snode = aContext.getNode();
        // These parameters are ordered label, value, then bound. The bound is the referred value
        // before internal conversion.
        return new Object[]
        {
            SchemaNodeLabelToDisplay.forNode(snode),
            SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext),
            SchemaNodeValueToDisplay.forValueAndContext(getActualBound(aContext), aContext)
        };
    }

    @Override
    public String getSQLFunctionOrNull() {
        // no SQL function
        return null;
    }

    @Override
    public String getSQLCondition(String aValueExpr) {
        TNode referredNode = getReferredNode();

        // Returning null means no SQL condition is produced.
        if( ! referredNode.isTableOccurrenceNode() ) {
            // the referred node is not a simple data field
            return null;
        }

        // The "T." prefix is a table alias that the surrounding query must define.
        String targetNodePath = "T." + RtcFacetConvertibleToSQL.getFieldExprForNode(referredNode);

        StringBuilder condition = new StringBuilder();
        // The IS NOT NULL guard keeps rows with an empty referred field from being flagged, which
        // matches the null-bound skip in checkOccurrence. The result looks like "T.x IS NOT NULL
        // and v  <   T.x", and the extra spaces are harmless.
        condition.append(targetNodePath).append(" ").append("IS NOT NULL").append(" ").append("and").append(" ");
        condition.append(aValueExpr).append("  ").append(getSQLOperator())
                 .append("  ").append(targetNodePath);

        return condition.toString();
    }

    @Override
    public final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler) {
        // Virtual compilation never gets a set-level facet.
        if( aCompiler.isVirtualCompilation() ) {
            // No facet on set for virtual compilation
            return null;
        }

        TNode currentNode = getTNode();
        if( ! currentNode.isTableOccurrenceNode()) {
            // not a simple data field
            return null;
        }

        TNode referredNode = getReferredNode();
        // SQL is used only when both the constrained node and the referred node are table
        // occurrence fields. Otherwise an AdaptationFilter is used.
        if (referredNode.isTableOccurrenceNode()) {
            // use an SQL condition
            return RtcFacetConvertibleToSQL.super.convertToFacetOnSet(aCompiler);
        }
        else {
            // use an AdaptationFilter
            AdaptationFilter filter = createAdaptationFilterForRcsFacet();
            return RcsFacet.buildRcsFacetForStaticFacet(filter, this, true);
        }
    }

    @Override
    protected boolean hasDynamicValidationMessage()
    {
        // The message must be recomputed for each record because the bound comes from the record.
        return true;
    }

    /** @return an Adaptation filter for the literal validation semantic */
    protected abstract AdaptationFilter createAdaptationFilterForRcsFacet();

    protected abstract String getSQLOperator();
}
