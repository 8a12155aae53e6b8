package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;
import java.util.List;

/**
 * The call of the {@code "@password-input"} built-in component call.
 */
@EBXInternalAPI
public interface PasswordInputCall extends UIWidgetCall
{
  /** The name of the {@code "@password-input"} built-in component function. */
  String NAME = "@password-input";

  /** The type of the {@code "@password-input"} built-in component call. */
  Type.FunctionType TYPE = UIWidgetCall.createType(Collections.emptyList());

  /**
   * Builds a new instance of {@code "@password-input"} built-in component call.
   *
   * @param node
   *     evaluates to the node to display by the widget
   * @param editorDisabled
   *     evaluates to a boolean that indicates whether the widget is in a read-only mode or not
   *
   * @return a new instance of {@code "@password-input"} built-in component call
   */
  static Expression.CallExpression getInstance(
    final Expression node,
    final Expression editorDisabled)
  {
    // The node and editorDisabled arguments come from the shared widget helper. TYPE was created
    // with an empty extra list, so nothing is appended to them.
    final List<Argument> params = UIWidgetCall.getInstanceParameters(node, editorDisabled);
    // newBuiltin takes its arguments as varargs, so the list is converted to an array sized
    // exactly params.size().
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }
}
