/*
 * Declares "$get-device", a builtin with no parameters whose function type returns a string.
 * getInstance builds the matching call expression with no arguments.
 */
package com.valbenia.ui.layout.builtin.context;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/** @exclude */
@EBXInternalAPI
public interface GetDeviceCall {

  String NAME = "$get-device";
  Type.FunctionType TYPE = new Type.FunctionType(Collections.emptyList(), Type.StringType.getInstance());

  static Expression.CallExpression getInstance() {
    return BuiltinUtils.newBuiltin(NAME);
  }

}
