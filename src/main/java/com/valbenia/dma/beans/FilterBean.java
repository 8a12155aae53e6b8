/*
 * Describes one filter: a bean spec plus a plain label and a localized label. It supports copying
 * and field-by-field comparison, and ListFilterBean relies on both for whole filter lists.
 */
package com.valbenia.dma.beans;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

/**
 * Bean FilterBean
 *
 */
@EBXReflection
public final class FilterBean
{
  private JBSJavaBeanSpec osdBean;
  private String label;
  private Label labelLocalized;

  /**
   * The label string reference is shared; the localized label and the bean spec are duplicated
   * through their own copy methods when they are non-null.
   */
  public FilterBean copy()
  {
    FilterBean copy = new FilterBean();
    copy.label=this.label;
    if (this.labelLocalized!=null) copy.labelLocalized=this.labelLocalized.copyDocumentation();
    if (this.osdBean!=null) copy.osdBean=this.osdBean.copy();

    return copy;
  }

  public String getLabel()
  {
    return this.label;
  }

  public Label getLabelLocalized()
  {
    return labelLocalized;
  }

  public JBSJavaBeanSpec getOsdBean()
  {
    return this.osdBean;
  }

  public void setLabel(String label)
  {
    this.label=label;
  }

  public void setLabelLocalized(Label labelLocalized)
  {
    this.labelLocalized=labelLocalized;
  }

  public void setOsdBean(JBSJavaBeanSpec osdBean)
  {
    this.osdBean=osdBean;
  }

  /**
   * Null input gives false. Each of the three fields must be null on both sides or match by its
   * own equality method.
   */
  public boolean equalsToFilter(FilterBean otherFilter)
  {
    if (otherFilter==null) return false;

    if (this.osdBean!=null)
    {
      if (!this.osdBean.equalsJBSJavaBeanSpec(otherFilter.osdBean)) return false;
    }
    else
    {
      if (otherFilter.osdBean!=null) return false;
    }

    // Unlike the other beans here, the label uses plain equals with no emptiness check, so a null
    // label does not match an empty string.
    if (this.label!=null)
    {
      if (!this.label.equals(otherFilter.label)) return false;
    }
    else
    {
      if (otherFilter.label!=null) return false;
    }

    if (this.labelLocalized!=null)
    {
      if (!this.labelLocalized.equalsToLabel(otherFilter.labelLocalized)) return false;
    }
    else
    {
      if (otherFilter.labelLocalized!=null) return false;
    }

    return true;
  }

}
