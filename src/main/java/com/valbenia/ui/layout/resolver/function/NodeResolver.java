/*
 * Resolves the node builtin call into a Node built from a base node plus a mandatory flag, a
 * label, a description and widget content. Each parameter is forced through its lazy wrapper. The
 * widget's content is extracted with ResolverUtils.getContent, and the five values go to the Node
 * constructor. All five parameter results are merged into the returned result.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.NodeCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * An {@link BuiltinResolver} which implements the {@link NodeCall}.
 */
public final class NodeResolver implements BuiltinResolver<Node>
{
  private static final NodeResolver INSTANCE = new NodeResolver();

  /**
   * @return the instance of this singleton.
   */
  public static NodeResolver getInstance()
  {
    return INSTANCE;
  }

  private NodeResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return NodeCall.TYPE;
  }

  @Override
  public ResolutionResult<Node> apply(ResolverContext resolverContext,
                                      Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    ResolutionResult<Node> base = (ResolutionResult) ResolverUtils.getParameterOrNode(parameterMap, NodeCall.PARAM_BASE).get();
    ResolutionResult<Boolean> mandatory = (ResolutionResult) ResolverUtils.getParameterBoolean(parameterMap, NodeCall.PARAM_MANDATORY).get();
    ResolutionResult<String> label = (ResolutionResult) ResolverUtils.getParameterString(parameterMap, NodeCall.PARAM_LABEL).get();
    ResolutionResult<String> description = (ResolutionResult) ResolverUtils.getParameterString(parameterMap, NodeCall.PARAM_DESCRIPTION).get();
    // The widget is read untyped because the Node takes only its content, which getContent unwraps
    // on the next line.
    ResolutionResult<?> widget = ResolverUtils.getParameter(parameterMap, NodeCall.PARAM_WIDGET).get();
    ResolutionResult<ResolvedComponent> widgetContent = ResolverUtils.getContent(widget);

    // The merge lists the widget parameter's own result rather than widgetContent, so the widget
    // as resolved, not the extracted content, is what gets merged.
    return ResolutionResult.merge(new Node(base.getValue(),
                                           mandatory.getValue(),
                                           label.getValue(),
                                           description.getValue(),
                                           widgetContent.getValue()),
                                  base,
                                  mandatory,
                                  label,
                                  description,
                                  widget);
  }
}
