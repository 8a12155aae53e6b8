/*
 * Resolves the default-toolbar builtin call by returning
 * ResolvedToolbar.DefaultToolbar.getInstance(). It reads neither the context nor any parameter.
 */
package com.valbenia.ui.layout.resolver.spec;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.spec.ToolbarDefaultCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedToolbar;
import com.valbenia.ui.layout.resolver.BuiltinResolver;

import java.util.Map;

/**
 * An {@link BuiltinResolver} which implements the {@link ToolbarDefaultCall}.
 */
public final class ToolbarDefaultResolver implements BuiltinResolver<ResolvedToolbar.DefaultToolbar>
{
  /**
   * Shared resolver; the private constructor makes this the only object the class creates.
   */
  private static final ToolbarDefaultResolver INSTANCE = new ToolbarDefaultResolver();

  /**
   * @return the instance of this singleton.
   */
  public static ToolbarDefaultResolver getInstance()
  {
    return INSTANCE;
  }

  private ToolbarDefaultResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return ToolbarDefaultCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedToolbar.DefaultToolbar> apply(ResolverContext context,
                                                Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    // Since no parameter is forced, nothing is merged and the result wraps only the toolbar.
    return ResolutionResult.getInstance(ResolvedToolbar.DefaultToolbar.getInstance());
  }
}
