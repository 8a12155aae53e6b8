package com.valbenia.cce.view.hierarchy.actions.procedures.utils;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.schema.SchemaNode;
import com.valbenia.view.hierarchy.dimension.DimensionLinkContext;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a helper utility to calculate a LinkTableContext from a DimensionLevel
 * origin, a DimensionLevel destination and the DimensionLink between those two levels.
 */
final class LinkTableContextBuilder {
  private final DimensionLevel originLevel;
  private final DimensionLevel destinationLevel;
  private final DimensionLink link;

  LinkTableContextBuilder(DimensionLevel originLevel, DimensionLevel destinationLevel,
      DimensionLink link) {
    this.originLevel = originLevel;
    this.destinationLevel = destinationLevel;
    this.link = link;
  }

  /**
   * Calculates a `LinkTableContext` for a procedure being executed on a link table.
   */
  public LinkTableContext buildContext() {
    // If any of the three inputs is missing, no context is built and callers get null.
    if ((originLevel == null) || (destinationLevel == null) || (link == null)) {
      return null;
    }
    // Assumes the link is an HDimensionLink; any other implementation fails here with a
    // ClassCastException.
    DimensionLinkContext context = ((HDimensionLink) link).getContext();

    TNode contextLinkField = context.getContextLinkField();
    List<TNode> intermediateLinkFields = context.getIntermediateLinkFields();
    TNode sourceLinkField = context.getSourceLinkField();

    // The target table holds the link fields when the levels are linked by it
    AdaptationTable linkTable =
        context.isLinkedByTargetTable() ? context.getTargetTable() : context.getLinkTable();
    if (linkTable == null) {
      return null;
    }
    // The node order is the context field, then any intermediate fields, then the source field. A
    // link that is neither bi-linked nor tri-linked holds only the source field.
    List<TNode> linkNodes = new ArrayList<>();
    if (context.isBiLinked()) {
      linkNodes.add(contextLinkField);
      linkNodes.add(sourceLinkField);
    } else if (context.isTriLinkedOrMore()) {
      linkNodes.add(contextLinkField);
      linkNodes.addAll(intermediateLinkFields);
      linkNodes.add(sourceLinkField);
    } else {
      linkNodes.add(sourceLinkField);
    }

    // The origin index is the position of the origin link field in linkNodes. For example, a
    // bi-linked origin equal to the source field gives index 1. The loop keeps the last matching
    // position.
    SchemaNode originLinkField = link.getOriginLinkField();
    int originIndex = -1;
    for (int i = 0; i < linkNodes.size(); i++) {
      if (originLinkField.equals(linkNodes.get(i))) {
        originIndex = i;
      }
    }
    // If the origin field is not one of the link fields, there is no context to build.
    if (originIndex == -1) {
      return null;
    }
    return new LinkTableContext(linkTable, linkNodes, originIndex);
  }
}
