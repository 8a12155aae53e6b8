package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@form-group"} built-in component call.
 */
@EBXInternalAPI
public interface FormGroupCall
{
  /** The name of the {@code "@form-group"} built-in component function. */
  String NAME = "@form-group";

  /** The {@code node} parameter declaration. */
  ParameterDeclaration PARAM_NODE = new ParameterDeclaration("node", Type.NodeType.getInstance(), false, null);

  /** The {@code label} parameter declaration. */
  ParameterDeclaration PARAM_LABEL = new ParameterDeclaration("label", Type.StringType.getInstance(), false, null);

  /** The {@code description} parameter declaration. */
  ParameterDeclaration PARAM_DESCRIPTION = new ParameterDeclaration("description", Type.StringType.getInstance(), false, null);

  /** The {@code open} parameter declaration. */
  ParameterDeclaration PARAM_OPEN = new ParameterDeclaration("open", Type.BooleanType.getInstance(), false, null);

  /** The {@code content} parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The type of the {@code "@form-group"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_NODE, PARAM_LABEL, PARAM_DESCRIPTION, PARAM_OPEN, PARAM_CONTENT), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@form-group"} built-in component call.
   *
   * @param node
   *     evaluates to the node to display
   * @param label
   *     evaluates to a string that will represent the label of the group
   * @param description
   *     evaluates to a string that will represent the description of the group
   * @param open
   *     evaluates to a boolean that indicates whether the group is open or not
   * @param content
   *     evaluates to the content of the group
   *
   * @return a new instance of {@code "@form-group"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression node,
    final Expression label,
    final Expression description,
    final Expression open,
    final Expression content)
  {
    // Arguments follow the declaration order of TYPE: node, label, description, open, content.
    // Keep this list and TYPE in step when adding a parameter, because each expression is paired
    // here with the declaration it belongs to.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_NODE, node),
      BuiltinUtils.nonNullArgument(PARAM_LABEL, label),
      BuiltinUtils.nonNullArgument(PARAM_DESCRIPTION, description),
      BuiltinUtils.nonNullArgument(PARAM_OPEN, open),
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }
}
