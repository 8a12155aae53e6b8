/*
 * Collects the origin level, destination level and link needed to create a JoinTableContext.
 * buildContext returns null whenever any of these or the link's table is missing. The static build
 * methods resolve the link from a source member toward a target level, and fall back to an empty
 * builder when that link does not go through a link table. buildContext asks
 * JoinTableContextHelper for the context, source and target fields and turns its ternary detection
 * into the node list and the origin index.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures.utils;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * A builder for {@link JoinTableContext}.
 */
public final class JoinTableContextBuilder
{

  /**
   * All three stay null in the empty builder, which buildContext treats as having no link table.
   */
  private final DimensionLevel originLevel;
  private final DimensionLevel destinationLevel;
  private final DimensionLink link;

  /**
   * Used only when the link does not go through a link table; its buildContext returns null.
   */
  private JoinTableContextBuilder()
  {
    originLevel = null;
    destinationLevel = null;
    link = null;
  }

  public JoinTableContextBuilder(DimensionLevel originLevel, DimensionLevel destinationLevel,
          DimensionLink link)
  {
    this.originLevel = originLevel;
    this.destinationLevel = destinationLevel;
    this.link = link;
  }

  public static JoinTableContextBuilder build(Member sourceMember, Member targetMember)
  {
    return JoinTableContextBuilder.build(sourceMember, targetMember.getLevel());
  }

  public static JoinTableContextBuilder build(Member sourceMember, DimensionLevel targetLevel)
  {
    final HDimensionLink dimensionLink = (HDimensionLink) sourceMember.getLinkForTargetLevel(targetLevel);
    final DimensionLevel sourceLevel = sourceMember.getLevel();

    if (!dimensionLink.isLinkedByLinkTable())
    {
      return new JoinTableContextBuilder();
    }
    else
    {
      return new JoinTableContextBuilder(sourceLevel, targetLevel, dimensionLink);
    }

  }

  /**
   * Build the context.
   *
   * @return the context, or null if the levels or the link table are missing
   */
  public JoinTableContext buildContext()
  {
    if (originLevel == null || destinationLevel == null || link == null)
    {
      return null;
    }

    AdaptationTable linkTable = this.link.getLinkTable();

    if (linkTable == null)
    {
      return null;
    }

    JoinTableContextHelper ternaryHelper = new JoinTableContextHelper(originLevel, destinationLevel, linkTable);
    TNode contextNode = ternaryHelper.getContextNode();
    TNode sourceNode = ternaryHelper.getSourceNode();
    TNode targetNode = ternaryHelper.getTargetNode();
    // Recursion is read from the origin level only.
    boolean isJoinRecursive = this.originLevel.isRecursive();

    // Nodes are ordered context, source, target; without a context field the list has two entries
    // and JoinTableContext treats it as binary.
    List<TNode> linkNodes = new ArrayList<TNode>();

    if (contextNode != null)
    {
      linkNodes.add(contextNode);
    }
    linkNodes.add(sourceNode);
    linkNodes.add(targetNode);

    // Index 1 marks the source field as the origin. Every other case uses 0, which
    // JoinTableContext reads as the ternary-context case when the list has three nodes.
    int originIndex = ternaryHelper.isTernaryIntermediate() ? 1 : 0;

    return new JoinTableContext(linkTable, linkNodes, originIndex,
            isJoinRecursive);

  }

}
