/*
 * Presents every UIHttpManagerComponent scope as a choice that replaces the field value; init must
 * supply the display policy used to format the labels.
 */
package com.valbenia.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;

import java.util.List;

/**
 * The wizard "scope".
 */
final public class UIInputTextWizard_scope extends UIInputTextWizard
{
  /**
   * Default constructor.
   */
  public UIInputTextWizard_scope()
  {
  }

  private DisplayPolicy displayPolicy;

  /** {@inheritDoc} **/
  @Override
  public void init(WizardParametersMap parameters)
  {
    // init throws IllegalArgumentException when the display policy parameter is absent, so
    // getNomenclature can rely on it being set.
    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard \"scope\".");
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
    return CoreMessages.get_Wizard_Scope_Label();
  }

  /** {@inheritDoc} **/
  @Override
  public Nomenclature<String> getNomenclature()
  {
    Nomenclature<String> nomenclature = new Nomenclature<>();
    List<UIHttpManagerComponent.Scope> scopes = UIHttpManagerComponent.Scope.getAllScopes();
    for (UIHttpManagerComponent.Scope scope : scopes)
    {
      // Each scope is stored under its formatted code, with its label rendered through the display
      // policy. The order follows getAllScopes, since no sorting is applied.
      nomenclature.addItemValue(scope.format(), this.displayPolicy.formatUserMessage(scope.getLabel()));
    }
    return nomenclature;
  }
}
