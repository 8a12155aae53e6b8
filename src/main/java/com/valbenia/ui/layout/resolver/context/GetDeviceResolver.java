/*
 * Resolves the device built-in call by returning the device held by the resolver context, wrapped
 * in a ResolutionResult. The parameter map is never read. getInstance hands out one shared
 * instance, and getType reports GetDeviceCall.TYPE as the function type.
 */
package com.valbenia.ui.layout.resolver.context;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.context.GetDeviceCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;

import java.util.Map;

/**
 * Built-in resolver for {@link GetDeviceCall}.
 */
public final class GetDeviceResolver implements BuiltinResolver<String> {

  /**
   * Get the singleton instance.
   */
  public static GetDeviceResolver getInstance() {
    return INSTANCE;
  }

  /**
   * The constructor is private, so this field holds the only instance this class creates.
   */
  private static final GetDeviceResolver INSTANCE = new GetDeviceResolver();

  private GetDeviceResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return GetDeviceCall.TYPE;
  }

  @Override
  public ResolutionResult<String> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate device
    return ResolutionResult.getInstance(aResolverContext.getDevice());
  }

}
