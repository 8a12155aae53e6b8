/*
 * Presents a compiled Schema through the DataModel interface, passing each call straight on to the
 * schema. It also keeps a model reference, given at construction and never checked, which may be
 * null.
 */
package com.valbenia.dma;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.businessObjects.DataModelBusinessObjectModels;

@EBXInternalAPI
public final class DMADataModel implements DataModel
{
  private final Schema schema;

  private final AdaptationReference dmaModelReference;
  

  public DMADataModel(Schema aSchema, AdaptationReference aModelReference)
  {
    // The schema is required because every method reads from it.
    if (aSchema == null)
    {
      throw new IllegalArgumentException("A schema must be specified.");
    }
    this.schema = aSchema;
    this.dmaModelReference = aModelReference;
  }
  
  public final AdaptationReference getDmaModelReference() {
    return this.dmaModelReference;
  }


  @Override
  public SchemaNode getRootNode()
  {
    // The full root node is used when the schema has one.
    final TNodeRootForInstance rootTNode = this.schema.getRootTNode();
    if (rootTNode != null)
    {
      return rootTNode;
    }
    // Otherwise the root built for minimal use is returned, so a node is still available when the
    // full root is missing.
    return this.schema.getRootTNodeForMinimalUse(true);
  }

  @Override
  public DataModelExtension getDataModelExtension(DataModelExtensionKey aKey)
  {
    return this.schema.getDataModelExtension(aKey);
  }

  @Override
  public Integer getValidationMessageThreshold()
  {
    return this.schema.getValidationMessageThreshold();
  }

  @Override
  public boolean hasErrors()
  {
    return this.schema.hasErrors();
  }

  @Override
  public DataModelBusinessObjectModels getBusinessObjectModels()
  {
    return this.schema.getBusinessObjectModels();
  }

  @Override
  public SchemaLocation getSchemaLocation()
  {
    return this.schema.getSchemaLocation();
  }

}
