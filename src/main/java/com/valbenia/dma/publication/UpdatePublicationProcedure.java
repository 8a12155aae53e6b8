package com.valbenia.dma.publication;

import com.valbenia.dma.persistence.DmpModel;

/**
 * Allows the update of an existing publication in the Embedded MDM Manager Data Model Versions and Publications module from a data model.
 */
public final class UpdatePublicationProcedure extends AbstractPublicationProcedure
{

  /**
   * @param aModel [Mandatory] Model to publish.
   * @param aSpec [Mandatory] Specification.
   */
  public UpdatePublicationProcedure(final DmpModel aModel, final DataModelPublicationSpec aSpec)
  {
    // Keeps the default update mode: publishing fails unless a publication with the requested name
    // already exists.
    super(aModel, aSpec);
  }
}
