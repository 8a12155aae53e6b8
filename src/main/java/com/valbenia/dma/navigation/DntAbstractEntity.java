/*
 * Provides the shared behaviour of tree entity nodes from getDataModelEntity and the parent chain:
 * the name, the path in the tree, XPath lookup from this node, the enclosing table and the
 * localized label.
 */
package com.valbenia.dma.navigation;

import com.daldador.org.jaxen.XPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.xpath.DMATreeXPathNavigator;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Locale;

/**
 * This object is provided as a convenient super class for all implementations of the DntEntity
 * interface.
 */
@EBXInternalAPI
public abstract class DntAbstractEntity extends DntAbstractNode implements DntEntity
{

  /**
   * Create a new DntAbstractEntity node.
   *
   * @param aParent
   *          This new node's parent.
   * @param indexInTree
   *          This node's index within its parent {@link DntNode node}.
   */
  protected DntAbstractEntity(DntNode aParent, String indexInTree)
  {
    super(aParent, indexInTree);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.dma.navigation.DntEntity#getName()
   */
  @Override
  public final String getName()
  {
    return getDataModelEntity().getName();
  }

  @Override
  public final Path getPathInTree()
  {
    // The path grows by prefixing each ancestor entity's path and stops at the first parent that
    // is not an entity. For example, "city" under entity "address" under a section gives
    // "/address/city".
    Path aPath = Path.parse("/" + getName()); //$NON-NLS-1$
    DntNode parent = getParent();
    if (parent == null)
    {
      return aPath;
    }
    if (parent.isEntity() == false)
    {
      return aPath;
    }

    return ((DntEntity) parent).getPathInTree().add(aPath);
  }

  @Override
  public final DntEntity getEntity(Path aPath)
  {
    // The XPath is evaluated relative to this node.
    final DMATreeXPathNavigator navigator = new DMATreeXPathNavigator(this);
    try
    {
      final XPath xpath = navigator.parseXPath(aPath.format());
      final Object xpathResult = xpath.evaluate(this);

      if (xpathResult instanceof DntEntity)
      {
    	// types and elements
        return (DntEntity) xpathResult;
      }

      // Results that are neither an entity nor a list, such as numbers or strings, yield null.
      if (!List.class.isInstance(xpathResult))
      {
        return null;
      }
      
      // nodeset
      @SuppressWarnings("rawtypes")
      final List nodeSet = (List) xpathResult;
      
      if (nodeSet.isEmpty())
      {
    	return null;
      }
      
      // Only the first node of a node set is used, and only when it is an entity.
      Object node = nodeSet.get(0);

      if (!(node instanceof DntEntity))
      {
    	return null;
      }

      return (DntEntity) node;
    }
    catch (final Exception e)
    {
      return null;
    }
  }

  @Override
  public final DntEntity getContainerTable()
  {
    if (isTable() == true)
    {
      return this;
    }

    // Walks up through entity parents; reaching a null or non-entity parent before any table
    // returns null.
    DntNode parentNode = getParent();
    if (parentNode == null)
    {
      return null;
    }
    if (parentNode.isEntity() == false)
    {
      return null;
    }

    return ((DntEntity) parentNode).getContainerTable();
  }

  @Override
  public String getLabelOrName(Locale locale)
  {
    // Returns null when no data model entity is attached, whereas getName does not guard against
    // that.
    DataModelEntity dataModelEntity = getDataModelEntity();
    if (dataModelEntity == null)
    {
      return null;
    }
    return dataModelEntity.getLabelOrName(locale);
  }

}
