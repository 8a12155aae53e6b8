/*
 * Declares "$is-user-in-role", which takes a role name as a string and returns a boolean.
 * getInstance turns the given Java string into a literal expression and pairs it with PARAM_ROLE.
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
public interface IsUserInRoleCall {

  String NAME = "$is-user-in-role";
  /**
   * Passes true as the third constructor argument, the same as InputParameterCall's declaration.
   */
  ParameterDeclaration PARAM_ROLE =
      new ParameterDeclaration("role", Type.StringType.getInstance(), true, null);
  Type.FunctionType TYPE =
      new Type.FunctionType(Collections.singletonList(PARAM_ROLE), Type.BooleanType.getInstance());

  static Expression.CallExpression getInstance(String role) {
    return BuiltinUtils.newBuiltin(NAME,
        BuiltinUtils.nonNullArgument(PARAM_ROLE, new Expression.LiteralExpression(role)));
  }

}
