/*
 * Offers the process definition's data-context variables as a list of "${name}" placeholders,
 * which are inserted after the cursor in a text input. init must run before getNomenclature,
 * because it stores the definition and the input/output filter flags that getNomenclature reads.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

public final class WfUIInputTextWizard_dataContext extends UIInputTextWizard
{
  private WfsProcessDefinition workflowDefinition;
  /**
   * Both flags default to true. Only an explicit Boolean.FALSE parameter turns one off, so a
   * missing or null parameter keeps that side included.
   */
  private boolean includesInput = true;
  private boolean includesOutput = true;

  @Override
  public void init(WizardParametersMap parameters)
  {
    this.workflowDefinition = (WfsProcessDefinition) parameters.getParameterValue(WizardParameterName.PROCESS_DEFINITION);
    Boolean includesInput = (Boolean) parameters.getParameterValue(WizardParameterName.DATACONTEXT_INCLUDES_INPUT);
    Boolean includesOutput = (Boolean) parameters.getParameterValue(WizardParameterName.DATACONTEXT_INCLUDES_OUTPUT);

    if (workflowDefinition == null)
    {
      throw new IllegalArgumentException("The processDefinition is required for the wizard \"dataContext\".");
    }
    if (Boolean.FALSE.equals(includesInput))
    {
      this.includesInput = false;
    }
    if (Boolean.FALSE.equals(includesOutput))
    {
      this.includesOutput = false;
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
    return InsertionMode.INSERT_AFTER_CURSOR;
  }

  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_DataContext_Label();
  }

  @Override
  public Nomenclature<String> getNomenclature()
  {
    Nomenclature<String> nomenclature = new Nomenclature<>();
    for (WfbVariableDeclarationForProcess variableDeclaration : this.workflowDefinition.getDataContextVariables())
    {
      // && binds tighter than ||, so a variable qualifies if it is an input and inputs are
      // included, or if it is an output and outputs are included. A variable that is both is added
      // once. Example: with includesInput false, an input-only variable is skipped, while an
      // input-and-output variable is still listed.
      if (this.includesInput && variableDeclaration.isInputParameter() || this.includesOutput && variableDeclaration.isOutputParameter())
      {
        String variableName = variableDeclaration.getName();
        // The inserted value wraps the name as a placeholder and the shown label is the bare name:
        // "amount" gives value "${amount}" and label "amount".
        nomenclature.addItemValue("${" + variableName + "}", variableName);
      }
    }
    return nomenclature;
  }
}
