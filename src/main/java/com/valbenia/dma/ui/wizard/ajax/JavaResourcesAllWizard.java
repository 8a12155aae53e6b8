/*
 * Java resources wizard covering all resources: it supplies its own title and, through init_core,
 * the combo box path read from the ALL_SRC_NODE_PATH parameter.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIInputTextWizard;

/**
 * A wizard to choose any Java resources.
 */
public final class JavaResourcesAllWizard extends JavaResourcesAbstractWizard {

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_JavaResources_Wizard_Title();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final Path init_core(final WizardParametersMap parameters) {

    // The parameter holds the path as a string, and Path.parse turns it into the path that
    // getComboBox reads its value from.
    return Path.parse((String) parameters.getParameterValue(AjaxWizard_JavaResources.ALL_SRC_NODE_PATH));
  }
}
