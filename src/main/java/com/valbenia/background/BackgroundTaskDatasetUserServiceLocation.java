package com.valbenia.background;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.URLQuery;

import java.util.Objects;

/**
 * This class defines the user service location to display the background task into a dataset.
 *
 */
@EBXAddonAPI
public class BackgroundTaskDatasetUserServiceLocation extends BackgroundTaskUserServiceLocation
{
  /**
   * Never null, because the constructor checks it. The schema node may be null.
   */
  private final Adaptation recordOrInstance;
  private final SchemaNode schemaNode;

  /**
   * Create a new user service location with the specified service, record or dataset instance, optional node and optional query.
   * 
   * @param serviceKey The service key used to display the background task
   * @param recordOrInstance The record or dataset instance reference (must not be {@code null})
   * @param schemaNode The schema node (or {@code null})
   * @param query The query parameters to send to the service (or {@code null})
   */
  public BackgroundTaskDatasetUserServiceLocation(ServiceKey serviceKey, Adaptation recordOrInstance, SchemaNode schemaNode, URLQuery query)
  {
    // The base class takes the service key and query first. A null record or dataset then fails
    // with NullPointerException.
    super(serviceKey, query);
    this.recordOrInstance = Objects.requireNonNull(recordOrInstance);
    this.schemaNode = schemaNode;
  }

  /**
   * Get the record or dataset instance reference
   * 
   * @return The record or dataset instance reference
   */
  public Adaptation getRecordOrInstance()
  {
    return recordOrInstance;
  }

  /**
   * Return the schema node (may be {@code null})
   * 
   * @return the schema node
   */
  public SchemaNode getSchemaNode()
  {
    return schemaNode;
  }
}
