package com.valbenia.doc.fop;

import java.util.Iterator;

/**
 * <?xml version="1.0" encoding="UTF-8">
 */
public final class FopXmlDeclaration extends FopNode
  {
    public FopXmlDeclaration() {
       // The tag is "xml", so write() yields "<?xml", then the attributes, then "?>".
       super("xml");
     }
    
    /**
     * @return the XML declaration string.
     */
    @Override
    public final String write()
    {
      StringBuilder b = new StringBuilder("<?");
      
      b.append(tag_);
      
      // Nothing is inserted between the tag and the attributes, so each attribute's write() must
      // supply its own leading space. Attributes appear in the iteration order of attributes_, and
      // XML requires version to precede encoding.
      Iterator<FopAttribute> iterator = attributes_.iterator();
      
      while (iterator.hasNext())
      {
        FopAttribute attribute = iterator.next();
        
        b.append(attribute.write());
      }
      
      b.append("?>");
      
      return (b.toString());
    }
    
    @Override
    public final String toString() {
       return (write());
     }
    
    //----------------- Attribute - version -----------
    /**
     * @return version (Attribute)
     */
		public String getVersion() 
		{
			return (getAttribute("version"));
	  }

		/**
     * Remove version (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
		public boolean removeVersion() 
		{
			return removeAttribute("version");
		}

		/**
     * Set version (Attribute)
     * @param value the value (String) 
     * @return this FopNode
     */
	  public final FopNode setVersion(String value) 
	  {
			setAttribute("version", value);
			return (this);
		}
	  
	  //----------------- Attribute - encoding -----------
	  /**
     * @return encoding (Attribute)
     */
		public String getEncoding() 
		{
			return (getAttribute("encoding"));
	  }
		
		/**
     * Remove encoding (Attribute)
     * @return <code>true</code> if the attribute was found and removed,
     * otherwise <code>false</code>.
     */
		public boolean removeEncoding() 
		{
			return removeAttribute("encoding");
		}
		
		/**
     * Set encoding (Attribute)
     * @param value the value (String) 
     * @return this FopNode
     */
	  public final FopNode setEncoding(String value) 
	  {
			setAttribute("encoding", value);
			return (this);
		}
}
