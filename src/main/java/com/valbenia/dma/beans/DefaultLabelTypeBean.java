/*
 * Holds the default label settings of a node: a plain label expression, two bean specs, a
 * localized Label and breadcrumb properties. copy duplicates the bean, equalsToDefaultLabel
 * compares two beans, and setupLocalizedExpressions fills the plain and localized labels from a
 * UILabelRenderers specification.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelForLocale;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DefaultLabelTypeBean
{
  private String label;
  private JBSJavaBeanSpec osdClass;
  private JBSJavaBeanSpec programmaticLabel;
  private Label labelLocalized;
  private BreadcrumbProperties breadcrumb;

  public final BreadcrumbProperties getBreadcrumb()
  {
    return this.breadcrumb;
  }

  public final void setBreadcrumb(BreadcrumbProperties breadcrumb)
  {
    this.breadcrumb=breadcrumb;
  }

  /**
   * Copies the label string reference; each non-null reference field is duplicated through its own
   * copy method, and null fields stay null in the copy.
   */
  public DefaultLabelTypeBean copy()
  {
    DefaultLabelTypeBean copy=new DefaultLabelTypeBean();
    copy.label=this.label;

    if (this.osdClass!=null) copy.osdClass=this.osdClass.copy();
    if (this.programmaticLabel!=null) copy.programmaticLabel=this.programmaticLabel.copy();

    if (this.labelLocalized!=null) copy.labelLocalized=this.labelLocalized.copyDocumentation();
    if (this.breadcrumb!=null) copy.breadcrumb=this.breadcrumb.copy();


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

  public JBSJavaBeanSpec getOsdClass()
  {
    return this.osdClass;
  }


  public void setLabel(String label)
  {
    this.label=label;
  }
  
  public void setLabelLocalized(Label labelLocalized)
  {
    this.labelLocalized=labelLocalized;
  }


  public void setOsdClass(JBSJavaBeanSpec osdClass)
  {
    this.osdClass=osdClass;
  }

  public JBSJavaBeanSpec getProgrammaticLabel()
  {
    return this.programmaticLabel;
  }

  public void setProgrammaticLabel(JBSJavaBeanSpec programmaticLabel)
  {
    this.programmaticLabel=programmaticLabel;
  }

  /**
   * Compares label, osdClass, programmaticLabel and labelLocalized in that order and stops at the
   * first difference. The breadcrumb is not compared, so two beans that differ only in breadcrumb
   * count as equal.
   */
  public boolean equalsToDefaultLabel(DefaultLabelTypeBean otherLabel)
  {
    if (otherLabel==null) return false;

    // Labels that StringUtils.isEmpty reports empty on both sides count as equal, so null matches
    // an empty string.
    if (StringUtils.isEmpty(this.label))
    {
      if (!StringUtils.isEmpty(otherLabel.label)) return false;
    }
    else
    {
      if (!this.label.equals(otherLabel.label)) return false;
    }


    if (this.osdClass==null)
    {
      if (otherLabel.osdClass!=null) return false;
    }
    else
    {
      if (!this.osdClass.equalsJBSJavaBeanSpec(otherLabel.osdClass)) return false;
    }

    if (this.programmaticLabel==null)
    {
      if (otherLabel.programmaticLabel!=null) return false;
    }
    else
    {
      if (!this.programmaticLabel.equalsJBSJavaBeanSpec(otherLabel.programmaticLabel)) return false;
    }

    if (this.labelLocalized==null)
    {
      if (otherLabel.labelLocalized!=null) return false;
    }
    else
    {
      if (!this.labelLocalized.equalsToLabel(otherLabel.labelLocalized)) return false;
    }
    
    return true;
  }

  /**
   * A null specification leaves the bean unchanged. Otherwise the default expression, when
   * present, replaces the plain label, and labelLocalized is always replaced by a new Label.
   */
  public void setupLocalizedExpressions(UILabelRenderers labelRendererSpec)
  {
    if (labelRendererSpec==null) return;
    
    UILabelRendererExpression defaultLabel=labelRendererSpec.getDefaultExpression();
    // Without a default expression the previous plain label is kept.
    if (defaultLabel!=null)
    {
      setLabel(defaultLabel.getExpression());
    }
    
    // Collects one LabelForLocale for each defined locale that has an expression, in the
    // iterator's order.
    List<LabelForLocale> text = new ArrayList<LabelForLocale>();
    
    Label labelType = new Label();
    Iterator<Locale> it=labelRendererSpec.getDefinedLocales();
    while (it.hasNext())
    {
      Locale locale=it.next();
      UILabelRendererExpression localizedExpression=labelRendererSpec.getExpressionForLocale(locale);
      // Locales that have no expression are skipped; if no locale has one, labelLocalized becomes
      // a Label with an empty list rather than null.
      if (localizedExpression!=null)
      {
        LabelForLocale labelForLocale=new LabelForLocale();
        labelForLocale.setLocale(locale);
        labelForLocale.setLabel(localizedExpression.getExpression());
        text.add(labelForLocale);
      }
    }
    labelType.setLocalizedDocumentations(text);
    setLabelLocalized(labelType);

  }

}
