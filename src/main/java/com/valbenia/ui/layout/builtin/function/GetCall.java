package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$get` built-in call function.
 * <p>
 * Accesses an object property using an object and a string containing the path of the property.
 */
@EBXInternalAPI
public interface GetCall
{
  /**
   * The name of the `$get` function call.
   */
  String NAME = "$get";

  /**
   * The `object` argument. (Object expression. Mandatory.)
   * @see Type.ComponentType
   */
  ParameterDeclaration PARAM_OBJECT =
    new ParameterDeclaration("object", Type.ComponentType.getInstance(), true, null);

  /**
   * The `path` argument. (String expression. Mandatory.)
   */
  ParameterDeclaration PARAM_PATH =
    new ParameterDeclaration("path", Type.StringType.getInstance(), true, null);

  /**
   * The `$get` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_OBJECT, PARAM_PATH),
      Type.ComponentType.getInstance());

  /**
   * Builds a `$get` function call.
   *
   * @param object the object from which to get the property value.
   * @param path the expression containing the property path.
   * @return the `$get` function call
   */
  static Expression.CallExpression getInstance(Expression object, Expression path)
  {
    // Arguments follow TYPE's order, object then path. Unlike the item name of $forEach, the path
    // is taken as an expression, so it need not be a string literal. Both are declared mandatory,
    // and the result is typed as any component.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_OBJECT, object),
      BuiltinUtils.nonNullArgument(PARAM_PATH, path));
  }
}
