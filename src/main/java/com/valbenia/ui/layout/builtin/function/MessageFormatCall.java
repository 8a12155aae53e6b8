package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `@message-format` built-in call function.
 * <p>
 * Formats a pattern using the given values.
 * <ul>
 * <li>{@code pattern} A string used as the pattern to format.</li>
 * <li>{@code arguments} The values used to fill placeholders.</li>
 * </ul>
 */
@EBXInternalAPI
public interface MessageFormatCall
{
  /**
   * The name of the `@message-format` built-in call function.
   */
  String NAME = "@message-format";

  /**
   * The `pattern` parameter. (String expression. Mandatory.)
   */
  ParameterDeclaration PARAM_PATTERN =
    new ParameterDeclaration("pattern", Type.StringType.getInstance(), true, null);

  /**
   * The `arguments` parameter. (Array expression. Optional.)
   * @see Type.ComponentType
   */
  ParameterDeclaration PARAM_ARGUMENTS =
    new ParameterDeclaration("arguments", new Type.ArrayType(Type.ComponentType.getInstance()), false, null);

  /**
   * The `@message-format` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_PATTERN, PARAM_ARGUMENTS),
      Type.StringType.getInstance());

  /**
   * Builds a `@message-format` function call.
   *
   * @param pattern the format pattern.
   * @param arguments the argument values that appear in the output string.
   * @return the `@message-format` function call
   */
  static Expression.CallExpression getInstance(Expression pattern, Expression arguments)
  {
    // Arguments follow TYPE's order, pattern then arguments. Unlike the other calls here, the name
    // starts with '@' rather than '$'. The pattern is mandatory and the arguments array is
    // optional. Each array item is typed as any component, and the call's result is a string.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_PATTERN, pattern),
      BuiltinUtils.nonNullArgument(PARAM_ARGUMENTS, arguments));
  }
}
