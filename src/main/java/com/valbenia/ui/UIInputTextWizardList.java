package com.valbenia.ui;

import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXAddonAPI;

/**
 * The interface used to declare an additional input text Wizard in a schema.
 * <p>
 * This {@link UIInputTextWizard} has the {@link DisplayMode#LIST} type.
 *
 * @see UIInputTextWizard
 * @see JBSPropertyWizardDeclaration
 */
@EBXAddonAPI
public interface UIInputTextWizardList extends UIInputTextWizardCommon
{
  /**
   *
   * @return a LIST instance.
   */
  public Nomenclature<?> getNomenclature();
}
