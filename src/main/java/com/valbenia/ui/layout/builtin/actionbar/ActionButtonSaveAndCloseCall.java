package com.valbenia.ui.layout.builtin.actionbar;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * Call built-in {@code ActionButtonSaveAndClose}.
 * 
 *
 */
@EBXInternalAPI
public interface ActionButtonSaveAndCloseCall {

  /** Name of the built-in call. */
  public static final String NAME = "@action-button-save-close";

  /** Declaration of parameter {@code label}. */
  public static final ParameterDeclaration PARAM_LABEL =
      new ParameterDeclaration("label", Type.StringType.getInstance(), false, null);

  /** Declaration of parameter {@code isDefault}. */
  public static final ParameterDeclaration PARAM_IS_DEFAULT =
      new ParameterDeclaration("isDefault", Type.StringType.getInstance(), false,
          new Expression.LiteralExpression("false"));

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = new Type.FunctionType(
      Arrays.asList(PARAM_LABEL, PARAM_IS_DEFAULT),
      Type.ComponentType.getInstance());

  /**
   * Return an instance of this built-in call.
   * 
   * @param label value for parameter {@code label}.
   * @param isDefault value for parameter {@code isDefault}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression label, Expression isDefault) {
    // label and isDefault are passed in TYPE's order. isDefault is declared string-typed, and its
    // declaration holds the literal "false". Callers hand over an expression such as a string
    // literal, not a Java boolean.
    return BuiltinUtils.newBuiltin(NAME,
        BuiltinUtils.nonNullArgument(PARAM_LABEL, label),
        BuiltinUtils.nonNullArgument(PARAM_IS_DEFAULT, isDefault));
  }

}
