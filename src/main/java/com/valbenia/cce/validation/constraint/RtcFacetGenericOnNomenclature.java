/*
 * Runtime enumeration facet whose behaviour comes from a ConstraintNomenclature bean built from
 * the facet's JavaBean specification. setupLastFeatures_stepB runs the superclass step and then
 * creates the bean. setupLastFeatures_stepG_core wires the bean's dependencies through an
 * RtcConstraintContextImpl, so stepB must run before stepG. Validation, display, null handling and
 * nomenclature lookup go through that bean, and for linked nodes both the dependency context and
 * the value context are redirected to the linked field. digestFacet feeds the specification's XML
 * form and the bean version to a digester, and cloneForLinkedField_core rebuilds the facet on
 * another node from the same specification.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaBeanSpecificationSerializer;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.FacetGenericOnNomenclature;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintNomenclature;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;

final class RtcFacetGenericOnNomenclature extends RtcFacetEnumOnNomenclature {

    /**
     * Null until setupLastFeatures_stepB builds it, so checkOccurrence, getNomenclature and stepG
     * need that step to have run first.
     */
    private ConstraintNomenclature constraint;

    public RtcFacetGenericOnNomenclature(FacetGenericOnNomenclature aFacet, TNode aTNode) {
        super(aFacet, aTNode);
    }

    @Override
    public boolean isConstraintEnumeration() {
        // Reports an enumeration only once stepB has built the constraint bean.
        return constraint != null;
    }

    @Override
    protected void setupLastFeatures_stepB(SchemaCompiler aCompiler) {
        super.setupLastFeatures_stepB(aCompiler);

        JavaBeanSpecification spec = getSpec();
        // A facet with no specification has nothing to build its constraint from, so this is
        // treated as a broken precondition.
        if (spec == null) {
            throw new PreconditionFailure("");
        }
        // The cast requires the specified bean class to implement ConstraintNomenclature; any
        // other class throws ClassCastException here.
        constraint = (ConstraintNomenclature) spec.createBeanAndInitializeIt(aCompiler);
    }

    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler) {
        // stepG depends on the bean created in stepB, so a null constraint here means stepB was
        // skipped or did not complete.
        if (constraint == null) {
            throw new IllegalStateException();
        }
        // For a linked node, dependencies are resolved against the linked field's TNode rather
        // than this node, matching the context that getNomenclature later uses.
        final RtcConstraintContextImpl context = getTNode().isLinkedNode()
                ? new RtcConstraintContextImpl(this, (TNode) getTNode().getSchemaLinkedField().getLinkedField(), aCompiler)
                : new RtcConstraintContextImpl(this, getTNode(), aCompiler);
        context.setupAndFinalizeDependencies(constraint);
    }

    /**
     * Left empty because this facet's dependencies are set up in setupLastFeatures_stepG_core
     * through the constraint context.
     */
    @Override
    protected void setupDependencies_core(SchemaCompiler aCompiler) {
    }

    @Override
    public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) throws InvalidSchemaException {
        constraint.checkOccurrence(anOccurrence, aContext);
    }

    @Override
    public boolean isDisplayDependingOnCurrentNode() {
        // True because the display string is computed by the display policy from the context
        // passed in, not fixed at compile time.
        return true;
    }

    @Override
    public boolean isFacetEnumerationDependentOnOccurrenceContext() {
        // True because getNomenclature builds its result from the value context of each call.
        return true;
    }

    @Override
    public String toDisplayString_core(DisplayPolicyImpl aDisplayPolicy, ValueContextAbstract aContext) {
        return aDisplayPolicy.getFacetConstraintDisplayString(getFacetDefinition(), this.getConstraint(), aContext);
    }

    @Override
    public ConstraintOnNull getConstraintOnNull() {
        // Only beans that also implement ConstraintOnNull provide null handling; for any other
        // bean this returns null.
        if (this.constraint instanceof ConstraintOnNull) {
            return (ConstraintOnNull) this.constraint;
        } else {
            return null;
        }
    }

    @Override
    public ConstraintNomenclature getConstraint() {
        return this.constraint;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Nomenclature<T> getNomenclature(ValueContext aContext) {
        // Linked nodes get a value context built for the linked field by LinkedFieldFKHelper,
        // mirroring the redirect done in stepG.
        ValueContext vc = getTNode().isLinkedNode()
                ? LinkedFieldFKHelper.createValueContextForLinkedField(getTNode(), aContext)
                : aContext;
        return this.constraint.getNomenclature(vc);
    }

    @Override
    public void digestFacet(Digester aDigester) {
        // Without a specification nothing at all is fed to the digester.
        if (this.getSpec() == null) {
            return;
        }
        // The specification is serialized to XML under the enumeration facet's DOM name in the
        // schema namespace, so any change to the bean class or its properties changes the digest.
        aDigester.digest(JavaBeanSpecificationSerializer.createXMLStringFromJavaBeanSpecification(this.getSpec(), null, null,
                FacetBridge.getDomName(this.getFacetEnumeration()), SchemaConstants.OSD_NAMESPACE));

        // The bean version is added only after stepB has built the constraint, so a digest taken
        // earlier omits it.
        if (this.constraint != null) {
            aDigester.digest(constraint.getBeanVersion());
        }
    }

    @Override
    public RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler) {
        // The clone reuses the specification but gets its own facet definition set up on the
        // target node; running stepB afterwards creates a separate constraint bean for aNode.
        final FacetGenericOnNomenclature clonedFacet = new FacetGenericOnNomenclature(this.getSpec());
        clonedFacet.setup_basic(aNode, aCompiler);
        final RtcFacetGenericOnNomenclature rtcFacet = new RtcFacetGenericOnNomenclature(clonedFacet, aNode);
        rtcFacet.setup_basic_core(aNode, aCompiler);
        rtcFacet.setupLastFeatures_stepB(aCompiler);
        return rtcFacet;
    }

}
