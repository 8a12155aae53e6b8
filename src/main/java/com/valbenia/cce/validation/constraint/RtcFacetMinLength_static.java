/*
 * Validates that a value's length is at least a bound fixed in the schema. At compile time it also
 * checks that this bound is not above the node's maxLength facet. Occurrences shorter than the
 * bound get the facet's validation message, and the display form shows the static value.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetMinLength;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.info.SchemaFacetMaxLength;

final class RtcFacetMinLength_static
    extends RtcFacetLengthBound_static    
{
  public RtcFacetMinLength_static(FacetMinLength facet, TNode tnode)
  {
    super(facet, tnode);
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    // A null bound means no minimum was defined, so every occurrence passes.
    Integer actualBound = getLengthBound();
    if (actualBound == null)
    {
      // No value defined for the bound
      return;
    }
    
    TNode tnode = (TNode) aContext.getNode(); 
    int newValueLen = tnode.getType().getValueLength(anOccurrence);
    
    // Only a strictly shorter value fails: with a bound of 2, a one-character value reports and a
    // two-character value passes.
    if (newValueLen < actualBound)
    {
      UserMessage msg = createValidationMessage(anOccurrence, getValidationMessage(), aContext);
      aContext.addMessage(msg);
    }
  }
 
  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    TNode tnode = getTNode();
    SchemaFacetMaxLength maxLength = tnode.getFacetMaxLength();
    if (maxLength != null)
    {
      Integer maxLengthValue = maxLength.getValue();
      // An error is reported only when maxLength has a value below the minimum, for example
      // minLength 5 with maxLength 3. Equal values pass, and a maxLength facet without a value is
      // ignored.
      if (maxLengthValue != null && (maxLengthValue < getFacetLength().getLengthBound()))
      {
        aCompiler.addSpecificCompilationError(
            tnode,
            "Facet minLength value '"
            + getFacetLength().getLengthBound()
            + "' must be less or equal to facet minLength value. Facet maxLength value is '"
            + maxLengthValue
            +"'.");
      }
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
        + toDisplayStringValue(displayPolicy, aTypeContext)
        + "'";
  }

  @Override
  protected String getSQLOperator()
  {
    // The operator matches the strict comparison in checkOccurrence, where a length below the
    // bound fails.
    return "<";
  }
}
