package com.valbenia.dma.navigation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

/**
 * Represents any kind of data model entity, including elements and named types but also external entities.
 * @see DataModelEntity
 * @see DntNode
 */
@EBXInternalAPI
public interface DntEntity extends DntNode
{
  /**
   * Checks if the current element is an internal element or an external element.
   * @return TRUE if the element is a local, internal element.
   */
  boolean isInternal();

  /** Retrieves <code>TRUE</code> if the entity is a table. */
  boolean isTable();

  /** Retrieves the name of the entity. */
  String getName();

  /**
   * Checks if this entity is complex.
   */
  boolean isComplex();

  /**
   * Retrieves the data model to which the current node belongs.
   */
  public DmpModel getModel();

  /**
   * Retrieves the data model entity to which this node refers.
   */
  DataModelEntity getDataModelEntity();

  /**
   * Tests whether this entity refers to the same data model entity as another entity.
   * @param otherEntity The entity to which this entity should be compared.
   * @return true if the two entities are similar.
   */
  public boolean isSameAs(DntEntity otherEntity);

  /** Retrieves the schema type name of the entity. */
  public SchemaTypeName getSchemaTypeName();

  /**
   * For external entities isComplex is exactly the negation of this; internal entities answer both
   * separately.
   */
  public boolean isSimple();

  /**
   * Internal entities answer from an inherited select definition. External rendering gives these
   * the foreign-key icon.
   */
  boolean isSelectionNode();

  /**
   * Internal entities count either an inherited association or an inherited association
   * definition.
   */
  boolean isAssociationNode();

  /**
   * Internal entities answer from an inherited linked-field definition.
   */
  boolean isLinkedNode();

  /**
   * Checks if the entity is of a given schema type name.
   */
  boolean isOfType(SchemaTypeName aSchemaTypeName);

  /**
   * For internal nodes only an element can answer, since the check goes through toElement().
   */
  boolean isList();

  /**
   * Checks if the entity is compatible with another entity.
   */
  boolean isCompatibleWith(DataModelEntity anEntity);

  /**
   * Checks if an enumeration is defined for this entity.
   */
  boolean hasEnumeration();

  /**
   * Checks if a nomenclature is defined for this entity.
   */
  boolean hasNomenclature();

  /**
   * Checks if the entity is a foreign key.
   */
  boolean isForeignKey();

  /**
   * Retrieves the Path of the current node from the root.
   */
  public Path getPathInTree();

  /**
   * Retrieves an entity relative to the current node.
   */
  public DntEntity getEntity(Path aPath);

  /**
   * Retrieves a node that is the closest table that contains the current node.
   */
  public DntEntity getContainerTable();

  /**
   * Retrieves a label for the entity according to the given locale.
   * @param aLocale the locale that should be used for retrieving the right language message.
   * @return the label or the name of the element, if no label can be found
   */
  public String getLabelOrName(Locale aLocale);

  /** Checks if the entity is a relationship. */
  public default boolean isRelationship()
  {
    // Only foreign keys and association nodes count as relationships; selection and linked nodes
    // do not.
    return isForeignKey() || isAssociationNode();
  }
}
