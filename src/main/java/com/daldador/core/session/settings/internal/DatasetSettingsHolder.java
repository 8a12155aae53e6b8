/*
 * Wraps the settings of one dataset and makes the dataset itself the identity: hash code and
 * equality delegate to it, so a holder built for the same dataset in another session finds the
 * same entry in a hash-based collection.
 */
package com.daldador.core.session.settings.internal;

import com.daldador.adaptation.CfContent;

/**
 * Settings stored for one dataset. Two holders are equal when they hold the settings of the same
 * dataset, so that the settings of a sub-session can be shared with those of its root session.
 */
public final class DatasetSettingsHolder extends SimpleSettingsHolder {

  private final CfContent dataset;

  /**
   * The argument must not be null: equality and hash code read it.
   */
  public DatasetSettingsHolder(CfContent aDataset) {
    this.dataset = aDataset;
  }

  public CfContent getDataset() {
    return this.dataset;
  }

  @Override
  public int hashCode() {
    return this.dataset.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Also rejects null and holders of the other kinds, whatever they hold.
    if (!(obj instanceof DatasetSettingsHolder)) {
      return false;
    }
    return this.dataset.equals(((DatasetSettingsHolder) obj).dataset);
  }
}
