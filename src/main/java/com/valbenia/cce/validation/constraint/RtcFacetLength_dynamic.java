/*
 * Exact-length facet whose required length comes from a referred node at validation time.
 * checkOccurrence measures the occurrence with the node's type and adds a validation message to
 * the context when the length differs from the resolved bound. The display string reads as "length
 * = 'referred node'".
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetLength;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;

final class RtcFacetLength_dynamic extends RtcFacetLengthBound_dynamic
{
  public RtcFacetLength_dynamic(FacetLength facet, TNode tnode)
  {
    super(facet, tnode);
  }
  
  
  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    Integer actualBound = getLengthBound(aContext);
    
    // A null bound means no length is required for this context, so the occurrence passes
    // unchecked.
    if (actualBound == null)
      return;
    
    TNode tnode = (TNode) aContext.getNode();
    // Length is measured by the node's type, so it is the same measure the type uses for stored
    // values.
    int newValueLen = tnode.getType().getValueLength(anOccurrence);
    
    // Exact match only: with bound 5, a value of length 5 passes, while lengths 4 or 6 add a
    // message.
    if (newValueLen == actualBound)
      return;
      
    UserMessage msg = createValidationMessage(anOccurrence,
                                                getValidationMessage(),
                                                aContext);
    
    aContext.addMessage(msg);
  }

  
  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy,
                                     ValueContextAbstract aTypeContext) 
  {
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Length())+
      " "+
     displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_Equal()) +
      " '"+toDisplayStringOfReferredNode(displayPolicy, aTypeContext) + "'";
  }

}
