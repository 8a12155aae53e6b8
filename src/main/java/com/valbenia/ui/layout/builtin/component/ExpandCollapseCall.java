package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * Call built-in {@code ExpandCollapseCall}.
 * 
 *
 */
@EBXInternalAPI
public interface ExpandCollapseCall {

  /** Name of the built-in call. */
  public static final String NAME = "@expand-collapse";

  /** Declaration of parameter {@code label}. */
  public static final ParameterDeclaration PARAM_LABEL =
      new ParameterDeclaration("label", Type.StringType.getInstance(), false, null);

  /** Declaration of parameter {@code collapsed}. */
  public static final ParameterDeclaration PARAM_IS_COLLAPSED =
      new ParameterDeclaration("collapsed", Type.BooleanType.getInstance(), false,
          new Expression.LiteralExpression("false"));

  /** Declaration of parameter {@code content}. */
  public static final ParameterDeclaration PARAM_CONTENT =
      new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = new Type.FunctionType(
      Arrays.asList(PARAM_IS_COLLAPSED,
          PARAM_LABEL,
          PARAM_CONTENT),
      Type.ComponentType.getInstance());

  /**
   * Return an instance of this built-in call.
   * 
   * @param label value for parameter {@code label}.
   * @param isCollapsed value for parameter {@code collapsed}.
   * @param content value for parameter {@code content}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression label,
      Expression isCollapsed,
      Expression content) {
    // Each value is handed over together with its own declaration object. collapsed is
    // boolean-typed, and its declaration carries the literal "false". The declarations of label
    // and content carry no default expression. content is component-typed, so another layout
    // component can be nested here.
    return BuiltinUtils.newBuiltin(NAME,
        BuiltinUtils.nonNullArgument(PARAM_LABEL, label),
        BuiltinUtils.nonNullArgument(PARAM_IS_COLLAPSED, isCollapsed),
        BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }

}
