/*
 * Reports, as a Boolean result, whether the resolver context is duplicating a record. The call
 * takes no parameters and the map is not read. One shared instance is exposed through getInstance,
 * and getType returns IsDuplicatingRecordCall.TYPE.
 */
package com.valbenia.ui.layout.resolver.context;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.context.IsDuplicatingRecordCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;

import java.util.Map;

/**
 * Built-in resolver for {@link IsDuplicatingRecordCall}.
 */
public final class IsDuplicatingRecordResolver implements BuiltinResolver<Boolean> {

  /**
   * Get the singleton instance.
   */
  public static IsDuplicatingRecordResolver getInstance() {
    return INSTANCE;
  }

  private static final IsDuplicatingRecordResolver INSTANCE = new IsDuplicatingRecordResolver();

  private IsDuplicatingRecordResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return IsDuplicatingRecordCall.TYPE;
  }

  @Override
  public ResolutionResult<Boolean> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Boolean.valueOf boxes the flag into the cached TRUE or FALSE constant. The result is built
    // from the flag alone because no parameter result exists to merge.
    return ResolutionResult.getInstance(Boolean.valueOf(aResolverContext.isDuplicatingRecord()));
  }

}
