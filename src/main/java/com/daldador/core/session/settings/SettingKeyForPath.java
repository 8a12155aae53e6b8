/*
 * Combines the specification name held in the parent key with a node path into one key; equals,
 * hashCode and toString each extend the parent's, and a null path is allowed and matches only
 * another null path.
 */
package com.daldador.core.session.settings;

import com.valbenia.schema.Path;

/**
 * Key of a setting stored for a node: the name of the setting specification together with the path
 * of the node.
 */
public class SettingKeyForPath extends SettingKey {

  private final Path path;

  public SettingKeyForPath(String aName, Path aPath) {
    super(aName);
    this.path = aPath;
  }

  public final Path getPath() {
    return this.path;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    return prime * super.hashCode() + ((this.path == null) ? 0 : this.path.hashCode());
  }

  @Override
  public boolean equals(Object obj) {
    if (!super.equals(obj)) {
      return false;
    }
    // The cast assumes super.equals has already returned false for objects of another class.
    final SettingKeyForPath other = (SettingKeyForPath) obj;
    return (this.path == null) ? other.path == null : this.path.equals(other.path);
  }

  @Override
  public String toString() {
    return super.toString() + "[" + ((this.path == null) ? "null" : this.path.format()) + "]";
  }
}
