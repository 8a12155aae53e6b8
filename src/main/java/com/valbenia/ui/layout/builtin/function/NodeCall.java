package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$node` built-in call function.
 * <p>
 * Builds a node expression.
 */
@EBXInternalAPI
public interface NodeCall
{
  /**
   * The name of the `$node` built-in call function.
   */
  String NAME = "$node";

  /**
   * The `base` parameter. (Any node expression. Mandatory.)
   * @see Type.NodeType
   */
  ParameterDeclaration PARAM_BASE =
    new ParameterDeclaration("base", Type.NodeType.getInstance(), true, null);

  /**
   * The `mandatory` parameter. (Any boolean expression. Optional.)
   * @see Type.BooleanType
   */
  ParameterDeclaration PARAM_MANDATORY =
    new ParameterDeclaration("mandatory", Type.BooleanType.getInstance(), false, null);

  /**
   * The `label` parameter. (Any string expression. Optional.)
   */
  ParameterDeclaration PARAM_LABEL =
    new ParameterDeclaration("label", Type.StringType.getInstance(), false, null);

  /**
   * The `description` parameter. (Any string expression. Optional.)
   */
  ParameterDeclaration PARAM_DESCRIPTION =
    new ParameterDeclaration("description", Type.StringType.getInstance(), false, null);

  /**
   * The `widget` parameter. (Any component expression. Optional.)
   */
  ParameterDeclaration PARAM_WIDGET =
    new ParameterDeclaration("widget", Type.ComponentType.getInstance(), false, null);

  /**
   * The `$node` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_BASE, PARAM_MANDATORY, PARAM_LABEL, PARAM_DESCRIPTION, PARAM_WIDGET),
      Type.NodeType.getInstance()
    );

  /**
   * Builds a `$node` function call.
   *
   * @param base a node expression pointing to a node.
   * @param mandatory whether the field is mandatory.
   * @param label the string label of the node.
   * @param description the string description of the node.
   * @param widget a component which renders the field value, or the node itself.
   * @return the `$node` function call
   */
  static Expression.CallExpression getInstance(
    Expression base,
    Expression mandatory,
    Expression label,
    Expression description,
    Expression widget)
  {
    // Five arguments are passed, in TYPE's order: base, mandatory, label, description, widget. The
    // method parameters use the same order, so adding or moving a parameter means changing the
    // declaration list, the signature and this call together. Only base is mandatory. The call is
    // typed as a node, the same as base, so one $node call can serve as the base of another.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_BASE, base),
      BuiltinUtils.nonNullArgument(PARAM_MANDATORY, mandatory),
      BuiltinUtils.nonNullArgument(PARAM_LABEL, label),
      BuiltinUtils.nonNullArgument(PARAM_DESCRIPTION, description),
      BuiltinUtils.nonNullArgument(PARAM_WIDGET, widget));
  }
}
