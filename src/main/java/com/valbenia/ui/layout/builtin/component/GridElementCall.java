package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@grid-element"} built-in component call.
 */
@EBXInternalAPI
public interface GridElementCall
{
  /** The name of the {@code "@grid-element"} built-in component function. */
  String NAME = "@grid-element";

  /** The {@code x} function parameter declaration. */
  ParameterDeclaration PARAM_X = new ParameterDeclaration("x", Type.NumberType.getInstance(), true, null);

  /** The {@code y} function parameter declaration. */
  ParameterDeclaration PARAM_Y = new ParameterDeclaration("y", Type.NumberType.getInstance(), true, null);

  /** The {@code width} function parameter declaration. */
  ParameterDeclaration PARAM_WIDTH = new ParameterDeclaration("width", Type.NumberType.getInstance(), true, null);

  /** The {@code height} function parameter declaration. */
  ParameterDeclaration PARAM_HEIGHT = new ParameterDeclaration("height", Type.NumberType.getInstance(), true, null);

  /** The {@code hAlign} function parameter declaration. */
  ParameterDeclaration PARAM_HORIZONTAL_ALIGN = new ParameterDeclaration("hAlign", Type.StringType.getInstance(), false, null);

  /** The {@code vAlign} function parameter declaration. */
  ParameterDeclaration PARAM_VERTICAL_ALIGN = new ParameterDeclaration("vAlign", Type.StringType.getInstance(), false, null);

  /** The {@code content} function parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The type of the {@code "@grid-element"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_X, PARAM_Y, PARAM_WIDTH, PARAM_HEIGHT, PARAM_HORIZONTAL_ALIGN, PARAM_VERTICAL_ALIGN, PARAM_CONTENT), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@grid-element"} built-in component call.
   *
   * @param row
   *     evaluates to the vertical position of the element in the grid
   * @param column
   *     evaluates to the horizontal position of the element in the grid
   * @param width
   *     evaluates to the width of the element in the grid
   * @param height
   *     evaluates to the height of the element in the grid
   * @param horizontalAlign
   *     evaluates to a string that represents the horizontal alignment
   * @param verticalAlign
   *     evaluates to a string that represents the vertical alignment
   * @param content
   *     evaluates to the content of the element
   *
   * @return a new instance of {@code "@grid-element"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression row,
    final Expression column,
    final Expression width,
    final Expression height,
    final Expression horizontalAlign,
    final Expression verticalAlign,
    final Expression content)
  {
    // row is the vertical position and column the horizontal one, so row binds to PARAM_Y and
    // column to PARAM_X. The method takes row first, but x is listed first here to follow TYPE.
    // Swapping the two pairings would transpose the element in the grid. x, y, width and height
    // are the declarations created with true as their third argument, unlike the alignments and
    // content.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_X, column),
      BuiltinUtils.nonNullArgument(PARAM_Y, row),
      BuiltinUtils.nonNullArgument(PARAM_WIDTH, width),
      BuiltinUtils.nonNullArgument(PARAM_HEIGHT, height),
      BuiltinUtils.nonNullArgument(PARAM_HORIZONTAL_ALIGN, horizontalAlign),
      BuiltinUtils.nonNullArgument(PARAM_VERTICAL_ALIGN, verticalAlign),
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }
}
