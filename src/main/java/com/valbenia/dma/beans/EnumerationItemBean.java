/*
 * Describes one value of an enumeration: the value, a plain label and an optional localized Label.
 */
package com.valbenia.dma.beans;

import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelForLocale;
import com.valbenia.build.EBXReflection;

import java.util.Iterator;

@EBXReflection
public final class EnumerationItemBean
{

  private String value;
  private String osdLabel;
  private Label localizedLabel;

  /**
   * Returns the stored Label only if at least one of its locale entries has a non-blank label. For
   * example, entries "" and "  " give null, while adding an entry "Yes" returns the whole Label. A
   * stored Label can therefore be hidden from callers.
   */
  public Label getLocalizedLabel()
  {
    if (localizedLabel==null) return null;
    
    for (Iterator<LabelForLocale> iter=localizedLabel.getLocalizedDocumentations().iterator();iter.hasNext();)
    {
      LabelForLocale localizedDocumentation=iter.next();
      String str=localizedDocumentation.getLabel();
      if (str !=null && str.trim().length()>0)
      {
        return localizedLabel;
      }
    }
    
    return null;
  }

  public String getOsdLabel()
  {
    return this.osdLabel;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setLocalizedLabel(Label labels)
  {
    this.localizedLabel=labels;
  }

  public void setOsdLabel(String labelType)
  {
    this.osdLabel=labelType;
  }

  public void setValue(String value)
  {
    this.value=value;
  }

}
