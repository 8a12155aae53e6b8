package com.valbenia.cce.indexing;

import com.daldador.adaptation.RCpNode;
import com.daldador.base.misc.CouldNotCreateDirectoryException;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.FileWriterWithEbxEncoding;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

final class IdxTreeNode_DisplayToDotFormat
{
    private static final String DESTDIR = "/tmp/_treefiles/";
    /**
     * Used in the file name and incremented once the file is opened, so calls write
     * currentRecord-key-0.dot, then currentRecord-key-1.dot, and so on, starting again from 0 on
     * each class load.
     */
    private static int fileId = 0;

    static
    {
        File dir = new File(DESTDIR);
        // Deleting before creating empties the directory. A creation failure is rethrown
        // unchecked, which makes class initialization fail.
        FileUtils.deleteDirRecursively(dir);
        try
        {
            FileUtils.createDirectoryIfNotExists(dir);
        }
        catch (CouldNotCreateDirectoryException ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    protected static void toDotFormat(IdxTree tree) 
    {   
        try
        {
            Writer w = new FileWriterWithEbxEncoding(new File(DESTDIR, "currentRecord-key-"+fileId+".dot"));
            fileId++;
            tree.toDisplayInDotFormat(w);
            w.close();
            triggerGraphComputation();
        }
        catch (IOException ex)
        {
            throw new RuntimeException(ex);
        }
    }
        
    private static void triggerGraphComputation() 
    {
    }

    private static final String EDGE = "->";
    private static final String SEP = ";\n";

    /**
     * Emits the node as a labelled vertex, then for each child an edge from this node followed by
     * that child's whole subtree, depth first, stopping at external nodes. For a node with hash 42
     * and keys a,b that has one leaf child with hash 7, the text starts 42[label="a,b"] ; then
     * 42->7; and then the leaf's own vertex line.
     */
    protected static String displayIndexSet(IdxTreeNode aNode)
    {
        final String keys = IdxTreeNode_Display.displayLocalKeys(aNode);
        final String label = "[label=\"" + keys + "\"] ";
        final String id = ""+aNode.hashCode(); 
        final StringBuilder sb = new StringBuilder();
        sb.append(id).append(label).append(SEP);
        if(aNode.isExternalNode())
        {
            return sb.toString();
        }
        IdxTreeNodeInternal nodeInternal = (IdxTreeNodeInternal) aNode;
        final int size = nodeInternal.getNbChildrenNodes();
        for(int i = 0; i < size; i++)
        {
            IdxTreeNode child = nodeInternal.getChildNodeAt(i, false);
            sb.append(id).append(EDGE).append(""+child.hashCode()).append(SEP);
            sb.append(displayIndexSet(child));
        }
        return sb.toString();
    }

    
    /**
     * Display the nexts
     */
    protected static String displayNexts(IdxTreeNodeExternal leave, RCpNode aComparator, int depth)
	{
        // Follows the chain of next leaves at the given depth, one recursive call per leaf,
        // writing each leaf and an edge to its successor until getNextNode returns null. Each call
        // uses a new traversal context.
        final IdxTreeTraversalContext traversalContext = new IdxTreeTraversalContext();
		final String keys = IdxTreeNode_Display.displayLocalKeys(leave);
		final String label = "[label=\"" + keys + "\"] ";
        final String id = ""+leave.hashCode(); 
        final StringBuilder sb = new StringBuilder();
        sb.append(id).append(label).append(SEP);
        IdxTreeNodeExternal next = (IdxTreeNodeExternal) leave.getNextNode(depth, aComparator, traversalContext);
		if (next != null)
		{
			sb.append(id).append(EDGE).append(""+next.hashCode()).append(SEP);
            sb.append(displayNexts(next, aComparator, depth));
		}
        return sb.toString();
	}

	/**
	 * Display the previous
	 */
	protected static String displayPrevs(IdxTreeNodeExternal  leave, RCpNode aComparator, int depth)
	{
        // Same walk as displayNexts, but toward previous leaves.
        final IdxTreeTraversalContext traversalContext = new IdxTreeTraversalContext();
        final String keys = IdxTreeNode_Display.displayLocalKeys(leave);
		final String label = "[label=\"" + keys + "\"] ";
        final String id = ""+leave.hashCode(); 
        final StringBuilder sb = new StringBuilder();
        sb.append(id).append(label).append(SEP);
        IdxTreeNodeExternal previous = (IdxTreeNodeExternal) leave.getPreviousNode(depth, aComparator, traversalContext);
		if (previous != null)
		{
			sb.append(id).append(EDGE).append(""+previous.hashCode()).append(SEP);
            sb.append(displayPrevs(previous, aComparator, depth));
		}
        return sb.toString();
	}

}
