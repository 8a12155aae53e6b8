/*
 * List wizard offering each filter in CompareFilterBridge.COMPARE_FILTERS_LIST, replacing the
 * field content with the chosen one. init must find a display policy in the parameter map or it
 * throws IllegalArgumentException. The stored policy is later used to format each filter's label,
 * so init has to run before getNomenclature.
 */
package com.valbenia.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.service.comparison.CompareFilter;
import com.valbenia.service.comparison.CompareFilterBridge;

import java.util.List;

/**
 * The wizard to insert a CompareFilter class in a text field.
 */
public final class UIInputTextWizard_compareFilter extends UIInputTextWizard
{

  private DisplayPolicy displayPolicy;

  @Override
  public void init(final WizardParametersMap wizardParameters)
  {
    this.displayPolicy = (DisplayPolicy) wizardParameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);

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
    return BuiltInMessages.get_Service_Compare_Properties_Compare_CompareFilter_Label();
  }

  @Override
  public Nomenclature<String> getNomenclature()
  {
    Nomenclature<String> nom = new Nomenclature<String>();
    List<CompareFilter> list = CompareFilterBridge.COMPARE_FILTERS_LIST;
    for (CompareFilter item : list)
    {
      // Value and text differ here: the field receives the filter's format() string, while the
      // list shows its label as formatted by the display policy.
      nom.addItemValue(item.format(), this.displayPolicy.formatUserMessage(item.getLabel()));
    }
    return nom;
  }

}
