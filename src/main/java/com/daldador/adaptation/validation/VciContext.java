package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;

/**
 * A validation context, possibly chained to a parent context.
 *
 * @see VciContextTNodeAware
 */
public interface VciContext
{
    /**
     * A context level that also knows a content.
     */
    public interface VciForContent extends VciContext.VciContextTNodeAware
    {
		public CfContent getContent();

        @Override
        default public void populateRef(VcvContextAbstract.CurrentContentReference ref)
        {
            // Fills content only if a nearer level has not already set it. Since getCurrentRef
            // walks from the innermost level outward, the innermost content wins.
            if (ref.content == null)
            {
                ref.content = getContent();
            }
        }

        public VcvOnTable getContextOnTable(AdaptationTable theTable);

    }
    
    interface VciContextTNodeAware extends VciContext
    {
        public VcvOnTNode getContextForTNode(final TNode theTNode);
    }

    public VciForDataset getContextForDataset();

    public VFrPartToCheck getPartToCheck();

    /**
     * @return the parent context, or <code>null</code> if none.
     */
    public   VciContext getParentOrNull();

    /**
     * Fills the given reference with what this level of context knows.
     *
     * @param ref the reference to populate
     */
    public void populateRef(VcvContextAbstract.CurrentContentReference ref);
}
