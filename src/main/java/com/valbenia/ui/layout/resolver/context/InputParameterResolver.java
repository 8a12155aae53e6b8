/*
 * Looks up an input parameter of the resolver context by a name that is itself resolved from the
 * call's name parameter. The name is evaluated first and its value is passed to the context's
 * getInputParameter. The value found is then combined with the name result through
 * ResolutionResult.merge. getInstance exposes one shared instance.
 */
package com.valbenia.ui.layout.resolver.context;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.context.InputParameterCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Built-in resolver for {@link InputParameterCall}.
 */
public final class InputParameterResolver implements BuiltinResolver<String> {

  /**
   * Get the singleton instance.
   */
  public static InputParameterResolver getInstance() {
    return INSTANCE;
  }

  private static final InputParameterResolver INSTANCE = new InputParameterResolver();

  private InputParameterResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return InputParameterCall.TYPE;
  }

  /**
   * The name parameter is forced with get() before the context is queried, so any failure while
   * evaluating the name surfaces before a lookup happens. The name result is merged into the
   * returned result alongside the context's value, since it is the only parameter this call
   * evaluates.
   */
  @Override
  public ResolutionResult<String> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate and check name
    ResolutionResult<String> name =
        ResolverUtils.getParameterString(aParameterMap, InputParameterCall.PARAM_NAME).get();

    // Get input parameter
    return ResolutionResult.merge(aResolverContext.getInputParameter(name.getValue()), name);
  }

}
