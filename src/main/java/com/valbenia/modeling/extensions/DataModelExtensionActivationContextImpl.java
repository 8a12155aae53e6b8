package com.valbenia.modeling.extensions;

import com.valbenia.instance.Repository;

/**
 * Internal implementation of the {@link DataModelExtensionActivationContext} interface.
 */
public final class DataModelExtensionActivationContextImpl implements DataModelExtensionActivationContext
{
  /**
   * Set once at construction, so getRepository always returns the repository passed to the
   * constructor. The constructor does not check it for null.
   */
  private final Repository repository;

  /**
   * Instantiates a new {@link DataModelExtensionActivationContextImpl} instance.
   * 
   * @param aRepository
   *          The repository being started.
   */
  public DataModelExtensionActivationContextImpl(Repository aRepository)
  {
    this.repository = aRepository;
  }

  @Override
  public Repository getRepository()
  {
    return this.repository;
  }
}
