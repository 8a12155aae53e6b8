package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * `$concat` built-in call function.
 * <p>
 * Creates and returns a new array that's the result of joining the elements from all the arrays
 * in the input array.
 */
@EBXInternalAPI
public interface ConcatCall
{
  /**
   * The name of the `$concat` function call.
   */
  String NAME = "$concat";

  /**
   * The `arrays` parameter.
   */
  ParameterDeclaration PARAM_ARRAYS =
    new ParameterDeclaration(
      "arrays",
      new Type.ArrayType(
        new Type.ArrayType(
          Type.ComponentType.getInstance())),
      true,
      null);

  /**
   * The `$concat` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Collections.singletonList(PARAM_ARRAYS),
      new Type.ArrayType(
        Type.ComponentType.getInstance()));

  /**
   * Builds a `$concat` function call.
   *
   * @param arrays an array which contains all array elements to concatenate.
   * @return the `$concat` function call
   */
  static Expression.CallExpression getInstance(Expression arrays)
  {
    // The single, mandatory argument must itself hold arrays, since PARAM_ARRAYS is an array of
    // arrays of components. The result flattens one level, so [[a, b], [c]] gives [a, b, c].
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_ARRAYS, arrays));
  }
}
