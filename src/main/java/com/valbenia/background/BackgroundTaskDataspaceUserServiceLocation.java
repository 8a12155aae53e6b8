package com.valbenia.background;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.URLQuery;

import java.util.Objects;

/**
 * This class defines the user service location into a dataspace.
 *
 */
@EBXAddonAPI
public class BackgroundTaskDataspaceUserServiceLocation extends BackgroundTaskUserServiceLocation
{
  /**
   * Holds either a dataspace or a snapshot. This class does not tell them apart.
   */
  private final AdaptationHome dataspaceOrSnapshot;

  /**
   * Create a new user service location in the specified dataspace or snapshot, with a specific service key and optional query.
   * 
   * @param serviceKey The service key used to display the background task
   * @param dataspaceOrSnapshot The dataspace or snapshot to contextualize (must not be {@code null})
   * @param query The query parameters to send to the service (or {@code null})
   */
  public BackgroundTaskDataspaceUserServiceLocation(ServiceKey serviceKey, AdaptationHome dataspaceOrSnapshot, URLQuery query)
  {
    super(serviceKey, query);
    // A null value throws NullPointerException here, so the getter never returns null.
    this.dataspaceOrSnapshot = Objects.requireNonNull(dataspaceOrSnapshot);
  }

  /**
   * Get the dataspace or snapshot to contextualize
   * 
   * @return the dataspace or snapshot
   */
  public AdaptationHome getDataspaceOrSnapshot()
  {
    return dataspaceOrSnapshot;
  }
}
