/*
 * Declares "$localized", a builtin with a single "map" parameter and a component result.
 * getInstance accepts only an object expression and pairs it with that parameter to form the call.
 */
package com.valbenia.ui.layout.builtin.context;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.PropertyDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;
import java.util.Collections;

/** @exclude */
@EBXInternalAPI
public interface LocalizedCall {

  String NAME = "$localized";
  /**
   * The map is typed as an object with two properties: "locale", a string, and "value", a
   * component.
   */
  ParameterDeclaration PARAM_MAP =
      new ParameterDeclaration(
          "map",
          new Type.ObjectType(
              Arrays.asList(
                  new PropertyDeclaration("locale", Type.StringType.getInstance()),
                  new PropertyDeclaration("value", Type.ComponentType.getInstance()))),
          true,
          null);
  Type.FunctionType TYPE =
      new Type.FunctionType(Collections.singletonList(PARAM_MAP), Type.ComponentType.getInstance());

  static Expression.CallExpression getInstance(Expression.ObjectExpression map) {
    return BuiltinUtils.newBuiltin(NAME, BuiltinUtils.nonNullArgument(PARAM_MAP, map));
  }

}
