/*
 * Base for chained validation contexts: each one keeps the dataset context it belongs to and an
 * optional parent. getCurrentRef climbs from a context to the root of its chain, letting each
 * level fill in the content and node it knows, and yields the node reference that the validation
 * messages need. It falls back to the dataset itself when no level names a content. It throws if
 * no level names a node.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.PathHelper;
import com.valbenia.schema.Path;

/**
 * Base class for validation contexts holding the dataset context and an
 * optional parent context.
 */
abstract class VcvContextAbstract implements VciContext
{
    private final VciForDataset datasetContext;
    private final VciContext parent;

    VcvContextAbstract(final VciForDataset context, final VciContext aParent)
    {
        super();
        this.datasetContext = context;
        this.parent = aParent;
    }

    @Override
    public final VciForDataset getContextForDataset()
    {
        return this.datasetContext;
    }

    @Override
    public final VFrPartToCheck getPartToCheck()
    {
        return this.getContextForDataset().getPartToCheck();
    }

    @Override
    public final VciContext getParentOrNull() {
        return parent;
    }

    /**
     * Levels are visited from this context outward, and the content-filling default sets content
     * only while it is null, so the innermost content wins.
     */
    public final CurrentContentReference getCurrentRef()
    {
        CurrentContentReference ref = new CurrentContentReference();
        VciContext t = this;
        // Each level of the parent chain populates what it knows
        while (t != null)
        {
            t.populateRef(ref);
            t = t.getParentOrNull();
        }
        if (ref.content == null)
        {
            // Used when no level of the chain supplied a content.
            ref.content = this.datasetContext.getDataset();
        }
        if (ref.tnode == null)
        {
            // A reference without a node cannot be turned into a path, so a chain lacking a
            // node-aware level is rejected.
            throw new IllegalStateException();
        }
        return ref;
    }

    protected final static class CurrentContentReference
    {
        CfContent content = null;
        TNode tnode = null;
        /**
         * Filled by the levels of the chain and combined with the node's path in getPath.
         */
        final int[] positions = PathHelper.createPositions();

        final CfNodeRef toCfNodeRef()
        {
            // tnode must be non-null here; getCurrentRef guarantees this for references it
            // returns.
            return new CfNodeRef(getPath(), tnode, content);
        }

        private Path getPath()
        {
            return PathHelper.getPathWithPositions(tnode.getPathInAdaptation(), positions);
        }

    }

}
