/*
 * Enforces a maximum number of total digits on a node's values, and gives the same limit to
 * SQL-based checks. checkOccurrence counts digits with PvrComputationFunctions.getTotalDigits and
 * adds a message only when the count is above the limit. During compilation step G, only
 * BigDecimal nodes of a table that defines a mapped table register a structural constraint. For
 * SQL, getSQLFunctionOrNull names a function, and getSQLCondition compares an expression against
 * the limit with ">".
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.PvrComputationFunctions;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetTotalDigits;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.SchemaTypeNameToDisplay;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetTotalDigits;

/**
 * This class implements the total digits facet.
 *
 */
public final class RtcFacetTotalDigits extends RtcFacet implements SchemaFacetTotalDigits,
        RtcFacetConvertibleToSQL
{
    protected RtcFacetTotalDigits(FacetTotalDigits facet, TNode tnode)
    {
        super(facet, tnode);
    }

    @Override
    public void checkOccurrence(final Object anOccurrence, ValueContextForValidation aContext)
    {
        // Null values are skipped, so an empty field never fails this facet.
        if (anOccurrence == null)
        {
            return;
        }

        int digitsLength = PvrComputationFunctions.getTotalDigits(anOccurrence);

        // A count equal to the limit passes; only a strictly greater count adds a message.
        // Example: with limit 5, a count of 5 returns here and a count of 6 goes on to the
        // message.
        if (digitsLength <= getTotalDigits())
        {
            return;
        }

        final UserMessage msg = this.createValidationMessage(anOccurrence, this.getValidationMessage(), aContext);
        aContext.addMessage(msg);
    }

    @Override
    public void setupLastFeatures_stepB(SchemaCompiler aCompiler) throws OCompilationError
    {
        // Only calls the parent step; this class adds nothing at step B.
        super.setupLastFeatures_stepB(aCompiler);
    }

    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
    {
        TNode tnode = getTNode();

        // Nodes outside table occurrences get no structural constraint.
        if (!tnode.isTableOccurrenceNode())
        {
            return;
        }

        // Inside a table that defines a mapped table, only BigDecimal types register the
        // structural constraint; other types return without one.
        if (tnode.getTableMapping().isDefiningMappedTable())
        {
            if (!tnode.getType().isSimpleType_BigDecimal())
            {
                return;
            }

            this.setStructuralConstraint(aCompiler);
        }
    }

    /** {@inheritDoc} */
    @Override
    public String toDisplayString_core(DisplayPolicyImpl displayPolicy,
            ValueContextAbstract aTypeContext)
    {
        return displayPolicy.formatUserMessage(EbxMessages.get_Facet_TotalDigits(Integer
                .valueOf(this.getTotalDigits())));
    }

    /**
     * Gets the total digits.
     *
     * @return the total digits
     */
    @Override
    public int getTotalDigits()
    {
        return ((FacetTotalDigits) this.getFacetDefinition()).getTotalDigits();
    }

    @Override
    protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext)
    {
        SchemaNode snode = aContext.getNode();
        // Three parameters: node label, offending value, and the limit shown as xs:integer using
        // the node's schema module.
        return new Object[] { SchemaNodeLabelToDisplay.forNode(snode),
                SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext),
                new SchemaTypeNameToDisplay(Integer.valueOf(getTotalDigits()),
                        SchemaTypeName.XS_INTEGER, ((TNode) aContext.getNode()).getSchema().getModule()) };
    }

    @Override
    protected Object[] computeMessageParametersForConstraintDescriptor(SchemaNode snode)
    {
        // Same layout as the validation parameters, but the value slot is null because a
        // constraint descriptor has no value.
        return new Object[] { SchemaNodeLabelToDisplay.forNode(snode), null,
                new SchemaTypeNameToDisplay(Integer.valueOf(getTotalDigits()),
                        SchemaTypeName.XS_INTEGER, ((TNode) snode).getSchema().getModule()) };
    }

    @Override
    protected void setupDependencies_core(SchemaCompiler aCompiler)
    {
    }

    @Override
    public RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
    {
        // Calls the interface default explicitly.
        return RtcFacetConvertibleToSQL.super.convertToFacetOnSet(aCompiler);
    }

    @Override
    public String getSQLCondition(String aValueExpr)
    {
        // Example: aValueExpr "X" with a limit of 5 gives "X > 5", true for the same counts that
        // checkOccurrence rejects.
        return aValueExpr + " > " + getTotalDigits();
    }

    @Override
    public String getSQLFunctionOrNull()
    {
        return "INTERNAL_TOTAL_DIGITS";
    }

    @Override
    public final void digestFacet(Digester aDigester)
    {
        // Digesting the limit makes facets with different digit limits give different digests.
        aDigester.digest(getTotalDigits());
    }
}
