/*
 * Builds one complex value from an element. The constructor creates an empty occurrence from the
 * node. Each schema child gets a reader from the content handler, and its value returns through
 * takeChildValue to be written into the occurrence. Ending the element hands the filled occurrence
 * to the parent.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.core.xml.stax.ElementContext;

final class CfxCD_Node_Value_Complex extends CfxCD_Node {
  private final Object complexValue;

  public CfxCD_Node_Value_Complex(TNode aTNode, CfxCD_Node aParent)
  {
    super(aTNode, aParent, aParent.getContentHandler());

    complexValue = aTNode.createNewOccurrence();
  }

  public CfxCD_Node endCurrentElement(ElementContext anElementContext)
  {
    final CfxCD_Node parent = getParent();
    parent.takeChildValue(complexValue, getTNode());
    return parent;
  }

  public CfxCD_Node startChildElement(ElementContext anElementContext)
  {
    String localName = anElementContext.localName();
    AspectKey key = AspectKey.forName(localName);
    TNode newNode = getTNode().getTNodeOrNull(key);
    // Child names unknown to the node are skipped by an outside-schema reader instead of failing.
    if(newNode == null)
    	return new CfxCD_Node_OutsideSchema(this);

    final CfxContentDeserializerValues handler = getContentHandler();
    return handler.createObjectOrListReader(newNode,anElementContext,this);
  }

  public void takeChildValue(Object aValue, TNode aChildNode) 
  {
  	// Values of child nodes that are not adaptation-write are dropped.
  	if(!aChildNode.isAdaptationWrite())
  		return;
  	aChildNode.executeWrite(aValue, complexValue);
  }

}
