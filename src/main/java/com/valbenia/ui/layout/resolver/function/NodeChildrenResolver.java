/*
 * Resolves the node-children builtin call. It takes one Node parameter and reads the schema
 * children of that node's schema node. For each child it returns a new Node with the parent's
 * value context getter and object key. Only the path differs: the parent's path extended by the
 * last step of the child's path in the adaptation.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.NodeChildrenCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An {@link BuiltinResolver} which implements the {@link NodeChildrenCall}.
 */
public final class NodeChildrenResolver implements BuiltinResolver<List<Node>>
{
  private static final NodeChildrenResolver INSTANCE = new NodeChildrenResolver();

  /**
   * @return the instance of this singleton.
   */
  public static NodeChildrenResolver getInstance()
  {
    return INSTANCE;
  }

  private NodeChildrenResolver()
  {}

  @Override
  public Type.FunctionType getType()
  {
    return NodeChildrenCall.TYPE;
  }

  @Override
  public ResolutionResult<List<Node>> apply(ResolverContext resolverContext,
                                            Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    // Forcing the lazy parameter evaluates it here; the raw cast is unchecked, so a value of
    // another type fails only at the assignment on the next line.
    ResolutionResult<Node> nodeResult = (ResolutionResult) ResolverUtils.getParameterOrNode(parameterMap, NodeChildrenCall.PARAM_NODE).get();
    Node node = nodeResult.getValue();

    SchemaNode[] nodeChildren = node.getTNode().getNodeChildren();
    // The list is sized to the child count, and a node with no schema children yields an empty
    // list.
    List<Node> result = new ArrayList<>(nodeChildren.length);
    for (SchemaNode nodeChild : nodeChildren)
    {
      // Only the last step is appended, so each child sits exactly one step below the parent:
      // parent path P and step s give P.add(s).
      Step lastStep = nodeChild.getPathInAdaptation().getLastStep();
      Node newNode = new Node(node.getValueContextGetter(), node.getObjectKey(), node.getPath().add(lastStep));
      result.add(newNode);
    }

    // Merging the parent's result carries its resolution details onto the child list.
    return ResolutionResult.merge(result, nodeResult);
  }
}
