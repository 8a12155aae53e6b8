/*
 * Enforces a regular-expression pattern facet on a node's values. checkOccurrence converts the
 * value to a string, tests it with the compiled pattern of the facet definition, and on failure
 * adds a message copied from the facet's validation message. That message has one parameter, the
 * pattern string. The same pattern string feeds the display text, the constraint descriptor
 * parameters and the facet digest.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetPattern;

/**
 * The Class RtcFacetPattern.
 * 
 */
public final class RtcFacetPattern extends RtcFacet implements SchemaFacetPattern {
    /**
     * The Constructor.
     * 
     * @param facet
     *            the pattern facet definition
     * @param tnode
     *            the node
     */
    protected RtcFacetPattern(FacetPattern facet, TNode tnode) {
        super(facet, tnode);
    }

    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler) {
    }

    @Override
    public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) {
        // Date values are matched against their XML Schema string form.
        String valueToCheck = anOccurrence.toString();
        // toString is called first for every value, so a null occurrence throws; generic dates
        // then replace that text with their schema string form.
        if (getTNode().getType().isSimpleType_GenericDate()) {
            valueToCheck = getTNode().formatToXsString(anOccurrence);
        }
        if (match(aContext, valueToCheck)) {
            return;
        }

        final UserMessage msg = createValidationMessage(anOccurrence,
                this.getValidationMessage(), aContext);
        aContext.addMessage(msg);
    }

    public boolean match(ValueContextForValidation aContext, final String stringToParse) {
        // matches() requires the whole string to fit the pattern, not just a substring; for
        // example, pattern [0-9]+ rejects "12a". The context argument is not used.
        return getFacetPattern().getPattern().matcher(stringToParse).matches();
    }

    @Override
    public UserMessage createValidationMessage(Object anOccurrence,
            final UserMessage aUserMessage,
            ValueContextForValidation aContext) {
        Object[] parameters = computeMessageParameters(anOccurrence, aContext);
        // The parameters come from computeMessageParameters, so the copied message shows the
        // pattern string.
        return UserMessageBridge.copyMessages(aUserMessage, parameters);
    }

    @Override
    protected Object[] computeMessageParameters(Object newValue,
            ValueContextForValidation aContext) {
        return new Object[] { getPatternString() };
    }

    @Override
    protected Object[] computeMessageParametersForConstraintDescriptor(SchemaNode snode) {
        return new Object[] { getPatternString() };
    }

    @Override
    public String toDisplayString_core(DisplayPolicyImpl displayPolicy,
            ValueContextAbstract aTypeContext) {
        final String displayPattern = getPatternString();
        return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Pattern(displayPattern));
    }

    /**
     * Returns the facet pattern.
     * 
     * @return the facet pattern
     */
    private FacetPattern getFacetPattern() {
        return (FacetPattern) this.getFacetDefinition();
    }

    @Override
    public String getPatternString() {
        return getFacetPattern().getPatternString();
    }

    @Override
    protected void setupDependencies_core(SchemaCompiler aCompiler) {
    }

    @Override
    public final void digestFacet(Digester aDigester) {
        // Digesting the pattern string makes facets that differ only in pattern give different
        // digests.
        aDigester.digest(getPatternString());
    }

}
