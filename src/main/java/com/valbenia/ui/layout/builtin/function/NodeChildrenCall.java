package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * `$node-children` built-in call function.
 * <p>
 * Builds an array expression corresponding to the children node expressions of a node.
 */
@EBXInternalAPI
public interface NodeChildrenCall
{
  /**
   * The name of the `$node-children` built-in call function.
   */
  String NAME = "$node-children";

  /**
   * The `node` argument.
   * @see Type.NodeType
   */
  ParameterDeclaration PARAM_NODE =
    new ParameterDeclaration("node", Type.NodeType.getInstance(), true, null);

  /**
   * The `$node-children` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Collections.singletonList(PARAM_NODE),
      new Type.ArrayType(Type.NodeType.getInstance()));

  /**
   * Builds a `$node-children` function call.
   *
   * @param node an expression that resolves to a node.
   * @return the `$node-children` function call
   */
  static Expression.CallExpression getInstance(Expression node)
  {
    // The single node argument is mandatory. The result is declared as an array of nodes, one per
    // child, rather than a single node.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_NODE, node));
  }
}
