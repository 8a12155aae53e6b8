package com.valbenia.ui.layout.resolver;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.definition.Type;

import java.util.Map;

/**
 * This is the representation of built-in functions in EBX.
 */
public interface BuiltinResolver<T> {

  /**
   * Returns a {@link Type.FunctionType} describing the parameters of the function.
   *
   * @return the type of the function.
   */
  Type.FunctionType getType();

  /**
   * Applies the function to the given parameters' values.
   *
   * @param aContext resolution context
   * @param aParameterMap function parameters
   * @return a {@link ResolutionResult} to get the object value
   */
  ResolutionResult<T> apply(
      ResolverContext aContext, Map<String, Lazy<ResolutionResult<?>>> aParameterMap);
}
