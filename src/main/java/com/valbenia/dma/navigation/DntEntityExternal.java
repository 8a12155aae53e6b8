package com.valbenia.dma.navigation;

import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.navigation.renderer.ExternalLabelRenderer;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.persistence.DataModelExternalEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

/**
 * Base implementation of an external entity in the data model navigation.
 */
@EBXInternalAPI
public abstract class DntEntityExternal extends DntAbstractEntity
{
  protected final DataModelExternalEntity entity;

  protected DntEntityExternal(DataModelExternalEntity anElement, DntNode aParent, String indexInTree)
  {
    super(aParent, indexInTree);
    this.entity = anElement;
  }

  @Override
  public final boolean isInternal()
  {
    return false;
  }

  /** Always return TRUE. */
  @Override
  public final boolean isEntity()
  {
    return true;
  }

  /**
   * Renders the CSS classes that are needed for rendering the node correctly in the Studio.
   */
  @Override
  public final String getCSS(UIBuilder aBuilder)
  {
    // Order matters: table, then UDA, then complex are checked before keys. A table that is also a
    // foreign key still gets "ebx_Table".
    if (entity.isTable())
    {
      return "ebx_Table";
    }
    if (entity.isUDA())
    {
      return "ebx_attribute";
    }
    if (!entity.isSimple())
    {
      return "ebx_Group";
    }
    // The primary-key check is reached only for simple, non-UDA entities.
    boolean isPK = DntHelper.isPrimaryKey(this);
    // A selection node is drawn like a foreign key, with or without the primary-key variant.
    if (entity.isForeignKey() || entity.isSelectionNode())
    {
      if(isPK)
      {
        return "ebx_primary_foreign_key";
      }
      return "ebx_foreign_key";
    }
    if(isPK)
    {
      return "ebx_primary_key";  
    }
    return "ebx_attribute";
  }

  /**
   * Renders the tree node as a HTML string.
   */
  @Override
  public final String getLabel(UIBuilder aBuilder)
  {
    return ExternalLabelRenderer.getLabel(this, aBuilder);
  }

  /**
   * Retrieves the external element attached to this node.
   */
  public final DataModelExternalEntity getExternalEntity()
  {
    return entity;
  }

  /** Returns the inverse of isSimple. */
  @Override
  public final boolean isComplex()
  {
    // Defined as the negation of isSimple, so the two never disagree for external entities.
    return !entity.isSimple();
  }

  /**
   * Retrieves a label for the entity according to the given locale.
   * @param locale the locale that should be used for retrieving the right language message.
   * @return the label or the name of the element, if no label can be found
   */
  @Override
  public final String getLabelOrName(Locale locale)
  {
    return entity.getLabelOrName(locale);
  }

  /**
   * Retrieves the description of the entity for a given locale.
   * @param aLocale the locale that should be used for retrieving the right language message.
   * @return The description of the element.
   */
  public final String getDescription(Locale aLocale)
  {
    return entity.getDescription(aLocale);
  }

  @Override
  public SchemaTypeName getSchemaTypeName()
  {
    return entity.getSchemaTypeName();
  }

  @Override
  public boolean isSimple()
  {
    return entity.isSimple();
  }

  @Override
  public boolean isOfType(SchemaTypeName aSchemaTypeName)
  {
    // A null type name never matches, even if the entity's own type name is null.
    if (aSchemaTypeName == null) { return false; }
    return aSchemaTypeName.equals(entity.getSchemaTypeName());
  }

  @Override
  public final boolean isSelectionNode()
  {
    return entity.isSelectionNode();
  }

  @Override
  public boolean isLinkedNode()
  {
    return entity.isLinkedNode();
  }

  @Override
  public boolean isAssociationNode()
  {
    return entity.isAssociationNode();
  }

  @Override
  public final boolean isTable()
  {
    return this.entity.isTable();
  }

  @Override
  public final boolean isList()
  {
    return this.entity.isList();
  }

  @Override
  public final boolean isCompatibleWith(DataModelEntity anEntity)
  {
    return this.entity.isCompatibleWith(anEntity);
  }

  @Override
  public final boolean hasEnumeration()
  {
    // Only the schema type's enumeration facet is checked, unlike the internal version, which also
    // checks enumeration paths and constraints.
    return TypeBridge.getFacetEnumeration(entity.getSchemaType()) != null;
  }

  @Override
  public final boolean hasNomenclature()
  {
    return TypeBridge.getFacetNomenclature(entity.getSchemaType()) != null;
  }

  @Override
  public final boolean isForeignKey()
  {
    return this.entity.isForeignKey();
  }

  @Override
  public final DmpModel getModel()
  {
    return entity.getDataModel();
  }

  @Override
  public final DataModelEntity getDataModelEntity()
  {
    return entity;
  }

  @Override
  public final boolean isSameAs(DntEntity otherEntity)
  {
    if(otherEntity == null)
    {
      return false;
    }
    // An internal entity is never considered the same as an external one.
    if (otherEntity.isInternal())
    {
      return false;
    }
    // Every non-internal entity is assumed to be a DntEntityExternal; any other implementation
    // would throw ClassCastException here.
    DataModelExternalEntity otherElement = (DataModelExternalEntity) ((DntEntityExternal) otherEntity).getDataModelEntity();
    if (otherElement == null)
    {
      return false;
    }
    // External entities are considered the same when they have the same schema type.
    return entity.getSchemaType().equals(otherElement.getSchemaType());
  }

  @Override
  public final boolean isExternal()
  {
    return true;
  }

  @Override
  public final String toString()
  {
    // Shows the schema type rather than the node key used by the base toString.
    return entity.getSchemaType().toDisplayString();
  }
}
