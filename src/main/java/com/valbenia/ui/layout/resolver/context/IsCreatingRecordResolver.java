/*
 * Reports, as a Boolean result, whether the resolver context is creating a record. The call takes
 * no parameters and the map is not read. One shared instance is exposed through getInstance, and
 * getType returns IsCreatingRecordCall.TYPE.
 */
package com.valbenia.ui.layout.resolver.context;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.context.IsCreatingRecordCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;

import java.util.Map;

/**
 * Built-in resolver for {@link IsCreatingRecordCall}.
 */
public final class IsCreatingRecordResolver implements BuiltinResolver<Boolean> {

  /**
   * Get the singleton instance.
   */
  public static IsCreatingRecordResolver getInstance() {
    return INSTANCE;
  }

  private static final IsCreatingRecordResolver INSTANCE = new IsCreatingRecordResolver();

  private IsCreatingRecordResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return IsCreatingRecordCall.TYPE;
  }

  @Override
  public ResolutionResult<Boolean> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Boolean.valueOf boxes the flag into the cached TRUE or FALSE constant. Nothing is merged
    // because no parameter is evaluated.
    return ResolutionResult.getInstance(Boolean.valueOf(aResolverContext.isCreatingRecord()));
  }

}
