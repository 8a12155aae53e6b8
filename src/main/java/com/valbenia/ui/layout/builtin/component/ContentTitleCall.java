package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * Call built-in {@code ContentTitleCall}.
 * 
 *
 */
@EBXInternalAPI
public interface ContentTitleCall {

  /** Name of the built-in call. */
  public static final String NAME = "@content-title";

  /** Declaration of parameter {@code label}. */
  public static final ParameterDeclaration PARAM_LABEL =
      new ParameterDeclaration("label", Type.StringType.getInstance(), true, null);

  /** Declaration of parameter {@code hAlign}. */
  public static final ParameterDeclaration PARAM_HORIZONTAL_ALIGN =
      new ParameterDeclaration("hAlign", Type.StringType.getInstance(), false, null);

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = new Type.FunctionType(
      Arrays.asList(PARAM_LABEL, PARAM_HORIZONTAL_ALIGN),
      Type.ComponentType.getInstance());

  /**
   * Return an instance of this built-in call.
   * 
   * @param node value for parameter {@code label}.
   * @param horizontalAlign value for parameter {@code hAlign}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression node, Expression horizontalAlign) {
    // The value named node fills the label parameter. That parameter is the only one among these
    // built-ins declared with true as its third argument. hAlign is string-typed and has no
    // default expression. The order matches TYPE.
    return BuiltinUtils.newBuiltin(NAME,
        BuiltinUtils.nonNullArgument(PARAM_LABEL, node),
        BuiltinUtils.nonNullArgument(PARAM_HORIZONTAL_ALIGN, horizontalAlign));
  }

}
