/*
 * Tree wizard whose tree is a single element holding a schema compilation error text, labelled
 * like the data set wizard. It needs no parameters.
 */
package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;

public final class UIInputTextWizard_ModelError extends UIInputTextWizard
{

  @Override
  public final UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_DataSet_Label();
  }

  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.TREE;
  }

  @Override
  public void init(final WizardParametersMap wizardParameters)
  {
    // no params
  }

  @Override
  public TreeElement getTree()
  {
    // The final false makes the element not clickable, so the message text is never inserted.
    return new TreeElement(
      "(!) schema has compilation errors, see logs.",
      "",
      "",
      "",
      false);
  }

  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

}
