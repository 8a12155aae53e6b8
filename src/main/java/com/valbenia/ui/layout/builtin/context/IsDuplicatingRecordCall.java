/*
 * Declares "$is-duplicating-record", a parameterless builtin whose function type returns a
 * boolean. getInstance builds the matching call expression with no arguments.
 */
package com.valbenia.ui.layout.builtin.context;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/** @exclude */
@EBXInternalAPI
public interface IsDuplicatingRecordCall {

  String NAME = "$is-duplicating-record";
  Type.FunctionType TYPE = new Type.FunctionType(Collections.emptyList(), Type.BooleanType.getInstance());

  static Expression.CallExpression getInstance() {
    return BuiltinUtils.newBuiltin(NAME);
  }

}
