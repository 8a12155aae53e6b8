package com.valbenia.dma.beans;

import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

/**
 * JavaBean that contains properties of a Table Reference Facet (Filter part).
 * <p>
 * This bean extends {@link Cloneable}: it can be cloned using the {@link #cloneTableRefFilterBean()}.
 *
 **/
@EBXReflection
public final class TableRefFilterBean implements Cloneable
{

  private String predicate;
  /**
   * The setter never stores a spec whose class is null; such a spec is replaced by null.
   */
  private JBSJavaBeanSpec programmaticFilterSpec;
  private ValidationMessageBean validationMessage;

  /**
   * Get the programmatic filter specification of the table.
   *
   * @return the Java Bean specification of a programmatic filter of a reference
   */
  public JBSJavaBeanSpec getProgrammaticFilterSpec()
  {
    return this.programmaticFilterSpec;
  }

  /**
   * Change the programmatic filter specification of the table reference.
   *
   * @param programmaticFilter
   *          New value of the attribute
   */
  public void setProgrammaticFilterSpec(JBSJavaBeanSpec programmaticFilter)
  {
    // a specification without class is stored as null
    if (programmaticFilter == null || programmaticFilter.getOsdClass() != null)
    {
      this.programmaticFilterSpec = programmaticFilter;
    }
    else
    {
      this.programmaticFilterSpec = null;
    }
  }

  /**
   * Get the filter predicate of the table reference.
   *
   * @return the filter predicate of a reference
   */
  public String getPredicate()
  {
    return this.predicate;
  }

  /**
   * Set the filter predicate of the table reference. An empty predicate is stored as <code>null</code>.
   *
   * @param predicate
   *          New value of the attribute
   */
  public void setPredicate(String predicate)
  {
    // Null and empty both become null, so getPredicate has a single form for an unset predicate.
    if (StringUtils.isEmpty(predicate))
    {
      this.predicate = null;
    }
    else
    {
      this.predicate = predicate;
    }
  }

  /**
   * Provide a boolean value indicating whether or not the filter is empty.
   *
   * @return <ul>
   *         <li><code>false</code> if the filter is defined with a predicate or a programmatic filter,
   *         <li><code>true</code> otherwise.
   *         </ul>
   */
  public boolean isEmpty()
  {
    // One non-empty part is enough to make the filter non-empty; the error message plays no part
    // in this.
    if (!StringUtils.isEmpty(this.predicate))
    {
      return false;
    }
    // The class is checked as well as null, matching the rule that a spec without a class counts
    // as no filter.
    if (this.programmaticFilterSpec != null && this.programmaticFilterSpec.getOsdClass() != null)
    {
      return false;
    }
    return true;
  }

  /**
   * Get the error message of the table reference filter bean.
   *
   * @return the error message of a reference
   */
  public ValidationMessageBean getErrorMessage()
  {
    return this.validationMessage;
  }

  /**
   * Set the message sent if a filter is unsatisfied.
   * <ul>
   * <li>If isDefaultMessage at <code>true</code> : the predefined message is used.
   * <li>If isDefaultMessage at <code>false</code> : a specific label is defined with {@link ValidationMessageBean#setMessage(com.daldador.base.text.bean.Label)}.
   * </ul>
   *
   * @param errorMessage
   *          New value of the attribute.
   */
  public void setErrorMessage(ValidationMessageBean errorMessage)
  {
    this.validationMessage = errorMessage;
  }

  /**
   * Get an object that has the exact same property values as this one.
   *
   * @return a new object
   **/
  public TableRefFilterBean cloneTableRefFilterBean()
  {
    try
    {
      // clone shares the spec and message objects; they are replaced by copies below so editing
      // the copy leaves this filter unchanged. The predicate is an immutable String and is shared.
      TableRefFilterBean cb = (TableRefFilterBean) this.clone();
      cb.predicate = this.predicate;
      if (this.programmaticFilterSpec != null)
      {
        cb.programmaticFilterSpec = this.programmaticFilterSpec.copy();
      }
      if (this.validationMessage != null)
      {
        cb.validationMessage = this.validationMessage.copyMessageBean();
      }
      return cb;
    }
    catch (CloneNotSupportedException e)
    {
      // Should not happen: this class implements Cloneable.
      throw new ShouldNotBeThrownException(e);
    }
  }

}
