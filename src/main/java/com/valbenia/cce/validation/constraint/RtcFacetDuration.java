/*
 * Checks date values against a bound built by shifting a reference date by the facet's year,
 * month, day, hour, minute and second offsets. At schema compilation, setupLastFeatures_stepB
 * resolves the optional reference path and records a local-modify dependency on it. At validation,
 * checkOccurrence calls compareValue, which takes its reference from getReferenceDateValue (the
 * current time when no path is set) and adds a message when the value falls outside the bound. The
 * display methods turn the same settings into readable text, and digestFacet feeds the six offsets
 * to the digester.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetDuration;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeGenericDate;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Date;
import java.util.GregorianCalendar;

abstract class RtcFacetDuration extends RtcFacet
{
  /**
   * Path to the node whose value serves as reference date; null means the current time is used
   * instead.
   */
  protected final Path referenceDateAspectPath;

  protected RtcFacetDuration(FacetDuration facetDuration, TNode tnode)
  {
    super(facetDuration, tnode);
    referenceDateAspectPath = facetDuration.getReferenceDateAspectPath();
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // Both casts assume the validated node is a TNode with a date type; any other node raises
    // ClassCastException here.
    SchemaNode sNode = aContext.getNode();
    TypeGenericDate type = (TypeGenericDate) ((TNode) sNode).getType();
    if (compareValue(aContext, (Date) anOccurrence, type))
      return;
    UserMessage msg = createValidationMessage(anOccurrence, getValidationMessage(), aContext);
    aContext.addMessage(msg);
  }

  /**
   * Returns true when the value passes or cannot be checked. For example, with a minimum bound of
   * 2 days in the past, the value must be at or after the reference minus 2 days.
   */
  protected final boolean compareValue(ValueContextForValidation aContext, Date currentDateToCompare, TypeGenericDate type)
  {
    if (currentDateToCompare == null)
    {
      return true; // NULL always valids
    }
    Date referenceDate = getReferenceDateValue(aContext, type);
    if (referenceDate == null)
    {
      return true; // Is not checkeable
    }

    // Calendar arithmetic rolls over month lengths and year ends, so adding -1 month to the 31st
    // lands on the last day of the previous month.
    GregorianCalendar gCal = new GregorianCalendar();
    gCal.setTime(referenceDate);
    int sign = 1;
    FacetDuration facetDuration = getFacetDuration();
    // A past bound negates every offset, so the same positive amounts move the reference backward.
    if (facetDuration.isBoundInThePast())
    {
      sign = -1;
    }

    // Offsets for fields the type resets are skipped, so a date-only type ignores any hour, minute
    // or second bound.
    if (!type.isYearFieldReset())
    {
      gCal.add(GregorianCalendar.YEAR, facetDuration.getYearBound() * sign);
    }
    if (!type.isMonthFieldReset())
    {
      gCal.add(GregorianCalendar.MONTH, facetDuration.getMonthBound() * sign);
    }
    if (!type.isDayFieldReset())
    {
      gCal.add(GregorianCalendar.DATE, facetDuration.getDayBound() * sign);
    }
    if (!type.isHourFieldReset())
    {
      gCal.add(GregorianCalendar.HOUR_OF_DAY, facetDuration.getHourBound() * sign);
    }
    if (!type.isMinuteFieldReset())
    {
      gCal.add(GregorianCalendar.MINUTE, facetDuration.getMinuteBound() * sign);
    }
    if (!type.isSecondFieldReset())
    {
      gCal.add(GregorianCalendar.SECOND, facetDuration.getSecondBound() * sign);
    }
    Date boundDate = gCal.getTime();
    // Both comparisons are inclusive: a value exactly equal to the bound passes.
    if (facetDuration.isMinimumBound())
    {
      return currentDateToCompare.getTime() >= boundDate.getTime();
    }
    else
    {
      return currentDateToCompare.getTime() <= boundDate.getTime();
    }
  }

  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler)
  {
    super.setupLastFeatures_stepB(aCompiler);

    // Without a path the reference is the current time, so there is nothing to resolve or depend
    // on.
    if (referenceDateAspectPath != null)
    {
      aCompiler.resolvePathAndCheckTypeCompatibility(getTNode(), referenceDateAspectPath);
      TNode referredNode = getTNode().getTNode(referenceDateAspectPath);
      if (referredNode != null)
      {
        addDependencyToLocalModify(getTNode(), referredNode);
      }

    }
  }
  
  /**
   * Reads the reference from the referenced node, or takes the current time adjusted to the type's
   * precision. The result may be null when the referenced node holds no value, and compareValue
   * then skips the check.
   */
  protected final Date getReferenceDateValue(ValueContextForValidation aContext, TypeGenericDate type)
  {
    Path refDatePath = referenceDateAspectPath;
    if (refDatePath == null)
    {
      Date currentTime = type.adjustDateObject(new Date()); // adjust date to match schema
      return currentTime;
    }
    Date referenceDate = (Date) aContext.getValue(refDatePath);
    // The value is returned unchanged when both nodes have the same XS type name; otherwise it is
    // adjusted to the checked node's type.
    TNode referenceDateNode = (TNode) aContext.getNode().getNode(refDatePath);
    // convert only if types are different
    if (referenceDateNode.getType().getXsTypeName() == type.getXsTypeName()) 
       return referenceDate;
    else    
      return type.adjustDateObject(referenceDate);
  }

  /**
   * Builds the value label, the >= or <= operator, the reference label, and then the sign with the
   * braced duration, but only when the duration text is non-empty.
   */
  @Override
  public final String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aContext)
  {
    String displayDelay = toDisplayStringDuration(displayPolicy, aContext);
    
    FacetDuration facet = getFacetDuration();
    String refString = " + ";
    if (facet.isBoundInThePast())
    {
      refString = " - ";
    }
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Value()) + " "
        + (facet.isMinimumBound() ? displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_GreaterOrEqualThan())
            : displayPolicy.formatUserMessage(EbxMessages.get_Facet_Operator_LessOrEqualThan())) + " "
        + toDisplayStringReferenceDate(displayPolicy, aContext) + " "
        + (displayDelay.length() != 0 ? refString + " {" + displayDelay + "}" : "");
  }

  /**
   * Each part is added only when its three offsets sum above zero, so an all-zero facet gives an
   * empty string and no sign is shown.
   */
  public final String toDisplayStringDuration(DisplayPolicyImpl displayPolicy, ValueContextAbstract context)
  {
    FacetDuration facet = getFacetDuration();
    StringBuilder sb = new StringBuilder();
    if (facet.getYearBound() + facet.getMonthBound() + facet.getDayBound() > 0)
    {
      sb.append(displayPolicy.formatUserMessage(EbxMessages.get_Facet_Duration_YearMonthDay(facet.getYearBound(), facet.getMonthBound(), facet.getDayBound())));
    }
    if (facet.getHourBound() + facet.getMinuteBound() + facet.getSecondBound() > 0)
    {
      sb.append(displayPolicy.formatUserMessage(EbxMessages.get_Facet_Duration_HourMinuteSecond(facet.getHourBound(), facet.getMinuteBound(), facet
          .getSecondBound())));
    }
    return sb.toString();
  }

  private FacetDuration getFacetDuration()
  {
    return (FacetDuration) getFacetDefinition();
  }

  /**
   * Shows the "now" message when there is no reference path; otherwise shows the label or name of
   * the referenced node.
   */
  public final String toDisplayStringReferenceDate(DisplayPolicyImpl displayPolicy, ValueContextAbstract context)
  {
    if (referenceDateAspectPath == null)
    {
      return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Duration_Now());
    }
    TNode targetNode = context.getTNode(referenceDateAspectPath);
    return displayPolicy.getSchemaNodeLabelOrName(targetNode);
  }
  
  /**
   * The dependency on the reference node is already added in setupLastFeatures_stepB.
   */
  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler) {
    // NOTHING TO ADD
  }
  
  @Override
  public final void digestFacet(Digester aDigester)
  {
    // The offsets are digested from seconds up to years; changing this order changes the resulting
    // digest.
    FacetDuration facetDuration = getFacetDuration();
    aDigester.digest(facetDuration.getSecondBound());
    aDigester.digest(facetDuration.getMinuteBound());
    aDigester.digest(facetDuration.getHourBound());
    aDigester.digest(facetDuration.getDayBound());
    aDigester.digest(facetDuration.getMonthBound());
    aDigester.digest(facetDuration.getYearBound());
  }
}
