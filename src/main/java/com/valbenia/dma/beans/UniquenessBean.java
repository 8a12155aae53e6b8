package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * JavaBean representing a Uniqueness Definition.
 **/
@EBXReflection
public final class UniquenessBean
{
  private String name;
  /**
   * Defaults to the self path, so a bean built by createBean has a selector even though only
   * fields and name are given.
   */
  private String selector = Path.SELF.format();
  private List<String> fields;
  private ValidationMessageBean defaultErrorMessage;
  private FacetValidationPolicy validation;

  public List<String> getField()
  {
    return fields;
  }

  public void setField(List<String> fields)
  {
    this.fields = fields;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getSelector()
  {
    return this.selector;
  }

  public void setSelector(String selector)
  {
    this.selector = selector;
  }

  public ValidationMessageBean getDefaultErrorMessage()
  {
    return this.defaultErrorMessage;
  }

  public void setDefaultErrorMessage(ValidationMessageBean defaultErrorMessage)
  {
    this.defaultErrorMessage = defaultErrorMessage;
  }

  public FacetValidationPolicy getValidation()
  {
    return this.validation;
  }

  public void setValidation(FacetValidationPolicy validation)
  {
    this.validation = validation;
  }

  /**
   * Create a {@link UniquenessBean} from given parameters.
   *
   * @param fieldPathList
   *          the {@link List} of {@link String} representing paths of the uniqueness constraint fields
   * @param uniquenessCriterionName
   *          the name of the uniqueness constraint
   * @return a new instance of {@link UniquenessBean}
   * @throws IllegalArgumentException if the field paths or the name are null or empty
   */
  public static UniquenessBean createBean(List<String> fieldPathList, String uniquenessCriterionName)
  {
    // Both checks run before any bean is built, so invalid input never produces a half-filled
    // bean.
    if (fieldPathList == null || fieldPathList.isEmpty())
    {
      throw new IllegalArgumentException("Fields paths should not be null or empty.");
    }
    if (StringUtils.isEmpty(uniquenessCriterionName))
    {
      throw new IllegalArgumentException("Name should not be null or empty.");
    }

    UniquenessBean bean = new UniquenessBean();
    // The given list is stored as is, so later changes to it show up in the bean.
    bean.setField(fieldPathList);
    bean.setName(uniquenessCriterionName);
    return bean;
  }

  /**
   * Determine if given {@link UniquenessBean} is equal to this {@link UniquenessBean}.
   *
   * @param uniquenessCriterion
   *          the {@link UniquenessBean} to test against
   * @return <ul>
   *         <li>true if both {@link UniquenessBean} are equal
   *         <li>false otherwise
   *         </ul>
   */
  public boolean equalsToUniquenessConstraint(UniquenessBean uniquenessCriterion)
  {
    if (uniquenessCriterion == null)
    {
      return false;
    }
    // A null name on this side matches any name, so a.equalsToUniquenessConstraint(b) can differ
    // from b.equalsToUniquenessConstraint(a).
    if (this.name != null && !this.name.equals(uniquenessCriterion.name))
    {
      return false;
    }

    if (!this.selector.equals(uniquenessCriterion.selector))
    {
      return false;
    }

    if (!defineSameFields(uniquenessCriterion))
    {
      return false;
    }

    // The same one-sided rule applies to validation and the error message: only what this bean
    // defines is compared.
    if (validation != null && !this.validation.equalsToFacetValidation(uniquenessCriterion.validation))
    {
      return false;
    }

    if (defaultErrorMessage != null && !this.defaultErrorMessage.equalsToMessage(uniquenessCriterion.defaultErrorMessage))
    {
      return false;
    }
    return true;
  }

  /**
   * Order and duplicates are ignored, so [a, b, a] and [b, a] define the same fields. A null list
   * on either side, or two empty lists, never match.
   */
  public boolean defineSameFields(UniquenessBean uniquenessCriterion)
  {
    if (this.fields == null)
    {
      return false;
    }
    if (uniquenessCriterion.fields == null)
    {
      return false;
    }

    Set<String> thisAttribute = new HashSet<>(this.fields);
    Set<String> otherAttribute = new HashSet<>(uniquenessCriterion.fields);
    // Non empty
    if (thisAttribute.isEmpty() && otherAttribute.isEmpty())
    {
      return false;
    }
    // Same set of fields, regardless of order
    return thisAttribute.equals(otherAttribute);
  }
}
