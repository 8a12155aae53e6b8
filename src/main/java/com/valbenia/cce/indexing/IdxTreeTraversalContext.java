/*
 * Records which node a traversal is on at each tree depth, so a walk can find the parent of the
 * current level or the depth where a leaf was recorded; reset clears every slot for reuse.
 */
package com.valbenia.cce.indexing;

class IdxTreeTraversalContext
{
    private static final int maxNumberOfIndexEntries = 1000000000;

    /**
     * Maximum depth of the tree: 1 + floor(log_128(500,000,000)).
     */
    private static final int D = 1 + (int)(Math.log(5E08) / Math.log(128.0));
    
    /**
     * stores the current node for each (local) depth in the tree.
     */
    private final IdxTreeNode[] currentNodesTraversed = new IdxTreeNode[D];
    
    /**
     * Depth 0 is the root and has no parent. Any other depth takes the node recorded one level up,
     * or null if that slot does not hold an internal node.
     */
    protected final IdxTreeNodeInternal getParent(int depth)
    {
        if(depth == 0)
        {
            return null; //rootNode
        }
        IdxTreeNode parent = currentNodesTraversed[depth-1];
        if (!(parent instanceof IdxTreeNodeInternal))
        {
            return null;
        }
        return (IdxTreeNodeInternal) parent;
    }
    
    /**
     * Matches by identity over the D slots (D evaluates to 5) and throws if setCurrentNode never
     * recorded the leaf; a depth of D or more passed to setCurrentNode fails on the array bound.
     */
    protected final int getNodeDepth(IdxTreeNodeExternal aNode)
    {
        for(int d = 0; d < D; d++)
        {
            if(aNode == currentNodesTraversed[d])
            {
                return d;
            }
        }
        throw new IllegalStateException("Node could not be retrieved from context.");
    }
    
    protected final void setCurrentNode(int depth, IdxTreeNode aNode)
    {
        currentNodesTraversed[depth] = aNode;
    }
    
    protected final void reset()
    {
        for(int i = 0; i<D; i++)
        {
            currentNodesTraversed[i] = null; 
        }
    }
}
