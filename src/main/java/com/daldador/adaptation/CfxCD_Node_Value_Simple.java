/*
 * Reads the text of a simple-valued element. Each characters call appends a piece of text to a
 * buffer. Ending the element parses the whole text with the node's schema type and hands the
 * result to the parent. Child elements are skipped as outside the schema.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.ElementContext;

final class CfxCD_Node_Value_Simple extends CfxCD_Node
{
  /**
   * Text can arrive in several characters calls, so it is joined here before it is parsed.
   */
  private final StringBuilder writer = new StringBuilder(32);

  protected CfxCD_Node_Value_Simple(CfxContentDeserializerValues aContentHandler)
  {
    super(aContentHandler);
  }

  public CfxCD_Node startChildElement(ElementContext anElementContext)
  {
	  return new CfxCD_Node_OutsideSchema(this);
  }

  public CfxCD_Node endCurrentElement(ElementContext anElementContext)
  {
  	final TNode tnode = getTNode();
    //convert XML data into a Value object
    Object value;
    final String text = writer.toString();
    try {
    	value = tnode.parseXsString(text);
    } catch (Exception anEx) {
    	// On a parse failure, the error is logged only when registerObsoleteData returns false.
    	// The value then falls back to what the node parses from an empty string; if that parse
    	// also throws, the exception propagates.
    	if(getContentHandler().registerObsoleteData() == false)
    		CfxContentDeserializerValues.logDeserializationError(tnode.toStringId() + ": conversion error while handling input string ["+text+"]. Other errors in the bloc will not be logged. Consider changing back the schema so that it keeps compatibility. Alternatively, the table can be cleaned using the 'Administration' panel.", anEx);
    	value = tnode.parseXsString("");
    }

    // clean text storage for other elements
    writer.setLength(0);
    
    CfxCD_Node parent = getParent();
    parent.takeChildValue(value, getTNode());
    return parent;
  }


  public void characters(String aData)
  {
    writer.append(aData);
  }

  public void takeChildValue(Object aValue, TNode aChildNode)
  {
		throw new ShouldNotBeCalledException("");
  }
}
