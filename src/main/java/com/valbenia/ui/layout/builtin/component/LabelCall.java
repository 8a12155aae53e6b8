package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * The call of the {@code "@label"} built-in component call.
 */
@EBXInternalAPI
public interface LabelCall
{
  /** The name of the {@code "@label"} built-in component function. */
  String NAME = "@label";

  /** The {@code node} parameter declaration. */
  ParameterDeclaration PARAM_NODE = new ParameterDeclaration("node", Type.NodeType.getInstance(), false, null);

  /** The type of the {@code "@label"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Collections.singletonList(PARAM_NODE), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@label"} built-in component call.
   *
   * @param node
   *     evaluates to the schema node associated with the label
   *
   * @return a new instance of {@code "@label"} built-in component call
   */
  static Expression.CallExpression getInstance(final Expression node)
  {
    // The node expression is the sole argument, matching the single-parameter TYPE. Unlike
    // "@form-row", no label string is passed here.
    return BuiltinUtils.newBuiltin(NAME, BuiltinUtils.nonNullArgument(PARAM_NODE, node));
  }
}
