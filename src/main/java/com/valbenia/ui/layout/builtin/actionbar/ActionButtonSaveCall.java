package com.valbenia.ui.layout.builtin.actionbar;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * Call built-in {@code ActionButtonSaveCall}.
 * 
 *
 */
@EBXInternalAPI
public interface ActionButtonSaveCall {

  /** Name of the built-in call. */
  public static final String NAME = "@action-button-save";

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
    // Arguments follow TYPE: label first, isDefault second. isDefault is string-typed, and its
    // declaration carries the literal "false" as a fourth argument. The value here is an
    // expression rather than a Java boolean.
    return BuiltinUtils.newBuiltin(NAME,
        BuiltinUtils.nonNullArgument(PARAM_LABEL, label),
        BuiltinUtils.nonNullArgument(PARAM_IS_DEFAULT, isDefault));
  }

}
