package com.valbenia.dma.navigation;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.SchemaTypeName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base implementation of an internal entity located in a data model.
 */
@EBXInternalAPI
public abstract class DntEntityInternal extends DntAbstractEntity
{
  /**
   * Never null: the constructor rejects null before assigning.
   */
  private final DmpEntity entity;

  /** Indicates if the current model belongs to an editable area. */
  private final boolean isEditable;

  /**
   * Protected constructor: instances must be instantiated as sub classes.
   * @param anEntity The entity associated to this node. Can not be NULL.
   * @param aParent The parent of this node, if any. Use NULL for creating a root node.
   * @param isEditable TRUE if the node belongs to an editable area for the current data model.
   * @param indexInTree The key of the node, relative to its parent.
   */
  protected DntEntityInternal(DmpEntity anEntity, DntNode aParent, boolean isEditable, String indexInTree)
  {
    super(aParent, indexInTree);
    // This check runs after super(), so the node is already in the parent's children when it
    // throws.
    if (anEntity == null)
    {
      throw new IllegalArgumentException("An entity must be defined");
    }
    this.entity = anEntity;
    this.isEditable = isEditable;
  }

  /** 
   * Renders the node entity as a readable string.
   * Simply delegates to the entity.toString() implementation.
   */
  @Override
  public final String toString()
  {
    return entity.toString();
  }

  /** Always returns TRUE. */
  @Override
  public final boolean isEntity()
  {
    return true;
  }

  /**
   * Checks whether this node represents a named type declaration in the schema tree.
   * Returns TRUE if the node represents a named type, and FALSE otherwise.
   */
  @Override
  public final boolean isNamedType()
  {
    return entity.isType();
  }

  /**
   * Checks whether this node represents an element in the schema tree.
   *
   * @return Returns TRUE iff this node represents an element.
   */
  @Override
  public final boolean isElement()
  {
    return entity.isElement();
  }

  /**
   * Retrieves the internal element attached to this node.
   */
  public final DmpEntity getEntity()
  {
    return entity;
  }

  /**
   * Returns TRUE if the element belongs to an editable data model, FALSE otherwise.
   */
  public final boolean isEditable()
  {
    return this.isEditable;
  }

  /**
   * Retrieves the record of the entity.
   */
  public final Adaptation getRecord()
  {
    return getEntity().getRecord();
  }

  /**
   * Convenience method for casting this entity to an element.
   * @return this entity as an internal element.
   * @throws IllegalStateException if the current entity is not an element (<code>isElement == FALSE</code>).
   * @see #isElement()
   */
  public final DntElementInternal toElement()
  {
    // The cast relies on every node whose entity is an element being built as a
    // DntElementInternal.
    if (!isElement()) { throw new IllegalStateException("Current entity is not an element."); }
    return (DntElementInternal) this;
  }

  /**
   * Convenience method for casting this entity to a type.
   * @return this entity as an internal type.
   * @throws IllegalStateException if the current entity is not a type (<code>isNamedType == FALSE</code>).
   * @see #isNamedType()
   */
  public final DntNamedTypeInternal toNamedType()
  {
    // The cast relies on every node whose entity is a type being built as a DntNamedTypeInternal.
    if (!isNamedType()) { throw new IllegalStateException("Current entity is not a type."); }
    return (DntNamedTypeInternal) this;
  }

  /**
   * Tests whether this entity and another entity have the same record.
   * @param anotherEntity The entity to which this entity should be compared.
   * @return TRUE if the two entities are similar.
   * @see #isSameAs(DntEntity)
   */
  public final boolean isSameEntity(DntEntityInternal anotherEntity)
  {
    // anotherEntity must be non-null. Records are compared with equals, so a null record on this
    // side throws NullPointerException.
    Adaptation currentRecord = entity.getRecord();
    Adaptation otherRecord = anotherEntity.getRecord();
    return currentRecord.equals(otherRecord);
  }

