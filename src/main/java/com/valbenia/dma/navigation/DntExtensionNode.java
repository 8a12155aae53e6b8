package com.valbenia.dma.navigation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;

/**
 * A tree node that describes a node in an extension.
 * <p>
 * The node itself belongs to a {@link TNode} structure.
 */
@EBXInternalAPI
public final class DntExtensionNode
  extends
    DntAbstractNode
{
  private final DntExtension containerExtension;
  private final TNode node;

  protected DntExtensionNode(DntNode aParent, DntExtension aContainerExtension, String indexInTree, TNode aNode)
  {
    super(aParent, indexInTree);
    // The container extension can differ from the tree parent. The parent fixes the position,
    // while the container supplies the extension.
    this.containerExtension = aContainerExtension;
    this.node = aNode;
  }

  @Override
  public String getCSS(UIBuilder aBuilder)
  {
    // An empty class string means no specific icon or styling class is added.
    return "";
  }

  /**
   * Retrieves the label that should be displayed for this node.
   */
  @Override
  public String getLabel(UIBuilder aBuilder)
  {
    // The node must be non-null; the label is resolved for the builder's session.
    return node.getLabel(aBuilder.getSession());
  }

  public final TNode getNode()
  {
    return node;
  }

  /** Always returns TRUE. */
  @Override
  public boolean isExtensionNode()
  {
    return true;
  }

  /**
   * Retrieves the extension refered by the extension that contains this node.
   */
  public DmeExtensionHolder getExtension()
  {
    // The container must be non-null. Delegating keeps this node and its container reporting the
    // same extension.
    return containerExtension.getExtension();
  }

  /**
   * Retrieves the extension node that contains this node.
   */
  public DntExtension getContainerExtension()
  {
    return containerExtension;
  }
}
