package com.valbenia.ui.layout.builtin.actionbar;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * Call built-in {@code ActionBarCustomCall}.
 *
 */
@EBXInternalAPI
public interface ActionBarCustomCall {

  /** Name of the built-in call. */
  public static final String NAME = "@action-bar-custom";

  /** Declaration of parameter {@code start}. */
  public static final ParameterDeclaration PARAM_START =
      new ParameterDeclaration("start", Type.ComponentType.getInstance(), false, null);

  /** Declaration of parameter {@code middle}. */
  public static final ParameterDeclaration PARAM_MIDDLE =
      new ParameterDeclaration("middle", Type.ComponentType.getInstance(), false, null);

  /** Declaration of parameter {@code end}. */
  public static final ParameterDeclaration PARAM_END =
      new ParameterDeclaration("end", Type.ComponentType.getInstance(), false, null);

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = new Type.FunctionType(
      Arrays.asList(PARAM_START, PARAM_MIDDLE, PARAM_END),
      Type.ComponentType.getInstance());

  /**
   * Return an instance of this built-in call.
   * 
   * @param start value for parameter {@code start}.
   * @param middle value for parameter {@code middle}.
   * @param end value for parameter {@code end}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression start,
      Expression middle,
      Expression end) {
    // Arguments are passed in the same order as the parameter list in TYPE: start, middle, end.
    // Each value is handed over together with its own declaration. All three slots are
    // component-typed, and none of the declarations carries a default expression. Reordering these
    // arguments without reordering TYPE would put the two out of step.
    return BuiltinUtils.newBuiltin(NAME,
        BuiltinUtils.nonNullArgument(PARAM_START, start),
        BuiltinUtils.nonNullArgument(PARAM_MIDDLE, middle),
        BuiltinUtils.nonNullArgument(PARAM_END, end));
  }

}
