package com.valbenia.dma.navigation;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Base implementation of the {@link DntNode} interface. Contains the logic for computing the node key. */
@EBXInternalAPI
public abstract class DntAbstractNode
  implements
    DntNode
{
  protected final DntNode parent;

  protected final List<DntNode> children = new ArrayList<>();

  private final String nodeKey;

  /** Registers the node in its parent, if any, and prefixes the key with the parent's node key. */
  protected DntAbstractNode(DntNode aParent, String key)
  {
    this.parent = aParent;
    if (parent != null)
    {
      // The node registers itself in the parent's live children list before any subclass field is
      // set. Sibling order is therefore construction order.
      parent.getChildren().add(this);
    }
    if (this.parent != null)
    {
      // The key is the full path of relative keys joined by "_". For example, parent key "model"
      // and key "a" give "model_a", and getNodeForKey must be called with that full form.
      this.nodeKey = this.parent.getNodeKey() + "_" + key;
    }
    else
    {
      this.nodeKey = key;
    }
  }

  @Override
  public final List<DntNode> getChildren()
  {
    // Returns the live list rather than a copy, because constructors of child nodes append to it
    // directly.
    return this.children;
  }

  @Override
  public final List<DntNode> getAllDescendants()
  {
    // Pre-order traversal: each child is followed by all of its own descendants before the next
    // sibling.
    List<DntNode> descendants = new ArrayList<>();
    for (DntNode child : getChildren())
    {
      descendants.add(child);
      descendants.addAll(child.getAllDescendants());
    }
    return descendants;
  }

  /** Always returns FALSE. */
  @Override
  public boolean isEntity()
  {
    return false;
  }

  /** Always returns FALSE. */
  @Override
  public boolean isElement()
  {
    return false;
  }

  /** Always returns FALSE. */
  @Override
  public boolean isNamedType()
  {
    return false;
  }

  @Override
  public boolean isTNode()
  {
    return false;
  }

  @Override
  public boolean isNamedTypeCategory()
  {
    return false;
  }

  /** Always returns FALSE. */
  @Override
  public boolean isNavigationTreeSection()
  {
    return false;
  }

  /**
   * This method should be overriden by each concrete class in order to render the node as a HTML
   * string.
   */
  @Override
  public abstract String getLabel(UIBuilder aBuilder);

  /**
   * This method should be overriden by each concrete class in order to retrieve the CSS classes
   * that are needed for the icon and other attributes of the current node.
   */
  @Override
  public abstract String getCSS(UIBuilder aBuilder);

  /** Returns the index of the node in the overall structure. */
  @Override
  public final String getNodeKey()
  {
    return this.nodeKey;
  }

  @Override
  public final DntNode getNodeForKey(String searchedNodeIndexInTree)
  {
    // Depth-first search, this node first and then children in list order. The first match wins,
    // and null is returned when no node in the subtree has the key.
    if (nodeKey.equals(searchedNodeIndexInTree))
    {
      return this;
    }
    for (Iterator<DntNode> iterator = children.iterator(); iterator.hasNext();)
    {
      DntNode child = iterator.next();
      DntNode found = child.getNodeForKey(searchedNodeIndexInTree);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  @Override
  public final DntNode getParent()
  {
    return this.parent;
  }

  /** Always returns FALSE. */
  @Override
  public boolean isRoot()
  {
    return false;
  }

  @Override
  public final DntNode getRootNode()
  {
    DntNode parentNode = getParent();
    if (parentNode == null)
    {
      return this;
    }
    // Walks up recursively until a node without a parent is reached.
    return parentNode.getRootNode();
  }

  /** Always returns FALSE. */
  public boolean isExternalElement()
  {
    return false;
  }

  @Override
  public boolean isExternal()
  {
    return false;
  }

  @Override
  public boolean isExtension()
  {
    return false;
  }

  @Override
  public boolean isExtensionNode()
  {
    return false;
  }

  @Override
  public String toString()
  {
    return nodeKey;
  }
}
