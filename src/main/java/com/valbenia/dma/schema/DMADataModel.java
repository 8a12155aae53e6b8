package com.valbenia.dma.schema;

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

/**
 * Complex data model type containing a {@link Schema} object dynamically generated from a DMP model.
 * <p />
 * Used in DMA capture process to get the corresponding DMP model.
 */
@EBXInternalAPI
public final class DMADataModel
  implements DataModel
{
  /** EBX Schema. */
  private final Schema schema;

  /** DMA model reference. */
  private final AdaptationReference dmaModelReference;

  /**
   * Creation of a DMADataModel.
   * 
   * @param aSchema
   *          : Physical schema (cannot be null).
   * @param aModelReference
   *          : Adaptation reference of a DMA model.
   */
  public DMADataModel(Schema aSchema,
                      AdaptationReference aModelReference)
  {
    // Every DataModel method delegates to the schema, so it is mandatory. The model reference may
    // be null.
    if (aSchema == null) throw new IllegalArgumentException("A schema must be specified.");

    this.schema = aSchema;
    this.dmaModelReference = aModelReference;
  }

  /**
   * Returns adaptation reference associated with this model.
   * 
   * @return the adaptation reference of the DMA model
   */
  public final AdaptationReference getDmaModelReference()
  {
    // May be null if the model was built without a reference.
    return dmaModelReference;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public SchemaNode getRootNode()
  {
    final TNodeRootForInstance root = schema.getRootTNode();

    // If the full root node is not available, the minimal-use root is returned instead.
    if (root != null) return root;

    return schema.getRootTNodeForMinimalUse(true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DataModelExtension getDataModelExtension(DataModelExtensionKey aKey)
  {
    return schema.getDataModelExtension(aKey);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Integer getValidationMessageThreshold()
  {
    return schema.getValidationMessageThreshold();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean hasErrors()
  {
    return this.schema.hasErrors();
  }

  /**
   * Returns the schema location.
   * 
   * @return Schema location
   */
  @Override
  public SchemaLocation getSchemaLocation()
  {
    return this.schema.getSchemaLocation();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DataModelBusinessObjectModels getBusinessObjectModels()
  {
    return this.schema.getBusinessObjectModels();
  }
}
