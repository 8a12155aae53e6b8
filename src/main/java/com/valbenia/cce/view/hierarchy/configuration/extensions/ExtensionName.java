/*
 * A value object wrapping a non-empty string. Instances come only from forName, and equality,
 * hashing and display all use that string.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions;

import com.valbenia.build.EBXAddonAPI;

/**
 * Identifies a member extension of a hierarchy level. Two names are equal when their strings are
 * equal, so a name can be used as a map key.
 */
@EBXAddonAPI
public final class ExtensionName {

  private final String name;

  public static ExtensionName forName(String aName) {
    // Rejecting null and empty names lets equals and hashCode use name without null checks.
    if (aName == null || aName.isEmpty()) {
      throw new IllegalArgumentException("An extension name must be specified.");
    }
    return new ExtensionName(aName);
  }

  private ExtensionName(String aName) {
    this.name = aName;
  }

  @Override
  public boolean equals(Object anObject) {
    if (this == anObject) {
      return true;
    }
    if (!(anObject instanceof ExtensionName)) {
      return false;
    }
    // The comparison is case-sensitive: "a" and "A" are different names.
    return this.name.equals(((ExtensionName) anObject).name);
  }

  @Override
  public int hashCode() {
    // Consistent with equals, since both use only the string.
    return this.name.hashCode();
  }

  @Override
  public String toString() {
    return this.name;
  }
}
