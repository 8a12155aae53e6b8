/*
 * Builds an XSL-FO fo:basic-link element as a node in the FopNode tree, by default underlined and
 * coloured with FopConstants.LINK_COLOR. The append methods set the child's parent before adding
 * it, and every mutator returns this so calls can be chained. The list, array and text overloads
 * all go through the single-node appendChild, so its self check and parent wiring apply to them
 * too. Destinations are stored as attributes: an external target is wrapped in url('...') when set
 * and unwrapped when read.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopBasicLink extends FopFertileNode
{
    
    
    
    public FopBasicLink() 
    {
        // Passing false keeps the link decoration, so a plain new FopBasicLink() is underlined and
        // link-coloured.
        this(false);
    }
    
    public FopBasicLink(boolean pRemoveLinkDecoration) 
    {
        super("fo:basic-link");
        if(!pRemoveLinkDecoration)
        {
            setTextDecoration( FopConstants.TEXT_DECORATION_UNDERLINE );
            setColor( FopConstants.LINK_COLOR );
        }
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
        // Only a node appended to itself is rejected, and it fails with java.lang.Error rather
        // than an exception.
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
        // A null list is treated as empty and leaves the node unchanged.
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
        // Unlike the list overload, the array is read without a null check, so callers must pass a
        // non-null array.
        for (int i = 0; i < children.length; i++)
        {
            appendChild(children[i]);
        }
        
        return this;
    }


    @Override
    public final FopFertileNode appendText(String text)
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
    //  color
    //
    public String getColor()
    {
        return getAttribute( FopConstants.COLOR );
    }
    public boolean removeColor()
    {
        return removeAttribute( FopConstants.COLOR );
    }
    public final FopFertileNode setColor(String value)
    {
        setAttribute(FopConstants.COLOR, value);
        return this;
    }
    
    
    
    //
    //  external-destination
    //
    public String getExternalDestination()
    {
        String value;
        
        value = getAttribute( "external-destination" );
        // Strips the five characters of url(' and the two of ') that setExternalDestination adds,
        // so a stored url('guide.pdf') reads back as guide.pdf.
        value = value.substring( 5, value.length() - 2 ); // Remove url(' and ')
        
        return value;
    }
    public boolean removeExternalDestination()
    {
        return removeAttribute( "external-destination" );
    }
    public final FopFertileNode setExternalDestination(String value)
    {
        // Wraps the target in url('...') as an XSL-FO URI specification; getExternalDestination
        // relies on exactly this wrapping to unwrap it.
        setAttribute("external-destination", "url('" + value + "')");
        return this;
    }
    
    

    //
    //  internal-destination
    //
    public final FopFertileNode setInternalDestination(String value)
    {
        setAttribute("internal-destination", value);
        return this;
    }
    
    
    
    //
    // text-decoration
    //
    public String getTextDecoration()
    {
        return getAttribute( "text-decoration" );
    }
    public boolean removeTextDecoration()
    {
        return removeAttribute( "text-decoration" );
    }
    public final FopFertileNode setTextDecoration(String value)
    {
        setAttribute("text-decoration", value);
        return this;
    }
    

}
