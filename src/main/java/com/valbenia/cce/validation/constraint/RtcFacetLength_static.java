/*
 * Exact-length facet with the bound fixed in the schema. stepG reports an error when minLength or
 * maxLength is also defined on the node. For table occurrence nodes that define a mapped table, it
 * also requires a bound of at least 1 and registers a structural constraint. checkOccurrence
 * requires the length to equal the bound, and the SQL operator "<>" selects rows whose length
 * differs.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetLength;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.info.SchemaFacetMaxLength;
import com.valbenia.schema.info.SchemaFacetMinLength;

final class RtcFacetLength_static extends RtcFacetLengthBound_static
{
  public RtcFacetLength_static(FacetLength facet, TNode tnode)
  {
    super(facet, tnode);
  }
  

  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    TNode tnode = getTNode();
    
    // Each conflict reports one error and returns, so the mapped-table checks run only when length
    // stands alone.
    SchemaFacetMinLength minLength=tnode.getFacetMinLength();

    if(minLength!=null)
    {
      aCompiler.addSpecificCompilationError(
        tnode,
        "Facet length and facet minLength cannot be both defined.");
      return;
    }
    
    SchemaFacetMaxLength maxLength=tnode.getFacetMaxLength();

    if(maxLength!=null)
    {
      aCompiler.addSpecificCompilationError(
        tnode,
        "Facet length and facet maxLength cannot be both defined.");
      return;
    }

    // Only table occurrence nodes go on to the mapped-table checks.
    if(!tnode.isTableOccurrenceNode()){
      return;
    }

    if(tnode.getTableMapping().isDefiningMappedTable()){
      Integer lengthBound = getFacetLength().getLengthBound();
      // Zero, which passes the base stepB check, is rejected here for mapped tables, giving
      // "Specified value is '0'".
      if(lengthBound.intValue()<1){
        aCompiler.addSpecificCompilationError(
            tnode,
            "Facet length value must be equal or greater than 1. Specified value is '"+
                lengthBound.intValue()+"'.");
      }

      // Registered whether or not the bound check above added an error.
      setStructuralConstraint(aCompiler);
    }
  }
    
    
  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    Integer actualBound = getLengthBound();
    
    // An unset bound means there is nothing to enforce.
    if (actualBound == null)
      return;
    
    TNode tnode = (TNode) aContext.getNode();
    int newValueLen = tnode.getType().getValueLength(anOccurrence);
    
    // With bound 8, only a value of length 8 passes; any other length adds a message.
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
      " '"+toDisplayStringValue(displayPolicy, aTypeContext) + "'";
  }

  @Override
  protected String getSQLOperator()
  {
	// Matches rows whose length differs from the bound, for example "v <> 8".
	return "<>";
  }
}
