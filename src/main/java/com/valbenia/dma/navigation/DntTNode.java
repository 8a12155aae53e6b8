package com.valbenia.dma.navigation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * 
 * This class defines a node of the navigation tree based on a schema TNode.
 *
 */
@EBXInternalAPI
public final class DntTNode extends DntAbstractNode
{
    private final TNode node;

    protected DntTNode(TNode aNode, DntNode aParent, String indexInTree)
    {
        super(aParent, indexInTree);
        node = aNode;
    }

    /**
     * Returns the current node from the definition
     * 
     * @return	the TNode of the declared structure
     */
    public final TNode getNode()
    {
        return node;
    }

    @Override
    public boolean isTNode()
    {
        return true;
    }

    @Override
    public String getLabel(UIBuilder aBuilder)
    {
        return aBuilder.getDisplayPolicy().getSchemaNodeLabelOrName(node);
    }

    @Override
    public String getCSS(UIBuilder aBuilder)
    {
        String classes = "";

        // Table nodes get ebx_Table and every other node gets ebx_Domain. The trailing space
        // allows further classes to be appended.
        if (node.isTableNode())
        {
            classes += "ebx_Table ";
        }
        else
        {
            classes += "ebx_Domain ";
        }

        return classes;
    }
}
