/*
 * List wizard offering archive file names from the resource locator, where the chosen name
 * replaces the field content. It needs no parameters.
 */
package com.valbenia.ui;

import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;

import java.util.List;

public final class UIInputTextWizard_archive extends UIInputTextWizard
{

  @Override
  public void init(final WizardParametersMap wizardParameters)
  {
    // no params
  }

  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_Archive_Label();
  }

  @Override
  public Nomenclature<String> getNomenclature()
  {
    Nomenclature<String> nom = new Nomenclature<String>();
    // The list is rebuilt on every call, in the order the locator returns it. Each name serves as
    // both the inserted value and the displayed text.
    List<String> list = VM.resourceLocator.getAllSortedArchiveFileNames(false);
    for (String item : list)
    {
      nom.addItemValue(item, item);
    }
    return nom;
  }

}
