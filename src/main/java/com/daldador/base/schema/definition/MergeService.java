package com.daldador.base.schema.definition;

/** @exclude */
public final class MergeService
{
    /** Merges the persistent children of the given newObject into mergedObject, following the children of the given node. */
    public final void mergeInstances(Object newObject,Object mergedObject,TNode tnode)
    {
    	// A null source leaves mergedObject unchanged.
    	if(newObject==null) return ;
        final TNodeChild[] tchildren=tnode.getChildren();
        for(int i=0;i<tchildren.length;i++)
        {
            final TNodeChild tchild=tchildren[i];
            // Only persistent children are merged.
            if(tchild.getType().isPersistent())
            {
                final Object childInstance=tchild.executeRead(newObject);
                this.mergeInstanceToParent(childInstance,mergedObject,tchild);
            }
        }
    }
    
    public final void mergeInstanceToParent(Object instanceOfThis,Object parentNodeToMerge,TNodeChild tnode)
    {
        // Multi-occurrence children are written as a whole. Single occurrences are merged
        // recursively into the value the parent already holds, or written when there is none.
        if(tnode.getMaxOccurs()>1)
        {
            tnode.executeWrite(instanceOfThis,parentNodeToMerge);
        }
        else
        {
            mergeOccurrenceToParent(instanceOfThis,parentNodeToMerge,tnode);
        }
    }
    
    protected final void mergeOccurrenceToParent(Object occurrenceOfThis,Object parentNodeToMerge,TNodeChild tnode)
    {
        if(occurrenceOfThis==null) return ;
        // The value the parent already holds is read first, so the recursion works on that object.
        final Object mergedInstanceOfThis=tnode.executeRead(parentNodeToMerge);
        if(mergedInstanceOfThis==null || tnode.getChildren().length==0)
        {
            tnode.executeWrite(occurrenceOfThis,parentNodeToMerge);
            return ;
        }
        this.mergeInstances(occurrenceOfThis,mergedInstanceOfThis,tnode);
    }
}
