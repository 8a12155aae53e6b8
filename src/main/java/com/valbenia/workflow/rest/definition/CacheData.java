package com.valbenia.workflow.rest.definition;

import java.util.Date;

/**
 * Container for data, data last update date and check whether the data is expired using a timeout.
 *
 * @param <T> The data type.
 */
public final class CacheData<T> {

  private final T data;
  private final Date lastUpdated;

  public CacheData(final T data) {

    this.data = data;
    // Set once at construction and never refreshed. A new CacheData is needed to restart the
    // timeout.
    this.lastUpdated = new Date();
  }

  public final T getData() {
    return this.data;
  }

  public final boolean isExpired(final long timeToExpire) {

    final long diff = (new Date()).getTime() - this.lastUpdated.getTime();
    // timeToExpire is in seconds and is compared to an age in milliseconds. For example, 30 means
    // expired only after more than 30000 ms.
    return diff > timeToExpire * 1000;
  }
}
