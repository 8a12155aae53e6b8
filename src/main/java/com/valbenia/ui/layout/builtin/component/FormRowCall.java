package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@form-row"} built-in component call.
 */
@EBXInternalAPI
public interface FormRowCall
{
  /** The name of the {@code "@form-row"} built-in component function. */
  String NAME = "@form-row";

  /** The {@code node} parameter declaration. */
  ParameterDeclaration PARAM_NODE = new ParameterDeclaration("node", Type.NodeType.getInstance(), false, null);

  /** The {@code displayLabel} parameter declaration. */
  ParameterDeclaration PARAM_DISPLAY_LABEL = new ParameterDeclaration("displayLabel", Type.BooleanType.getInstance(), false, new Expression.LiteralExpression("true"));

  /** The {@code label} parameter declaration. */
  ParameterDeclaration PARAM_LABEL = new ParameterDeclaration("label", Type.StringType.getInstance(), false, null);

  /** The {@code description} parameter declaration. */
  ParameterDeclaration PARAM_DESCRIPTION = new ParameterDeclaration("description", Type.StringType.getInstance(), false, null);

  /** The {@code content} parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The type of the {@code "@form-row"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(
    Arrays.asList(PARAM_NODE, PARAM_DISPLAY_LABEL, PARAM_LABEL, PARAM_DESCRIPTION, PARAM_CONTENT),
    Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@form-row"} built-in component call.
   *
   * @param node
   *     evaluates to the node to display
   * @param displayLabel
   *     evaluates to a boolean that indicates whether the node label must be displayed or not
   * @param label
   *     evaluates to a string that will represent the label of the row
   * @param description
   *     evaluates to a string that will represent the description of the row
   * @param content
   *     evaluates to the content of the row
   *
   * @return a new instance of {@code "@form-row"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression node,
    final Expression displayLabel,
    final Expression label,
    final Expression description,
    final Expression content)
  {
    // Arguments follow the order of TYPE. Only the displayLabel declaration carries a literal,
    // "true". The label argument is a separate string expression, so a row can carry both the flag
    // and an explicit label.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_NODE, node),
      BuiltinUtils.nonNullArgument(PARAM_DISPLAY_LABEL, displayLabel),
      BuiltinUtils.nonNullArgument(PARAM_LABEL, label),
      BuiltinUtils.nonNullArgument(PARAM_DESCRIPTION, description),
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }
}
