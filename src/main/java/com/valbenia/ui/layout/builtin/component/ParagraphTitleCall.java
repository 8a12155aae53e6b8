package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@paragraph-title"} built-in component call.
 */
@EBXInternalAPI
public interface ParagraphTitleCall
{
  /** The name of the {@code "@paragraph-title"} built-in component function. */
  String NAME = "@paragraph-title";

  /** The {@code label} parameter declaration. */
  ParameterDeclaration PARAM_LABEL = new ParameterDeclaration("label", Type.StringType.getInstance(), true, null);

  /** The {@code hAlign} parameter declaration. */
  ParameterDeclaration PARAM_HORIZONTAL_ALIGN = new ParameterDeclaration("hAlign", Type.StringType.getInstance(), false, null);

  /** The type of the {@code "@paragraph-title"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_LABEL, PARAM_HORIZONTAL_ALIGN), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@paragraph-title"} built-in component call.
   *
   * @param node
   *     evaluates to a string that represents the label of the title
   * @param horizontalAlign
   *     evaluates to a string that represents the horizontal alignment
   *
   * @return a new instance of {@code "@paragraph-title"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression node,
    final Expression horizontalAlign)
  {
    // The parameter named node is bound to PARAM_LABEL. It evaluates to the title text, a string,
    // not to a schema node. horizontalAlign fills the hAlign parameter.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_LABEL, node),
      BuiltinUtils.nonNullArgument(PARAM_HORIZONTAL_ALIGN, horizontalAlign));
  }
}
