package com.valbenia.dma.navigation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DataModelExternalElement;

/**
 * <p>Represents an external element in the navigation tree.</p>
 */
@EBXInternalAPI
public final class DntElementExternal extends DntEntityExternal implements DntElement
{
  protected DntElementExternal(DataModelExternalElement anElement, DntNode aParent, String indexInTree)
  {
    super(anElement, aParent, indexInTree);
    // The null check runs only after super(), so the node is already in the parent's children when
    // this throws.
    if (anElement == null)
    {
      throw new IllegalArgumentException("An external element must be defined");
    }
  }

  /** Always returns TRUE. */
  @Override
  public boolean isElement()
  {
    return true;
  }

  /**
   * Retrieves the external element of the tree node.
   */
  @Override
  public DataModelElement getElement()
  {
    // The constructor accepts only a DataModelExternalElement, so this cast always holds for a
    // constructed node.
    return (DataModelElement) entity;
  }
}
