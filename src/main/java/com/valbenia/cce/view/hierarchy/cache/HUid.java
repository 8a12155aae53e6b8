package com.valbenia.cce.view.hierarchy.cache;

import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.service.Session;

/**
 * A hierarchy Unique identifier (in the cache).
 * <p> It is build from the concatenation of the user reference, the view dataset and the view name.
 * <p> The builder method reuses an existing guid, if any, found in the user session.
 */
public final class HUid {

  private static final String HUID_ATTRIBUTE_TAG = "hierarchy.user.view.id";
  private final String huid;
  private final int hash;

  /**
   * The Builder
   * @param session The user session from which the user reference is extracted.
   * @param dataset The dataset of this view.
   * @param viewName The name of this view.
   * @return An existing guid, if any, otherwise a new instance of the hui.
   */
  public static HUid build(Session session, DstDatasetWithContentType dataset, String viewName) {
    // A value stored in the session under this tag replaces the user/dataset/view key. Every view
    // read through that session then maps to the same cache entry.
    String huid = (String) session.getAttribute(HUID_ATTRIBUTE_TAG);
    if (huid == null) {
      // hui not found -> build a new instance
      return new HUid(session, dataset, viewName);
    } else {
      // hui found  
      return new HUid(huid);
    }
  }
  
  private HUid(String huid) {
    this.huid = huid;
    // The hash is computed once because the key string never changes after construction.
    this.hash = this.huid.hashCode();
  }

  private HUid(Session session, DstDatasetWithContentType dataset, String viewName) {
    String userName = session.getUserReference().format();
    String datasetName = dataset.getDatasetReference().getStringName();
    // Example: user "u", dataset "d" and view "v" give the key "u|d|v".
    this.huid = userName + "|" + datasetName + "|" + viewName;
    this.hash = this.huid.hashCode();
  }

  private String getHuid() {
    return this.huid;
  }

  @Override
  public boolean equals(Object o) {
    if (o==null) return false;
    if (!(o instanceof HUid)) return false;
    HUid id = (HUid)o;
    // Equality compares only the key string, consistent with hashCode.
    return id.getHuid().equals(this.getHuid());
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public String toString() {
      return huid;
  }
}
