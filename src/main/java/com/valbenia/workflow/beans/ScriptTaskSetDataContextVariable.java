/*
 * Holds one string parameter, variableValue, for a built-in script task, and rejects it in
 * checkInputParameters with an OperationException when StringUtils.isEmpty holds for it.
 */
package com.valbenia.workflow.beans;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ScriptTaskBeanContext;

@EBXReflection
public final class ScriptTaskSetDataContextVariable extends ScriptTaskBuiltIn
{
  public final String getVariableValue()
  {
    return variableValue;
  }

  public final void setVariableValue(String variableValue)
  {
    this.variableValue = variableValue;
  }

  private String variableValue;

  @Override
  protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
  {
  }

  @Override
  protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
  {
    // The error is built from the localized variable-value label, so the message names the
    // parameter that is missing.
    if (StringUtils.isEmpty(variableValue))
    {
      throw OperationException.createError(WorkflowErrorMessages
          .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Script_SetDataContextVariable_Properties_VariableValue_Label()));
    }
  }
}
