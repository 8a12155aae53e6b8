package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The call of the {@code "@radio-group"} built-in component call.
 */
@EBXInternalAPI
public interface RadioButtonGroupCall
{
  /** The name of the {@code "@radio-group"} built-in component function. */
  String NAME = "@radio-group";

  /** The {@code columnsNumber} parameter declaration. */
  ParameterDeclaration COLUMNS_NUMBER = new ParameterDeclaration("columnsNumber", Type.NumberType.getInstance(), false, null);

  /** The type of the {@code "@radio-group"} built-in component call. */
  Type.FunctionType TYPE = UIWidgetWithEnumerationCall.createType(Collections.singletonList(COLUMNS_NUMBER));

  /**
   * Builds a new instance of {@code "@radio-group"} built-in component call.
   *
   * @param node
   *     evaluates to the node to display by the widget
   * @param editorDisabled
   *     evaluates to a boolean that indicates whether the widget is in a read-only mode or not
   * @param columnsNumber
   *     evaluates to the number of displayed columns
   * @param specificNomenclature
   *     evaluates to a specific nomenclature to use instead of the default one
   *
   * @return a new instance of {@code "@radio-group"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression node,
    final Expression editorDisabled,
    final Expression columnsNumber,
    final Expression specificNomenclature)
  {
    // The helper's list is copied into a new ArrayList so the column argument can be added without
    // altering the list that was returned.
    final ArrayList<Argument> params = new ArrayList<>(UIWidgetWithEnumerationCall.getInstanceParameters(node, editorDisabled, specificNomenclature));
    // columnsNumber is the one declaration specific to this call, the extra declaration given to
    // createType. It is appended after the shared node, editorDisabled and nomenclature arguments.
    params.add(BuiltinUtils.nonNullArgument(COLUMNS_NUMBER, columnsNumber));
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }
}
