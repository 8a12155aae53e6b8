package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@grid"} built-in component call.
 */
@EBXInternalAPI
public interface GridCall
{
  /** The name of the {@code "@grid"} built-in component function. */
  String NAME = "@grid";

  /** The {@code itemSpacing} function parameter declaration. */
  ParameterDeclaration PARAM_ITEM_SPACING = new ParameterDeclaration("itemSpacing", Type.NumberType.getInstance(), false, new Expression.LiteralExpression("0"));

  /** The {@code content} function parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The type of the {@code "@grid"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_ITEM_SPACING, PARAM_CONTENT), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@grid"} built-in component call.
   *
   * @param itemSpacing
   *     evaluates to the spacing between items in the grid
   * @param content
   *     evaluates to the content of the grid
   *
   * @return a new instance of {@code "@grid"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression itemSpacing,
    final Expression content)
  {
    // Two arguments, in TYPE order: itemSpacing, then content. As in the "@flow" call, the
    // itemSpacing declaration carries the literal "0".
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_ITEM_SPACING, itemSpacing),
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }
}
