/*
 * Checks a minExclusive facet whose bound is read from another node at validation time, accepting
 * an occurrence only when it is strictly greater than that bound. For set-level checks it offers
 * an XPath less-or-equal predicate on $dstFieldValue and the SQL operator ' <= '. That is the
 * relation checkOccurrence rejects.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.FacetBoundaryMinExclusive;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;

final class RtcFacetBoundaryMinExclusive_dynamic extends RtcFacetBoundary_dynamic
{
  public RtcFacetBoundaryMinExclusive_dynamic(FacetBoundaryMinExclusive aFacet,TNode aTNode,SchemaCompiler aCompiler)
  { super(aFacet,aTNode,aCompiler); }

  @Override
  protected AdaptationFilter createAdaptationFilterForRcsFacet()
  {
    return XPathPredicateFactory.createLessOrEqual("$dstFieldValue",getTNode());
  }

  @Override protected final String getSQLOperator() {  return " <= ";  }

  @Override
  public void checkOccurrence(Object anOccurrence,ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // A null resolved bound skips the check. Example with bound 0: 1 passes, while 0 and -1 each
    // add one message.
    Object actualBound=getInternalBoundValues(aContext);
    if (actualBound==null)  return;
    if (getComparator().isStrictlyGreaterThanForBasicValues(anOccurrence,actualBound))  return;

    UserMessage msg=createValidationMessage(convertToExternalValue(anOccurrence),getValidationMessage(),aContext);
    aContext.addMessage(msg);
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl aDisplayPolicy,ValueContextAbstract aContext)
  { return toDisplayStringPrefix(aDisplayPolicy)+" "+aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_GreaterThan())+" '"+toDisplayStringOfReferredNode(aDisplayPolicy,aContext)+"'"; }

}
