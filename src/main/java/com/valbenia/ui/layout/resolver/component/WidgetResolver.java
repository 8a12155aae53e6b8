/*
 * Resolves a widget call for a node. If the node has no widget of its own, a plain
 * ResolvedComponent.Widget is built from the node and readonly flag. If the node's widget is a
 * WidgetComponent, that component is copied with the node and flag. Any other kind of node widget
 * is rejected with a ResolutionException.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.WidgetCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

public final class WidgetResolver implements BuiltinResolver<ResolvedComponent.WidgetComponent>
{
  private static final WidgetResolver INSTANCE = new WidgetResolver();

  public static WidgetResolver getInstance()
  {
    return INSTANCE;
  }

  private WidgetResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return WidgetCall.TYPE;
  }

  @Override
  public ResolutionResult<ResolvedComponent.WidgetComponent> apply(
    final ResolverContext resolverContext,
    final Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    final ResolutionResult<Node> nodeParameter =
      ResolverUtils.<Node>getParameterOrNode(parameterMap, WidgetCall.PARAM_NODE).get();
    final Node node = nodeParameter.getValue();
    final ResolutionResult<Boolean> readonlyParameter =
      ResolverUtils.getParameterBoolean(parameterMap, WidgetCall.PARAM_READONLY).get();
    final Boolean readonly = readonlyParameter.getValue();
    // A null node is accepted and takes the same path as a node without a widget.
    final ResolvedComponent nodeWidget = (node != null) ? node.getWidget() : null;
    if (nodeWidget == null)
    {
      return ResolutionResult.merge(
        new ResolvedComponent.Widget(node, readonly),
        nodeParameter,
        readonlyParameter);
    }
    else if (nodeWidget instanceof ResolvedComponent.WidgetComponent)
    {
      // The node's own widget is never returned directly; copy is called with this call's node and
      // readonly value.
      return ResolutionResult.merge(
        ((ResolvedComponent.WidgetComponent) nodeWidget).copy(node, readonly),
        nodeParameter,
        readonlyParameter);
    }
    // Reached only when the node's widget exists but is not a WidgetComponent, and the parameter
    // results are then discarded.
    throw new ResolutionException("widget.node.widget is not a widget");
  }
}
