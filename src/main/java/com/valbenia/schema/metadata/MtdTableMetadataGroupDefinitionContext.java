/*
 * Implements TableMetadataGroupDefinitionContext over one metadata group and the modification
 * context of the table node it belongs to. Creation and addition calls are delegated to the group,
 * and the table path comes from the modification context; both references are final and set once
 * in the constructor.
 */
package com.valbenia.schema.metadata;

import com.daldador.base.schema.definition.DmmDataModelGroup;
import com.daldador.base.schema.definition.DmmModificationContextOnDataModelNode;
import com.valbenia.dataset.extensions.TableMetadataGroupDefinitionContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.modifier.DataModelGroup;

/**
 * A {@link TableMetadataGroupDefinitionContext}.
 */
public final class MtdTableMetadataGroupDefinitionContext implements TableMetadataGroupDefinitionContext
{
  /**
   * Used only to answer getTablePath.
   */
  private final DmmModificationContextOnDataModelNode modifierContext;
  /**
   * Target of every create and add call made through this context.
   */
  private final DmmDataModelGroup metadataGroup;

  public MtdTableMetadataGroupDefinitionContext(
      DmmDataModelGroup metadataGroup, DmmModificationContextOnDataModelNode aModifierContext)
  {
    modifierContext = aModifierContext;
    this.metadataGroup = metadataGroup;
  }

  @Override
  public Path getTablePath()
  {
    // The path of the node this modification context is on is what is returned as the table path.
    return modifierContext.getNodePath();
  }

  @Override
  public DataModelGroup createGroup(Step aName)
  {
    return metadataGroup.createGroup(aName);
  }

  @Override
  public DataModelField createField(Step aName, SchemaTypeName aSchemaTypeName)
  {
    return metadataGroup.createField(aName, aSchemaTypeName);
  }

  @Override
  public void addMetadataField(DataModelField aField)
  {
    // Attaches the field to the group; createField itself does not call addChild.
    metadataGroup.addChild(aField);
  }

  @Override
  public void addMetadataGroup(DataModelGroup aGroup)
  {
    metadataGroup.addChild(aGroup);
  }

}
