package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;
import java.util.List;

/**
 * The call of the {@code "@radiobutton"} built-in component call.
 */
@EBXInternalAPI
public interface RadioButtonCall
{
  /** The name of the {@code "@radiobutton"} built-in component function. */
  String NAME = "@radiobutton";

  /** The type of the {@code "@radiobutton"} built-in component call. */
  Type.FunctionType TYPE = UIWidgetWithEnumerationItemCall.createType(Collections.emptyList());

  /**
   * Builds a new instance of {@code "@radiobutton"} built-in component call.
   *
   * @param node
   *     evaluates to the node to display by the widget
   * @param editorDisabled
   *     evaluates to a boolean that indicates whether the widget is in a read-only mode or not
   * @param label
   *     evaluates to a string that represents the label displayed for the item
   * @param index
   *     evaluates to a number that represents the index of the item
   * @param specificNomenclature
   *     evaluates to a specific nomenclature to use instead of the default one
   *
   * @return a new instance of {@code "@radiobutton"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression node,
    final Expression editorDisabled,
    final Expression label,
    final Expression index,
    final Expression specificNomenclature)
  {
    // All five arguments come from the enumeration-item helper. TYPE was created with an empty
    // extra list, so none is added here.
    final List<Argument> params =
      UIWidgetWithEnumerationItemCall.getInstanceParameters(node, editorDisabled, label, index, specificNomenclature);
    // The list is converted to an array for the varargs newBuiltin call.
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }
}
