package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetExcludeSegment;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeLabelToDisplay;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetExcludeSegment;

/**
 * Rejects any value inside the segment bounded by the min and max values, both ends included. The
 * bounds may be given in either order.
 */
public final class RtcFacetExcludeSegment
  extends RtcFacet
  implements SchemaFacetExcludeSegment
{

  /**
   * This is the internal format of the exclude min value of the segment.<br>
   *
   */
  private Object internalMinValueExclude;

  /**
   * This is the internal format of the exclude max value of the segment.<br>
   *
   */
  private Object internalMaxValueExclude;

  /**
   * This is the external format of the exclude min value of the segment.<br>
   *
   */
  private Object minValueExclude;

  /**
   * This is the external format of the exclude max value of the segment.<br>
   *
   */
  private Object maxValueExclude;

  /**
   * Parses both raw bounds with the facet's associated type. A failure records a compilation error
   * and leaves that bound null. The internal values are set only later, in
   * setupLastFeatures_stepG_core.
   */
  protected RtcFacetExcludeSegment(FacetExcludeSegment facet, TNode tnode,
    SchemaCompiler aCompiler)
  {
    super(facet, tnode);
    
    String rawMinValueExclude = facet.getRawMinValue();
    String rawMaxValueExclude = facet.getRawMaxValue();
    Type associatedType = facet.getAssociatedType();
    try
    {
      this.minValueExclude = XsFormats.SINGLETON.parseOccurrence(
        rawMinValueExclude, associatedType);
    }
    catch (ConversionException ex)
    {
      aCompiler.addSpecificCompilationError(tnode, 
        "Value ["+rawMinValueExclude+"] in exclude segment facet must be of type ["
        +associatedType+"].");
      // Returning here skips parsing the max bound, so a bad min yields one error and leaves both
      // bounds null.
      return;
    }
    try
    {
      this.maxValueExclude = XsFormats.SINGLETON.parseOccurrence(
        rawMaxValueExclude, associatedType);
    }
    catch (ConversionException ex)
    {
      aCompiler.addSpecificCompilationError(tnode, 
        "Value ["+rawMaxValueExclude+"] in exclude segment facet must be of type ["
        +associatedType.getXsTypeName().getBuiltInTypeLabel()+"].");
      return;
    }
  }

  /**
   * Checks if the input value is allowed.<br>
   *
   */
  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
    throws InvalidSchemaException
  {
    // These stay null until setupLastFeatures_stepG_core has run, so checks must come after that
    // step.
    Object minVal = getInternalMinValue();
    Object maxVal = getInternalMaxValue();
    RCpNodeAtomic comparator=getComparator();
    // Each branch returns when the value lies outside the segment; falling through means it is
    // excluded. A value equal to either bound is excluded. For min 10 and max 5 the excluded part
    // is 5 to 10: 7 is rejected, while 4 and 11 pass.
    if (comparator.isEqualForBasicValues(minVal, maxVal))
    {
      // minVal==maxVal: only this value is excluded
      if (comparator.isEqualForBasicValues(minVal, anOccurrence))
      {
        // incorrect value : show the message
      }
      else
      {
        // OK=not excluded
        return ;
      }
    }
    else if (comparator.isStrictlyLessThanForBasicValues(minVal, maxVal))
    {
      // min<max: excluded part is [min-max]
      if (   (!comparator.isStrictlyLessThanForBasicValues(anOccurrence, minVal))
          && (!comparator.isStrictlyLessThanForBasicValues(maxVal, anOccurrence)))
      {
        // incorrect value : show the message
      }
      else
      {
        // OK=not excluded
        return ;
      }
    }
    else
    {
      // min>max: excluded part is [max-min]
      if (   (!comparator.isStrictlyLessThanForBasicValues(anOccurrence, maxVal))
          && (!comparator.isStrictlyLessThanForBasicValues(minVal, anOccurrence)))
      {
        // incorrect value : show the message
      }
      else
      {
        // OK=not excluded
        return ;
      }
    }
    // incorrect value : show the message
    UserMessage msg = createValidationMessage(
      convertToExternalValue(anOccurrence),
      getValidationMessage(),
      aContext);
    // The message shows the occurrence in its external form, with the node label and both bounds
    // taken from computeMessageParameters.
    aContext.addMessage(msg);
  }

  /**
   * Returns the user value of the exclude max value of the facet.<br>
   * 
   */
  @Override
  public Object getMaxValue()
  {
    return this.maxValueExclude;
  }

  /**
   * Returns the user value of the exclude min value of the facet.<br>
   * 
   */
  @Override
  public Object getMinValue()
  {
    return this.minValueExclude;
  }

  private final Object getInternalMaxValue()
  {
    return this.internalMaxValueExclude;
  }

  private final Object getInternalMinValue()
  {
    return this.internalMinValueExclude;
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy,
    ValueContextAbstract aTypeContext)
  {
    return displayPolicy.formatUserMessage(
      EbxMessages.get_Facet_ExcludeSegment(
        getMinValue(), getMaxValue()));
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
      SchemaNodeValueToDisplay.forValueAndContext(getMinValue(), aContext),
      SchemaNodeValueToDisplay.forValueAndContext(getMaxValue(), aContext)
    };
  }

  @Override
  protected Object[] computeMessageParametersForConstraintDescriptor(
      SchemaNode snode)
  {
    // The value slot stays null because a descriptor has no occurrence to show. The bounds are
    // passed as they are, not formatted for display.
    return new Object[] 
    {
      SchemaNodeLabelToDisplay.forNode(snode), 
      null, 
      getMinValue(),
      getMaxValue()
    };
  }
  
  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler)
  {
    // Internal values are derived from the parsed external ones, and checkOccurrence compares
    // against them.
    this.internalMaxValueExclude = setupInternalValue(getMaxValue(), aCompiler);
    this.internalMinValueExclude = setupInternalValue(getMinValue(), aCompiler);
  }

  @Override
  protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    // Selects records whose value lies between min and max, both included. As in checkOccurrence,
    // the bounds are reordered when min is greater than max.
    Object lowerValue = getMinValue();
    Object upperValue = getMaxValue();
    RCpNodeAtomic comparator=getComparator();
    if (comparator.isStrictlyLessThanForBasicValues(getInternalMaxValue(), getInternalMinValue()))
    {
      lowerValue = getMaxValue();
      upperValue = getMinValue();
    }
    XPathPredicateFilter leftPredicate=XPathPredicateFactory.createGreaterOrEqual(lowerValue, getTNode());
    XPathPredicateFilter rightPredicate=XPathPredicateFactory.createLessOrEqual(upperValue, getTNode());
    XPathPredicateFilter predicate=XPathPredicateFactory.createAnd(leftPredicate, rightPredicate);
    return RcsFacet.buildRcsFacetForStaticFacet(predicate, this, false);
  }

  @Override
  public boolean isWorkingOnInternalIccValue()
  {
    // True because checkOccurrence compares internal values.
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
    // Only the external bounds are digested, min before max; the internal ones are derived from
    // them.
    aDigester.digest(this.minValueExclude);
    aDigester.digest(this.maxValueExclude);
  }


}
