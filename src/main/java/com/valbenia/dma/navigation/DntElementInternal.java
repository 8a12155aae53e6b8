package com.valbenia.dma.navigation;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.navigation.renderer.ElementLabelRenderer;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpElement;

import java.util.List;

/**
 * <p>Represents an internal element of the data model tree.</p>
 */
@EBXInternalAPI
public final class DntElementInternal extends DntEntityInternal implements DntElement
{
  protected DntElementInternal(DmpElement anElement, DntNode aParent, boolean isEditable, String indexInTree)
  {
    super(anElement, aParent, isEditable, indexInTree);
  }

  /**
   * Renders the tree node as a HTML string, with a link to the type.
   * @param aBuilder The current {@link UIBuilder}.
   * @return The HTML code for the label of the node.
   */
  @Override
  public String getLabel(UIBuilder aBuilder)
  {
    // The default label always links to the type; use the two-argument form to omit the link.
    return getLabel(aBuilder, true);
  }

  public String getLabel(UIBuilder aBuilder, boolean addLinkToType)
  {
    return ElementLabelRenderer.getLabel(this, addLinkToType, aBuilder);
  }

  /** 
   * Renders the CSS classes that are needed for rendering the tree node correctly in the <i>Navigation</i> panel.
   */
  @Override
  public String getCSS(UIBuilder aBuilder)
  {
    return ElementLabelRenderer.getLineCSSClasses(this);
  }

  /**
   * Retrieves the internal element attached to this node.
   */
  @Override
  public DataModelElement getElement()
  {
    return getEntity().toElement();
  }

  /**
   * Convenience method that returns TRUE if the current node is the last one from its parent.
   */
  public boolean isLastChild()
  {
    final DntNode parent = getParent();
    // The parent must be non-null; calling this on a root element throws NullPointerException.
    List<DntNode> children = parent.getChildren();
    if (children == null) { return true; }
    // Identity comparison, not equals. The list is non-empty for a DntAbstractNode parent because
    // the constructor added this node.
    return this == children.get(children.size() - 1);
  }

  /**
   * Convenience method that returns TRUE if the current node is the first one from its parent.
   */
  public boolean isFirstChild()
  {
    final DntNode parent = getParent();
    List<DntNode> children = parent.getChildren();
    if (children == null) { return true; }
    // Same identity rule as isLastChild; the first child is the earliest constructed sibling.
    return this == children.get(0);
  }

  /** Returns TRUE if the element is a list. */
  @Override
  public boolean isList()
  {
    return getEntity().toElement().isList();
  }
}
