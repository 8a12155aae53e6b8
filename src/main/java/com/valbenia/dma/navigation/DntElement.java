package com.valbenia.dma.navigation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelElement;

/**
 * Represents an element of a structure (internal or external).
 * <p>
 * It is an abstraction over an element.
 */
@EBXInternalAPI
public interface DntElement extends DntEntity
{
  /** Retrieves the data model element associated with this node.
   */
  public DataModelElement getElement();
}
