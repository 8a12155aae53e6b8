/*
 * Builds the HTML id of a bean parameter input. It joins the UI bean's unique id for an input or
 * output prefix with the parameter's name, and the result also names the request parameter read
 * back.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

/**
 * Ids of the parameter inputs of the bean of a script task or of a condition. The same id serves
 * as the name of the request parameter that carries the value.
 */
public final class WfUIBeanScriptOrConditionAction
{
  /**
   * Input and output prefixes keep the ids distinct, so a parameter declared as both input and
   * output gets two separate request parameters.
   */
  public static final String HTML_ID_PREFIX_PARAMETER_INPUT = "_input_";
  public static final String HTML_ID_PREFIX_PARAMETER_OUTPUT = "_output_";

  private WfUIBeanScriptOrConditionAction()
  {
  }

  /**
   * For input true and parameter N, the result is getUniqueId(uiBeanId, "_input_") + N.
   */
  public static String getIdForParameter(String uiBeanId, JBSPropertyDeclaration aParameter, boolean input)
  {
    // The boolean only chooses between the two prefixes: true gives "_input_", and false always
    // gives "_output_".
    String prefix = input ? HTML_ID_PREFIX_PARAMETER_INPUT : HTML_ID_PREFIX_PARAMETER_OUTPUT;
    return WfUIBeanUtils.getUniqueId(uiBeanId, prefix) + aParameter.getName();
  }
}
