/*
 * Resolves a tab call into a ResolvedComponent.Tab from its title, description, node and content
 * list. An empty content list is turned into null, and a tab with neither node nor content
 * resolves to a null value. Otherwise all four parameter results are merged into the returned one.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.TabCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.List;
import java.util.Map;

public final class TabResolver implements BuiltinResolver<ResolvedComponent.Tab>
{
  private static final TabResolver INSTANCE = new TabResolver();

  public static TabResolver getInstance()
  {
    return INSTANCE;
  }

  private TabResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return TabCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedComponent.Tab> apply(
    ResolverContext resolverContext,
    Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    final ResolutionResult<String> title =
      ResolverUtils.getParameterString(parameterMap, TabCall.PARAM_TITLE).get();
    final ResolutionResult<String> description =
      ResolverUtils.getParameterString(parameterMap, TabCall.PARAM_DESCRIPTION).get();
    final ResolutionResult<Node> nodeResult =
      ResolverUtils.<Node>getParameterOrNode(parameterMap, TabCall.PARAM_NODE).get();
    final Node node = nodeResult.getValue();
    final ResolutionResult<List<ResolvedComponent>> contentResult =
      ResolverUtils.getContentList(parameterMap, TabCall.PARAM_CONTENT);
    List<ResolvedComponent> content = contentResult.getValue();
    // An empty list becomes null so the check below treats "no content" one way only, and the Tab
    // receives null rather than an empty list.
    if (content.isEmpty())
    {
      content = null;
    }
    // Title and description alone are not enough: a tab titled "A" with no node and no content
    // returns a null result.
    if ((node == null) && (content == null))
    {
      return ResolutionResult.getInstance(null);
    }
    return ResolutionResult.merge(
      new ResolvedComponent.Tab(node, title.getValue(), description.getValue(), content),
      nodeResult,
      title,
      description,
      contentResult);
  }
}
