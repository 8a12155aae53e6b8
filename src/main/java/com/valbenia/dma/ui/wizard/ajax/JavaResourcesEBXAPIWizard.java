/*
 * Java resources wizard limited to the EBX API: it supplies its own title and, through init_core,
 * the combo box path read from the EBX_API_NODE_PATH parameter.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIInputTextWizard;

/**
 * A Wizard to choose a Java class from EBX API.
 */
public final class JavaResourcesEBXAPIWizard extends JavaResourcesAbstractWizard {

  public JavaResourcesEBXAPIWizard() {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_JavaResources_Ebx_Wizard_Title();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Path init_core(final WizardParametersMap parameters) {
    // The string parameter is parsed into the path that getComboBox later uses to find the value
    // and build the combo box.
    return Path.parse((String) parameters.getParameterValue(AjaxWizard_JavaResources.EBX_API_NODE_PATH));
  }
}
