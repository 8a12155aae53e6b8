/*
 * Declares the "@widget" builtin, which takes a node and a readonly flag and yields a component.
 * TYPE lists the two parameters in that order, and getInstance builds a call whose arguments
 * follow the same order.
 */
package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/** @exclude */
@EBXInternalAPI
public interface WidgetCall {

  String NAME = "@widget";
  ParameterDeclaration PARAM_NODE =
      new ParameterDeclaration("node", Type.NodeType.getInstance(), false, null);
  /**
   * Carries a literal "false" expression as its fourth constructor argument, where PARAM_NODE
   * passes null.
   */
  ParameterDeclaration PARAM_READONLY =
      new ParameterDeclaration("readonly", Type.BooleanType.getInstance(), false,
          new Expression.LiteralExpression("false"));
  Type.FunctionType TYPE =
      new Type.FunctionType(Arrays.asList(PARAM_NODE, PARAM_READONLY), Type.ComponentType.getInstance());

  static Expression.CallExpression getInstance(Expression node, Expression readonly) {
    return BuiltinUtils.newBuiltin(NAME, BuiltinUtils.nonNullArgument(PARAM_NODE, node),
        BuiltinUtils.nonNullArgument(PARAM_READONLY, readonly));
  }

}
