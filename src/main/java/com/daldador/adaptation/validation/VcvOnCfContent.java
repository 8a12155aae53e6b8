/*
 * Validation context on one content, from which node contexts are created. Each node context takes
 * this object as its parent, so a reference built from the node context picks up this content.
 * Table contexts are not chained here; they come straight from the dataset context.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;

/**
 * Validation context on a content, allows going down to the nodes of this
 * content.
 */
final class VcvOnCfContent extends VcvContextAbstract implements VciContext.VciForContent
{
    private final CfContent content;

    VcvOnCfContent(
            final VciForDataset datasetResult,
            final CfContent content,
            final VciContext theParent)
    {
        super(datasetResult, theParent);
        this.content = content;
    }

    @Override
    public VcvOnTNode getContextForTNode(final TNode tnode)
    {
        // Passing this as parent puts the content into the chain that getCurrentRef walks.
        return new VcvOnTNode(this.getContextForDataset(), tnode, this);
    }

    @Override
    public CfContent getContent()
    {
        return this.content;
    }

    @Override
    public VcvOnTable getContextOnTable(final AdaptationTable theTable)
    {
        // Delegates to the dataset context, so the result does not depend on which content asked.
        return this.getContextForDataset().getContextOnTable(theTable);
    }
}
