/*
 * Picks the entry of a language-keyed map that matches the resolver context's locale. The map
 * parameter is resolved and then looked up with the locale's language tag, for example "en-US" or
 * "fr". The chosen entry's value is returned, merged with both the map result and the entry
 * result. getInstance exposes one shared instance.
 */
package com.valbenia.ui.layout.resolver.context;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.context.LocalizedCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Built-in resolver for {@link LocalizedCall}.
 */
public final class LocalizedResolver implements BuiltinResolver<Object> {

  /**
   * Get the singleton instance.
   */
  public static LocalizedResolver getInstance() {
    return INSTANCE;
  }

  private static final LocalizedResolver INSTANCE = new LocalizedResolver();

  private LocalizedResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return LocalizedCall.TYPE;
  }

  @Override
  public ResolutionResult<Object> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // The raw-type cast is unchecked: it assumes the map parameter resolves to a map whose keys
    // are language tags and whose values are ResolutionResult objects. The lookup key must match a
    // tag exactly, so a locale of fr-FR is not matched by an entry keyed "fr".
    ResolutionResult<Map<String, ResolutionResult<?>>> map = (ResolutionResult) ResolverUtils
        .getParameter(aParameterMap, LocalizedCall.PARAM_MAP).get();

    // Get the appropriate entry
    ResolutionResult<?> result = map.getValue().get(aResolverContext.getLocale().toLanguageTag());

    // Success
    return ResolutionResult.merge(result.getValue(), map, result);
  }

}
