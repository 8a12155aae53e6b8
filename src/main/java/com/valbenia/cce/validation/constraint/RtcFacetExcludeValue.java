package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetExcludeValue;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetExcludeValue;

/**
 * Rejects occurrences equal to the exclude value; every other value passes.
 */
public final class RtcFacetExcludeValue
  extends RtcFacet
  implements SchemaFacetExcludeValue
{

  /**
   * This is the internal format of the exclude value.<br>
   *
   */
  private Object internalExcludeValue;

  /**
   * This is the external format of the exclude value.<br>
   *
   */
  private Object excludeValue;

  /**
   * A value that does not parse against the node type records a compilation error and leaves the
   * exclude value null.
   */
  protected RtcFacetExcludeValue(FacetExcludeValue facet, TNode tnode,
    SchemaCompiler aCompiler)
  {
    super(facet, tnode);
    String rawExcludeValue = facet.getRawExcludeValue();
    try
    {
      this.excludeValue = XsFormats.SINGLETON.parseOccurrence(rawExcludeValue, tnode.getType());
    }
    catch (ConversionException ex)
    {
      aCompiler.addSpecificCompilationError(tnode, 
        "Value ["+rawExcludeValue+"] in exclude value facet must be of type ["
        +tnode.getXsTypeName().getBuiltInTypeLabel()+"].");
      return;
    }
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    // Compares against the internal form, which is set only in setupLastFeatures_stepG_core.
    if (!getComparator().isEqualForBasicValues(this.internalExcludeValue, anOccurrence))
    {
      // value is OK
      return ;
      
    }
    
    // incorrect value : show the message
    UserMessage msg = createValidationMessage(
      convertToExternalValue(anOccurrence),
      getValidationMessage(),
      aContext);
    aContext.addMessage(msg);
  }

  /**
   * Returns the user value of the exclude value of the facet.<br>
   * 
   */
  @Override
  public Object getExcludeValue()
  {
    return this.excludeValue;
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy,
    ValueContextAbstract aTypeContext)
  {
    return displayPolicy.formatUserMessage(
      EbxMessages.get_Facet_ExcludeValue(
        getExcludeValue()));
  }

  @Override
  protected Object[] computeMessageParameters(Object newValue,
    ValueContextForValidation aContext)
  {
    SchemaNode snode = aContext.getNode();
    return new Object[] 
    {
      SchemaNodeLabelToDisplay.forNode(snode), 
      SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext),
      SchemaNodeValueToDisplay.forValueAndContext(getExcludeValue(), aContext)
    };
  }

  @Override
  protected Object[] computeMessageParametersForConstraintDescriptor(
      SchemaNode snode)
  {
    return new Object[] 
    {
      SchemaNodeLabelToDisplay.forNode(snode), 
      null, 
      getExcludeValue()
    };
  }
  
  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    // The empty-string check runs on the external value, before it is converted to the internal
    // form.
    checkEmptyValue(aCompiler);
    this.internalExcludeValue = setupInternalValue(getExcludeValue(), aCompiler);
  }

  /**
   * Warns only when the exclude value is exactly the empty string and the node does not tell null
   * from an empty string. Any other value, or a node that keeps the two apart, adds no message.
   */
  private void checkEmptyValue(SchemaCompiler aCompiler)
  {
    if (!"".equals(getExcludeValue()))
    {
      // Not an empty string => nothing to do
      return;
    }
    // Check if this node works with an empty string instead of null value:
    //  this is an option on the node
    TNode tNode = getTNode();
    if (tNode.distinguishNullFromEmptyString())
    {
      // distinction is done between null and empty string: do not build the warning
      return;
    }
    // distinction between null and "" is not done for this node : build a warning here
    UserMessageRef message=UserMessages.get_Facet_FacetExcludeValue_EmptyString_Ignored();
    // This case is reported as a warning, not as an error.
    message.setSeverity(Severity.WARNING);
    aCompiler.addSpecificCompilationMessage(tNode, message);
  }

  @Override
  protected RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    // Selects records equal to the exclude value, which are the rejected ones.
    XPathPredicateInterface predicate=XPathPredicateFactory.createEqual(getTNode(), getExcludeValue());
    return RcsFacet.buildRcsFacetForStaticFacet(predicate, this, false);
  }

  @Override
  public boolean isWorkingOnInternalIccValue()
  {
    return true;
  }

  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler)
  {
    // there is nothing dynamic here
  }

  @Override
  public final void digestFacet(Digester aDigester)
  {
    // Only the external value is digested; the internal one is derived from it.
    aDigester.digest(this.excludeValue);
  }

}
