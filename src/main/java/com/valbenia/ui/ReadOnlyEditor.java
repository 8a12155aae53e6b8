/*
 * Editor that renders the current node's value (Path.SELF) as a display value, even in edit mode;
 * display in a table is left to the parent editor.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public final class ReadOnlyEditor extends UIBeanEditor
{
  @Override
  public final void addForDisplay(final UIResponseContext aContext)
  {
    aContext.addUIDisplayValue(Path.SELF);
  }

  @Override
  public void addForEdit(final UIResponseContext aContext)
  {
    addForDisplay(aContext);
  }

  @Override
  public void addForDisplayInTable(final UIResponseContext aContext)
  {
    super.addForDisplayInTable(aContext);
  }
}
