package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * The call of the {@code "@nomenclature-item"} built-in component.
 */
@EBXInternalAPI
public interface NomenclatureItemCall
{
  /** The name of the {@code "@nomenclature-item"} built-in component function. */
  String NAME = "@nomenclature-item";

  /** The {@code "value"} parameter declaration. */
  ParameterDeclaration VALUE = new ParameterDeclaration("value", Type.StringType.getInstance(), true, null);

  /** The {@code "label"} parameter declaration. */
  ParameterDeclaration LABEL = new ParameterDeclaration("label", Type.StringType.getInstance(), true, null);

  /** The type of the {@code "@nomenclature-item"} built-in component. */
  Type.FunctionType TYPE = new Type.FunctionType(
    Arrays.asList(VALUE, LABEL),
    Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@nomenclature-item"} built-in component call.
   *
   * @param value
   *     the expression that evaluates to the nomenclature item value
   * @param label
   *    the expression that evaluates to the nomenclature item label
   *
   * @return a new instance of {@code "@nomenclature-item"} component call
   */
  static Expression.CallExpression getInstance(
    final Expression value,
    final Expression label)
  {
    // VALUE and LABEL are both declared with true as their third argument. They are passed value
    // first and label second, as in TYPE.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(VALUE, value),
      BuiltinUtils.nonNullArgument(LABEL, label));
  }
}
