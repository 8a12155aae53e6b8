/*
 * Immutable description of one setting: its name, the storage location that picks which holder
 * keeps it, an optional default value, and a flag for sharing among sessions. The shorter
 * constructors chain to the full one, so an omitted default becomes null and an omitted sharing
 * flag becomes false.
 */
package com.daldador.core.session.settings.internal;

import com.daldador.core.session.settings.SettingSpec;
import com.daldador.core.session.settings.StorageLocation;

/**
 * The specification of a setting.
 *
 */
public final class SettingSpecImpl<T> implements SettingSpec<T> {

  private final String          name;

  private final StorageLocation storageLocation;

  private final T               defaultValue;

  /**
   * When true, UIFormSettings routes reads and writes for this spec to the parent session's form
   * settings, provided the parent is compatible.
   */
  private final boolean         isSharedAmongSessions;

  public SettingSpecImpl(String name, StorageLocation storageLocation, T defaultValue, boolean isSharedAmongSessions) {
    this.name = name;
    this.storageLocation = storageLocation;
    this.defaultValue = defaultValue;
    this.isSharedAmongSessions = isSharedAmongSessions;
  }

  public SettingSpecImpl(String name, StorageLocation storageLocation, T defaultValue) {
    this(name, storageLocation, defaultValue, false);
  }

  public SettingSpecImpl(String name, StorageLocation storageLocation) {
    this(name, storageLocation, null);
  }

  @Override
  public String name() {
    return this.name;
  }

  @Override
  public StorageLocation getStorageLocation() {
    return this.storageLocation;
  }

  @Override
  public T getDefaultValue() {
    return this.defaultValue;
  }

  @Override
  public boolean isSharedAmongSessions() {
    return this.isSharedAmongSessions;
  }

}
