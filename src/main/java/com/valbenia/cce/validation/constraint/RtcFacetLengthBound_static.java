/*
 * Base for length facets whose bound is fixed in the schema definition. The bound feeds display
 * strings, validation messages and constraint descriptors. Implementing RtcFacetConvertibleToSQL
 * lets the check be written as a SQL condition on CHAR_LENGTH, with each subclass supplying the
 * comparison operator.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetLengthBound;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.SchemaTypeNameToDisplay;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

abstract class RtcFacetLengthBound_static extends RtcFacetLengthBound implements RtcFacetConvertibleToSQL
{
  protected RtcFacetLengthBound_static(FacetLengthBound facet, TNode tnode)
  {
    super(facet, tnode);
  }
  

  protected final String toDisplayStringValue(DisplayPolicyImpl policy, ValueContextAbstract context)
  {
    // An unset bound is shown as the localized "undefined" facet message instead of a number.
    if (getFacetLength().getLengthBound()!= null)
    {
      return getFacetLength().getLengthBound().toString();
    }
    return policy.formatUserMessage(EbxMessages.get_Facet_Undefined());
  }
  

  public final Integer getLengthBound()
  {
    return getFacetLength().getLengthBound(); 
  }
  
  
  @Override
  public Integer getValue()
  {
	  return getLengthBound();
  }

  @Override
  protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext) {
	  SchemaNode snode = aContext.getNode();

	  return new Object[] {
		  SchemaNodeLabelToDisplay.forNode(snode),
		  SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext),
		  new SchemaTypeNameToDisplay(getLengthBound(), SchemaTypeName.XS_INTEGER, ((TNode)aContext.getNode()).getSchema().getModule())};
  }

  @Override
  protected Object[] computeMessageParametersForConstraintDescriptor(SchemaNode snode)
  {
	  // A descriptor has no current value, so the value slot is null while the label and bound
	  // slots match computeMessageParameters.
	  return new Object[] {
			  SchemaNodeLabelToDisplay.forNode(snode),
			  null,
			  new SchemaTypeNameToDisplay(getLengthBound(), SchemaTypeName.XS_INTEGER, ((TNode)snode).getSchema().getModule())};
  }
  

  @Override
  public RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
	return RtcFacetConvertibleToSQL.super.convertToFacetOnSet(aCompiler);
  }

  @Override
  public String getSQLFunctionOrNull()
  {
	return "CHAR_LENGTH";
  }

  @Override
  public String getSQLCondition(String aValueExpr)
  {
	// Joins the expression, the operator and the bound: with aValueExpr "v", operator ">" and
	// bound 10 the result is "v > 10". intValue needs a non-null bound.
	return aValueExpr+" "+getSQLOperator()+" "+this.getLengthBound().intValue();
  }
  
  /**
   * The subclasses' operators match values that break the bound, so the condition selects the
   * failing rows.
   */
  protected abstract String getSQLOperator();
}
