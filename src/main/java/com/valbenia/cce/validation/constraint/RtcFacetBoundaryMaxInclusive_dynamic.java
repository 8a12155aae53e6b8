/*
 * Checks a maxInclusive facet whose bound is read from another node at validation time, accepting
 * an occurrence that is less than or equal to it. For set-level checks it offers an XPath
 * greater-than predicate on $dstFieldValue and the SQL operator ' > '. That is the relation
 * checkOccurrence rejects.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.FacetBoundaryMaxInclusive;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;

final class RtcFacetBoundaryMaxInclusive_dynamic extends RtcFacetBoundary_dynamic
{
  public RtcFacetBoundaryMaxInclusive_dynamic(FacetBoundaryMaxInclusive aFacet,TNode aTNode,SchemaCompiler aCompiler)
  { super(aFacet,aTNode,aCompiler); }

  @Override
  protected AdaptationFilter createAdaptationFilterForRcsFacet()
  {
    return XPathPredicateFactory.createGreaterThan("$dstFieldValue",getTNode());
  }

  @Override protected final String getSQLOperator() {  return " > ";  }

  @Override
  public void checkOccurrence(Object anOccurrence,ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // A null resolved bound skips the check. Example with bound 10: 10 passes, 11 adds one message
    // to the context.
    Object actualBound=getInternalBoundValues(aContext);
    if (actualBound==null)  return;
    if (getComparator().isLessOrEqualForBasicValues(anOccurrence,actualBound))  return;

    UserMessage msg=createValidationMessage(convertToExternalValue(anOccurrence),getValidationMessage(),aContext);
    aContext.addMessage(msg);
  }
  
  @Override
  public String toDisplayString_core(DisplayPolicyImpl aDisplayPolicy,ValueContextAbstract aContext)
  { return toDisplayStringPrefix(aDisplayPolicy)+" "+aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_LessOrEqualThan())+" '"+toDisplayStringOfReferredNode(aDisplayPolicy,aContext)+"'"; }

}
