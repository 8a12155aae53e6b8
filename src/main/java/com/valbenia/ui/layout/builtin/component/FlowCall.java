package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@flow"} built-in component call.
 */
@EBXInternalAPI
public interface FlowCall
{
  /** The name of the {@code "@flow"} built-in component function. */
  String NAME = "@flow";

  /** The {@code direction} parameter declaration. */
  ParameterDeclaration PARAM_DIRECTION = new ParameterDeclaration("direction", Type.StringType.getInstance(), false, null);

  /** The {@code itemSpacing} parameter declaration. */
  ParameterDeclaration PARAM_ITEM_SPACING = new ParameterDeclaration("itemSpacing", Type.NumberType.getInstance(), false, new Expression.LiteralExpression("0"));

  /** The {@code content} parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The type of the {@code "@flow"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_DIRECTION, PARAM_ITEM_SPACING, PARAM_CONTENT), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@flow"} built-in component call.
   *
   * @param direction
   *     evaluates to a string that represents the direction of the flow
   * @param itemSpacing
   *     evaluates to the spacing between items in the flow
   * @param content
   *     evaluates to the content of the flow
   *
   * @return a new instance of {@code "@flow"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression direction,
    final Expression itemSpacing,
    final Expression content)
  {
    // Arguments follow the order of the parameters in TYPE: direction, itemSpacing, content. Only
    // the itemSpacing declaration carries a literal, "0"; the direction and content declarations
    // carry null.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_DIRECTION, direction),
      BuiltinUtils.nonNullArgument(PARAM_ITEM_SPACING, itemSpacing),
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }
}
