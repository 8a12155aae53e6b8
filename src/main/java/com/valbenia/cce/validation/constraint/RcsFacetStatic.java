package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;

/**
 * This {@link RcsFacet} checks a table by executing a request with a predicate selecting the
 * records in error.
 */
public final class RcsFacetStatic extends RcsFacet
{
  /**
   * The name of the parameter used in the XPath query to represent the value of the field being
   * checked.
   */
  private static final String DATASET_FIELD_PARAMETER_NAME = "dstFieldValue";

  /**
   * The parameter used in the XPath query to represent the value of the field being checked.
   */
  protected static final String DATASET_FIELD_PARAMETER = "$" + DATASET_FIELD_PARAMETER_NAME;

  /**
   * Selects the records in error. With a dynamic parameter, its XPath text is used instead of the
   * filter itself.
   */
  private final AdaptationFilter predicate;

  private final boolean hasDynamicParemeter;

  /**
   * Builds a static facet which executes the specified predicate.
   *
   * @param predicate
   *          The predicate selecting the records in error.
   * @param atomicFacet
   *          The {@link RtcFacet} to which this {@link RcsFacet} is attached.
   * @param hasDynamicParemeter
   *          Whether the predicate uses the dynamic {@value #DATASET_FIELD_PARAMETER} parameter.
   */
  protected RcsFacetStatic(AdaptationFilter predicate, RtcFacet atomicFacet,
      boolean hasDynamicParemeter)
  {
    super(atomicFacet);
    this.predicate = predicate;
    this.hasDynamicParemeter = hasDynamicParemeter;
  }

  @Override
  protected void performTableCheck(VcvOnTableFacet aContext)
  {
    AdaptationTable table = aContext.getTable();
    Request request = table.createRequest();

    // A dynamic predicate runs as an XPath filter with a bound parameter. A static predicate is
    // set as a specific filter.
    if(hasDynamicParemeter)
    {
      if(!resolveXPathParameter(aContext, request))
      {
        // When the referred node or value is absent, the table is not checked.
        return;
      }
    }
    else
    {
      request.setSpecificFilter(predicate);
    }
    Schema schema = AdaptationBridge.getSchema(table.getContainerAdaptation());
    int validationMessageThreshold = schema.getValidationProperties().getValidationMessageThreshold();
    // The fetch size is set only for thresholds from 1 to 999. For example, 50 gives a fetch size
    // of 50, while 0 or 1000 leaves the request default.
    if(validationMessageThreshold > 0 && validationMessageThreshold < 1000)
    {
      // Only thresholds below 1000 are used as fetch size.
      request.setFetchSize(validationMessageThreshold);
    }

    executeRequest(aContext, request);
  }

  private boolean resolveXPathParameter(VcvOnTableFacet aContext, Request request)
  {
    // Resolve the dynamic X-Path parameter value.
    RtcFacet rtcFacet = getRtcFacet();
    // A dynamic parameter is assumed to come only with an RtcFacetDynamic.
    RtcFacetDynamic dynamicFacet = (RtcFacetDynamic) rtcFacet;
    TNode referredNode = dynamicFacet.getReferredNode();
    if(referredNode == null)
    {
      return false;
    }
    // Removing the quotes turns the string literal into a parameter reference. For example,
    // '$dstFieldValue' becomes $dstFieldValue.
    String xpathPredicate = ((XPathPredicateInterface) predicate).toXPathExpression()
        .replace("'" + DATASET_FIELD_PARAMETER + "'", DATASET_FIELD_PARAMETER);
    request.setXPathFilter(xpathPredicate);
    Object referredValue = dynamicFacet.getReferredValue(aContext.createValueContext());
    // A null referred value means the request is never executed.
    if(referredValue == null)
    {
      return false;
    }
    request.setXPathParameter(DATASET_FIELD_PARAMETER_NAME, referredValue);
    return true;
  }

  /**
   * Executes the request, and reports problem.
   *
   * @param aContext
   *          The {@link VcvOnTableFacet} used to save messages for the record in errors.
   * @param request
   *          The {@link Request} to execute.
   */
  private void executeRequest(VcvOnTableFacet aContext, Request request)
  {
    RequestResult result = request.execute();
    try
    {
      Adaptation recordInError;
      // Ends when the result is exhausted (null) or when no further message is accepted.
      do
      {
        recordInError = result.nextAdaptation();
        if(recordInError == null)
        {
          break;
        }
        if(!addValidationMessage(aContext, recordInError))
        {
          // No further message is accepted.
          break;
        }
      }
      while(true);
    }
    finally
    {
      // Closed in finally, so the result is released on early exit or exception.
      result.close();
    }
  }

  @Override
  public String toString()
  {
    return new OToString(this) //
        .appendBasic(predicate) //
        .finish();
  }
}
