/*
 * Offers the data context types as a list wizard whose chosen value replaces the input text. init
 * stores the locale from the wizard parameters, and getNomenclature then uses it to label one item
 * per DataContextType value, such as the dataspace entry.
 */
package com.valbenia.workflowLauncher.definition.dataContext.widget;

import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.UIInputTextWizard;

import java.util.Locale;

/**
 * Wizard used to define Data Context Types
 */
public final class DataContextTypesWizard extends UIInputTextWizard {

  /**
   * Set only in init; getNomenclature formats labels with it, so init must run first.
   */
  private Locale locale;

  @Override
  public DisplayMode getDisplayMode() {
    return DisplayMode.LIST;
  }

  @Override
  public void init(final WizardParametersMap parameters) {
    locale = (Locale) parameters.getParameterValue(WizardParameterName.LOCALE);
  }

  @Override
  public UserMessage getLabel() {
    return UiMessages.get_Workflowlauncher_Table_Definition_DataContext_Wizard_Title();
  }

  @Override
  public InsertionMode getInsertionMode() {
    return InsertionMode.REPLACE;
  }

  @Override
  public Nomenclature<String> getNomenclature() {
    final Nomenclature<String> aNomenclature = new Nomenclature<>();
    // One item per enum value in declaration order: the stored value is the prefixed name from
    // format, the display text is the label localized with the stored locale.
    for (final DataContextType entity : DataContextType.values()) {
      aNomenclature.addItemValue(entity.format(), entity.getLabel().formatMessage(locale));
    }
    return aNomenclature;
  }
}
