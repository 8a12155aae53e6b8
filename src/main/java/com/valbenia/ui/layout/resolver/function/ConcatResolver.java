/*
 * Concatenates a list of arrays into one list. The arrays parameter is resolved as a collection,
 * and each element is passed through ResolutionResult.unwrap. Null elements are skipped, and the
 * items of every remaining collection are appended in order. A null input, or an outcome with no
 * items, yields a null result rather than an empty list.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.ConcatCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Built-in resolver for {@link ConcatCall}.
 */
public final class ConcatResolver implements BuiltinResolver<List<?>> {

  /**
   * Get the singleton instance.
   */
  public static ConcatResolver getInstance() {
    return INSTANCE;
  }

  private static final ConcatResolver INSTANCE = new ConcatResolver();

  private ConcatResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return ConcatCall.TYPE;
  }

  @Override
  public ResolutionResult<List<?>> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate arrays
    ResolutionResult<Collection<?>> arraysResult =
        ResolverUtils.getParameterList(aParameterMap, ConcatCall.PARAM_ARRAYS).get();
    Collection<?> arrays = arraysResult.getValue();

    // Process arrays
    if (arrays == null) {
      // Returns a bare null result without merging the arrays result.
      return ResolutionResult.getInstance(null);
    }
    List<Object> filteredArrays = new ArrayList<>();
    for (Object arrayObject : arrays) {
      // Unwrapping comes first so the null and collection checks below see the unwrapped value. A
      // null element contributes nothing.
      arrayObject = ResolutionResult.unwrap(arrayObject);
      if (arrayObject == null) {
        continue;
      }
      if (!(arrayObject instanceof Collection)) {
        // A single non-collection element, such as a string, aborts the whole concatenation even
        // when the other elements are valid.
        throw new ResolutionException("Concat only accepts arrays as parameters");
      }
      filteredArrays.addAll((Collection<?>) arrayObject);
    }
    // For example, [[1, 2], null, [3]] gives [1, 2, 3]. By contrast, [null, []] collects no items
    // and so returns a null result, not an empty list.
    if (filteredArrays.isEmpty()) {
      return ResolutionResult.getInstance(null);
    }

    // Success
    return ResolutionResult.merge(filteredArrays, arraysResult);
  }

}
