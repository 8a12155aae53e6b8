package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * A bean editor that can also render its value in a comparison of two contents, where the names
 * of the parameters carry the side of the comparison.
 */
@EBXInternalAPI
public abstract class UIBeanEditorForComparison extends UIBeanEditor
{
  /**
   * Adds the value to the HTML representation of one side of a comparison.
   * 
   * @param aResponse
   *          a not null response context for the comparison.
   */
  public abstract void addForCompare(UIResponseContextForComparison aResponse);
}
