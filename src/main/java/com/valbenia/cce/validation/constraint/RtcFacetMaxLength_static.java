/*
 * maxLength facet with the upper bound fixed in the schema. For table occurrence nodes that define
 * a mapped table, stepG requires a bound of at least 1 and registers a structural constraint.
 * checkOccurrence rejects lengths above the bound, and the SQL operator ">" selects rows that are
 * too long.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetMaxLength;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;

final class RtcFacetMaxLength_static extends RtcFacetLengthBound_static
{
  public RtcFacetMaxLength_static(FacetMaxLength facet, TNode tnode)
  {
    super(facet, tnode);
  }

  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    TNode tnode = getTNode();

    // Only table occurrence nodes go on to the mapped-table checks.
    if(!tnode.isTableOccurrenceNode()){
      return;
    }

    if(tnode.getTableMapping().isDefiningMappedTable()){
      Integer lengthBound = getFacetLength().getLengthBound();
      // Zero passes the base negative check but is rejected here for mapped tables.
      if(lengthBound.intValue()<1){
        aCompiler.addSpecificCompilationError(
            getTNode(),
            "Facet maxLength value must be equal or greater than 1. Specified value is '"+
                lengthBound.intValue()+"'.");
      }

      // Registered even when the check above has reported an error.
      setStructuralConstraint(aCompiler);

    }
  }


  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    Integer actualBound = getLengthBound();
    
    if (actualBound == null)
      return;
    
    TNode tnode = (TNode) aContext.getNode();
    int newValueLen = tnode.getType().getValueLength(anOccurrence);
    
    // Inclusive bound: with bound 10, a value of length 10 passes and one of length 11 adds a
    // message.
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
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Length())+
      " "+
      displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_LessOrEqualThan()) +
      " '"+toDisplayStringValue(displayPolicy, aTypeContext) + "'";
  }


  @Override
  protected String getSQLOperator()
  {
	// Matches values longer than the bound, for example "v > 10".
	return ">";
  }

}
