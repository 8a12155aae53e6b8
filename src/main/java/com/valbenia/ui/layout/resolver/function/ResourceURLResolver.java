/*
 * Resolves the resource URL builtin call into a URL string built from a path, a resource type name
 * and a module. An empty path returns a null value before the type and module parameters are
 * forced. Otherwise the type name is mapped to a ResourceType and the context's getURLForResource
 * builds the URL. The type, module and path results are merged into the returned result.
 */
package com.valbenia.ui.layout.resolver.function;

import com.daldador.base.misc.StringUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.ResourceType;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.ResourceURLCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * An {@link BuiltinResolver} which implements the {@link ResourceURLCall}.
 */
public final class ResourceURLResolver implements BuiltinResolver<String>
{
  private static final ResourceURLResolver INSTANCE = new ResourceURLResolver();

  /**
   * @return the instance of this singleton.
   */
  public static ResourceURLResolver getInstance()
  {
    return INSTANCE;
  }

  private ResourceURLResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return ResourceURLCall.TYPE;
  }

  @Override
  public ResolutionResult<String> apply(ResolverContext resolverContext,
                                        Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    ResolutionResult<String> pathResult = (ResolutionResult) ResolverUtils.getParameterString(parameterMap, ResourceURLCall.PARAM_PATH).get();
    String path = pathResult.getValue();
    // In this case the returned result is a fresh one, so nothing from pathResult is merged into
    // it.
    if (StringUtils.isEmpty(path))
    {
      return ResolutionResult.getInstance(null);
    }

    ResolutionResult<String> typeResult = (ResolutionResult) ResolverUtils.getParameterString(parameterMap, ResourceURLCall.PARAM_TYPE).get();
    String typeString = typeResult.getValue();
    ResourceType type;
    // The null check comes first because a switch on a null String throws NullPointerException.
    if (typeString != null)
    {
      // Matching is exact and case-sensitive: only "image" gives IMAGE, while "Image", "css" or
      // null all give JSCRIPT.
      switch (typeString)
      {
        case "image":
          type = ResourceType.IMAGE;
          break;
        default:
          type = ResourceType.JSCRIPT;
          break;
      }
    }
    else
    {
      type = ResourceType.JSCRIPT;
    }

    ResolutionResult<String> module = (ResolutionResult) ResolverUtils.getParameterString(parameterMap, ResourceURLCall.PARAM_MODULE).get();

    return ResolutionResult.merge(resolverContext.getURLForResource(type, module.getValue(), path),
                                  typeResult,
                                  module,
                                  pathResult);
  }
}
