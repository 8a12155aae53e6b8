package com.valbenia.dma.publication;

import com.valbenia.dma.persistence.DmpModel;

/**
 * Allows the creation of a new publication in the Embedded MDM Manager Data Model Versions and Publications module from a data model.
 */
public final class CreatePublicationProcedure extends AbstractPublicationProcedure
{
  /**
   * @param aModel [Mandatory] Model to publish.
   * @param aSpec [Mandatory] Specification.
   */
  public CreatePublicationProcedure(final DmpModel aModel, final DataModelPublicationSpec aSpec)
  {
    // Creation mode comes from the isCreationProcedure override. Publishing fails if a publication
    // with the requested name already exists.
    super(aModel, aSpec);
  }

  /*----------------------------------------------------------------------------------------------*\
   |                                     C O N T R A C T S                                        |
  \*----------------------------------------------------------------------------------------------*/

  @Override
  protected boolean isCreationProcedure() { return true; }
}
