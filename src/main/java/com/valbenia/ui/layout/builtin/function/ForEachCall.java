package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$forEach` built-in call function.
 * <p>
 * Iterates an array expression, executes a body expression for each of the array items and returns the concatenation of all produced expressions.
 * <p>
 * The name of the current item is specified by an item name expression.
 */
@EBXInternalAPI
public interface ForEachCall
{
  /**
   * The name of the `$forEach` function call.
   */
  String NAME = "$forEach";

  /**
   * The `itemName` parameter. (String literal expression.)
   */
  ParameterDeclaration PARAM_ITEM_NAME =
    new ParameterDeclaration("itemName", Type.StringType.getInstance(), true, null);

  /**
   * The `array` parameter.
   */
  ParameterDeclaration PARAM_ARRAY =
    new ParameterDeclaration("array", new Type.ArrayType(Type.ComponentType.getInstance()), true, null);

  /**
   * The `body` parameter.
   */
  ParameterDeclaration PARAM_BODY =
    new ParameterDeclaration("body", Type.ComponentType.getInstance(), false, null);

  /**
   * The `$forEach` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_ITEM_NAME, PARAM_ARRAY, PARAM_BODY),
      Type.ComponentType.getInstance());

  /**
   * Builds a `$forEach` function call.
   *
   * @param array an expression which returns an array content.
   * @param itemName the name of the item variable that can be used in the content expression.
   * @param body the content expression used to generate rendering for each iterated item.
   * @return the `$forEach` function call
   */
  static Expression.CallExpression getInstance(Expression array, String itemName, Expression body)
  {
    // Only null is turned into a null argument here. An empty item name still becomes a literal,
    // unlike the operator strings of the arithmetic calls.
    final Expression itemNameExpression =
      itemName != null ? new Expression.LiteralExpression(itemName) : null;
    // The method takes array before itemName, but this call passes itemName first to match TYPE's
    // order: itemName, array, body. Keep the two orders apart when editing. The body is optional,
    // while the item name and array are mandatory.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_ITEM_NAME, itemNameExpression),
      BuiltinUtils.nonNullArgument(PARAM_ARRAY, array),
      BuiltinUtils.nonNullArgument(PARAM_BODY, body));
  }
}
