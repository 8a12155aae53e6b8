/*
 * Decides whether a schema node is hidden for a given use (content, filter, meta or sort),
 * channel, view and operation scope. isHiddenForContext checks the cases in a fixed order: first
 * whether the node is a table or record node, then the use, the channel, the table's default view
 * and the other views. Each helper walks from the node up through its parents, stops before the
 * root, and returns as soon as one node's view properties hide it.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.SessionChannel;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.valbenia.rest.internal.util.OperationScope;

/**
 * Enumeration used in the model context to describe the visibility of the nodes.
 *
 * 
 */
public enum VisibilityContext {
  CONTENT, FILTER, META, SORT;

  public static boolean isHiddenForContext(SessionChannel aChannel, TNode aNode, VisibilityContext aVisibility, boolean isDefaultView, OperationScope aScope) {

    // Any node that is neither a table node nor a table occurrence node is never hidden.
    if (!aNode.isTableNode() && !aNode.isTableOccurrenceNode()) {
      return false;
    }

    if (META == aVisibility) {
      return false;
    }

    // Filtering depends only on the search policy, so the channel and view checks below never
    // apply to it.
    if (FILTER == aVisibility) {
      return HiddenInSearchPolicy.ALWAYS == getHiddenInSearchPolicyUntilRoot(aNode);
    }

    // For the data services channel, only the data services flag decides, so the default-view and
    // views rules below are skipped.
    if (SessionChannel.DATASERVICES == aChannel) {
      // Hidden in data services on the node or one of its ancestors.
      return isHiddenInDataServicesUntilRoot(aNode);
    }

    final TNode tableTNode = aNode.getTableTNode();
    // A table hidden in its default view hides the node for every remaining use, even outside the
    // default view.
    if (tableTNode != null && tableTNode.isHiddenInDefaultView()) {
      return true;
    }

    if (CONTENT == aVisibility || SORT == aVisibility) {
      // Check if it's hidden in the default view, otherwise go on and see if it's hidden in other views.
      if (isDefaultView && isHiddenUntilRoot(aNode)) {
        return true;
      }

      // Other views are not checked for records and their fields.
      if ((aScope == OperationScope.RECORD) || (aScope == OperationScope.FIELD)) {
        return false;
      }

      if (isHiddenInViewsUntilRoot(aNode)) {
        return true;
      }
    }
    return false;
  }

  private static boolean isHiddenUntilRoot(TNode aNode) {
    TNode currentNode = aNode;
    // The root's own view properties are never read, because the loop ends when it reaches the
    // root.
    while (!currentNode.isRoot()) {
      final DefaultViewProperties view = currentNode.getDefaultViewProperties();
      if (view != null && view.isHidden()) {
        return true;
      }
      currentNode = currentNode.getParent();
    }
    return false;
  }

  private static boolean isHiddenInViewsUntilRoot(TNode aNode) {
    TNode currentNode = aNode;
    while (!currentNode.isRoot()) {
      final DefaultViewProperties view = currentNode.getDefaultViewProperties();
      if (view != null && view.getHiddenInViewsPolicy().isAlwaysHiddenInViews()) {
        return true;
      }
      currentNode = currentNode.getParent();
    }
    return false;
  }

  public static HiddenInSearchPolicy getHiddenInSearchPolicyUntilRoot(TNode aNode) {
    TNode currentNode = aNode;
    while (!currentNode.isRoot()) {
      final DefaultViewProperties view = currentNode.getDefaultViewProperties();
      if (view != null && HiddenInSearchPolicy.ALWAYS == view.getHiddenInSearchPolicy()) {
        return HiddenInSearchPolicy.ALWAYS;
      }
      currentNode = currentNode.getParent();
    }
    // If neither the node nor any ancestor below the root says ALWAYS, the node's own policy is
    // returned as is.
    return aNode.getHiddenInSearchPolicy();
  }

  public static boolean isHiddenInDataServicesUntilRoot(TNode aNode) {
    TNode currentNode = aNode;
    while (!currentNode.isRoot()) {
      final DefaultViewProperties view = currentNode.getDefaultViewProperties();
      if (view != null && view.isHiddenInDataServices()) {
        return true;
      }
      currentNode = currentNode.getParent();
    }
    return false;
  }
}
