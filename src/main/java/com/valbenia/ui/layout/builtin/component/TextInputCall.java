/*
 * Describes the "@text-input" builtin as a widget call. Its five own parameters (height, width,
 * isMultiline, background, foreground) go to UIWidgetCall.createType, which appends the shared
 * node and editorDisabled declarations to build TYPE. getInstance starts from UIWidgetCall's node
 * and editorDisabled arguments, then appends one argument per own parameter before building the
 * call expression.
 */
package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;
import java.util.List;

/** @exclude */
@EBXInternalAPI
public interface TextInputCall extends UIWidgetCall {

  String NAME = "@text-input";
  ParameterDeclaration HEIGHT =
      new ParameterDeclaration("height", Type.NumberType.getInstance(), false, null);
  ParameterDeclaration WIDTH =
      new ParameterDeclaration("width", Type.NumberType.getInstance(), false, null);
  ParameterDeclaration IS_MULTI_LINE =
      new ParameterDeclaration("isMultiline", Type.BooleanType.getInstance(), false, null);
  ParameterDeclaration BACKGROUND =
      new ParameterDeclaration("background", Type.StringType.getInstance(), false, null);
  ParameterDeclaration FOREGROUND =
      new ParameterDeclaration("foreground", Type.StringType.getInstance(), false, null);

  /**
   * The declared order is height, width, isMultiline, background, foreground, node,
   * editorDisabled, because the shared declarations are appended after these five.
   */
  Type.FunctionType TYPE =
      UIWidgetCall.createType(Arrays.asList(HEIGHT, WIDTH, IS_MULTI_LINE, BACKGROUND, FOREGROUND));

  static Expression.CallExpression getInstance(
      Expression node,
      Expression editorDisabled,
      Expression height,
      Expression width,
      Expression isMultiLine,
      Expression background,
      Expression foreground) {

    // The helper returns a fresh ArrayList, so the adds below can extend it. Arguments end up
    // ordered node, editorDisabled, height, width, isMultiline, background, foreground, which
    // differs from the order in TYPE.
    List<Argument> params = UIWidgetCall.getInstanceParameters(node, editorDisabled);
    params.add(BuiltinUtils.nonNullArgument(HEIGHT, height));
    params.add(BuiltinUtils.nonNullArgument(WIDTH, width));
    params.add(BuiltinUtils.nonNullArgument(IS_MULTI_LINE, isMultiLine));
    params.add(BuiltinUtils.nonNullArgument(BACKGROUND, background));
    params.add(BuiltinUtils.nonNullArgument(FOREGROUND, foreground));
    // The collected list is turned into an array to fill newBuiltin's argument list.
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }

}
