/*
 * Stores the text exactly as given, with no trimming; whether a blank string counts as empty
 * depends only on StringUtils.isEmpty.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;

/**
 * Holds the raw text of an information element.
 */
@EBXReflection
public final class InformationBean
{
  private String text;

  public String getText()
  {
    return this.text;
  }

  public void setText(String text)
  {
    this.text=text;
  }

  /**
   * A null text and an empty text both count as empty.
   */
  public boolean isEmpty()
  {
    return StringUtils.isEmpty(this.text);
  }

}
