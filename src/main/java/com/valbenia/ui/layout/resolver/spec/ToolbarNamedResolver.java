/*
 * Resolves the named-toolbar builtin call into a ResolvedToolbar.NamedToolbar that holds the
 * string from the name parameter. The name's result is merged into the returned one.
 */
package com.valbenia.ui.layout.resolver.spec;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.spec.ToolbarNamedCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedToolbar;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * An {@link BuiltinResolver} which implements the {@link ToolbarNamedCall}.
 */
public final class ToolbarNamedResolver implements BuiltinResolver<ResolvedToolbar.NamedToolbar>
{
  private static final ToolbarNamedResolver INSTANCE = new ToolbarNamedResolver();

  /**
   * @return the instance of this singleton.
   */
  public static ToolbarNamedResolver getInstance()
  {
    return INSTANCE;
  }

  /**
   * Private so that getInstance hands out the only object this class creates.
   */
  private ToolbarNamedResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return ToolbarNamedCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedToolbar.NamedToolbar> apply(ResolverContext context,
                                              Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    // The name parameter is forced here and retyped to String by an unchecked raw cast; a null
    // name is passed to NamedToolbar unchanged.
    ResolutionResult<String> name = (ResolutionResult) ResolverUtils.getParameterString(parameterMap, ToolbarNamedCall.PARAM_NAME).get();
    return ResolutionResult.merge(new ResolvedToolbar.NamedToolbar(name.getValue()), name);
  }
}
