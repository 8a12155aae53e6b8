/*
 * Base for extracting a dependency from an XML node. Subclasses implement collect, and the static
 * helpers walk only the direct children of a node. findChildNode returns the first matching
 * element or null, getChildNode turns a miss into a StagingException naming both nodes, and
 * getChildrenNodes gathers every match in document order. All three go through isElementNamed, so
 * text, comment and other non-element children never match.
 */
package com.valbenia.staging.dependency;

import com.valbenia.staging.exception.StagingException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * <p>
 * Collects the dependency of one XML node, for each node selected by an XPath expression in
 * {@link StgXmlDependencyCollector#onNodes(String, StgXmlNodeDependencyCollector)}.
 * </p>
 * <p>
 * Child nodes are matched by their local name, element nodes only.
 * </p>
 */
public abstract class StgXmlNodeDependencyCollector
{

  /**
   * Returns the dependency of a node, or <code>null</code> if the node gives no dependency.
   *
   * @param sourcePath the XPath expression that selected the node.
   * @param node the selected node.
   */
  public abstract StagingDependency collect(final String sourcePath, final Node node);

  /**
   * Returns the first child element of a node with the given name, or <code>null</code> if
   * there is none.
   */
  protected static Node findChildNode(final Node node, final String childName)
  {
    // Walks siblings starting at the first child only; grandchildren are never examined, so an
    // element nested deeper is not found.
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (isElementNamed(child, childName))
      {
        return child;
      }
    }
    return null;
  }

  /**
   * Returns the first child element of a node with the given name.
   *
   * @throws StagingException if the node has no such child.
   */
  protected static Node getChildNode(final Node node, final String childName)
  {
    // Example: for <a><b/></a>, getChildNode(a, "c") finds nothing and throws with the message
    // "Node [a] has no child [c]."
    final Node child = findChildNode(node, childName);
    if (child == null)
    {
      throw new StagingException("Node [" + node.getNodeName() + "] has no child [" + childName + "].");
    }
    return child;
  }

  /**
   * Returns the child elements of a node with the given name, in document order. The list is
   * empty if there is none.
   */
  protected static List<Node> getChildrenNodes(final Node node, final String childName)
  {
    // A new list on every call; changing it does not touch the DOM.
    final List<Node> children = new ArrayList<>();
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (isElementNamed(child, childName))
      {
        children.add(child);
      }
    }
    return children;
  }

  private static boolean isElementNamed(final Node node, final String name)
  {
    // Non-element nodes are rejected before any name comparison.
    if (node.getNodeType() != Node.ELEMENT_NODE)
    {
      return false;
    }
    // Without namespace processing, the local name is not set and the node name is used.
    final String localName = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    // Exact, case-sensitive match. With a parser that does not process namespaces, a prefixed
    // element such as x:item keeps "x:item" as its name and does not match "item". A null name
    // throws NullPointerException here.
    return name.equals(localName);
  }

}
