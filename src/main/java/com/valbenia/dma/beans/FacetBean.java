/*
 * Describes a facet constraint value together with an optional validation message and validation
 * policy. It offers copying, comparison and a check used for mapped tables.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;

@EBXReflection
public final class FacetBean
{
  private String value;
  private ValidationMessageBean message;
  private FacetValidationPolicy validation;

  /**
   * Copies the value string reference; the message and the policy are duplicated through their own
   * copy methods when they are non-null.
   */
  public FacetBean copyFacet()
  {
    FacetBean copy=new FacetBean();
    copy.setValue(this.value);
    if (this.message!=null) copy.setErrorMessage(this.message.copyMessageBean());
    if (this.validation!=null) copy.setValidation(this.validation.copyFacetValidation());
    return copy;
  }

  public ValidationMessageBean getErrorMessage()
  {
    return this.message;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setErrorMessage(ValidationMessageBean errorMessage)
  {
    this.message=errorMessage;
  }

  public void setValue(String value)
  {
    this.value=value;
  }

  /**
   * The values must match first, with empty per StringUtils.isEmpty counting as equal to empty.
   * After that, only one further test decides the result, as described below.
   */
  public boolean equalsToProperty(FacetBean otherProperty)
  {
    if (otherProperty==null) return false;

    if (StringUtils.isEmpty(this.value))
    {
      if (!StringUtils.isEmpty(otherProperty.value)) return false;
    }
    else
    {
      if (StringUtils.isEmpty(otherProperty.value)) return false;
      if (!this.value.equals(otherProperty.value)) return false;
    }

    // When this side has an error message, the message comparison alone gives the result, and the
    // validation policies are not compared.
    if (this.getErrorMessage()!=null)
    {
      return this.getErrorMessage().equalsToMessage(otherProperty.getErrorMessage());
    }

    // Reached only without an error message on this side; the policy comparison then gives the
    // result.
    if (this.getValidation()!=null)
    {
      return this.getValidation().equalsToFacetValidation(otherProperty.getValidation());
    }

    // With neither a message nor a policy on this side, the other side must have no error message.
    return otherProperty.getErrorMessage()==null;
  }

  
  
  /**
   * @return the validation
   */
  public final FacetValidationPolicy getValidation()
  {
    return this.validation;
  }

  
  /**
   * @param validation the validation to set
   */
  public final void setValidation(FacetValidationPolicy validation)
  {
    this.validation=validation;
  }
  
  /**
   * Accepts the facet only when any message severity is empty or equals the ERROR label, and when
   * the policy is missing, its blocksCommit is empty, or blocksCommit is the
   * ON_INSERT_UPDATE_DELETE name.
   */
  public boolean isValidStructuralConstraintsForMappedTables()
  {
    if (this.message!=null)
    {
      String severity=this.message.getSeverity();
      // For example, a message whose severity is the WARNING label makes the facet fail here,
      // whatever its policy.
      if (StringUtils.isNotEmpty(severity))
      {
        if (!Severity.ERROR.getLabel().equals(severity)) return false;
      }
    }
    
    FacetValidationPolicy validation=this.getValidation();
    if (validation==null)
    {
      return true;
    }
    String blocksCommit=validation.getBlocksCommit();
    if (StringUtils.isEmpty(blocksCommit))
    {
      return true;
    }
    return SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE.getName().equals(blocksCommit);
  }

}
