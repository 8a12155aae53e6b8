/*
 * Validates that a value is at least as long as a bound read from the context at validation time,
 * and skips the check when that bound is unset. For display, the constraint is rendered as the
 * length operator followed by the quoted referred node.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetMinLength;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;

final class RtcFacetMinLength_dynamic
    extends RtcFacetLengthBound_dynamic
{

  public RtcFacetMinLength_dynamic(FacetMinLength facet, TNode tnode)
  {
    super(facet, tnode);
  }
  
  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    // The bound depends on the current context, so it is fetched for each occurrence rather than
    // once.
    Integer actualBound = getLengthBound(aContext);
    if (actualBound == null)
    {
      // No value defined for dynamic bound
      return;
    }
    
    TNode tnode = (TNode) aContext.getNode(); 
    // Length is measured by the node's own type, so what counts as length follows that type.
    int newValueLen = tnode.getType().getValueLength(anOccurrence);
    
    // Only a strictly shorter value fails: with a bound of 3, a length of 2 reports and 3 passes.
    if (newValueLen < actualBound)
    {
      UserMessage msg = createValidationMessage(anOccurrence, getValidationMessage(), aContext);
      aContext.addMessage(msg);
    }
  }
  
  @Override
  public String toDisplayString_core(
      DisplayPolicyImpl displayPolicy,
      ValueContextAbstract aTypeContext)
  {
    return
        displayPolicy.formatUserMessage(EbxMessages.get_Facet_Length())
        + " "
        +  displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_GreaterOrEqualThan())
        + " "
        + "'"
        + toDisplayStringOfReferredNode(displayPolicy, aTypeContext)
        + "'";
  }

}
