/*
 * Checks a maxInclusive facet with a fixed bound, accepting occurrences less than or equal to it.
 * At compile step G it records an error when the bound lies below a minInclusive bound on the same
 * node. It builds the set-level form from a greater-than predicate on the bound, the relation
 * checkOccurrence rejects.
 */
package com.valbenia.cce.validation.constraint;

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
import com.valbenia.schema.info.SchemaFacetBoundaryMinInclusive;

final class RtcFacetBoundaryMaxInclusive_static extends RtcFacetBoundary_static
{
  public RtcFacetBoundaryMaxInclusive_static(FacetBoundaryMaxInclusive aFacet,TNode aTNode,SchemaCompiler aCompiler)
  { super(aFacet,aTNode,aCompiler); }

  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    // Parent setup runs before the cross-facet check.
    super.setupLastFeatures_stepG_core(aCompiler);
    TNode tnode=getTNode();
    SchemaFacetBoundaryMinInclusive minInclusive=tnode.getFacetMinBoundaryInclusive();
    if (minInclusive!=null)
    {
      Object minInclusiveBound=minInclusive.getBound();
      // A null minInclusive bound, as left by unparsable bound text, skips the comparison.
      if (minInclusiveBound!=null)
      {
        // Example: maxInclusive 5 with minInclusive 5 compiles, as only a strictly smaller max is
        // an error; maxInclusive 4 records one.
        if (tnode.isValueStrictlyLessThan(getBound(),minInclusiveBound))
        {
          aCompiler.addSpecificCompilationError(tnode,"Facet maxInclusive value '"+tnode.formatToXsString(getBound())+"' "+
            "must be greater or equal to facet minInclusive value. Facet minInclusive value is '"+tnode.formatToXsString(minInclusiveBound)+"'.");
          return;
        }
      }
    }
  }

  @Override protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  { return RcsFacet.buildRcsFacetForStaticFacet(XPathPredicateFactory.createGreaterThan(getBound(),getTNode()),this,false); }

  @Override
  public void checkOccurrence(Object anOccurrence,ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // A null internal bound skips the check. Example with bound 10: 10 passes, 11 adds a message.
    Object actualBound=getInternalBoundValues();
    if (actualBound==null)  return;
    if (getComparator().isLessOrEqualForBasicValues(anOccurrence,actualBound))  return;

    UserMessage msg=createValidationMessage(convertToExternalValue(anOccurrence),getValidationMessage(),aContext);
    aContext.addMessage(msg);
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl aDisplayPolicy,ValueContextAbstract aContext)
  { return toDisplayStringPrefix(aDisplayPolicy)+" "+aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_LessOrEqualThan())+" "+toDisplayStringValue(aDisplayPolicy,aContext); }


}
