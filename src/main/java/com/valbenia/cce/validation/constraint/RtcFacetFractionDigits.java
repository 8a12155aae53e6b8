/*
 * Enforces a fraction-digits limit on a node, both when the schema is compiled and when values are
 * validated. In step B, a node with a Java integer type must have a limit of 0: any other limit is
 * a compile error, and a limit of 0 is flagged as useless so that value checks are skipped. Step G
 * rejects a limit above a totalDigits facet on the same node. For BigDecimal table-occurrence
 * nodes in a table that defines a mapped table, step G also marks the facet as structural. At
 * validation time, the value's fraction digits are counted and a message is added when they exceed
 * the limit; the class also supplies an SQL condition and a digest.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.PvrComputationFunctions;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetFractionDigits;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.SchemaTypeNameToDisplay;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetFractionDigits;
import com.valbenia.schema.info.SchemaFacetTotalDigits;

/**
 *
 * INTERNAL RUNTIME CLASS: could be removed without notice. DO NOT USE.
 *
 */
public final class RtcFacetFractionDigits extends RtcFacet implements SchemaFacetFractionDigits, RtcFacetConvertibleToSQL {

  /**
   * Set only in step B, for integer-typed nodes whose limit is 0; once true, checkOccurrence
   * returns at once for every value.
   */
  private boolean isUseless = false;

  protected RtcFacetFractionDigits(FacetFractionDigits facet, TNode tnode) {
    super(facet, tnode);
  }

  @Override
  public OLayout getLayout() {
    return OLayout.FRACTION_DIGITS;
  }

  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler) {
    super.setupLastFeatures_stepB(aCompiler);
    final TNode tnode = getTNode();
    if (tnode.isJavaTypeInteger()) {
      // For example, a limit of 2 on an xs:int node reports an error and returns, so isUseless
      // stays false.
      if (this.getFractionDigits() != 0) {
        aCompiler.addSpecificCompilationError(tnode, "Fraction digits must be set to 0 for xs:" + tnode.getXsTypeName().getNameWithoutPrefix() + "'.");
        return;
      }
      aCompiler.addSpecificCompilationWarning(tnode, "Fraction digits = 0 for xs:" + tnode.getXsTypeName().getNameWithoutPrefix()
          + "' is useless and is ignored.");
      isUseless = true;
    }
  }

  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler) {
    {
    final TNode node = getTNode();
    final SchemaFacetTotalDigits totalDigit = node.getFacetTotalDigits();
    // Only checked when a totalDigits facet exists; equal values pass. For example, totalDigits 5
    // with a fraction-digits limit of 7 reports an error and returns before the structural setup
    // below.
    if(totalDigit!=null) {
      final int totalDigitValue = totalDigit.getTotalDigits();
      if(totalDigitValue< this.getFractionDigits()) {
        aCompiler.addSpecificCompilationError(node, "Facet value '"+ this.getFractionDigits()+"' must be less or equal to facet totalDigit value. Facet totalDigit value is '"+totalDigitValue+"'.");
        return;
      }
    }
    }
    final TNode tnode = getTNode();
    // The structural constraint is set only for table-occurrence nodes whose table mapping defines
    // a mapped table and whose simple type is BigDecimal; every other node returns without it.
    if(!tnode.isTableOccurrenceNode()) {
      return;
    }        
    if (tnode.getTableMapping().isDefiningMappedTable()) {
      if(!tnode.getType().isSimpleType_BigDecimal()) {
        return;
      } 
      setStructuralConstraint(aCompiler);
    }
  }
  
  @Override
  public void checkOccurrence(final Object anOccurrence, final ValueContextForValidation aContext) {
    if(isUseless) {
      return;
    }
    // Null occurrences always pass this facet.
    if(anOccurrence==null) {
      return;
    }
    int fractionDigits;
    // Passes when the counted digits are at most the limit. With a limit of 2, a value with 2
    // fraction digits passes and one with 3 gets a message.
    if((fractionDigits = PvrComputationFunctions.getFractionDigits(anOccurrence))<=this.getFractionDigits()) {
      return;
    }
    UserMessage msg = createValidationMessage(anOccurrence, this.getValidationMessage(), aContext);
    aContext.addMessage(msg);
  }
  
  @Override
  public int getFractionDigits() {
    return getFacetFractionDigits().getFractionDigits();
  }

  
  private FacetFractionDigits getFacetFractionDigits() {
    // The cast holds because the constructor only accepts a FacetFractionDigits definition.
    return (FacetFractionDigits) this.getFacetDefinition();
  }


  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aTypeContext) {
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_FractionDigits(getFractionDigits()));
  }
  
  @Override
  protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext) {
    // Message arguments are the node label, the displayed value, and the limit shown as an
    // xs:integer in the node's schema module.
    final SchemaNode snode = aContext.getNode();
    return new Object[] {
      SchemaNodeLabelToDisplay.forNode(snode),
      SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext),
      new SchemaTypeNameToDisplay(getFractionDigits(), SchemaTypeName.XS_INTEGER, ((TNode) aContext.getNode()).getSchema().getModule())};
  }  
  
  @Override
  protected Object[] computeMessageParametersForConstraintDescriptor(SchemaNode snode) {
    // The value slot is null because a constraint descriptor has no occurrence to show.
    return new Object[] {
      SchemaNodeLabelToDisplay.forNode(snode),
      null,
      new SchemaTypeNameToDisplay(getFractionDigits(), SchemaTypeName.XS_INTEGER, ((TNode) snode).getSchema().getModule())};
  }
  
  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler) {}
  
  @Override
  public RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler) {
    return RtcFacetConvertibleToSQL.super.convertToFacetOnSet(aCompiler);
  }
  
  @Override
  public String getSQLCondition(String aValueExpr) {
    // The condition holds when the expression exceeds the limit; for a value expression "v" and a
    // limit of 2 it yields "v > 2".
    return aValueExpr + " > " + getFractionDigits();
  }

  @Override
  public String getSQLFunctionOrNull() {
    return "INTERNAL_FRACTION_DIGITS";
  }
  
  @Override
  public final void digestFacet(Digester aDigester) {
    // Only the limit goes into the digest, so two such facets with equal limits digest the same
    // way.
    aDigester.digest(getFractionDigits());
  }

}
