package com.valbenia.ui.layout.builtin.actionbar;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * Call built-in {@code ActionBarDefaultCall}.
 * 
 *
 */
@EBXInternalAPI
public interface ActionBarDefaultCall {

  /** Name of the built-in call. */
  public static final String NAME = "@action-bar-default";

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = new Type.FunctionType(Collections.emptyList(),
      Type.ComponentType.getInstance());

  /**
   * Return an instance of this built-in call.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance() {
    // No arguments are passed, which matches the empty parameter list in TYPE, and the result is a
    // component. A parameter added to TYPE would need a matching argument here.
    return BuiltinUtils.newBuiltin(NAME);
  }

}
