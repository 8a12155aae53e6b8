/*
 * Declares the "@tab-pane" builtin. It has a single component-typed "content" parameter and a
 * function type that returns a component, and a factory turns a content expression into a call
 * expression under that name.
 */
package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/** @exclude */
@EBXInternalAPI
public interface TabPaneCall {

  String NAME = "@tab-pane";
  ParameterDeclaration PARAM_CONTENT =
      new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);
  Type.FunctionType TYPE = new Type.FunctionType(Collections.singletonList(PARAM_CONTENT), Type.ComponentType.getInstance());

  /**
   * Pairs the content expression with PARAM_CONTENT, so the call's only argument matches the only
   * parameter in TYPE.
   */
  static Expression.CallExpression getInstance(Expression content) {
    return BuiltinUtils.newBuiltin(NAME, BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }

}
