package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@tab"} built-in component call.
 */
@EBXInternalAPI
public interface TabCall
{
  /** The name of the {@code "@tab"} built-in component function. */
  String NAME = "@tab";

  /** The {@code title} parameter declaration. */
  ParameterDeclaration PARAM_TITLE = new ParameterDeclaration("title", Type.StringType.getInstance(), false, null);

  /** The {@code description} parameter declaration. */
  ParameterDeclaration PARAM_DESCRIPTION = new ParameterDeclaration("description", Type.StringType.getInstance(), false, null);

  /** The {@code content} parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The {@code node} parameter declaration. */
  ParameterDeclaration PARAM_NODE = new ParameterDeclaration("node", Type.NodeType.getInstance(), false, null);

  /** The type of the {@code "@tab"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_TITLE, PARAM_DESCRIPTION, PARAM_CONTENT, PARAM_NODE), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@tab"} built-in component call.
   *
   * @param title
   *     evaluates to a string representing the tab title
   * @param description
   *     evaluates to a string representing the tab description
   * @param content
   *     evaluates to the content of the tab
   * @param node
   *     evaluates to the node associated with the tab
   *
   * @return a new instance of {@code "@tab"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression title,
    final Expression description,
    final Expression content,
    final Expression node)
  {
    // Each expression is paired with its own declaration. title and description are strings, node
    // is a schema node and content is a component, matching the types given in the declarations
    // above.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_TITLE, title),
      BuiltinUtils.nonNullArgument(PARAM_DESCRIPTION, description),
      BuiltinUtils.nonNullArgument(PARAM_NODE, node),
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }
}
