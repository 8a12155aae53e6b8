package com.valbenia.doc.fop;

import java.util.Iterator;
import java.util.List;

/**
 * FO tag "<fo:simple-page-master>" class counterpart
 */
public final class FopSimplePageMaster extends FopFertileNode
  {
    
    /**
     * Creates an element with no attributes. Callers normally set master-name, since XSL-FO page
     * sequences select a page master by that name.
     */
    public FopSimplePageMaster()
    {
      super("fo:simple-page-master");
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child) {
       // The check compares identity with this node only. An Error, not an exception, is thrown.
       if (this == child)
           throw new Error("Cannot append a node to itself.");
       
       child.setParent(this);
       children.add(child);
       
       return (this);
     }
     
    @Override
    public FopFertileNode appendChild(int index, FopNode child) {
       // index must lie in 0..size of children, or List.add throws IndexOutOfBoundsException after
       // setParent has already run.
       if (this == child)
           throw new Error("Cannot append a node to itself.");
       
       child.setParent(this);
       children.add(index, child);
       
       return (this);
     }
     
    @Override
    public FopFertileNode appendChild(List<FopNode> children) {
       // The parameter shadows the children field, so this loop reads the argument while each
       // appendChild stores into the field. A null list adds nothing.
       if (children != null) {
         Iterator<FopNode> iterator = children.iterator();
         
         while (iterator.hasNext()) {
           FopNode child = iterator.next();
           
           appendChild(child);
         }
       }
       
       return (this);
     }
     
    @Override
    public FopFertileNode appendChild(FopNode[] children) {
       // Unlike the List variant, a null array throws NullPointerException here. A self-reference
       // stops the loop, and the elements before it stay added.
       for (int i = 0; i < children.length; i++)
         appendChild(children[i]);
      
       return (this);
     }
    
    @Override
    public FopFertileNode appendText(String text) {
       // The text becomes a FopText child written verbatim, e.g. appendText("A4") adds a node
       // whose output is A4.
       return (appendChild(new FopText(text)));
     }

    @Override
    public FopFertileNode removeChild(FopNode child) {
       // Removes the first element equal to child. Nothing happens if it is absent.
       children.remove(child);
      
       return (this);
     }
    
    @Override
    public FopFertileNode removeChildren() {
       children.clear();
      
       return (this);
     }
    
    //----------------- Att -----------
    /**
     * @return master-name (Attribute)
     */
  	public String getMasterName()
  	{
  	  return (getAttribute("master-name"));
  	}
  	/**
     * Remove master-name (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removeMasterName() {
       return removeAttribute("master-name");
    }
  	
  	/**
     * Set master-name (Attribute)
     * @param value (String)
     * @return this
     */
  	public final FopFertileNode setMasterName(String value)
    {
  		// The declared return type is FopFertileNode, so chaining another page-master setter after
  		// this one needs a cast.
  		setAttribute("master-name", value);
      return (this);
	}
  	
  	/**
     * @return page-height (Attribute)
     */
    public String getPageHeight()
    {
  	  return (getAttribute("page-height"));
    }
    
    /**
     * Remove page-height (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removePageHeight() {
       return removeAttribute("page-height");
    }
  	
    /**
     * Set page-height (Attribute)
     * @param value (String)
     * @return this
     */
    public final FopFertileNode setPageHeight(String value)
    {
  		setAttribute("page-height", value);
      return (this);
	}
    
    /**
     * @return page-width (Attribute)
     */
    public String getPageWidth()
    {
  	  return (getAttribute("page-width"));
    }
    
    /**
     * Remove page-width (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removePageWidth() {
       return removeAttribute("page-width");
    }
  	
    /**
     * Set page-width (Attribute)
     * @param value (String)
     * @return this
     */
    public final FopFertileNode setPageWidth(String value)
    {
  		setAttribute("page-width", value);
      return (this);
	}
    
    /**
     * @return margin-top (Attribute)
     */
    public String getMarginTop()
    {
  	  return (getAttribute("margin-top"));
    }
    
    /**
     * Remove margin-top (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removeMarginTop() {
       return removeAttribute("margin-top");
    }
  	
    /**
     * Set margin-top (Attribute)
     * @param value (String)
     * @return this
     */
    public FopFertileNode setMarginTop(String value)
    {
  		setAttribute("margin-top", value);
      return (this);
	}
    
    /**
     * Set margin-bottom (Attribute)
     * @param value (String)
     * @return this
     */
    public FopFertileNode setMarginBottom(String value)
    {
  		setAttribute("margin-bottom", value);
      return (this);
	}
    
    /**
     * @return margin-bottom (Attribute)
     */
    public String getMarginBottom()
    {
  	  return (getAttribute("margin-bottom"));
    }
    
    /**
     * Remove margin-bottom (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removeMarginBottom() {
       return removeAttribute("margin-bottom");
    }
  	
  	/**
     * Set margin-left (Attribute)
     * @param value (String)
     * @return this
     */
    public FopFertileNode setMarginLeft(String value)
    {
  		setAttribute("margin-left", value);
      return (this);
	}
    
    /**
     * @return margin-left (Attribute)
     */
    public String getMarginLeft()
    {
  	  return (getAttribute("margin-left"));
    }
    
    /**
     * Remove margin-left (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removeMarginLeft() {
       return removeAttribute("margin-left");
    }
  	
  	/**
     * Set margin-right (Attribute)
     * @param value (String)
     * @return this
     */
    public FopFertileNode setMarginRight(String value)
    {
  		setAttribute("margin-right", value);
      return (this);
	}
    
    /**
     * @return margin-right (Attribute)
     */
    public String getMarginRight()
    {
  	  return (getAttribute("margin-right"));
    }
    
    /**
     * Remove margin-right (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removeMarginRight() {
       return removeAttribute("margin-right");
    }
  	
    /**
     * Set margin (Attribute)
     * @param value (String)
     * @return this
     */
    public final FopFertileNode setMargin(String value)
    {
  		// margin is stored under its own key, separate from margin-top, margin-bottom, margin-left
  		// and margin-right. Setting it does not clear them.
  		setAttribute("margin", value);
      return (this);
	}
    
    /**
     * @return margin (Attribute)
     */
    public String getMargin()
    {
  	  return (getAttribute("margin"));
    }
    
    /**
     * Remove margin (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
  	public boolean removeMargin() {
       return removeAttribute("margin");
    }
}
