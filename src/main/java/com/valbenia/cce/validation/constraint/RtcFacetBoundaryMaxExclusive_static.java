/*
 * Checks a maxExclusive facet with a fixed bound, accepting an occurrence only when it is strictly
 * less than the bound. At compile step G it rejects a node that also declares maxInclusive, and a
 * bound that lies below the minExclusive bound. It builds the set-level form from a
 * greater-or-equal predicate on the bound, the relation checkOccurrence rejects.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.schema.definition.FacetBoundaryMaxExclusive;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxInclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinExclusive;

final class RtcFacetBoundaryMaxExclusive_static extends RtcFacetBoundary_static
{
  public RtcFacetBoundaryMaxExclusive_static(FacetBoundaryMaxExclusive aFacet,TNode aTNode,SchemaCompiler aCompiler)
  { super(aFacet,aTNode,aCompiler); }

  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    // The parent step runs first; each of the two checks below records at most one compilation
    // error and then stops.
    super.setupLastFeatures_stepG_core(aCompiler);
    TNode tnode=getTNode();
    SchemaFacetBoundaryMaxInclusive maxInclusive=tnode.getFacetMaxBoundaryInclusive();
    if (maxInclusive!=null)
    {
      aCompiler.addSpecificCompilationError(tnode,"Facet maxExclusive and maxInclusive cannot be both defined.");
      return;
    }
    SchemaFacetBoundaryMinExclusive minExclusive=tnode.getFacetMinBoundaryExclusive();
    if (minExclusive!=null)
    {
      Object minExclusiveBound=minExclusive.getBound();
      // A null minExclusive bound, as left by unparsable bound text, skips the comparison.
      if (minExclusiveBound!=null)
      {
        // Equal bounds are accepted: maxExclusive 5 with minExclusive 5 compiles, while
        // maxExclusive 4 records an error.
        if (tnode.isValueStrictlyLessThan(getBound(),minExclusiveBound))
        {
          aCompiler.addSpecificCompilationError(tnode,"Facet maxExclusive value '"+tnode.formatToXsString(getBound())+"' "+
            "must be greater or equal to facet minExclusive value. Facet minExclusive value is '"+tnode.formatToXsString(minExclusiveBound)+"'.");
          return;
        }
      }
    }
  }

  @Override protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  { return RcsFacet.buildRcsFacetForStaticFacet(XPathPredicateFactory.createGreaterOrEqual(getBound(),getTNode()),this,false); }

  @Override
  public void checkOccurrence(Object anOccurrence,ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // Example with bound 10: 9 passes, while 10 adds a message; a null internal bound skips the
    // check.
    Object actualBound=getInternalBoundValues();
    if (actualBound==null)  return;
    if (getComparator().isStrictlyLessThanForBasicValues(anOccurrence,actualBound))  return;

    UserMessage msg=createValidationMessage(convertToExternalValue(anOccurrence),getValidationMessage(),aContext);
    aContext.addMessage(msg);
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl aDisplayPolicy,ValueContextAbstract aContext)
  { return toDisplayStringPrefix(aDisplayPolicy)+" "+aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_LessThan())+" "+toDisplayStringValue(aDisplayPolicy,aContext); }

}
