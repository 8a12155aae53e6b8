/*
 * Offers the FirstCallDisplay constants as a list whose choice replaces the field value. init must
 * supply a display policy, which getNomenclature uses to turn each constant's label into text.
 */
package com.valbenia.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;

/**
 * The wizard "first call display".
 */
final public class UIInputTextWizard_firstCallDisplay extends UIInputTextWizard
{
  /**
   * Default constructor.
   */
  public UIInputTextWizard_firstCallDisplay()
  {
  }

  private DisplayPolicy displayPolicy;

  /** {@inheritDoc} **/
  @Override
  public void init(WizardParametersMap parameters)
  {
    // Without a display policy no label could be formatted, so init rejects the map at once.
    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException(
      "The displayPolicy is required for the wizard \"first call display\".");
    }
  }

  /** {@inheritDoc} **/
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  /** {@inheritDoc} **/
  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  /** {@inheritDoc} **/
  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_FirstCallDisplay_Label();
  }

  /** {@inheritDoc} **/
  @Override
  public Nomenclature<String> getNomenclature()
  {
    Nomenclature<String> nomenclature = new Nomenclature<>();
    for (FirstCallDisplay firstCallDisplay : FirstCallDisplay.values())
    {
      // Each item's value is the constant name and its label is the formatted message; items keep
      // the enum's declaration order because nothing sorts them.
      nomenclature.addItemValue(firstCallDisplay.name(), this.displayPolicy.formatUserMessage(firstCallDisplay.getLabel()));
    }
    return nomenclature;
  }
}
