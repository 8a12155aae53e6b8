/*
 * Builds an XSL-FO fo:bookmark entry for the PDF outline; it points at an internal destination id
 * and holds nested bookmarks or text as children. Appending sets each child's parent, and the
 * list, array and text forms go through the single-node append. Removal only changes the child
 * collection. Setters and append methods return this, so a bookmark can be built in one chained
 * expression.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopBookmark extends FopFertileNode
{
    
    
    
    public FopBookmark() 
    {
        super("fo:bookmark");
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
        // Only a node appended to itself is rejected, with an Error.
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

        children.add(pIndex, pChild);
        
        return this;
    }


    @Override
    public FopFertileNode appendChild(final List<FopNode> children)
    {
        // A null list means there is nothing to add.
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
        // Needs a non-null array.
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
    //  internal-destination
    //
    public final FopFertileNode setInternalDestination(String value)
    {
        setAttribute("internal-destination", value);
        return this;
    }
    
    
    //
    //  starting-state
    //
    public final FopFertileNode setShowInitially(boolean pShowInitially)
    {
        // Maps the flag onto XSL-FO starting-state: true gives show, so child bookmarks start
        // expanded in the viewer, and false gives hide, so they start collapsed.
        if(pShowInitially)
            setAttribute("starting-state", "show");
        else
            setAttribute("starting-state", "hide");
        
        return this;
    }
    
    
    
    
    
    
    
    
    
    
    // ------------------------------------------------------------------
    //
    //  OTHER METHODS
    //
    // ------------------------------------------------------------------

    
    public final String getInternalDestination()
    {
        // Returns the id exactly as stored; unlike external destinations on basic links, internal
        // ones are not wrapped, so nothing is stripped.
        return getAttribute("internal-destination");
    }
    

}
