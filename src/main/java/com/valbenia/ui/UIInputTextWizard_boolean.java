/*
 * List wizard offering true and false. The chosen Boolean replaces the field content, and the
 * labels come from the display policy in the parameter map. init must run before getNomenclature,
 * because the labels are read from the stored policy.
 */
package com.valbenia.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;

public final class UIInputTextWizard_boolean extends UIInputTextWizard
{

  private DisplayPolicy displayPolicy;

  public UIInputTextWizard_boolean()
  {
  }

  @Override
  public void init(final WizardParametersMap wizardParameters)
  {
    this.displayPolicy = (DisplayPolicy) wizardParameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);

    // A missing display policy makes init throw IllegalArgumentException. The helper's
    // instantiation loop logs this and leaves the wizard out.
    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard \"boolean\".");
    }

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
    return CoreMessages.get_Wizard_Boolean_Label();
  }

  @Override
  public Nomenclature<Boolean> getNomenclature()
  {
    Nomenclature<Boolean> nomenclature = new Nomenclature<Boolean>();
    nomenclature.addItemValue(Boolean.TRUE, this.displayPolicy.getBooleanLabel(true));
    nomenclature.addItemValue(Boolean.FALSE, this.displayPolicy.getBooleanLabel(false));
    return nomenclature;
  }

}
