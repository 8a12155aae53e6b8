/*
 * Element node for the main flow of a page sequence. Children are appended in order, and the
 * flow-name attribute is read, set and removed through the accessors at the end.
 */
package com.valbenia.doc.fop;

import java.util.List;

/**
 * XSL-FO fo:flow: the content poured into the region named by flow-name, page after page.
 */
public final class FopFlow extends FopFertileNode
{
    
    
    
    public FopFlow() 
    {
        super("fo:flow");
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
        // Only self-appending is refused. A child already present is added again, and a null child
        // throws NullPointerException at setParent.
        if(this == child)
            throw new Error("Cannot append a node to itself.");

        child.setParent(this);

        children.add(child);

        return this;
    }
    
    
    @Override
    public FopFertileNode appendChild(int pIndex, FopNode pChild)
    {
        if(this == pChild)
            throw new Error("Cannot append a node to itself.");

        pChild.setParent(this);

        // Valid indexes run from 0 to the size. A bad index makes ArrayList.add throw after
        // setParent has run.
        children.add(pIndex, pChild);
        
        return this;
    }


    @Override
    public FopFertileNode appendChild(final List<FopNode> children)
    {
        if(children != null)
        {
            for (final FopNode child : children)
            {
                appendChild(child);
            }
        }
        
        return this;
    }


    @Override
    public FopFertileNode appendChild(final FopNode[] children)
    {
        // A null array throws NullPointerException, whereas the list form ignores a null list.
        for (int i = 0; i < children.length; i++)
        {
            appendChild(children[i]);
        }
        
        return this;
    }


    @Override
    public FopFertileNode appendText(String text)
    {
        return appendChild(new FopText(text));
    }

    
    @Override
    public FopFertileNode removeChild(FopNode pChild)
    {
        // Removes the first occurrence, if any; the removed node keeps its parent reference.
        children.remove(pChild);
        return this;
    }

    
    @Override
    public FopFertileNode removeChildren()
    {
        children.clear();
        return this;
    }

    
    
    
    
    // ------------------------------------------------------------------
    //
    //  ATTRIBUTES
    //
    // ------------------------------------------------------------------
    
    
    //
    //  flow-name
    //
    public String getFlowName()
    {
        return getAttribute( "flow-name" );
    }
    public boolean removeFlowName()
    {
        return removeAttribute( "flow-name" );
    }
    /**
     * setAttribute ignores a null name and leaves any earlier name in place, so use removeFlowName
     * to clear it.
     */
    public final FopFertileNode setFlowName(String value)
    {
        setAttribute("flow-name", value);
        return this;
    }

}
