/*
 * A plain reflective bean: each property is stored and returned exactly as set. Nulls are allowed,
 * nothing checks that the minimum is below the maximum, and the bounds are never parsed here.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

/**
 * Describes an excluded segment: its raw lower and upper bounds, kept as strings, with the
 * validation policy and the error message of the facet.
 */
@EBXReflection
public final class ExcludeSegmentBean
{
  private String minValue;
  private String maxValue;
  private ValidationMessageBean message;
  private FacetValidationPolicy validation;

  public String getMinValue()
  {
    return this.minValue;
  }

  public void setMinValue(String minValue)
  {
    this.minValue=minValue;
  }

  public String getMaxValue()
  {
    return this.maxValue;
  }

  public void setMaxValue(String maxValue)
  {
    this.maxValue=maxValue;
  }

  /**
   * The accessors call this property errorMessage, while the field is named message.
   */
  public ValidationMessageBean getErrorMessage()
  {
    return this.message;
  }

  public void setErrorMessage(ValidationMessageBean errorMessage)
  {
    this.message=errorMessage;
  }

  public FacetValidationPolicy getValidation()
  {
    return this.validation;
  }

  public void setValidation(FacetValidationPolicy validation)
  {
    this.validation=validation;
  }

}
