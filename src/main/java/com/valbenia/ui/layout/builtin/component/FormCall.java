package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * The call of the {@code "@form"} built-in component call.
 */
@EBXInternalAPI
public interface FormCall
{
  /** The name of the {@code "@form"} built-in component function. */
  String NAME = "@form";

  /** The {@code content} parameter declaration. */
  ParameterDeclaration PARAM_CONTENT = new ParameterDeclaration("content", Type.ComponentType.getInstance(), false, null);

  /** The type of the {@code "@form"} built-in component call. */
  Type.FunctionType TYPE = new Type.FunctionType(Collections.singletonList(PARAM_CONTENT), Type.ComponentType.getInstance());

  /**
   * Builds a new instance of {@code "@form"} built-in component call.
   *
   * @param content
   *     evaluates to a component that will represent the main content of the form
   *
   * @return a new instance of {@code "@form"} built-in component call
   */
  static Expression.CallExpression getInstance(final Expression content)
  {
    // The content expression is the only argument, matching the one-element parameter list that
    // TYPE builds with Collections.singletonList.
    return BuiltinUtils.newBuiltin(NAME,
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }
}
