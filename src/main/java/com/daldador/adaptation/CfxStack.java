/*
 * Tracks the path of schema nodes open during serialization and how far down that path has been
 * written. push appends a node and pop removes the top one, reporting whether it had been written.
 * setAsWritten marks every node now on the stack as written, and toString labels written nodes W.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.List;

public final class CfxStack
{
    private final List<TNode> stack = new ArrayList<TNode> ();
    /**
     * Index of the deepest written node; it starts at 0, so the first node pushed counts as
     * written even before setAsWritten.
     */
    private int lastElementWrittenIndex = 0;

    void push (TNode aNode)
    {
        this.stack.add (this.stack.size (), aNode);
    }

    boolean pop ()
    {
        int lastIndex = this.stack.size () - 1;
        // On an empty stack lastIndex is -1 and ArrayList.remove throws IndexOutOfBoundsException.
        this.stack.remove (lastIndex);
        // Example: three nodes, index 2; removing index 2 gives index 1 and true. With index 0 and
        // three nodes, 0 < 2, so it returns false.
        if (this.lastElementWrittenIndex >= lastIndex)
        {
            this.lastElementWrittenIndex--;
            return true;
        }
        return false;
    }

    void setAsWritten ()
    {
        this.lastElementWrittenIndex = this.stack.size () - 1;
    }

    int getLastElementWrittenIndex ()
    {
        return this.lastElementWrittenIndex;
    }

    int getSize ()
    {
        return this.stack.size ();
    }

    public String toString ()
    {
        StringBuilder sb = new StringBuilder ();
        for (int i = 0; i < this.stack.size (); i++)
        {
            TNode node = this.stack.get (i);
            if (i <= this.lastElementWrittenIndex)
            {
                sb.append ("/W:");
            }
            else
            {
                sb.append ("/-:");
            }
            sb.append (node.getPathLastKey ().format ());
        }
        return new OToString (this).appendItem (sb.toString ()).finishWithHashCode ();
    }

    TNode getNode (int anIndex)
    {
        return this.stack.get (anIndex);
    }
}
