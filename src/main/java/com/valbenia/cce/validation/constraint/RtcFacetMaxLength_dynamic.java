/*
 * maxLength facet whose upper bound comes from a referred node at validation time. checkOccurrence
 * measures the occurrence with the node's type and adds a validation message when the length
 * exceeds the resolved bound. The display string reads as "length <= 'referred node'".
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetMaxLength;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;

final class RtcFacetMaxLength_dynamic extends RtcFacetLengthBound_dynamic
{
  public RtcFacetMaxLength_dynamic(FacetMaxLength facet, TNode tnode)
  {
    super(facet, tnode);
  }
  
  
  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    Integer actualBound = getLengthBound(aContext);
    
    // A null bound means no limit applies in this context.
    if (actualBound == null)
      return;
    
    TNode tnode = (TNode) aContext.getNode();
    int newValueLen = tnode.getType().getValueLength(anOccurrence);
    
    // The bound is inclusive: with bound 10, length 10 passes and length 11 adds a message.
    if (newValueLen <= actualBound)
      return;
    
    UserMessage msg = createValidationMessage(anOccurrence,
                                                getValidationMessage(),
                                                aContext);
    
    aContext.addMessage(msg);
  }

  
  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aTypeContext) 
  {
    // Uses the referred node's display form, because the bound has no fixed value at compile time.
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Length())+
      " "+
      displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_LessOrEqualThan()) +
      " '"+toDisplayStringOfReferredNode(displayPolicy, aTypeContext) + "'";
  }

}
