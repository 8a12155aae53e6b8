/*
 * Declares "$input-parameter", a builtin that takes one string parameter and returns a string.
 * getInstance wraps a plain Java string in a literal expression before pairing it with that
 * parameter.
 */
package com.valbenia.ui.layout.builtin.context;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/** @exclude */
@EBXInternalAPI
public interface InputParameterCall {

  String NAME = "$input-parameter";
  /**
   * The declaration is named "role" and passes true as its third constructor argument, where the
   * component declarations pass false.
   */
  ParameterDeclaration PARAM_NAME =
      new ParameterDeclaration("role", Type.StringType.getInstance(), true, null);
  Type.FunctionType TYPE = new Type.FunctionType(Collections.singletonList(PARAM_NAME), Type.StringType.getInstance());

  static Expression.CallExpression getInstance(String role) {
    return BuiltinUtils.newBuiltin(NAME,
        BuiltinUtils.nonNullArgument(PARAM_NAME, new Expression.LiteralExpression(role)));
  }

}
