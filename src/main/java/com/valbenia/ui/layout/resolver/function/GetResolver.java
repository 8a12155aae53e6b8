/*
 * Reads a property from an object by a relative path. The object parameter is resolved with
 * ResolverUtils.getParameterOrNode. The path string is parsed with Path.parse, must be relative,
 * and has its first element removed by getSubPath(1). LayoutUtils.getProperty then fetches the
 * property from the resolved object result. getInstance exposes one shared instance.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.schema.Path;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.LayoutUtils;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.GetCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Built-in resolver for {@link GetCall}.
 */
public final class GetResolver implements BuiltinResolver<Object> {

  /**
   * Get the singleton instance.
   */
  public static GetResolver getInstance() {
    return INSTANCE;
  }

  private static final GetResolver INSTANCE = new GetResolver();

  private GetResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return GetCall.TYPE;
  }

  /**
   * Only the result of getProperty is returned; the path-string result is not merged into it. The
   * unchecked cast treats that result as a ResolutionResult of Object.
   */
  @Override
  @SuppressWarnings("unchecked")
  public ResolutionResult<Object> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Get the target object
    ResolutionResult<?> object =
        ResolverUtils.getParameterOrNode(aParameterMap, GetCall.PARAM_OBJECT).get();

    // Retrieve the path
    ResolutionResult<String> pathStringResult =
        ResolverUtils.getParameterString(aParameterMap, GetCall.PARAM_PATH).get();
    String pathString = pathStringResult.getValue();

    // Check that the path is relative
    Path path = Path.parse(pathString);
    // An absolute path is rejected with a ResolutionException that quotes the path text.
    if (!path.isRelative()) {
      throw new ResolutionException("Path must be relative: '" + pathString + "'");
    }

    // Transform relative path to path relative to the current object
    Path pathWithoutSelf = path.getSubPath(1);

    // Retrieve property
    return (ResolutionResult<Object>) LayoutUtils.getProperty(object, pathWithoutSelf);
  }

}
