/*
 * Validation context for one facet on the current node. It builds a value context from the current
 * content reference, tags that value context with the facet's constraint key, and runs the facet's
 * occurrence and null checks against it. needToCheckFacet decides whether the facet runs at all,
 * by consulting the dataset's too-many-messages state, then each table context up the parent
 * chain, and finally the part-to-check condition.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;

final class VcvOnFacet extends VcvContextAbstract {


    private final RtcFacet facet;
    private final VcvValueContext valueContext;

    VcvOnFacet(VciForDataset datasetContext, VciContext theParent, RtcFacet aFacet) {
        super(datasetContext, theParent);
        this.facet = aFacet;
        // The reference is taken once, at construction, and the value context keeps it.
        CurrentContentReference ref = getCurrentRef();
        this.valueContext = new VcvValueContext(this.getContextForDataset(), ref);
        // Messages raised through the value context are attached to this facet's constraint.
        this.valueContext.constraintKey = this.facet.getConstraintKey();
    }

    public RtcFacet getFacet() {
        return this.facet;
    }
    
    public TNode getTNode() {
        return this.valueContext.getCurrentTNode();
    }
    

    public boolean needToCheckFacet(VFrValidator validator)
    {
        // A constraint that already reached the message limit is not checked again.
        if (this.getContextForDataset().hasTooManyMessages(this.facet))
        {
            return false;
        }
        VciContext ctx = this;
        // Walks up to the root, whose parent is null; any enclosing table that already checked
        // this constraint at table level makes the node-level check redundant.
        while (ctx != null)
        {
            if (ctx instanceof VcvOnTable)
            {
                VcvOnTable tableContext = (VcvOnTable)ctx;
                if (tableContext.facetAlreadyCheckedAtTableLevel(facet.getConstraintKey()))
                {
                    return false;
                }
            }
            ctx = ctx.getParentOrNull();
        }
        return this.getPartToCheck().needToCheck(this.facet.getConstraintKey(), getTNode());
    }
    
    public void checkNull() {
        this.facet.getConstraintOnNull().checkNull(this.getValueContext());
    }


    public void checkFacet(Object anOccurrence,VFrValidator aValidator ) throws InvalidSchemaException {
        // preCheckFacet and postCheckFacet come in pairs: the finally block runs postCheckFacet
        // even when preCheckFacet or the facet check throws.
        try {
            this.getPartToCheck().preCheckFacet(aValidator);
            this.facet.checkOccurrence(anOccurrence, this.valueContext);
        } finally {
            this.getPartToCheck().postCheckFacet(aValidator);
        }
    }

    public ValueContextForValidation getValueContext() {
        return this.valueContext;
    }

    @Override
    public void populateRef(CurrentContentReference ref) {
        // A facet adds nothing to the reference.
    }

}
