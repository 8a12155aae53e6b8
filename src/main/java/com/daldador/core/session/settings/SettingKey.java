/*
 * Supplies value-based keys for settings, with equals, hashCode and toString all based on the
 * name; a subclass extends this scheme with an element id.
 */
package com.daldador.core.session.settings;

/**
 * Key of a setting that has one value per settings holder: the key is the name of the setting
 * specification alone.
 * <p>
 * Keys are compared by value, so that a key built again for the same setting finds the value
 * stored under an earlier one. Keys of different classes are never equal.
 */
public class SettingKey {

  private final String name;

  public SettingKey(String aName) {
    this.name = aName;
  }

  public final String getName() {
    return this.name;
  }

  @Override
  public int hashCode() {
    // A null name hashes to 0 and equals another null-named key of the same class.
    return (this.name == null) ? 0 : this.name.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass instead of instanceof keeps equals symmetric when a subclass compares extra fields.
    if (obj == null || obj.getClass() != this.getClass()) {
      return false;
    }
    final SettingKey other = (SettingKey) obj;
    return (this.name == null) ? other.name == null : this.name.equals(other.name);
  }

  @Override
  public String toString() {
    return this.name;
  }
}