  /**
   * Sorts element in the correct order using the data model ordering.
   */
  public final void sortChildren()
  {
    // The lock protects only against code that also synchronizes on this list; constructors add
    // children without it.
    synchronized (children)
    {
      Collections.sort(children, new Comparator<DntNode>()
      {
        @Override
        public int compare(DntNode o1, DntNode o2)
        {
          // Every child must be a DntElementInternal backed by a DmpElement; any other child type
          // throws ClassCastException.
          DntElementInternal e1 = (DntElementInternal) o1;
          DntElementInternal e2 = (DntElementInternal) o2;
          // Ascending by order. For example, orders 3 and 7 give -4, so 3 comes first. Ties keep
          // construction order, since Collections.sort is stable. Orders far apart in sign can
          // overflow the int subtraction.
          return ((DmpElement) e1.getElement()).getOrder() - ((DmpElement) e2.getElement()).getOrder();
        }
      });
    }
  }

  /** Always returns TRUE. */
  @Override
  public final boolean isInternal()
  {
    return true;
  }

  /** Retrieves <code>TRUE</code> if the entity is a table. */
  @Override
  public final boolean isTable()
  {
    return entity.isTable();
  }

  /**
   * Checks if this entity is complex.
   */
  @Override
  public final boolean isComplex()
  {
    return entity.isComplex();
  }

  /**
   * Retrieves the data model to which the current node belongs.
   */
  @Override
  public final DmpModel getModel()
  {
    return entity.getDataModel();
  }

  /**
   * Retrieves the current element to which this node refers, as a pure internal element.
   */
  @Override
  public final DataModelEntity getDataModelEntity()
  {
    return entity;
  }

  /**
   * Tests the equality of this entity with another internal entity, by comparing their records.
   * @param otherEntity The entity to which this entity should be compared.
   * @return true if the two entities are similar.
   */
  @Override
  public final boolean isSameAs(DntEntity otherEntity)
  {
    if(otherEntity == null)
    {
      return false;
    }
    if (!otherEntity.isInternal())
    {
      return false;
    }
    // Safe only if every internal entity is a DntEntityInternal, which the shown implementations
    // satisfy.
    return isSameEntity((DntEntityInternal)otherEntity);
  }

  /**
   * Checks if an enumeration, an enumeration path or an enumeration constraint is defined for this element.
   */
  @Override
  public final boolean hasEnumeration()
  {
    DmpEntity element = getEntity();
    //Retrieve the enum for the element
    List<?> xsEnumeration = element.getXsEnumeration();
    // A null list and an empty list both mean no explicit enumeration.
    if (xsEnumeration != null && !xsEnumeration.isEmpty())
    {
      return true;
    }
    if (element.getConstraintEnumerationPath() != null)
    {
      return true;
    }
    if (element.getConstraintEnumeration() != null)
    {
      return true;
    }
    return false;
  }

  @Override
  public final SchemaTypeName getSchemaTypeName()
  {
    return getEntity().getSchemaTypeName();
  }

  @Override
  public final boolean hasNomenclature()
  {
    DmpEntity element = getEntity();
    if (element.getConstraintNomenclature() != null)
    {
      return true;
    }
    // An empty path counts as absent, whereas the enumeration path in hasEnumeration is checked
    // only for null.
    if (!StringUtils.isEmpty(element.getConstraintNomenclaturePath()))
    {
      return true;
    }
    return false;
  }

  /**
   * Checks if the element is a foreign key.
   */
  @Override
  public final boolean isForeignKey()
  {
    // Uses the inherited table reference, so a foreign key defined on a type also counts for
    // elements of that type.
    return getEntity().getInheritedTableRefBean() != null;
  }

  /**
   * Checks if the entity is of a given schema type name.
   */
  @Override
  public final boolean isOfType(SchemaTypeName aSchemaTypeName)
  {
    return getEntity().isOfType(aSchemaTypeName);
  }

  /**
   * Returns TRUE if the entity is compatible with another entity.
   */
  @Override
  public final boolean isCompatibleWith(DataModelEntity anEntity)
  {
    return getEntity().isCompatibleWith(anEntity);
  }

  @Override
  public final boolean isSelectionNode()
  {
    return getEntity().getInheritedOsdSelect() != null;
  }

  @Override
  public final boolean isAssociationNode()
  {
    // Either an association or an association definition is enough.
    return getEntity().getInheritedOsdAssociation() != null || getEntity().getInheritedOsdAssociationDefinition() != null;
  }

  @Override
  public final boolean isLinkedNode()
  {
    return getEntity().getInheritedOsdLinkedField() != null;
  }

  @Override
  public final boolean isSimple()
  {
    return getEntity().isSimple();
  }


}
