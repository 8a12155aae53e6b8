/*
 * Adapts a UIInputTextWizardList to the UIInputTextWizard base class as a LIST wizard. Label,
 * nomenclature and insertion mode are read from the wrapped object on each call, and init ignores
 * its parameters.
 */
package com.valbenia.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;

public final class UIInputTextWizardListWrapper extends UIInputTextWizard
{

  private final UIInputTextWizardList implementation;

  public UIInputTextWizardListWrapper(final UIInputTextWizardList anImplementation)
  {
    this.implementation = anImplementation;
  }

  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  @Override
  public void init(final WizardParametersMap wizardParameters)
  {
    // no params
  }

  /* default ui values */

  @Override
  public UserMessage getLabel()
  {
    return this.implementation.getLabel();
  }

  @Override
  public InsertionMode getInsertionMode()
  {
    // The wrapped mode is mapped by name to the base class constant. Any other constant falls
    // through to the EbxRuntimeException.
    switch (this.implementation.getInsertionMode())
    {
      case REPLACE:
        return InsertionMode.REPLACE;
      case INSERT_AFTER_CURSOR:
        return InsertionMode.INSERT_AFTER_CURSOR;
    }
    throw new EbxRuntimeException("Unexpected mode");
  }

  /* list mode */

  @Override
  public Nomenclature<?> getNomenclature()
  {
    return this.implementation.getNomenclature();
  }
}
