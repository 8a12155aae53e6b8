package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;
import java.util.List;

/**
 * Call built-in {@code ColorInputCall}.
 * 
 *
 */
@EBXInternalAPI
public interface ColorInputCall extends UIWidgetCall {

  /** Name of the built-in call. */
  public static final String NAME = "@color-input";

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = UIWidgetCall.createType(Collections.emptyList());

  /**
   * Return an instance of this built-in call.
   *
   * @param node value for parameter {@code node}.
   * @param editorDisabled value for parameter {@code editorDisabled}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression node, Expression editorDisabled) {
    // Static interface methods are not inherited in Java. The UIWidgetCall prefix is therefore
    // needed even though this interface extends it. TYPE adds no parameters, so the shared ones
    // are all there is.
    List<Argument> params = UIWidgetCall.getInstanceParameters(node, editorDisabled);

    // The array is sized to the list, so the call receives node and editorDisabled in that order.
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }

}
