/*
 * Extends DatasetSetForType with three plain properties: a filter specification, a facet
 * validation policy and a validation message. Each getter returns whatever its setter last stored,
 * and null until it is set. Nothing in this class checks these values or combines them.
 */
package com.valbenia.dma.types.datasetName;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.FacetValidationPolicy;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.types.dataset.DatasetSetForType;

/**
 * Adds a filter and the validation settings
 * 
 */
@EBXReflection
public final class DatasetSetBean extends DatasetSetForType {
  
  /**
   * The validation message, null by default
   */
  private ValidationMessageBean message;

  /**
   * The validation policy
   */
  private FacetValidationPolicy validation;

  /**
   * The filter specification
   */
  private JBSJavaBeanSpec filter;

  public JBSJavaBeanSpec getFilter() {
    return filter;
  }

  public void setFilter(JBSJavaBeanSpec filter) {
    this.filter = filter;
  }

  
  public FacetValidationPolicy getValidation() {
    return validation;
  }

  public void setValidation(FacetValidationPolicy validation) {
    this.validation = validation;
  }

  /**
   * The field is named message, but the property is exposed as validationMessage, so bean-style
   * access must use the longer name.
   */
  public void setValidationMessage(ValidationMessageBean aMessage) {
    message = aMessage;
  }

  public ValidationMessageBean getValidationMessage() {
    return message;
  }
  
}
