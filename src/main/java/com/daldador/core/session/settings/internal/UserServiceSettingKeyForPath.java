/*
 * Extends the node-path key with the key of the user-service object that holds the node, so the
 * same relative path under two objects gives two distinct keys; each override first defers to the
 * parent, then adds the object key.
 */
package com.daldador.core.session.settings.internal;

import com.daldador.core.session.settings.SettingKeyForPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;

/**
 * Key of a setting stored for a node of a user service: the name of the setting specification, the
 * key of the object that holds the node and the path of the node relative to that object. The
 * object key and the path are both null for a node outside any object.
 */
@EBXInternalAPI
public final class UserServiceSettingKeyForPath extends SettingKeyForPath {

  private final ObjectKey objectKey;

  public UserServiceSettingKeyForPath(String aName, ObjectKey anObjectKey, Path aRelativePath) {
    super(aName, aRelativePath);
    this.objectKey = anObjectKey;
  }

  public ObjectKey getObjectKey() {
    return this.objectKey;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    // Example: with a null object key this is 31 times the parent hash, since null adds 0.
    return prime * super.hashCode() + ((this.objectKey == null) ? 0 : this.objectKey.hashCode());
  }

  @Override
  public boolean equals(Object obj) {
    if (!super.equals(obj)) {
      return false;
    }
    final UserServiceSettingKeyForPath other = (UserServiceSettingKeyForPath) obj;
    return (this.objectKey == null) ? other.objectKey == null : this.objectKey.equals(other.objectKey);
  }

  @Override
  public String toString() {
    // A null object key prints as "null", so the text then starts with "null/".
    return this.objectKey + "/" + super.toString();
  }
}
