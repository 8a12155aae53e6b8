package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$if` built-in call function.
 * <p>
 * Execute an "If-Then-Else" expression.
 * <p>
 * The call is executed as follows :
 * <ul>
 * <li>If the condition expression is true, returns the "Then" expression</li>
 * <li>If the condition expression is false, returns the "Else" expression</li>
 * </ul>
 */
@EBXInternalAPI
public interface IfCall
{
  /**
   * The name of the `$if` built-in call function.
   */
  String NAME = "$if";

  /**
   * The `condition` parameter. (Any boolean expression. Mandatory)
   * @see Type.BooleanType
   */
  ParameterDeclaration PARAM_CONDITION = new ParameterDeclaration("condition", Type.BooleanType.getInstance(), true, null);

  /**
   * The `then` parameter. (Any component expression. Optional)
   * @see Type.ComponentType
   */
  ParameterDeclaration PARAM_THEN = new ParameterDeclaration("then", Type.ComponentType.getInstance(), false, null);

  /**
   * The `else` parameter. (Any component expression. Optional)
   * @see Type.ComponentType
   */
  ParameterDeclaration PARAM_ELSE = new ParameterDeclaration("else", Type.ComponentType.getInstance(), false, null);

  /**
   * The `$if` function type.
   */
  Type.FunctionType TYPE = new Type.FunctionType(Arrays.asList(PARAM_CONDITION, PARAM_THEN, PARAM_ELSE), Type.ComponentType.getInstance());

  /**
   * Builds an `$if` function call.
   *
   * @param condition the condition expression of the "If" expression.
   * @param then the "Then" expression  of the "If" expression. This expression is executed if the condition is true.
   * @param elseExpression the "Else" expression of the "If" expression. This expression is executed if the condition is false.
   * @return the `$if` function call
   */
  static Expression.CallExpression getInstance(Expression condition, Expression then, Expression elseExpression)
  {
    // Arguments follow TYPE's order: condition, then, else. The parameter is named elseExpression
    // because else is a reserved word in Java. Only the condition is mandatory, and then and else
    // are optional. Both branches and the result are typed as component, so either branch can be
    // returned.
    return BuiltinUtils.newBuiltin(NAME, BuiltinUtils.nonNullArgument(PARAM_CONDITION, condition), BuiltinUtils.nonNullArgument(PARAM_THEN, then), BuiltinUtils.nonNullArgument(PARAM_ELSE, elseExpression));
  }
}
